/*
 * Splits a binary matrix, with 1 as foreground, into its 4-connected components and describes each
 * one. getComponent calls getComponentJ, which labels the image and builds one full-size 0/1 mask
 * per label. It then crops each mask from its first foreground row and column to the first empty
 * row and column after them, and wraps the result in a ROI. getFeature turns a ROI, together with
 * a word width and height, into 16 numbers. These include the fill ratio, aspect ratios and the
 * dominant crossing counts from calculationIMx and calculationIMy.
 */
package utility;

import Image.ROI;

import ccl.Connected4;
import ccl.Image_2;

import java.awt.Point;
import java.util.ArrayList;

public class ComponentExtractor {

	public static ArrayList<ROI> getComponent(int[][] mat){

		ArrayList<ROI> componenti = new ArrayList<ROI>();

		int rWord = mat.length;
		int cWord = mat[0].length;

		int[][][] matrici = getComponentJ(mat);

		for( int i = 0; i<matrici.length; i++){

			int[][] comp = matrici[i];

			// The top edge is the first row holding a 1. The height ends at the first all-zero row
			// below it, which isRigaBianca finds on x=0 of that row. The rows of a connected
			// component are contiguous, so this row ends the component.
			boolean ytrovato = false;
			boolean xtrovato = false;
			boolean trovataRbianca = false;
			boolean trovataCbianca = false;
			int xtopleft = 0;
			int ytopleft = 0;
			int wcomp = 0;
			int hcomp = 0;

			for(int y = 0; y < rWord; y++){

				for(int x = 0; x < cWord; x++){

					if(!ytrovato){

						if(comp[y][x] == 1){
							ytopleft = y;
							ytrovato = true;
						}
					}
					if(ytrovato) {

						if(isRigaBianca(comp[y])){
							hcomp = y - ytopleft;
							trovataRbianca = true;
							break;
						}	
					}
				}
				if(trovataRbianca)
					break;
			}

			//non c'e' ne sono di bianche
			if(hcomp == 0)
				hcomp = rWord - ytopleft;

			// Same search by columns for the left edge and the width.
			for(int x = 0; x < cWord; x++){

				for(int y = 0; y < rWord; y++){

					if(!xtrovato){

						if(comp[y][x] == 1){
							xtopleft = x;
							xtrovato = true;
						}
					}
					if(xtrovato){

						if(isColonnaBianca(comp,x)){
							wcomp = x - xtopleft;
							trovataCbianca = true;
							break;
						}	
					}
				}
				if(trovataCbianca)
					break;

			}

			//non c'e' ne sono di bianche
			if(wcomp == 0)
				wcomp = cWord - xtopleft;

			// Crops hcomp rows by wcomp columns from the top-left corner. The Point is given in
			// (x, y) order.
			int[][] compPulita = new int[hcomp][wcomp];

			for(int x = 0; x < wcomp; x++){

				for(int y = 0; y < hcomp; y++){
					compPulita[y][x] = comp[y + ytopleft][x + xtopleft];
				}

			}

			componenti.add(new ROI(new Point(xtopleft,ytopleft),hcomp,wcomp,compPulita));

		}

		return componenti;
	}

	public static boolean isRigaBianca(int[] mat){

		for(int i = 0;i<mat.length;i++){
			if(mat[i] == 1)
				return false;
		}

		return true;
	}

	public static boolean isColonnaBianca(int[][] mat, int colonna){

		for(int i = 0;i<mat.length;i++){
			if(mat[i][colonna] == 1)
				return false;
		}

		return true;
	}

	public static int[][][] getComponentJ(int[][] mat) {

		// label the image
		Image_2 image = new Image_2(mat);
		Connected4 labeler = new Connected4(image.getHeight(),image.getWidth());
		int n = labeler.label(image);

		// Makes n masks, each the size of the whole matrix. After label, a pixel whose value is
		// x+1 is set to 1 in mask x, and every other value gives 0.
		int[][][] copie = new int[n][mat.length][mat[0].length];
		for (int i = 0; i < mat.length; i++) {

			for (int j = 0; j < mat[0].length; j++) {

				int value = image.get(i, j);

				for (int x = 0; x < n; x++) {
					
					if(value == (x +1))
						copie[x][i][j] = 1;
					else copie[x][i][j]= 0;
				}

			}	

		}
		return copie;

	}


	// returns a vector with the number of pixels for each label in the interval [0..n]
	public static int[] countLabels(Image_2 image, int n) {

		// Every value in image must lie in 0..n, or the increment goes out of bounds.
		int[] output = new int[n + 1];

		for (int i = 0; i < image.getHeight(); i++)
			for (int j = 0; j < image.getWidth(); j++)
				output[image.get(i, j)]++;

		return output;

	}

