/*
 * Checks that PNGReader.read returns a gray matrix indexed [row][column] and rejects a missing
 * file with MyRuntimeException.
 */
package signature.utility;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import utility.MyRuntimeException;

public class PNGReaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void grayMatrixIsRowByColumn() throws Exception {
		BufferedImage img = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 2; y++)
			for (int x = 0; x < 3; x++)
				img.setRGB(x, y, 0xffffff);
		// The expected 43 shows that the mean is truncated, not rounded.
		img.setRGB(2, 1, 0x0a1464); // (10 + 20 + 100) / 3 = 43.3
		File f = new File(tmp.getRoot(), "p.png");
		ImageIO.write(img, "png", f);
		int[][] gray = PNGReader.read(f.getPath());
		// A 3-wide, 2-high image gives 2 rows of 3, so pixel (x=2, y=1) lands at gray[1][2]. White
		// reads as 255.
		assertEquals(2, gray.length);
		assertEquals(3, gray[0].length);
		assertEquals(43, gray[1][2]);
		assertEquals(255, gray[0][2]);
	}

	@Test(expected = MyRuntimeException.class)
	public void missingFileIsRefused() {
		PNGReader.read(new File(tmp.getRoot(), "manca.png").getPath());
	}
}
