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
 * Component processed by the same pipeline as the other dalreMex components: skeleton, pruned ink,
 * polygonal approximation, unfolded trace, all taken from the element's ROI.
 */
public class Character_Separator extends Component{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Same names as Component's fields, so these hide them. Only the overrides below connect
	 * Component-level accessors to the values set here.
	 */
	protected SkeletonInk skeletonInk;
	protected PrunedInk  prunedInk;
	protected PoligonalApproximation poligonalApproximation;
	protected UnfoldedInk  unfoldedInk;
	
	
	public Character_Separator(int character_separatorID, int character_separatorIndex, ROI character_separatorROI) {
		super(character_separatorID, character_separatorIndex, character_separatorROI);
	}

	public Character_Separator(int character_separatorIndex, ROI character_separatorROI) {
		super(character_separatorIndex, character_separatorROI);
	}

	public Character_Separator(int character_separatorIndex, ROI character_separatorROI,
			ROI originalCharacter_separatorROI) {
		super(character_separatorIndex, character_separatorROI, originalCharacter_separatorROI);
	}

	public Character_Separator(int character_separatorIndex, ROI character_separatorROI,
			ROI originalCharacter_separatorROI, Zone character_separatorZone) {
		super(character_separatorIndex, character_separatorROI, originalCharacter_separatorROI, character_separatorZone);
	}
	
	
	/**
	 * Kept as an override so that code holding a Component reference reads this class's field, not
	 * the hidden base field.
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

	/**
	 * A value stored here lasts only until the next elaboration call, which assigns this field
	 * again.
	 */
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
	 * Every call recomputes all four stages from scratch. Each later stage reads the pruned ink,
	 * so pruning must run before the approximation and the unfolding. Pruning and approximation
	 * each use a threshold of 1.5.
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
