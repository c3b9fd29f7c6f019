// Stand-in for the MIDlet Pascal library Lib_scodes: the platform's name and this phone's soft key codes,
// found by their names on the running canvas M.T among the codes phones use for soft keys.
public class Lib_scodes {

	private static final int[] LEFT = { -6, -21, -202, 21 };
	private static final int[] RIGHT = { -7, -22, -203, 22 };

	public static String get_platform() {
		String platform = System.getProperty("microedition.platform");
		return platform == null ? "" : platform;
	}

	public static int get_leftsoftkeycode() {
		return find(LEFT, "1", "LEFT");
	}

	public static int get_rightsoftkeycode() {
		return find(RIGHT, "2", "RIGHT");
	}

	// the first code whose key is named as this soft key, such as "SOFT1"; the first code where none is
	private static int find(int[] codes, String number, String side) {
		for (int n = 0; n < codes.length; n++) {
			try {
				String name = M.T.getKeyName(codes[n]).toUpperCase();
				if (name.indexOf("SOFT") >= 0 && (name.indexOf(number) >= 0 || name.indexOf(side) >= 0)) {
					return codes[n];
				}
			} catch (IllegalArgumentException e) {
			}
		}
		return codes[0];
	}
}
