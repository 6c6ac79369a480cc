/*
 * Turns a list of sampled stroke points into a dense integer trace by joining each pair of
 * consecutive samples with a straight run of points. The point-list constructor stores the samples
 * and creates an empty trace; elaboration then walks the samples in order and appends every
 * segment to OnLineTrace. The other constructors only pass region and zone data to Component and
 * leave both lists null, so elaboration needs the setters called first.
 */
package dalreMex;

import Image.ROI;

import garvoZa.Zone;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;

import utility.StraightLine;

public class OnLineCursive extends Component implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Input samples in stroke order; elaboration only reads them.
	 */
	protected ArrayList<Point> sampledOnLinePoints;
	/**
	 * Output of elaboration; each call appends to it, so a second call doubles the trace unless a
	 * fresh list is set first.
	 */
	protected ArrayList<Point> OnLineTrace;

	public OnLineCursive() {
		super();
	}

	public OnLineCursive(int cursiveIndex, ROI cursiveROI, Zone cursiveZone) {
		super(cursiveIndex, cursiveROI, cursiveZone);
	}

	public OnLineCursive(int cursiveID, int cursiveElement, ROI cursiveROI,
			Zone cursiveZone) {
		super(cursiveID, cursiveElement, cursiveROI, cursiveZone);
	}

	public OnLineCursive(ROI cursiveROI, Zone cursiveZone) {
		super(cursiveROI, cursiveZone);
	}

	public OnLineCursive(int cursiveID, ROI cursiveROI) {
		super(cursiveID, cursiveROI);
	}

	public OnLineCursive(int cursiveID, int cursiveIndex, ROI cursiveROI) {
		super(cursiveID, cursiveIndex, cursiveROI);
	}

	public OnLineCursive(int cursiveIndex, Zone cursiveZone) {
		super(cursiveIndex, cursiveZone);
	}

	public OnLineCursive(int cursiveIndex, ROI cursiveROI,
			ROI originalCursiveROI, Zone cursiveZone) {
		super(cursiveIndex, cursiveROI, originalCursiveROI, cursiveZone);
	}

	public OnLineCursive(ArrayList<Point> component) {
		this.sampledOnLinePoints = component;
		OnLineTrace = new ArrayList<Point>();
	}

	public ArrayList<Point> getSampledOnLinePoints() {
		return sampledOnLinePoints;
	}

	public void setSampledOnLinePoints(ArrayList<Point> sampledOnLinePoints) {
		this.sampledOnLinePoints = sampledOnLinePoints;
	}
	
	public ArrayList<Point> getOnLineTrace() {
		return OnLineTrace;
	}

	public void setOnLineTrace(ArrayList<Point> onLineTrace) {
		OnLineTrace = onLineTrace;
	}

	/**
	 * Each segment includes both of its end points, so a sample shared by two segments appears
	 * twice in the trace; with fewer than two samples the loop never runs. A pair of identical
	 * samples adds no point, because it falls into the y branch and matches none of its four
	 * cases.
	 */
	public void elaboration() {
		for (int i = 0; i < sampledOnLinePoints.size() - 1; i++) {
			StraightLine sl = new StraightLine(sampledOnLinePoints.get(i), sampledOnLinePoints.get(i + 1));
			Point startPoint = new Point(sampledOnLinePoints.get(i).x, sampledOnLinePoints.get(i).y);
			Point finalPoint = new Point(sampledOnLinePoints.get(i + 1).x, sampledOnLinePoints.get(i + 1).y);

			// Steps one unit at a time along the axis that changes more, so adjacent trace points
			// never skip a value on that axis. Example: from (0,0) to (4,2) x changes by 4 and y
			// by 2, so x runs 0..4 and, with slope 0.5 and intercept 0, y comes out 0,0,1,1,2
			// because the int cast truncates instead of rounding.
			if (Math.abs(finalPoint.x - startPoint.x) > Math.abs(finalPoint.y - startPoint.y)) { // asse x dominante
				if (startPoint.x < finalPoint.x) { // primo caso fondamentale: --> x in crescita
					for (int x = startPoint.x; x <= finalPoint.x; x++) {
						int y = (int) (sl.getQ() + sl.getM() * x);
						Point p = new Point(x, y);
						OnLineTrace.add(p);
					}
				} else if (startPoint.x > finalPoint.x) { // secondo caso fondamentale: x in decrescita
					for (int x = startPoint.x; x >= finalPoint.x; x--) {
						int y = (int) (sl.getQ() + sl.getM() * x);
						Point p = new Point(x, y);
						OnLineTrace.add(p);
					}
				} else if (startPoint.x == finalPoint.x && startPoint.y < finalPoint.y) { // terzo caso fondamentale linea verticale --> y in crescita
					for (int y = startPoint.y; y <= finalPoint.y; y++) {
						Point p = new Point(startPoint.x, y);
						OnLineTrace.add(p);
					}
				} else if (startPoint.x == finalPoint.x && startPoint.y > finalPoint.y) { // quarto caso fondamentale linea verticale --> y in decrescita
					for (int y = startPoint.y; y >= finalPoint.y; y--) {
						Point p = new Point(startPoint.x, y);
						OnLineTrace.add(p);
					}
				}
			} else {// asse y dominante
				if (startPoint.y < finalPoint.y) { // primo caso fondamentale --> y in crescita
					for (int y = startPoint.y; y <= finalPoint.y; y++) {
						Point p;
						// When the line reports both zero slope and zero intercept, x stays at the
						// start column instead of dividing by m.
						if (sl.getM() == 0 && sl.getQ() == 0) {
							p = new Point(startPoint.x, y);
						} else {
							int x = (int) ((y - sl.getQ()) / sl.getM());
							p = new Point(x, y);
						}
						OnLineTrace.add(p);
					}
				} else if (startPoint.y > finalPoint.y) { // secondo caso fondamentale --> y in decrescita
					for (int y = startPoint.y; y >= finalPoint.y; y--) {
						Point p;
						// In the decreasing case a zero slope alone keeps x at the start column.
						if (sl.getM() == 0) {
							p = new Point(startPoint.x, y);
						} else {
							int x = (int) ((y - sl.getQ()) / sl.getM());
							p = new Point(x, y);
						}
						OnLineTrace.add(p);
					}
				} else if (startPoint.y == finalPoint.y && startPoint.x < finalPoint.x) { // terzo caso fondamentale --> x in crescita
					for (int x = startPoint.x; x <= finalPoint.x; x++) {
						Point p = new Point(x, startPoint.y);
						OnLineTrace.add(p);
					}
				} else if (startPoint.y == finalPoint.y && startPoint.x > finalPoint.x) { // quarto caso fondamentale --> x in decrescita
					for (int x = startPoint.x; x >= finalPoint.x; x--) {
						Point p = new Point(x, startPoint.y);
						OnLineTrace.add(p);
					}
				}
			}
		}
	}
}
