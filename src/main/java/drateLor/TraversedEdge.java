/*
 * Describes one arc as walked from a source vertex to a target vertex: the edges it uses, their
 * polyline points in walking order, a loop's turning direction, and the horizontal and vertical
 * movement between the two ends. The constructor fills the edge and point lists according to the
 * arc's runtime type, then derives the movements from the two vertex positions. Callers read the
 * result through getPuntiOrdinati and getEdgeOrdinati, whose overloads taking a start vertex pick
 * one of two branches for an ArcoDueVie.
 */
package drateLor;

import graph.Edge;
import graph.Vertex;

import garvoZa.Zone;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;

public class TraversedEdge {
    
    /**
     * ORARIO is chosen when the cross-product sum in verso_punti_poligonale is zero or positive,
     * ANTIORARIO when it is negative.
     */
    public enum Verso {ORARIO, ANTIORARIO}
    /**
     * Horizontal movement uses AVANTI or INDIETRO, vertical movement SOTTO or SOPRA, and NESSUNO
     * when the two coordinates are equal.
     */
    public enum Movimento {INDIETRO, AVANTI, SOPRA, SOTTO, NESSUNO}
    
    // ATTRIBUTI ----------------------------------------------
    private Arco ramo;
    private Vertex source;
    private Vertex target;
    private Zone griglia;
    /**
     * One point list per edge, at the same index as in edgeOrdinati; each list needs at least two
     * points, because getPuntiOrdinati drops the first and last point of each.
     */
    private ArrayList<ArrayList<Point>> puntiOrdinati;
    private ArrayList<Edge> edgeOrdinati;
    /**
     * Set only when the arc is a Cappio; for the other arc types it stays null.
     */
    private Verso percorrenza;
    private Movimento orizzontale;
    private Movimento verticale;

    // COSTRUTTORE ---------------------------------------------
    public TraversedEdge(Arco arco, Vertex start, Vertex target, Zone griglia){
        
        this.puntiOrdinati = new ArrayList<ArrayList<Point>>();
        this.edgeOrdinati = new ArrayList<Edge>();
        this.ramo = arco;
       
        this.griglia = griglia;
        this.source = start;
        this.target = target;

        // Needs source already assigned, since Bridge and Cappio points are ordered starting from
        // it.
        ordinaEdge();
        
        // calcolo i movimenti
        calcola_direzione_movimento();
    }
    
    /**
     * Copies the arc, grid, ends, direction and movements, and the point and edge lists into lists
     * of its own.
     */
    public TraversedEdge(TraversedEdge te){
        this.ramo = te.getRamo();
        this.griglia = te.getGriglia();
        this.source = te.getSource();
        this.target = te.getTarget();
        this.percorrenza = te.getPercorrenza();
        // The lists are new, but the Point objects inside them are shared with te, so moving a
        // point shows in both copies.
        this.puntiOrdinati = new ArrayList<ArrayList<Point>>();
        for (ArrayList<Point> punti : te.puntiOrdinati)
            this.puntiOrdinati.add(new ArrayList<Point>(punti));
        this.edgeOrdinati = new ArrayList<Edge>(te.edgeOrdinati);
        this.orizzontale = te.orizzontale;
        this.verticale = te.verticale;
    }
    
    // METODI INTERNI ----------------------------------------------
    private void calcola_direzione_movimento(){
        
        // movimento orizzontale
        if (target.getPoint().x>source.getPoint().x) orizzontale = Movimento.AVANTI;
        else if (target.getPoint().x<source.getPoint().x) orizzontale=Movimento.INDIETRO;
        else orizzontale = Movimento.NESSUNO;
        
        // movimento verticale
        if (target.getPoint().y>source.getPoint().y) verticale = Movimento.SOTTO;
        else if (target.getPoint().y<source.getPoint().y) verticale=Movimento.SOPRA;
        else verticale = Movimento.NESSUNO;
        
        
        
    }
    
    /**
     * Dispatches on the arc's runtime type: a Bridge contributes its one edge and its polyline
     * points ordered from source, and a Cappio is handled by ordinaCappio.
     */
    private void ordinaEdge(){
        if(ramo instanceof ArcoDueVie || ramo instanceof ArcoTreVie){
            
        }
        else{
            if(ramo instanceof Bridge){
                edgeOrdinati.add(((Bridge) ramo).getRamo());
                puntiOrdinati.add(((Bridge) ramo).getPuntiPoligonale(source));
                
            }
            else{
                if(ramo instanceof Cappio){
                    ordinaCappio();
                }
            }    
        }
    }
    
    /**
     * Sums x(i)*y(i+1) - x(i+1)*y(i) over consecutive points of the trimmed list from
     * getPuntiOrdinati, without the closing term. Example: (0,0),(1,0),(1,1) give 0 + 1 = 1, so
     * ORARIO. Fewer than two points leave the sum at 0, which also gives ORARIO.
     */
    private Verso verso_punti_poligonale(){
        
        ArrayList<Point> punti = getPuntiOrdinati();
        int area = 0;
        for(int i=0; i<punti.size()-1; i++){
            
            area += (punti.get(i).x*punti.get(i+1).y) - (punti.get(i+1).x*punti.get(i).y);
        }
        
        if (area>=0) return Verso.ORARIO;
        else return Verso.ANTIORARIO;
            
        
    }
    
