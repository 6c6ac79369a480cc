package utility;

/**
 * ConnectedComponentLabeling
 * 
 *         This class does a connected component labeling of an image. Two labeling algorithms
 *         (eight and four connectivity) are provided.
 */
public class ConnectedComponentLabeling2 extends Thread {
	// since we need this a lot, it's stored in the global memory
	private int d_w, d_h;
	/**
	 * Row-major label output of the last labelling run: index i holds the pixel at column i % d_w,
	 * row i / d_w.
	 */
	private int[] dest_1d;
	/**
	 * Equivalence forest over provisional labels. labels[k] is k for a root, otherwise a smaller
	 * label it was merged into, so labels[k] <= k always holds.
	 */
	private int[] labels;
	private int numberOfLabels;
	/**
	 * Set false at the start of a run and true at its end; getColours reports -1 while it is
	 * false.
	 */
	private boolean labelsValid= false;

	/**
	 * getNeighbours
	 * 
	 * Get the value (lowest byte) of a neighbour. This routine does bounds checking and returns 0
	 * for positions outside the image. This is only used so that the source 1D array of ints
	 * doesn't have to be stored in a 2D one to handle boundary conditions.
	 * 
	 * @param src1d source data array
	 * @param i index to calculate neighbour from
	 * @param ox offset x value
	 * @param oy offset y value
	 * @return value of neighbour
	 */
	private int getNeighbours(int[] src1d, int i, int ox, int oy) {
		// Positions outside the grid read as 0 (background), so edge pixels need no special case.
		int x = (i % d_w) + ox;
		int y = (i / d_w) + oy;
		int result;
		if ((x >= 0) && (x < d_w) && (y >= 0) && (y < d_h)) {
			result = (src1d[y * d_w + x] & 0xFF);
		} else result = 0;
		return result;
	}

	// same as getNeighbours, but returns the whole value (used for labels)
	private int getNeighbourd(int[] src1d, int i, int ox, int oy) {
		int x = (i % d_w) + ox;
		int y = (i / d_w) + oy;
		int result;
		if ((x >= 0) && (x < d_w) && (y >= 0) && (y < d_h)) {
			result = src1d[y * d_w + x];
		} else result = 0;
		return result;
	}

	/**
	 * associate
	 * 
	 * helper function for doLabel. Registers the fact, that two labels are connected (ie. have to
	 * be regarded as the same component, since they are connected somewhere)
	 * 
	 * @param a first label to associate
	 * @param b second label to associate
	 */
	private void associate(int a, int b) {
		// Ordering a <= b keeps every link pointing from the larger label to the smaller one.
		if (a > b) {
			associate(b, a);
			return;
		}
		if ((a == b) || (labels[b] == a)) return;

		if (labels[b] == b) {
			labels[b] = a;
		} else {
			// b already has a parent: merge that parent with a, then relink b to whichever of the
			// two is smaller.
			associate(labels[b], a);
			if (labels[b] > a) labels[b] = a;
		}
	}

	/**
	 * reduce
	 * 
	 * Helper function for doLabel.
	 * 
	 * @param a label to reduce
	 * @return reduced label
	 */
	private int reduce(int a) {
		// Follows parent links to the root; this ends because every link leads to a smaller label.
		if (labels[a] == a) return a;
		return reduce(labels[a]);
	}

