/*
 * Checks the rules by calling M's static methods directly on fresh arrays, with no emulator
 * running: collision with wrapping columns, removal and scoring of full rows, rotation with undo,
 * and making each piece. Field cells are used from 1 to 16 and piece cells from 1 to 4.
 */
import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;

// The rules the jobs rest on, through M's own methods, on a field of M's size.
public class RulesTest {

	@Before
	public void emptyField() {
		// This runs before each test, and the row test calls it again before each case.
		M.field = new int[21][21];
		M.item = new int[5][5];
		M.itemtm = new int[5][5];
		M.score = 0;
		M.cline = 0;
	}

	// the upright I in the piece's second column
	static void uprightI() {
		for (int j = 1; j <= 4; j++) {
			M.item[2][j] = 2;
		}
	}

	@Test
	public void checkpositionFindsBlocksTheBottomAndWrapsPastColumn16() throws Exception {
		uprightI();
		M.itemx = 0;
		// The piece's cells are at rows itemy + 1 to itemy + 4, so 12 reaches row 16 and 13 would
		// reach row 17.
		M.itemy = 12;
		assertEquals(0, M.checkposition());
		M.itemy = 13;
		assertEquals(-1, M.checkposition());
		M.itemy = 0;
		// This is column 0 + 2, row 0 + 4.
		M.field[2][4] = 5;
		assertEquals(-1, M.checkposition());
		// column 15 + 2 is column 1
		M.itemx = 15;
		assertEquals(0, M.checkposition());
		M.field[1][3] = 5;
		assertEquals(-1, M.checkposition());
		// rows above the field are free
		M.itemy = -4;
		assertEquals(0, M.checkposition());
		// column -1 + 1 is column 16
		M.itemx = -1;
		M.itemy = 8;
		M.item[1][1] = 2;
		M.field[16][9] = 5;
		assertEquals(-1, M.checkposition());
	}

	@Test
	public void removelineTakesFullRowsAndScoresThem() throws Exception {
		// Points by the number of rows cleared at once.
		int[] points = { 0, 100, 250, 500, 1000 };
		for (int rows = 1; rows <= 4; rows++) {
			emptyField();
			for (int j = 16 - rows + 1; j <= 16; j++) {
				for (int i = 1; i <= 16; i++) {
					M.field[i][j] = 1;
				}
			}
			// Blocks above the full rows drop by that many rows, so this one ends in row 16 and
			// the one above it in row 15.
			M.field[5][16 - rows] = 3;
			M.field[7][16 - rows - 1] = 4;
			M.field[6][16 - rows - 1] = 0;
			M.removeline();
			assertEquals(points[rows], M.score);
			assertEquals(rows, M.cline);
			assertEquals(3, M.field[5][16]);
			assertEquals(4, M.field[7][15]);
			assertEquals(0, M.field[1][16]);
		}
		// a row with a gap stays
		emptyField();
		for (int i = 2; i <= 16; i++) {
			M.field[i][16] = 1;
		}
		M.removeline();
		assertEquals(0, M.score);
		assertEquals(1, M.field[2][16]);
	}

	@Test
	public void rotateTurnsAndIsUndoneWhereItWouldNotFit() throws Exception {
		uprightI();
		M.itemx = 0;
		M.itemy = 0;
		// lying down it would cross the block in row 3
		M.field[4][3] = 1;
		M.rotate();
		assertEquals(2, M.item[2][1]);
		assertEquals(0, M.item[4][3]);
		M.field[4][3] = 0;
		M.rotate();
		for (int i = 1; i <= 4; i++) {
			assertEquals(2, M.item[i][3]);
		}
		assertEquals(0, M.item[2][1]);
	}

	@Test
	public void additemMakesEachOfTheSevenPiecesAndScoresOne() throws Exception {
		M.numitem = 7;
		for (int c = 1; c <= 7; c++) {
			final int next = c - 1;
			M.RNG = new Random() {
				public int nextInt() {
					return next;
				}
			};
			M.item = new int[5][5];
			M.itemy = 0;
			M.additem();
			int cells = 0;
			for (int i = 1; i <= 4; i++) {
				for (int j = 1; j <= 4; j++) {
					if (M.item[i][j] != 0) {
						assertEquals(c, M.item[i][j]);
						cells++;
					}
				}
			}
			assertEquals(4, cells);
			assertEquals(-4, M.itemy);
			assertEquals(c, M.score);
		}
	}
}