    private void ordinaCappio(){
        
        edgeOrdinati.add(((Cappio) ramo).getRamo());
        // Points are first ordered from source; the checks below may then reverse them in place.
        puntiOrdinati.add(((Cappio) ramo).getRamo().getPuntiPoligonaleOrdinati(source));
        // A loop in the BOTTOM region is made to run ORARIO and any other region ANTIORARIO; the
        // points are reversed only when the measured direction differs, and percorrenza records
        // the direction chosen.
        if(((Cappio) ramo).getPosizione() == Arco.Regione.BOTTOM){
            
            if(verso_punti_poligonale()!= Verso.ORARIO){
                Collections.reverse(puntiOrdinati.get(0));
            }
            
            percorrenza = Verso.ORARIO;
        }
        else{
            if(verso_punti_poligonale()!= Verso.ANTIORARIO){
                Collections.reverse(puntiOrdinati.get(0));
            }
            
            percorrenza = Verso.ANTIORARIO;
        }    
    }
    
    private void invertiCappio(){
        
        if(percorrenza==Verso.ORARIO) percorrenza = Verso.ANTIORARIO;
        else percorrenza = Verso.ORARIO;
        
        Collections.reverse(puntiOrdinati.get(0));
    }

    // UTILITA' ----------------------------------------------
    public Verso getPercorrenza(){
        return percorrenza;
    }
    
    public Arco getRamo() {
        return ramo;
    }

    public void setRamo(Arco ramo) {
        this.ramo = ramo;
    }

    public Zone getGriglia() {
        return griglia;
    }

    public Vertex getSource() {
        return source;
    }

    public void setSource(Vertex source) {
        this.source = source;
    }

    public Vertex getTarget() {
        return target;
    }

    public void setTarget(Vertex target) {
        this.target = target;
    }

    public void setGriglia(Zone griglia) {
        this.griglia = griglia;
    }
    
    /**
     * Joins all point lists into one new list, dropping the first and last point of each, except
     * that with exactly three lists the middle one is kept whole. Example: lists of sizes 4, 3 and
     * 5 give 2 + 3 + 3 = 8 points. A trimmed list with fewer than two points makes subList throw.
     */
    public ArrayList<Point> getPuntiOrdinati(){
        
            ArrayList<Point> punti = new ArrayList<Point>();
            for(int i=0; i<puntiOrdinati.size(); i++){
                int size = puntiOrdinati.get(i).size();
                if(i==1 && puntiOrdinati.size()==3){
                    punti.addAll(puntiOrdinati.get(i));
                }
                else{
                    punti.addAll(puntiOrdinati.get(i).subList(1, size-1));
                }

            }
            return punti;
    }
    
    /**
     * For an ArcoDueVie, returns a new list of the inner points of list 0 when start is the same
     * object as source, otherwise of list 1; the check is by reference, not equals. Other arcs
     * ignore start.
     */
    public ArrayList<Point> getPuntiOrdinati(Vertex start){
        
        if(ramo instanceof ArcoDueVie){
            if(source == start){
                return new ArrayList<Point>(puntiOrdinati.get(0).subList(1, puntiOrdinati.get(0).size()-1));
            }
            else{
                return new ArrayList<Point>(puntiOrdinati.get(1).subList(1, puntiOrdinati.get(1).size()-1));
            }
        }
        else{
            return getPuntiOrdinati();
        }
        
    }
    
    /**
     * Returns the internal list itself, so changes made by the caller reach this object.
     */
    public ArrayList<Edge> getEdgeOrdinati(){
        return edgeOrdinati;
    }
    
    /**
     * For an ArcoDueVie, builds a one-element list with edge 0 when start is the same object as
     * source, otherwise edge 1; for other arcs the internal list itself is returned.
     */
    public ArrayList<Edge> getEdgeOrdinati(Vertex start){
        
        if(ramo instanceof ArcoDueVie){
            ArrayList<Edge> rami = new ArrayList<Edge>();
            if(source == start){
                rami.add(edgeOrdinati.get(0));
            }
            else{
                rami.add(edgeOrdinati.get(1));
            }
            return rami;
        }
        else{
            return edgeOrdinati;
        }
        
    }

    /**
     * Stores the given list itself; puntiOrdinati is left unchanged.
     */
    public void setEdgeOrdinati(ArrayList<Edge> edgeOrdinati) {
        this.edgeOrdinati = edgeOrdinati;
    }
    
    /**
     * True when any edge's point list holds a Point equal to p, Point equality comparing
     * coordinates; unlike getPuntiOrdinati, the first and last points count here.
     */
    public boolean contienePunto(Point p){
        
        for(ArrayList<Point> puntiramo : puntiOrdinati){
            if(puntiramo.contains(p)) return true;
        }
        return false;
    }
    
    public Movimento getDirezioneOrizzontale(){
        return orizzontale;
    }
    
    public Movimento getDirezioneVerticale(){
        return verticale;
    }
    
}
