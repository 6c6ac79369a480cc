/*
 * Builds a colour image in memory by stacking black-and-white masks, each painted in a palette
 * colour, then saves or returns it. The constructor fills three channel planes (red, green, blue,
 * indexed [channel][row][column]) with white. Each setMatrix call overwrites only the pixels where
 * its mask is 0, so later calls paint over earlier ones. printImage and getMatrix transpose the
 * planes to [channel][column][row]: printImage writes the result through BMPManager and getMatrix
 * returns it. stampaPoligonale follows this path to draw each point list in its own colour.
 */
package utility;

import Image.BMPManager;

import java.awt.Point;
import java.util.ArrayList;

public class StampaColor {
	private BMPManager bmp=new BMPManager();
	/**
	 * Counts the masks stored by the palette-based setMatrix methods; verificaDimensioni reads it,
	 * and the r,g,b overload does not increase it.
	 */
	private int num=0;
	private int[][][] M; //matrice del colore 
	private int righe, colonne; //dimensioni delle matrici
	/**
	 * Palette indices accepted by setMatrix; TRASPARENTE is the special case that copies grey
	 * levels instead of painting a single colour.
	 */
	public static final int TRASPARENTE=-1, NERO=0, ROSSO=1, VERDE=2, BLU=3, OCRA=4, VIOLA=5, GRIGIO=6,ACQUA=7,ROSSOCHIARO=8,
			VERDESCURO=9,VIOLACHIARO=10,AZZURRO=11,BIANCO=12;
	/**
	 * Number of palette entries from NERO to BIANCO, with TRASPARENTE not counted.
	 */
	private static final int NUMCOLOR=13;
	
	public StampaColor(int dim_righe,int dim_colonne){
		this.righe=dim_righe;
		this.colonne=dim_colonne;
		// Every pixel starts white (255 on all channels), so pixels that no mask touches stay
		// white.
		M=new int[3][righe][colonne];
		for (int i=0;i<righe; i++)
			for (int j=0;j<colonne;j++){
				M[0][i][j]=255;
				M[1][i][j]=255;
				M[2][i][j]=255;
			}
	}
	
	@SuppressWarnings("unused")
	public void setMatrix(int[][] MAT,int color){
		if (!verificaDimensioni(MAT))
			throw new MyRuntimeException("Matrici di dimensioni non coerenti: "+righe+" x "+colonne); //dimensioni non corrette
		// Rows stop at whichever of righe and MAT.length comes first. Outside TRASPARENTE only
		// pixels equal to 0 are painted, so a mask marks its pixels with 0 on a 255 background and
		// any other value keeps the colour already there.
		for (int i=0;i<righe && i!=MAT.length; i++)
			for (int j=0;j<colonne;j++){
				// The guard j<MAT[0].length skips columns beyond the mask; a grey of 100 becomes
				// (100,100,100), while 255 leaves what is below.
				if (color==TRASPARENTE && j<MAT[0].length){ //trasparente: copia i livelli di grigio diversi dal bianco
					if (MAT[i][j]!=255){
						M[0][i][j]=MAT[i][j];
						M[1][i][j]=MAT[i][j];
						M[2][i][j]=MAT[i][j];
					} 
				} else if (MAT[i][j]==0)
					//colore di default scelto
					switch (color){
						// An index outside 0 to 12 matches no case, so the pixel keeps its current
						// colour.
						case NERO: M[0][i][j]=0;
									M[1][i][j]=0;
									M[2][i][j]=0;
									break;
						case ROSSO: M[0][i][j]=255;
									M[1][i][j]=0;
									M[2][i][j]=0;
									break;
						case VERDE: M[0][i][j]=0;
									M[1][i][j]=255;
									M[2][i][j]=0;
									break;
						case BLU:	M[0][i][j]=0;
									M[1][i][j]=0;
									M[2][i][j]=255;
									break;
						case OCRA:	M[0][i][j]=230;
									M[1][i][j]=230;
									M[2][i][j]=0;
									break;
						case VIOLA:	M[0][i][j]=255;
									M[1][i][j]=0;
									M[2][i][j]=255;
									break;
						case GRIGIO:M[0][i][j]=190;
									M[1][i][j]=190;
									M[2][i][j]=190;
									break;
						case ACQUA:	M[0][i][j]=128;
									M[1][i][j]=255;
									M[2][i][j]=255;
									break;
						case ROSSOCHIARO:	M[0][i][j]=255;
									M[1][i][j]=128;
									M[2][i][j]=128;
									break;
						case VERDESCURO:	M[0][i][j]=0;
									M[1][i][j]=170;
									M[2][i][j]=0;
									break;
						case VIOLACHIARO:	M[0][i][j]=168;
									M[1][i][j]=168;
									M[2][i][j]=255;
									break;
						case AZZURRO:	M[0][i][j]=0;
									M[1][i][j]=168;
									M[2][i][j]=255;
									break;
						case BIANCO:	M[0][i][j]=255;
									M[1][i][j]=255;
									M[2][i][j]=255;
									break;
					}
			}
		num++;
	}
	
