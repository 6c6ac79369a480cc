package signature;

/**
 * Interfaccia chiamata dai metodi {@link SignatureObservable#notifyGUIStatus(String)} e
 * {@link SignatureObservable#notifySignatureList(String[])} della classe {@link SignatureObservable}
 * per notificare l'aggiornamento dell'interfaccia grafica
 *
 */
public interface GUIObserver {
	
	/**
	 * Aggiorna la barra di stato della GUI con il nome dello stato in cui si trova l'esecuzione
	 * @param msg nome dello stato in cui si trova l'esecuzione
	 */
	void updateGUIStatusBar(String msg);

	/**
	 * Aggiunge la firma che si sta riconoscendo alla lista delle firme i cui riconoscimenti sono conclusi nella GUI
	 * @param filesList vettore di stringhe riportante le firme i cui riconoscimenti sono conclusi
	 */
	void updateSignaturesList(String[] filesList);
	
}
