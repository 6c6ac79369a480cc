/*
 * Tests how ComponentsElaboration groups the typed components of a word into fragments. Components
 * lie on one line by x, and their index gives their place in the word. Every merge is expected to
 * empty the lists it consumes.
 */
package dalreMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import Image.ROI;
import garvoZa.SegmentedInk;
import garvoZa.Stroke;
import signature.Disegno;

/** Raggruppamento delle componenti in fragment: ogni componente finisce in un solo fragment. */
public class ComponentsElaborationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Indice nella word e riquadro da x1 a x2, alto 10. */
	private static <T extends Component> T c(T comp, int indice, int x1, int x2) {
		// The ROI sits at (x1, 0), 10 high and x2 - x1 wide; for example, x1 5 and x2 15 give
		// width 10.
		comp.setElementIndex(indice);
		comp.setRoi(new ROI(new Point(x1, 0), 10, x2 - x1));
		return comp;
	}

	private static VerticalDash v(int indice) {
		// Vertical dash i spans x from 10i to 10i + 2, so dashes with neighbouring indices never
		// overlap.
		return c(new VerticalDash(0, (ROI) null), indice, indice * 10, indice * 10 + 2);
	}

	private static HorizontalDash h(int indice) {
		// Horizontal dashes are 8 wide, filling most of the gap between two vertical dashes.
		return c(new HorizontalDash(0, (ROI) null), indice, indice * 10, indice * 10 + 8);
	}

	private HwWord parola() throws Exception {
		// The word is loaded from a wave drawn and saved as a PNG in the temporary folder.
		File png = Disegno.salva(Disegno.onda(), tmp.newFile("onda.png"));
		return new HwWord(0, png.getPath(), "GENERIC");
	}

	@Test
	public void dotsJoinOneNeighbourEach() {
		Dot d1 = c(new Dot(0, (ROI) null), 1, 10, 12);
		Dot d3 = c(new Dot(0, (ROI) null), 3, 30, 32);
		ArrayList<Dot> dots = new ArrayList<>(List.of(d1, d3));
		ArrayList<VerticalDash> vd = new ArrayList<>(List.of(v(0), v(2)));
		// Dots 1 and 3 sit between vertical dashes 0 and 2; each dot takes one neighbour, giving
		// two fragments.
		ArrayList<Fragment> f = ComponentsElaboration.mergeDotsAndVerticalDashes(dots, vd);
		assertEquals(2, f.size());
		assertTrue(dots.isEmpty() && vd.isEmpty());
		assertTrue(f.get(0).getComponents().contains(d1) && f.get(1).getComponents().contains(d3));

		// il primo punto sta dentro due caratteri: prende il primo, il secondo punto il suo
		Dot dentro = c(new Dot(0, (ROI) null), 1, 10, 14);
		HwCharacter c2 = c(new HwCharacter(), 2, 5, 30);
		dots = new ArrayList<>(List.of(dentro, c(new Dot(0, (ROI) null), 4, 40, 42)));
		ArrayList<HwCharacter> caratteri = new ArrayList<>(List.of(c(new HwCharacter(), 0, 0, 20), c2, c(new HwCharacter(), 3, 35, 50)));
		assertEquals(2, ComponentsElaboration.mergeDotsAndCharacters(dots, caratteri).size());
		assertTrue(dots.isEmpty());
		assertEquals(List.of(c2), caratteri);
	}

	@Test
	public void verticalAndHorizontalDashesMakeOneFragmentPerGroup() throws Exception {
		// V H V due volte: due fragment corsivi distinti
		ArrayList<VerticalDash> vd = new ArrayList<>(List.of(v(0), v(2), v(5), v(7)));
		ArrayList<HorizontalDash> hd = new ArrayList<>(List.of(h(1), h(6)));
		// The pattern V H V at indices 0-2 and again at 5-7 gives two distinct Cursive fragments.
		ArrayList<Fragment> f = ComponentsElaboration.mergeVerticalDashesAndHorizontalDashes(vd, hd, parola());
		assertEquals(2, f.size());
		assertNotSame(f.get(0), f.get(1));
		assertEquals("Cursive", f.get(0).getType());
		assertTrue(vd.isEmpty() && hd.isEmpty());

		// V H e V H senza terzo tratto: la seconda passata li unisce entrambi
		vd = new ArrayList<>(List.of(v(0), v(3)));
		hd = new ArrayList<>(List.of(h(1), h(4)));
		// Here the word is null, and the two V H pairs, at indices 0-1 and 3-4, still become two
		// fragments.
		assertEquals(2, ComponentsElaboration.mergeVerticalDashesAndHorizontalDashes(vd, hd, null).size());
		assertTrue(vd.isEmpty() && hd.isEmpty());
	}

	@Test
	public void everyCharacterAndRejectTakesItsDashes() {
		// Dash 1 (5-15) falls in character 0 (0-20) and dash 3 (35-45) in character 2 (30-50), so
		// each character takes one dash.
		ArrayList<HorizontalDash> hd = new ArrayList<>(List.of(c(new HorizontalDash(0, (ROI) null), 1, 5, 15),
				c(new HorizontalDash(0, (ROI) null), 3, 35, 45)));
		ArrayList<HwCharacter> caratteri = new ArrayList<>(List.of(c(new HwCharacter(), 0, 0, 20), c(new HwCharacter(), 2, 30, 50)));
		assertEquals(2, ComponentsElaboration.mergeHorizontalDashesAndCharacters(hd, caratteri).size());
		assertTrue(hd.isEmpty() && caratteri.isEmpty());

		hd = new ArrayList<>(List.of(c(new HorizontalDash(0, (ROI) null), 1, 5, 15), c(new HorizontalDash(0, (ROI) null), 3, 35, 45)));
		ArrayList<Reject> scarti = new ArrayList<>(List.of(c(new Reject(0, null), 0, 0, 20), c(new Reject(0, null), 2, 30, 50)));
		assertEquals(2, ComponentsElaboration.mergeHorizontalDashesAndRejects(hd, scarti).size());
		assertTrue(hd.isEmpty() && scarti.isEmpty());

		ArrayList<VerticalDash> vd = new ArrayList<>(List.of(v(0), v(2)));
		// Each vertical dash, 0 at x 0-2 and 2 at 20-22, is followed by a reject at 10-18 or
		// 30-38.
		scarti = new ArrayList<>(List.of(c(new Reject(0, null), 1, 10, 18), c(new Reject(0, null), 3, 30, 38)));
		assertEquals(2, ComponentsElaboration.mergeVerticalDashesAndRejects(vd, scarti).size());
		assertTrue(vd.isEmpty() && scarti.isEmpty());

		// tre tratti verticali isolati: tre fragment
		vd = new ArrayList<>(List.of(v(0), v(5), v(9)));
		// The other lists are empty and the word is null; dashes 0, 5 and 9 have no neighbours, so
		// each one becomes its own fragment.
		assertEquals(3, ComponentsElaboration.mergeVerticalDashes(vd, new ArrayList<>(), new ArrayList<>(), null).size());
		assertTrue(vd.isEmpty());
	}

	@Test
	public void overlappingCharactersPairUpAndTheRestBecomeFragments() throws Exception {
		// Characters 0 and 1 overlap on 1-10, and 2 and 3 on 21-30, so the four form two pairs.
		ArrayList<HwCharacter> caratteri = new ArrayList<>(List.of(c(new HwCharacter(), 0, 0, 10), c(new HwCharacter(), 1, 1, 10),
				c(new HwCharacter(), 2, 20, 30), c(new HwCharacter(), 3, 21, 30)));
		assertEquals(2, ComponentsElaboration.mergeCharacters(caratteri).size());
		assertTrue(caratteri.isEmpty());

		caratteri = new ArrayList<>(List.of(c(new HwCharacter(), 0, 0, 10), c(new HwCharacter(), 1, 20, 30), c(new HwCharacter(), 2, 40, 50)));
		ArrayList<Cursive> corsivi = new ArrayList<>(List.of(c(new Cursive(), 3, 60, 90), c(new Cursive(), 4, 100, 130)));
		// No boxes overlap here, so each of the three characters and two cursives becomes a
		// fragment, five in all.
		assertEquals(5, ComponentsElaboration.convertRemainingComponentsIntoFragments(caratteri, corsivi, parola()).size());
		assertTrue(caratteri.isEmpty() && corsivi.isEmpty());
	}

	@Test
	public void straightStrokesHaveNoCurvature() {
		Stroke inclinato = new Stroke(new ArrayList<>(List.of(new Point(0, 1), new Point(1, 3), new Point(2, 5), new Point(3, 7))));
		Stroke verticale = new Stroke(new ArrayList<>(List.of(new Point(2, 0), new Point(2, 1), new Point(2, 2))));
		Stroke curvo = new Stroke(new ArrayList<>(List.of(new Point(0, 0), new Point(1, 2), new Point(2, 0))));
		// The straight slanted stroke and the vertical one must give curvature 0 within 1e-5, and
		// the bent three-point stroke must give 2.
		new Cursive().calcoloCurvaturaStrokes(new SegmentedInk(new ArrayList<>(List.of(inclinato, verticale, curvo)), 0));
		assertEquals(0, inclinato.getCurvature(), 1e-5);
		assertEquals(0, verticale.getCurvature(), 1e-5);
		assertEquals(2, curvo.getCurvature(), 1e-5);
	}
}
