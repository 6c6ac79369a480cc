/*
 * Builds the ink stages of one component in elaboration, starting from the inherited elementROI: a
 * skeleton, a pruned skeleton and a polygonal approximation, both thresholds set to 1.5. Its steps
 * and thresholds match Dash's exactly. There is no unfolding or segmentation pass; the unfolded
 * ink is filled straight from the pruned components, so the Unfolder's static state is never
 * touched.
 */
package dalreMex;

import Image.ROI;

import zalriNex.PoligonalGenerator;
import zalriNex.Pruning;
import zalriNex.Renrotec;

import garvoZa.PoligonalApproximation;
import garvoZa.PrunedInk;
import garvoZa.SkeletonInk;
import garvoZa.UnfoldedInk;
import garvoZa.Zone;

import utility.ArrayMatrixOperation;

public class Emphasis extends Component {

  private static final long serialVersionUID = 1L;

  protected SkeletonInk skeletonInk;

  protected PrunedInk prunedInk;

  protected PoligonalApproximation poligonalApproximation;

  protected UnfoldedInk unfoldedInk;

  public Emphasis(int emphasisID, int emphasisIndex, ROI emphasisROI) {
    super(emphasisID, emphasisIndex, emphasisROI);
  }

  public Emphasis(int emphasisIndex, ROI emphasisROI) {
    super(emphasisIndex, emphasisROI);
  }

  public Emphasis(int emphasisIndex, ROI emphasisROI, ROI originalEmphasisROI) {
    super(emphasisIndex, emphasisROI, originalEmphasisROI);
  }

  public Emphasis(int emphasisIndex, ROI emphasisROI,
      ROI originalEmphasisROI, Zone emphasisZone) {
    super(emphasisIndex, emphasisROI, originalEmphasisROI, emphasisZone);
  }

  @Override
  public SkeletonInk getSkeletonInk() {
    return skeletonInk;
  }

  @Override
  public PrunedInk getPrunedInk() {
    return prunedInk;
  }

  @Override
  public PoligonalApproximation getPoligonalApproximation() {
    return poligonalApproximation;
  }

  @Override
  public UnfoldedInk getUnfoldedInk() {
    return unfoldedInk;
  }

  @Override
  public void setSkeletonInk(SkeletonInk skeletonInk) {
    this.skeletonInk = skeletonInk;
  }

  @Override
  public void setPrunedInk(PrunedInk prunedInk) {
    this.prunedInk = prunedInk;
  }

  @Override
  public void setPoligonalApproximation(PoligonalApproximation
      poligonalApproximation) {
    this.poligonalApproximation = poligonalApproximation;
  }

  @Override
  public void setUnfoldedInk(UnfoldedInk unfoldedInk) {
    this.unfoldedInk = unfoldedInk;
  }

  /**
   * Requires elementROI to be set; elementZone is never read, so an Emphasis made without a zone
   * can still be elaborated.
   */
  public void elaboration() {
    skeletonInk = Renrotec.genSkeletonInk(elementROI);

    float thresholdPruning = 1.5F;

    // Threshold 1.5 here, against 2 in Cursive, so the pruning step is called with a smaller value
    // than for cursive ink.
    prunedInk = Pruning.genPrunedInk(skeletonInk, thresholdPruning);

    float thresholdPoligonalApproximation = 1.5F;

    poligonalApproximation = PoligonalGenerator.genPoligonalApproximation(
        prunedInk, thresholdPoligonalApproximation);

    // The pruned components are used directly for the unfolded trace, both trace variants and,
    // after ArrayMatrixOperation.expand, the polygonal points list; the polygonal approximation
    // above is stored but not fed into them.
    unfoldedInk = new UnfoldedInk(prunedInk.getComponents());

    unfoldedInk.setUnfoldedtraceNoPenUP(prunedInk.getComponents());
    unfoldedInk.setUnfoldedtraceNoPenUpNoRetracing(prunedInk.getComponents());
    unfoldedInk.setPuntiSbrogliatiPoligonale(ArrayMatrixOperation
        .expand(prunedInk.getComponents()));
  }
}
