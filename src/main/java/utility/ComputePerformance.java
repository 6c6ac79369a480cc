/*
 * Measures how closely ink recovered from offline handwriting images matches the online pen trace
 * of the same word, and writes point coordinates to text files under words_new in the working
 * directory. The performanceEvaluation overloads walk each word's fragments and components. They
 * shift each offline component's unfolded trace by its ROI top-left corner into word coordinates
 * and store one point list per component in the shared fields. When an online word is given,
 * allineaOnLineOffLine moves the online strokes onto the offline ink, and a matched offline point
 * list is derived from them. computeRMSE(String) and computeDTW compare that matched list with the
 * sampled online strokes, so they must run after those fields are filled.
 */
package utility;

import Image.ROI;

import com.DTWTest2;

import dalreMex.Component;
import dalreMex.Cursive;
import dalreMex.Fragment;
import dalreMex.HwWord;
import dalreMex.OnLineCursive;
import dalreMex.OnLineHwWord;

import java.awt.Point;
import java.io.File;
import java.util.ArrayList;

import signature.SignatureWord;

public class ComputePerformance{

	/**
	 * Shared state written by performanceEvaluation and read by the comparison methods: offlineInk
	 * holds one point list per offline component, onlineSampledInk the sampled points and
	 * onLineInk the full trace per online component.
	 */
	ArrayList<ArrayList<Point>> offlineInk;
	ArrayList<ArrayList<Point>> onlineSampledInk;
	ArrayList<ArrayList<Point>> onLineInk;
	/**
	 * Offline points matched to the online samples; stroke n here is compared point by point with
	 * stroke n of onlineSampledInk, so each must have at least as many points as its online
	 * partner.
	 */
	ArrayList<ArrayList<Point>> offlineInkMinDist;

	/**
	 * Leaves every field null until a performanceEvaluation overload fills them.
	 */
	public ComputePerformance() {};

	/**
	 * Stores the offline and sampled online lists as given; onLineInk and offlineInkMinDist stay
	 * null, and computeRMSE(String) and computeDTW read offlineInkMinDist.
	 */
	public ComputePerformance(ArrayList<ArrayList<Point>> offlineInk, ArrayList<ArrayList<Point>> onlineInk) {
		this.offlineInk = offlineInk;
		this.onlineSampledInk = onlineInk;
	}

	/**
	 * Pairs stroke n of onlineSampledInk with stroke n of offlineInkMinDist and point i with point
	 * i. It sums squared x and y differences over every pair of every stroke, then returns the
	 * square root of that total. For example, online (0,0),(3,0) against offline (0,4),(3,4) gives
	 * 16+16=32 and a result of about 5.66. The online side sets the counts, so a shorter offline
	 * stroke or list throws IndexOutOfBoundsException.
	 */
	public double computeRMSE(String path) {
		double RMSE = 0;
		int lengthInk = 0;
		ArrayList<Point> singleWOnlineInk = new ArrayList<Point>();
		ArrayList<Point> singleWOfflineInk = new ArrayList<Point>();
		for (int n = 0; n < onlineSampledInk.size(); n++) {
			singleWOnlineInk =  onlineSampledInk.get(n);
			singleWOfflineInk =  offlineInkMinDist.get(n);
			// The coordinate lists are kept apart from the running sum so they can be written to
			// file once the stroke is scored.
			ArrayList<Double> xvaluesOnLine = new ArrayList<Double>();
			ArrayList<Double> yvaluesOnLine = new ArrayList<Double>();
			ArrayList<Double> xvaluesOffLine = new ArrayList<Double>();
			ArrayList<Double> yvaluesOffLine = new ArrayList<Double>();
			for (int i=0;i<singleWOnlineInk.size();i++) {
				xvaluesOnLine.add(singleWOnlineInk.get(i).getX());
				yvaluesOnLine.add(singleWOnlineInk.get(i).getY());
				xvaluesOffLine.add(singleWOfflineInk.get(i).getX());
				yvaluesOffLine.add(singleWOfflineInk.get(i).getY());
			}
			for (int i=0;i<singleWOnlineInk.size();i++) {
				double x_OnL = singleWOnlineInk.get(i).getX();
				double y_OnL = singleWOnlineInk.get(i).getY();
				double x_OffL = singleWOfflineInk.get(i).getX();
				double y_OffL = singleWOfflineInk.get(i).getY();

				RMSE =  RMSE+Math.pow(x_OnL-x_OffL, 2) +
						Math.pow(y_OnL-y_OffL, 2) ;
			}
			lengthInk += singleWOnlineInk.size();
			//Stampa punti digitalizzati
			StampanteSuFile stxOn = new StampanteSuFile(path+"dataxOnLine.txt", true);
			StampanteSuFile styOn = new StampanteSuFile(path+"datayOnLine.txt", true);
			StampanteSuFile stxOff = new StampanteSuFile(path+"dataxOffLine.txt", true);
			StampanteSuFile styOff = new StampanteSuFile(path+"datayOffLine.txt", true);
			stxOff.stampaArrayList(xvaluesOffLine);
			stxOn.stampaArrayList(xvaluesOnLine);
			styOff.stampaArrayList(yvaluesOffLine);
			styOn.stampaArrayList(yvaluesOnLine);
			stxOff.chiudiFile();
			styOff.chiudiFile();
			stxOn.chiudiFile();
			styOn.chiudiFile();
		}
		return Math.sqrt(RMSE);
	}

