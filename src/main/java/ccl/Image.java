package ccl;

/**
 * Immagine etichettata con Connected4: dopo il costruttore pixels [riga][colonna] contiene le
 * etichette delle componenti 4-connesse (0 lo sfondo, poi 1, 2... in ordine di scansione).
 */
public class Image implements Labels {

	final int[][] pixels;

	public Image(int[][] image) {
		pixels = new int[image.length][];
		for (int y = 0; y < image.length; y++)
			pixels[y] = image[y].clone();
		new Connected4(image[0].length, image.length).label(this);
	}

	public int get(int x, int y) {
		return pixels[y][x];
	}

	public void set(int x, int y, int label) {
		pixels[y][x] = label;
	}
}
