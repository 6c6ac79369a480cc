/*
 * Static helpers for arrays, 2-D and 3-D matrices and Point lists. They find extreme values and
 * indices, count occurrences, fill, copy and compare matrices, convert between pixel levels 0 and
 * 255 and 0/1 flags, and shift traced points by an offset. Matrix methods take the width from row
 * 0, so they assume rectangular, non-empty input.
 */
package utility;

import java.awt.Point;
import java.util.ArrayList;

public class ArrayMatrixOperation {
	/**
	 * Binary images here use 255 for background and 0 for foreground, as label2image and the 0/1
	 * conversions show.
	 */
	private static final int NERO = 0;
	private static final int BIANCO = 255;
	
	/**
	 * The strict > keeps the first index on ties, and an empty array returns 0 rather than
	 * failing.
	 */
	public static int findMaxIndex(float[] arrayIn){
		int max = 0;
		for (int i = 0; i < arrayIn.length; i++) {
			if(arrayIn[i]>arrayIn[max])
				max = i;
		}
		return max;
	}
	public static int findMaxIndex(double[] arrayIn){
		int max = 0;
		for (int i = 0; i < arrayIn.length; i++) {
			if(arrayIn[i]>arrayIn[max])
				max = i;
		}
		return max;
	}
	
	public static int findMaxIndex(int[] arrayIn){
		int max = 0;
		for (int i = 0; i < arrayIn.length; i++) {
			if(arrayIn[i]>arrayIn[max])
				max = i;
		}
		return max;
	}
	
	public static int findMinIndex(int[] arrayIn){
		int min = 0;
		for (int i = 0; i < arrayIn.length; i++) 
		if(arrayIn[i]<arrayIn[min])
				min = i;
		return min;
	}
	
	public static int findMinIndex(ArrayList<Integer> arrayIn){
		int minIndex = 0;
		for (int i = 0; i < arrayIn.size(); i++){
			if(arrayIn.get(i)<arrayIn.get( minIndex))
				minIndex = i;
		}
		return minIndex;
	}
	
