/*
 * Copies a byte matrix to int, keeping each row's length and each byte's sign, so 0xff gives -1.
 */
package utility;

public class Utility {

	public static int[][] convertByteMatrixToIntMatrix(byte[][] mat) {
		int[][] out = new int[mat.length][];
		for (int i = 0; i < mat.length; i++) {
			out[i] = new int[mat[i].length];
			for (int j = 0; j < mat[i].length; j++)
				out[i][j] = mat[i][j];
		}
		return out;
	}
}
