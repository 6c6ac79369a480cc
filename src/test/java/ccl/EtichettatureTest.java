package ccl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.junit.Test;

import Image.ROI;
import utility.ComponentExtractor;

public class EtichettatureTest {

	@Test
	public void conected4TestLabelsItsFixturesAsExpected() {
		PrintStream out = System.out;
		ByteArrayOutputStream stampato = new ByteArrayOutputStream();
		System.setOut(new PrintStream(stampato));
		try {
			Conected4Test t = new Conected4Test();
			t.testUSA();
			t.testInner();
			t.testSnake();
			t.testWikiSample();
		} finally {
			System.setOut(out);
		}
		assertEquals("", stampato.toString());
	}

	@Test
	public void componentExtractorCutsEachPieceOfImage2() {
		int[][] mat = {
				{ 0, 0, 0, 0, 0, 0 },
				{ 1, 1, 0, 0, 0, 0 },
				{ 0, 1, 0, 0, 1, 0 },
				{ 0, 0, 0, 0, 1, 1 } };
		ArrayList<ROI> pezzi = ComponentExtractor.getComponent(mat);
		assertEquals(2, pezzi.size());
		ROI primo = pezzi.get(0).getTopLeft().x == 0 ? pezzi.get(0) : pezzi.get(1);
		ROI secondo = primo == pezzi.get(0) ? pezzi.get(1) : pezzi.get(0);
		assertEquals(1, primo.getTopLeft().y);
		assertEquals(2, primo.getHeight());
		assertEquals(2, primo.getWidth());
		assertEquals(4, secondo.getTopLeft().x);
		assertEquals(2, secondo.getTopLeft().y);
		assertEquals(2, secondo.getWidth());
		// la matrice passata non viene toccata dall'etichettatura
		assertEquals(1, mat[3][5]);
	}

	@Test
	public void fastCCLCutsEachComponentWithItsWholeBox() {
		int[][] mat = {
				{ 0, 0, 0, 0, 0, 0 },
				{ 0, 1, 0, 0, 0, 0 },
				{ 0, 0, 0, 1, 1, 0 },
				{ 0, 0, 0, 0, 1, 0 },
				{ 0, 0, 0, 0, 0, 0 } };
		ArrayList<ROI> pezzi = CCL.fastCCL(new ROI(new Point(0, 0), 5, 6, mat));
		assertEquals(2, pezzi.size());
		// il punto isolato e' un'immagine 1x1, la L una 2x2 con tre punti
		assertArrayEquals(new int[][] { { 1 } }, pezzi.get(0).getImage());
		assertArrayEquals(new int[][] { { 1, 1 }, { 0, 1 } }, pezzi.get(1).getImage());
	}
}
