/*
 * Holds the whole processing state of one cursive piece of ink and fills it in elaboration, which
 * turns the inherited elementROI into a skeleton, prunes it, approximates it with a polygon,
 * unfolds it against elementZone and splits it into strokes with features. Each stage's result is
 * kept in its own field and can also be read or replaced through the getters and setters.
 * calcoloCurvaturaStrokes then works on a SegmentedInk and writes a curvature value into each
 * stroke. The scores, the branch point list and the corrected approximation are never set by
 * elaboration; callers fill them through the setters.
 */
package dalreMex;

import Image.ROI;

import zalriNex.PoligonalGenerator;
import zalriNex.Pruning;
import zalriNex.Renrotec;
import zalriNex.Segmentation;
import zalriNex.Unfolder;

import garvoZa.PoligonalApproximation;
import garvoZa.PrunedInk;
import garvoZa.SegmentedInk;
import garvoZa.SkeletonInk;
import garvoZa.Stroke;
import garvoZa.UnfoldedInk;
import garvoZa.Zone;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;

import utility.StraightLine;

public class Cursive extends Component implements Serializable {

  private static final long serialVersionUID = 1L;

  protected SkeletonInk skeletonInk;

  protected PrunedInk prunedInk;

  protected PoligonalApproximation poligonalApproximation;
  
  /**
   * Stays null unless setPoligonalApproximationCorrected is called, since elaboration only fills
   * poligonalApproximation.
   */
  protected PoligonalApproximation poligonalApproximationCorrected;

  protected UnfoldedInk unfoldedInk;

  protected SegmentedInk segmentedInk;
  
  private int score;
  
  /**
   * Only the five-argument constructor creates this list, empty; the other constructors leave it
   * null until setBranch_points is called.
   */
  private ArrayList<Point> branch_points;
  
  private int score2;

  public Cursive() {
  }

  /**
   * Takes results that were already computed, without running elaboration; no ROI or zone is
   * handed to Component here.
   */
  public Cursive(SkeletonInk skeletonInk, PrunedInk prunedInk,
      PoligonalApproximation poligonalApproximation, UnfoldedInk unfoldedInk,
      SegmentedInk segmentedInk) {
    this.skeletonInk = skeletonInk;
    this.prunedInk = prunedInk;
    this.poligonalApproximation = poligonalApproximation;
    this.unfoldedInk = unfoldedInk;
    this.segmentedInk = segmentedInk;
    this.branch_points = new ArrayList<Point>();
  }

  public Cursive(int cursiveIndex, ROI cursiveROI, Zone cursiveZone) {
    super(cursiveIndex, cursiveROI, cursiveZone);
  }

  public Cursive(int cursiveID, int cursiveElement, ROI cursiveROI,
      Zone cursiveZone) {
    super(cursiveID, cursiveElement, cursiveROI, cursiveZone);
  }
  public Cursive(ROI cursiveROI, Zone cursiveZone) {
    super(cursiveROI, cursiveZone);
  }
  public Cursive(int cursiveID, ROI cursiveROI) {
    super(cursiveID, cursiveROI);
  }
  public Cursive(int cursiveID, int cursiveIndex, ROI cursiveROI) {
    super(cursiveID, cursiveIndex, cursiveROI);
  }
  public Cursive(int cursiveIndex, Zone cursiveZone) {
    super(cursiveIndex, cursiveZone);
  }
  public Cursive(int cursiveIndex, ROI cursiveROI, ROI originalCursiveROI,
      Zone cursiveZone) {
    super(cursiveIndex, cursiveROI, originalCursiveROI, cursiveZone);
  }

  public SegmentedInk getSegmentedInk() {
    return segmentedInk;
  }

  public void setSegmentedInk(SegmentedInk segmentedInk) {
    this.segmentedInk = segmentedInk;
  }

  @Override
  public SkeletonInk getSkeletonInk() {
    return skeletonInk;
  }

  @Override
  public void setSkeletonInk(SkeletonInk skeletonInk) {
    this.skeletonInk = skeletonInk;
  }

  @Override
  public PrunedInk getPrunedInk() {
    return prunedInk;
  }