	/**
	 * Same pairing and sum as computeRMSE(String), but on the given lists instead of the fields,
	 * so it needs no prior performanceEvaluation; offLine must hold at least as many strokes as
	 * onLine, each at least as long as its partner.
	 */
	public double computeRMSE(String path, ArrayList<ArrayList<Point>> offLine, 
			ArrayList<ArrayList<Point>> onLine, boolean printData) {
		double RMSE = 0;
		int lengthInk = 0;
		ArrayList<Point> singleWOnlineInk = new ArrayList<Point>();
		ArrayList<Point> singleWOfflineInk = new ArrayList<Point>();
		for (int n = 0; n < onLine.size(); n++) {
			singleWOnlineInk =  onLine.get(n);
			singleWOfflineInk =  offLine.get(n);
			ArrayList<Double> xvaluesOnLine = new ArrayList<Double>();
			ArrayList<Double> yvaluesOnLine = new ArrayList<Double>();
			ArrayList<Double> xvaluesOffLine = new ArrayList<Double>();
			ArrayList<Double> yvaluesOffLine = new ArrayList<Double>();
			for (int i=0;i<singleWOnlineInk.size();i++) {
				xvaluesOnLine.add(singleWOnlineInk.get(i).getX());
				yvaluesOnLine.add(singleWOnlineInk.get(i).getY());
				xvaluesOffLine.add(singleWOfflineInk.get(i).getX());
				yvaluesOffLine.add(singleWOfflineInk.get(i).getY());
			}
			for (int i=0;i<singleWOnlineInk.size();i++) {
				double x_OnL = singleWOnlineInk.get(i).getX();
				double y_OnL = singleWOnlineInk.get(i).getY();
				double x_OffL = singleWOfflineInk.get(i).getX();
				double y_OffL = singleWOfflineInk.get(i).getY();

				RMSE =  RMSE+Math.pow(x_OnL-x_OffL, 2) +
						Math.pow(y_OnL-y_OffL, 2) ;
			}
			lengthInk += singleWOnlineInk.size();
			// With printData false nothing is written and path is not used.
			if(printData){
				//Stampa punti digitalizzati
				StampanteSuFile stxOn = new StampanteSuFile(path+"dataxOnLine.txt", true);
				StampanteSuFile styOn = new StampanteSuFile(path+"datayOnLine.txt", true);
				StampanteSuFile stxOff = new StampanteSuFile(path+"dataxOffLine.txt", true);
				StampanteSuFile styOff = new StampanteSuFile(path+"datayOffLine.txt", true);
				stxOff.stampaArrayList(xvaluesOffLine);
				stxOn.stampaArrayList(xvaluesOnLine);
				styOff.stampaArrayList(yvaluesOffLine);
				styOn.stampaArrayList(yvaluesOnLine);
				stxOff.chiudiFile();
				styOff.chiudiFile();
				stxOn.chiudiFile();
				styOn.chiudiFile();
			}
			
		}
		return Math.sqrt(RMSE);
	}

