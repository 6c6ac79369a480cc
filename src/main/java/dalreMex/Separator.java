/*
 * Separator component whose elaboration turns its image region into skeleton-based ink
 * descriptions stored in fields it inherits from Component. The constructors only forward
 * identifiers, regions and zones to Component.
 */
package dalreMex;

import Image.ROI;

import zalriNex.PoligonalGenerator;
import zalriNex.Pruning;
import zalriNex.Renrotec;

import garvoZa.UnfoldedInk;
import garvoZa.Zone;

import utility.ArrayMatrixOperation;

/**
 * Rappresenta un componente di tipo separator, ossia un punto del testo scritto.
 * Dispone di inchiostro, zona dell'elemento, immagine dell'elemento, id del
 * componente, ROI dell'elemento e ROI dell'elemento relativa alla word.
 * 
 * 
 */
public class Separator extends Component {
	
	private static final long serialVersionUID = 1L;

	public Separator(int separatorID, int separatorIndex, ROI separatorROI) {
		super(separatorID, separatorIndex, separatorROI);
	}

	public Separator(int separatorIndex, ROI separatorROI) {
		super(separatorIndex, separatorROI);
	}

	public Separator(int separatorIndex, ROI separatorROI, ROI originalSeparatorROI) {
		super(separatorIndex, separatorROI, originalSeparatorROI);
	}

	public Separator(int separatorIndex, ROI separatorROI, ROI originalSeparatorROI, Zone separatorZone) {
		super(separatorIndex, separatorROI, originalSeparatorROI, separatorZone);
	}

	/**
	 * Each step uses the one before: the skeleton of elementROI is pruned with threshold 1.5, and
	 * the pruned ink feeds both the polygonal approximation, also at 1.5, and the unfolded ink.
	 * The unfolded ink's three traces are all set from the pruned components, the last after
	 * ArrayMatrixOperation.expand, so the calls must keep this order.
	 */
	public void elaboration() {
		skeletonInk = Renrotec.genSkeletonInk(elementROI);
		float thresholdPruning = 1.5f;
		prunedInk = Pruning.genPrunedInk(skeletonInk, thresholdPruning);
		float thresholdPoligonalApproximation = 1.5f;
		poligonalApproximation = PoligonalGenerator.genPoligonalApproximation(prunedInk, thresholdPoligonalApproximation);
		unfoldedInk = new UnfoldedInk(prunedInk.getComponents());
		unfoldedInk.setUnfoldedtraceNoPenUP(prunedInk.getComponents());
		unfoldedInk.setUnfoldedtraceNoPenUpNoRetracing(prunedInk.getComponents());
		unfoldedInk.setPuntiSbrogliatiPoligonale(ArrayMatrixOperation.expand(prunedInk.getComponents()));
	}
}
