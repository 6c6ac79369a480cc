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

/**
 * Component whose elaboration builds four trace stages from the element's ROI. Each stage is
 * derived from the one before it.
 */
public class Apostrophe extends Component{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * These fields hide the same-named fields in Component. The overriding accessors below keep
	 * getters and setters on the values that elaboration writes.
	 */
	protected SkeletonInk skeletonInk;
	protected PrunedInk  prunedInk;
	protected PoligonalApproximation poligonalApproximation;
	protected UnfoldedInk  unfoldedInk;
	
	
	public Apostrophe(int apostropheID, int apostropheIndex, ROI apostropheROI) {
		super(apostropheID, apostropheIndex, apostropheROI);
	}

	public Apostrophe(int apostropheIndex, ROI apostropheROI) {
		super(apostropheIndex, apostropheROI);
	}

	public Apostrophe(int apostropheIndex, ROI apostropheROI,
			ROI originalApostropheROI) {
		super(apostropheIndex, apostropheROI, originalApostropheROI);
	}

	public Apostrophe(int apostropheIndex, ROI apostropheROI,
			ROI originalApostropheROI, Zone apostropheZone) {
		super(apostropheIndex, apostropheROI, originalApostropheROI, apostropheZone);
	}
	
	
	/**
	 * Must stay overridden. Component's version reads its own hidden field, which elaboration
	 * never assigns, so a Component-typed caller would get that field instead.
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
	 * Rebuilds every stage on each call, replacing earlier values, including any passed in through
	 * the setters. The order is fixed: pruning reads the skeleton, and the approximation and the
	 * unfolded trace both read the pruned ink. Both thresholds are 1.5.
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
