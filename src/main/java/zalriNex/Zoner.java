package zalriNex;

import Image.ROI;

import garvoZa.Zone;

import java.io.File;
import java.util.ArrayList;

import utility.ArrayMatrixOperation;
import utility.Istogramma;

/**
 * Splits a region into horizontal zones using a per-row count of black pixels, where black means a
 * value of exactly 0. The fields are static, so every caller shares them.
 */
public class Zoner {

	/**
	 * Besides its setter, this is written only by individuaCZlineeV4, which stores the mean there.
	 * The threshold that V4 computes goes into a local of the same name, not here.
	 */
	private static float threshold;
	private static int[] indiciPuntiSegmentaziones;

	public static Zone calculateZone(ROI roi) {

		// calcolo elenco occorrenze x ogni riga
		// (pixel nero = 0)
		// dimensione dell'array = numero di righe
		int[] istogramma = calcolaIstogramma(roi.getImage());

		// individua le linee che delimitano la zona centrale
		int[] CZline = individuaCZlinee(istogramma, roi.getImage());
		// The helper returns the bottom line at index 0 and the top line at index 1, which is the
		// reverse of reading order.
		int bottomCenter = CZline[0];
		int topCenter = CZline[1];

		// individua la prima e l'ultima riga con pixel neri
		int[] topBottom = individuaTopBottom(istogramma);
		// Both values are -1 when no row holds a black pixel.
		int top = topBottom[0];
		int bottom = topBottom[1];

		// definisce i punti delle linee
		int CZ = bottomCenter - topCenter;
		// If top is -1 for an empty image, these differences are measured from -1.
		int UZ = topCenter - top;
		int LZ = bottom - bottomCenter;

		// rendiamo robusto il compito nel caso di assenza di upperzone
		if (UZ < CZ * 0.3f)
			topCenter = top;
		// rendiamo robusto il compito nel caso di assenza di lowzone
		if (LZ < CZ * 0.3f)
			bottomCenter = bottom;

		// Integer midpoint, rounded down. For example, top 10 and topCenter 31 give 20. When the
		// upper zone was collapsed above, this equals top.
		int hiTopCenter = (top + topCenter) / 2;
		int lowBottomCenter = (bottom + bottomCenter) / 2;

		return new Zone(top, hiTopCenter, topCenter, bottomCenter, lowBottomCenter, bottom,roi.getHeight(),roi.getWidth());
		
	}
	
	/**
	 * Same as the other overload, but the central band is the first to last row above the
	 * threshold of the smoothed histogram, not the widest band above the mean. It also writes
	 * ist_zone.bmp and ist_smooth_zone.bmp into dir.
	 */
	public static Zone calculateZone(ROI roi,String dir) {

		// calcolo elenco occorrenze x ogni riga
		// (pixel nero = 0)
		// dimensione dell'array = numero di righe
		int[] istogramma = calcolaIstogramma(roi.getImage());

		// individua le linee che delimitano la zona centrale
		// salvando gli istogrammi nella cartella indicata
		int[] CZline = individuaCZlineeV4Debug(istogramma, roi.getImage(),dir);
		int bottomCenter = CZline[0];
		int topCenter = CZline[1];

		// individua la prima e l'ultima riga con pixel neri
		int[] topBottom = individuaTopBottom(istogramma);
		int top = topBottom[0];
		int bottom = topBottom[1];

		// definisce i punti delle linee
		int CZ = bottomCenter - topCenter;
		int UZ = topCenter - top;
		int LZ = bottom - bottomCenter;

		// rendiamo robusto il compito nel caso di assenza di upperzone
		if (UZ < CZ * 0.3f)
			topCenter = top;
		// rendiamo robusto il compito nel caso di assenza di lowzone
		if (LZ < CZ * 0.3f)
			bottomCenter = bottom;

		int hiTopCenter = (top + topCenter)/2;
		int lowBottomCenter = (bottom + bottomCenter)/2;

		Zone z=new Zone(top, hiTopCenter, topCenter, bottomCenter, lowBottomCenter, bottom,roi.getHeight(),roi.getWidth());
		
		return z;
		
	}

