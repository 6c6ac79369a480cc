package dalreMex;

import Image.ROI;

import garvoZa.Zone;

/**
 * A Component kind with no behaviour of its own. Each constructor passes its arguments unchanged
 * to the matching Component constructor.
 */
public class Confusion extends Component {

	private static final long serialVersionUID = 1L;

	public Confusion(int rejectID, int rejectIndex, ROI rejectROI) {
		super(rejectID, rejectIndex, rejectROI);
	}

	public Confusion(int rejectIndex, ROI rejectROI) {
		super(rejectIndex, rejectROI);
	}

	public Confusion(int rejectIndex, ROI rejectROI, ROI originalRejectROI) {
		super(rejectIndex, rejectROI, originalRejectROI);
	}

	public Confusion(int rejectIndex, ROI rejectROI, ROI originalRejectROI,	Zone confusionZone) {
		super(rejectIndex, rejectROI, originalRejectROI, confusionZone);
	}
}