	/**
	 * Flattens both stroke lists into single point sequences and scores x and y separately with
	 * dynamic time warping, returning the sum of the two warp distances; each series is built over
	 * its own length rather than paired by index.
	 */
	public double computeDTW () {
		DTWTest2 dtw = new DTWTest2();
		ArrayList<Point> OnLine = ArrayMatrixOperation.expand(onlineSampledInk);
		ArrayList<Point> OffLine = ArrayMatrixOperation.expand(offlineInkMinDist);
		
		ArrayList<Integer> xvaluesOnLine = new ArrayList<Integer>();
		ArrayList<Integer> xvaluesOffLine = new ArrayList<Integer>();
		ArrayList<Integer> yvaluesOnLine = new ArrayList<Integer>();
		ArrayList<Integer> yvaluesOffLine = new ArrayList<Integer>();
		for (int i=0;i<OnLine.size();i++) {
			xvaluesOnLine.add(OnLine.get(i).x);
			yvaluesOnLine.add(OnLine.get(i).y);
		}
		for (int i=0;i<OffLine.size();i++) {
			xvaluesOffLine.add(OffLine.get(i).x);
			yvaluesOffLine.add(OffLine.get(i).y);
		}
		// The same DTWTest2 instance is reused, so each warp distance is read right after its
		// evaluation call, before the next call runs.
		dtw.evaluation(xvaluesOnLine, xvaluesOffLine);
		double xDist = dtw.getWarpDistance();
		dtw.evaluation(yvaluesOnLine, yvaluesOffLine);
		double yDist = dtw.getWarpDistance();
		return xDist+yDist;
	}

	/**
	 * Processes words by index, taking word nw of online alongside word nw of offline, so online
	 * needs at least as many entries as offline. Each word resets the fields, builds offline and
	 * online ink, aligns them, writes images of the offline and matched ink, and appends the RMSE
	 * labelled with Path to results.txt.
	 */
	public void performanceEvaluation(ArrayList<HwWord> offline,
			ArrayList<OnLineHwWord> online,
			String Path
			) {
		ArrayList<HwWord> offlineWords = offline;
		ArrayList<OnLineHwWord> onlineWords = online;
		new File(new File("").getAbsolutePath() + "/words_new/").mkdirs();
		
		for (int nw = 0; nw<offlineWords.size(); nw++) {
			offlineInk = new ArrayList<ArrayList<Point>>();
			//estraggo i dati cursivi da ogni frammento
			ArrayList<Fragment> fragments = offlineWords.get(nw).getFragments();
			for (int nf = 0; nf<fragments.size(); nf++) {
				ArrayList<Component> components = fragments.get(nf).getComponents();
				for (int nc = 0; nc<components.size();nc++) {
					// Every offline component is cast to Cursive, so any other Component type
					// throws ClassCastException.
					Cursive offlineComp = (Cursive) components.get(nc);
					ROI originalROI = offlineComp.getOriginalElementROI();
					ArrayList<ArrayList<Point>> offlinetraceComp = offlineComp.getUnfoldedInk().getUnfoldedtrace();
					// Shifting by the ROI top-left moves component-local coordinates into the word
					// frame, so the components of one word line up with each other and with the
					// online trace.
					offlinetraceComp = ArrayMatrixOperation.addShift(offlinetraceComp, originalROI.getTopLeft());
					offlineInk.add(ArrayMatrixOperation.expand(offlinetraceComp));
				}
			}	
			
			onlineSampledInk = new ArrayList<ArrayList<Point>>();
			onLineInk = new ArrayList<ArrayList<Point>>();
			//estraggo i dati cursivi da ogni frammento
			ArrayList<Fragment> onLineFragments = onlineWords.get(nw).getFragments();
			for (int nf = 0; nf<onLineFragments.size(); nf++) {
				ArrayList<Component> components = onLineFragments.get(nf).getComponents();
				for (int nc = 0; nc<components.size();nc++) {
					OnLineCursive onlineComp = (OnLineCursive) components.get(nc);
					ArrayList<Point> onlinetraceComp = onlineComp.getSampledOnLinePoints();
					onlineSampledInk.add(onlinetraceComp);
					onLineInk.add(onlineComp.getOnLineTrace());
				}
			}
			
			// Alignment must come before the minimum-distance matching below, since that matching
			// compares coordinates of both inks.
			allineaOnLineOffLine();

			//riconverto a matrice e stampo le due acquisizioni
			StampanteSuFile.writeImage(offlineInk,new File("").getAbsolutePath() + "/words_new/"+"Offline");
			
			// The result goes into offlineInkMinDist, which computeRMSE pairs by index with
			// onlineSampledInk.
			offlineInkMinDist = TraceElaboration.findMinDistancePoints(offlineInk, onlineSampledInk);
			StampanteSuFile.writeImage(offlineInkMinDist,new File("").getAbsolutePath() + "/words_new/"+"OfflineMinDist");
			
			StampanteSuFile st = new StampanteSuFile(new File("").getAbsolutePath() + "/words_new/"+"results.txt",true);
			st.stampaSuFileln(Path+" RMSE: "+computeRMSE(Path));
			st.chiudiFile();
			System.out.println("RMSE: "+computeRMSE(Path));
		}
	}


