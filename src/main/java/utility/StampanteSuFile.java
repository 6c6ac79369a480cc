/*
 * Writes text and numeric data to a text file, and renders point sets and grey matrices as image
 * files. The constructors open a FileWriter wrapped in a PrintWriter. Every instance print method
 * writes through that PrintWriter, and chiudiFile closes both at the end. The static writeImage
 * overloads need no instance. Most build 0/255 masks from point lists and stack them on a
 * StampaColor in a fixed order, so later masks cover earlier ones where they overlap. One overload
 * writes a grey matrix straight to PNG through ImageIO.
 */
package utility;

import garvoZa.Zone;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * Stampa dati contenuti in variabili suddivisi in righe e colonne.
 * Gli array sono di dimensioni qualsiasi.
 * Es.
 *		String A = "Questa stringa e' stampata sul file";
 * 		StampanteSuFile stampa = new StampanteSuFile("c:/file.txt");
 *		stampa.stampaSuFile(A);
 * 		stampa.chiudiFile();
 */

public class StampanteSuFile {

	/**
	 * Kept next to out so chiudiFile can close the underlying writer directly.
	 */
	private FileWriter outfile;
	private PrintWriter out;

	/**
	 * Creates or truncates the target file. An IOException is printed on standard output and
	 * rethrown as MyRuntimeException, so a failed construction never yields an instance.
	 */
	public StampanteSuFile(String fileDestinazione){
		try{
			//crea il file di destinazione specificato 
			outfile=new FileWriter(fileDestinazione);
			out = new PrintWriter(outfile);
		} catch (IOException e){
			System.out.println("Errore nella creazione del file "+fileDestinazione);
			throw new MyRuntimeException(e.toString()); 
		}
	}
	
	/**
	 * With append true, new text goes after the existing content instead of replacing it.
	 */
	public StampanteSuFile(String fileDestinazione,boolean append){
		try{
			//crea il file di destinazione specificato 
			outfile=new FileWriter(fileDestinazione,append);
			out = new PrintWriter(outfile);
		} catch (IOException e){
			System.out.println("Errore nella creazione del file "+fileDestinazione);
			throw new MyRuntimeException(e.toString()); 
		}
	}
	
	public void stampaSuFileln(String testo){
		out.println(testo);
	}
	
	public void stampaSuFilelnvuota(){
		out.println();
	}
	
	/**
	 * Writes the values on one line separated by single spaces, leaving a trailing space and no
	 * line break.
	 */
	public void stampaArrayList(ArrayList<Double> data){
		for(int i = 0; i <data.size(); i++){
			out.print(data.get(i)+" ");
		}
	}
	
	public void stampaSuFile(String testo){
		out.print(testo);
	}

	/**
	 * Starts with a line break, then prints each value preceded by two spaces, with no final line
	 * break; the char and float overloads use the same layout.
	 */
	public void stampaArraySuFile(int[] vett){
		int dim=vett.length;
		out.println("");
		for (int i=0;i<dim;i++){
			out.print("  "+vett[i]);
		}
	}
	
	public void stampaVetttSuFile(int[] vett){
		for (int i=0; i<vett.length;i++)
			out.println(vett[i]+"");
	}
	
	/** stampa il singolo punto in input sul file
	 * @param p
	 */
	public void stampaPoint(Point p){
		int x = p.x;
		int y = p.y;
		out.println(x+" "+y);
	}
	/**
	 * Writes each point as "x y" on its own line, the same format as stampaPoint.
	 */
	public void stampaPointSuFile(Point[] points){
		for (int i=0;i<points.length;i++){
			Point p = points[i];
			int x = p.x;
			int y = p.y;
			out.println(x+" "+y);
		}
	}
	public void stampaArrayListPointSuFile(ArrayList<Point> points){
		for (int k=0; k<points.size(); k++){
			Point p = points.get(k);
			int x = p.x;
			int y = p.y;
			stampaSuFileln(x+" "+y);
		}
	}
	
	public void stampaArraySuFile(char[] vett){
		int dim=vett.length;
		out.println("");
		for (int i=0;i<dim;i++){
			out.print("  "+vett[i]);
		}
	}

	/**
	 * After the leading line break, each string goes on its own line.
	 */
	public void stampaArraySuFile(String[] vett){
		int dim=vett.length;
		out.println("");
		for (int i=0;i<dim;i++){
			out.println(vett[i]);
		}
	}
	