	// calcolo elenco occorrenze x ogni riga
	// (pixel nero = 0)
	// dimensione dell'array = numero di righe
	private static int[] calcolaIstogramma(int[][] img) {

		// CALCOLO ISTOGRAMMA
		int righe = img.length;
		// The column count comes from row 0, so the image needs at least one row.
		int colonne = img[0].length;
		int[] istogrammaVerticale = new int[righe];
		for (int i = 0; i < righe; i++) {
			int cc = 0;
			for (int j = 0; j < colonne; j++) {
				if (img[i][j] == 0)
					// se è nero
					cc++;
			}

			istogrammaVerticale[i] = cc;
		}

		return istogrammaVerticale;// l'istogramma ritornato
		// mantiene in posizione x il numero di
		// pixel neri della riga x
	}

	// individua la fascia di righe piu' ampia con un numero di pixel neri
	// superiore alla media: ne ritorna gli estremi
	private static int[] individuaCZlinee(int[] istogrammaVerticale, int[][] img) {

		int righe = istogrammaVerticale.length;

		// INDIVIDUA LE POSIZIONI DELLE LINEE
		// passa l'immagine completa per calcolarne la media
		// dell'intensita (ossia il numero medio di pixel neri lungo una riga - singolo -)
		int bottomCenter = 0;
		int topCenter = 0;

		int media = ArrayMatrixOperation.mediaValNonNulli(img);
		float[] istogramma = new float[righe];
		for (int i = 0; i < righe; i++)
			istogramma[i] = istogrammaVerticale[i];

		float threshold = media;
		int[] indiciPuntiSegmentazione = new int[1];

		// confronto di ogni riga con la media
		int[] istogrammaVerticaleTaglio = new int[righe];
		for (int i = 0; i < righe; i++) {
			// se il valore è inferiore o uguale alla media
			if (istogrammaVerticale[i] <= media) // poni a 0 x tali punti
				istogrammaVerticaleTaglio[i] = 0;
			// altrimenti ...
			else
				istogrammaVerticaleTaglio[i] = istogrammaVerticale[i];
			// tutti i valori sopra la media
			// sono rimasti invariati
		}

		// calcoliamo gli indici di passaggio
		int stato = 0; // partita da 0
						// inizializz stato
		if ((stato = istogrammaVerticaleTaglio[0]) > 0) // se il pt corrente
															// riporta un valore
															// libero
			stato = 1; // in stato va a portarlo a 1
		// Each entry is a row index where the cut profile switches between zero and nonzero; even
		// entries open a band and odd entries close it. When row 0 is above the mean, the first
		// band opens at row 0.
		ArrayList<Integer> v = new ArrayList<>(); // conterrà tutte le posizioni
		if (stato == 1)
			v.add(0);
													// in cui si HA UN PASSAGGIO
													// DA ZERO AD UN NUMERO..O
													// VICEVERSA
		// per calcolare gli indici dei passaggi si confronta
		// lo stato di ogni riga con quello della precedente:
		// se sono diversi il valore corrente è
		// un punto di passaggio
		for (int i = 1; i < righe; i++) {
			int stato2;
			if ((stato2 = istogrammaVerticaleTaglio[i]) > 0) // porta a 1 i
																// valori > 0
				stato2 = 1;
			// se si è avuto un passaggio tra >0 e 0 o viceversa
			if (stato != stato2) {
				stato = stato2; // porta al corrente stato
				// sono questi i punti di passaggio
				v.add(i); // aggiunge indice di passaggio
			}
		}

		// CALCOLA LE POSIZIONI DELLE 2 LINEE U E L
		// xché in caso dispari abbia valore pari
		int num = v.size();
		// Padding to an even length keeps v.get(i + 1) in bounds when the list is read in pairs
		// below.
		if (num % 2 != 0) { // se dispari

			// l'ultima fascia arriva all'ultima riga: la chiude il numero di righe
			v.add(righe);
		}

		// preleviamo i 2 punti tra i quali la distanza è max
		int size = v.size();
		// The comparison is strict and starts at 0, so the first of two equally wide bands wins.
		// With no band at all, both lines stay 0.
		int maxDistanze = 0;
		// scansiona la lista a coppie
		for (int i = 0; i < size; i = i + 2) {
			// preleva i 2 punti di taglio che delimitano la zona piu scura
			// dell'immagine
			int a = v.get(i);
			int b = v.get(i + 1);
			// se la distanza è superiore al max corrente allora pone a max la
			// nuova distanza
			if ((b - a) > maxDistanze) {
				maxDistanze = b - a; // max distanza
				// b is the first row back at or below the mean, so bottomCenter is one past the
				// band. For example, rows 5 to 12 above the mean give topCenter 5, bottomCenter
				// 13, and a central height of 8.
				bottomCenter = b; // posizione bottom line
				topCenter = a; // posizione top line
			}
		}

		// BOTTOM CENTER E
		// TOP_CENTER
		return new int[]{bottomCenter, topCenter};

	}

