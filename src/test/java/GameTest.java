/*
 * Runs one game under MicroEmulator's headless runner and checks it through M's static fields, its
 * screen image M.I and its record stores, with keys fed straight into the canvas M.T. The tests
 * run in name order, and each leaves the game where the next one expects it: mostly back on the
 * menu, though t03 leaves a game running that t04 pauses and quits, and t10 ends the MIDlet. Every
 * key goes through press, which waits for the game to take it before the next one is sent.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

// The jobs, in order, on one game started as MicroEmulator starts it.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

	/**
	 * Codes for the arrows and fire; the soft keys are read from M.lk and M.rk, which the game
	 * finds for the phone.
	 */
	static final int LEFT = -3, RIGHT = -4, UP = -1, DOWN = -2, FIRE = -5;

	@BeforeClass
	public static void startGame() throws Exception {
		// It runs on its own thread so the tests can go on, and its record stores are kept in
		// memory, which the record and setting checks below rely on.
		new Thread(() -> Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--quiet", "FW" }))
				.start();
		// This passes only once the menu is built with its fifth entry set and item 1 selected,
		// which is after the splash.
		waitFor(() -> M.mp != null && "\u0412\u044b\u0439\u0442\u0438".equals(M.mp[5]) && M.mn == 1, 20000);
	}

	/**
	 * It checks every 5 ms and fails with "timed out" after millis; a state that is already true
	 * returns at once.
	 */
	static void waitFor(BooleanSupplier state, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!state.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	static void press(int code) throws InterruptedException {
		// keyPressed is called straight from the test thread, and M.KC reads 0 again once the game
		// has used the key.
		M.T.keyPressed(code);
		waitFor(() -> M.KC == 0, 20000);
	}

	static void turnTo(int item, int key) throws InterruptedException {
		// It moves one step per key and waits for each step, so a key that never changes M.mn
		// fails after 3 s.
		while (M.mn != item) {
			int from = M.mn;
			press(key);
			waitFor(() -> M.mn != from, 3000);
		}
	}

	static void pick(int item) throws InterruptedException {
		turnTo(item, RIGHT);
		// The left soft key opens the selected item, and M.ms becomes that item's screen.
		press(M.lk);
		waitFor(() -> M.ms == item, 3000);
	}

	static void back() throws InterruptedException {
		// The right soft key leads back to the menu, which is screen 0.
		press(M.rk);
		waitFor(() -> M.ms == 0, 3000);
	}

	static String record(String store, int n) throws Exception {
		// With false the store must already exist; records are counted from 1.
		RecordStore rs = RecordStore.openRecordStore(store, false);
		String s = new String(rs.getRecord(n));
		rs.closeRecordStore();
		return s;
	}

	static int[] pixel(int x, int y) {
		int[] rgb = new int[1];
		M.I.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Splits 0xRRGGBB into {red, green, blue}.
		return new int[] { rgb[0] >> 16 & 255, rgb[0] >> 8 & 255, rgb[0] & 255 };
	}

	// a soft key's white label at the bottom left: Онлайн on the records, OK under the error box
	static boolean leftLabel() {
		// It looks at the bottom 20 rows of the 40 leftmost columns for any pixel with full blue.
		for (int x = 0; x < 40; x++) {
			for (int y = M.I.getHeight() - 20; y < M.I.getHeight(); y++) {
				if (pixel(x, y)[2] == 255) {
					return true;
				}
			}
		}
		return false;
	}

	// the dark box in the middle, inside its left edge
	static boolean box() {
		return pixel(M.I.getWidth() / 2 - M.cw / 2 - 2, M.I.getHeight() / 2)[2] == 20;
	}

	// drawn in the I piece's cyan: no red, green as blue
	static boolean cyanAt(int x, int y) {
		int[] p = pixel(x, y);
		return p[0] == 0 && p[1] > 0 && p[1] == p[2];
	}

	// drops pieces in the piece's column until the game is over, then takes the game-over box's OK
	static int playToGameOver() throws InterruptedException {
		// Each drop adds 1 to the score when the next piece appears, so the loop waits for that or
		// for game over.
		while (M.gameover == 0) {
			int score = M.score;
			press(DOWN);
			waitFor(() -> M.score != score || M.gameover == 1, 5000);
		}
		// The left soft key closes the game-over box, so the score returned is the final one.
		press(M.lk);
		return M.score;
	}

	@Test
	public void t01StartShowsTheMenuAfterTheSplash() {
		assertEquals(M.I.getWidth(), M.fon.getWidth());
		assertEquals("\u041d\u0430\u0447\u0430\u0442\u044c", M.mp[1]);
		assertEquals(1, M.mn);
	}

	@Test
	public void t02MenuTurnsAndPicks() throws Exception {
		press(RIGHT);
		waitFor(() -> M.mn == 2, 3000);
		press(LEFT);
		waitFor(() -> M.mn == 1, 3000);
		press(LEFT);
		waitFor(() -> M.mn == 5, 3000);
		press(RIGHT);
		waitFor(() -> M.mn == 1, 3000);
		pick(2);
		back();
	}

	@Test
	public void t03PlayMovesRotatesDropsAndClearsARow() throws Exception {
		// every new piece is the upright I (2)
		M.RNG = new Random() {
			public int nextInt() {
				return 1;
			}
		};
		pick(1);
		press(RIGHT);
		waitFor(() -> M.itemx == 1, 3000);
		press(LEFT);
		press(LEFT);
		// The piece starts at 0, so one RIGHT gives 1 and two LEFTs go through 0 to 15: the column
		// wraps.
		waitFor(() -> M.itemx == 15, 3000);
		// The piece lies on row 16 in columns itemx + 1 to itemx + 4, wrapping, so from 15 it
		// covers 16, 1, 2, 3, and each later piece moves four on to cover 4 to 7, 8 to 11 and 12
		// to 15.
		for (int piece = 0; piece < 4; piece++) {
			if (piece > 0) {
				for (int n = 0; n < 4; n++) {
					press(RIGHT);
				}
			}
			press(UP);
			waitFor(() -> M.item[1][3] == 2 && M.item[2][1] == 0, 3000);
			int score = M.score;
			press(DOWN);
			waitFor(() -> M.score != score, 5000);
			if (piece == 0) {
				assertEquals(2, M.field[16][16]);
				assertEquals(2, M.field[3][16]);
				// the front cell at the bottom, and its reflection below the cylinder
				int x = (M.x1[15][1] + M.x2[15][1]) / 2, y = (M.y1[15][1] + M.y7[15][1]) / 2;
				waitFor(() -> cyanAt(x, y) && cyanAt(x, y + M.blh), 3000);
			}
		}
		waitFor(() -> M.cline == 1, 3000);
		// That is 1 for the first piece, 1 for each of the four pieces after a drop, and 100 for
		// one row.
		assertEquals(1 + 4 + 100, M.score);
		assertEquals(0, M.field[16][16] + M.field[8][16]);
	}

	@Test
	public void t04PauseWaitsForAnyKeyAndQuitLeavesTheGame() throws Exception {
		// In play the left soft key pauses, and the piece stops falling.
		press(M.lk);
		int itemy = M.itemy;
		Thread.sleep(2000);
		assertEquals(itemy, M.itemy);
		press('0');
		waitFor(() -> M.itemy != itemy, 3000);
		back();
	}

	@Test
	public void t05GameOverStoresANewRecordBestFirst() throws Exception {
		pick(1);
		// an upright I that lands with its top cell above the field ends the game
		waitFor(() -> M.score == 1, 3000);
		int column = M.itemx + 2 > 16 ? M.itemx + 2 - 16 : M.itemx + 2;
		for (int row = 4; row <= 16; row++) {
			M.field[column][row] = 5;
		}
		press(DOWN);
		waitFor(() -> M.score == 2, 5000);
		// The next piece is still added and scored, and the game is over.
		assertEquals(1, M.gameover);
		// The game is over already, so this only closes the box and returns 2.
		int first = playToGameOver();
		// an empty name is refused: the entry still takes letters
		press(M.lk);
		press(FIRE);
		press(RIGHT);
		press(FIRE);
		press(M.rk);
		// The left soft key does not store an empty name; these keys leave the name as A.
		waitFor(() -> M.tmp.equals("A"), 3000);
		press(M.lk);
		waitFor(() -> M.ms == 0, 3000);
		pick(1);
		int score = M.score;
		press(DOWN);
		waitFor(() -> M.score != score, 5000);
		press(RIGHT);
		int second = playToGameOver();
		press(RIGHT);
		press(FIRE);
		press(M.lk);
		waitFor(() -> M.ms == 0, 3000);
		// Records are ordered by score, so B's higher score is record 1.
		assertTrue(second > first);
		assertEquals("B", record("name", 1));
		assertEquals("" + second, record("score", 1));
		assertEquals("A", record("name", 2));
		assertEquals("" + first, record("score", 2));
	}

	@Test
	public void t06RecordsScreenListsThemInOrder() throws Exception {
		pick(2);
		assertEquals(2, M.num);
		assertEquals("B", M.recordname[1]);
		assertEquals("A", M.recordname[2]);
	}

	@Test
	public void t07OnlineTableFromTheScoreServerOrTheErrorCode() throws Exception {
		int port;
		// It binds port 0 to get a free port, then closes it for the server to take.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		HttpServer server = ScoreServer.start(port);
		// These send this JVM's HTTP requests to the local server as its proxy.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		HttpURLConnection other = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/rotetris/score.php")
				.openConnection();
		other.setRequestMethod("POST");
		other.setDoOutput(true);
		try (OutputStream out = other.getOutputStream()) {
			// Another player, ZED with 1000, makes a table of two with ZED first.
			out.write("info=x&id=other&name=ZED&score=1000".getBytes());
		}
		assertEquals(200, other.getResponseCode());
		press(M.lk);
		// The left soft key asks for the online table; M.rc holds the HTTP status.
		waitFor(() -> M.rc == 200 && M.onlscore[2].length() > 0, 20000);
		// Place 2 of 2, below ZED.
		assertEquals(2, M.pl);
		assertEquals(2, M.numt);
		assertEquals("ZED", M.onlname[1]);
		assertEquals("1000", M.onlscore[1]);
		assertEquals("B", M.onlname[2]);
		assertEquals(M.recordscore[1], M.onlscore[2]);
		press(M.rk);
		waitFor(GameTest::leftLabel, 3000);
		server.stop(0);
		press(M.lk);
		// With the server gone the request fails, and Lib_proweb gives -1.
		waitFor(() -> M.rc == -1, 20000);
		press(M.rk);
		// The right soft key shows the error box with its OK label, and the left soft key closes
		// it.
		waitFor(GameTest::box, 3000);
		assertTrue(leftLabel());
		press(M.lk);
		waitFor(() -> !box(), 3000);
		back();
	}

	@Test
	public void t08SettingsTurnReflectionsOffAndStoreIt() throws Exception {
		pick(3);
		// Reflections start on; the left soft key turns them off, and leaving stores "0".
		assertEquals(1, M.tp);
		press(M.lk);
		waitFor(() -> M.tp == 0, 3000);
		back();
		assertEquals("0", record("tp", 1));
	}

	@Test
	public void t09AboutOpensAndGoesBack() throws Exception {
		pick(4);
		back();
	}

	@Test
	public void t10ExitEndsTheMidlet() throws Exception {
		press(M.rk);
		// On the menu the right soft key exits, and MicroEmulator then has another current MIDlet.
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != FW.fw, 5000);
		assertNotSame(FW.fw, MIDletBridge.getCurrentMIDlet());
	}
}
