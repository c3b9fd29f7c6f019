import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

public class M extends GameCanvas implements Runnable {

  public static Random RNG;
  /**
   * Image that paint shows at the origin; its width and height set every screen position and the
   * scale factor ks.
   */
  public static Image I;
  /**
   * Canvas instance that the loops in R call for repaint, serviceRepaints and getGameAction.
   */
  public static M T;
  /**
   * Graphics that every drawing call in R, drawblock and setshade goes through.
   */
  public static Graphics G;
  /**
   * Last key code from keyPressed. Each loop copies it into key and then sets it to 0, so one
   * press is handled once. keyReleased does not clear it.
   */
  public static int KC;
  public static int KP;
  /**
   * Loop counters used only while R fills kcm, kco and the string arrays.
   */
  public static int[] IC;
  /**
   * Board of landed cells, indexed [column][row], with columns and rows 1..16 in use. Row 1 is the
   * top and row 16 the bottom. 0 means empty and 1..7 is the kind of the piece that left the cell.
   * Row 0 exists and is copied into row 1 by removeline, and checkposition can read row 17.
   */
  public static int[][] field;
  /**
   * elx1/ely1 hold 11 points (indices 0..10) along the front half of the top rim, and elx2/ely2
   * hold the back half.
   */
  public static int[] elx1;
  public static int b;
  /**
   * Menu carousel angle in radians. At rest it equals mn*2π/5, and during a turn it moves by 0.002
   * rad per millisecond.
   */
  public static Real ang;
  /**
   * Carousel angle at the moment the current turn started, used to measure how far the turn has
   * gone.
   */
  public static Real ango;
  /**
   * Cylinder position 1..16 of the cell being drawn (from sort or items). In additem it holds the
   * chosen piece kind.
   */
  public static int c;
  /**
   * Height of one cell in pixels: 12 at a 240 pixel high screen, scaled by ks.
   */
  public static int blh;
  /**
   * Colour channel tables indexed by piece kind 1..7 with values 0..255. A channel R never sets
   * stays 0.
   */
  public static int[] blue;
  /**
   * Centre x of the cylinder's base ellipse (half the screen width).
   */
  public static int elx;
  /**
   * Half axes of the outer ellipse (elw1, elh1) and inner ellipse (elw2, elh2) that outline a
   * cell's outer and inner face.
   */
  public static int elw1;
  public static int elh1;
  /**
   * Time of the last step in milliseconds, cast to int. The menu uses it for frame time and the
   * game uses it for gravity.
   */
  public static int del1;
  /**
   * Number of cells drawn in the current game frame, reset at the start of each frame.
   */
  public static int count;
  /**
   * Lines cleared since the current game began; the level is derived from it.
   */
  public static int cline;
  /**
   * Label and box height (ch) and width (cw), recomputed just before each use.
   */
  public static int ch;
  public static int cw;
  /**
   * Cursor column (cx) and row (cy) on the 6x6 name grid, each 1..6.
   */
  public static int cx;
  public static int cy;
  /**
   * Milliseconds between the previous and the current menu frame; it sets how far the carousel
   * turns per frame.
   */
  public static int del2;
  public static int elh2;
  public static int elw2;
  public static int[] elx2;
  public static int[] ely1;
  public static int ely;
  /**
   * Y of the base ellipse centre: half the screen height plus eight cell heights, so the 16 rows
   * sit around the middle.
   */
  public static int[] ely2;
  public static int fps_time;
  public static int fps_cur;
  public static int fps;
  /**
   * Shaded background built once in R and drawn first on every screen.
   */
  public static Image fon;
  /**
   * Set to 1 when a landed piece reaches above row 1; this ends the game loop.
   */
  public static int gameover;
  public static int[] green;
  /**
   * Screen points for the falling piece, indexed [slot 1..4][piece row 1..4]. They are computed
   * one cell below the base and lifted each frame by the piece's height.
   */
  public static int[][] ix1;
  /**
   * Maps drawing slot 1..4 of the falling piece to its front position and to its column in item.
   * The order is 1,4,2,3.
   */
  public static int[] items;
  /**
   * Falling piece as a 4x4 grid indexed [column][row] 1..4. Each cell holds the piece kind or 0.
   * Row and column 0 are never written and stay 0.
   */
  public static int[][] item;
  public static int i;
  public static int ht;
  public static int ht1;
  public static String id;
  /**
   * Copy of item taken by rotate so that a rotation that does not fit can be undone.
   */
  public static int[][] itemtm;
  /**
   * Column offset of the piece: cell (i,j) lies in field column itemx+i. It is kept in 0..15 at
   * the end of each frame's input, and it also turns the drawn cylinder.
   */
  public static int itemx;
  /**
   * Row offset of the piece: cell (i,j) lies in field row itemy+j. A new piece starts at -4, fully
   * above row 1.
   */
  public static int itemy;
  public static int[][] iy1;
  public static int[][] ix2;
  public static int[][] ix3;
  public static int[][] ix4;
  public static int[][] iy2;
  public static int[][] iy3;
  public static int[][] iy4;
  public static int[][] iy5;
  public static int[][] iy6;
  public static int[][] iy7;
  public static int[][] iy8;
  /**
   * Drawing order for the 16 positions around the cylinder, from the back to the front, so that
   * nearer cells paint over farther ones.
   */
  public static int[] sort;
  public static int j;
  public static int k;
  public static int key;
  /**
   * Shade factor for the cell being drawn; setshade multiplies every colour channel by it.
   */
  public static Real kc;
  /**
   * Shade factor per [drawing slot][height]; kco holds the darker factors for reflected rows 1..3.
   */
  public static Real[][] kcm;
  public static Real[][] kco;
  public static int score;
  public static int kg;
  public static int nln;
  /**
   * Game level 1..9, derived each frame from cline; it sets the gravity delay.
   */
  public static int level;
  /**
   * Scale factor, screen height divided by 240, applied to the sizes and offsets given for a 240
   * pixel screen.
   */
  public static Real ks;
  /**
   * Left soft key code from Lib_scodes; rk holds the right one.
   */
  public static int lk;
  /**
   * Menu item 1..5 that rests at the front of the carousel.
   */
  public static int mn;
  /**
   * Carousel turn direction: 0 idle, 1 after left, -1 after right.
   */
  public static int mm;
  public static Image logo;
  /**
   * Menu choice of the current frame: 0 none, 1 game, 2 records, 3 settings, 4 about, 5 exit.
   */
  public static int ms;
  /**
   * Menu labels in slots 1..5; slot 0 is unused.
   */
  public static String[] mp;
  public static int numitem;
  /**
   * Number of local records loaded or kept, 0..10.
   */
  public static int num;
  public static int rk;
  /**
   * HTTP status returned by the score request.
   */
  public static int rc;
  /**
   * Number of online rows read from the reply, capped at 12.
   */
  public static int numt;
  /**
   * Player position taken from the first field of the reply.
   */
  public static int pl;
  public static String onlinescore;
  /**
   * Online table rows 1..numt filled from the reply.
   */
  public static String[] onlname;
  public static String[] onlscore;
  /**
   * Set to 1 when the player leaves the game with rk or #.
   */
  public static int q;
  public static String platform;
  public static int[] red;
  /**
   * Local table in slots 1..num, sorted by score from high to low. Slot 11 takes a new record
   * while a full table is being sorted.
   */
  public static String[] recordname;
  public static String[] recordscore;
  public static RecordStore rs;
  public static int t;
  public static int speed;
  public static Image splash;
  /**
   * Reflection setting: 1 draws the mirrored lowest rows, 0 does not. It is kept in the store
   * "tp".
   */
  public static int tp;
  public static String tmp;
  /**
   * Screen points of the field cells, indexed [drawing slot][height from the bottom], computed
   * once in R. Index 1 is outer and 3 is inner; 2 and 4 are the matching points on the next edge.
   * y5..y8 are the top corners.
   */
  public static int[][] x1;
  public static int x;
  public static int[][] y1;
  public static int[][] x2;
  public static int[][] x3;
  public static int[][] x4;
  public static int[][] x5;
  public static int y;
  public static int[][] y2;
  public static int[][] y3;
  public static int[][] y4;
  public static int[][] y5;
  public static int[][] y6;
  public static int[][] y7;
  public static int[][] y8;
  
  public M(){
      // Passing false keeps key events flowing to keyPressed and keyReleased.
      super(false);
      setFullScreenMode(true);

  }

  public void paint(Graphics g) {
		// Only shows image I. Everything else is drawn into it by the loops through G before they
		// call repaint.
		g.drawImage(M.I, 0, 0,Graphics.TOP | Graphics.LEFT);

  }

  public void run() {

          try {
          	// R holds the whole program; any exception it throws ends the thread here without a
          	// message.
          	R();
          } catch (Exception e) {
      }}

  
	public void keyPressed(int k) {
		// KC keeps the code until a loop takes it, so a short press is not lost between frames.
		KP = M.KC = k;
	}

	public void keyReleased(int k) {
		KP = 0;
	}

  // frames counted during the last second
  public static void countfps() throws Exception{
    // Both times are cast to int before the difference. Once a second or more has passed, the
    // frames counted so far become fps and counting restarts; for example, 30 calls in that second
    // give fps 30.
    if (Math.abs(fps_time-(int)System.currentTimeMillis())>=1000){
      fps_time=(int)System.currentTimeMillis();
      fps=fps_cur;
      fps_cur=0;
    }
    fps_cur++;
  }
	
