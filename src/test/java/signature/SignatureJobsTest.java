/*
 * Runs three command-line entry points end to end on drawn signatures saved in a temporary folder,
 * then checks that each expected output image exists and carries ink. MainSignatureRenrotec and
 * MainSignature leave the work to threads of their worker classes, so these tests wait on those
 * threads before looking at the outputs. Inputs are read from base/signatures and results are
 * written under base/signatures_results.
 */
package signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SignatureJobsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Joins every live thread of the given class for up to 120 s each. A worker that times out is
	 * not reported here; the file checks after the call then fail instead.
	 */
	private static void attendi(Class<? extends Thread> tipo) throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (tipo.isInstance(t))
				t.join(120000);
	}

	@Test
	public void mainRenrotecWritesThePrunedSkeleton() throws Exception {
		File input = Disegno.salva(Disegno.firma(), new File(tmp.getRoot(), "c-094-01__img.png"));
		MainRenrotec.main(new String[] { input.getPath() });
		// The output takes the input name with __img replaced by __skel, in the same folder.
		File skel = new File(tmp.getRoot(), "c-094-01__skel.png");
		assertTrue(skel.exists());
		// lo scheletro e' sottile: molto meno inchiostro dell'originale, ma non nullo
		int inkSkel = Disegno.inchiostro(skel);
		// The bounds keep the skeleton above 100 ink pixels and below half the ink of the drawn
		// input.
		assertTrue(inkSkel > 100 && inkSkel < Disegno.inchiostro(input) / 2);
	}

	@Test
	public void mainSignatureRenrotecWritesTheUnfoldedTrace() throws Exception {
		File base = tmp.getRoot();
		new File(base, "signatures/001").mkdirs();
		Disegno.salva(Disegno.onda(), new File(base, "signatures/001/c-001-01__img.png"));
		// The second argument is a path relative to base/signatures.
		MainSignatureRenrotec.main(new String[] { base.getPath(), "001/c-001-01__img.png" });
		attendi(SignatureRecoveryProcessSkel.class);
		// The result keeps the relative folder and adds the skel_ prefix.
		File skel = new File(base, "signatures_results/001/skel_c-001-01__img.png");
		assertTrue(skel.exists());
		assertTrue(Disegno.inchiostro(skel) > 100);
	}

	@Test
	public void mainSignatureWritesEveryStageAndLogsUnreadableImages() throws Exception {
		File base = tmp.getRoot();
		File in = new File(base, "signatures/001");
		in.mkdirs();
		Disegno.salva(Disegno.firma(), new File(in, "a.png"));
		Disegno.salva(Disegno.onda(), new File(in, "b.jpg"));
		Files.write(new File(in, "c.png").toPath(), "no image".getBytes());
		Files.write(new File(in, "d.png").toPath(), "no image either".getBytes());
		// Files c and d hold plain text, so they must fail while a and b complete. The range 0 to
		// 4 covers all four files.
		MainSignature.main(new String[] { base.getPath(), "0", "4" });
		attendi(SignatureRecoveryProcess.class);

		for (String firma : new String[] { "a.png", "b.png" }) {
			File out = new File(base, "signatures_results/" + firma);
			for (String stadio : new String[] { "1_SkImg_mod", "3_PrunedImg", "4_PolApprImg", "5_UnfoldedInk",
					"5b_UnfoldedInkNoPenUp_PrePro", "5c_UnfoldedInkNoPenUpNoRet_PrePro", "6_SegmentedInk" })
				assertTrue(firma + " " + stadio, new File(out, "fragment_0_dalreMex.Cursive" + stadio + ".png").exists());
			assertTrue(new File(out, "0_BinaryImg_prepro.png").exists());
			// words_new is resolved against the working directory, not the temporary folder.
			assertTrue(new File("words_new/" + firma + "/dataxOffLineAllPoints.txt").length() > 0);
		}
		// ogni firma non riuscita resta nel file, anche dopo le altre
		assertEquals(Set.of("c.png : OffLine error", "d.png : OffLine error"),
				new HashSet<>(Files.readAllLines(new File(base, "signatures_results/results.txt").toPath())));
	}

	@Test
	public void mainSignatureTakesOnlyTheGivenRange() throws Exception {
		File base = tmp.getRoot();
		File in = new File(base, "signatures/001");
		in.mkdirs();
		for (String firma : new String[] { "a.png", "b.png", "c.png" })
			Disegno.salva(Disegno.onda(), new File(in, firma));
		// dalla seconda firma inclusa alla terza esclusa: una sola
		MainSignature.main(new String[] { base.getPath(), "1", "2" });
		attendi(SignatureRecoveryProcess.class);
		// Only one result entry is expected, so the upper bound 2 is exclusive.
		assertEquals(1, new File(base, "signatures_results").list().length);
	}
}
