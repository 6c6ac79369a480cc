/*
 * Builds the ink stages of one component in elaboration, starting from the inherited elementROI: a
 * skeleton, a pruned skeleton with threshold 1.5 and a polygonal approximation with the same
 * threshold. Unlike Cursive it calls neither the Unfolder nor Segmentation; the unfolded ink is
 * filled straight from the pruned components. HorizontalDash inherits all of this unchanged.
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

public class Dash extends Component {

  private static final long serialVersionUID = 1L;

  protected SkeletonInk skeletonInk;

  protected PrunedInk prunedInk;

  protected PoligonalApproximation poligonalApproximation;

  protected UnfoldedInk unfoldedInk;

  public Dash(int dashID, int dashIndex, ROI dashROI) {
    super(dashID, dashIndex, dashROI);
  }

  public Dash(int dashIndex, ROI dashROI) {
    super(dashIndex, dashROI);
  }

  public Dash(int dashIndex, ROI dashROI, ROI originalDashROI) {
    super(dashIndex, dashROI, originalDashROI);
  }

  public Dash(int dashIndex, ROI dashROI, ROI originalDashROI, Zone dashZone) {
    super(dashIndex, dashROI, originalDashROI, dashZone);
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
  public void setPoligonalApproximation(
      PoligonalApproximation poligonalApproximation) {
    this.poligonalApproximation = poligonalApproximation;

  }

  @Override
  public void setUnfoldedInk(UnfoldedInk unfoldedInk) {
    this.unfoldedInk = unfoldedInk;

  }
  
  /**
   * Requires elementROI to be set; elementZone is never read here, so a Dash built without a zone
   * can still be elaborated.
   */
  public void elaboration(){
    
    skeletonInk = Renrotec.genSkeletonInk(elementROI);
    float thresholdPruning = 1.5F;
    prunedInk = Pruning.genPrunedInk(skeletonInk, thresholdPruning);
    
    float thresholdPoligonalApproximation = 1.5F;
    poligonalApproximation = PoligonalGenerator.genPoligonalApproximation(prunedInk, thresholdPoligonalApproximation);

    // No unfolding pass runs: the pruned components are used directly for the unfolded trace, for
    // both trace variants and, after ArrayMatrixOperation.expand, for the polygonal points list.
    // The polygonal approximation computed above is stored but not fed into them, and since the
    // Unfolder is not used there is no Unfolder.dispose call.
    unfoldedInk = new UnfoldedInk(prunedInk.getComponents());
    unfoldedInk.setUnfoldedtraceNoPenUP(prunedInk.getComponents());
    unfoldedInk.setUnfoldedtraceNoPenUpNoRetracing(prunedInk.getComponents());
    unfoldedInk.setPuntiSbrogliatiPoligonale(ArrayMatrixOperation.expand(prunedInk.getComponents()));
  }

}