	public int[][] estraiComponenti(int[][] img, int CONNESSIONE) {
		int righe = img.length;
		int colonne = img[0].length;
		int i = 0, j = 0;
		int v[] = new int[righe * colonne];
		int cc = 0;
		for (i = 0; i < righe; i++) {
			for (j = 0; j < colonne; j++) {
				// 255 is background and becomes 0; every other value is foreground and becomes 1.
				if (img[i][j] == 255) {
					v[cc] = 0;
					cc++;
				} else {
					v[cc] = 1;
					cc++;
				}
			}
		}
		int out[] = null;
		// Only 4 or 8 are accepted; any other value throws.
		if (CONNESSIONE == 4)
			out = doLabel4Conn(v, colonne, righe);
		else if (CONNESSIONE == 8) {
			out = doLabel8Conn(v, colonne, righe);
		} else
			throw new MyRuntimeException("valore di connessione non accettabine " + CONNESSIONE);
		int matrixOut[][] = new int[righe][colonne];
		for (i = 0; i < righe; i++)
			for (j = 0; j < colonne; j++) {
				// Same row-major index as the input flattening: j + i * colonne.
				matrixOut[i][j] = out[(j + (i * (colonne)))];
			}
		out = null;
		return matrixOut;
	}

	public void stampaCCL(int mat[][], String outPath, String nome) {
		StampanteSuFile st = new StampanteSuFile(outPath + nome);
		int righe = mat.length;
		int colonne = mat[0].length;

		for (int i = 0; i < righe; i++) {
			for (int j = 0; j < colonne; j++) {
				if (mat[i][j] != 0) {
					// One-digit labels get an extra space so that one- and two-digit labels line
					// up; background prints as a dot.
					if (mat[i][j] < 10)
						st.stampaSuFile(mat[i][j] + "  ");
					else
						st.stampaSuFile(mat[i][j] + " ");
				} else
					st.stampaSuFile(".  ");

			}

			st.stampaSuFileln("");

		}

		st.chiudiFile();
	}

	private int[] doLabel8Conn(int[] src1_1d, int width, int height) {
		int nextlabel = 1;
		int[] nbs = new int[4];
		int[] nbls = new int[4];
		d_w = width;
		d_h = height;
		dest_1d = new int[d_w * d_h];
		// One more than the pixels: every pixel may open a new label, counted from 1.
		labels = new int[d_w * d_h + 1];
		int result = 0;
		labelsValid = false;

		for (int i = 0; i < labels.length; i++)
			labels[i] = i;

		for (int i = 0; i < src1_1d.length; i++) {
			int src1rgb;

			src1rgb = (src1_1d[i] & 0xFF);
			if (src1rgb == 0)
				result = 0;
			else {
				// Only the left, upper, upper-left and upper-right neighbours are read, because in
				// raster order these are already labelled.
				nbs[0] = getNeighbours(src1_1d, i, -1, 0);
				nbs[1] = getNeighbours(src1_1d, i, 0, -1);
				nbs[2] = getNeighbours(src1_1d, i, -1, -1);

				nbs[3] = getNeighbours(src1_1d, i, 1, -1);

				nbls[0] = getNeighbourd(dest_1d, i, -1, 0);
				nbls[1] = getNeighbourd(dest_1d, i, 0, -1);
				nbls[2] = getNeighbourd(dest_1d, i, -1, -1);

				nbls[3] = getNeighbourd(dest_1d, i, 1, -1);

				// True exactly when at least one of the four neighbours is foreground; otherwise
				// the pixel starts a new label.
				if ((nbs[0] != nbs[1]) || (nbs[1] != nbs[2]) || (nbs[2] != nbs[3]) || (nbs[0] != 0)) {
					int count = 0;
					int found = -1;

					for (int j = 0; j < 4; j++) {
						if (nbs[j] != 0) {
							count++;
							found = j;
						}
					}

					if (count == 1) {
						result = nbls[found];
					} else {
						// Takes the label of the last foreground neighbour found and records every
						// other differing neighbour label as equivalent to it.
						result = nbls[found];

						for (int j = 0; j < 4; j++)
							if ((nbls[j] != 0) && (nbls[j] != result)) associate(nbls[j], result);

					}

				} else {
					result = nextlabel;
					nextlabel++;
				}
			}
			dest_1d[i] = result;
		}

		// Flattens each chain to its root. Label 0 stays 0 for the background.
		for (int i = labels.length - 1; i > 0; i--) {
			labels[i] = reduce(i);
		}

		int[] condensed = new int[nextlabel];
		int count = 0;

		// Roots are numbered in increasing order, so background maps to 0 and components to
		// 1..count-1. Example: roots 0, 1 and 4 map to 0, 1 and 2.
		for (int i = 0; i < nextlabel; i++)
			if (i == labels[i]) {
				condensed[i] = count;
				count++;
			}

		// Number of components, excluding background.
		numberOfLabels = count - 1;
		int[] labelColors = new int[numberOfLabels + 1];
		for (int i = 0; i < labelColors.length; i++)
			labelColors[i] = i;

		for (int i = 0; i < src1_1d.length; i++) {
			result = condensed[labels[dest_1d[i]]];
			dest_1d[i] = labelColors[result];
		}

		labelsValid = true;
		return dest_1d;
	}

