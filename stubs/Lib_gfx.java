// Stand-in for the MIDlet Pascal library Lib_gfx: only what M calls.
public class Lib_gfx {

	// fills the triangle with M.G's colour
	public static void filltriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		M.G.fillTriangle(x1, y1, x2, y2, x3, y3);
	}
}
