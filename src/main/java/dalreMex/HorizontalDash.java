/*
 * Differs from Dash only in its constructors, each of which passes its arguments unchanged to the
 * matching Dash constructor. Fields, getters, setters and elaboration are all inherited, so
 * elaborating a HorizontalDash runs exactly the Dash steps with pruning and polygonal thresholds
 * of 1.5.
 */
package dalreMex;

import Image.ROI;

import garvoZa.Zone;

public class HorizontalDash extends Dash {

  private static final long serialVersionUID = 1L;

  public HorizontalDash(int horizontalDashID, int horizontalDashIndex,
      ROI horizontalDashROI) {
    super(horizontalDashID, horizontalDashIndex, horizontalDashROI);
  }

  public HorizontalDash(int horizontalDashIndex, ROI horizontalDashROI) {
    super(horizontalDashIndex, horizontalDashROI);
  }

  public HorizontalDash(int horizontalDashIndex, ROI horizontalDashROI,
      ROI originalHorizontalDashROI) {
    super(horizontalDashIndex, horizontalDashROI, originalHorizontalDashROI);
  }

  public HorizontalDash(int horizontalDashIndex, ROI horizontalDashROI,
      ROI originalHorizontalDashROI, Zone horizontalDashZone) {
    super(horizontalDashIndex, horizontalDashROI, originalHorizontalDashROI,
        horizontalDashZone);
  }

}