	/**
	 * Handles one word pair. Unlike the list version, it reads ink from any Component without a
	 * cast, uses getUnfoldedtraceNoPenUp, and also collects each component's polygon points. It
	 * ends by writing the offline points instead of computing RMSE.
	 */
	public void performanceEvaluation(HwWord offline,
			OnLineHwWord online,
			String Path
			) {
		offlineInk = new ArrayList<ArrayList<Point>>();
		//estraggo i dati cursivi da ogni frammento
		ArrayList<ArrayList<Point>> offlineInkPA = new ArrayList<ArrayList<Point>>();
		ArrayList<Fragment> fragments = offline.getFragments();
		for (int nf = 0; nf<fragments.size(); nf++) {
			ArrayList<Component> components = fragments.get(nf).getComponents();
			for (int nc = 0; nc<components.size();nc++) {
				Component offlineComp = components.get(nc);
				ROI originalROI = offlineComp.getOriginalElementROI();
				ArrayList<ArrayList<Point>> offlinetraceComp = offlineComp.getUnfoldedInk().getUnfoldedtraceNoPenUp();
				ArrayList<Point> puntiSbrogliatiPoligonale = offlineComp.getUnfoldedInk().getPuntiSbrogliatiPoligonale();
				offlinetraceComp = ArrayMatrixOperation.addShift(offlinetraceComp, originalROI.getTopLeft());
				// The polygon points get the same ROI top-left shift through addShift2, which
				// takes one list rather than a list of lists.
				puntiSbrogliatiPoligonale = ArrayMatrixOperation.addShift2(puntiSbrogliatiPoligonale, originalROI.getTopLeft());
				offlineInk.add(ArrayMatrixOperation.expand(offlinetraceComp));
				offlineInkPA.add(puntiSbrogliatiPoligonale);
			}	
		}

		onlineSampledInk = new ArrayList<ArrayList<Point>>();
		onLineInk = new ArrayList<ArrayList<Point>>();
		//estraggo i dati cursivi da ogni frammento
		ArrayList<Fragment> onLineFragments = online.getFragments();
		for (int nf = 0; nf<onLineFragments.size(); nf++) {
			ArrayList<Component> components = onLineFragments.get(nf).getComponents();
			for (int nc = 0; nc<components.size();nc++) {
				OnLineCursive onlineComp = (OnLineCursive) components.get(nc);
				ArrayList<Point> onlinetraceSampledComp = onlineComp.getSampledOnLinePoints();
				ArrayList<Point> onlinetraceTotalComp = onlineComp.getOnLineTrace();
				onLineInk.add(onlinetraceTotalComp);
				onlineSampledInk.add(onlinetraceSampledComp);
			}
		}

		allineaOnLineOffLine();

		// offlineInkMinDist comes from underSample here rather than from the minimum-distance
		// matching of the list version, and it is neither written nor scored in this method.
		offlineInkMinDist = 
				TraceElaboration.underSample(offlineInk, onlineSampledInk);
		TraceElaboration.underSample(onLineInk, onlineSampledInk);
		
		printDataTotal(Path, offlineInk,offlineInkPA,onLineInk);
	}

	/**
	 * Offline-only variant: it uses getUnfoldedtraceNoPenUpNoRetracing, skips alignment and
	 * matching since there is no online ink, and passes null for the online argument of
	 * printDataTotal.
	 */
	public void performanceEvaluation(HwWord offline,
			String Path
			) {
		offlineInk = new ArrayList<ArrayList<Point>>();
		//estraggo i dati cursivi da ogni frammento
		ArrayList<ArrayList<Point>> offlineInkPA = new ArrayList<ArrayList<Point>>();
		ArrayList<Fragment> fragments = offline.getFragments();
		for (int nf = 0; nf<fragments.size(); nf++) {
			ArrayList<Component> components = fragments.get(nf).getComponents();
			for (int nc = 0; nc<components.size();nc++) {
				Component offlineComp = components.get(nc);
				ROI originalROI = offlineComp.getOriginalElementROI();
				ArrayList<ArrayList<Point>> offlinetraceComp = offlineComp.getUnfoldedInk().getUnfoldedtraceNoPenUpNoRetracing();
				ArrayList<Point> puntiSbrogliatiPoligonale = offlineComp.getUnfoldedInk().getPuntiSbrogliatiPoligonale();
				offlinetraceComp = ArrayMatrixOperation.addShift(offlinetraceComp, originalROI.getTopLeft());
				puntiSbrogliatiPoligonale = ArrayMatrixOperation.addShift2(puntiSbrogliatiPoligonale, originalROI.getTopLeft());
				offlineInk.add(ArrayMatrixOperation.expand(offlinetraceComp));
				offlineInkPA.add(puntiSbrogliatiPoligonale);
			}	
		}

		printDataTotal(Path, offlineInk,offlineInkPA,null);
	}

