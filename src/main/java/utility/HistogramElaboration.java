/*
 * Builds projection profiles of a binary image stored as int[row][column] with 0 as black: per row
 * or column, either the number of black pixels or the number of white-to-black transitions. From
 * such a profile it picks a threshold, the value whose frequency divided by itself is highest, and
 * it measures the span of the main non-zero stretch. The methods are static and share no state.
 */
package utility;

import java.util.ArrayList;

public class HistogramElaboration {


	// per ogni colonna conta le transizioni verso pixel neri
	public static int[] getHorizontalTransitionHistogram(int[][] img){
		int righe= img.length;
		int colonne = img[0].length;
		int cont=0;
		int[] Imx = new int[colonne];
		for(int i=0; i<colonne; i++){
			// A black top pixel counts as the start of a run, so each column's value is its number
			// of black runs. For example, 0,0,255,0 gives 2.
			if(img[0][i]==0) {
				cont=1;
			}
			else
				cont=0;
			for(int j=1; j< righe; j++){
				if(img[j][i] != img[j-1][i] && img[j][i]==0)
					cont++;
			}
			Imx[i]=cont;
		}
		return Imx;
	}

	// per ogni riga conta le transizioni verso pixel neri
	public static int[] getVerticalTransitionHistogram(int[][] img){
		// indice always equals i, so Imy[i] is the number of black runs in row i.
		int i=0;
		int indice=0;
		int[] Imy= new int[img.length];
		int cont=0;
		for(i=0; i<img.length; i++){
			if(img[i][0]==0)
				cont=1;
			else
				cont=0;
			for(int j=1; j<img[0].length; j++){
				if(img[i][j]!=img[i][j-1] && img[i][j]==0)
					cont++;
			}
			Imy[indice]=cont;
			indice++;
		}
		return Imy;
	}

	public static int[] getHorizontalHistogram(int[][] img){
		int cont=0;
		int righe= img.length;
		int colonne = img[0].length;
		int[] Imx= new int[colonne];
		// cont is reset in the loop update, so each column starts from zero.
		for(int i=0; i< colonne; i++, cont=0){
			for(int j=1; j< righe; j++){
				if(img[j][i]==0)
					cont++;
			}
			Imx[i]=cont;
		}

		int min = Integer.MAX_VALUE;
		for (int i=0; i<Imx.length; i++)
			if(Imx[i]<min)
				min=Imx[i];
		
		// Subtracting the smallest column count makes the least-filled column 0. For example,
		// counts 3,5,4 become 0,2,1.
		for (int i=0; i<Imx.length; i++)
			Imx[i]-=min;
		
		return Imx;
	}

	public static int[] getVerticalHistogram(int[][] img){
		int righe= img.length;
		int colonne = img[0].length;
		int[] Imy= new int[righe];
		int cont=0;
		for(int i=0; i<righe; i++){
			if(img[i][0]==0)
				cont=1;
			else
				cont=0;
			for(int j=1; j<colonne; j++){
				if(img[i][j]==0)
					cont++;
			}
			Imy[i]=cont;
		}
		return Imy;
	}

	public static int findThreshold(int[][] matrix, int[] Imx){
		int media=0;
		for(int i=0; i< Imx.length; i++)
			media+=Imx[i];
		// Integer mean of the profile. An empty profile divides by zero.
		media/=Imx.length;
		ArrayList<Integer> rap= new ArrayList<Integer>();
		int nocc=0;
		for(int j=1; j<=media; j++){
			nocc=0;
			for(int i=0; i<Imx.length; i++){
				if(Imx[i]==j)
					nocc++;
			}
			// Integer ratio of how many entries equal j to j itself, for each candidate j from 1
			// to the mean.
			rap.add(nocc/j);
		}
		int indice=0;
		int soglia;
		if(rap.size()>0)
			soglia=rap.get(0);
		else
			soglia=1;
			
		for(int i=1; i<rap.size(); i++)
			if(rap.get(i)>soglia){
				soglia=rap.get(i);
				indice=i;
			}
		// The returned value is the candidate j with the largest ratio, with the first one winning
		// ties, not the ratio itself. For example, {1,1,1,2,2,5} has mean 2 and ratios 3 and 1, so
		// it returns 1. A mean of 0 yields 1.
		soglia=indice+1;
		return soglia;
	}
	
	

	// distanza tra il primo e l'ultimo zero che delimitano una sequenza
	// di valori non nulli lunga più di metà istogramma
	public static int getDimensionNoWhitePixels(int[] ist) {
		int i=0;
		
		boolean found = false;
		int numNoZero = 0;
		int start = 0;
		// start ends as the last zero index seen before a non-zero run longer than half the array.
		// It stays 0 when no zero precedes that run.
		while(!found && i<ist.length) {
			if(ist[i]!=0) {
				numNoZero++;
				if(numNoZero > 0.5*ist.length) {
					found=true;
				}
			}
			else {
				numNoZero=0;
				start = i;
			}
			i++;
		}
		
		i=ist.length-1;
		numNoZero=0;
		int end = ist.length-1;
		found = false;
		// The mirror scan from the right sets end to the nearest zero after the long run. For
		// example, {0,3,4,5,0} gives start 0 and end 4, so the result is 4.
		while(!found && i>=0) {
			if(ist[i]!=0) {
				numNoZero++;
				if(numNoZero > 0.5*ist.length) {
					found=true;
				}
			}
			else {
				numNoZero=0;
				end = i;
			}
			i--;
		}
		
		
		return end-start;
		
	}
	
	/**
	 * Uses the same selection as findThreshold and returns the j with the best
	 * occurrences-over-value ratio.
	 */
	public static int findThresholdLines(int[][] img, int[] Imx){
		int media=0;
		for(int i=0; i< Imx.length; i++)
			media+=Imx[i];
		media/=Imx.length;
		ArrayList<Integer> rap= new ArrayList<Integer>();
		int nocc=0;
		for(int j=1; j<=media; j++){
			nocc=0;
			for(int i=0; i<Imx.length; i++){
				if(Imx[i]==j)
					nocc++;
			}
			rap.add(nocc/j);
		}
		int soglia;
		if(rap.size()>0)
			soglia=rap.get(0);
		else
			soglia=1;
		int indice=0;
		for(int i=1; i<rap.size(); i++)
			if(rap.get(i)>soglia){
				soglia=rap.get(i);
				indice=i;
			}
		soglia=indice+1;
		return soglia;
	}

}