	public void stampaArraySuFile(float[] vett){
		int dim=vett.length;
		out.println("");
		for (int i=0;i<dim;i++){
			out.print("  "+vett[i]);
		}
	}
	
	/**
	 * Unlike the other array overloads, this one starts with no line break.
	 */
	public void stampaArraySuFile(double[] vett){
		int dim=vett.length;
		for (int i=0;i<dim;i++){
			out.print("  "+vett[i]);
		}
	}
	
			
	/**
	 * m and n give how many rows and columns to print and are not taken from the array, so they
	 * must stay within its bounds.
	 */
	public void stampaMatriceSuFile(int[][] vett,int m,int n){
		out.println("");
		for (int i=0;i<m;i++){
			for (int j=0;j<n;j++){
				out.print("  "+vett[i][j]);
			}
			out.println("");
		}
	}
	
	public void stampaMatriceSuFile(byte[][] vett,int m,int n){
		out.println("");
		for (int i=0;i<m;i++){
			for (int j=0;j<n;j++){
				out.print("  "+vett[i][j]);
			}
			out.println("");
		}
	}

	/**
	 * Characters are printed without separators, so each row reads as one word.
	 */
	public void stampaMatriceSuFile(char[][] vett,int m,int n){
		out.println("");
		for (int i=0;i<m;i++){
			for (int j=0;j<n;j++){
				out.print(vett[i][j]);
			}
			out.println("");
		}
	}
		
	public void stampaMatriceSuFile(float[][] vett,int m,int n){
		out.println("");
		for (int i=0;i<m;i++){
			for (int j=0;j<n;j++){
				out.print("  "+vett[i][j]);
			}
			out.println("");
		}
	}

	/**
	 * Pads each value with spaces to a width of seven characters. For example, 1.5 (3 characters)
	 * gets 4 spaces, while a value of 7 or more characters gets none.
	 */
	public void stampaMatriceSuFile(double[][] vett,int m,int n){
		out.println("");
		for (int i=0;i<m;i++){
			for (int j=0;j<n;j++){
				String lunghezza = Double.toString(vett[i][j]);
				int lungh = lunghezza.length();
				out.print(vett[i][j]);
				//allinea le colonne con spazi
				for(int k = lungh ; k<=6; k++){
					out.print(" ");
				}
			}
			// Three line breaks end each row, leaving two blank lines between rows.
			out.println("");
			out.println();
			out.println();
		}
	}
	
	public void stampaArrayDiCharSuFile(ArrayList<Character> character){
		int dim=character.size();
		for (int i=0;i<dim;i++){
			out.print("  "+character.get(i));
		}
	}
	
	/**
	 * Points are read as x = row, y = column. Component points are drawn black, then the extra
	 * points red on top, so a point in both lists shows red.
	 */
	public static void writeImage(ArrayList<ArrayList<Point>> components, ArrayList<Point> points, int righe, int colonne, String file) {
		int out1[][] = new int[righe][colonne];
		ArrayMatrixOperation.init(out1, 255);
		for(int i=0; i<components.size(); i++){
			ArrayList<Point> component = components.get(i);
			for(int j=0; j<component.size(); j++){
				Point p = component.get(j);
				out1[p.x][p.y]=0;
			}
		}
		int out2[][] = new int[righe][colonne];
		ArrayMatrixOperation.init(out2, 255);
		for(int j=0; j<points.size(); j++){
			Point p = points.get(j);
			out2[p.x][p.y]=0;
		}
		StampaColor stc=new StampaColor(righe, colonne);
		stc.setMatrix(out1,StampaColor.NERO);
		stc.setMatrix(out2,StampaColor.ROSSO);
		stc.printImage(file + ".png");
	}
	