	/**
	 * xMax and yMax are inclusive bounds, and h divides both HR and PAR. FF is area over black
	 * pixels, so a ROI with no 1 gives Infinity. Example: a 4×5 ROI with 10 black pixels and h=20
	 * gives Pcomp 20, FF 2.0, AR 0.8, HR 0.25 and PAR 0.2.
	 */
	public static double[] getFeature(ROI roi, int w, int h){

		int xMin = roi.getTopLeft().x;
		int xMax = xMin + roi.getWidth() -1;
		int yMin = roi.getTopLeft().y;
		int yMax = yMin + roi.getHeight() -1;
		int Pcomp = countPixel(roi.getWidth(),roi.getHeight());
		int BPcomp = countBlackPixel(roi.getImage());
		double HR = calculationHR(roi.getHeight(),h); 
		double AR = calculationAR(roi.getWidth(),roi.getHeight());
		double PAR = calculationPAR(roi.getWidth(),h);
		double FF = calculationFF(Pcomp,BPcomp);
		int IMx = calculationIMx(roi.getImage());
		int IMy = calculationIMy(roi.getImage());
		double[] features = new double[16];

		features[0] = FF;
		features[1] = HR;
		features[2] = AR;
		features[3] = PAR;
		features[4] = (double)roi.getWidth();
		features[5] = (double)roi.getHeight();
		features[6] = (double)BPcomp;
		features[7] = (double)Pcomp;
		features[8] = (double)IMx;
		features[9] = (double)IMy;
		features[10] = (double)xMin;
		features[11] = (double)xMax;
		features[12] = (double)yMin;
		features[13] = (double)yMax;
		features[14] = (double)h;
		features[15] = (double)w;

		return features;

	}

	private static int countPixel(int Wcomp, int Hcomp){

		return Wcomp*Hcomp;
	}

	private static int countBlackPixel(int[][] mat){

		int count = 0;

		for(int i = 0; i < mat.length; i++){

			for(int j = 0; j < mat[0].length; j++){

				if(mat[i][j]==1)
					count++;
			}
		}

		return count;
	}

	private static double calculationFF(int Pcomp, int BPcomp){

		return (double)Pcomp/(double)BPcomp;
	}

	private static double calculationAR(int Wcomp, int Hcomp){

		return (double)Wcomp/(double)Hcomp;
	}

	private static double calculationHR(int Hcomp, int Hword){

		return (double)Hcomp/(double)Hword;
	}

	private static double calculationPAR(int Wcomp, int Hword){

		return (double)Wcomp/(double)Hword;
	}

	/**
	 * v[i] counts the runs of 1 down column i. A value is recorded when it and the next 3 columns
	 * are equal and it differs from the last recorded value, and the largest recorded value is
	 * returned, or 0. Windows start only below index-1-delta. Example: v = 2,2,2,2,1,1,1,1,1,1
	 * records 2 at k=0 and 1 at k=4, so the result is 2.
	 */
	private static int calculationIMx(int[][] mat){
        int delta = 4;
		int i = 0;
		int index = 0;
		int count = 0;
		int j = 0;
		int [] v=new int[mat[0].length];

		for(i = 0;i<mat[0].length; i++){

			if(mat[0][i] == 1){
				count = 1;
			}
			for(j = 1;j<mat.length;j++){

				if(mat[j][i]!=mat[j-1][i]){

					if(mat[j][i] == 1){
						count++;
					}
				}
			}

			v[index] = count;
			count = 0;
            index++;

        }
		
		boolean flagUguale=true;
		int ultimaImpronta=-1;
		//inizio impronte
		ArrayList<Integer> impronta=new ArrayList<Integer>();
		for(int k=0; k<index-1-delta; k++){
			flagUguale=true;
			for(i=1; i<=delta-1; i++){
				if(v[k]!=v[k+i]){
					flagUguale=false;
				}
			}
			 if(flagUguale&&v[k]!=ultimaImpronta){
		        ultimaImpronta=v[k];
                impronta.add(v[k]);
	      	}
		}
		int maxIMx = 0;
		if(impronta.size()!=0)
			maxIMx=ArrayMatrixOperation.findMax(impronta);
		return maxIMx;
	}

	/**
	 * Row-wise form with delta 2: a row's run count is recorded when it equals the next row's
	 * count and differs from the last recorded value. Windows start only below index-3.
	 */
	private static int calculationIMy(int[][] mat){
        int delta =2;
		int i = 0;
		int index = 0;
		int count = 0;
		int j = 0;
		int [] v=new int[mat.length];

		for(i = 0;i<mat.length; i++){

			if(mat[i][0] == 1){

				count = 1;
			}
			for(j = 1;j<mat[0].length;j++){

				if(mat[i][j]!=mat[i][j-1]){

					if(mat[i][j] == 1){

						count++;
					}
				}
			}

			v[index] = count;
			count = 0;
            index++;
	    }
		
		boolean flagUguale=true;
		int ultimaImpronta=-1;
		//inizio impronte
		ArrayList<Integer> impronta= new ArrayList<Integer>();
		
		for(int k=0; k<index-1-delta; k++){
			flagUguale=true;
			for(i=1; i<=delta-1; i++){
				if(v[k]!=v[k+i]){
					flagUguale=false;
				}
			}
			 if(flagUguale&&v[k]!=ultimaImpronta){
		                ultimaImpronta=v[k];
		                impronta.add(v[k]);
		     }
		}
		int maxIMy = 0;
		if(impronta.size()!=0)
			maxIMy=ArrayMatrixOperation.findMax(impronta);
		
		return maxIMy;
}
}
