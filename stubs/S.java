// Stand-in for MIDlet Pascal 2.02's string runtime S: only what M calls.
public class S {

	// the string's number, 0 where it holds none (an empty record slot among them)
	public static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