	/**
	 * 
	 * @param components
	 * @param points
	 * @param zone
	 * @param righe
	 * @param colonne
	 * @param file
	 */
	public static void writeImage(ArrayList<ArrayList<Point>> components, ArrayList<Point> points, Zone zone, int righe, int colonne, String file) {
		int out1[][] = new int[righe][colonne];
		ArrayMatrixOperation.init(out1, 255);
		for(int i=0; i<components.size(); i++){
			ArrayList<Point> component = components.get(i);
			for(int j=0; j<component.size(); j++){
				Point p = component.get(j);
				out1[p.x][p.y]=0;
			}
		}
		int out2[][] = new int[righe][colonne];
		ArrayMatrixOperation.init(out2, 255);
		for(int j=0; j<points.size(); j++){
			Point p = points.get(j);
			out2[p.x][p.y]=0;
		}
		//modifico la mat, mettendomi una linea di riferimento per posizione e idtm
		int out3[][] = new int[righe][colonne];
		ArrayMatrixOperation.init(out3, 255);
		// Draws a full-width grey line at each of the six rows given by zone; a row outside 0 to
		// righe-1 throws ArrayIndexOutOfBoundsException.
		for(int k=0; k<colonne; k++){
			out3[zone.getTop()][k]=0;
			out3[zone.getHighTopCenter()][k]=0;
			out3[zone.getTopCenter()][k]=0;
			out3[zone.getBottomCenter()][k]=0;
			out3[zone.getLowBottomCenter()][k]=0;
			out3[zone.getBottom()][k]=0;
		}
		StampaColor stc=new StampaColor(righe, colonne);
		// Grey is stacked first so the black trace and the red samples are drawn over the
		// reference lines.
		stc.setMatrix(out3,StampaColor.GRIGIO); //top top center bottom center bottom linee idstm
		stc.setMatrix(out1,StampaColor.NERO);  //traccia on-line
		stc.setMatrix(out2,StampaColor.ROSSO); //campioni
		stc.printImage(file + ".png");
	}

