package signature.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Per i test delle finestre: cerca i componenti e risponde ai dialoghi modali al posto
 * dell'utente, da un thread diverso da quello degli eventi.
 */
public class Finestre {

	public static <T extends Component> T cerca(Container c, Class<T> tipo) {
		return cerca(c, tipo, x -> true);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Component> T cerca(Container c, Class<T> tipo, Predicate<T> condizione) {
		for (Component figlio : c.getComponents()) {
			if (tipo.isInstance(figlio) && condizione.test((T) figlio))
				return (T) figlio;
			if (figlio instanceof Container) {
				T trovato = cerca((Container) figlio, tipo, condizione);
				if (trovato != null)
					return trovato;
			}
		}
		return null;
	}

	/** Attende un dialogo visibile che contenga un componente del tipo dato. */
	public static <T extends Component> T attendiDialogo(Class<T> tipo, long millis) throws InterruptedException {
		long fine = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < fine) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					T trovato = cerca((JDialog) w, tipo);
					if (trovato != null)
						return trovato;
				}
			Thread.sleep(100);
		}
		throw new AssertionError("nessun dialogo con " + tipo.getSimpleName());
	}

	/** Sceglie la cartella nel dialogo di apertura. */
	public static void scegli(File cartella) throws Exception {
		JFileChooser chooser = attendiDialogo(JFileChooser.class, 20000);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setCurrentDirectory(cartella.getParentFile());
			chooser.setSelectedFile(cartella);
			chooser.approveSelection();
		});
	}

	/** Annulla il dialogo di apertura; vero se dopo compare comunque un messaggio. */
	public static boolean annullaEAttendiMessaggio() throws Exception {
		JFileChooser chooser = attendiDialogo(JFileChooser.class, 20000);
		SwingUtilities.invokeAndWait(chooser::cancelSelection);
		try {
			attendiDialogo(JOptionPane.class, 1500);
			return true;
		} catch (AssertionError nessunMessaggio) {
			return false;
		}
	}

	/** Chiude il messaggio con OK e ne restituisce il titolo. */
	public static String conferma() throws Exception {
		JOptionPane pane = attendiDialogo(JOptionPane.class, 120000);
		String titolo = ((JDialog) SwingUtilities.getWindowAncestor(pane)).getTitle();
		SwingUtilities.invokeAndWait(() -> cerca(pane, JButton.class, b -> "OK".equals(b.getText())).doClick());
		return titolo;
	}
}
