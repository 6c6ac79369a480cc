package garvoZa;

import java.awt.Point;
import java.io.Serializable;

/**
 * Classe Nodo
 * Gestisce i punti di incrocio e i punti terminali dei rami estratti
 **/
public class Node  implements Serializable{


	private static final long serialVersionUID = 1L;
	private Point p;
	private int crossingNumber;
	private boolean solved;
	private int spessore;

	/**
	 * Keeps the passed Point object itself, not a copy.
	 */
	public Node(Point p, int crossingNumber, boolean solved, int spessore){
		this.p=p;
		this.crossingNumber=crossingNumber;
		this.solved=solved;
		this.spessore=spessore;
	}
	
	/**
	 * Metodo che verifica se il nodo sia un branch point (crossing number maggiore di 2)
	 * 
	 * @return true se è un branch point, false altrimenti
	 */
	
	public boolean isBranchPoint(){
		// Crossing number 3 or more; 1 is an end point, while 0 and 2 are neither.
		if(crossingNumber>2)
			return true;
		return false;
	}
	
	/**
	 * Metodo che verifica se il nodo sia un punto terminale di un ramo
	 * 
	 * @return true se è un punto terminale di un ramo, false altrimenti
	 */

	public boolean isEndPoint(){
		if(crossingNumber==1)
			return true;
		return false;
	}
	
	/**
	 * Metodo che ricava il crossing number del nodo
	 * 
	 * @return crossingNumber
	 */
	
	public int getCrossingNumber() {
		return crossingNumber;
	}
	
	/**
	 * Metodo che modifica il crossing number del nodo
	 * 
	 * @param CN
	 */
	
	public void setCrossingNumber(int CN){
		this.crossingNumber=CN;
	}
	
	/**
	 * Metodo che ritorna il punto del nodo
	 * 
	 * @return punto del nodo
	 */

	public Point getPoint() {
		return p;
	}
	
	/**
	 * Metodo che modifica il punto del nodo
	 * 
	 * @param punto
	 */
	
	public void setPoint(Point punto) {
		// Moves the existing Point in place, so anyone holding the same object sees the new
		// position; p must not be null.
		p.setLocation(punto);
	}
	
	/**
	 * Metodo che verifica se il nodo è stato risolto
	 * 
	 * @return solved
	 */

	public boolean isSolved() {
		return solved;
	}
	
	/**
	 * Metodo che modifica il flag del nodo
	 * 
	 * @param val, valore flag
	 */
	
	public void setSolved(boolean val){
		this.solved=val;
	}

	public int getSpessore() {
		return spessore;
	}

	public void setSpessore(int spessore) {
		this.spessore = spessore;
	}
	
}
