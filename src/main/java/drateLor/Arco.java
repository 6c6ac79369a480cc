/*
 * Abstract base for an arc of a graph between two vertices, holding both endpoints, a Zone grid
 * and a region relative to the baselines. Subclasses set the endpoints through the protected
 * setters and may fill the grid and the region; SingleEdge assigns the grid it receives.
 */
package drateLor;

import graph.Vertex;

import garvoZa.Zone;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;

public abstract class Arco implements Serializable{

    //ENUM REGIONE-------------------------------------------------
    public enum Regione {CENTER, TOP, BOTTOM};

    
    // ATTRIBUTI ----------------------------------------------
    private Vertex firstVertex;
    private Vertex secondVertex;
    /**
     * Stays null unless a subclass assigns it.
     */
    protected Zone griglia;
    
    // ATTRIBUTI CALCOLATI
    protected Regione posizione; // posizione rispetto tra le baselines
    //////////////////

    // COSTRUTTORE ----------------------------------------------
    public Arco (Vertex first, Vertex second) {
    	// Endpoints are assigned through the setters, so a subclass that overrides them sees each
    	// assignment.
    	setFirstVertex(first);
        setSecondVertex(second);
    }
    /**
     * Restituisce il primo nodo dell'arco
     */
    public Vertex getFirstVertex() {
        return firstVertex;
    }
    /**
     * Restituisce il secondo nodo dell'arco
     */
    public Vertex getSecondVertex() {
        return secondVertex;
    }

    protected void setFirstVertex(Vertex first) {
		firstVertex = first;
	}

	protected void setSecondVertex(Vertex second) {
		secondVertex = second;
	}
	
	public ArrayList<Point> getSequenzaPuntiInvertita(ArrayList<Point> sequenza) {
    	
    ArrayList<Point> listaInvertita = new ArrayList<Point>(sequenza.size());
	
    return listaInvertita;
  }
	
	protected Regione individuaPosizione() {
	
		return Regione.BOTTOM;
	}
	
	public Regione getPosizione() {
		
		return posizione;
	}

}
