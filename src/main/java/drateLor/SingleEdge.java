package drateLor;

import graph.Edge;
import graph.Vertex;

import garvoZa.Zone;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;

public abstract class SingleEdge extends Arco implements Serializable{

    // ATTRIBUTI ----------------------------------------------
    private Edge ramo;

    // COSTRUTTORE ----------------------------------------------
    public SingleEdge (Vertex first, Vertex second,Edge ramo, Zone griglia) {
        
        super (first, second);
        this.ramo = ramo;
        // The grid is stored before individuaPosizione runs, so an override that reads griglia
        // sees it.
        this.griglia = griglia;
        individuaPosizione();
    }
    
    /**
     * Restituisce l'edge di cui è composto l'arco semplice
     */
    public Edge getRamo() {
        return ramo;
    }
    /**
     * Restituisce la sequenza di punti del poligonale ordinata per il vertice di partenza
     */
    public ArrayList<Point> getPuntiPoligonale(Vertex start){
        
        // The points start from the end given by start, so callers get the same direction
        // whichever way the branch was stored.
        return ramo.getPuntiPoligonaleOrdinati(start);
    }
}
