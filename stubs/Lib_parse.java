import java.util.Vector;

// Stand-in for the MIDlet Pascal library Lib_parse: splits a line, then hands out its parts.
public class Lib_parse {

	private static Vector<String> parts = new Vector<String>();

	public static void line(String text, String separator) {
		parts.removeAllElements();
		int from = 0;
		int at;
		while ((at = text.indexOf(separator, from)) >= 0) {
			parts.addElement(text.substring(from, at));
			from = at + separator.length();
		}
		parts.addElement(text.substring(from));
	}

	// the n-th part from 0, "" past the end
	public static String get(int n) {
		return n < parts.size() ? parts.elementAt(n) : "";
	}
}
