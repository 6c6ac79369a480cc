/*
 * Counts how many separate runs of 0 occur along each row or column of an integer matrix, across
 * the whole matrix or inside an inclusive box, and derives thresholds and averages from those
 * counts. The static threshold methods take such a count vector and pick the run count whose
 * frequency, divided by that count, is largest. The instance methods all read the matrix given to
 * the constructor, index it as matrice[y][x], and use the row and column sizes taken from it once.
 */
package utility;

import java.util.ArrayList;

public class CalcolaImpronta {

	/************************** REGISTRAZIONE **************************/
	public static int sogliaX(int[][] matrix,int[] Imx){ 	

		// For each run count j from 1 to the integer mean of Imx, rap stores how many entries
		// equal j, divided by j with integer division. The result is the winning index plus one,
		// and the first one wins on ties. Example: Imx = {1,1,1,2,2,4} sums to 11, so the mean is
		// 1, only j=1 is tried, and 1 is returned.
		ArrayList<Integer> rap = new ArrayList<Integer>();
		int media=0;
		int nocc=0;
		int i, j, sogliax;

		for( i=0; i<Imx.length; i++ )
		{
			media=media+Imx[i]; 

		}

		// An empty Imx throws ArithmeticException here.
		media=media/Imx.length;

		for ( j=1; j<=media; j++){
			nocc=0;
			for(i=0; i<Imx.length;i++){
				if(Imx[i] == j)
					nocc++;
			}
			rap.add(nocc/j);
		}
		// A mean below 1, as with all-zero counts, leaves rap empty and gives 0.
		if(rap.isEmpty())
			return 0;
		sogliax=rap.get(0);
		int indice = 0;
		for(i = 1; i<rap.size();i++){
			if(rap.get(i) > sogliax){
				sogliax=rap.get(i);
				indice = i;
			}
		}
		sogliax = indice + 1;
		return sogliax;
	}

	/**
	 * Same selection as sogliaX, applied to a per-row count vector.
	 */
	public static int SogliaY(int[][] matrix,int[] Imy){ 


		int media=0;
		ArrayList<Integer> rap = new ArrayList<Integer>();

		int i, j, sogliay;

		for( i=0; i<Imy.length; i++ )
		{
			media=media+Imy[i]; 
		}

		media=media/Imy.length;

		for ( j=1; j<=media; j++){
			int nocc=0;
			for(i=0; i<Imy.length;i++) {
				if(Imy[i] == j)
					nocc++;
			}
			rap.add(nocc/j);
		}


		if(rap.isEmpty())
			return 0;	
		sogliay=rap.get(0);
		int indice=0;
		for(i = 1; i<rap.size();i++){
			if(rap.get(i) > sogliay){
				sogliay=rap.get(i);
				indice=i;
			}
		}
		sogliay=indice+1;
		return sogliay;
	}

	private int[][] matrice; //matrice di interi che rappresenta la componente
	private int righe, colonne; //righe e colonne della matrice

	public CalcolaImpronta(int[][] matricePixel){
		matrice = matricePixel;
		righe = matrice.length;
		colonne = matrice[0].length;
	}

	//P3
	public int[] getVettoreImy2(int Xmin, int Xmax, int Ymin, int Ymax){

		// For each row Ymin..Ymax, a 0 at column Xmin opens one run, and each change into 0 up to
		// Xmax adds one. Example: row 0,255,0,0 gives 2.
		int cont, indice=0;
		int[] Imy = new int[Ymax - Ymin +1];

		for(int i = Ymin; i <=Ymax; i++){
			if (matrice [i][Xmin] == 0) cont = 1;
			else cont = 0;
			for(int j = Xmin+1; j<= Xmax; j++){
				if(matrice[i][j] != matrice[i][j-1]){
					if(matrice[i][j] == 0){
						cont ++;
					}
				}
			}
			Imy[indice] = cont;
			indice ++;
		}
		return Imy;
	}

	//P1
	public float[] getVettoreImy(){

		// A 0 at column 0 does not open a run here. ctr counts each step since the first change
		// into 0 where a pixel equals its left neighbour, whatever its colour, and it is stored
		// when the next change into 0 arrives. rapid is never cleared, so r[i] is the mean over
		// every value stored in rows 0..i.
		int [] Imy = new int[righe];
		ArrayList<Integer> rapid = new ArrayList<Integer>();
		float[]  r = new float[righe];
		for(int i=0; i<righe; i++){
			int ctr=0;
			boolean ver=false;
			int cont=0;
			for(int j=1; j<colonne; j++){
				if(matrice[i][j]!=matrice[i][j-1]){
					if(matrice[i][j]==0){
						cont++;
						ver=true;
						if(ctr!=0){
							rapid.add(ctr);
						}
						ctr=0;
					}
				}
				else
					if(ver){
						ctr++;
					}
			}
			Imy[i] = cont;
			// The white count after the last black run is no gap. No recorded gaps gives 0.
			ctr = 0;
			for (int k = 0; k < rapid.size(); k++) {
				ctr = ctr + rapid.get(k);
			}
			r[i] = rapid.size() != 0 ? (float)ctr/rapid.size() : 0;
			
		}
		return r;
	}

