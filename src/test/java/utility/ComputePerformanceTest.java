/*
 * Runs offline recovery on a drawn stroke and compares it with the same stroke written as Unipen
 * through ComputePerformance, then checks DTW distances, Unipen parsing and the rejection of a
 * missing file. The outputs go to words_new under the working directory, which other tests also
 * write to.
 */
package utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.DTWTest2;

import Interfaccia.ControllerDynamicRecovery;
import dalreMex.HwWord;
import dalreMex.OnLineHwWord;
import signature.Disegno;

public class ComputePerformanceTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Holds a start point followed by four quadTo segments of control and end pairs, 18 values in
	 * all.
	 */
	private static final double[] UN = { 12, 60, 20, 90, 40, 80, 55, 50, 60, 85, 75, 45, 90, 60, 100, 90, 125, 78 };

	@Test
	public void offLineTraceIsComparedWithTheUnipenOne() throws Exception {
		File png = Disegno.salva(Disegno.tratti(140, 110, UN), tmp.newFile("un.png"));
		File pen = Disegno.unipen(tmp.newFile("un.txt"), UN);
		File risultati = new File("words_new/results.txt");
		// la cartella la crea performanceEvaluation: si toglie quella lasciata da altri test
		try (Stream<Path> vecchi = Files.walk(Path.of("words_new"))) {
			// Sorting in reverse puts children before their parents, so each folder is empty when
			// it is deleted. A missing words_new is ignored.
			vecchi.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		} catch (NoSuchFileException nessuna) {
		}

		ComputePerformance perf = new ComputePerformance();
		// The list form takes a base path ending in a slash. The single-word form further down
		// writes into the subfolder words_new/un_online.
		perf.performanceEvaluation(new ArrayList<>(List.of(new HwWord(0, png.getPath(), "GENERIC"))),
				new ArrayList<>(List.of(new OnLineHwWord(0, pen.getPath()))), tmp.getRoot().getPath() + "/");
		List<String> righe = Files.readAllLines(risultati.toPath());
		// The last line of results.txt ends with " RMSE: " and the value; the regex removes
		// everything up to that label.
		double rmse = Double.parseDouble(righe.get(righe.size() - 1).replaceAll(".* RMSE: ", ""));
		assertTrue(rmse > 0);
		assertTrue(new File("words_new/Offline.png").exists() && new File("words_new/OfflineMinDist.png").exists());
		assertTrue(perf.computeDTW() > 0);

		ComputePerformance singola = new ComputePerformance();
		singola.performanceEvaluation(new HwWord(1, png.getPath(), "GENERIC"), new OnLineHwWord(1, pen.getPath()), "un_online");
		assertTrue(new File("words_new/un_online/dataxOffLineAllPoints.txt").length() > 0);
		assertTrue(singola.computeDTW() > 0);

		// printResultsOnLine writes fragment_0_OnLine.png into the given folder, and the drawn
		// trace must cover more than 50 pixels.
		new ControllerDynamicRecovery(tmp.newFolder("vuota")).printResultsOnLine(new OnLineHwWord(2, pen.getPath()), tmp.getRoot() + "/");
		assertTrue(Disegno.inchiostro(new File(tmp.getRoot(), "fragment_0_OnLine.png")) > 50);
	}

	@Test
	public void dtwDistanceIsTheSumOfTheAlignedGaps() {
		DTWTest2 dtw = new DTWTest2();
		// ogni punto resta a distanza 1 dal suo corrispondente: 1+1+1
		dtw.evaluation(new ArrayList<>(Arrays.asList(0, 0, 0)), new ArrayList<>(Arrays.asList(1, 1, 1)));
		assertEquals(3.0, dtw.getWarpDistance(), 1e-9);
		// una ripetizione si allinea a costo zero
		dtw.evaluation(new ArrayList<>(Arrays.asList(1, 2, 3)), new ArrayList<>(Arrays.asList(1, 2, 2, 3)));
		assertEquals(0.0, dtw.getWarpDistance(), 1e-9);
		dtw.evaluation(new ArrayList<>(Arrays.asList(0, 0, 0)), new ArrayList<>(Arrays.asList(4, 4, 4)));
		assertEquals(12.0, dtw.getWarpDistance(), 1e-9);
	}

	@Test(expected = MyRuntimeException.class)
	public void missingUnipenFileIsRefused() {
		new OnLineHwWord(0, new File(tmp.getRoot(), "manca.txt").getPath());
	}

	@Test
	public void unipenStrokesSkipBlankLines() throws Exception {
		File pen = tmp.newFile("vuote.txt");
		// A blank line sits between two points, and the last stroke has no .PEN_UP. Both strokes
		// must still be returned, grouped by .PEN_DOWN.
		Files.write(pen.toPath(), ".VERSION 1.0\n.PEN_DOWN\n1 2\n\n3 4\n.PEN_UP\n.PEN_DOWN\n5 6\n".getBytes());
		LettoreDiFile lf = new LettoreDiFile(pen.getPath());
		assertEquals(List.of(List.of(new Point(1, 2), new Point(3, 4)), List.of(new Point(5, 6))), lf.readUnipenData());
		// The reader holds the file open until chiudiFile is called.
		lf.chiudiFile();
	}
}
