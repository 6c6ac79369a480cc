package drateLor;

import graph.Edge;
import graph.Vertex;

import garvoZa.Zone;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class EdgeGroup extends Arco implements Serializable{
    
    // ATTRIBUTI ----------------------------------------------
    protected ArrayList<Edge> rami;

    // COSTRUTTORE ----------------------------------------------
    public EdgeGroup (Vertex first, Vertex second, Zone griglia) {
        
        super (first, second);
        // Starts empty; each subclass constructor adds its branches in a fixed order.
        rami = new ArrayList<Edge>();
    }
    
    // METODI DI ACCESSO ----------------------------------------------
    /**
     * Restituisce la lista degli edges a quest'arco e in un certo ordine a seconda
     * dell'istanza di ArcoTreVie o ArcoDueVie
     */
    public ArrayList<Edge> getEdge() {
        // Returns the live list, so changes made by callers change the arc itself.
        return rami;
    }
}
