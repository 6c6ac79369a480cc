/*
 * Confusion is a Component with no fields or behaviour of its own. Each constructor passes its
 * arguments unchanged to the matching Component constructor, taking an ID, index, ROI, original
 * ROI or zone in the shown combinations.
 */
package dalreMex;

import Image.ROI;

import garvoZa.Zone;

public class Confusion extends Component {

	private static final long serialVersionUID = 1L;

	public Confusion(int confusionID, int confusionIndex, ROI confusionROI) {
		super(confusionID, confusionIndex, confusionROI);
	}

	public Confusion(int confusionIndex, ROI confusionROI) {
		super(confusionIndex, confusionROI);
	}

	public Confusion(int confusionIndex, ROI confusionROI, ROI originalConfusionROI) {
		super(confusionIndex, confusionROI, originalConfusionROI);
	}

	public Confusion(int confusionIndex, ROI confusionROI, ROI originalConfusionROI,	Zone confusionZone) {
		super(confusionIndex, confusionROI, originalConfusionROI, confusionZone);
	}
}