	/**
	 * Unlike the index finders, this reads arrayIn[0] directly, so an empty array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int findMax(int[] arrayIn){
		int max = arrayIn[0];
		for (int i = 1; i < arrayIn.length; i++) {
			if(arrayIn[i]>max)
				max = arrayIn[i];
		}
		return max;
	}

	/**
	 * An empty list returns Double.NEGATIVE_INFINITY.
	 */
	public static double findMaxALDouble(ArrayList<Double> alist) {
		double max = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < alist.size(); i++) {
			if (alist.get(i) > max)
				max = alist.get(i);
		}
		return max;
	}

	/**
	 * Shape is judged only by row count and row 0's length, so both matrices must be rectangular.
	 */
	public static boolean compareMatrix(int[][] mat1,int[][] mat2) {
		boolean ret=true;
		if(mat1.length!=mat2.length || mat1[0].length!=mat2[0].length){
			return false;
		}
		for (int i = 0; i < mat1.length; i++) {
			for (int j = 0; j < mat1[0].length; j++) {
				if(mat1[i][j]!=mat2[i][j]){
					return false;
				}
			}
		}
		return ret;
	}
	
	public static void init(int[][] MAT,int val){
		int righe = MAT.length;
		int colonne = MAT[0].length;
		for (int i = 0; i < righe; i++) 
			for (int j = 0; j < colonne; j++) 
				MAT[i][j] = val;
	}
	
	public static void init(float[][] MAT,float val){
		int righe = MAT.length;
		int colonne = MAT[0].length;
		for (int i = 0; i < righe; i++) 
			for (int j = 0; j < colonne; j++) 
				MAT[i][j] = val;
	}
	
	public static void init(double[][] MAT,double val){
		int righe = MAT.length;
		int colonne = MAT[0].length;
		for (int i = 0; i < righe; i++) 
			for (int j = 0; j < colonne; j++) 
				MAT[i][j] = val;
	}
	
	public static void init(boolean[][] MAT,boolean val){
		int righe = MAT.length;
		int colonne = MAT[0].length;
		for (int i = 0; i < righe; i++) 
			for (int j = 0; j < colonne; j++) 
				MAT[i][j] = val;
	}
	
	/**
	 * Builds a new list in reverse order, but it holds the same Point objects, so mutating one
	 * affects both lists.
	 */
	public static ArrayList<Point> reverse(ArrayList<Point> points) {
		int dim = points.size();
		ArrayList<Point> out = new ArrayList<Point>(dim);
		for (int i = dim-1; i >= 0; i--)
			out.add(points.get(i));
		return out;
	}
	
	public static ArrayList<Point> expand(ArrayList<ArrayList<Point>> points) {
		ArrayList<Point> out = new ArrayList<Point>();
		for (int i = 0; i < points.size(); i++) {
			for (int j = 0; j < points.get(i).size(); j++) {
				out.add(points.get(i).get(j));
			}
		}
		
		
		return out;
	}
	
	/**
	 * The cast truncates toward zero (2.7 becomes 2 and -2.7 becomes -2), unlike
	 * conversioneFloatInt, which rounds.
	 */
	public static int[][] MatrixFloatToInt(float[][] MAT){
		int righe = MAT.length;
		int colonne = MAT[0].length;
		int[][] MAT_INT = new int[righe][colonne];
		for (int i = 0; i < righe; i++) 
			for (int j = 0; j < colonne; j++) 
				MAT_INT[i][j] = (int)MAT[i][j];
		return MAT_INT;
	}

	public static int[][] copia(int[][] MAT){
		int righe = MAT.length;
		int colonne = MAT[0].length;
		int[][] MAT2=new int[righe][colonne];
		for (int i = 0; i < righe; i++) 
			for (int j = 0; j < colonne; j++) 
				MAT2[i][j] = MAT[i][j];
		return MAT2;
	}
	
	public static float[][] copia(float[][] MAT){
		int righe = MAT.length;
		int colonne = MAT[0].length;
		float[][] MAT2=new float[righe][colonne];
		for (int i = 0; i < righe; i++) 
			for (int j = 0; j < colonne; j++) 
				MAT2[i][j] = MAT[i][j];
		return MAT2;
	}
	
	public static int[][][] copia(int[][][] MAT){
		int righe = MAT.length;
		int colonne = MAT[0].length;
		int dept=MAT[0][0].length;
		int[][][] MAT2=new int[righe][colonne][dept];
		for (int i = 0; i < righe; i++) 
			for (int j = 0; j < colonne; j++) 
				for (int k = 0; k < dept; k++)
					MAT2[i][j][k] = MAT[i][j][k];
		return MAT2;
	}
	
	/**
	 * Math.round rounds half up: 2.5 becomes 3, and -2.5 becomes -2.
	 */
	public static int[][] conversioneFloatInt(float[][] MAT){
		int righe = MAT.length;
		int colonne = MAT[0].length;
		int[][] MAT2=new int[righe][colonne];
		for (int i = 0; i < righe; i++) 
			for (int j = 0; j < colonne; j++) 
				MAT2[i][j] = Math.round(MAT[i][j]);
		return MAT2;
	}
	
	public static void init(int[][][] MAT,int val){
		int uno = MAT.length;
		int due = MAT[0].length;
		int tre = MAT[0][0].length;
		for (int i = 0; i < uno; i++) 
			for (int j = 0; j < due; j++) 
				for (int k = 0; k < tre; k++) 
					MAT[i][j][k] = val;
	}
	
	/**
	 * Counts zeros per row, sums them, and divides by the number of rows that have at least one
	 * zero. For example, counts 3, 0 and 1 give 4/2 = 2 with integer division. If no row has a
	 * zero, the division throws ArithmeticException.
	 */
	public static int mediaValNonNulli(int[][] mat){
		int righe = mat.length;
		int colonne = mat[0].length;
		int media=0;
		int cc;
		int elementiNonNulli=0;
		for (int i = 0; i < righe; i++) {
			cc=0;
			for (int j = 0; j < colonne; j++) 
				if(mat[i][j]==0)
					cc++;
			if(cc>0)
				elementiNonNulli++;
			media+=cc;
		}
		media=media/elementiNonNulli;
		return media;
	}
	
	public static void init(char[] v,char val){
		for (int i = 0; i < v.length; i++)
			v[i]=val;
	}
	
	public static void init(float[] v,float val){
		for (int i = 0; i < v.length; i++)
			v[i]=val;
	}
	
	public static void init(int[] v,int val){
		for (int i = 0; i < v.length; i++)
			v[i]=val;
	}
	
	/**
	 * Any positive label becomes foreground (0), and zero or negative becomes background (255).
	 */
	public static int[][] label2image(int[][] MAT) {
		int righe = MAT.length;
		int colonne = MAT[0].length;
		int[][] out = new int[righe][colonne];
		for (int i = 0; i < righe; i++)
			for (int j = 0; j < colonne; j++)
				if(MAT[i][j]>0)
					out[i][j]=NERO;
				else
					out[i][j]=BIANCO;
		return out;
	}

	/**
	 * Modifies v1 in place, using -1 as a removal marker, so v1 must not already hold -1. Example:
	 * v1 {4,7,9} and v2 {7} leave v1 as {4,-1,9} and return {4,9}.
	 */
	public static int[] removeAll(int[] v1,int[] v2) {
		int d1 = v1.length;
		int d2 = v2.length;
		int cc = 0;
		// --------------IMPOSTA -1 IN V1 DOVE C'E'
		// UGUAGLIANZA-----------------------------
		for (int i = 0; i < d1; i++) {
			int val = v1[i];
			for (int j = 0; j < d2; j++)
				if (val == v2[j]) {
					v1[i] = -1;
					cc++;
					break;
				}
		}
		// ---------- copia degli elementi rimasti-----------------------------
		int[] out = new int[d1 - cc];
		int j = 0;
		for (int i = 0; i < d1; i++) {
			if (v1[i] != -1) {
				out[j] = v1[i];
				j++;
			}
		}
		return out;
	}

	/**
	 * Maps 255 to 0 and 0 to 1. Any other value throws MyRuntimeException, so the input must be
	 * strictly two-level.
	 */
	public static int[][] binaryMatrixToZeroOne(int[][] matIn) {
		int row = matIn.length;
		int col = matIn[0].length;
		int matOut[][] = new int[row][col];
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				if (matIn[i][j] == BIANCO)
					matOut[i][j] = 0;
				else if (matIn[i][j] == NERO)
					matOut[i][j] = 1;
				else
					throw new MyRuntimeException("matrice di input: valori non binari");
			}
		}
		return matOut;
	}
	
	/**
	 * Inverse of binaryMatrixToZeroOne: 0 becomes 255 and 1 becomes 0. Anything else throws.
	 */
	public static int[][] fromZeroOneToBinaryMatrix(int[][] matIn){
		int row = matIn.length;
		int col = matIn[0].length;
		int matOut[][] = new int[row][col];
		for (int i = 0; i < row; i++)
			for (int j = 0; j < col; j++)
				if (matIn[i][j] == 0)
					matOut[i][j] = BIANCO;
				else if (matIn[i][j] == 1)
					matOut[i][j] = NERO;
				else
					throw new MyRuntimeException("matrice di input: valori non corretti");

		return matOut;
	}
	
	public static int findOccurenceValue(int[][] matrix, int value){
		int cont = 0;
		for (int i = 0; i < matrix.length; i++) {
			for (int j = 0; j < matrix[i].length; j++) {
				if(matrix[i][j] == value){
					++cont;
				}
			}
		}		
		return cont;
	}
	
	public static int findOccurenceValue(int[] vet, int value){
		int cont = 0;
		for (int i = 0; i < vet.length; i++) {
				if(vet[i] == value){
					++cont;
				}
			}			
		return cont;
	}
	
	/**
	 * Builds a histogram sized by the largest value, so the values must be non-negative. It
	 * returns how often the most frequent value appears, not the value itself: {2,5,2} returns 2.
	 */
	public static int findMaxOccurenceValue(int[] vet){
		int max =	findMax(vet);
		int[] occ = new int[max+1];
		for (int i = 0; i < vet.length; i++) {
			occ[vet[i]]++;
		}
		// restituisce il numero di occorrenze del valore che appare più volte
		return findMax(occ);
	}
	
	/**
	 * Counts elements greater than or equal to value.
	 */
	public static int findOccurenceUpperValue(int[] im, int value){
		int occ = 0;
		for (int i = 0; i < im.length; i++) {
			if(im[i]>=value)
				++occ;
		}
		return occ;
	}
	
	public static int findMax(ArrayList<Integer> in){
		int max = in.get( 0 );
		for (int i = 1; i < in.size(); i++) 
			if(in.get( i )>max)
				max = in.get( i );
		return max;
	}
	
	/**
	 * topLeft is read in (row, column) order: its y is added to each point's x, and its x to each
	 * y. For example, topLeft (10,3) moves (1,1) to (4,11). The input lists are updated in place
	 * with new Point objects and are also returned.
	 */
	public static ArrayList<ArrayList<Point>> addShift(ArrayList<ArrayList<Point>> offlinetraceComp, Point topLeft) {
		int xSh = topLeft.y;
		int ySh = topLeft.x;
		for (int i = 0; i < offlinetraceComp.size(); i++) {
			ArrayList<Point> trace=offlinetraceComp.get(i);
			for (int j = 0; j < trace.size(); j++) {
				Point shift = new Point(trace.get(j).x + xSh, trace.get(j).y + ySh);
				trace.set(j, shift);
			}
			offlinetraceComp.set(i, trace);
		}
		return offlinetraceComp;
	}
	
	/**
	 * Same swapped offset as addShift, applied to one list in place.
	 */
	public static ArrayList<Point> addShift2(ArrayList<Point> offlinetraceComp, Point topLeft) {
		int xSh = topLeft.y;
		int ySh = topLeft.x;
		for (int i = 0; i < offlinetraceComp.size(); i++) {
			Point shift = new Point(offlinetraceComp.get(i).x + xSh, offlinetraceComp.get(i).y + ySh);
			offlinetraceComp.set(i, shift);
		}
		return offlinetraceComp;
	}

	/**
	 * Linear scan that stops at the first match.
	 */
	public static boolean contains(int[] V,int value) {
		for (int i = 0; i < V.length; i++) {
			if(V[i]==value)
				return true;
		}
		return false;
	}
}
