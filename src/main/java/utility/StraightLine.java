package utility;

import java.awt.Point;

public class StraightLine {

	private float m; //pendenza
	private float q; // quota
	private boolean vertical; // e' verticale
	private float x; //ascissa del punto nel caso della linea verticale che e' x=costante non sistema del tipo y = mx + q
	
	
	/**
	 * Costruisce una straight line con due Points p1 e p2
	 * @param p1
	 * @param p2
	 */
	public StraightLine(Point p1, Point p2){
		// Equal x means the line is x=constant, and m and q are left at 0.
		if (p1.getX()==p2.getX()){
			setXLine((float)p1.getX());
			setVertical(true);
		} else {
			// p1=(0,1) and p2=(2,5) give m=(1-5)/(0-2)=2 and q=1-2*0=1.
			m = (float)((p1.getY()-p2.getY())/(p1.getX()-p2.getX()));
			setM(m);
			setQ((float)(p1.getY()-m*p1.getX()));
			setVertical(false);
		}
	}

	public double getQ() {
		return q;
	}

	public void setQ(float q) {
		this.q = q;
	}

	public double getM() {
		return m;
	}

	public void setM(float m) {
		this.m = m;
	}


	public boolean isVertical() {
		return vertical;
	}

	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	public float getXLine() {
		return x;
	}

	public void setXLine(float x) {
		this.x = x;
	}
		
}//straightLine