	private int[] doLabel4Conn(int[] src1_1d, int width, int height) {
		int nextlabel = 1;
		int num = 2;
		int[] nbs = new int[num];
		int[] nbls = new int[num];
		d_w = width;
		d_h = height;
		dest_1d = new int[d_w * d_h];
		labels = new int[d_w * d_h + 1];
		int result = 0;
		labelsValid = false;

		for (int i = 0; i < labels.length; i++)
			labels[i] = i;

		for (int i = 0; i < src1_1d.length; i++) {
			int src1rgb;

			src1rgb = (src1_1d[i] & 0xFF);
			if (src1rgb == 0)
				result = 0;
			else {
				nbs[0] = getNeighbours(src1_1d, i, -1, 0);
				nbs[1] = getNeighbours(src1_1d, i, 0, -1);

				nbls[0] = getNeighbourd(dest_1d, i, -1, 0);
				nbls[1] = getNeighbourd(dest_1d, i, 0, -1);

				// True exactly when the left or upper neighbour is foreground.
				if ((nbs[0] != nbs[1]) || (nbs[0] != 0)) {
					int count = 0;
					int found = -1;

					for (int j = 0; j < num; j++) {
						if (nbs[j] != 0) {
							count++;
							found = j;
						}
					}

					if (count == 1) {
						result = nbls[found];
					} else {
						result = nbls[found];

						for (int j = 0; j < num; j++)
							if ((nbls[j] != 0) && (nbls[j] != result)) associate(nbls[j], result);
					}
				} else {
					result = nextlabel;
					nextlabel++;
				}
			}
			dest_1d[i] = result;
		}

		for (int i = labels.length - 1; i > 0; i--) {
			labels[i] = reduce(i);
		}

		int[] condensed = new int[nextlabel];
		int count = 0;

		for (int i = 0; i < nextlabel; i++)
			if (i == labels[i]) {
				condensed[i] = count;
				count++;
			}

		numberOfLabels = count - 1;
		int[] labelColors = new int[numberOfLabels + 1];
		for (int i = 0; i < labelColors.length; i++)
			labelColors[i] = i;

		for (int i = 0; i < src1_1d.length; i++) {
			result = condensed[labels[dest_1d[i]]];
			dest_1d[i] = labelColors[result];
		}

		labelsValid = true;
		return dest_1d;
	}

	public int getColours() {
		// Counts background as a label, so an image with two components gives 3.
		if (labelsValid) return numberOfLabels + 1;
		else return -1;
	}

	public int getNumberOfLabels() {
		return numberOfLabels + 1;
	}

	/**
	 * Mask of one label: pixels equal to val become 0 and all others 255. This is the same
	 * convention estraiComponenti reads as foreground and background.
	 */
	public int[][] getMatLabel(int[][] matriceCCL, int val) {
		int righe = matriceCCL.length;
		int colonne = matriceCCL[0].length;
		int[][] out = new int[righe][colonne];
		for (int i = 0; i < righe; i++)
			for (int j = 0; j < colonne; j++) {
				if (matriceCCL[i][j] == val)
					out[i][j] = 0;
				else
					out[i][j] = 255;
			}
		return out;
	}
}
