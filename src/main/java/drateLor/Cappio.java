/*
 * Loop arc: one Edge that starts and ends at the same vertex, so both Arco endpoints are that
 * vertex. TraversedEdge orients its points by the region returned from getPosizione.
 */
package drateLor;

import graph.Edge;
import graph.Vertex;

import java.io.Serializable;

public class Cappio extends Arco  implements Serializable, Comparable {

    // ATTRIBUTI ----------------------------------------------
    private Edge ramo;

    // COSTRUTTORE ----------------------------------------------
    public Cappio (Vertex vertex, Edge ramo) {
        
        super (vertex, vertex); 
        this.ramo = ramo;
    }
    /**
     * Restituisce l'edge su cui si trova il Cappio
     */    
    public Edge getRamo() {
        return ramo;
    } 

    @Override
    public int compareTo(Object o) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
