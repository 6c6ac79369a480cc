package dalreMex;

import Image.ROI;

import garvoZa.Zone;

/**
 * Rappresenta un componente non riconosciuto
 * dal sistema. Dispone di inchiostro, zona dell'elemento, immagine dell'elemento, id del componente, ROI dell'elemento e
 *  ROI dell'elemento relativa alla word.
 * 
 * 
 */

public class Reject extends Component {

	private static final long serialVersionUID = 1L;
	
	public Reject(int rejectID, int rejectIndex, ROI rejectROI) {
		super(rejectID, rejectIndex, rejectROI);
	}

	public Reject(int rejectIndex, ROI rejectROI) {
		super(rejectIndex, rejectROI);
	}

	public Reject(int rejectIndex, ROI rejectROI, ROI originalRejectROI) {
		super(rejectIndex, rejectROI, originalRejectROI);
	}

	/**
	 * Form used by findComponents for the REJECT label: the piece's local ROI, its ROI in word
	 * coordinates and its adapted zone.
	 */
	public Reject(int rejectIndex, ROI rejectROI, ROI originalRejectROI, Zone rejectZone) {
		super(rejectIndex, rejectROI, originalRejectROI, rejectZone);
	}
}