	// come individuaCZlinee, ma su un istogramma smussato
	// e salvando gli istogrammi nella cartella indicata
	private static int[] individuaCZlineeV3(int[] istogrammaVerticale, int[][] img, String dir) {

		int righe = istogrammaVerticale.length;
		
		// INDIVIDUA LE POSIZIONI DELLE LINEE
		// passa l'immagine completa per calcolarne la media
		// dell'intensita (ossia il numero medio di pixel neri lungo una riga - singolo -)
		int bottomCenter = 0;
		int topCenter = 0;
		
		int media = ArrayMatrixOperation.mediaValNonNulli(img);
		float[] istogramma = new float[righe];
		for (int i = 0; i < righe; i++)
			istogramma[i] = istogrammaVerticale[i];

		float threshold = media;
		int[] indiciPuntiSegmentazione = new int[1];
		// The unsmoothed histogram is written before smoothing, with the mean as the drawn
		// threshold.
		Istogramma.stampaBarreVerticali(istogramma, threshold, indiciPuntiSegmentazione, dir + File.separator + "ist_zone.bmp");
		
		// rendiamo l'istogramma + regolare con lo smoothing
		int[] istogramma_smooth = new int[righe];
		// caso 0
		istogramma_smooth[0] = (istogrammaVerticale[0] + istogrammaVerticale[1]) / 2;
		// caso generale
		for (int i = 1; i < righe - 1; i++)
			istogramma_smooth[i] = (istogrammaVerticale[i - 1] + istogrammaVerticale[i] + istogrammaVerticale[i + 1]) / 3;
		// ultimo caso
		istogramma_smooth[righe - 1] = (istogrammaVerticale[righe - 2] + istogrammaVerticale[righe - 1]) / 2;

		float[] istogramma1 = new float[righe];
		for (int i = 0; i < righe; i++)
			istogramma1[i] = istogramma_smooth[i];
		Istogramma.stampaBarreVerticali(istogramma1, threshold, indiciPuntiSegmentazione, dir + File.separator + "ist_smooth_zone.bmp");
		
		// confronto di ogni riga con la media
		int[] istogrammaVerticaleTaglio = new int[righe];
		for (int i = 0; i < righe; i++) {
			// se il valore è inferiore o uguale alla media
			if (istogramma_smooth[i] <= media) // poni a 0 x tali punti
				istogrammaVerticaleTaglio[i] = 0;
			// altrimenti ...
			else
				istogrammaVerticaleTaglio[i] = istogramma_smooth[i];
			// tutti i valori sopra la media
			// sono rimasti invariati
		}

		// calcoliamo gli indici di passaggio
		int stato = 0; // partita da 0
						// inizializz stato
		if ((stato = istogrammaVerticaleTaglio[0]) > 0) // se il pt corrente
															// riporta un valore
															// libero
			stato = 1; // in stato va a portarlo a 1
		ArrayList<Integer> v = new ArrayList<>(); // conterrà tutte le posizioni
		if (stato == 1)
			v.add(0);
													// in cui si HA UN PASSAGGIO
													// DA ZERO AD UN NUMERO..O
													// VICEVERSA
		// per calcolare gli indici dei passaggi si confronta
		// lo stato di ogni riga con quello della precedente:
		// se sono diversi il valore corrente è
		// un punto di passaggio
		for (int i = 1; i < righe; i++) {
			int stato2;
			if ((stato2 = istogrammaVerticaleTaglio[i]) > 0) // porta a 1 i
																// valori > 0
				stato2 = 1;
			// se si è avuto un passaggio tra >0 e 0 o viceversa
			if (stato != stato2) {
				stato = stato2; // porta al corrente stato
				// sono questi i punti di passaggio
				v.add(i); // aggiunge indice di passaggio
			}
		}

		// CALCOLA LE POSIZIONI DELLE 2 LINEE U E L
		// xché in caso dispari abbia valore pari
		int num = v.size();
		if (num % 2 != 0) { // se dispari

			// l'ultima fascia arriva all'ultima riga: la chiude il numero di righe
			v.add(righe);
		}

		// preleviamo i 2 punti tra i quali la distanza è max
		int size = v.size();
		int maxDistanze = 0;
		// scansiona la lista a coppie
		for (int i = 0; i < size; i = i + 2) {
			// preleva i 2 punti di taglio che delimitano la zona piu scura
			// dell'immagine
			int a = v.get(i);
			int b = v.get(i + 1);
			// se la distanza è superiore al max corrente allora pone a max la
			// nuova distanza
			if ((b - a) > maxDistanze) {
				maxDistanze = b - a; // max distanza
				bottomCenter = b; // posizione bottom line
				topCenter = a; // posizione top line
			}
		}

		// BOTTOM CENTER E
		// TOP_CENTER
		return new int[]{bottomCenter, topCenter};
		
	}
	
