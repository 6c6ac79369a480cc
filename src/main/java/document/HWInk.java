package document;

/**
 * Un pezzo d'inchiostro di una word come lo restituisce il classificatore: l'elemento (la matrice
 * della word con il solo pezzo), le sue features e l'etichetta della classe.
 */
public class HWInk {

	private int[][] element;
	private double[] features;
	private String classification;

	public HWInk(int[][] element, double[] features, String classification) {
		this.element = element;
		this.features = features;
		this.classification = classification;
	}

	public double[] getFeatures() {
		return features;
	}

	public int[][] getElement() {
		return element;
	}

	public void setElement(int[][] element) {
		this.element = element;
	}

	public String getClassification() {
		return classification;
	}
}
