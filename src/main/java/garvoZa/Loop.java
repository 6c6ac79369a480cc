package garvoZa;

import zalriNex.PoligonalGenerator;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import utility.FeretBox;

/**
 * Classe Loop
 * Riconosce e rimuove i cappi semplici, da noi denominati loop
 */
public class Loop {
	
	/**
	 * Static, so it holds only the result of the latest loopUnfolder call and is shared by every
	 * caller.
	 */
	private static ArrayList<Branch> rami_Outline;
	
/**
 * Funzione che cerca nella poligonale i rami chiusi e rimuove i rami contenuti al loro interno,
 * con relativo nodo e aggiornamento del crossing number connesso. I rami rimossi vengono salvati in rami_Outline.
 * @param pg oggetto di classe Grafo con la poligonale da srotolare
 * @param stampa flag passato alla funzione di eliminazione
 */	
	public static void loopUnfolder(Grafo pg, boolean stampa){
		ArrayList<Branch> rami = pg.getListaRami();
		ArrayList<ArrayList<Point>> listaLinee = new ArrayList<ArrayList<Point>>();
		for (int i=0;i<rami.size();i++){
			Branch ramo=rami.get(i);
			ArrayList<Point> punti_ramo = ramo.getAllPoints();
			listaLinee.add(punti_ramo);
		}
		// The inner loop matches line j with branch j of the graph, so this must return one line
		// per branch in the same order.
		ArrayList<ArrayList<Point>> listaLineeInterpolate=PoligonalGenerator.interpolazioneLineare(listaLinee);
		float percentage=(float) 0.8;
		ArrayList<Branch> lista_rami_remove=eliminazioneRami(pg,listaLineeInterpolate, percentage, stampa);
		Loop.setRami_Outline(lista_rami_remove);
	}
	
	
	/**
	 * Per ogni linea chiusa calcola il feret box e rimuove dal grafo i rami con entrambi gli estremi
	 * interni al box e almeno un estremo con crossing number 1, aggiornando nodi e crossing number.
	 * @param pg
	 * @param listaLinee
	 * @param percentage, soglia
	 * @param stampa
	 * @return i rami rimossi
	 */
	private static ArrayList<Branch> eliminazioneRami(Grafo pg, ArrayList<ArrayList<Point>> listaLinee, float percentage, boolean stampa){
		
		 ArrayList<Branch> lista_branch= new ArrayList<Branch>();
		 int numRami = listaLinee.size();
		 for (int i=0;i<numRami;i++){
			 ArrayList<Point> regione = listaLinee.get(i);
			 //Controllo se sono chiusi
			if (regione.get(0).equals(regione.get(regione.size()-1))){			
				int left_rect,right_rect,top_rect,bottom_rect;
				Rectangle r=FeretBox.getFeretBox(regione);
				// top_rect and bottom_rect hold the x range of the box, left_rect and right_rect
				// the y range.
				top_rect=(int) r.getX();
				bottom_rect=top_rect+r.width;
				left_rect=(int) r.getY();
				right_rect =left_rect+r.height;
				ArrayList<Integer> id_rami_interni=new ArrayList<Integer>();
				// The graph loses the branches removed for earlier closed lines.
				for (int j=0;j<pg.getListaRami().size();j++){
					Branch ramo=pg.getListaRami().get(j);
					boolean ppuntox = (ramo.firstElement().getX()>top_rect)&&(ramo.firstElement().getX()<bottom_rect);
					boolean ppuntoy = (ramo.firstElement().getY()<right_rect)&&(ramo.firstElement().getY()>left_rect);
					boolean upuntox = (ramo.lastElement().getX()>top_rect)&&(ramo.lastElement().getX()<bottom_rect);
					boolean upuntoy = (ramo.lastElement().getY()<right_rect)&&(ramo.lastElement().getY()>left_rect);
					if ((ppuntox) && (ppuntoy) && (upuntox) && (upuntoy))
					{
						id_rami_interni.add(ramo.getID());
					}
				}
				int numRamidaRim=id_rami_interni.size();
				for(int j=0;j<numRamidaRim;j++){
					int ID=id_rami_interni.get(j);
					Branch ramoDaEliminare=pg.getRamo(ID);
					Point primoPunto=ramoDaEliminare.firstElement();
					Point ultimoPunto=ramoDaEliminare.lastElement();
					// A branch whose two ends are both crossings stays in the graph; only branches
					// with at least one free end are removed.
					if((pg.getCrossingNumber(pg.getNodofromPoint(primoPunto))==1) || (pg.getCrossingNumber(pg.getNodofromPoint(ultimoPunto))==1)){
						pg.removeRamo(ID);
						// Each end loses one crossing; for a branch starting and ending on one
						// point that node is decremented twice.
						pg.decrementaCN(primoPunto);
						pg.decrementaCN(ultimoPunto);
						// The node is looked up again after the decrement, and is dropped only
						// once nothing reaches it.
						if(pg.getCrossingNumber(pg.getNodofromPoint(primoPunto))==0)
							pg.removeNodo(pg.getNodofromPoint(primoPunto));
						if(pg.getCrossingNumber(pg.getNodofromPoint(ultimoPunto))==0)
							pg.removeNodo(pg.getNodofromPoint(ultimoPunto));
						// The removed branches are returned and end up in rami_Outline.
						lista_branch.add(ramoDaEliminare);
					}
				}

			}

		 }
		
		return lista_branch;
	}


	public static ArrayList<Branch> getRami_Outline() {
		return rami_Outline;
	}


	public static void setRami_Outline(ArrayList<Branch> rami_Outline) {
		Loop.rami_Outline = rami_Outline;
	}
	
	
}
