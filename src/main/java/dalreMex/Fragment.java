package dalreMex;

import document.HWElement;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gruppo di componenti di una word (un carattere, una cursiva, un puntino con il suo trattino...).
 * Il tipo dice che cosa rappresenta il gruppo. I fragment si ordinano da sinistra verso destra
 * secondo l'ascissa del vertice in alto a sinistra della ROI originale, relativa alla word.
 */
public class Fragment extends HWElement implements Serializable, Comparable<Fragment> {

	private static final long serialVersionUID = 1L;

	private String type;

	private ArrayList<Component> components = new ArrayList<Component>();

	public Fragment() {
		super();
	}

	public Fragment(String type) {
		super();
		this.type = type;
	}

	public void addComponent(Component component) {
		components.add(component);
	}

	public ArrayList<Component> getComponents() {
		return components;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int compareTo(Fragment other) {
		return Integer.compare(originalElementROI.getTopLeft().x, other.getOriginalElementROI().getTopLeft().x);
	}
}
