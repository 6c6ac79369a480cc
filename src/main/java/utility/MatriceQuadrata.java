package utility;

/**
 * Matrice quadrata di ordine n.
 */
public class MatriceQuadrata {

	private final int n;
	private final double[][] valori;

	public MatriceQuadrata(int n, double[][] valori) {
		this.n = n;
		this.valori = valori;
	}

	/**
	 * Determinante per sviluppo di Laplace lungo la prima riga.
	 */
	public double determinante() {
		if (n == 1)
			return valori[0][0];
		double det = 0;
		for (int j = 0; j < n; j++) {
			double[][] minore = new double[n - 1][n - 1];
			for (int r = 1; r < n; r++)
				for (int c = 0, cm = 0; c < n; c++)
					if (c != j)
						minore[r - 1][cm++] = valori[r][c];
			double cofattore = new MatriceQuadrata(n - 1, minore).determinante();
			det += (j % 2 == 0 ? 1 : -1) * valori[0][j] * cofattore;
		}
		return det;
	}
}