	// individua la prima e l'ultima riga dell'istogramma smussato
	// che superano la soglia calcolata
	private static int[] individuaCZlineeV4(int[] istogrammaVerticale, int[][] img) {

		int righe = istogrammaVerticale.length;

		// INDIVIDUA LE POSIZIONI DELLE LINEE
		// passa l'immagine completa per calcolarne la media
		// dell'intensita (ossia il numero medio di pixel neri lungo una riga - singolo -)
		int bottomCenter = 0;
		int topCenter = 0;

		int media = ArrayMatrixOperation.mediaValNonNulli(img);
		float[] istogramma = new float[righe];
		for (int i = 0; i < righe; i++)
			istogramma[i] = istogrammaVerticale[i];

		
		// These statics keep the mean and a one-element array. The local threshold declared below
		// does not update them.
		threshold = media;
		indiciPuntiSegmentaziones = new int[1];

		// rendiamo l'istogramma + regolare con lo smoothing
		int[] istogramma_smooth = new int[righe];
		// caso 0
		istogramma_smooth[0] = (istogrammaVerticale[0] + istogrammaVerticale[1] + istogrammaVerticale[2]) / 3;
		// caso 1
		istogramma_smooth[1] = (istogrammaVerticale[0] + istogrammaVerticale[1]+ istogrammaVerticale[2] + istogrammaVerticale[3]) / 4;
		// caso generale
		for (int i = 2; i < righe - 2; i++)
			istogramma_smooth[i] = (istogrammaVerticale[i - 2] + istogrammaVerticale[i - 1] + istogrammaVerticale[i] + istogrammaVerticale[i+1] +istogrammaVerticale[i + 2]) / 5;
		// penultimo caso
		istogramma_smooth[righe - 2] = (istogrammaVerticale[righe - 4] + istogrammaVerticale[righe - 3] 
				+ istogrammaVerticale[righe - 2] + istogrammaVerticale[righe - 1]) / 4;
		// ultimo caso
		istogramma_smooth[righe - 1] = (istogrammaVerticale[righe - 3] + istogrammaVerticale[righe - 2] + istogrammaVerticale[righe - 1]) / 3;

		float[] istogramma1 = new float[righe];
		for (int i = 0; i < righe; i++)
			istogramma1[i] = istogramma_smooth[i];

		// calcoliamo soglia
		float threshold = Istogramma.valutaThreshold(istogramma1);
		// The threshold is truncated toward zero, and a row equal to the truncated value counts as
		// below it.
		int media1 = (int) threshold;
		
		// confronto di ogni riga con la soglia
		int[] istogrammaVerticaleTaglio = new int[righe];
		for (int i = 0; i < righe; i++) {
			// se il valore è inferiore o uguale alla soglia
			if (istogramma_smooth[i] <= media1) // poni a 0 x tali punti
				istogrammaVerticaleTaglio[i] = 0;
			// altrimenti ...
			else
				istogrammaVerticaleTaglio[i] = istogramma_smooth[i];
				// tutti i valori sopra la soglia
			// sono rimasti invariati
		}
		
		// preleviamo la posizione della topline
		int i = 0;
		// At least one smoothed row must exceed the threshold, otherwise this scan runs past the
		// array end.
		while(istogrammaVerticaleTaglio[i] <=0){
			i++;
		}
		topCenter=i;
		// preleviamo la posizione della bottomline
		int j=istogrammaVerticaleTaglio.length-1;
		while(istogrammaVerticaleTaglio[j] <=0){
			j--;
		}
		// Unlike individuaCZlinee, bottomCenter here is the last row above the threshold, not one
		// past it.
		bottomCenter=j;

		// linea superiore e' TOP_CENTER E
		// linea inferiore e' BOTTOM CENTER
		return new int[]{bottomCenter, topCenter};

	}

