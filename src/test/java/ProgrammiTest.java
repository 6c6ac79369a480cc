import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;

import garvoZa.PoligonalApproximation;
import graph.Grafo;
import graph.Vertex;
import signature.Disegno;

/** I programmi piccoli, avviati dal loro main. */
public class ProgrammiTest {

	interface Programma {
		void avvia() throws Exception;
	}

	private static String stampa(Programma p) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream stampato = new ByteArrayOutputStream();
		System.setOut(new PrintStream(stampato));
		try {
			p.avvia();
		} finally {
			System.setOut(out);
		}
		return stampato.toString().trim();
	}

	@Test
	public void mainRenrotecBohPrintsTheInputFolder() throws Exception {
		assertEquals("CARTELLA INPUT: /dati/firme/signatures",
				stampa(() -> renrotec.MainRenrotecBoh.main(new String[] { "/dati/firme", "1", "2" })));
	}

	@Test
	public void editDistancePrintsTheGeneralisedDistance() throws Exception {
		assertEquals("1.5", stampa(() -> utility.EditDistance.main(new String[0])));
	}

	/** La stella di graph.Grafo.main, con l'ultimo estremo in (10, yUltimo). */
	private static Grafo stella(int yUltimo) {
		ArrayList<Point> ep = new ArrayList<>();
		for (int i = 1; i <= 4; i++) {
			ep.add(new Point(i * 2, i + 1));
		}
		ep.add(new Point(10, yUltimo));
		ArrayList<ArrayList<Point>> lati = new ArrayList<>();
		for (Point p : List.of(new Point(4, 3), new Point(2, 2), new Point(6, 4), new Point(8, 5), new Point(10, yUltimo))) {
			lati.add(new ArrayList<>(List.of(p, new Point(2, 6))));
		}
		Grafo g = new Grafo(new PoligonalApproximation(new ArrayList<>(List.of(new Point(2, 6))), ep, lati));
		g.findStartEndVertex();
		return g;
	}

	@Test
	public void grafoMarksStartAndEndAmongTheEndPointsOfTheStar() {
		// gli stessi passi di graph.Grafo.main, sulla stessa stella
		Grafo g = stella(6);
		g.GenerateSemiEulerianGraph();

		Map<Point, Vertex.Position> marcati = new HashMap<>();
		for (Vertex v : g.vertexSet()) {
			// estremi di grado 1, diramazione di grado 5: i sei vertici sono tutti dispari
			assertEquals(v.getTipo() == Vertex.Type.EP ? 1 : 5, v.getInitialCrossingNumber());
			if (v.getPosizione() != null)
				marcati.put(v.getPoint(), v.getPosizione());
		}
		assertEquals(6, g.vertexSet().size());
		// inizio: i primi due dispari (2,2) e (4,3) sono estremi con box piu' largo che alto, vince il primo;
		// fine: gli ultimi due, l'estremo (10,6) e la diramazione (2,6), sono uniti e sulla stessa riga
		assertEquals(Map.of(new Point(2, 2), Vertex.Position.START, new Point(10, 6), Vertex.Position.END), marcati);
	}

	@Test
	public void grafoEndsOnAnEndPointNearlyLevelWithTheBranchPoint() {
		// l'estremo (10,7) e' un pixel sotto la diramazione (2,6): e' ancora sulla stessa riga
		Grafo g = stella(7);
		for (Vertex v : g.vertexSet())
			if (v.getPosizione() == Vertex.Position.END)
				assertEquals(new Point(10, 7), v.getPoint());
		// a parita' di y l'ordine segue x, in entrambi i versi
		Vertex a = new Vertex(new Point(3, 2), Vertex.Type.EP), b = new Vertex(new Point(5, 2), Vertex.Type.EP);
		assertEquals(List.of(-1, 1, 0), List.of(a.compareTo(b), b.compareTo(a), a.compareTo(a)));
	}

	@Test
	public void provaBMPConvertsTheSampleSignature() throws Exception {
		File cartella = new File("Dataset/Signatures");
		cartella.mkdirs();
		File png = Disegno.salva(Disegno.firma(), new File(cartella, "cs-001-01.png"));
		File bmp = new File(cartella, "cs-001-01.bmp");
		try {
			Image.provaBMP.main(new String[0]);
			BufferedImage letta = ImageIO.read(bmp);
			assertEquals(220, letta.getWidth());
			assertEquals(Disegno.inchiostro(png), Disegno.inchiostro(bmp));
			assertTrue(Disegno.inchiostro(bmp) > 0);
		} finally {
			png.delete();
			bmp.delete();
			cartella.delete();
		}
	}
}