	/**
	 * Same steps as the HwWord offline-only overload, applied to the fragments of a SignatureWord.
	 */
	public void performanceEvaluation(SignatureWord offline,
			String Path
			) {
		offlineInk = new ArrayList<ArrayList<Point>>();
		//estraggo i dati cursivi da ogni frammento
		ArrayList<ArrayList<Point>> offlineInkPA = new ArrayList<ArrayList<Point>>();
		ArrayList<Fragment> fragments = offline.getFragments();
		for (int nf = 0; nf<fragments.size(); nf++) {
			ArrayList<Component> components = fragments.get(nf).getComponents();
			for (int nc = 0; nc<components.size();nc++) {
				Component offlineComp = components.get(nc);
				ROI originalROI = offlineComp.getOriginalElementROI();
				ArrayList<ArrayList<Point>> offlinetraceComp = offlineComp.getUnfoldedInk().getUnfoldedtraceNoPenUpNoRetracing();
				ArrayList<Point> puntiSbrogliatiPoligonale = offlineComp.getUnfoldedInk().getPuntiSbrogliatiPoligonale();
				offlinetraceComp = ArrayMatrixOperation.addShift(offlinetraceComp, originalROI.getTopLeft());
				puntiSbrogliatiPoligonale = ArrayMatrixOperation.addShift2(puntiSbrogliatiPoligonale, originalROI.getTopLeft());
				offlineInk.add(ArrayMatrixOperation.expand(offlinetraceComp));
				offlineInkPA.add(puntiSbrogliatiPoligonale);
			}	
		}

		printDataTotal(Path, offlineInk,offlineInkPA,null);
	}

	/**
	 * Writes one row pair per stroke to words_new/path under the working directory. onLineInk is not read, so null is accepted.
	 */
	private void printDataTotal(String path, ArrayList<ArrayList<Point>> offlineAllPoints, ArrayList<ArrayList<Point>> offlineInkPA, ArrayList<ArrayList<Point>> onLineInk) {
		// The path argument becomes a folder nested under words_new, and mkdirs creates it with
		// any missing parents before the writers open.
		String TotPath = new File("").getAbsolutePath() + "/words_new/"+ path+"/";
		new File(TotPath).mkdirs();

		//Stampa punti digitalizzati (puntiIniziali)
		StampanteSuFile stxOff2 = new StampanteSuFile(TotPath +"dataxOffLineAllPoints.txt", true);
		StampanteSuFile styOff2 = new StampanteSuFile(TotPath +"datayOffLineAllPoints.txt", true);
		// Fresh x and y lists per stroke make each stampaArrayList call carry one stroke; the
		// writers stay open across strokes and close once at the end.
		for (int i=0;i<offlineAllPoints.size();i++) {
			ArrayList<Point> offLine = offlineAllPoints.get(i);
			ArrayList<Double> xvaluesOffLine = new ArrayList<Double>();
			ArrayList<Double> yvaluesOffLine = new ArrayList<Double>();
			for (int j=0;j<offLine.size();j++) {
				xvaluesOffLine.add(offLine.get(j).getX());
				yvaluesOffLine.add(offLine.get(j).getY());
			}
			stxOff2.stampaArrayList(xvaluesOffLine);
			styOff2.stampaArrayList(yvaluesOffLine);
		}
		stxOff2.chiudiFile();
		styOff2.chiudiFile();
	}

