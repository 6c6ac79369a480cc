import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.imageio.ImageIO;

import org.junit.Test;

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

	@Test
	public void grafoBuildsTheSemiEulerianGraphOfTheStar() throws Exception {
		graph.Grafo.main(new String[0]);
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
