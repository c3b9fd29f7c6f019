import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Stand-in for the MIDlet Pascal library Lib_beta: an off-screen image that M can draw into.
public class Lib_beta {

	private static Image image;
	private static Graphics graphics;

	public static void createimage(int w, int h) {
		image = Image.createImage(w, h);
		graphics = image.getGraphics();
	}

	// swaps M.I and M.G with the off-screen image and its Graphics
	public static void replace() {
		Image i = M.I;
		M.I = image;
		image = i;
		Graphics g = M.G;
		M.G = graphics;
		graphics = g;
	}

	public static Image getimage() {
		return image;
	}
}
