/*
 * Checks the FFT multiresolution chain on a closed square: forward transform, windowing, inverse
 * transform anchored on the first point, and conversion to segment lengths and directions, which
 * feeds the curvature. With all harmonics the square comes back exactly, while a low scale smooths
 * its corners.
 */
package utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.ArrayList;

import org.junit.Test;

public class MultirisoluzioneTest {

	/** Quadrato chiuso di lato 16 percorso a passi di 1: 64 punti, una potenza di 2. */
	private static ArrayList<Point> quadrato() {
		// Each side is walked in 16 unit steps, giving 4 × 16 = 64 points.
		ArrayList<Point> punti = new ArrayList<Point>();
		for (int i = 0; i < 16; i++) punti.add(new Point(i, 0));
		for (int i = 0; i < 16; i++) punti.add(new Point(16, i));
		for (int i = 0; i < 16; i++) punti.add(new Point(16 - i, 16));
		for (int i = 0; i < 16; i++) punti.add(new Point(0, 16 - i));
		return punti;
	}

	@Test
	public void allHarmonicsRebuildTheSequenceAndFewerSmoothIt() {
		ArrayList<Point> punti = quadrato();
		Object[] t = FFTMultiresolution.trasformata(punti);
		Complex[] x = (Complex[]) t[0];
		Complex[] y = (Complex[]) t[1];
		// Scale 33 keeps harmonics 0 to 32, which for 64 samples is enough to rebuild every point.
		FFTMultiresolution.finestratura(33, x, y);
		// The first point is passed to anchor the rebuilt curve where the original starts.
		Point2[] intera = FFTMultiresolution.antitrasformata(x, y, 33, punti.get(0));
		for (int i = 0; i < punti.size(); i++) {
			assertEquals(punti.get(i).x, intera[i].getX(), 1e-3);
			assertEquals(punti.get(i).y, intera[i].getY(), 1e-3);
		}
		// a scala 3 restano le armoniche 0, 1 e 2: il quadrato diventa una curva liscia che parte
		// ancora dal primo punto, con spigoli molto meno acuti
		Point2[] liscia = FFTMultiresolution.antitrasformata(x, y, 3, punti.get(0));
		assertEquals(0, liscia[0].getX(), 1e-3);
		assertEquals(0, liscia[0].getY(), 1e-3);
		float maxIntera = 0, maxLiscia = 0;
		for (float c : Geom.computaCurvatura(FFTMultiresolution.trasf_ElleAlfa(intera))) maxIntera = Math.max(maxIntera, Math.abs(c));
		for (float c : Geom.computaCurvatura(FFTMultiresolution.trasf_ElleAlfa(liscia))) maxLiscia = Math.max(maxLiscia, Math.abs(c));
		// A square turns 90 degrees at each corner, so the full rebuild must peak at 90, while the
		// smoothed curve stays below 30.
		assertEquals(90, maxIntera, 0.5);
		assertTrue(maxLiscia < 30);
	}

	@Test
	public void lengthsAndDirectionsOfTheSegments() {
		// Four points give three segments: index 0 holds their lengths and index 1 their
		// directions in degrees.
		ArrayList<float[]> elleAlfa = FFTMultiresolution.trasf_ElleAlfa(
				new Point2[] { new Point2(0, 0), new Point2(3, 4), new Point2(3, 0), new Point2(0, 0) });
		assertEquals(3, elleAlfa.get(0).length);
		assertEquals(5, elleAlfa.get(0)[0], 1e-5);
		assertEquals(4, elleAlfa.get(0)[1], 1e-5);
		// (0,0)→(3,4) has length 5 and direction atan2(4,3). (3,4)→(3,0) goes straight down, 4
		// long, at 270. (3,0)→(0,0) goes left, 3 long, at 180.
		assertEquals(Math.toDegrees(Math.atan2(4, 3)), elleAlfa.get(1)[0], 1e-3);
		assertEquals(270, elleAlfa.get(1)[1], 1e-3);
		assertEquals(180, elleAlfa.get(1)[2], 1e-3);
	}
}