  public static void additem() throws Exception{
	
    // The mask clears the sign bit so the remainder is non-negative, giving a kind from 1 to
    // numitem (7). Each branch writes all 16 cells, so nothing from the previous piece is left
    // over.
    c=1+(RNG.nextInt()&0x7FFFFFFF)%numitem;
    // Kind 1 is a 2x2 square in columns 2..3, rows 2..3.
    if (c==1){
      item[1][1]=0;
      item[2][1]=0;
      item[3][1]=0;
      item[4][1]=0;
      item[1][2]=0;
      item[2][2]=1;
      item[3][2]=1;
      item[4][2]=0;
      item[1][3]=0;
      item[2][3]=1;
      item[3][3]=1;
      item[4][3]=0;
      item[1][4]=0;
      item[2][4]=0;
      item[3][4]=0;
      item[4][4]=0;
      
    }
    // Kind 2 is a vertical bar filling column 2, rows 1..4.
    if (c==2){
      item[1][1]=0;
      item[2][1]=2;
      item[3][1]=0;
      item[4][1]=0;
      item[1][2]=0;
      item[2][2]=2;
      item[3][2]=0;
      item[4][2]=0;
      item[1][3]=0;
      item[2][3]=2;
      item[3][3]=0;
      item[4][3]=0;
      item[1][4]=0;
      item[2][4]=2;
      item[3][4]=0;
      item[4][4]=0;
      
    }              
    // Kinds 3 to 7 fill 3 or 4 cells inside rows 2..3.
    if (c==3){
      item[1][1]=0;
      item[2][1]=0;
      item[3][1]=0;
      item[4][1]=0;
      item[1][2]=0;
      item[2][2]=3;
      item[3][2]=3;
      item[4][2]=0;
      item[1][3]=0;
      item[2][3]=0;
      item[3][3]=3;
      item[4][3]=3;
      item[1][4]=0;
      item[2][4]=0;
      item[3][4]=0;
      item[4][4]=0;
      
    }              
    if (c==4){
      item[1][1]=0;
      item[2][1]=0;
      item[3][1]=0;
      item[4][1]=0;
      item[1][2]=0;
      item[2][2]=4;
      item[3][2]=4;
      item[4][2]=4;
      item[1][3]=0;
      item[2][3]=4;
      item[3][3]=0;
      item[4][3]=0;
      item[1][4]=0;
      item[2][4]=0;
      item[3][4]=0;
      item[4][4]=0;
      
    }              
    if (c==5){
      item[1][1]=0;
      item[2][1]=0;
      item[3][1]=0;
      item[4][1]=0;
      item[1][2]=0;
      item[2][2]=5;
      item[3][2]=5;
      item[4][2]=5;
      item[1][3]=0;
      item[2][3]=0;
      item[3][3]=5;
      item[4][3]=0;
      item[1][4]=0;
      item[2][4]=0;
      item[3][4]=0;
      item[4][4]=0;
      
    }              
    if (c==6){
      item[1][1]=0;
      item[2][1]=0;
      item[3][1]=0;
      item[4][1]=0;
      item[1][2]=6;
      item[2][2]=6;
      item[3][2]=6;
      item[4][2]=0;
      item[1][3]=0;
      item[2][3]=0;
      item[3][3]=6;
      item[4][3]=0;
      item[1][4]=0;
      item[2][4]=0;
      item[3][4]=0;
      item[4][4]=0;
      
    }              
    if (c==7){
      item[1][1]=0;
      item[2][1]=0;
      item[3][1]=0;
      item[4][1]=0;
      item[1][2]=0;
      item[2][2]=7;
      item[3][2]=7;
      item[4][2]=0;
      item[1][3]=7;
      item[2][3]=7;
      item[3][3]=0;
      item[4][3]=0;
      item[1][4]=0;
      item[2][4]=0;
      item[3][4]=0;
      item[4][4]=0;
      
    }         
    // Rows -3..0 lie above the field, so checkposition ignores the new piece until it falls. itemx
    // is not reset, so the piece appears at the cylinder's current turn.
    itemy=-4;
    // Each new piece is worth one point.
    score++;

  }  
  // returns -1 if the current item overlaps a block or the bottom; columns past 16 wrap around
  public static int checkposition() throws Exception{
    // Uses the shared counters i and j, so a caller must not be inside its own loop over M.i or
    // M.j when calling this.
    i=1;
    // Stays 0 unless some filled piece cell lands on a filled field cell or below row 16.
    int error=0;
    while(i<=4) {
      j=1;
      while(j<=4) {
        // Filled cells in rows 0 and above are skipped. A column within 1..16 is checked as it is.
        if (item[i][j]!=0&itemx+i<=16&itemy+j>0)  
          if (field[itemx+i][itemy+j]!=0|itemy+j>=16+1) error=-1; 

        // Columns past 16 wrap to the start. For example, itemx 14 with i=3 gives column 17, which
        // checks column 1.
        if (item[i][j]!=0&itemx+i>16&itemy+j>0) 
          if (field[itemx+i-16][itemy+j]!=0|itemy+j>=16+1) error=-1; 

        // A column below 1 happens just after a left move decrements itemx to -1, before the game
        // loop wraps it; it is checked as column +16.
        if (item[i][j]!=0&itemx+i<1&itemy+j>0) 
          if (field[itemx+i+16][itemy+j]!=0|itemy+j>=16+1) error=-1; 
        j++;
      }
      i++;
    }
    
    return error;
  }
  public static void removeline() throws Exception{
    // nln counts full rows found in this call only; cline keeps the running total.
    nln=0;
    boolean ln;
    i=1;
    while(i<=16) {
      ln=true;
      j=1;
      while(j<=16) {
        // Any empty cell in row i means the row is not full.
        if(field[j][i]==0) ln=false;
        j++;
      }
      if (ln){
nln++;
      cline++;
      k=i;
      // Copies each row from k down to 1 from the row above it, which drops everything above row i
      // by one.
      while(k>=1) {
        j=1;
        while(j<=16) {
                  field[j][k]=field[j][k-1];
                  j++;
        }
      k--;}
      // The top row gets no data from above, so it is emptied.
      j=1;
      while(j<=16) {
        field[j][1]=0;
        j++;
      }
      // The rows above moved into index i, so i is checked again after the i++ that follows.
      i--;
      }
      
      i++;
    }
    // Rows cleared in one call score 100, 250, 500 or 1000 points. More than four leaves the score
    // unchanged.
    if (nln==1) score=score+100;    
    if (nln==2) score=score+250;    
    if (nln==3) score=score+500;    
    if (nln==4) score=score+1000;    
  } 
  public static void rotate() throws Exception{
    int t;
    i=1;
    // The backup in itemtm is taken before any change.
    while(i<=4) {
      j=1;
      while(j<=4) {
        itemtm[i][j]=item[i][j];
        j++;
      }
      i++;
    }
    i=1;
    // Transposes the 4x4 grid by swapping each cell above the diagonal with its mirror.
    while(i<=4) {
      j=i;
      while(j<=4) {
        t=item[i][j];
        item[i][j]=item[j][i];
        item[j][i]=t;
        j++;
      }
      i++;
    }
    i=1;
    // Then reverses the row order in each column; with the transpose this turns the piece a
    // quarter turn. The vertical bar in column 2 becomes a horizontal bar in row 3.
    while(i<=4) {
      t=item[i][1];
      item[i][1]=item[i][4];
      item[i][4]=t;
      t=item[i][2];
      item[i][2]=item[i][3];
      item[i][3]=t;
      i++;
    }
    // undo the rotation if it does not fit
    if (checkposition()==-1)  {
      i=1;
      while(i<=4) {
        j=1;
        while(j<=4) {
          item[i][j]=itemtm[i][j];
          j++;
        }
        i++;
      }
    }
    
  }

	// one landed cell on the cylinder: M.i its place in the drawing order, M.j its row from the bottom,
	// M.c its place around the cylinder, b its column, M.kc its shade; k is added to every y
	public static void drawblock() throws Exception {
		// Height j counts from the bottom, so j=1 reads row 16 and j=16 reads row 1.
		int cell = field[b][16 - M.j + 1];
		// the side that turns to the viewer
		setshade(cell, new Real("0.500000"));
		// Positions 1, 2 and 11..16 show the side on the next edge (x2/x4). Positions 3..10 show
		// the side on the previous edge (x1/x3).
		if (M.c <= 2 | M.c >= 11) {
			Lib_gfx.filltriangle(x2[M.i][M.j], y5[M.i][M.j] + k, x2[M.i][M.j], y2[M.i][M.j] + k, x4[M.i][M.j],
					y6[M.i][M.j] + k);
			Lib_gfx.filltriangle(x2[M.i][M.j], y2[M.i][M.j] + k, x4[M.i][M.j], y4[M.i][M.j] + k, x4[M.i][M.j],
					y6[M.i][M.j] + k);
		} else {
			Lib_gfx.filltriangle(x1[M.i][M.j], y7[M.i][M.j] + k, x1[M.i][M.j], y1[M.i][M.j] + k, x3[M.i][M.j],
					y8[M.i][M.j] + k);
			Lib_gfx.filltriangle(x1[M.i][M.j], y1[M.i][M.j] + k, x3[M.i][M.j], y3[M.i][M.j] + k, x3[M.i][M.j],
					y8[M.i][M.j] + k);
		}
		// the outer face, or the inner one at the back of the cylinder
		setshade(cell, new Real("0.800000"));
		if (M.c >= 7 & M.c <= 14) {
			Lib_gfx.filltriangle(x3[M.i][M.j], y8[M.i][M.j] + k, x4[M.i][M.j], y6[M.i][M.j] + k, x3[M.i][M.j],
					y3[M.i][M.j] + k);
			Lib_gfx.filltriangle(x4[M.i][M.j], y6[M.i][M.j] + k, x4[M.i][M.j], y4[M.i][M.j] + k, x3[M.i][M.j],
					y3[M.i][M.j] + k);
		} else {
			Lib_gfx.filltriangle(x1[M.i][M.j], y7[M.i][M.j] + k, x2[M.i][M.j], y5[M.i][M.j] + k, x1[M.i][M.j],
					y1[M.i][M.j] + k);
			Lib_gfx.filltriangle(x2[M.i][M.j], y5[M.i][M.j] + k, x2[M.i][M.j], y2[M.i][M.j] + k, x1[M.i][M.j],
					y1[M.i][M.j] + k);
		}
		// top face when no cell lies above
		if (field[b][16 - M.j] == 0) {
			setshade(cell, new Real(1));
			Lib_gfx.filltriangle(x1[M.i][M.j], y7[M.i][M.j] + k, x2[M.i][M.j], y5[M.i][M.j] + k, x3[M.i][M.j],
					y8[M.i][M.j] + k);
			Lib_gfx.filltriangle(x2[M.i][M.j], y5[M.i][M.j] + k, x4[M.i][M.j], y6[M.i][M.j] + k, x3[M.i][M.j],
					y8[M.i][M.j] + k);
		}
	}

	// sets G's colour to the cell's colour times M.kc times part
	public static void setshade(int cell, Real part) throws Exception {
		// Each channel is the colour value times kc times part, truncated. For example, red 255
		// with kc 0.5 and part 0.8 gives 102.
		Real tone = new Real(red[cell]);
		tone.mul(M.kc);
		tone.mul(part);
		tone.trunc();
		int r = tone.toInteger();
		tone = new Real(green[cell]);
		tone.mul(M.kc);
		tone.mul(part);
		tone.trunc();
		int g = tone.toInteger();
		tone = new Real(blue[cell]);
		tone.mul(M.kc);
		tone.mul(part);
		tone.trunc();
		G.setColor(r, g, tone.toInteger());
	}

