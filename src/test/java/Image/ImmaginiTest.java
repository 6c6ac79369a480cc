/*
 * Checks image input and output. A helper writes small bitmaps byte by byte, and the tests decode
 * them through BMPManager and ImageManager and compare the pixels. Other tests merge matrices into
 * PNG files or run the preprocessing filters on matrices drawn as text.
 */
package Image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import utility.MyRuntimeException;

/** Lettura delle bitmap e dei PNG, unione di immagini e rimozione dei buchi. */
public class ImmaginiTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final int R = 0xffff0000, G = 0xff00ff00, B = 0xff0000ff;

	/** Scrive una bitmap: intestazione di infoSize byte, tavolozza di colori RGB, dati. */
	private File bmp(int infoSize, int w, int h, int bits, int compressione, int usati, int[] tavolozza, int... dati)
			throws Exception {
		// Data follow the 14-byte file header, the info header and four bytes per colour; with 40
		// and 256 colours that is 14 + 40 + 1024 = 1078.
		int offset = 14 + infoSize + tavolozza.length * 4;
		ByteBuffer b = ByteBuffer.allocate(offset + dati.length).order(ByteOrder.LITTLE_ENDIAN);
		b.put((byte) 'B').put((byte) 'M').putInt(offset + dati.length).putInt(0).putInt(offset);
		// Info header: one plane, bit depth, compression, data size, two zero resolutions, used
		// colours and zero important colours.
		b.putInt(infoSize).putInt(w).putInt(h).putShort((short) 1).putShort((short) bits).putInt(compressione)
				.putInt(dati.length).putInt(0).putInt(0).putInt(usati).putInt(0);
		b.position(14 + infoSize);
		// Each colour is stored as blue, green, red, then a zero byte.
		for (int c : tavolozza)
			b.put((byte) c).put((byte) (c >> 8)).put((byte) (c >> 16)).put((byte) 0);
		for (int d : dati)
			b.put((byte) d);
		File f = File.createTempFile("bmp", ".bmp", tmp.getRoot());
		Files.write(f.toPath(), b.array());
		return f;
	}

	/**
	 * Index 1 is red, 2 green, 3 blue, and all others are black; n must be at least 4.
	 */
	private static int[] tavolozza(int n) {
		int[] t = new int[n];
		t[1] = 0xff0000;
		t[2] = 0x00ff00;
		t[3] = 0x0000ff;
		return t;
	}

	/**
	 * Returns the ARGB pixels of the image row by row from the top, after waiting for the grab to
	 * finish.
	 */
	private static int[] pixel(java.awt.Image img, int w, int h) throws InterruptedException {
		PixelGrabber pg = new PixelGrabber(img, 0, 0, w, h, true);
		pg.grabPixels();
		return (int[]) pg.getPixels();
	}

	@Test
	public void paletteBitmapWithDefaultPaletteAndPaddedRows() throws Exception {
		// 8 bit, nessun colore dichiarato: tavolozza piena di 256; righe di 3 byte piu' uno di riempimento
		File f = bmp(40, 3, 2, 8, BMPManager.BI_RGB, 0, tavolozza(256), 1, 2, 3, 0, 3, 2, 1, 0);
		// Rows are stored bottom up, so the second stored row, 3, 2, 1, is the top row: blue,
		// green, red.
		int[] attesi = { B, G, R, R, G, B };
		BMPManager bmp = new BMPManager(f.getPath());
		bmp.readImage();
		assertArrayEquals(attesi, pixel(bmp.getImage(), 3, 2));
		BMPManager bmp2 = new BMPManager();
		bmp2.readBMP(f.getPath());
		assertArrayEquals(attesi, pixel(bmp2.getImage(), 3, 2));
	}

	@Test
	public void runLengthBitmapsDecodeRunsDeltasAndAbsoluteRuns() throws Exception {
		// The first decoded row is the bottom one; the expected pixels below are listed from the
		// top.
		File rle8 = bmp(40, 4, 3, 8, BMPManager.BI_RLE8, 4, tavolozza(4),
				4, 1, 0, 0, // riga in basso: quattro rossi, fine riga
				0, 3, 2, 3, 2, 0, 1, 1, // tre pixel assoluti e un byte di riempimento, poi un rosso
				0, 2, 2, 0, 2, 3, // spostamento di due a destra, due blu
				0, 1);
		BMPManager bmp = new BMPManager(rle8.getPath());
		bmp.readImage();
		// Once the middle row is full, the delta and the two blue pixels land in the top row's
		// last two places; its first two are never written and are expected as 0.
		assertArrayEquals(new int[] { 0, 0, B, B, G, B, G, R, R, R, R, R }, pixel(bmp.getImage(), 4, 3));

		// a 4 bit tre pixel assoluti stanno in due byte, senza riempimento
		File rle4 = bmp(40, 4, 1, 4, BMPManager.BI_RLE4, 4, tavolozza(4), 0, 3, 0x12, 0x30, 1, 0x11, 0, 1);
		// Nibbles 1, 2 and 3 give red, green and blue; the run of one with 0x11 adds the last red.
		bmp = new BMPManager(rle4.getPath());
		bmp.readImage();
		assertArrayEquals(new int[] { R, G, B, R }, pixel(bmp.getImage(), 4, 1));
	}

	@Test
	public void longerInfoHeaderIsSkippedUpToTheData() throws Exception {
		// intestazione V5 di 124 byte; un pixel rosso e uno verde, due byte di riempimento
		File f = bmp(124, 2, 1, 24, BMPManager.BI_RGB, 0, new int[0], 0, 0, 255, 0, 255, 0, 0, 0);
		// Each 6-byte row of two pixels is padded to 8, and each pixel's bytes run blue, green,
		// red.
		BMPManager bmp = new BMPManager(f.getPath());
		bmp.readImage();
		int[][][] m = bmp.getMatrix();
		// getMatrix is indexed [band][x][y], with band 0 being red.
		assertArrayEquals(new int[] { 255, 0, 0 }, new int[] { m[0][0][0], m[1][0][0], m[2][0][0] });
		assertArrayEquals(new int[] { 0, 255, 0 }, new int[] { m[0][1][0], m[1][1][0], m[2][1][0] });
	}

	@Test
	public void pngIsReadInItsOwnColoursAndSizes() throws Exception {
		for (int tipo : new int[] { BufferedImage.TYPE_INT_RGB, BufferedImage.TYPE_INT_ARGB }) {
			BufferedImage img = new BufferedImage(3, 2, tipo);
			img.setRGB(0, 0, 0xff102030);
			img.setRGB(2, 1, 0xffc08040);
			File f = new File(tmp.getRoot(), tipo + ".png");
			ImageIO.write(img, "png", f);
			BMPManager bmp = new BMPManager(f.getPath());
			bmp.readImage();
			assertEquals(3, bmp.getWidth());
			assertEquals(2, bmp.getHeight());
			assertNotNull(bmp.getImage());
			int[][][] m = bmp.getMatrix();
			assertArrayEquals(new int[] { 0x10, 0x20, 0x30 }, new int[] { m[0][0][0], m[1][0][0], m[2][0][0] });
			assertArrayEquals(new int[] { 0xc0, 0x80, 0x40 }, new int[] { m[0][2][1], m[1][2][1], m[2][2][1] });
		}
	}

	@Test
	public void missingOrTruncatedBitmapIsAnError() throws Exception {
		// The header promises a 2x2 24-bit image, which needs 16 bytes with padding, but only
		// three data bytes follow.
		File tronca = bmp(40, 2, 2, 24, BMPManager.BI_RGB, 0, new int[0], 0, 0, 255);
		for (File f : new File[] { new File(tmp.getRoot(), "manca.bmp"), tronca })
			try {
				ImageManager.readImage(f.getPath());
				// Reaching this line means no error was raised, and the test fails with the file's
				// name.
				throw new AssertionError(f.getName());
			} catch (MyRuntimeException attesa) {
			}
	}

	@Test
	public void mergedImagesSideBySideAndStacked() throws Exception {
		// la seconda, piu' alta della prima, occupa tutta l'altezza
		int[][] prima = { { 0 } };
		int[][] seconda = { { 10 }, { 20 }, { 30 } };
		File f = new File(tmp.getRoot(), "unite.png");
		// The first image's pixel sits at the left, the second image fills column 11 of 12, and
		// the area below the first image stays 255.
		ImageMerger.mergeImage(prima, seconda, f.getPath());
		BufferedImage img = ImageIO.read(f);
		assertEquals(3, img.getHeight());
		assertEquals(12, img.getWidth());
		assertArrayEquals(new int[] { 0, 255, 10, 30 }, new int[] { img.getRGB(0, 0) & 0xff, img.getRGB(0, 2) & 0xff,
				img.getRGB(11, 0) & 0xff, img.getRGB(11, 2) & 0xff });

		// [banda][x][y]: sopra un'immagine 2x1, sotto una 1x2
		int[][][] sopra = { { { 1 }, { 2 } }, { { 1 }, { 2 } }, { { 1 }, { 2 } } };
		int[][][] sotto = { { { 3, 4 } }, { { 3, 4 } }, { { 3, 4 } } };
		// Width is that of the wider image and height is the sum; beside the narrower lower image
		// the canvas is 255.
		ImageMerger.merge2(sopra, sotto, f.getPath());
		img = ImageIO.read(f);
		assertEquals(2, img.getWidth());
		assertEquals(3, img.getHeight());
		assertArrayEquals(new int[] { 1, 2, 3, 255, 4, 255 }, new int[] { img.getRGB(0, 0) & 0xff, img.getRGB(1, 0) & 0xff,
				img.getRGB(0, 1) & 0xff, img.getRGB(1, 1) & 0xff, img.getRGB(0, 2) & 0xff, img.getRGB(1, 2) & 0xff });
	}

	/**
	 * Each '#' becomes ink 0 and any other character background 255; the first row sets the width.
	 */
	private static int[][] matrice(String... righe) {
		int[][] m = new int[righe.length][righe[0].length()];
		for (int i = 0; i < righe.length; i++)
			for (int j = 0; j < righe[i].length(); j++)
				m[i][j] = righe[i].charAt(j) == '#' ? 0 : 255;
		return m;
	}

	@Test
	public void verticalHoleOpensTowardsItsWhiteCornerAndTheInputStays() {
		// buco verticale in (3,3)-(4,3), angolo bianco in alto a destra
		String[] righe = { ".........", ".####....", ".###.....", ".##.##...", ".##.###..", ".######..", ".######..", "........." };
		int[][] img = matrice(righe);
		// The ink between the hole and its white corner, at row 2 column 3 and row 3 column 4,
		// turns white, while row 3 column 2 stays ink.
		int[][] pulita = ImageProcessing.preProcessing_HoleRemoval(img);
		assertEquals(255, pulita[2][3]);
		assertEquals(255, pulita[3][4]);
		assertEquals(0, pulita[3][2]);
		assertArrayEquals(matrice(righe), img);
	}

	@Test
	public void angleEmphasisScansAWhitePixelNearTheLeftEdge() {
		// Passes if nothing is thrown; the one white pixel is in the first row, one column from
		// the left edge.
		ImageProcessing.preProcessing_AngleEmphasis(matrice("#.####", "######", "######", "######", "######"));
	}
}
