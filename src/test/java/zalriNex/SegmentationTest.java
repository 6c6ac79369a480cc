package zalriNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dalreMex.Cursive;
import garvoZa.SegmentedInk;
import garvoZa.UnfoldedInk;
import garvoZa.Zone;
import signature.Disegno;
import signature.SignatureWord;

/** Segmentazione della traccia srotolata in stroke ai punti di taglio. */
public class SegmentationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Le varianti di debug scrivono file con separatori '\' nella cartella di lavoro. */
	@After
	public void rimuoviFileDiDebug() {
		for (File f : new File(".").listFiles())
			if (f.getName().startsWith("words_new\\") || f.getName().startsWith(".\\words_new\\")) {
				for (File g : f.listFiles() == null ? new File[0] : f.listFiles())
					g.delete();
				f.delete();
			}
	}

	private Cursive corsivo(File immagine, double... tratto) throws Exception {
		Disegno.salva(Disegno.tratti(110, 110, tratto), immagine);
		return (Cursive) new SignatureWord(0, immagine.getPath(), "GENERIC").getFragments().get(0).getComponents().get(0);
	}

	@Test
	public void aSingleCutLeavesTheTailAsTheLastStroke() throws Exception {
		// una V: un solo punto di taglio, al vertice
		File v = new File(tmp.getRoot(), "vvvvvvvvv.png");
		Cursive c = corsivo(v, 10, 10, 30, 50, 50, 90, 50, 90, 70, 50, 90, 10);
		assertEquals(2, c.getSegmentedInk().getNumStrokes());
		UnfoldedInk u = c.getUnfoldedInk();
		Zone z = c.getElementZone();
		ArrayList<Point> traccia = u.getUnfoldedtrace().get(0);
		String file = v.getPath();
		for (SegmentedInk s : List.of(Segmentation.genSegmentedInkNew(u, z, c.getPrunedInk()), Segmentation.genSegmentedInkV2Debug(file, u, z),
				Segmentation.genSegmentedInkPartial(u, z, 0, 0, 0), Segmentation.genSegmentedInkPartialDebug(file, u, z, 0, 0, 0),
				Segmentation.genSegmentedInkMaxRes(file, u, z), graph.Segmentation.genSegmentedInk(u, z, c.getPrunedInk())))
			assertEquals(2, s.getNumStrokes());
		// i punti degli stroke contano una volta nel punteggio: poco piu' dei punti di taglio
		assertTrue(Segmentation.genSegmentedInkPartial(u, z, 0, 0, 0).getScore() < traccia.size() / 2);
	}

	@Test
	public void aStrokeWithNoCutIsOneStroke() throws Exception {
		// una L: nessun taglio resta dopo la rimozione degli estremi
		Cursive c = corsivo(new File(tmp.getRoot(), "l.png"), 10, 10, 10, 50, 10, 90, 10, 90, 50, 90, 90, 90);
		assertEquals(1, c.getSegmentedInk().getNumStrokes());
		assertEquals(c.getUnfoldedInk().getUnfoldedtrace().get(0).size(), c.getSegmentedInk().getStrokes().get(0).getStrokePoints().size());
	}
}
