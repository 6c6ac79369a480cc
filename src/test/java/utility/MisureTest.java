/*
 * Checks the maximum of a list of doubles, the normalization of a trace, the mean white gap per
 * row, and the segmentation points of a flat histogram.
 */
package utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Massimi, normalizzazione, impronta delle righe e punti di segmentazione. */
public class MisureTest {

	@Test
	public void maximumOfNegativeValuesAndNormalizedTrace() {
		// Every value is negative, so a maximum that started from 0 would fail here.
		assertEquals(-1.0, ArrayMatrixOperation.findMaxALDouble(new ArrayList<>(List.of(-3.0, -1.0, -2.0))), 0);
		// Each point is divided by the maximum x (4) and the maximum y (8). For example, (3,2)
		// becomes (0.75, 0.25).
		ArrayList<Point2> n = TraceElaboration.normalizeTrace(new ArrayList<>(List.of(new Point(2, 4), new Point(4, 8), new Point(3, 2))));
		assertArrayEquals(new float[] { 0.5f, 0.5f, 1, 1, 0.75f, 0.25f },
				new float[] { n.get(0).getX(), n.get(0).getY(), n.get(1).getX(), n.get(1).getY(), n.get(2).getX(), n.get(2).getY() }, 1e-6f);
	}

	@Test
	public void meanGapOfTheRowsCountsOnlyGapsBetweenBlackRuns() {
		int[][] m = new int[2][9];
		for (int[] riga : m)
			java.util.Arrays.fill(riga, 255);
		// seconda riga: .#...#... ; il bianco dopo l'ultimo tratto non e' un intervallo
		m[1][1] = 0;
		m[1][5] = 0;
		float[] r = new CalcolaImpronta(m).getVettoreImy();
		// Row 0 has no black and gives 0. Row 1's expected 2 equals the mean of the white run
		// before the first black pixel (1) and the run between the two black pixels (3).
		assertArrayEquals(new float[] { 0, 2 }, r, 1e-6f);
	}

	@Test
	public void flatHistogramHasNoSegmentationPoints() {
		// A flat histogram offers no valley, so no segmentation point is expected.
		assertEquals(0, Istogramma.puntiSegmentazioneXfusione(new float[] { 1, 1, 1, 1, 1 }, 0.5f, 3).length);
	}
}
