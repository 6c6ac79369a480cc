/*
 * Tests Zoner.calculateZone on synthetic regions and Zoner.otsu on a two-peak histogram. The
 * helper regione builds rows 20 pixels wide. In row i, the first neri[i] pixels are black (0) and
 * the rest white (255).
 */
package zalriNex;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import Image.ROI;
import garvoZa.Zone;

/** La zona centrale: la fascia di righe piu' ampia sopra la media di pixel neri. */
public class ZonerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Regione larga 20 con neri[i] pixel neri nella riga i. */
	private static ROI regione(int... neri) {
		int[][] img = new int[neri.length][20];
		for (int i = 0; i < neri.length; i++) {
			Arrays.fill(img[i], 255);
			Arrays.fill(img[i], 0, neri[i], 0);
		}
		return new ROI(new Point(0, 0), neri.length, 20, img);
	}

	@Test
	public void centralBandMayStartAtTheFirstRowOrEndAtTheLast() {
		// The mean is 48/10 = 4.8, and rows 0 to 3 exceed it, so the band begins at the very first
		// row.
		Zone z = Zoner.calculateZone(regione(10, 10, 10, 10, 2, 2, 1, 1, 1, 1));
		assertEquals(0, z.getTopCenter());
		assertEquals(4, z.getBottomCenter());
		// The mean is 46/10 = 4.6, and rows 6 to 9 exceed it, so the band ends at the last row.
		z = Zoner.calculateZone(regione(1, 1, 1, 1, 1, 1, 10, 10, 10, 10));
		assertEquals(6, z.getTopCenter());
		assertEquals(9, z.getBottomCenter());
	}

	@Test
	public void uniformRegionIsAllCentralWhenTheHistogramsAreSaved() {
		// No row exceeds the mean of 5, and the expected band covers all rows, 0 to 7. The
		// histograms are written to the temporary folder.
		Zone z = Zoner.calculateZone(regione(5, 5, 5, 5, 5, 5, 5, 5), tmp.getRoot().getPath());
		assertEquals(0, z.getTopCenter());
		assertEquals(7, z.getBottomCenter());
	}

	@Test
	public void otsuSplitsTwoPeaksOfAFullHistogram() {
		int[] istogramma = new int[256];
		istogramma[10] = 150;
		istogramma[200] = 150;
		// Two peaks of 150 at levels 10 and 200 give a total of 300, which is passed as the pixel
		// count.
		assertEquals(104.5f, Zoner.otsu(istogramma, 300), 1e-6f);
	}
}
