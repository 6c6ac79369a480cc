package dalreMex;

import Image.ROI;

import garvoZa.Zone;

/**
 * Rappresenta un componente di tipo VerticalDash riconosciuto dal sistema.
 * Dispone di inchiostro, zona dell'elemento, immagine dell'elemento, id del
 * componente, ROI dell'elemento e ROI dell'elemento relativa alla word.
 * 
 * 
 */

public class VerticalDash extends Dash {

	private static final long serialVersionUID = 1L;

	public VerticalDash(int verticalDashID, int verticalDashIndex, ROI verticalDashROI) {
		super(verticalDashID, verticalDashIndex, verticalDashROI);
	}

	public VerticalDash(int verticalDashID, ROI verticalDashROI) {
		super(verticalDashID, verticalDashROI);
	}

	public VerticalDash(int verticalDashID, ROI verticalDashROI, ROI originalVerticalDashROI) {
		super(verticalDashID, verticalDashROI, originalVerticalDashROI);
	}

	/**
	 * Form used by findComponents for the trattini_verticali label. The first argument receives
	 * the classifier index, and all arguments go unchanged to Dash.
	 */
	public VerticalDash(int verticalDashID, ROI verticalDashROI, ROI originalVerticalDashROI, Zone VerticalDashZone) {
		super(verticalDashID, verticalDashROI, originalVerticalDashROI, VerticalDashZone);
	}
}