	@SuppressWarnings("unused")
	public void setMatrixwithOffset(int[][] MAT,int color, int offset){
		if (!verificaDimensioni(MAT))
			throw new MyRuntimeException("Matrici di dimensioni non coerenti: "+righe+" x "+colonne); //dimensioni non corrette
		// c is the destination row: the source row shifted down by offset and clamped to the
		// mask's last row. With MAT.length 100 and offset 5, source row 94 lands on 99, and so
		// does every row from 95 to 99.
		int c=0;
		for (int i=0;i<righe && i!=MAT.length; i++)
			for (int j=0;j<colonne;j++){
				if (i+offset>=MAT.length)
					c=MAT.length-1;
				else
					c=i+offset;
				if (color==TRASPARENTE && j<MAT[0].length){ //trasparente: copia i livelli di grigio diversi dal bianco
					if (MAT[i][j]!=255){
						M[0][c][j]=MAT[i][j];
						M[1][c][j]=MAT[i][j];
						M[2][c][j]=MAT[i][j];
					} 
				} else if (MAT[i][j]==0)
					//colore di default scelto
					switch (color){
						case NERO:	M[0][c][j]=0;
									M[1][c][j]=0;
									M[2][c][j]=0;
									break;
						case ROSSO:	M[0][c][j]=255;
									M[1][c][j]=0;
									M[2][c][j]=0;
									break;
						case VERDE:	M[0][c][j]=0;
									M[1][c][j]=255;
									M[2][c][j]=0;
									break;
						case BLU:	M[0][c][j]=0;
									M[1][c][j]=0;
									M[2][c][j]=255;
									break;
						case OCRA:	M[0][c][j]=230;
									M[1][c][j]=230;
									M[2][c][j]=0;
									break;
						case VIOLA:	M[0][c][j]=255;
									M[1][c][j]=0;
									M[2][c][j]=255;
									break;
						case GRIGIO:M[0][c][j]=190;
									M[1][c][j]=190;
									M[2][c][j]=190;
									break;
						case ACQUA:	M[0][c][j]=128;
									M[1][c][j]=255;
									M[2][c][j]=255;
									break;
						case ROSSOCHIARO:	M[0][c][j]=255;
									M[1][c][j]=128;
									M[2][c][j]=128;
									break;
						case VERDESCURO:	M[0][c][j]=0;
									M[1][c][j]=170;
									M[2][c][j]=0;
									break;
						case VIOLACHIARO:	M[0][c][j]=168;
									M[1][c][j]=168;
									M[2][c][j]=255;
									break;
						case AZZURRO:	M[0][c][j]=0;
									M[1][c][j]=168;
									M[2][c][j]=255;
									break;
						case BIANCO:	M[0][c][j]=255;
									M[1][c][j]=255;
									M[2][c][j]=255;
									break;
					}
			}
		num++;
	}
	
