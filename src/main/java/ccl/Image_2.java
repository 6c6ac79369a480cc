package ccl;

/**
 * Matrice [riga][colonna] da etichettare con Connected4, che la legge con x come riga e y come
 * colonna: va quindi creato Connected4(getHeight(), getWidth()).
 */
public class Image_2 implements Labels {

	private final int[][] pixels;

	public Image_2(int[][] image) {
		pixels = new int[image.length][];
		for (int i = 0; i < image.length; i++)
			pixels[i] = image[i].clone();
	}

	public int getHeight() {
		return pixels.length;
	}

	public int getWidth() {
		return pixels[0].length;
	}

	public int get(int x, int y) {
		return pixels[x][y];
	}

	public void set(int x, int y, int label) {
		pixels[x][y] = label;
	}
}
