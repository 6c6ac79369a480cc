package dalreMex;

import Image.ROI;

import zalriNex.PoligonalGenerator;
import zalriNex.Pruning;
import zalriNex.Renrotec;

import garvoZa.PoligonalApproximation;
import garvoZa.PrunedInk;
import garvoZa.SegmentedInk;
import garvoZa.SkeletonInk;
import garvoZa.UnfoldedInk;
import garvoZa.Zone;

import utility.ArrayMatrixOperation;

/**
 * Component run through the same four-stage trace pipeline, starting from the element's ROI.
 */
public class Comma extends Component{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * These hide Component's fields of the same names. The getters and setters are overridden so
	 * that both views refer to these copies.
	 */
	protected SkeletonInk skeletonInk;
	protected PrunedInk  prunedInk;
	protected PoligonalApproximation poligonalApproximation;
	protected UnfoldedInk  unfoldedInk;
	
	protected SegmentedInk segmentedInk;
	
	public Comma(int commaID, int commaIndex, ROI commaROI) {
		super(commaID, commaIndex, commaROI);
	}

	public Comma(int commaIndex, ROI commaROI) {
		super(commaIndex, commaROI);
	}

	public Comma(int commaIndex, ROI commaROI, ROI originalCommaROI) {
		super(commaIndex, commaROI, originalCommaROI);
	}

	public Comma(int commaIndex, ROI commaROI,
			ROI originalCommaROI, Zone commaZone) {
		super(commaIndex, commaROI, originalCommaROI, commaZone);
	}
	
	
	/**
	 * Without this override, a caller going through Component would get the base field, which
	 * elaboration leaves untouched.
	 */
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
		this.skeletonInk=skeletonInk;		
	}

	@Override
	public void setPrunedInk(PrunedInk prunedInk) {
		this.prunedInk=prunedInk;
	}

	@Override
	public void setPoligonalApproximation(
			PoligonalApproximation poligonalApproximation) {
		this.poligonalApproximation=poligonalApproximation;		
	}

	@Override
	public void setUnfoldedInk(UnfoldedInk unfoldedInk) {
		this.unfoldedInk=unfoldedInk;		
	}
	
	/**
	 * Overwrites all four stages on each call. The skeleton feeds pruning, and the pruned ink
	 * feeds both the polygonal approximation and every unfolded variant, so this sequence must be
	 * kept. Each threshold is 1.5.
	 */
	public void elaboration() {
		// Genera lo scheletro dell'elemento
				skeletonInk=Renrotec.genSkeletonInk(elementROI);
				// La soglia utilizzata per il pruning
				float thresholdPruning=1.5f;
				// Esegue il pruning della traccia digitale
				prunedInk = Pruning.genPrunedInk(skeletonInk, thresholdPruning);
				
				// La soglia utilizzata per l'approssimazione lineare
				float thresholdPoligonalApproximation=1.5f;
				// Approssima la traccia a segmenti di retta
				poligonalApproximation = PoligonalGenerator.genPoligonalApproximation(prunedInk, thresholdPoligonalApproximation);
				
				// Crea la traccia srotolata a partire dalle componenti della traccia
				unfoldedInk=new UnfoldedInk(prunedInk.getComponents());
				// Aggiunge lo srotolamento della traccia senza penUp
				unfoldedInk.setUnfoldedtraceNoPenUP(prunedInk.getComponents());
				// Aggiunge lo srotolamento della traccia senza penUp e senza ripassature
				unfoldedInk.setUnfoldedtraceNoPenUpNoRetracing(prunedInk.getComponents());
				// Aggiunge i punti srotolati della poligonale
				unfoldedInk.setPuntiSbrogliatiPoligonale(ArrayMatrixOperation.expand(prunedInk.getComponents()));
	}
}
