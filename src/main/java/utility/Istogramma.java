/*
 * Turns a 2D curvature map into a per-column histogram scaled to 300. From it, candidate
 * segmentation columns are found as local maxima above a threshold; close ones are merged, the
 * rest are filtered by their excess over the threshold and trimmed near the line ends. Peaks can
 * be scored for sharpness, and the histogram, threshold lines and points can be drawn into a
 * coloured image through StampaColor. All methods are static, and the arrays returned by one step
 * are the inputs of the next.
 */
package utility;

import java.io.Serializable;
import java.util.ArrayList;

public class Istogramma implements Serializable {
	private static final long serialVersionUID = 1L;

	
	// somma per colonna dei valori assoluti, normalizzata a 300
	public static float[] istogrammaDelleCurvature(float[][] mappa) {
		
		int righe = mappa.length;
		int colonne = mappa[0].length;
		
		float[] istogramma = new float[colonne];
		
		float max = 0;
		for(int j=0; j<colonne; j++) {
			float sum = 0;
			for(int i=0; i<righe; i++) {
				sum += Math.abs(mappa[i][j]);
			}
			istogramma[j] = sum;
			max = Math.max(max, istogramma[j]);
		}
		
		// The tallest column becomes exactly 300. If every value is 0, max stays 0 and each entry
		// becomes NaN from 0/0.
		for(int j=0; j<colonne; j++) 
			istogramma[j] = istogramma[j] / max * 300;
		
		
		
		return istogramma;
	}
	
	public static float valutaThreshold(float[] istogramma) {
		int len = istogramma.length;
		
		float threshold = 0;
		for(int i=0; i<len; i++)
			threshold+=istogramma[i];
		
		// Plain mean of the histogram. An empty array yields NaN.
		threshold /= (float)len;
		
		return threshold;
	}
	
	

	// massimi locali sopra soglia; quelli troppo vicini vengono fusi nel punto medio
	public static int[] puntiSegmentazioneXfusione(float[] istogramma, float threshold, int DISTANZA_MINIMA_PUNTI) {
		int len = istogramma.length;
		ArrayList<Integer> v = new ArrayList<Integer>();
		for(int i=1; i<len-1; i++) {
			// A peak must be strictly above its left neighbour and at least equal to its right
			// one, so a plateau reports its first index. The first and last indices are never
			// candidates.
			if(istogramma[i]>threshold && istogramma[i]>istogramma[i-1] && istogramma[i]>=istogramma[i+1])
				v.add(i);
		}
		
		


		int num = v.size();
		// nessun massimo sopra soglia: nessun punto
		if (num == 0)
			return new int[0];
		int[] distanzeRelative = new int[num-1];
		int val_a = v.get(0);
		for(int i=0; i<num-1; i++) {
			int val_s = v.get(i+1);
			distanzeRelative[i] = val_s-val_a;
			val_a=val_s;
		}
		
		int cc = 0;
		// Gaps are computed once from the unmerged list while cc tracks the position in the
		// shrinking list. A merged midpoint stays at cc and can merge again with the next point,
		// and the last point is never merged. For example, {10,12,30,50} with a minimum of 3 gives
		// {11,30,50}.
		for(int ind=0; ind<num-1; ind++) {
			if(distanzeRelative[ind]<=DISTANZA_MINIMA_PUNTI && cc+1<v.size()-1) {
				int valMedio = (v.get(cc)+v.get(cc+1)) /2;
				v.remove(cc);
				v.remove(cc);
				v.add(cc, valMedio);
			}
			else
				cc++;
		}
		
		
		num = v.size();
		int[] p = new int[num];
		for(int i=0; i<num; i++) {
			int val = v.get(i);
			p[i] = val;
		}
		return p;
	}
	
	
	public static int[] puntiSegmentazioneFinali(float[] istogramma2, float threshold2, int[] indiciseg, int[] aguzzi, int rilevanzamedia) {
		
		ArrayList<Integer> seg = new ArrayList<Integer>();
		
		
		float alfa = 1;
		
		
		float sogliamediamax = 0;
		
		int cont=0;
		int contsoglia=0;
		float temp = threshold2;
		int media=0;
		
		// numero di cifre della parte intera della soglia
		while(temp>=1) {
			temp/=10;
			contsoglia++;
		}
		
		for(int i=0; i<indiciseg.length; i++) {
			
			temp = istogramma2[indiciseg[i]];
			while(temp>=1) {
				temp/=10;
				cont++;
			}

			if(cont==contsoglia) {
				// Only peaks whose integer part has as many digits as the threshold contribute
				// their excess to the average. When none do, the average falls back to the
				// threshold itself.
				sogliamediamax+=(istogramma2[indiciseg[i]]-threshold2);
				media++;
			}
				
			cont=0;
		}
		
		contsoglia=0;
		
		if(media==0)
			sogliamediamax = threshold2;
		else 
			sogliamediamax=sogliamediamax/(float)(media);

		
		

		
		for(int i=0; i<indiciseg.length; i++) {
			
			int ordgrand = -1;
			temp = istogramma2[indiciseg[i]];
			while(temp>=1) {
				temp/=10;
				ordgrand++;
			}

			
			// A peak is kept when its excess over threshold2 beats the average excess scaled down
			// by 10 per extra digit of its own height. For example, with threshold 45 and peaks
			// 60, 80 and 150, the average is 25; 60 needs more than 2.5 and 150 needs more than
			// 0.25, so both are kept.
			if((istogramma2[indiciseg[i]]-threshold2)>(float)(alfa*(sogliamediamax/Math.pow(10f, ordgrand))))
				seg.add(indiciseg[i]);
		}
		
		
		
		
		
		
		
		int[] p = new int[seg.size()];
		for(int i=0; i<seg.size(); i++)
			p[i] = seg.get(i);

		return p;
	}
	