	//colore diverso da quelli di default - valori sui 3 canali da 0 a 255
	@SuppressWarnings("unused")
	public void setMatrix(int[][] MAT,int r,int g, int b){
		// Paints every 0 pixel with a custom colour, each channel expected in 0 to 255; this
		// overload walks the full righe x colonne area of MAT and leaves num unchanged.
		if (!verificaDimensioni(MAT)) throw new MyRuntimeException("Matrici di dimensioni non coerenti: "+righe+" x "+colonne); //dimensioni non corrette
		for (int i=0;i<righe;i++)
			for (int j=0;j<colonne;j++){
				if (MAT[i][j]==0){
					M[0][i][j]=r;
					M[1][i][j]=g;
					M[2][i][j]=b;
				}
			}
	}
	
	//ritorna il numero di matrici inserite (num)
	public int getNumMatrix(){
		return num;
	}
	
	//ritorna il numero di colori di default
	public static int getMaxDefaultColor(){
		// Returns 12, the index of BIANCO and the highest palette index.
		return NUMCOLOR-1;
	}
	
	public void printImage(String file){
		// Builds a [channel][column][row] copy, so pixel (row 3, column 7) moves to [c][7][3]. M
		// is then replaced by that copy before BMPManager writes it to the given path.
		int[][][] im2=new int[3][colonne][righe];
		for (int i=0;i<colonne;i++)
			for (int j=0;j<righe;j++){
				im2[0][i][j]=M[0][j][i];
				im2[1][i][j]=M[1][j][i];
				im2[2][i][j]=M[2][j][i];
			}
		M=im2;
		bmp.setPath(file);
		bmp.writeBMP24(M);
	}
	
	public void printImagewithOffset(String file, int offset){
		// Same transpose-and-write as printImage; offset is not read here.
		int dim1=Math.abs(righe);
		int dim2=Math.abs(colonne);
		int[][][] im2=new int[3][dim2][dim1]; 
		for (int i=0;i<dim2 ;i++)
			for (int j=0;j<dim1;j++){
				im2[0][i][j]=M[0][j][i];
				im2[1][i][j]=M[1][j][i];
				im2[2][i][j]=M[2][j][i];
			}
		M=im2;
		bmp.setPath(file);
		bmp.writeBMP24(M);
	}
	
	public int[][][] getMatrix(){
		// Returns a new transposed copy and leaves M as it is, so more masks can still be added
		// after this call.
		int[][][] im2=new int[3][colonne][righe];
		for (int i=0;i<colonne;i++)
			for (int j=0;j<righe;j++){
				im2[0][i][j]=M[0][j][i];
				im2[1][i][j]=M[1][j][i];
				im2[2][i][j]=M[2][j][i];
			}
		return im2;
	}
	
	private boolean verificaDimensioni(int[][] MAT) {
		// Fails when MAT's row count or first-row length differs from righe x colonne; the test
		// runs only while num is at least 2, otherwise true is returned.
		for (int i=1; i<num;i++){ 
			if (MAT.length!=righe || MAT[0].length!=colonne) return false;
		}
		return true;
	}
	
	/**
	 * Stampa poligonale, ogni componente con un colore di default diverso
	 * @param punti
	 * @param righe
	 * @param colonne
	 * @param nome
	 */
	public static int[][][] stampaPoligonale(ArrayList<ArrayList<Point>> punti, int righe, int colonne, String nome){
		// Each component gets its own white mask with its points set to 0, where x is the row and
		// y the column. The mask is painted in colour i % 12, so colours cycle from NERO to
		// AZZURRO and component 13 is painted ROSSO again.
		StampaColor stc =new StampaColor(righe,colonne);
		int numComponent=punti.size();
		for(int i=0; i<numComponent; i++){
			int mat[][] = new int[righe][colonne];
			ArrayMatrixOperation.init(mat, 255);
			ArrayList<Point> poligonale = punti.get(i);
			int dim=poligonale.size();
			for(int j=0; j<dim; j++){
				Point ppp=poligonale.get(j);
				int x=ppp.x;
				int y=ppp.y;
				mat[x][y]=0;
			}
			stc.setMatrix(mat,i%getMaxDefaultColor());
		}
		return stc.getMatrix();
	}
	
}