  @Override
  public void setPrunedInk(PrunedInk prunedInk) {
    this.prunedInk = prunedInk;
  }

  @Override
  public PoligonalApproximation getPoligonalApproximation() {
    return poligonalApproximation;
  }

  @Override
  public void setPoligonalApproximation(
      PoligonalApproximation poligonalApproximation) {
    this.poligonalApproximation = poligonalApproximation;
  }

  public PoligonalApproximation getPoligonalApproximationCorrected() {
    return poligonalApproximationCorrected;
  }

  public void setPoligonalApproximationCorrected(PoligonalApproximation poligonalApproximationCorrected) {
    this.poligonalApproximationCorrected = poligonalApproximationCorrected;
  }

  @Override
  public UnfoldedInk getUnfoldedInk() {
    return unfoldedInk;
  }

  @Override
  public void setUnfoldedInk(UnfoldedInk unfoldedInk) {
    this.unfoldedInk = unfoldedInk;
  }

  /**
   * Runs every stage in order: skeleton, pruned ink, polygonal approximation, unfolding,
   * segmentation and stroke features. elementROI and elementZone must be set beforehand, and
   * each stage reads the result of the one before it.
   */
  public void elaboration() {

    // elementROI comes from Component; every later stage derives from this skeleton.
    skeletonInk = Renrotec.genSkeletonInk(elementROI);

    // Cursive prunes with 2, a larger value than the 1.5 used by Dash, Dot and Emphasis.
    float thresholdPruning = 2;

    prunedInk = Pruning.genPrunedInk(skeletonInk, thresholdPruning);

    float thresholdPoligonalApproximation = 1.5F;
    poligonalApproximation = PoligonalGenerator.genPoligonalApproximation(prunedInk, thresholdPoligonalApproximation);

    // The unfolder needs the skeleton's label map as well as the polygon and the zone, so
    // skeletonInk must still be the one built above.
    unfoldedInk = Unfolder.genUnfoldedInk(poligonalApproximation, skeletonInk.getSkLabel(), elementZone, true);

    // Segmentation reads both the unfolded trace and the pruned ink; associateFeatures then works
    // on that segmented ink with the same zone, so the two calls must keep this order.
    segmentedInk = Segmentation.genSegmentedInk(unfoldedInk, elementZone, prunedInk);
    Segmentation.associateFeatures(segmentedInk, elementZone);

    // The unfolder keeps its runs in static fields: they are cleared for the next component.
    Unfolder.dispose();
  }

  public int getScore() {
    return score;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public ArrayList<Point> getBranch_points() {
    return branch_points;
  }

  public void setBranch_points(ArrayList<Point> branch_points) {
    this.branch_points = branch_points;
  }

  public int getScore2() {
    return score2;
  }

  public void setScore2(int score2) {
    this.score2 = score2;
  }
  
  /**
   * The given SegmentedInk need not be the one stored in this object. The sum is signed, so
   * offsets on opposite sides of the chord cancel: (0,0),(1,1),(2,0) gives 1, while
   * (0,0),(1,1),(2,-1),(3,0) gives 1-1=0.
   */
  public void calcoloCurvaturaStrokes (SegmentedInk seg){
    ArrayList<Stroke> strokes = seg.getStrokes();
    
    for (int i=0; i<strokes.size(); i++){
      Stroke str = strokes.get(i);
      // The reference line joins the first and last point of the stroke. Each inner point adds its
      // offset from that line: y-m*x-q, or x minus the line's x when the line is vertical.
      StraightLine s = new StraightLine(str.getStrokePoints().get(0), str.getStrokePoints().get(str.getStrokePoints().size()-1));
      float curv=0;
      // Only inner points count, from index 1 to size-2, so a stroke of one or two points gets 0;
      // a stroke with no points fails at get(0).
      for(int j = 1; j < str.getStrokePoints().size()-1; j++){
        Point p = str.getStrokePoints().get(j);
        float app=(float) (s.isVertical() ? p.getX()-s.getXLine() : p.getY()-s.getM()*p.getX()-s.getQ());
        curv=curv+app;
      }
      str.setCurvature(curv);
    }
  }
}