	// come individuaCZlineeV4, salvando gli istogrammi nella cartella indicata
	private static int[] individuaCZlineeV4Debug(int[] istogrammaVerticale, int[][] img, String dir) {

		int righe = istogrammaVerticale.length;
				
		// INDIVIDUA LE POSIZIONI DELLE LINEE
		// passa l'immagine completa per calcolarne la media
		// dell'intensita (ossia il numero medio di pixel neri lungo una riga - singolo -)
		int bottomCenter = 0;
		int topCenter = 0;
		
		int media = ArrayMatrixOperation.mediaValNonNulli(img);
		float[] istogramma = new float[righe];
		for (int i = 0; i < righe; i++)
			istogramma[i] = istogrammaVerticale[i];
		
		float threshold = media;
		int[] indiciPuntiSegmentazione = new int[1];
		Istogramma.stampaBarreVerticali(istogramma, threshold, indiciPuntiSegmentazione, dir + File.separator + "ist_zone.bmp");
		
		// rendiamo l'istogramma + regolare con lo smoothing
		int[] istogramma_smooth = new int[righe];
		// caso 0
		istogramma_smooth[0] = (istogrammaVerticale[0] + istogrammaVerticale[1] + istogrammaVerticale[2]) / 3;
		// caso 1
		istogramma_smooth[1] = (istogrammaVerticale[0] + istogrammaVerticale[1]+ istogrammaVerticale[2] + istogrammaVerticale[3]) / 4;
		// caso generale
		for (int i = 2; i < righe - 2; i++)
			istogramma_smooth[i] = (istogrammaVerticale[i - 2] + istogrammaVerticale[i - 1] + istogrammaVerticale[i] + istogrammaVerticale[i+1] +istogrammaVerticale[i + 2]) / 5;
		// penultimo caso
		istogramma_smooth[righe - 2] = (istogrammaVerticale[righe - 4] + istogrammaVerticale[righe - 3] 
				+ istogrammaVerticale[righe - 2] + istogrammaVerticale[righe - 1]) / 4;
		// ultimo caso
		istogramma_smooth[righe - 1] = (istogrammaVerticale[righe - 3] + istogrammaVerticale[righe - 2] + istogrammaVerticale[righe - 1]) / 3;

		float[] istogramma1 = new float[righe];
		for (int i = 0; i < righe; i++)
			istogramma1[i] = istogramma_smooth[i];
		
		// calcoliamo soglia
		float threshold1 = Istogramma.valutaThreshold(istogramma1);
		// The image shows both the mean and the computed threshold over the smoothed histogram.
		Istogramma.stampaBarreVerticaliV2(istogramma1, threshold, threshold1, 0, indiciPuntiSegmentazione, dir + File.separator + "ist_smooth_zone.bmp");

		int media1 = (int) threshold1;
		
		// confronto di ogni riga con la soglia
		int[] istogrammaVerticaleTaglio = new int[righe];
		for (int i = 0; i < righe; i++) {
			// se il valore è inferiore o uguale alla soglia
			if (istogramma_smooth[i] <= media1) // poni a 0 x tali punti
				istogrammaVerticaleTaglio[i] = 0;
			// altrimenti ...
			else
				istogrammaVerticaleTaglio[i] = istogramma_smooth[i];
			// tutti i valori sopra la soglia
			// sono rimasti invariati
		}

		// preleviamo la posizione della topline
		// Senza righe sopra la soglia la zona centrale e' l'intera regione.
		int i = 0;
		while(i < righe && istogrammaVerticaleTaglio[i] <=0){
			i++;
		}
		topCenter = i < righe ? i : 0;
		// preleviamo la posizione della bottomline
		int j=istogrammaVerticaleTaglio.length-1;
		while(j >= 0 && istogrammaVerticaleTaglio[j] <=0){
			j--;
		}
		bottomCenter = j >= 0 ? j : righe - 1;

		// linea superiore e' TOP_CENTER E
		// linea inferiore e' BOTTOM CENTER
		return new int[]{bottomCenter, topCenter};
		
	}
	