	// scarta il primo e l'ultimo punto se troppo vicini agli estremi della linea
	public static int[] rimozioneEstremi(int[] indiciPuntiSegmentazione, int lunghezzaLinea) {
		int TH_DISTANZA_MINIMA = 5;
		int dim = indiciPuntiSegmentazione.length;
		int numIndiciRimossi=0;
		// Removed entries are marked -1 directly in the caller's array before the compacted copy
		// is built. For example, length 100 with {3,40,97} returns {40}.
		if(indiciPuntiSegmentazione[0]<=TH_DISTANZA_MINIMA) {
			indiciPuntiSegmentazione[0] = -1;
			numIndiciRimossi++;
		}
		if(lunghezzaLinea - indiciPuntiSegmentazione[dim-1] <= TH_DISTANZA_MINIMA) {
			indiciPuntiSegmentazione[dim-1] = -1;
			numIndiciRimossi++;
		}
		if(numIndiciRimossi>0) {
			int[] edit = new int[dim-numIndiciRimossi];
			int cc = 0;
			for(int i=0; i<dim; i++) {
				if(indiciPuntiSegmentazione[i] != -1) {
					edit[cc] = indiciPuntiSegmentazione[i];
					cc++;
				}
			}
			return edit;
		}
		return indiciPuntiSegmentazione;
	}
	
	
	
	// per ogni picco: metà altezza per larghezza della base sopra soglia
	public static int[] findAguzzi(float[] isto, float TH, int[] indiciPuntiSegmentazione) {
		int num = indiciPuntiSegmentazione.length;
		int[] aguzzi = new int[num];
		
		for(int i=0; i<num; i++) {
			int p = indiciPuntiSegmentazione[i];
			float altezza = isto[p];
			int base = trovaBaseIsto(isto, TH, p);
			// For example, height 60 with base 8 gives 240, so a wide, tall peak scores higher.
			aguzzi[i] = Math.round((altezza/2f) * base);
		}
		return aguzzi;
	}
	