	public static void R() throws Exception {
		RNG = new Random();
		IC = new int[25];
		KC = 0;
		KP = 0;
		// Board and point tables are 21 square, but only indices 1..16 are filled.
		field = new int[21][21];
		x1 = new int[21][21];
		y1 = new int[21][21];
		x2 = new int[21][21];
		y2 = new int[21][21];
		x3 = new int[21][21];
		y3 = new int[21][21];
		x4 = new int[21][21];
		y4 = new int[21][21];
		x5 = new int[21][21];
		y5 = new int[21][21];
		y6 = new int[21][21];
		y7 = new int[21][21];
		y8 = new int[21][21];
		ix1 = new int[21][21];
		iy1 = new int[21][21];
		ix2 = new int[21][21];
		iy2 = new int[21][21];
		ix3 = new int[21][21];
		iy3 = new int[21][21];
		ix4 = new int[21][21];
		iy4 = new int[21][21];
		iy5 = new int[21][21];
		iy6 = new int[21][21];
		iy7 = new int[21][21];
		iy8 = new int[21][21];
		sort = new int[21];
		// The rim arrays have 16 entries; the loop that fills them uses indices 0..10.
		M.elx1 = new int[16];
		M.elx2 = new int[16];
		M.ely1 = new int[16];
		M.ely2 = new int[16];
		items = new int[6];
		item = new int[5][5];
		itemtm = new int[5][5];
		M.i = 0;
		M.j = 0;
		k = 0;
		b = 0;
		t = 0;
		itemx = 0;
		itemy = 0;
		M.c = 0;
		M.key = 0;
		M.elx = 0;
		M.ely = 0;
		M.elw1 = 0;
		M.elh1 = 0;
		M.elw2 = 0;
		M.elh2 = 0;
		blh = 0;
		fps_time = 0;
		fps_cur = 0;
		fps = 0;
		del1 = 0;
		M.del2 = 0;
		M.tp = 0;
		count = 0;
		M.score = 0;
		ht = 0;
		ht1 = 0;
		kg = 0;
		nln = 0;
		M.level = 0;
		speed = 0;
		cline = 0;
		numitem = 0;
		gameover = 0;
		lk = 0;
		rk = 0;
		cw = 0;
		ch = 0;
		M.mn = 0;
		M.x = 0;
		y = 0;
		M.mm = 0;
		ms = 0;
		num = 0;
		cx = 0;
		cy = 0;
		M.rc = 0;
		numt = 0;
		M.pl = 0;
		q = 0;
		M.ang = new Real();
		M.ango = new Real();
		M.ks = new Real();
		M.kc = new Real();
		red = new int[21];
		green = new int[21];
		blue = new int[21];
		M.tmp = "";
		platform = "";
		M.id = "";
		onlinescore = "";
		fon = Image.createImage(1, 1);
		M.logo = Image.createImage(1, 1);
		M.splash = Image.createImage(1, 1);
		kcm = new Real[21][21];
		IC[0] = 0;
		do {
			IC[1] = 0;
			do {
				kcm[IC[0]][IC[1]] = new Real();
				IC[1]++;
			} while (IC[1] <= 20);
			IC[0]++;
		} while (IC[0] <= 20);
		kco = new Real[21][21];
		IC[0] = 0;
		do {
			IC[1] = 0;
			do {
				kco[IC[0]][IC[1]] = new Real();
				IC[1]++;
			} while (IC[1] <= 20);
			IC[0]++;
		} while (IC[0] <= 20);
		mp = new String[6];
		IC[0] = 0;
		do {
			mp[IC[0]] = "";
			IC[0]++;
		} while (IC[0] <= 5);
		recordname = new String[13];
		IC[0] = 0;
		do {
			recordname[IC[0]] = "";
			IC[0]++;
		} while (IC[0] <= 12);
		recordscore = new String[13];
		IC[0] = 0;
		do {
			recordscore[IC[0]] = "";
			IC[0]++;
		} while (IC[0] <= 12);
		onlname = new String[13];
		IC[0] = 0;
		do {
			onlname[IC[0]] = "";
			IC[0]++;
		} while (IC[0] <= 12);
		onlscore = new String[13];
		IC[0] = 0;
		do {
			onlscore[IC[0]] = "";
			IC[0]++;
		} while (IC[0] <= 12);
		platform = Lib_scodes.get_platform();
		lk = Lib_scodes.get_leftsoftkeycode();
		rk = Lib_scodes.get_rightsoftkeycode();
		// scale factor relative to a 240 pixel high screen
		Real scale = new Real(I.getHeight());
		scale.div(new Real("240.000000"));
		M.ks = new Real(scale);
		Real size = new Real(60);
		size.mul(M.ks);
		size.trunc();
		// At ks 1 the sizes become elw1 60, elh1 15, elw2 45, elh2 11 and blh 12.
		M.elw1 = size.toInteger();
		size = new Real(15);
		size.mul(M.ks);
		size.trunc();
		M.elh1 = size.toInteger();
		size = new Real(45);
		size.mul(M.ks);
		size.trunc();
		M.elw2 = size.toInteger();
		size = new Real(11);
		size.mul(M.ks);
		size.trunc();
		M.elh2 = size.toInteger();
		size = new Real(12);
		size.mul(M.ks);
		size.mul(new Real(16));
		size.div(new Real(16));
		size.trunc();
		blh = size.toInteger();
		M.elx = I.getWidth() / 2;
		// For a 240 pixel high screen with blh 12: ely = 120 + 8*12 = 216, and the top of row 16
		// lies at 216 - 16*12 = 24.
		M.ely = I.getHeight() / 2 + 16 / 2 * blh;
		// additem picks kinds 1..numitem, and colour entries exist for kinds 1..7.
		numitem = 7;
		red[1] = 255;
		green[1] = 255;
		green[2] = 255;
		blue[2] = 255;
		red[3] = 255;
		red[4] = 255;
		green[4] = 165;
		red[5] = 255;
		blue[5] = 255;
		blue[6] = 255;
		green[7] = 255;
		// A position c spans angles from 135 - (c-1)*360/16 to 135 - c*360/16 degrees (integer
		// division), and a larger sine means lower on screen, nearer the viewer. Position 11
		// starts at -90 degrees, the far side, so it is drawn first. Position 3 starts at 90
		// degrees, the nearest point, so it is drawn last.
		sort[1] = 11;
		sort[2] = 10;
		sort[3] = 12;
		sort[4] = 9;
		sort[5] = 13;
		sort[6] = 8;
		sort[7] = 14;
		sort[8] = 7;
		sort[9] = 15;
		sort[10] = 6;
		sort[11] = 16;
		sort[12] = 5;
		sort[13] = 1;
		sort[14] = 4;
		sort[15] = 2;
		sort[16] = 3;
		// Piece slots use the front positions 1..4, with the two outer ones first and the two
		// middle ones last.
		items[1] = 1;
		items[2] = 4;
		items[3] = 2;
		items[4] = 3;
		M.id = "";
		M.rs = RS.open("id");
		// When RS.count reports no records for "id", a new id is built and added; otherwise the
		// first record is used.
		if (RS.count(M.rs) == 0) {
			// build a new player id from random parts of the current date and time
			Calendar calendar = Calendar.getInstance();
			// Dividing by 1000 and multiplying back drops the milliseconds.
			calendar.setTime(new Date(System.currentTimeMillis() / 1000 * 1000));
			// Each part is a non-negative random number reduced modulo a date or time field,
			// appended as decimal digits.
			String newId = "" + (RNG.nextInt() & 0x7FFFFFFF) % calendar.get(Calendar.YEAR);
			calendar = Calendar.getInstance();
			calendar.setTime(new Date(System.currentTimeMillis() / 1000 * 1000));
			// MONTH, HOUR_OF_DAY, MINUTE and SECOND can be 0, so 1 is added to keep the divisor
			// above zero. YEAR and DAY_OF_MONTH are at least 1.
			newId = newId + (RNG.nextInt() & 0x7FFFFFFF) % (calendar.get(Calendar.MONTH) + 1);
			calendar = Calendar.getInstance();
			calendar.setTime(new Date(System.currentTimeMillis() / 1000 * 1000));
			newId = newId + (RNG.nextInt() & 0x7FFFFFFF) % calendar.get(Calendar.DAY_OF_MONTH);
			calendar = Calendar.getInstance();
			calendar.setTime(new Date(System.currentTimeMillis() / 1000 * 1000));
			newId = newId + (RNG.nextInt() & 0x7FFFFFFF) % calendar.get(Calendar.DAY_OF_MONTH);
			calendar = Calendar.getInstance();
			calendar.setTime(new Date(System.currentTimeMillis() / 1000 * 1000));
			newId = newId + (RNG.nextInt() & 0x7FFFFFFF) % (calendar.get(Calendar.HOUR_OF_DAY) + 1);
			calendar = Calendar.getInstance();
			calendar.setTime(new Date(System.currentTimeMillis() / 1000 * 1000));
			newId = newId + (RNG.nextInt() & 0x7FFFFFFF) % (calendar.get(Calendar.MINUTE) + 1);
			calendar = Calendar.getInstance();
			calendar.setTime(new Date(System.currentTimeMillis() / 1000 * 1000));
			newId = newId + (RNG.nextInt() & 0x7FFFFFFF) % (calendar.get(Calendar.SECOND) + 1);
			M.id = newId;
			RS.add(M.rs, M.id);
		} else {
			M.id = RS.read(M.rs, 1);
		}
		RS.close(M.rs);
		M.rs = RS.open("name");
		num = RS.count(M.rs);
		// At most 10 records are loaded even if more are stored.
		if (num > 10) {
			num = 10;
		}
		if (num > 0) {
			M.j = 1;
			while (num >= M.j) {
				recordname[M.j] = RS.read(M.rs, M.j);
				M.j++;
			}
		}
		RS.close(M.rs);
		M.rs = RS.open("score");
		// Scores are read from their own store in the same order, so slot n of both tables belongs
		// to the same record.
		if (num > 0) {
			M.j = 1;
			while (num >= M.j) {
				recordscore[M.j] = RS.read(M.rs, M.j);
				M.j++;
			}
		}
		RS.close(M.rs);
		// sort the local records by score, highest first
		if (num > 1) {
			M.j = 1;
			while (num - 1 >= M.j) {
				M.i = 1;
				while (num - M.j >= M.i) {
					// Bubble sort: each pass moves the lowest remaining score to the end. The name
					// swaps along with the score. For example, scores 50, 80, 20 become 80, 50,
					// 20.
					if (S.parseInt(recordscore[M.i]) < S.parseInt(recordscore[M.i + 1])) {
						M.tmp = recordscore[M.i];
						recordscore[M.i] = recordscore[M.i + 1];
						recordscore[M.i + 1] = M.tmp;
						M.tmp = recordname[M.i];
						recordname[M.i] = recordname[M.i + 1];
						recordname[M.i + 1] = M.tmp;
					}
					M.i++;
				}
				M.j++;
			}
		}
		M.rs = RS.open("tp");
		// With no stored value the setting starts as 1 (reflections on) and is saved.
		if (RS.count(M.rs) == 0) {
			RS.add(M.rs, "1");
			M.tp = 1;
		} else {
			M.tp = S.parseInt(RS.read(M.rs, 1));
		}
		RS.close(M.rs);
		// render the shaded background once into an image
		Lib_beta.createimage(I.getWidth(), I.getHeight());
		Lib_beta.replace();
		G.setColor(0, 0, 0);
		G.fillRect(0, 0, I.getWidth(), I.getHeight());
		// Ellipses go from the tallest (i = height) down to the smallest. Each one paints over the
		// middle of the last, so the centre ends up lightest.
		M.i = I.getHeight();
		while (1 <= M.i) {
			Real grey = new Real(M.i);
			grey.mul(new Real("255.000000"));
			grey.div(new Real(I.getHeight()));
			grey.trunc();
			Real halfGrey = new Real(255 - grey.toInteger());
			halfGrey.mul(new Real("0.500000"));
			halfGrey.trunc();
			// Grey is half of 255 minus i scaled to 0..255. At i = height it is 0 (black), and
			// near i = 1 it is close to 127.
			kg = halfGrey.toInteger();
			G.setColor(kg, kg, kg);
			Real offset = new Real(90);
			offset.mul(M.ks);
			Real arcX = new Real(I.getWidth() / 2);
			arcX.sub(offset);
			Real spread = new Real("0.200000");
			spread.mul(new Real(I.getHeight() - M.i));
			spread.div(new Real(I.getHeight()));
			spread.mul(new Real(180));
			spread.mul(M.ks);
			arcX.add(spread);
			arcX.trunc();
			Real arcY = new Real(-M.i);
			arcY.mul(new Real("0.800000"));
			Real lift = new Real(M.i);
			lift.mul(new Real("0.200000"));
			arcY.add(lift);
			arcY.trunc();
			Real ratio = new Real("1.000000");
			ratio.mul(new Real(M.i));
			ratio.div(new Real(I.getHeight()));
			Real arcW = new Real("0.400000");
			arcW.mul(ratio);
			arcW.mul(new Real(180));
			arcW.mul(M.ks);
			Real baseW = new Real("0.600000");
			baseW.mul(new Real(180));
			baseW.mul(M.ks);
			arcW.add(baseW);
			arcW.trunc();
			Real arcH = new Real(M.i * 2);
			arcH.mul(new Real("0.800000"));
			arcH.trunc();
			// At ks 1 and i = height 240, the ellipse is 180 wide and 384 tall with its top at
			// -144. As i shrinks it narrows and moves right by up to 36 pixels.
			G.fillArc(arcX.toInteger(), arcY.toInteger(), arcW.toInteger(), arcH.toInteger(), 0, 360);
			M.i--;
		}
		Lib_beta.replace();
		// The finished image is kept in fon, and every later screen starts by drawing it.
		fon = Lib_beta.getimage();
		T.repaint();
		T.serviceRepaints();
		G.drawImage(fon, 0, 0, Graphics.TOP | Graphics.LEFT);
		// The image from /gamebox.png is centred on the background, shown, and left for three
		// seconds.
		G.drawImage(Image.createImage("/gamebox.png"), I.getWidth() / 2 - 64, I.getHeight() / 2 - 64, Graphics.TOP | Graphics.LEFT);
		T.repaint();
		T.serviceRepaints();
		Thread.sleep(3000);
		// screen points of every cell of the cylinder and its shading
		M.j = 1;
		while (16 >= M.j) {
			M.i = 1;
			while (16 >= M.i) {
				// Slot i is drawn at position sort[i], so each table index already follows the
				// back-to-front order.
				M.c = sort[M.i];
				Real prev = new Real("3.140000");
				// Degrees converted with 3.14 in place of π. For c=1 the previous edge is at 135
				// degrees and the next at 113.
				prev.mul(new Real(180 - 360 * 2 / 16 - (M.c - 1) * 360 / 16));
				prev.div(new Real(180));
				Real cosPrev = new Real(prev);
				cosPrev.cos();
				Real sinPrev = new Real(prev);
				sinPrev.sin();
				Real next = new Real("3.140000");
				next.mul(new Real(180 - 360 * 2 / 16 - M.c * 360 / 16));
				next.div(new Real(180));
				Real cosNext = new Real(next);
				cosNext.cos();
				Real sinNext = new Real(next);
				sinNext.sin();
				// x1/y1 and x2/y2 are the outer ellipse points on the previous and next edges at
				// the cell's bottom (ely - blh*(j-1)); x3..y4 are the same on the inner ellipse.
				Real part = new Real(M.elw1);
				part.mul(cosPrev);
				Real point = new Real(M.elx);
				point.add(part);
				point.trunc();
				x1[M.i][M.j] = point.toInteger();
				part = new Real(M.elh1);
				part.mul(sinPrev);
				point = new Real(M.ely - blh * (M.j - 1));
				point.add(part);
				point.trunc();
				y1[M.i][M.j] = point.toInteger();
				part = new Real(M.elw1);
				part.mul(cosNext);
				point = new Real(M.elx);
				point.add(part);
				point.trunc();
				x2[M.i][M.j] = point.toInteger();
				part = new Real(M.elh1);
				part.mul(sinNext);
				point = new Real(M.ely - blh * (M.j - 1));
				point.add(part);
				point.trunc();
				y2[M.i][M.j] = point.toInteger();
				part = new Real(M.elw2);
				part.mul(cosPrev);
				point = new Real(M.elx);
				point.add(part);
				point.trunc();
				x3[M.i][M.j] = point.toInteger();
				part = new Real(M.elh2);
				part.mul(sinPrev);
				point = new Real(M.ely - blh * (M.j - 1));
				point.add(part);
				point.trunc();
				y3[M.i][M.j] = point.toInteger();
				part = new Real(M.elw2);
				part.mul(cosNext);
				point = new Real(M.elx);
				point.add(part);
				point.trunc();
				x4[M.i][M.j] = point.toInteger();
				part = new Real(M.elh2);
				part.mul(sinNext);
				point = new Real(M.ely - blh * (M.j - 1));
				point.add(part);
				point.trunc();
				y4[M.i][M.j] = point.toInteger();
				// y5..y8 repeat those four y values one cell higher, at ely - blh*j, for the top
				// corners.
				part = new Real(M.elh1);
				part.mul(sinNext);
				point = new Real(M.ely - blh * M.j);
				point.add(part);
				point.trunc();
				y5[M.i][M.j] = point.toInteger();
				part = new Real(M.elh2);
				part.mul(sinNext);
				point = new Real(M.ely - blh * M.j);
				point.add(part);
				point.trunc();
				y6[M.i][M.j] = point.toInteger();
				part = new Real(M.elh1);
				part.mul(sinPrev);
				point = new Real(M.ely - blh * M.j);
				point.add(part);
				point.trunc();
				y7[M.i][M.j] = point.toInteger();
				part = new Real(M.elh2);
				part.mul(sinPrev);
				point = new Real(M.ely - blh * M.j);
				point.add(part);
				point.trunc();
				y8[M.i][M.j] = point.toInteger();
				// Shade grows towards the front slots and towards the top: (0.4 + 0.6*i/16) * (0.7
				// + 0.3*j/16). Slot 1 at height 1 gives about 0.31, and slot 16 at height 16 gives
				// 1.0.
				Real across = new Real("0.600000");
				across.mul(new Real(M.i));
				across.div(new Real(16));
				Real shade = new Real("0.400000");
				shade.add(across);
				Real rise = new Real("0.300000");
				rise.mul(new Real(M.j));
				rise.div(new Real(16));
				Real heightShade = new Real("0.700000");
				heightShade.add(rise);
				shade.mul(heightShade);
				kcm[M.i][M.j] = shade;
				if (M.j <= 3) {
					// darker shading for the reflection rows
					Real mirrorAcross = new Real("0.600000");
					mirrorAcross.mul(new Real(M.i));
					mirrorAcross.div(new Real(16));
					Real mirrorShade = new Real("0.400000");
					mirrorShade.add(mirrorAcross);
					Real mirrorRise = new Real("0.300000");
					mirrorRise.mul(new Real(3 - M.j));
					mirrorRise.div(new Real(5));
					Real mirrorHeight = new Real("0.700000");
					mirrorHeight.add(mirrorRise);
					mirrorShade.mul(mirrorHeight);
					mirrorShade.mul(new Real("0.500000"));
					kco[M.i][M.j] = mirrorShade;
				}
				M.i++;
			}
			M.j++;
		}
		// screen points of the falling piece's cells
		M.j = 4;
		while (1 <= M.j) {
			M.i = 1;
			while (4 >= M.i) {
				// The same angle formulas as for the field, but only for the front positions given
				// by items.
				M.c = items[M.i];
				b = 0;
				Real prev = new Real("3.140000");
				prev.mul(new Real(180 - 360 * 2 / 16 - (M.c - 1) * 360 / 16));
				prev.div(new Real(180));
				Real cosPrev = new Real(prev);
				cosPrev.cos();
				Real sinPrev = new Real(prev);
				sinPrev.sin();
				Real next = new Real("3.140000");
				next.mul(new Real(180 - 360 * 2 / 16 - M.c * 360 / 16));
				next.div(new Real(180));
				Real cosNext = new Real(next);
				cosNext.cos();
				Real sinNext = new Real(next);
				sinNext.sin();
				Real part = new Real(M.elw1);
				part.mul(cosPrev);
				Real point = new Real(M.elx);
				point.add(part);
				point.trunc();
				ix1[M.i][M.j] = point.toInteger();
				part = new Real(M.elh1);
				part.mul(sinPrev);
				// Bottom points sit at ely + blh, one cell below the base. The game loop subtracts
				// blh*(4 - j + b), so a piece resting on row 16 lines up with the field's lowest
				// row.
				point = new Real(M.ely + blh);
				point.add(part);
				point.trunc();
				iy1[M.i][M.j] = point.toInteger();
				part = new Real(M.elw1);
				part.mul(cosNext);
				point = new Real(M.elx);
				point.add(part);
				point.trunc();
				ix2[M.i][M.j] = point.toInteger();
				part = new Real(M.elh1);
				part.mul(sinNext);
				point = new Real(M.ely + blh);
				point.add(part);
				point.trunc();
				iy2[M.i][M.j] = point.toInteger();
				part = new Real(M.elw2);
				part.mul(cosPrev);
				point = new Real(M.elx);
				point.add(part);
				point.trunc();
				ix3[M.i][M.j] = point.toInteger();
				part = new Real(M.elh2);
				part.mul(sinPrev);
				point = new Real(M.ely + blh);
				point.add(part);
				point.trunc();
				iy3[M.i][M.j] = point.toInteger();
				part = new Real(M.elw2);
				part.mul(cosNext);
				point = new Real(M.elx);
				point.add(part);
				point.trunc();
				ix4[M.i][M.j] = point.toInteger();
				part = new Real(M.elh2);
				part.mul(sinNext);
				point = new Real(M.ely + blh);
				point.add(part);
				point.trunc();
				iy4[M.i][M.j] = point.toInteger();
				part = new Real(M.elh1);
				part.mul(sinNext);
				point = new Real(M.ely);
				point.add(part);
				point.trunc();
				iy5[M.i][M.j] = point.toInteger();
				part = new Real(M.elh2);
				part.mul(sinNext);
				point = new Real(M.ely);
				point.add(part);
				point.trunc();
				iy6[M.i][M.j] = point.toInteger();
				part = new Real(M.elh1);
				part.mul(sinPrev);
				point = new Real(M.ely);
				point.add(part);
				point.trunc();
				iy7[M.i][M.j] = point.toInteger();
				part = new Real(M.elh2);
				part.mul(sinPrev);
				point = new Real(M.ely);
				point.add(part);
				point.trunc();
				iy8[M.i][M.j] = point.toInteger();
				M.i++;
			}
			M.j--;
		}
		// points of the half ellipses at the bottom and top of the cylinder
		M.i = 0;
		while (10 >= M.i) {
			// Steps from 0 to π in ten equal parts, giving 11 points along half an ellipse.
			Real step = new Real("3.140000");
			step.div(new Real(10));
			step.mul(new Real(M.i));
			Real cosStep = new Real(step);
			cosStep.cos();
			Real sinStep = new Real(step);
			sinStep.sin();
			Real part = new Real(M.elw1);
			part.mul(cosStep);
			Real point = new Real(M.elx);
			point.add(part);
			point.trunc();
			// ely1 adds the sine, giving the lower, front half of the rim at the top of the
			// cylinder (16 cells above the base).
			M.elx1[M.i] = point.toInteger();
			part = new Real(M.elh1);
			part.mul(sinStep);
			point = new Real(M.ely);
			point.add(part);
			point.sub(new Real(blh * 16));
			point.trunc();
			M.ely1[M.i] = point.toInteger();
			part = new Real(M.elw1);
			part.mul(cosStep);
			point = new Real(M.elx);
			point.add(part);
			point.trunc();
			M.elx2[M.i] = point.toInteger();
			part = new Real(M.elh1);
			part.mul(sinStep);
			point = new Real(M.ely);
			point.sub(part);
			point.sub(new Real(blh * 16));
			point.trunc();
			// ely2 subtracts the sine, giving the upper, back half of the same rim.
			M.ely2[M.i] = point.toInteger();
			M.i++;
		}
		mp[1] = "\u041d\u0430\u0447\u0430\u0442\u044c";
		mp[2] = "\u0420\u0435\u043a\u043e\u0440\u0434\u044b";
		mp[3] = "\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438";
		mp[4] = "\u041e\u0431 \u0438\u0433\u0440\u0435";
		mp[5] = "\u0412\u044b\u0439\u0442\u0438";
		M.mm = 0;
		M.logo = Image.createImage("/logo.png");
		M.splash = Image.createImage("/splash.png");
		// Returns to the menu after each sub-screen or game until exit (ms 5) is chosen.
		do {
			G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
			M.mn = 1;
			// The menu opens resting on item 1, at angle 2π/5.
			Real start = new Real(M.mn);
			start.mul(new Real("3.141592"));
			start.mul(new Real(2));
			start.div(new Real(5));
			M.ang = new Real(start);
			del1 = (int) System.currentTimeMillis();
			// main menu: a carousel of items turned with left and right
			do {
				// Frame time, used to make the turn speed independent of frame rate.
				M.del2 = Math.abs((int) System.currentTimeMillis() - del1);
				del1 = (int) System.currentTimeMillis();
				ms = 0;
				G.drawImage(fon, 0, 0, Graphics.TOP | Graphics.LEFT);
				Real splashTop = new Real(70);
				splashTop.mul(M.ks);
				splashTop.trunc();
				G.drawImage(M.splash, I.getWidth() / 2 - 64, splashTop.toInteger(), Graphics.TOP | Graphics.LEFT);
				Real logoTop = new Real(24);
				logoTop.mul(M.ks);
				logoTop.trunc();
				G.drawImage(M.logo, I.getWidth() / 2 - 64, logoTop.toInteger(), Graphics.TOP | Graphics.LEFT);
				M.key = KC;
				KC = 0;
				// A new turn starts only while the carousel is idle (mm 0), and the start angle is
				// kept in ango.
				if ((((M.key != 0 ? T.getGameAction(M.key) : 0) == Canvas.LEFT) | M.key == Canvas.KEY_NUM4) & M.mm == 0) {
					M.mm = 1;
					M.ango = new Real(M.ang);
				}
				if ((((M.key != 0 ? T.getGameAction(M.key) : 0) == Canvas.RIGHT) | M.key == Canvas.KEY_NUM6) & M.mm == 0) {
					M.mm = -1;
					M.ango = new Real(M.ang);
				}
				// Selection is ignored during a turn. Exit with rk or # works at any time.
				if ((M.key == lk | M.key == Canvas.KEY_STAR) & M.mm == 0) {
					ms = M.mn;
				}
				if (M.key == rk | M.key == Canvas.KEY_POUND) {
					ms = 5;
				}
				if (M.mm != 0) {
					// The angle drops by mm*0.002*del2, so one 20 ms frame turns 0.04 rad.
					Real turn = new Real(M.mm);
					turn.mul(new Real("0.002000"));
					turn.mul(new Real(M.del2));
					Real turned = new Real(M.ang);
					turned.sub(turn);
					M.ang = new Real(turned);
					Real travel = new Real(M.ango);
					travel.sub(M.ang);
					travel.mul(new Real(100000));
					travel.trunc();
					// Both distances are scaled by 100000 before comparing, so the check works on
					// whole numbers. A full item step of 2π/5 (about 1.257 rad) takes about 628
					// ms.
					int travelled = Math.abs(travel.toInteger());
					Real sector = new Real("3.141592");
					sector.mul(new Real(2));
					sector.div(new Real(5));
					sector.mul(new Real(100000));
					// the turn stops after one item
					if (new Real(travelled).greaterThan(sector)) {
						// A left turn (mm 1) moves to the previous item and a right turn to the
						// next, wrapping between 5 and 1. The angle is then snapped to the exact
						// rest value of the new item.
						M.mn -= M.mm;
						if (M.mn > 5) {
							M.mn = 1;
						}
						if (M.mn < 1) {
							M.mn = 5;
						}
						M.mm = 0;
						Real rest = new Real(M.mn);
						rest.mul(new Real("3.141592"));
						rest.mul(new Real(2));
						rest.div(new Real(5));
						M.ang = new Real(rest);
					}
				}
				G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
				G.setColor(255, 255, 255);
				// Label mp[6-i] is placed at angle (i-1)*2π/5 + 1.57 + ang. At rest on item mn,
				// slot i = 6 - mn reaches angle 2π + 1.57, the front. For example, mn 2 gives slot
				// 4, which draws mp[2]. This is the item that a select press returns.
				M.i = 1;
				while (5 >= M.i) {
					Real theta = new Real("3.141592");
					theta.mul(new Real(M.i - 1));
					theta.div(new Real(5));
					theta.mul(new Real(2));
					theta.add(new Real("1.570000"));
					theta.add(M.ang);
					Real sinTheta = new Real(theta);
					sinTheta.sin();
					Real cosTheta = new Real(theta);
					cosTheta.cos();
					// Brightness is 0.2 + 0.4*(sin + 1), so it runs from 0.2 at the back to 1.0 at
					// the front.
					Real glow = new Real(sinTheta);
					glow.add(new Real(1));
					Real brightness = new Real("0.400000");
					brightness.mul(glow);
					Real itemShade = new Real("0.200000");
					itemShade.add(brightness);
					M.kc = new Real(itemShade);
					if (M.kc.greaterThan(new Real(1))) {
						M.kc = new Real(1);
					}
					Real tone = new Real(255);
					tone.mul(M.kc);
					tone.trunc();
					G.setColor(tone.toInteger(), tone.toInteger(), tone.toInteger());
					Real radius = new Real("1.500000");
					radius.mul(new Real(M.elw1));
					radius.mul(cosTheta);
					Real itemX = new Real(I.getWidth() / 2);
					itemX.add(radius);
					itemX.trunc();
					M.x = itemX.toInteger();
					// Labels sit 64*ks above the bottom plus half of 20*ks, and swing down by up
					// to 10*ks at the front.
					Real bottom = new Real(64);
					bottom.mul(M.ks);
					Real itemY = new Real(I.getHeight());
					itemY.sub(bottom);
					Real halfRow = new Real(20);
					halfRow.mul(M.ks);
					halfRow.div(new Real(2));
					itemY.add(halfRow);
					Real swing = new Real(20);
					swing.mul(M.ks);
					swing.div(new Real(2));
					swing.mul(sinTheta);
					itemY.add(swing);
					itemY.trunc();
					y = itemY.toInteger();
					G.drawString(mp[6 - M.i], M.x - G.getFont().stringWidth(mp[6 - M.i]) / 2, y, Graphics.TOP | Graphics.LEFT);
					M.i++;
				}
				G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				G.setColor(255, 255, 255);
				// Soft key labels are placed using twice the small font height plus 10.
				ch = G.getFont().getHeight() * 2 + 10;
				Real okLeft = new Real(M.ks);
				okLeft.mul(new Real(5));
				okLeft.trunc();
				G.drawString("\u041e\u041a", okLeft.toInteger() + 1, I.getHeight() - ch / 2 + 2, Graphics.TOP | Graphics.LEFT);
				Real exitX = new Real(I.getWidth() - G.getFont().stringWidth("\u0412\u044b\u0439\u0442\u0438"));
				Real exitPad = new Real(5);
				exitPad.mul(M.ks);
				exitX.sub(exitPad);
				exitX.trunc();
				G.drawString("\u0412\u044b\u0439\u0442\u0438", exitX.toInteger(), I.getHeight() - ch / 2 + 2, Graphics.TOP | Graphics.LEFT);
				T.repaint();
				T.serviceRepaints();
				Thread.sleep(1);
				// records screen
				if (ms == 2) {
					do {
						M.key = KC;
						KC = 0;
						G.drawImage(fon, 0, 0, Graphics.TOP | Graphics.LEFT);
						G.setColor(255, 255, 255);
						G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
						G.drawString("\u0420\u0435\u043a\u043e\u0440\u0434\u044b", I.getWidth() / 2
								- G.getFont().stringWidth("\u0420\u0435\u043a\u043e\u0440\u0434\u044b") / 2, 2, Graphics.TOP | Graphics.LEFT);
						// Rows are spaced one fifteenth of the screen height apart, starting at
						// the second step.
						M.i = 1;
						while (num >= M.i) {
							String recordLine = "" + M.i + ". " + recordname[M.i] + " - " + recordscore[M.i];
							G.drawString(recordLine, I.getWidth() / 2 - G.getFont().stringWidth(recordLine) / 2,
									(M.i + 1) * (I.getHeight() / 15), Graphics.TOP | Graphics.LEFT);
							M.i++;
						}
						ch = G.getFont().getHeight() * 2 + 10;
						// The label for the online table is drawn only when there is at least one
						// local record to send.
						if (num > 0) {
							Real recLeft = new Real(M.ks);
							recLeft.mul(new Real(5));
							recLeft.trunc();
							G.drawString("\u041e\u043d\u043b\u0430\u0439\u043d", recLeft.toInteger() + 1,
									I.getHeight() - ch / 2 + 2, Graphics.TOP | Graphics.LEFT);
						}
						Real recBack = new Real(I.getWidth() - G.getFont().stringWidth("\u041d\u0430\u0437\u0430\u0434"));
						Real recPad = new Real(5);
						recPad.mul(M.ks);
						recBack.sub(recPad);
						recBack.trunc();
						G.drawString("\u041d\u0430\u0437\u0430\u0434", recBack.toInteger(), I.getHeight() - ch / 2 + 2, Graphics.TOP | Graphics.LEFT);
						T.repaint();
						T.serviceRepaints();
						Thread.sleep(50);
						// send the best local record and show the online table
						if ((M.key == lk | M.key == Canvas.KEY_STAR) & num > 0) {
							G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE));
							ch = G.getFont().getHeight() + 5;
							// A centred box with a single line of text is drawn and shown before
							// the request blocks the loop.
							cw = G.getFont().stringWidth("\u041f\u043e\u0434\u043e\u0436\u0434\u0438\u0442\u0435...");
							G.setColor(20, 20, 20);
							Real waitCorner = new Real(15);
							waitCorner.mul(M.ks);
							waitCorner.trunc();
							int waitArc = waitCorner.toInteger();
							G.fillRoundRect(I.getWidth() / 2 - cw / 2 - 5, I.getHeight() / 2 - ch / 2 - 5, cw + 10, ch + 10,
									waitArc, waitArc);
							G.setColor(0, 0, 0);
							G.drawRoundRect(I.getWidth() / 2 - cw / 2 - 5, I.getHeight() / 2 - ch / 2 - 5, cw + 10, ch + 10,
									waitArc, waitArc);
							G.setColor(250, 250, 250);
							G.drawRoundRect(I.getWidth() / 2 - cw / 2 - 5 + 1, I.getHeight() / 2 - ch / 2 - 5, cw + 10,
									ch + 10, waitArc, waitArc);
							G.setColor(255, 255, 255);
							G.drawString("\u041f\u043e\u0434\u043e\u0436\u0434\u0438\u0442\u0435...", I.getWidth() / 2
									- G.getFont().stringWidth("\u041f\u043e\u0434\u043e\u0436\u0434\u0438\u0442\u0435...") / 2
									+ 2, I.getHeight() / 2 - ch / 2 + 2, Graphics.TOP | Graphics.LEFT);
							T.repaint();
							T.serviceRepaints();
							// The info field joins the platform property (empty when absent), the
							// screen size and the colour count.
							String info = System.getProperty("microedition.platform");
							if (info == null) {
								info = "";
							}
							M.tmp = info + ", " + I.getWidth() + ", " + I.getHeight() + ", "
									+ Display.getDisplay(FW.fw).numColors();
							// One connection is opened and then closed after two seconds, before a
							// second connection carries the request.
							Lib_proweb.open("http://scores.example/rotetris/score.php");
							Thread.sleep(2000);
							Lib_proweb.close();
							Lib_proweb.open("http://scores.example/rotetris/score.php");
							Lib_proweb.set_method("POST");
							Lib_proweb.set_property("Accept", "*/*");
							Lib_proweb.set_property("Content-Type", "application/x-www-form-urlencoded");
							// Only the first local record (the highest score) is sent, together
							// with the player id.
							Lib_proweb.set_body("info=" + M.tmp + "&id=" + M.id + "&name=" + recordname[1] + "&score="
									+ recordscore[1]);
							M.rc = Lib_proweb.request();
							onlinescore = Lib_proweb.get_data();
							Lib_proweb.close();
							G.drawImage(fon, 0, 0, Graphics.TOP | Graphics.LEFT);
							T.repaint();
							T.serviceRepaints();
							if (M.rc == HttpConnection.HTTP_OK) {
								// reply: position;count;name;score;...
								Lib_parse.line(onlinescore, ";");
								M.pl = S.parseInt(Lib_parse.get(0));
								numt = S.parseInt(Lib_parse.get(1));
								// The count is capped at 12 to fit the 13-slot arrays.
								if (numt > onlname.length - 1) {
									numt = onlname.length - 1;
								}
								M.i = 1;
								while (numt >= M.i) {
									onlname[M.i] = Lib_parse.get(M.i * 2);
									onlscore[M.i] = Lib_parse.get(M.i * 2 + 1);
									M.i++;
								}
								G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
								String position = "\u0412\u0430\u0448\u0430 \u043f\u043e\u0437\u0438\u0446\u0438\u044f: " + M.pl;
								G.drawString(position, I.getWidth() / 2 - G.getFont().stringWidth(position) / 2, 2, Graphics.TOP | Graphics.LEFT);
								G.drawString("\u041e\u043d\u043b\u0430\u0439\u043d-\u0442\u0430\u0431\u043b\u0438\u0446\u0430",
										I.getWidth() / 2 - G.getFont()
										.stringWidth("\u041e\u043d\u043b\u0430\u0439\u043d-\u0442\u0430\u0431\u043b\u0438\u0446\u0430")
										/ 2, I.getHeight() / 15, Graphics.TOP | Graphics.LEFT);
								M.i = 1;
								while (numt >= M.i) {
									String onlineLine = "" + M.i + ". " + onlname[M.i] + " - " + onlscore[M.i];
									G.drawString(onlineLine, I.getWidth() / 2 - G.getFont().stringWidth(onlineLine) / 2,
											(M.i + 1) * (I.getHeight() / 15), Graphics.TOP | Graphics.LEFT);
									M.i++;
								}
								ch = G.getFont().getHeight() * 2 + 10;
								Real onlBack = new Real(I.getWidth()
										- G.getFont().stringWidth("\u041d\u0430\u0437\u0430\u0434"));
								Real onlPad = new Real(5);
								onlPad.mul(M.ks);
								onlBack.sub(onlPad);
								onlBack.trunc();
								G.drawString("\u041d\u0430\u0437\u0430\u0434", onlBack.toInteger(),
										I.getHeight() - ch / 2 + 2, Graphics.TOP | Graphics.LEFT);
								T.repaint();
								T.serviceRepaints();
							}
							// The table, or a blank background if the request failed, stays until
							// rk or # is pressed.
							do {
								M.key = KC;
								KC = 0;
								Thread.sleep(50);
							} while (!(M.key == rk | M.key == Canvas.KEY_POUND));
							// After a failure the status code is shown in a box that stays until
							// lk or * is pressed.
							if (M.rc != HttpConnection.HTTP_OK) {
								G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE));
								ch = G.getFont().getHeight() + 5;
								String error = "\u041e\u0448\u0438\u0431\u043a\u0430 " + M.rc;
								cw = G.getFont().stringWidth(error);
								G.setColor(20, 20, 20);
								Real errCorner = new Real(15);
								errCorner.mul(M.ks);
								errCorner.trunc();
								int errArc = errCorner.toInteger();
								G.fillRoundRect(I.getWidth() / 2 - cw / 2 - 5, I.getHeight() / 2 - ch / 2 - 5, cw + 10,
										ch + 10, errArc, errArc);
								G.setColor(0, 0, 0);
								G.drawRoundRect(I.getWidth() / 2 - cw / 2 - 5, I.getHeight() / 2 - ch / 2 - 5, cw + 10,
										ch + 10, errArc, errArc);
								G.setColor(250, 250, 250);
								G.drawRoundRect(I.getWidth() / 2 - cw / 2 - 5 + 1, I.getHeight() / 2 - ch / 2 - 5, cw + 10,
										ch + 10, errArc, errArc);
								G.setColor(255, 255, 255);
								G.drawString(error, I.getWidth() / 2 - G.getFont().stringWidth(error) / 2 + 2,
										I.getHeight() / 2 - ch / 2 + 2, Graphics.TOP | Graphics.LEFT);
								G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
								Real errLeft = new Real(M.ks);
								errLeft.mul(new Real(5));
								errLeft.trunc();
								G.drawString("\u041e\u041a", errLeft.toInteger() + 1, I.getHeight() - ch / 2 + 2, Graphics.TOP | Graphics.LEFT);
								T.repaint();
								T.serviceRepaints();
								do {
									M.key = KC;
									KC = 0;
									Thread.sleep(50);
								} while (!(M.key == lk | M.key == Canvas.KEY_STAR));
							}
							// Takes any press made while waiting, so the outer records loop sees
							// it.
							M.key = KC;
							KC = 0;
						}
					} while (!(M.key == rk | M.key == Canvas.KEY_POUND));
				}
				// settings screen
				if (ms == 3) {
					do {
						M.key = KC;
						KC = 0;
						// lk or * flips the setting between 1 and 0; the following check wraps 2
						// back to 0.
						if (M.key == lk | M.key == Canvas.KEY_STAR) {
							M.tp++;
						}
						if (M.tp > 1) {
							M.tp = 0;
						}
						// Leaving the screen rewrites the store with the current value, so a later
						// start loads it.
						if (M.key == rk | M.key == Canvas.KEY_POUND) {
							RS.delete("tp");
							M.rs = RS.open("tp");
							RS.add(M.rs, "" + M.tp);
							RS.close(M.rs);
						}
						G.drawImage(fon, 0, 0, Graphics.TOP | Graphics.LEFT);
						G.setColor(255, 255, 255);
						G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
						G.drawString("\u041d\u0430\u0439\u0441\u0442\u0440\u043e\u0439\u043a\u0438", I.getWidth() / 2
								- G.getFont().stringWidth("\u041d\u0430\u0439\u0441\u0442\u0440\u043e\u0439\u043a\u0438") / 2,
								2, Graphics.TOP | Graphics.LEFT);
						ch = G.getFont().getHeight() * 2 + 10;
						Real setLeft = new Real(M.ks);
						setLeft.mul(new Real(5));
						setLeft.trunc();
						G.drawString("\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c", setLeft.toInteger() + 1,
								I.getHeight() - ch / 2 + 2, Graphics.TOP | Graphics.LEFT);
						Real setBack = new Real(I.getWidth() - G.getFont().stringWidth("\u041d\u0430\u0437\u0430\u0434"));
						Real setPad = new Real(5);
						setPad.mul(M.ks);
						setBack.sub(setPad);
						setBack.trunc();
						G.drawString("\u041d\u0430\u0437\u0430\u0434", setBack.toInteger(), I.getHeight() - ch / 2 + 2, Graphics.TOP | Graphics.LEFT);
						G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
						// The state label is chosen from tp and drawn centred.
						if (M.tp == 0) {
							M.tmp = "\u0412\u044b\u043a\u043b.";
						}
						if (M.tp == 1) {
							M.tmp = "\u0412\u043a\u043b.";
						}
						ch = G.getFont().getHeight();
						String reflections = "\u041e\u0442\u0440\u0430\u0436\u0435\u043d\u0438\u044f " + M.tmp;
						G.drawString(reflections, I.getWidth() / 2 - G.getFont().stringWidth(reflections) / 2,
								I.getHeight() / 2 - ch / 2, Graphics.TOP | Graphics.LEFT);
						T.repaint();
						T.serviceRepaints();
						Thread.sleep(50);
					} while (!(M.key == rk | M.key == Canvas.KEY_POUND));
				}
				// about screen
				if (ms == 4) {
					// Shows the logo and fixed lines of text until rk or # is pressed.
					do {
						M.key = KC;
						KC = 0;
						G.drawImage(fon, 0, 0, Graphics.TOP | Graphics.LEFT);
						G.setColor(255, 255, 255);
						G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
						ch = G.getFont().getHeight() * 2 + 10;
						Real aboutBack = new Real(I.getWidth() - G.getFont().stringWidth("\u041d\u0430\u0437\u0430\u0434"));
						Real aboutPad = new Real(5);
						aboutPad.mul(M.ks);
						aboutBack.sub(aboutPad);
						aboutBack.trunc();
						G.drawString("\u041d\u0430\u0437\u0430\u0434", aboutBack.toInteger(), I.getHeight() - ch / 2 + 2,
								Graphics.TOP | Graphics.LEFT);
						G.drawImage(M.logo, I.getWidth() / 2 - 64, I.getHeight() / 12 - 16, Graphics.TOP | Graphics.LEFT);
						G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
						G.drawString("\u0412\u0435\u0440\u0441\u0438\u044f 1.00", I.getWidth() / 2
								- G.getFont().stringWidth("\u0412\u0435\u0440\u0441\u0438\u044f 1.00") / 2,
								I.getHeight() / 12 + 32, Graphics.TOP | Graphics.LEFT);
						G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
						G.drawString("\u041d\u0430\u043f\u0438\u0441\u0430\u043d\u0430 \u043d\u0430 Midlet Pascal 2.02.",
								I.getWidth() / 2 - G.getFont()
								.stringWidth("\u041d\u0430\u043f\u0438\u0441\u0430\u043d\u0430 \u043d\u0430 Midlet Pascal 2.02.")
								/ 2, I.getHeight() / 12 * 2 + 32, Graphics.TOP | Graphics.LEFT);
						G.drawString("\u0421\u043f\u0430\u0441\u0438\u0431\u043e \u0440\u0430\u0437\u0440\u0430\u0431\u043e\u0442\u0447\u0438\u043a\u0430\u043c \u0431\u0438\u0431\u043b\u0438\u043e\u0442\u0435\u043a,",
								I.getWidth() / 2 - G.getFont()
								.stringWidth("\u0421\u043f\u0430\u0441\u0438\u0431\u043e \u0440\u0430\u0437\u0440\u0430\u0431\u043e\u0442\u0447\u0438\u043a\u0430\u043c \u0431\u0438\u0431\u043b\u0438\u043e\u0442\u0435\u043a,")
								/ 2, I.getHeight() / 12 * 3 + 32, Graphics.TOP | Graphics.LEFT);
						G.drawString("\u0430 \u0442\u0430\u043a\u0436\u0435 Helper \u0437\u0430 \u043f\u043e\u043c\u043e\u0449\u044c.",
								I.getWidth() / 2 - G.getFont()
								.stringWidth("\u0430 \u0442\u0430\u043a\u0436\u0435 Helper \u0437\u0430 \u043f\u043e\u043c\u043e\u0449\u044c.")
								/ 2, I.getHeight() / 12 * 4 + 32, Graphics.TOP | Graphics.LEFT);
						G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
						G.setColor(0, 255, 0);
						G.drawString("DEVTEAM", I.getWidth() / 2 - G.getFont().stringWidth("DEVTEAM") / 2,
								I.getHeight() / 12 * 6 + 32, Graphics.TOP | Graphics.LEFT);
						G.setColor(255, 255, 255);
						G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
						G.drawString("scores.example/rotetris", I.getWidth() / 2
								- G.getFont().stringWidth("scores.example/rotetris") / 2, I.getHeight() / 12 * 7 + 32, Graphics.TOP | Graphics.LEFT);
						G.drawString("devteam@scores.example", I.getWidth() / 2
								- G.getFont().stringWidth("devteam@scores.example") / 2, I.getHeight() / 12 * 8 + 32, Graphics.TOP | Graphics.LEFT);
						G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
						G.drawString("\u0421\u0430\u0440\u0430\u043d\u0441\u043a 2010", I.getWidth() / 2
								- G.getFont().stringWidth("\u0421\u0430\u0440\u0430\u043d\u0441\u043a 2010") / 2,
								I.getHeight() / 12 * 9 + 32, Graphics.TOP | Graphics.LEFT);
						T.repaint();
						T.serviceRepaints();
						Thread.sleep(50);
					} while (!(M.key == rk | M.key == Canvas.KEY_POUND));
				}
			} while (!(ms == 1 | ms == 5));
			// the game itself
			if (ms == 1) {
				cline = 0;
				gameover = 0;
				M.score = 0;
				G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				// Empties the 16x16 play area. Cells outside it are not touched.
				M.i = 1;
				while (16 >= M.i) {
					M.j = 1;
					while (16 >= M.j) {
						field[M.i][M.j] = 0;
						M.j++;
					}
					M.i++;
				}
				// q and gameover are both 0 here, so the frame loop starts running.
				q = 0;
				additem();
				do {
					count = 0;
					M.key = KC;
					KC = 0;
					// Input is handled once per frame and only for the key taken from KC this
					// frame.
					if (((M.key != 0 ? T.getGameAction(M.key) : 0) == Canvas.UP) | M.key == Canvas.KEY_NUM2) {
						rotate();
					}
					// Each move is tried and then undone if checkposition reports an overlap.
					if (((M.key != 0 ? T.getGameAction(M.key) : 0) == Canvas.LEFT) | M.key == Canvas.KEY_NUM4) {
						itemx--;
						if (checkposition() == -1) {
							itemx++;
						}
					}
					if (((M.key != 0 ? T.getGameAction(M.key) : 0) == Canvas.RIGHT) | M.key == Canvas.KEY_NUM6) {
						itemx++;
						if (checkposition() == -1) {
							itemx--;
						}
					}
					// drop the piece down at once
					if (((M.key != 0 ? T.getGameAction(M.key) : 0) == Canvas.DOWN) | M.key == Canvas.KEY_NUM8) {
						// The piece drops until it overlaps, then steps back to the last row where
						// it fit.
						do {
							itemy++;
						} while (checkposition() != -1);
						if (checkposition() == -1) {
							itemy--;
						}
					}
					// Keeps itemx in 0..15, so the landing code below never sees itemx + i below
					// 1.
					if (itemx > 16 - 1) {
						itemx = 0;
					}
					if (itemx < 0) {
						itemx = 16 - 1;
					}
					G.drawImage(fon, 0, 0, Graphics.TOP | Graphics.LEFT);
					G.setColor(204, 204, 204);
					M.i = 1;
					// The back half of the top rim is drawn before the cells, so cells cover it.
					while (10 >= M.i) {
						G.drawLine(M.elx2[M.i - 1], M.ely2[M.i - 1], M.elx2[M.i], M.ely2[M.i]);
						M.i++;
					}
					G.setColor(0, 0, 0);
					// The full base ellipse at ely is drawn in black.
					G.drawArc(M.elx - M.elw1, M.ely - M.elh1, M.elw1 * 2, M.elh1 * 2, 0, 360);
					// reflection of the lowest rows
					if (M.tp == 1) {
						// The lowest three heights are drawn from height 3 down to 1, before the
						// real cells.
						M.j = 3;
						while (1 <= M.j) {
							M.i = 1;
							while (16 >= M.i) {
								M.c = sort[M.i];
								// Screen position c shows field column c + itemx (wrapped above
								// 16), so moving the piece turns the board under it.
								b = M.c + itemx;
								if (b > 16) {
									b -= 16;
								}
								if (field[b][16 - M.j + 1] != 0) {
									// Shifting height j down by blh*(2j - 1) mirrors it about the
									// base line; for example, j=2 moves it down three cells.
									k = blh * (M.j * 2 - 1);
									M.kc = new Real(kco[M.i][M.j]);
									drawblock();
								}
								M.i++;
							}
							M.j--;
						}
					}
					// k must be 0 again before the real cells are drawn, because drawblock adds it
					// to every y.
					k = 0;
					M.j = 1;
					// Heights go from the bottom up, and slots from the back to the front within
					// each height, so later cells paint over earlier ones.
					while (16 >= M.j) {
						M.i = 1;
						while (16 >= M.i) {
							M.c = sort[M.i];
							b = M.c + itemx;
							if (b > 16) {
								b -= 16;
							}
							if (field[b][16 - M.j + 1] != 0) {
								count++;
								M.kc = new Real(kcm[M.i][M.j]);
								drawblock();
							}
							M.i++;
						}
						M.j++;
					}
					// the falling piece
					M.j = 4;
					while (1 <= M.j) {
						M.i = 1;
						while (4 >= M.i) {
							M.c = items[M.i];
							if (item[M.c][M.j] != 0) {
								count++;
								// b is the height from the bottom of the piece's row 4. At itemy
								// 12, row 4 is field row 16, so b is 1.
								b = 16 - itemy - 3;
								Real across = new Real("0.600000");
								across.mul(new Real(M.i + 16 - 4));
								across.div(new Real(16));
								Real pieceShade = new Real("0.400000");
								pieceShade.add(across);
								Real depth = new Real("0.300000");
								depth.mul(new Real(4 - M.j + b));
								depth.div(new Real(16));
								Real depthShade = new Real("0.700000");
								depthShade.add(depth);
								pieceShade.mul(depthShade);
								M.kc = new Real(pieceShade);
								// The shade can pass 1 (up to 1.3 at the top), so it is capped.
								if (M.kc.greaterThan(new Real(1))) {
									M.kc = new Real(1);
								}
								// Converted to a pixel lift. With b 1 and j 4 the lift is blh,
								// which brings the points from ely + blh up to ely, the field's
								// bottom row.
								b = blh * (4 - M.j + b);
								int cell = item[M.c][M.j];
								Real tone;
								int r;
								int g;
								int bl;
								// Front slot 1 (position 1) also shows its side on the next edge
								// at half brightness, like drawblock. Slot 4 shows its side on the
								// previous edge. The middle slots show only the outer face.
								if (M.c == 1) {
									tone = new Real(red[cell]);
									tone.mul(M.kc);
									tone.mul(new Real("0.500000"));
									tone.trunc();
									r = tone.toInteger();
									tone = new Real(green[cell]);
									tone.mul(M.kc);
									tone.mul(new Real("0.500000"));
									tone.trunc();
									g = tone.toInteger();
									tone = new Real(blue[cell]);
									tone.mul(M.kc);
									tone.mul(new Real("0.500000"));
									tone.trunc();
									bl = tone.toInteger();
									G.setColor(r, g, bl);
									Lib_gfx.filltriangle(ix2[M.i][M.j], iy5[M.i][M.j] - b, ix2[M.i][M.j],
											iy2[M.i][M.j] - b, ix4[M.i][M.j], iy6[M.i][M.j] - b);
									Lib_gfx.filltriangle(ix2[M.i][M.j], iy2[M.i][M.j] - b, ix4[M.i][M.j],
											iy4[M.i][M.j] - b, ix4[M.i][M.j], iy6[M.i][M.j] - b);
									tone = new Real(red[cell]);
									tone.mul(M.kc);
									tone.mul(new Real("0.800000"));
									tone.trunc();
									r = tone.toInteger();
									tone = new Real(green[cell]);
									tone.mul(M.kc);
									tone.mul(new Real("0.800000"));
									tone.trunc();
									g = tone.toInteger();
									tone = new Real(blue[cell]);
									tone.mul(M.kc);
									tone.mul(new Real("0.800000"));
									tone.trunc();
									bl = tone.toInteger();
									G.setColor(r, g, bl);
									Lib_gfx.filltriangle(ix1[M.i][M.j], iy7[M.i][M.j] - b, ix2[M.i][M.j],
											iy5[M.i][M.j] - b, ix1[M.i][M.j], iy1[M.i][M.j] - b);
									Lib_gfx.filltriangle(ix2[M.i][M.j], iy5[M.i][M.j] - b, ix2[M.i][M.j],
											iy2[M.i][M.j] - b, ix1[M.i][M.j], iy1[M.i][M.j] - b);
								}
								if (M.c == 2) {
									tone = new Real(red[cell]);
									tone.mul(M.kc);
									tone.mul(new Real("0.800000"));
									tone.trunc();
									r = tone.toInteger();
									tone = new Real(green[cell]);
									tone.mul(M.kc);
									tone.mul(new Real("0.800000"));
									tone.trunc();
									g = tone.toInteger();
									tone = new Real(blue[cell]);
									tone.mul(M.kc);
									tone.mul(new Real("0.800000"));
									tone.trunc();
									bl = tone.toInteger();
									G.setColor(r, g, bl);
									Lib_gfx.filltriangle(ix1[M.i][M.j], iy7[M.i][M.j] - b, ix2[M.i][M.j],
											iy5[M.i][M.j] - b, ix1[M.i][M.j], iy1[M.i][M.j] - b);
									Lib_gfx.filltriangle(ix2[M.i][M.j], iy5[M.i][M.j] - b, ix2[M.i][M.j],
											iy2[M.i][M.j] - b, ix1[M.i][M.j], iy1[M.i][M.j] - b);
								}
								if (M.c == 3) {
									tone = new Real(red[cell]);
									tone.mul(M.kc);
									tone.mul(new Real("0.800000"));
									tone.trunc();
									r = tone.toInteger();
									tone = new Real(green[cell]);
									tone.mul(M.kc);
									tone.mul(new Real("0.800000"));
									tone.trunc();
									g = tone.toInteger();
									tone = new Real(blue[cell]);
									tone.mul(M.kc);
									tone.mul(new Real("0.800000"));
									tone.trunc();
									bl = tone.toInteger();
									G.setColor(r, g, bl);
									Lib_gfx.filltriangle(ix1[M.i][M.j], iy7[M.i][M.j] - b, ix2[M.i][M.j],
											iy5[M.i][M.j] - b, ix1[M.i][M.j], iy1[M.i][M.j] - b);
									Lib_gfx.filltriangle(ix2[M.i][M.j], iy5[M.i][M.j] - b, ix2[M.i][M.j],
											iy2[M.i][M.j] - b, ix1[M.i][M.j], iy1[M.i][M.j] - b);
								}
								if (M.c == 4) {
									tone = new Real(red[cell]);
									tone.mul(M.kc);
									tone.mul(new Real("0.500000"));
									tone.trunc();
									r = tone.toInteger();
									tone = new Real(green[cell]);
									tone.mul(M.kc);
									tone.mul(new Real("0.500000"));
									tone.trunc();
									g = tone.toInteger();
									tone = new Real(blue[cell]);
									tone.mul(M.kc);
									tone.mul(new Real("0.500000"));
									tone.trunc();
									bl = tone.toInteger();
									G.setColor(r, g, bl);
									Lib_gfx.filltriangle(ix1[M.i][M.j], iy7[M.i][M.j] - b, ix1[M.i][M.j],
											iy1[M.i][M.j] - b, ix3[M.i][M.j], iy8[M.i][M.j] - b);
									Lib_gfx.filltriangle(ix1[M.i][M.j], iy1[M.i][M.j] - b, ix3[M.i][M.j],
											iy3[M.i][M.j] - b, ix3[M.i][M.j], iy8[M.i][M.j] - b);
									tone = new Real(red[cell]);
									tone.mul(M.kc);
									tone.mul(new Real("0.800000"));
									tone.trunc();
									r = tone.toInteger();
									tone = new Real(green[cell]);
									tone.mul(M.kc);
									tone.mul(new Real("0.800000"));
									tone.trunc();
									g = tone.toInteger();
									tone = new Real(blue[cell]);
									tone.mul(M.kc);
									tone.mul(new Real("0.800000"));
									tone.trunc();
									bl = tone.toInteger();
									G.setColor(r, g, bl);
									Lib_gfx.filltriangle(ix1[M.i][M.j], iy7[M.i][M.j] - b, ix2[M.i][M.j],
											iy5[M.i][M.j] - b, ix1[M.i][M.j], iy1[M.i][M.j] - b);
									Lib_gfx.filltriangle(ix2[M.i][M.j], iy5[M.i][M.j] - b, ix2[M.i][M.j],
											iy2[M.i][M.j] - b, ix1[M.i][M.j], iy1[M.i][M.j] - b);
								}
								// top face when no cell lies above
								if (item[M.c][M.j - 1] == 0) {
									tone = new Real(red[cell]);
									tone.mul(M.kc);
									tone.trunc();
									r = tone.toInteger();
									tone = new Real(green[cell]);
									tone.mul(M.kc);
									tone.trunc();
									g = tone.toInteger();
									tone = new Real(blue[cell]);
									tone.mul(M.kc);
									tone.trunc();
									bl = tone.toInteger();
									G.setColor(r, g, bl);
									Lib_gfx.filltriangle(ix1[M.i][M.j], iy7[M.i][M.j] - b, ix2[M.i][M.j],
											iy5[M.i][M.j] - b, ix3[M.i][M.j], iy8[M.i][M.j] - b);
									Lib_gfx.filltriangle(ix2[M.i][M.j], iy5[M.i][M.j] - b, ix4[M.i][M.j],
											iy6[M.i][M.j] - b, ix3[M.i][M.j], iy8[M.i][M.j] - b);
								}
							}
							M.i++;
						}
						M.j--;
					}
					// side edges of the cylinder, lighter towards the top
					G.setColor(0, 0, 0);
					M.i = 1;
					while (16 >= M.i) {
						Real edgeShade = new Real("0.800000");
						edgeShade.mul(new Real(M.i));
						edgeShade.div(new Real(16));
						M.kc = new Real(edgeShade);
						Real edgeTone = new Real(M.kc);
						edgeTone.mul(new Real(255));
						edgeTone.trunc();
						G.setColor(edgeTone.toInteger(), edgeTone.toInteger(), edgeTone.toInteger());
						G.drawLine(M.elx - M.elw1, M.ely - M.elh1 - blh * (M.i - 2) + 3, M.elx - M.elw1,
								M.ely - M.elh1 - blh * (M.i - 1) + 3);
						G.drawLine(M.elx + M.elw1, M.ely - M.elh1 - blh * (M.i - 2) + 3, M.elx + M.elw1,
								M.ely - M.elh1 - blh * (M.i - 1) + 3);
						M.i++;
					}
					M.i = 1;
					// The front half of the top rim is drawn after the cells, in the grey left
					// from the last edge segment.
					while (10 >= M.i) {
						G.drawLine(M.elx1[M.i - 1], M.ely1[M.i - 1], M.elx1[M.i], M.ely1[M.i]);
						M.i++;
					}
					// Delay per row in ms: 900 at level 1 and 100 at level 9. In the first frame
					// of a game the level can still be 0, which gives 1000.
					speed = (10 - M.level) * 100;
					if (Math.abs((int) System.currentTimeMillis() - del1) > speed) {
						itemy++;
						del1 = (int) System.currentTimeMillis();
					}
					// the piece has landed: copy it into the field
					if (checkposition() == -1) {
						// The piece is moved back to the last row where it fit before its cells
						// are written.
						itemy--;
						M.i = 1;
						while (4 >= M.i) {
							M.j = 1;
							while (4 >= M.j) {
								// Cells above row 1 are not written, and columns past 16 wrap to
								// the start.
								if ((item[M.i][M.j] != 0) & (M.i + itemx <= 16) & (M.j + itemy > 0)) {
									field[itemx + M.i][itemy + M.j] = item[M.i][M.j];
								}
								if ((item[M.i][M.j] != 0) & (M.i + itemx > 16) & (M.j + itemy > 0)) {
									field[itemx + M.i - 16][itemy + M.j] = item[M.i][M.j];
								}
								// Any filled cell still above row 1 at landing ends the game.
								if ((item[M.i][M.j] != 0) & (M.j + itemy < 1)) {
									gameover = 1;
								}
								M.j++;
							}
							M.i++;
						}
						if (itemy < -1) {
							gameover = 1;
						}
						// The next piece starts at itemy -4 and keeps the current itemx.
						additem();
					}
					// Runs every frame; it scores only when it finds full rows.
					removeline();
					// The level is recomputed each frame from the thresholds. For example, 30
					// cleared lines give level 4.
					M.level = 1;
					if (cline > 5) {
						M.level = 2;
					}
					if (cline > 10) {
						M.level = 3;
					}
					if (cline > 25) {
						M.level = 4;
					}
					if (cline > 50) {
						M.level = 5;
					}
					if (cline > 100) {
						M.level = 6;
					}
					if (cline > 250) {
						M.level = 7;
					}
					if (cline > 500) {
						M.level = 8;
					}
					if (cline > 1000) {
						M.level = 9;
					}
					G.setColor(255, 255, 255);
					// score padded with zeros, then the level
					M.tmp = "" + M.score + " [" + M.level + "]";
					// Each threshold the score is below adds one zero, padding it to 7 digits: 42
					// becomes "0000042 [1]".
					if (M.score < 10) {
						M.tmp = "0" + M.tmp;
					}
					if (M.score < 100) {
						M.tmp = "0" + M.tmp;
					}
					if (M.score < 1000) {
						M.tmp = "0" + M.tmp;
					}
					if (M.score < 10000) {
						M.tmp = "0" + M.tmp;
					}
					if (M.score < 100000) {
						M.tmp = "0" + M.tmp;
					}
					if (M.score < 1000000) {
						M.tmp = "0" + M.tmp;
					}
					G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
					G.drawString(M.tmp, I.getWidth() / 2 - G.getFont().stringWidth(M.tmp) / 2, 0, Graphics.TOP | Graphics.LEFT);
					G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
					ch = G.getFont().getHeight() * 2 + 10;
					Real hudLeft = new Real(M.ks);
					hudLeft.mul(new Real(5));
					hudLeft.trunc();
					G.drawString("\u041f\u0430\u0443\u0437\u0430", hudLeft.toInteger() + 1, I.getHeight() - ch / 2 + 2, Graphics.TOP | Graphics.LEFT);
					Real hudExit = new Real(I.getWidth() - G.getFont().stringWidth("\u0412\u044b\u0439\u0442\u0438"));
					Real hudPad = new Real(5);
					hudPad.mul(M.ks);
					hudExit.sub(hudPad);
					hudExit.trunc();
					G.drawString("\u0412\u044b\u0439\u0442\u0438", hudExit.toInteger(), I.getHeight() - ch / 2 + 2, Graphics.TOP | Graphics.LEFT);
					// pause until any key is pressed
					if (M.key == lk | M.key == Canvas.KEY_STAR) {
						do {
							M.key = KC;
							KC = 0;
							G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE));
							ch = G.getFont().getHeight() * 2 + 10;
							cw = G.getFont().stringWidth("\u041d\u0430\u0436\u043c\u0438\u0442\u0435");
							if (G.getFont().stringWidth("\u043b\u044e\u0431\u0443\u044e \u043a\u043d\u043e\u043f\u043a\u0443.") > cw) {
								cw = G.getFont().stringWidth("\u043b\u044e\u0431\u0443\u044e \u043a\u043d\u043e\u043f\u043a\u0443.");
							}
							G.setColor(20, 20, 20);
							Real pauseCorner = new Real(15);
							pauseCorner.mul(M.ks);
							pauseCorner.trunc();
							int pauseArc = pauseCorner.toInteger();
							G.fillRoundRect(I.getWidth() / 2 - cw / 2 - 5, I.getHeight() / 2 - ch / 2 - 5, cw + 10, ch + 10,
									pauseArc, pauseArc);
							G.setColor(0, 0, 0);
							G.drawRoundRect(I.getWidth() / 2 - cw / 2 - 5, I.getHeight() / 2 - ch / 2 - 5, cw + 10, ch + 10,
									pauseArc, pauseArc);
							G.setColor(250, 250, 250);
							G.drawRoundRect(I.getWidth() / 2 - cw / 2 - 5 + 1, I.getHeight() / 2 - ch / 2 - 5, cw + 10,
									ch + 10, pauseArc, pauseArc);
							G.setColor(255, 255, 255);
							G.drawString("\u041d\u0430\u0436\u043c\u0438\u0442\u0435", I.getWidth() / 2
									- G.getFont().stringWidth("\u041d\u0430\u0436\u043c\u0438\u0442\u0435") / 2 + 2,
									I.getHeight() / 2 - ch / 2 + 2, Graphics.TOP | Graphics.LEFT);
							G.drawString("\u043b\u044e\u0431\u0443\u044e \u043a\u043d\u043e\u043f\u043a\u0443.", I.getWidth() / 2
									- G.getFont().stringWidth("\u043b\u044e\u0431\u0443\u044e \u043a\u043d\u043e\u043f\u043a\u0443.")
									/ 2 + 2, I.getHeight() / 2 + 2, Graphics.TOP | Graphics.LEFT);
							T.repaint();
							T.serviceRepaints();
							Thread.sleep(10);
						} while (M.key == 0);
					}
					// Leaving ends the loop after this frame without the game over screen or any
					// record check.
					if (M.key == rk | M.key == Canvas.KEY_POUND) {
						q = 1;
					}
					T.repaint();
					T.serviceRepaints();
					Thread.sleep(10);
					// The final score box stays until lk or * is pressed.
					if (gameover == 1) {
						G.drawImage(fon, 0, 0, Graphics.TOP | Graphics.LEFT);
						G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE));
						ch = G.getFont().getHeight() * 2 + 10;
						cw = G.getFont().stringWidth("\u0418\u0433\u0440\u0430 \u043e\u043a\u043e\u043d\u0447\u0435\u043d\u0430");
						String points = "\u041e\u0447\u043a\u0438: " + M.score;
						if (G.getFont().stringWidth(points) > cw) {
							cw = G.getFont().stringWidth(points);
						}
						G.setColor(20, 20, 20);
						Real overCorner = new Real(15);
						overCorner.mul(M.ks);
						overCorner.trunc();
						int overArc = overCorner.toInteger();
						G.fillRoundRect(I.getWidth() / 2 - cw / 2 - 5, I.getHeight() / 2 - ch / 2 - 5, cw + 10, ch + 10,
								overArc, overArc);
						G.setColor(0, 0, 0);
						G.drawRoundRect(I.getWidth() / 2 - cw / 2 - 5, I.getHeight() / 2 - ch / 2 - 5, cw + 10, ch + 10,
								overArc, overArc);
						G.setColor(250, 250, 250);
						G.drawRoundRect(I.getWidth() / 2 - cw / 2 - 5 + 1, I.getHeight() / 2 - ch / 2 - 5, cw + 10,
								ch + 10, overArc, overArc);
						G.setColor(255, 255, 255);
						G.drawString("\u0418\u0433\u0440\u0430 \u043e\u043a\u043e\u043d\u0447\u0435\u043d\u0430", I.getWidth() / 2
								- G.getFont().stringWidth("\u0418\u0433\u0440\u0430 \u043e\u043a\u043e\u043d\u0447\u0435\u043d\u0430")
								/ 2 + 2, I.getHeight() / 2 - ch / 2 + 2, Graphics.TOP | Graphics.LEFT);
						G.drawString(points, I.getWidth() / 2 - G.getFont().stringWidth(points) / 2 + 2,
								I.getHeight() / 2 + 2, Graphics.TOP | Graphics.LEFT);
						G.setColor(255, 255, 255);
						G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
						ch = G.getFont().getHeight() * 2 + 10;
						Real overOk = new Real(5);
						overOk.mul(M.ks);
						overOk.trunc();
						G.drawString("OK", overOk.toInteger(), I.getHeight() - ch / 2 + 2, Graphics.TOP | Graphics.LEFT);
						do {
							M.key = KC;
							KC = 0;
							T.repaint();
							T.serviceRepaints();
							Thread.sleep(50);
						} while (!(M.key == lk | M.key == Canvas.KEY_STAR));
						// new record: enter a name on a 6x6 grid of letters and digits
						if (S.parseInt(recordscore[10]) < M.score) {
							cx = 1;
							cy = 1;
							M.tmp = "";
							do {
								G.drawImage(fon, 0, 0, Graphics.TOP | Graphics.LEFT);
								M.key = KC;
								KC = 0;
								if (((M.key != 0 ? T.getGameAction(M.key) : 0) == Canvas.LEFT) | M.key == Canvas.KEY_NUM4) {
									cx--;
									if (cx < 1) {
										cx = 6;
									}
								}
								if (((M.key != 0 ? T.getGameAction(M.key) : 0) == Canvas.RIGHT) | M.key == Canvas.KEY_NUM6) {
									cx++;
									if (cx > 6) {
										cx = 1;
									}
								}
								if (((M.key != 0 ? T.getGameAction(M.key) : 0) == Canvas.UP) | M.key == Canvas.KEY_NUM2) {
									cy--;
									if (cy < 1) {
										cy = 6;
									}
								}
								if (((M.key != 0 ? T.getGameAction(M.key) : 0) == Canvas.DOWN) | M.key == Canvas.KEY_NUM8) {
									cy++;
									if (cy > 6) {
										cy = 1;
									}
								}
								// Cell n = 6*(cy-1) + cx runs from 1 to 36. n 1..26 gives
								// character 64 + n, the letters A..Z. n 27..36 gives 21 + n, the
								// digits 0..9; for example, cx 3 and cy 5 give n 27, which is '0'.
								// Names are capped at 20 characters.
								if ((((M.key != 0 ? T.getGameAction(M.key) : 0) == Canvas.FIRE) | M.key == Canvas.KEY_NUM5)
										& M.tmp.length() < 20) {
									if (6 * (cy - 1) + cx <= 26) {
										M.tmp = M.tmp + (char) (64 + (6 * (cy - 1) + cx));
									}
									if (6 * (cy - 1) + cx > 26) {
										M.tmp = M.tmp + (char) (21 + (6 * (cy - 1) + cx));
									}
								}
								// rk or # removes the last character when there is one.
								if ((M.key == rk | M.key == Canvas.KEY_POUND) && M.tmp.length() > 0) {
									M.tmp = M.tmp.substring(0, M.tmp.length() - 1);
								}
								G.setColor(255, 255, 255);
								G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE));
								M.i = 1;
								while (6 >= M.i) {
									M.j = 1;
									while (6 >= M.j) {
										// Cells are 25*ks apart on a grid 150*ks wide, centred on
										// the screen and shifted 2 pixels right so the text sits
										// inside the cursor box.
										Real half = new Real(6 * 25);
										half.mul(M.ks);
										half.div(new Real(2));
										Real gridX = new Real(2 + I.getWidth() / 2);
										gridX.sub(half);
										Real cellX = new Real((M.i - 1) * 25);
										cellX.mul(M.ks);
										gridX.add(cellX);
										gridX.trunc();
										Real gridY = new Real(I.getHeight() / 2);
										gridY.sub(half);
										Real cellY = new Real((M.j - 1) * 25);
										cellY.mul(M.ks);
										gridY.add(cellY);
										gridY.trunc();
										if (6 * (M.j - 1) + M.i <= 26) {
											G.drawString(String.valueOf((char) (64 + (6 * (M.j - 1) + M.i))),
													gridX.toInteger(), gridY.toInteger(), Graphics.TOP | Graphics.LEFT);
										}
										if (6 * (M.j - 1) + M.i > 26) {
											G.drawString(String.valueOf((char) (21 + (6 * (M.j - 1) + M.i))),
													gridX.toInteger(), gridY.toInteger(), Graphics.TOP | Graphics.LEFT);
										}
										M.j++;
									}
									M.i++;
								}
								G.drawString(M.tmp, I.getWidth() / 2 - G.getFont().stringWidth(M.tmp) / 2, 2, Graphics.TOP | Graphics.LEFT);
								G.setColor(120, 120, 120);
								// The cursor is a 20 pixel square at the same grid position as the
								// cell it marks.
								Real cursorHalf = new Real(6 * 25);
								cursorHalf.mul(M.ks);
								cursorHalf.div(new Real(2));
								Real cursorX = new Real(I.getWidth() / 2);
								cursorX.sub(cursorHalf);
								Real cursorStepX = new Real((cx - 1) * 25);
								cursorStepX.mul(M.ks);
								cursorX.add(cursorStepX);
								cursorX.trunc();
								Real cursorY = new Real(I.getHeight() / 2);
								cursorY.sub(cursorHalf);
								Real cursorStepY = new Real((cy - 1) * 25);
								cursorStepY.mul(M.ks);
								cursorY.add(cursorStepY);
								cursorY.trunc();
								G.drawRect(cursorX.toInteger(), cursorY.toInteger(), 20, 20);
								G.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
								ch = G.getFont().getHeight() * 2 + 10;
								G.setColor(255, 255, 255);
								if (M.tmp.length() > 0) {
									Real nameOk = new Real(M.ks);
									nameOk.mul(new Real(5));
									nameOk.trunc();
									G.drawString("OK", nameOk.toInteger() + 1, I.getHeight() - ch / 2 + 2, Graphics.TOP | Graphics.LEFT);
								}
								G.drawString("\u0412\u044b\u0431\u043e\u0440", I.getWidth() / 2
										- G.getFont().stringWidth("\u0412\u044b\u0431\u043e\u0440") / 2,
										I.getHeight() - ch / 2 + 2, Graphics.TOP | Graphics.LEFT);
								Real delX = new Real(I.getWidth()
										- G.getFont().stringWidth("\u0423\u0434\u0430\u043b\u0438\u0442\u044c"));
								Real delPad = new Real(5);
								delPad.mul(M.ks);
								delX.sub(delPad);
								delX.trunc();
								G.drawString("\u0423\u0434\u0430\u043b\u0438\u0442\u044c", delX.toInteger(),
										I.getHeight() - ch / 2 + 2, Graphics.TOP | Graphics.LEFT);
								T.repaint();
								T.serviceRepaints();
								Thread.sleep(50);
							} while (!((M.key == lk | M.key == Canvas.KEY_STAR) & M.tmp.length() > 0));
							// table full: put the new record in slot 11 and sort it in
							if (num == 10) {
								// The new entry joins in slot 11, and a full bubble sort over 11
								// slots sends the lowest to slot 11. Only slots 1..10 are saved,
								// so that entry is dropped.
								recordscore[11] = "" + M.score;
								recordname[11] = M.tmp;
								M.j = 1;
								while (num >= M.j) {
									M.i = 1;
									while (num - M.j + 1 >= M.i) {
										if (S.parseInt(recordscore[M.i]) < S.parseInt(recordscore[M.i + 1])) {
											M.tmp = recordscore[M.i];
											recordscore[M.i] = recordscore[M.i + 1];
											recordscore[M.i + 1] = M.tmp;
											M.tmp = recordname[M.i];
											recordname[M.i] = recordname[M.i + 1];
											recordname[M.i + 1] = M.tmp;
										}
										M.i++;
									}
									M.j++;
								}
							}
							// With room left, the entry is appended and the table is sorted again,
							// with the name moving along with its score.
							if (num < 10) {
								num++;
								recordscore[num] = "" + M.score;
								recordname[num] = M.tmp;
								if (num > 1) {
									M.j = 1;
									while (num - 1 >= M.j) {
										M.i = 1;
										while (num - M.j >= M.i) {
											if (S.parseInt(recordscore[M.i]) < S.parseInt(recordscore[M.i + 1])) {
												M.tmp = recordscore[M.i];
												recordscore[M.i] = recordscore[M.i + 1];
												recordscore[M.i + 1] = M.tmp;
												M.tmp = recordname[M.i];
												recordname[M.i] = recordname[M.i + 1];
												recordname[M.i + 1] = M.tmp;
											}
											M.i++;
										}
										M.j++;
									}
								}
							}
							// Both stores are deleted and rewritten in table order, so record n of
							// "name" and of "score" always form a pair.
							RS.delete("name");
							M.rs = RS.open("name");
							M.i = 1;
							while (num >= M.i) {
								RS.add(M.rs, recordname[M.i]);
								M.i++;
							}
							RS.close(M.rs);
							RS.delete("score");
							M.rs = RS.open("score");
							M.i = 1;
							while (num >= M.i) {
								RS.add(M.rs, recordscore[M.i]);
								M.i++;
							}
							RS.close(M.rs);
						}
					}
				} while (!(gameover == 1 | q == 1));
			}
		} while (ms != 5);
		// Reached only after the menu returns exit (ms 5).
		FW.fw.destroyApp(true);
	}
}
