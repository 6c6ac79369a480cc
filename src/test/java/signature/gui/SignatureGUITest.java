/*
 * Drives the Swing window from the test thread. It starts SignatureGUI.main, finds the frame by
 * title, triggers menu items and buttons on the event thread, and answers the modal dialogs
 * through Finestre. The first test loads a folder, runs START and checks the list and the written
 * results. The second hides the sample image and checks that the window still opens and that
 * cancelling the folder choice brings up no message.
 */
package signature.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import signature.Disegno;
import signature.MainSignature;
import signature.SignatureRecoveryProcess;

public class SignatureGUITest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Polls 100 times at 100 ms intervals, about 10 s, for a showing frame with exactly this
	 * title, and casts it to JFrame.
	 */
	private static JFrame finestra(String titolo) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Frame f : Frame.getFrames())
				if (titolo.equals(f.getTitle()) && f.isShowing())
					return (JFrame) f;
			Thread.sleep(100);
		}
		throw new AssertionError("finestra non aperta: " + titolo);
	}

	@Test
	public void startRecoversTheChosenFolderAndListsTheSignatures() throws Exception {
		File in = tmp.newFolder("firme");
		Disegno.salva(Disegno.firma(), new File(in, "a.png"));
		Disegno.salva(Disegno.onda(), new File(in, "b.png"));
		// BASE_PATH is static, so setting it sends the results under the temporary root.
		MainSignature.BASE_PATH = tmp.getRoot().getPath();

		SignatureGUI.main(new String[0]);
		JFrame frame = finestra("Signature recovery");
		// la colonna dei risultati mostra l'immagine d'esempio
		assertTrue(Finestre.cerca(frame.getContentPane(), JLabel.class) != null);

		JMenuItem apri = frame.getJMenuBar().getMenu(0).getItem(0);
		// invokeLater is used because the click opens a modal chooser that blocks the event thread
		// until it is answered. The test thread must stay free to answer it.
		SwingUtilities.invokeLater(apri::doClick);
		Finestre.scegli(in);
		// Loading the folder must end with a message titled Caricamento, which is closed with OK.
		assertEquals("Caricamento", Finestre.conferma());

		JButton start = Finestre.cerca(frame.getContentPane(), JButton.class, b -> "START".equals(b.getText()));
		SwingUtilities.invokeAndWait(start::doClick);
		// START only launches the work, so the test joins SignatureRecoveryProcess threads for up
		// to 120 s before checking the list.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof SignatureRecoveryProcess)
				t.join(120000);

		JList<?> lista = Finestre.cerca(frame.getContentPane(), JList.class);
		assertEquals(2, lista.getModel().getSize());
		assertTrue(new File(tmp.getRoot(), "signatures_results/a.png/fragment_0_dalreMex.Cursive6_SegmentedInk.png").exists());
		frame.dispose();
	}

	@Test
	public void windowOpensWithoutTheSampleAndACancelledChoiceConfirmsNothing() throws Exception {
		File esempio = new File("Dataset/Test/image.png");
		File altrove = new File("Dataset/Test/image.png.altrove");
		// The sample image is moved away so the window opens without it; a false rename fails the
		// test at once.
		assertTrue(esempio.renameTo(altrove));
		JFrame frame;
		try {
			SignatureGUI.main(new String[0]);
			frame = finestra("Signature recovery");
		} finally {
			// Restored in finally, so the sample returns even if the window never opens.
			altrove.renameTo(esempio);
		}
		JMenuItem apri = frame.getJMenuBar().getMenu(0).getItem(0);
		SwingUtilities.invokeLater(apri::doClick);
		boolean confermato = Finestre.annullaEAttendiMessaggio();
		// The frame is disposed before the assertion, so it closes whatever the result.
		frame.dispose();
		assertFalse(confermato);
	}
}
