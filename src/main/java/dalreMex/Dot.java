/*
 * Builds the ink stages of one component in elaboration, starting from the inherited elementROI.
 * It differs from Dash and Emphasis in the pruning step: the PrunedInk is constructed directly
 * from the skeleton's branch points, end points and components with threshold 1.5 rather than
 * through Pruning.genPrunedInk. The unfolded ink is then filled from the pruned components without
 * any unfolding or segmentation pass.
 */
package dalreMex;

import Image.ROI;

import zalriNex.PoligonalGenerator;
import zalriNex.Renrotec;

import garvoZa.PoligonalApproximation;
import garvoZa.PrunedInk;
import garvoZa.SkeletonInk;
import garvoZa.UnfoldedInk;
import garvoZa.Zone;

import utility.ArrayMatrixOperation;

public class Dot extends Component {

  private static final long serialVersionUID = 1L;

  protected SkeletonInk skeletonInk;

  protected PrunedInk prunedInk;

  protected PoligonalApproximation poligonalApproximation;

  protected UnfoldedInk unfoldedInk;

  public Dot(int dotID, int dotIndex, ROI dotROI) {
    super(dotID, dotIndex, dotROI);
  }

  public Dot(int dotIndex, ROI dotROI) {
    super(dotIndex, dotROI);
  }

  public Dot(int dotIndex, ROI dotROI, ROI originalDotROI) {
    super(dotIndex, dotROI, originalDotROI);
  }

  public Dot(int dotIndex, ROI dotROI, ROI originalDotROI, Zone dotZone) {
    super(dotIndex, dotROI, originalDotROI, dotZone);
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
   * Requires elementROI to be set; elementZone is not read, so no zone is needed to elaborate a
   * Dot.
   */
  public void elaboration() {
    skeletonInk = Renrotec.genSkeletonInk(elementROI);

    float thresholdPruning = 1.5F;
    // Pruning.genPrunedInk is bypassed, so whatever the PrunedInk constructor does with these
    // parts and the threshold is all the pruning this component gets.
    prunedInk = new PrunedInk(skeletonInk.getBranchPoints(),
        skeletonInk.getEndPoints(), skeletonInk.getComponents(),
        thresholdPruning);

    float thresholdPoligonalApproximation = 1.5F;
    poligonalApproximation = PoligonalGenerator.genPoligonalApproximation(
        prunedInk, thresholdPoligonalApproximation);
    
    // The pruned components are used directly for the unfolded trace, both trace variants and,
    // expanded, the polygonal points; the polygonal approximation built above is kept in its field
    // but not used for them.
    unfoldedInk = new UnfoldedInk(prunedInk.getComponents());

    unfoldedInk.setUnfoldedtraceNoPenUP(prunedInk.getComponents());
    unfoldedInk.setUnfoldedtraceNoPenUpNoRetracing(prunedInk.getComponents());
    unfoldedInk.setPuntiSbrogliatiPoligonale(ArrayMatrixOperation
        .expand(prunedInk.getComponents()));
    
  }

}
