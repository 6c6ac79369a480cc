/*
 * Drives the recovery GUI end to end. Words are drawn into temporary folders, and the menu's first
 * item is clicked on the Swing thread while the test thread answers the dialogs through Finestre.
 * The stage files written under words_new are then checked.
 */
package Interfaccia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import signature.Disegno;
import signature.gui.Finestre;

public class InterfacciaTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void selectFilesRecoversEveryWordOfTheFolder() throws Exception {
		File in = tmp.newFolder("parole");
		// "li": la l e il gambo della i in un solo tratto, poi il puntino
		Disegno.salva(Disegno.tratti(120, 120, new double[] { 15, 90, 50, 0, 40, 88, 60, 95, 65, 62, 66, 90, 95, 80 },
				new double[] { 63, 46, 64, 47, 65, 46 }), new File(in, "li.bmp"));
		Disegno.salva(Disegno.tratti(140, 110, new double[] { 12, 60, 20, 90, 40, 80, 55, 50, 60, 85, 75, 45, 90, 60, 100, 90, 125, 78 }),
				new File(in, "un.bmp"));
		// This file is not a bitmap; it is expected in results.txt as an error instead of being
		// recovered.
		Files.write(new File(in, "rotta.bmp").toPath(), "non e' una bitmap".getBytes());
		// Deleted first so that its content comes only from this run.
		File risultati = new File("words_new/results.txt");
		risultati.delete();

		interfaccia.main(new String[0]);
		JFrame frame = null;
		// Finds the window that main opened, by its title.
		for (Frame f : Frame.getFrames())
			if ("Dynamic Recovery Tool".equals(f.getTitle()))
				frame = (JFrame) f;
		JFrame finestra = frame;
		// The click opens a modal chooser, so it is queued on the event thread while
		// Finestre.scegli answers it from the test thread.
		SwingUtilities.invokeLater(() -> finestra.getJMenuBar().getMenu(0).getItem(0).doClick());
		Finestre.scegli(in);
		assertEquals("Operazione Effettuata", Finestre.conferma());
		frame.dispose();

		for (String parola : new String[] { "li", "un" }) {
			File out = new File("words_new/" + parola);
			// Each word yields a Cursive fragment numbered 0, and every one of its stage files
			// must exist.
			for (String stadio : new String[] { "1_SkImg_mod.png", "3_PrunedImg.png", "4_PolApprImg.png", "5_UnfoldedInk.png",
					"5b_UnfoldedInkNoPenUp_PrePro.png", "5c_UnfoldedInkNoPenUpNoRet_PrePro.png", "6_SegmentedInk.png", "7_Zoning.png", "8_features.txt" })
				assertTrue(parola + " " + stadio, new File(out, "fragment_0_dalreMex.Cursive" + stadio).exists());
			assertTrue(new File(out, "0_BinaryImg_prepro.png").exists());
			assertTrue(new File(out, "dataxOffLineAllPoints.txt").length() > 0);
		}
		// il puntino della i, a destra del gambo
		for (String stadio : new String[] { "1_SkImg.png", "2_SkImgBP.png", "3_PrunedImg.png", "4_PolApprImg.png" })
			assertTrue(stadio, new File("words_new/li/fragment_1_dalreMex.Dot" + stadio).exists());
		// Only the unreadable file is listed, as an off-line error.
		assertEquals("rotta : OffLine error", new String(Files.readAllBytes(risultati.toPath())).trim());
	}

	@Test
	public void cancelledChoiceRecoversNothingAndEveryChosenFolderIsRecovered() throws Exception {
		File uno = tmp.newFolder("uno");
		File due = tmp.newFolder("due");
		Disegno.salva(Disegno.tratti(120, 100, new double[] { 10, 60, 40, 10, 60, 60, 80, 90, 110, 40 }), new File(uno, "prima.bmp"));
		Disegno.salva(Disegno.tratti(120, 100, new double[] { 10, 40, 40, 90, 60, 40, 80, 10, 110, 60 }), new File(due, "seconda.bmp"));
		interfaccia finestra = new interfaccia();
		SwingUtilities.invokeLater(() -> finestra.getJMenuBar().getMenu(0).getItem(0).doClick());
		// The first click's chooser is cancelled, which the helper reports as false.
		assertFalse(Finestre.annullaEAttendiMessaggio());

		SwingUtilities.invokeLater(() -> finestra.getJMenuBar().getMenu(0).getItem(0).doClick());
		// Waits for the chooser opened by the second click.
		JFileChooser scelta = Finestre.attendiDialogo(JFileChooser.class, 20000);
		// Selection and approval run on the event thread and finish before the confirmation is
		// awaited.
		SwingUtilities.invokeAndWait(() -> {
			scelta.setCurrentDirectory(tmp.getRoot());
			scelta.setSelectedFiles(new File[] { uno, due });
			scelta.approveSelection();
		});
		assertEquals("Operazione Effettuata", Finestre.conferma());
		finestra.dispose();
		// Outputs go to words_new in the working directory, one folder per word, named after its
		// file.
		for (String parola : new String[] { "prima", "seconda" })
			assertTrue(parola, new File("words_new/" + parola + "/0_BinaryImg_prepro.png").exists());
	}
}
