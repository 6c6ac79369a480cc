package graph;

import java.awt.Point;
import java.io.Serializable;
import java.util.Objects;

/**
 * Gestisce la struttura di un generico vertice. Per vertice puo' intendersi un punto sia appartenente alle tracce,
 * sia un punto generico di intersezione. Possiede un tipo caratteristico, BP oppure End Point (EP).
 * Un vertice con crossing number iniziale pari a 1 e' un EP, altrimenti e' un BP.
 * Le sue coordinate sono si dicono formalmente (x,y).
 * @see Grafo
 *
 */
public class Vertex implements Serializable, Comparable<Vertex>
{//->Distinzione tra BP e EP
	private static final long serialVersionUID = 1L;
	public enum Type{BP,EP}
	public enum Position{START,END,NORMAL}
	private Position posizione;
	private Type tipo;
	private int initialCrossingNumber; //crossing number iniziale
	private Point point;
	/**
	 * Only this constructor sets tipo, and posizione stays null after every constructor.
	 */
	public Vertex(Point point,Type tipo) {
		super();
		this.point = point;
		this.tipo = tipo;
	}
	public Vertex(Point point) {
		super();
		this.point = point;
	}
	public Vertex(){}
	@Override
	public int hashCode() {
		// Only the point is hashed, matching equals, so a vertex's point must not change while it
		// sits in a hash set or serves as a map key.
		return Objects.hashCode(this.point);
	}
	/**
	 * Restituisce vero se i punti dei due vertici sono uguali.
	 * @param obj L'oggetto da confrontare con this
	 * @return Vero se uguali, falso altrimenti
	 */
	@Override
    public boolean equals(final Object obj)
	{
        final Vertex v = (Vertex) obj;
        return point.equals(v.point);
    }
	public Point getPoint() {
		return point;
	}
	public void setPoint(Point point) {
		this.point = point;
	}
	public int getInitialCrossingNumber() {
		return initialCrossingNumber;
	}
	public void setInitialCrossingNumber(int initialCrossingNumber) {
		this.initialCrossingNumber = initialCrossingNumber;
	}
	public Type getTipo() {
		return tipo;
	}
	public void setTipo(Type tipo) {
		this.tipo = tipo;
	}
	public Position getPosizione() {
		return posizione;
	}
	public void setPosizione(Position posizione) {
		this.posizione = posizione;
	}
	/**
	 * Controlla se un nodo e' un end point, i.e. se C_n=1
	 * @return booleano
	 */
	public boolean isEP(){
		// The crossing number defaults to 0, so a vertex whose number was never set counts as BP,
		// not EP.
		if(getInitialCrossingNumber()==1){
			return true;
		}else{
			return false;
		}
	}
	public boolean isBP(){
		if(getInitialCrossingNumber()!=1){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Fornisce l'ordinamento lessicografico
	 */
	@Override
	public int compareTo(Vertex v){
		// Smaller y sorts first, and x is compared only when y is equal.
		if((this.getPoint().getY()<v.getPoint().getY()) ||((this.getPoint().getY()==v.getPoint().getY())
				&&(this.getPoint().getX()<v.getPoint().getX()))){
			return -1;
		}else if(this.getPoint().getY()>v.getPoint().getY() || this.getPoint().getX()>v.getPoint().getX()){
			return 1;
		}else{
			return 0;
		}
	}	
}
