package signature.utility;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import utility.MyRuntimeException;

public class PNGReader {

	/**
	 * Legge l'immagine e ne restituisce la matrice dei grigi [riga][colonna], media arrotondata di
	 * R, G e B come BMPManager.getMatrixGray.
	 */
	public static int[][] read(String fileName) {
		BufferedImage image;
		try {
			image = ImageIO.read(new File(fileName));
		} catch (IOException e) {
			throw new MyRuntimeException("lettura img");
		}
		if (image == null)
			throw new MyRuntimeException("lettura img");
		int[][] gray = new int[image.getHeight()][image.getWidth()];
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++) {
				int rgb = image.getRGB(x, y);
				gray[y][x] = Math.round((((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff)) / 3.0F);
			}
		return gray;
	}
}
