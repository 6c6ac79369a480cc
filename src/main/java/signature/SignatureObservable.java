package signature;

import java.util.Observable;

/**
* Classe astratta che costituisce l'observable di cui fa parte {@link SignatureRecoveryModule}.
 * Il codice gestisce un unico observer.
 *
 */
public abstract class SignatureObservable extends Observable
{
	// Variabile che contiene l'unico Observer
	GUIObserver observer;

	// Il singolo observer viene aggiunto con questo metodo
	public void addObserver(GUIObserver o)
	{
	    // Only one observer is kept. A second call replaces the first, and the Observable list
	    // from the superclass is not used.
	    observer = o;
	}
	
	// Quando si deve rimuovere l'observer (es. chiusura gui) lo si sgancia.
	public void deleteObserver()
	{
	    observer = null;
	}
	
	/**
	 * Notifica il cambiamento di stato dello SRM
	 * @param msg nome dello stato in cui si trova l'esecuzione
	 */
	public void notifyGUIStatus(String msg)
	{
		this.setChanged();
		// An observer must be registered first. If it was never set, or was cleared by
		// deleteObserver, these calls throw NullPointerException.
		observer.updateGUIStatusBar(msg);
		this.clearChanged();
	}
	
	/**
	 * Notifica il cambiamento ottenuto da un riconoscimento 
	 * @param filesList vettore di stringhe riportante le firme i cui riconoscimenti sono conclusi
	 */
	public void notifySignatureList(String[] filesList)
	{
		this.setChanged();
		observer.updateSignaturesList(filesList);
		this.clearChanged();
	}
	
}