	// individua la prima e l'ultima riga con un numero di pixel neri
	// superiore alla media
	private static int[] individuaCZlineeV2(int[] istogrammaVerticale, int[][] img) {

		int righe = istogrammaVerticale.length;

		// INDIVIDUA LE POSIZIONI DELLE LINEE
		// passa l'immagine completa per calcolarne la media
		// dell'intensita (ossia il numero medio di pixel neri lungo una riga - singolo -)
		int bottomCenter = 0;
		int topCenter = 0;
		
		int media = ArrayMatrixOperation.mediaValNonNulli(img);
		
		// confronto di ogni riga con la media
		int[] istogrammaVerticaleTaglio = new int[righe];
		for (int i = 0; i < righe; i++) {
			// se il valore è inferiore o uguale alla media
			if (istogrammaVerticale[i] <= media) // poni a 0 x tali punti
				istogrammaVerticaleTaglio[i] = 0;
			// altrimenti ...
			else
				istogrammaVerticaleTaglio[i] = istogrammaVerticale[i];
			// tutti i valori sopra la media
			// sono rimasti invariati
		}
		
		// preleviamo la posizione della topline
		int i = 0;
		// At least one row must exceed the mean, otherwise this scan runs past the array end.
		while(istogrammaVerticaleTaglio[i] <=0){
			i++;
		}
		topCenter=i;
		// preleviamo la posizione della bottomline
		int j=istogrammaVerticaleTaglio.length-1;
		while(istogrammaVerticaleTaglio[j] <=0){
			j--;
		}
		bottomCenter=j;
		
		// linea superiore e' TOP_CENTER E
		// linea inferiore e' BOTTOM CENTER
		return new int[]{bottomCenter, topCenter};
		
	}
	
	private static int[] individuaTopBottom(int[] istogrammaVerticale) {

		// -1 is kept for both when every row count is 0.
		int top=-1;
		int bottom=-1;
		// scansiona l'histogramma
		int righe = istogrammaVerticale.length;
		// dall'alto in basso
		for(int i=0; i<righe; i++){
			// se trovi una linea con valori > 0
			if(istogrammaVerticale[i] > 0){
				top=i;
				// salva la top line
				break; // esci
			}
		}
		
		// dal basso in alto
		for(int i=righe-1; i >=0; i--){
			// se trovi una linea con valori > 0
			if(istogrammaVerticale[i] > 0){
				bottom=i;
				// salva la bottom line
				break; // esci
			}
		}
		
		return new int[]{top, bottom};
		
	}

	
	/**
	 * Counts how many rows have each number of black pixels. Every histogram value must be below
	 * colonne to index the result.
	 */
	public static int[] istogramma_occorrenze(int[] istogramma, int colonne) {
	int[] ist_occ = new int[colonne];
	for (int i=0; i<istogramma.length; i++) ist_occ[istogramma[i]]++;
	return ist_occ;
	}



	/**
	 * histogram holds one count per bin and total is the number of counted pixels, the total
	 * weight for wF.
	 */
	public static float otsu(int[] histogram, int total) {

		int sum = 0;
		// Bin 0 adds nothing to the weighted sum, so the loop starts at 1.
		for (int i=1; i<histogram.length; ++i)
			sum += i * histogram[i];

		int sumB = 0;
		int wB = 0;
		int wF = 0;

		float max = 0;
		float between = 0, threshold1 = 0, threshold2 = 0;

		for (int i=0; i<histogram.length; ++i) {
			wB += histogram[i];
			// Leading empty bins are skipped until some background weight exists.
			if (wB == 0)
				continue;

			wF = total - wB;
			// Stops once all weight is in the background, since the foreground mean would divide
			// by zero.
			if (wF == 0)
				break;

			sumB += (i * histogram[i]);

			// Both class means use integer division, so they are truncated.
			int mB = sumB / wB;
			int mF = (sum - sumB) / wF;

			between = (float) (wB * wF * Math.pow(mB - mF, 2));

			// threshold1 follows the last bin reaching the maximum, including ties, while
			// threshold2 follows the last strict increase. If the peak is first reached at bin 4
			// and tied at bin 6, the result is (6 + 4) / 2 = 5.0.
			if (between >= max) {
				threshold1 = i;
				if (between > max) {
					threshold2 = i;
				}
				max = between;
			}
		}

		return ( threshold1 + threshold2 ) / 2.0f;

	}

	public static float getThreshold() {
		return threshold;
	}

	public static void setThreshold(float threshold) {
		Zoner.threshold = threshold;
	}

	public static int[] getIndiciPuntiSegmentaziones() {
		return indiciPuntiSegmentaziones;
	}

	public static void setIndiciPuntiSegmentaziones(
			int[] indiciPuntiSegmentaziones) {
		Zoner.indiciPuntiSegmentaziones = indiciPuntiSegmentaziones;
	}


}
