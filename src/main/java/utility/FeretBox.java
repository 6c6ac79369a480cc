package utility;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Collection;

/**
 * Feret box (rettangolo di ingombro allineato agli assi). x e y sono i minimi delle coordinate,
 * width e height le escursioni (massimo meno minimo, senza +1).
 */
public class FeretBox {

	public static Rectangle getFeretBox(Collection<Point> punti) {
		Rectangle r = null;
		for (Point p : punti) {
			if (r == null)
				r = new Rectangle(p.x, p.y, 0, 0);
			else
				r.add(p);
		}
		return r;
	}

	/**
	 * Box dei punti d'inchiostro (valore diverso da 255) della matrice: la x corre lungo le righe
	 * e la y lungo le colonne, come per i punti (riga, colonna).
	 */
	public static Rectangle getFeretBox(int[][] mat) {
		Rectangle r = null;
		for (int i = 0; i < mat.length; i++)
			for (int j = 0; j < mat[i].length; j++)
				if (mat[i][j] != 255) {
					if (r == null)
						r = new Rectangle(i, j, 0, 0);
					else
						r.add(i, j);
				}
		return r;
	}
}