	/**
	 * Scans out from p to the first value below TH on each side, or to -1 and len at the ends. The
	 * width is the above-threshold run plus one, and it is 0 when isto[p] itself is below TH.
	 */
	private static int trovaBaseIsto(float[] isto, float TH, int p) {
		int i=0;
		for(i=p; i>=0; i--) 
			if(isto[i]<TH)
				break;
		int min = i;
		
		int len = isto.length;
		for(i=p; i<len; i++) 
			if(isto[i]<TH)
				break;
		int max = i;
		
		return max-min;
	}
	
	
	public static int[][] stampaBarreVerticali(float[] istogramma, float threshold, int[] indiciPuntiSegmentazione, String outPath) {
		int len = istogramma.length;
		float maxValue = 0;
		for(int i=0; i<len; i++)
			maxValue = Math.max(maxValue, istogramma[i]);
		
		int maxValueINT = (int)Math.floor(maxValue);
		
		// Row 0 is the top. The image is floor(max) rows tall, so the histogram value 300 gives
		// 300 rows.
		int[][] mat = new int[maxValueINT][len];
		
		for(int i=0; i<maxValueINT; i++) {
			for(int j=0; j<len; j++)
				mat[i][j]=255;
		}
		
		
		for(int i=0; i<len; i++) {
			float val = istogramma[i];
			// Each bar is filled from the bottom row up. For example, a value of 120 in a 300-row
			// image blackens rows 180 to 299.
			for(int j=(maxValueINT-1); j>=maxValueINT-val; j--)
				mat[j][i]=0;
		}
		
		int[][] matThreshold = new int[maxValueINT][len];
		for(int i=0; i<maxValueINT; i++) {
			for(int j=0; j<len; j++)
				matThreshold[i][j]=255;
		}
		for(int i=0; i<len; i++) {
			// The threshold line sits at row height minus round(threshold), so round(threshold)
			// must be between 1 and the height or the index is out of bounds.
			matThreshold[(maxValueINT)-Math.round(threshold)][i]=0;
		}
		
		
		int[][] matPoint = new int[maxValueINT][len];
		for(int i=0; i<maxValueINT; i++) {
			for(int j=0; j<len; j++)
				matPoint[i][j]=255;
		}
		int numPuntiSegmantazione = indiciPuntiSegmentazione.length;
		for(int i=0; i<numPuntiSegmantazione; i++) {
			int v = indiciPuntiSegmentazione[i];
			// Points are marked in the two bottom rows, which needs at least 2 rows and indices
			// within the histogram length.
			matPoint[maxValueINT-1][v] = 0;
			matPoint[maxValueINT-2][v] = 0;
		}
		
		
		StampaColor stc = new StampaColor(maxValueINT, len);
		stc.setMatrix(matThreshold, StampaColor.ROSSO);
		stc.setMatrix(mat, StampaColor.NERO);
		stc.setMatrix(matPoint, StampaColor.VERDE);
		stc.printImage(outPath);
		return mat;
	}
	
	
	/**
	 * Same layout as stampaBarreVerticali, with a second threshold line drawn in blue and the
	 * segmentation marks given the white colour constant.
	 */
	public static int[][] stampaBarreVerticaliV2(float[] istogramma, float threshold, float threshold2, float threshold_otsu, int[] indiciPuntiSegmentazione, String outPath) {
		int len = istogramma.length;
		float maxValue = 0;
		for(int i=0; i<len; i++)
			maxValue = Math.max(maxValue, istogramma[i]);
		
		int maxValueINT = (int)Math.floor(maxValue);
		
		int[][] mat = new int[maxValueINT][len];
		
		for(int i=0; i<maxValueINT; i++) {
			for(int j=0; j<len; j++)
				mat[i][j]=255;
		}
		
		
		for(int i=0; i<len; i++) {
			float val = istogramma[i];
			for(int j=(maxValueINT-1); j>=maxValueINT-val; j--)
				mat[j][i]=0;
		}
		
		int[][] matThreshold = new int[maxValueINT][len];
		for(int i=0; i<maxValueINT; i++) {
			for(int j=0; j<len; j++)
				matThreshold[i][j]=255;
		}
		for(int i=0; i<len; i++) {
			matThreshold[(maxValueINT)-Math.round(threshold)][i]=0;
		}
		
		int[][] matThreshold2 = new int[maxValueINT][len];
		for(int i=0; i<maxValueINT; i++) {
			for(int j=0; j<len; j++)
				matThreshold2[i][j]=255;
		}
		for(int i=0; i<len; i++) {
			matThreshold2[(maxValueINT)-Math.round(threshold2)][i]=0;
		}
		
		
		int[][] matPoint = new int[maxValueINT][len];
		for(int i=0; i<maxValueINT; i++) {
			for(int j=0; j<len; j++)
				matPoint[i][j]=255;
		}
		int numPuntiSegmantazione = indiciPuntiSegmentazione.length;
		for(int i=0; i<numPuntiSegmantazione; i++) {
			int v = indiciPuntiSegmentazione[i];
			matPoint[maxValueINT-1][v] = 0;
			matPoint[maxValueINT-2][v] = 0;
		}
		
		
		StampaColor stc = new StampaColor(maxValueINT, len);
		stc.setMatrix(matThreshold, StampaColor.ROSSO);
		stc.setMatrix(matThreshold2, StampaColor.BLU);
		stc.setMatrix(mat, StampaColor.NERO);
		stc.setMatrix(matPoint, StampaColor.BIANCO);
		stc.printImage(outPath);
		return mat;
	}
	


}