	/**
	 * Stampa una matrice di valori di grigio con l'aggiunta dei punti passati 
	 * @param mat
	 * @param points
	 * @param file
	 */
	public static void writeImage(int[][] mat, ArrayList<Point> points, String file) {
		// The grey matrix sets the image size, and rows of mat are image rows.
		int righe=mat.length;
		int colonne=mat[0].length;
		int[][] out=new int [righe][colonne];
		for (int i=0;i<righe;i++) 
			for (int j=0;j<colonne;j++) out[i][j]=255;
		int len1=points.size(); 
		int x=0, y=0;
		Point p=null;
		for (int i=0;i<len1;i++){ 
			p = points.get(i);
			x=p.x;
			y=p.y;
			out[x][y]=0;
		}
		StampaColor stc=new StampaColor(righe, colonne);
		// mat is painted black only where it equals 0; its other grey levels leave the white
		// background, and the red points are laid over it.
		stc.setMatrix(mat,StampaColor.NERO);
		stc.setMatrix(out,StampaColor.ROSSO);
		stc.printImage(file+ ".png");
	}
	
	
	public static void writeImage(int[][] mat,String file){
		int righe = mat.length;
		int colonne = mat[0].length;
		// Flattens the matrix row by row into packed ARGB values, the layout setRGB reads with
		// scansize colonne.
		int dim = righe*colonne;
		int [] v = new int[dim];
		int cc =0;
		for(int i = 0; i < righe; i++){
			for(int j = 0; j < colonne; j++){
				//livello di grigio replicato sui 3 canali, alpha opaco
				int l = mat[i][j];
				// The grey level is copied into red, green and blue with full alpha: l = 128 gives
				// 0xFF808080.
				v[cc] = ((255 << 24) |(l << 16) | (l << 8) | l);
				cc++;
			}
		}
		// Width is colonne and height righe, so mat[i][j] becomes pixel x=j, y=i. The file name is
		// used exactly as given, and a write failure is only printed.
		BufferedImage bi = new BufferedImage(colonne,righe,BufferedImage.TYPE_INT_ARGB);
		bi.setRGB(0,0,colonne,righe,v,0,colonne);
		try {
		   ImageIO.write(bi, "png", new File(file));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @param components
	 * @param labelNumbers
	 * @param righe
	 * @param colonne
	 * @param file
	 */
	public static void writeImage(ArrayList<ArrayList<Point>> components, int[] labelNumbers, int righe, int colonne, String file) {
		int out1[][] = new int[righe][colonne];
		int out2[][] = new int[righe][colonne];
		int out3[][] = new int[righe][colonne];
		ArrayMatrixOperation.init(out1, 255);
		ArrayMatrixOperation.init(out2, 255);
		ArrayMatrixOperation.init(out3, 255);
		
		// k indexes labelNumbers and numChar counts the components still left in the current
		// group. The parity of black_blue picks black (even) or blue (odd) for that group.
		int k=0, black_blue=0; 
		int numChar=labelNumbers[k];
		
		for(int i=0; i<components.size(); i++){
			// With labelNumbers {2,3}, components 0 and 1 go to the black mask and components 2 to
			// 4 to the blue one. Once the last group is used up, numChar stays 0 and any later
			// components are not drawn.
			if(black_blue%2 == 0  && numChar!=0){
				ArrayList<Point> component = components.get(i);
				//colora l'inizio del carattere
				Point ps = component.get(0);
				// The first point of each drawn component is also marked in a separate start mask,
				// which is painted red last.
				out3[ps.x][ps.y]=0;
				// colora tutto il carattere
				for(int j=0; j<component.size(); j++){
					Point p = component.get(j);
					out1[p.x][p.y]=0;
				}
				numChar--;
			}
			else{
				if(black_blue%2 != 0  && numChar!=0) {
					ArrayList<Point> component = components.get(i);
					//colora l'inizio del carattere
					Point ps = component.get(0);
					out3[ps.x][ps.y]=0;
					// colora tutto il carattere
					for(int j=0; j<component.size(); j++){
						Point p = component.get(j);
						out2[p.x][p.y]=0;
					}
					numChar--;
				}
			}
			//gruppo esaurito: passa al successivo alternando il colore
			if(numChar==0 && k < labelNumbers.length-1){
				k++;
				black_blue++;
				numChar=labelNumbers[k];
			}
		}//for
		// Order matters: the red start points are painted after black and blue so they stay
		// visible.
		StampaColor stc=new StampaColor(righe, colonne);
		stc.setMatrix(out1,StampaColor.NERO);
		stc.setMatrix(out2,StampaColor.BLU);
		stc.setMatrix(out3,StampaColor.ROSSO); //inizio del carattere
		stc.printImage(file + ".png");
	}
	
	/**
	 * Must be the last call on the instance; an IOException is printed and rethrown as
	 * MyRuntimeException.
	 */
	public void chiudiFile(){
		try{
			outfile.close();
			out.close();
		} catch (IOException e){
			System.out.println("Errore nella chiusura del file");
			throw new MyRuntimeException(e.toString()); 
		}
	}
	
	/**
	 * Returns the shared PrintWriter, so direct writes mix with this class's own output in call
	 * order.
	 */
	public PrintWriter getPrintWriter(){
		return out;
	}
	
	/**
	 * Uses a fixed 1000 x 1000 canvas. Unlike the component overloads, points are read as x =
	 * column and y = row, so both must lie in 0 to 999.
	 */
	public static void writeImage(ArrayList<Point> onLineTrace, ArrayList<Point> onLineSampledTrace, String file) {
		int righe = 1000;
		int colonne = 1000;
		int out1[][] = new int[righe][colonne];
		int out2[][] = new int[righe][colonne];
		ArrayMatrixOperation.init(out1, 255);
		ArrayMatrixOperation.init(out2, 255);
		for(int i=0; i<onLineTrace.size(); i++){
			Point p = onLineTrace.get(i);
			out1[p.y][p.x]=0;
		}
		for(int i=0; i<onLineSampledTrace.size(); i++){
			Point p = onLineSampledTrace.get(i);
			out2[p.y][p.x]=0;
		}
		
		StampaColor stc=new StampaColor(righe, colonne);
		stc.setMatrix(out1,StampaColor.NERO);
		stc.setMatrix(out2,StampaColor.ROSSO);
		stc.printImage(file + ".png");
	}
	
	/**
	 * Also 1000 x 1000, but here x is the row and y the column; every stroke is drawn black.
	 */
	public static void writeImage(ArrayList<ArrayList<Point>> Trace, String file) {
		int righe = 1000;
		int colonne = 1000;
		int out1[][] = new int[righe][colonne];
		ArrayMatrixOperation.init(out1, 255);
		for(int i=0; i<Trace.size(); i++){
			for(int j=0; j<Trace.get(i).size(); j++){
				Point p = Trace.get(i).get(j);
				out1[p.x][p.y]=0;
			}
		}		
		StampaColor stc=new StampaColor(righe, colonne);
		stc.setMatrix(out1,StampaColor.NERO);
		stc.printImage(file + ".png");
	}
	
}//StampanteSuFile