	//vettore Imx di una componente e lo restituisce
	public int[] getVettoreImx(){

		// Column-wise form of getVettoreImy2 over the whole matrix, from top to bottom.
		int[] Imx = new int[colonne];
		for(int i=0; i<colonne; i++){
			int cont;
			if(matrice[0][i]==0)
				cont=1;
			else cont=0;
			for(int j=1; j<righe; j++){
				if(matrice[j][i]!=matrice[j-1][i]){
					if(matrice[j][i]==0){
						cont++;
					}
				}

			}
			Imx[i]=cont;
		}
		return Imx;
	}

	/**
	 * ctr counts 255 pixels after a column's first 0 and is stored only when a second or later run
	 * of 0 starts, so it holds only gaps between two runs. r[0] belongs to column Xmin. rapid is
	 * shared across columns, so each r entry averages all gaps seen so far.
	 */
	public float[] getVettoreRapid(int Xmin, int Xmax, int Ymin, int Ymax){


		int cont, indice=0, ctr;
		int[] Imy = new int[colonne];
		ArrayList<Integer> rapid = new ArrayList<Integer>();
		float[] r = new float[colonne];		

		for(int i = Xmin; i <=Xmax; i++){
			ctr=0;
			cont=0;
			boolean ver=false;
			if (matrice [Ymin][i] == 0){ 
				cont = 1;
				ver=true;
			}
			else cont = 0;
			for(int j = Ymin+1; j<= Ymax; j++){
				if(matrice[j][i] != matrice[j-1][i]){
					if(matrice[j][i] == 0){
						cont ++;
						ver=true;
						if(cont>1){
							rapid.add(ctr);
						}
						ctr=0;

					} 

				}else if(ver && (matrice[j][i] == 255)){
					ctr ++;
				}
			}
			Imy[indice] = cont;
			ctr=0;
			if(rapid.size() != 0){
				for(int k=0; k<rapid.size(); k++)
					ctr=ctr+rapid.get(k);
				r[indice]=(float) ctr / rapid.size();
			}else
				r[indice]=0;
			indice ++;
		}

		return r;

	}
	//CONVERSIONE
	//genera un vettore Imx della regione sottostante alla matrice in ordine da sx a dx

	public int[] getVettoreImx(int Xmin, int Xmax, int Ymin, int Ymax){

		// Same as getVettoreImx() but inside the inclusive box, with Imx[0] for column Xmin.
		int cont, indice = 0;
		int[] Imx = new int [Xmax - Xmin + 1];

		for(int i = Xmin; i <=Xmax; i++){
			if (matrice [Ymin][i] == 0) cont = 1;
			else cont = 0;
			for(int j = Ymin+1; j<= Ymax; j++){
				if(matrice[j][i] != matrice[j-1][i]){
					if(matrice[j][i] == 0){
						cont ++;
					} 
				}
			}
			Imx[indice]= cont;
			indice++;	
		}

		return Imx;
	}

	//conta i pixel neri tra due punti passati come parametri (es.: dalla testa alla baseline restituisce in un vettore il numero di pixel
	//colonna per colonna)
	public int[] getVettoreNumPixelNeri(int Xmin, int Xmax, int Ymin, int Ymax){

		// Black means value 0 here.
		int cont, indice=0;
		int[] Imy = new int[Xmax - Xmin +1];

		for(int i = Xmin; i <=Xmax; i++){
			cont=0;
			for(int j = Ymin; j<= Ymax; j++){
				if(matrice[j][i] == 0)
					cont ++;
			}
			Imy[indice] = cont;
			indice ++;
		}
		return Imy;

	}


	/**
	 * Sorts each value into one of three classes: at most 6, 7 to 40, or above 40. It returns 1,
	 * 16 or 100 for the most frequent class. Ties favour 16 and then 1, and an empty list gives 1.
	 * Example: {3,10,12,50} has two middle values, so the result is 16.
	 */
	public int rapidita(ArrayList<Integer> vetr) {

		int cm10 = 0;
		int cs10 = 0;
		int cs50 = 0;
		int max;

		if (vetr.size() == 0)
			return 1;

		for (int i = 0; i < vetr.size(); i++) {
			if (vetr.get(i) <= 6)
				cm10++;
			else if ((vetr.get(i) > 6) && (vetr.get(i) <= 40))
				cs10++;
			else
				cs50++;
		}


		if ((cs10 >= cm10) && (cs10 >= cs50))
			max = 16;

		else if ((cm10 >= cs10) && (cm10 >= cs50))
			max = 1;

		else
			max = 100;

		return max;
	}

	/**
	 * For each column, the run count of 0 is divided by the span from its first 0 row to its last
	 * change back to 255. ymin and ymax are not reset between columns, and ymax starts at righe.
	 * Example: column 0,0,255,0,255 has 2 runs over rows 0..4, so the result is 2/5 = 0.4.
	 */
	public float[] getVettoreImxRA() {

		int ymin=0, ymax=righe,cont; 
		float[] Imx=new float[colonne];
		
		for(int i=0; i<colonne; i++){
			boolean Fymin=false;
			if(matrice[0][i]==0){
				cont=1; 
				ymin=0;
				Fymin=true;
			}
			else
				cont=0;
			for(int j=1; j<righe; j++){
				if(matrice[j][i]!=matrice[j-1][i]){
					if(matrice[j][i]==0){
						cont++;
						if(!Fymin){
							Fymin=true;
							ymin = j;
						}
					}
					else if(matrice[j][i]==255){
						ymax=j;
					}
				}
			}
			if(ymax >= ymin)
				Imx[i]= (float) cont/(ymax-ymin+1);
			else
				Imx[i]= 0;
		}
	return Imx;
	}
}
