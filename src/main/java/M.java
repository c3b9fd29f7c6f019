import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

public class M extends GameCanvas implements Runnable {

  public static Random RNG;
  public static Image I;
  public static M T;
  public static Graphics G;
  public static int KC;
  public static int KP;
  public static int[] IC;
  public static int[][] field;
  public static int[] elx1;
  public static int b;
  public static Real ang;
  public static Real ango;
  public static int c;
  public static int blh;
  public static int[] blue;
  public static int elx;
  public static int elw1;
  public static int elh1;
  public static int del1;
  public static int count;
  public static int cline;
  public static int ch;
  public static int cw;
  public static int cx;
  public static int cy;
  public static int del2;
  public static int elh2;
  public static int elw2;
  public static int[] elx2;
  public static int[] ely1;
  public static int ely;
  public static int[] ely2;
  public static int fps_time;
  public static int fps_cur;
  public static int fps;
  public static Image fon;
  public static int gameover;
  public static int[] green;
  public static int[][] ix1;
  public static int[] items;
  public static int[][] item;
  public static int i;
  public static int ht;
  public static int ht1;
  public static String id;
  public static int[][] itemtm;
  public static int itemx;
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
  public static int[] sort;
  public static int j;
  public static int k;
  public static int key;
  public static Real kc;
  public static Real[][] kcm;
  public static Real[][] kco;
  public static int score;
  public static int kg;
  public static int nln;
  public static int level;
  public static Real ks;
  public static int lk;
  public static int mn;
  public static int mm;
  public static Image logo;
  public static int ms;
  public static String[] mp;
  public static int numitem;
  public static int num;
  public static int rk;
  public static int rc;
  public static int numt;
  public static int pl;
  public static String onlinescore;
  public static String[] onlname;
  public static String[] onlscore;
  public static int q;
  public static String platform;
  public static int[] red;
  public static String[] recordname;
  public static String[] recordscore;
  public static RecordStore rs;
  public static int t;
  public static int speed;
  public static Image splash;
  public static int tp;
  public static String tmp;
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
      super(false);
      setFullScreenMode(true);

  }

  public void paint(Graphics g) {
		g.drawImage(M.I, 0, 0,Graphics.TOP | Graphics.LEFT);

  }

  public void run() {

          try {
          	R();
          } catch (Exception e) {
      }}

  
	public void keyPressed(int k) {
		KP = M.KC = k;
	}

	public void keyReleased(int k) {
		KP = 0;
	}

  // frames counted during the last second
  public static void countfps() throws Exception{
    if (Math.abs(fps_time-(int)System.currentTimeMillis())>=1000){
      fps_time=(int)System.currentTimeMillis();
      fps=fps_cur;
      fps_cur=0;
    }
    fps_cur++;
  }
	
  public static void additem() throws Exception{
	
    c=1+(RNG.nextInt()&0x7FFFFFFF)%numitem;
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
    itemy=-4;
    score++;

  }  
  // returns -1 if the current item overlaps a block or the bottom; columns past 16 wrap around
  public static int checkposition() throws Exception{
    i=1;
    int error=0;
    while(i<=4) {
      j=1;
      while(j<=4) {
        if (item[i][j]!=0&itemx+i<=16&itemy+j>0)  
          if (field[itemx+i][itemy+j]!=0|itemy+j>=16+1) error=-1; 

        if (item[i][j]!=0&itemx+i>16&itemy+j>0) 
          if (field[itemx+i-16][itemy+j]!=0|itemy+j>=16+1) error=-1; 
        j++;
      }
      i++;
    }
    
    return error;
  }
  public static void removeline() throws Exception{
    nln=0;
    boolean ln;
    i=1;
    while(i<=16) {
      ln=true;
      j=1;
      while(j<=16) {
        if(field[j][i]==0) ln=false;
        j++;
      }
      if (ln){
nln++;
      cline++;
      k=i;
      while(k>=1) {
        j=1;
        while(j<=16) {
                  field[j][k]=field[j][k-1];
                  j++;
        }
      k--;}
      j=1;
      while(j<=16) {
        field[j][1]=0;
        j++;
      }
      i--;
      }
      
      i++;
    }
    if (nln==1) score=score+100;    
    if (nln==2) score=score+250;    
    if (nln==3) score=score+500;    
    if (nln==4) score=score+1000;    
  } 
  public static void rotate() throws Exception{
    int t;
    i=1;
    while(i<=4) {
      j=1;
      while(j<=4) {
        itemtm[i][j]=0;
        itemtm[i][j]=item[i][j];
        j++;
      }
      i++;
    }
    i=1;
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
          item[i][j]=0;
          item[i][j]=itemtm[i][j];
          j++;
        }
        i++;
      }
    }
    
  }

}