	/**
	 * Writes the sampled online strokes to the Sampled files and the matched offline strokes to
	 * the Tot files, one stroke per call as in printDataTotal. It does not create the folder
	 * itself, so words_new/path must already exist.
	 */
	private void printData(String path, ArrayList<ArrayList<Point>> offlineInkMinDist, ArrayList<ArrayList<Point>> onLineInkSampled) {
		String TotPath = new File("").getAbsolutePath() + "/words_new/"+ path+"/";
		//Stampa punti digitalizzati campionati
		StampanteSuFile stxOn = new StampanteSuFile(TotPath +"dataxOnLineSampled.txt", true);
		StampanteSuFile styOn = new StampanteSuFile(TotPath +"datayOnLineSampled.txt", true);
		for (int i=0;i<onLineInkSampled.size();i++) {
			ArrayList<Point> onLine1 = onLineInkSampled.get(i);
			ArrayList<Double> xvaluesOnLine = new ArrayList<Double>();
			ArrayList<Double> yvaluesOnLine = new ArrayList<Double>();
			for (int j=0;j<onLine1.size();j++) {
				xvaluesOnLine.add(onLine1.get(j).getX());
				yvaluesOnLine.add(onLine1.get(j).getY());
			}
			stxOn.stampaArrayList(xvaluesOnLine);
			styOn.stampaArrayList(yvaluesOnLine);
		}
		stxOn.chiudiFile();
		styOn.chiudiFile();

		//Stampa punti digitalizzati (MinDistance)
		StampanteSuFile stxOff = new StampanteSuFile(TotPath +"dataxOffLineTot.txt", true);
		StampanteSuFile styOff = new StampanteSuFile(TotPath +"datayOffLineTot.txt", true);
		for (int i=0;i<offlineInkMinDist.size();i++) {
			ArrayList<Point> offLine1 = offlineInkMinDist.get(i);
			ArrayList<Double> xvaluesOffLine = new ArrayList<Double>();
			ArrayList<Double> yvaluesOffLine = new ArrayList<Double>();
			for (int j=0;j<offLine1.size();j++) {
				xvaluesOffLine.add(offLine1.get(j).getX());
				yvaluesOffLine.add(offLine1.get(j).getY());
			}
			stxOff.stampaArrayList(xvaluesOffLine);
			styOff.stampaArrayList(yvaluesOffLine);
		}
		stxOff.chiudiFile();
		styOff.chiudiFile();
	}

	/**
	 * Needs offlineInk, onlineSampledInk and onLineInk filled first. Only the two online lists
	 * move; offlineInk stays as the reference frame.
	 */
	private void allineaOnLineOffLine() {
		//inverti le onLine
		onlineSampledInk = TraceElaboration.invert(onlineSampledInk);
		onLineInk = TraceElaboration.invert(onLineInk);
		//allinea le onLine con la offline
		Point onLineBL = TraceElaboration.findBottomLeft(onlineSampledInk);
		Point offLineBL = TraceElaboration.findBottomLeft(offlineInk);
		Point onLineTL = TraceElaboration.findTopLeft(onlineSampledInk);
		Point offLineTL = TraceElaboration.findTopLeft(offlineInk);
		// Offsets are online corner minus offline corner, for the bottom-left and the top-left
		// corners; the one with the smaller x part wins, and a tie picks top-left. For example,
		// bottom-left (50,200) against (10,180) gives (40,20), and top-left (55,100) against
		// (10,90) gives (45,10); since 40<45, (40,20) is chosen.
		Point offsetBL = new Point(onLineBL.x-offLineBL.x,onLineBL.y-offLineBL.y);
		Point offsetTL = new Point(onLineTL.x-offLineTL.x,onLineTL.y-offLineTL.y);
		Point offset = new Point();
		if (offsetBL.x<offsetTL.x) {
			offset = offsetBL;
		}
		else {
			offset = offsetTL;
		}
		
		// The full trace gets its own offset against the same offline corners, because its corners
		// are measured separately from those of the samples.
		Point onLineBLOnLineTot = TraceElaboration.findBottomLeft(onLineInk);
		Point onLineTLOnLineTot = TraceElaboration.findTopLeft(onLineInk);
		Point offsetBL2 = new Point(onLineBLOnLineTot.x-offLineBL.x,onLineBLOnLineTot.y-offLineBL.y);
		Point offsetTL2 = new Point(onLineTLOnLineTot.x-offLineTL.x,onLineTLOnLineTot.y-offLineTL.y);
		Point offset2 = new Point();
		if (offsetBL2.x<offsetTL2.x) {
			offset2 = offsetBL2;
		}
		else {
			offset2 = offsetTL2;
		}
		
		// Each online list is translated by its own chosen offset.
		onlineSampledInk = TraceElaboration.Translate(offset,onlineSampledInk);
		onLineInk = TraceElaboration.Translate(offset2,onLineInk);
	}
}
