/*
 * Copies the first numValori values of each of the first numScale arrays in c, in list order, into
 * the rows of a new matrix.
 */
package utility;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Classe che permette di costruire la mappa di salienza.
 *
 *
 */
public class MappaSalienza {

	public static float[][] creaMappa(ArrayList<float[]> c, int numScale, int numValori) {
		Iterator<float[]> iter = c.iterator();
		float[][] mappa = new float[numScale][numValori];
		for(int i = 0; i < numScale; i++) {
			float[] curvatura = iter.next();
			for(int j = 0; j < numValori; j++)
				mappa[i][j] = curvatura[j];
		}
		return mappa;
	}

}
