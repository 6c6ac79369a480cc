package zalriNex;

import graph.CoupledVertex;
import graph.Edge;
import graph.Vertex;

import garvoZa.PoligonalApproximation;
import garvoZa.Zone;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import utility.Geom;
import utility.MyRuntimeException;

public class DistortionsCorrection_Ado implements Serializable{
	
	private static final long serialVersionUID = 1L;

	/**
	 * chiama le funzioni per la correzione delle distorsioni eliminando le false diramazioni,
	 * i falsi nodi selle e i loop
	 */
	public static PoligonalApproximation correctDistorsions(PoligonalApproximation pa, int[][] label, Zone grid){
		
		// Memorizziamo la poligonale in arrivo
		PoligonalApproximation paCorr = new PoligonalApproximation(pa.getBranchPoints(),
		pa.getEndPoints(),
		pa.getPoligonalApproximationPoints());
		
		// Prima chiamata
		float SOGLIA_DISTANZA=(float) 2.7;
		
		// The order matters: this pass keeps only pairs closer than 2.7 times the larger label;
		// distorsioni2X below pairs without any distance check, so there only the alignment test
		// filters them.
		distorsioni1X(paCorr, SOGLIA_DISTANZA, label);
		
		distorsioniV(paCorr, label);

		// Seconda chiamata
		distorsioni2X(paCorr);
		
		// Rimozione ramini esterni intersecanti
		int MARGINE = 3;
		// This runs last so it sees the branches as already rerouted. Any correction can throw
		// MyRuntimeException from correzioneX, which aborts the whole call.
		rimozioneEsterneIntersecanti(paCorr, grid, MARGINE);

		return paCorr;
		
		
	}
	/*
	 * distorsioni a "V"
	 */
	public static void distorsioniV(PoligonalApproximation pa, int labelX[][]){
		// Vogliamo verificare i casi in cui NodoCentrale è un BP3 ramificazione
		// e lui e' anche il nodo centrale della distorsione, cioè bisogna individuare
		// i casi in cui, partendo da un nodo centrale, almeno due punti della poligonale entro
		// una certa distanza, terminano in un EndPoint
		ArrayList<Point> bp3 = pa.getBranchPoints();
		for (Point BP : bp3){
			Vertex n1 = new Vertex (BP);
			if(n1.getInitialCrossingNumber()==3)
			{
			// Dobbiamo verificare il numero di endpoints collegati
				ArrayList<ArrayList<Point>> adiacente = pa.getAdiacenti(BP);
				if (adiacente.isEmpty())
					continue;
 				Point EP = verificaUnicoEP(pa,adiacente,BP);
				if(EP!=null){
					// Uno dei rami adiacenti è collegato ad un EP, gli altri due alle punte nervose
					ArrayList<Point> altriPunti = new ArrayList<>();
					for(ArrayList<Point> punti: adiacente){
						if(!punti.contains(EP)){
							if (punti.get(0).equals(BP)){
								altriPunti.add(punti.get(1));
							}
							else
								altriPunti.add(punti.get(punti.size()-2));	
						}
					}

					// This is return, not continue: the remaining branch points are not examined.
					if (altriPunti.size()!=2)
						return;
					// Verifica che i punti di altriPunti siano circa sulla stessa retta
					Point a= altriPunti.get(0);
					Point b= altriPunti.get(1);
					
					// Distanza tra la retta che unisce Endpoint a Branchpoint
					float d1=Geom.distanzaPuntoRetta(EP, a, BP);
					float d2=Geom.distanzaPuntoRetta(EP, b, BP);
					
					// Angolo tra la retta che unisce Endpoint a Branchpoint e le altre due rette
					float alfa1= Geom.angoloMinoreTraDueRette(BP, EP, a);
					float alfa2=Geom.angoloMinoreTraDueRette(BP, EP, b);
					
					float th_angoliSimili=(float) 0.52;
					// Per confrontare l'angolo al vertice con la larghezza delle linee e trovare
					// il punto di intersezione dovremmo calcolare l'inviluppo.
					int labelBP=labelX[BP.x][BP.y];
					float apertura=Geom.angoloMinoreTraDueSEMIRETTE(BP, a, b);
					
					float MAX_APERTURA=(float) 2.26;
					
					// If the two angles differ by less than 0.52, one of d1, d2 below labelBP+1 is
					// enough. Otherwise both must be. For example, labelBP 2 needs distances under
					// 3.
					boolean condizione1= (Math.abs(alfa1-alfa2) < th_angoliSimili &&
							   (d1<(float)(labelBP+1) || d2 <(float)(labelBP+1))) ||
							   ((Math.abs(alfa1-alfa2) >= th_angoliSimili) && d1<(float)(labelBP+1) && d2<(float)(labelBP+1));
					// Both the opening between a and b and the distance/angle test must hold
					// before the structure is changed.
					if (apertura<MAX_APERTURA && condizione1){
						// Possibile distorsione, modifica la struttura
						// Quello che dobbiamo fare è inserire il BranchPoint come parte della poligonale da EP a a e a b
						// Quindi dobbiamo individuare il ramo da EP a BP e lo dobbiamo eliminare tutti e tre i rami di BP
						// che atterranno sopra EP
						ArrayList<ArrayList<Point>> rami_ep=pa.getAdiacenti(EP);
						ArrayList<ArrayList<Point>> rami_bp=pa.getAdiacenti(BP);
						for(ArrayList<Point> edge: rami_ep){
							if(edge.contains(BP))
								pa.rimuoviEdge(edge);
						}
						// EP is inserted near the BP end of each remaining branch, and then BP is
						// removed, so those branches now reach EP.
						for(ArrayList<Point> edge: rami_bp){
							if (edge.get(0).equals(BP))
								pa.addPunto(edge,EP,1);
							else
								pa.addPunto(edge, EP, edge.size()-2);
							pa.rimuoviPunto(edge, BP);
						}
						
					
					}
				}
			}
				
		}
			
	}
	
	/**
	 * Returns the first far end that is an endpoint, or null if no branch ends in one.
	 */
	private static Point verificaUnicoEP(PoligonalApproximation pa, ArrayList<ArrayList<Point>> adiacente, Point bp) {
		ArrayList<Point> endpoints = pa.getEndPoints();
		Point ep=null;
		for(ArrayList<Point> punti: adiacente){
			if(punti.get(0).equals(bp)){
				ep=punti.get(punti.size()-1);
				if (endpoints.contains(ep))
					return ep;
			}
			else{
				ep=punti.get(0);
				if (endpoints.contains(ep))
					return ep;
			}
		}
		return null;
	}
	/**
	 * Distosioni di tipo 1.
	 * 1-a. Le false diramazioni: sono date dalla vicinanza di punti di diramazione
	 * 1-b. I "falsi punti di sella": sono date dalla vicinanza di una diramazione ad un growth point (endpoint)
	 * @param SOGLIA_DISTANZA mette in relazione la distanza tra i vertici con la larghezza dei tratti
	 */
	public static void distorsioni1X(PoligonalApproximation pa, float SOGLIA_DISTANZA, int[][] label){

		ArrayList<CoupledVertex> listaCoppie = new ArrayList<CoupledVertex>();

		ArrayList<Point> bp3=pa.getBranchPoints();

		for (Point p1:bp3){
			Vertex n1=new Vertex(p1);
			// label is indexed [x][y], the same as labelX in the other methods.
			int spessore1=label[(int)p1.getX()][(int)p1.getY()];
			int count=0;
			Point p2=null;

			//Adiacenti di p1
			ArrayList<ArrayList<Point>> adiacenti = pa.getAdiacenti(p1);
			for(ArrayList<Point> p:adiacenti){
				Point end=null;
				if(p.get(0).equals(p1)){
					end=p.get(p.size()-1);
				}
				else{
					end=p.get(0);
				}

				// the partner is the branch point at the far end, whichever branch reaches it
				if (bp3.contains(end)){
					count++;
					p2=end;
				}
			}



			// Deve essere a zero se non ci sono BP3 vicini  
			if (count==1){
				// NODO SOSPETTO DISTORTO
				Vertex n2=new Vertex(p2);
				int spessore2=label[(int)p2.getX()][(int)p2.getY()];
				int maxLabel=Math.max(spessore1, spessore2);

				// Questo e' l'unico vicino, ma e'lontano?
				if (Geom.distanza(p1, p2)<SOGLIA_DISTANZA*maxLabel){
					CoupledVertex cv = new CoupledVertex(n1,n2);
					listaCoppie.add(cv);
				}
			}


		}
		
		// Alla fine della chiamata siamo arrivati alle distorsioni date da nodi vicini
		// Verificare gli allineamenti tra questi due nodi
		allineamenti(listaCoppie,pa);

		
		// Effettuare le correzioni
		int numCoppie=listaCoppie.size();
		for(int i=0;i<numCoppie;i++){
			CoupledVertex cv=listaCoppie.get(i);
			Vertex n1=cv.getFirst();
			Vertex n2=cv.getSecond();
			
			// Correggiamo la coppia di nodi						
			correzioneX(pa, n1, n2);
		}


	}

	/**
	 * Distorsioni di tipo 2.
	 * Ci possono essere casi in cui lo stesso ramo è distorto in più punti.
	 * Individuiamo i punti nel ramo che sono vicini tra loro.
	 */
	public static void distorsioni2X(PoligonalApproximation pa){
		// Come nel caso precedente, individuo i diversi rami che non sono collegati ad
		// un endpoint, ma che soddisfano le condizioni relative al problema.
		ArrayList<CoupledVertex> listaCoppie = new ArrayList<CoupledVertex>();
		ArrayList<Point> bp3=pa.getBranchPoints();

		for (Point p1:bp3){
			Vertex n1=new Vertex(p1);
			// Deve essere a zero se non ci sono BP3 vicini  
			int count=0;
			Point p2=null;
			// Adiacenti di p1
			ArrayList<ArrayList<Point>> adiacenti = pa.getAdiacenti(p1);
			for(ArrayList<Point> p:adiacenti){
				Point end=null;
				if(p.get(0).equals(p1)){
					end=p.get(p.size()-1);
				}
				else{
					end=p.get(0);
				}

				if (bp3.contains(end)){
					count++;
					p2=end;
				}
			}

			if (count==1){
				// NODO SOSPETTO DISTORTO
				Vertex n2=new Vertex(p2);
				CoupledVertex cv = new CoupledVertex(n1,n2);
				listaCoppie.add(cv);
			}

		}
		
		// Alla fine della chiamata siamo arrivati alle distorsioni date da nodi vicini
				// Verificare gli allineamenti tra questi due nodi
				allineamenti(listaCoppie,pa);
		
		// Effettuare le correzioni
		int numCoppie=listaCoppie.size();
		for(int i=0;i<numCoppie;i++){
			CoupledVertex cv=listaCoppie.get(i);
			Vertex v1=cv.getFirst();
			Vertex v2=cv.getSecond();
			correzioneX(pa, v1, v2);
		}


	}
	
	public static void rimuoviDistNonCorrette(PoligonalApproximation pa ){
		
		// The size is read again on every pass because correzioneX removes and edits branches in
		// this list.
		for(int i=0;i<pa.getPoligonalApproximationPoints().size();i++){
			ArrayList<Point> edge= pa.getPoligonalApproximationPoints().get(i);
			if (edge.size()==2){
				Point start=edge.get(0);
				Vertex s = new Vertex(start);
				Point end=edge.get(edge.size()-1);
				Vertex e=new Vertex(end);
				// Se gli endpoint del ramo sono branchpoints
				if(pa.getBranchPoints().contains(start) && pa.getBranchPoints().contains(end))
				{
					// Se i branchpoints sono vicini
				int dx=Math.abs(start.x-end.x);
				int dy=Math.abs(start.y-end.y);
				// The nodes count as near when they are within 5 pixels on each axis, a square
				// window rather than a radius.
				if (dx<=5 && dy<=5)
					correzioneX(pa, s, e);
				
				}
			}

		}
		
	}
	// Distorsioni con inviluppo
	public static void rimuoviDistNonCorretteThinning(PoligonalApproximation pa, int labelX[][]){
		for(int i=0;i<pa.getPoligonalApproximationPoints().size();i++){
			ArrayList<Point> edge= pa.getPoligonalApproximationPoints().get(i);
			if (edge.size()==2){
				Point start=edge.get(0);
				Vertex s = new Vertex(start);
				Point end=edge.get(edge.size()-1);
				Vertex e=new Vertex(end);
				// Se gli endpoint del ramo sono branchpoints
				if(pa.getBranchPoints().contains(start) && pa.getBranchPoints().contains(end))
				{
					// Se i branchpoints sono vicini
					int dx=Math.abs(start.x-end.x);
					int dy=Math.abs(start.y-end.y);
					int max_d=labelX[start.x][start.y]+labelX[end.x][end.y];
					// The distance is truncated before the comparison. Example: dx 3, dy 4 gives d
					// 5. With labels 2 and 3, max_d is 5, so the pair is merged.
					int d=(int)Math.sqrt((Math.pow(dx, 2) + Math.pow(dy, 2)));
					if (d<=max_d)
						correzioneX(pa, s, e);
				}
			}

		}		
		
	}
	/*
	 * Allineamento tra i nodi vicini, verifica se tra l'orizzontale e il ramo si forma un angolo di 100
	 */
	private static void allineamenti(ArrayList<CoupledVertex> coppieEffettive, PoligonalApproximation pa){
		
		// An explicit iterator is used so it.remove can drop pairs during the scan.
		for (Iterator<CoupledVertex> it = coppieEffettive.iterator(); it.hasNext();){
			CoupledVertex cv1 = it.next();
			Vertex n1=cv1.getFirst();
			Vertex n2= cv1.getSecond();
			Point pn1= n1.getPoint();
			Point pn2=n2.getPoint();
			// In base agli addendi all'interno di deltariga si verificano i casi in cui il ramo
			// e' quasi orizzontale. Valori empirici
			int deltaRiga= Math.abs(pn1.x - pn2.x);
			// Pairs with the same x are never removed here, so they always reach correzioneX.
			if (deltaRiga!=0){
				/* Ricerca di adiacenti di n1 */
				ArrayList<ArrayList<Point>> adiacenti_n1=pa.getAdiacenti(pn1);
				Point pa1 = getPA(adiacenti_n1, pn1, pn2);
				Point pb1 = getPB(adiacenti_n1, pn1, pn2);
				float beta=Geom.angoloMinoreTraDueSEMIRETTE(pn1, pa1, pn2);
				float gamma=Geom.angoloMinoreTraDueSEMIRETTE(pn1, pb1, pn2);
				/* Ricerca di adiacenti di n2 */
				ArrayList<ArrayList<Point>> adiacenti_n2=pa.getAdiacenti(pn2);
				Point pa2=getPA(adiacenti_n2, pn2, pn1);
				Point pb2=getPB(adiacenti_n2, pn2, pn1);
				float beta1=Geom.angoloMinoreTraDueSEMIRETTE(pn2, pa2, pn1);
				float gamma1=Geom.angoloMinoreTraDueSEMIRETTE(pn2, pb2, pn1);
				float TH=(float)1.74;
				// The pair is dropped if one angle at n1 is below TH, or if both angles at n2 are.
				if (beta<TH || gamma<TH || (beta1<TH && gamma1<TH)){
					// Allineamenti verificati, non serve fare la correzione
					// del vertice
					it.remove();
				}
			}
			
			
		}
		
	}
	/*
	 * Data una lista di punti, ci estrae il punto PA
	 */
	private static Point getPA(ArrayList<ArrayList<Point>> vp, Point start, Point end){
		// Skips the branch that holds both start and end. It returns start's neighbour on the
		// first other branch, or null if there is none.
		for(ArrayList<Point> p:vp){
			if(p.contains(start) && p.contains(end))
				continue;
			// Ecco trovato il punto
			if (p.get(0).equals(start))
				return p.get(1);
			else
				return p.get(0);
		}
		return null;
	}
	/*
	 * Data una lista di punti, ci estrae il punto PB
	 */
	private static Point getPB(ArrayList<ArrayList<Point>> vp, Point start, Point end){
		// Like getPA, on the second branch other than the one joining start and end.
		boolean primo=true;
		for(ArrayList<Point> p:vp){
			if(p.contains(start) && p.contains(end))
				continue;
			if(primo){
				primo=false;
				continue;
			}
			// Ecco trovato il punto
			if (p.get(0).equals(start))
				return p.get(1);
			else
				return p.get(0);
		}
		return null;
	}
	
	/**
	 * Correzione distosione data da valutazione di vicinanza tra vertici
	 */
	public static void correzioneX(PoligonalApproximation pa, Vertex n1, Vertex n2){
		// Il punto centrale del ramo distorto diventa il nuovo vertice che abbiamo indicato da distorsione
		Point p1=n1.getPoint();
		Point p2=n2.getPoint();
		
		// Il nodo da correggere puo' essere un BranchPoints ma non un BP4
		int BP_1=n1.getInitialCrossingNumber();
		int BP_2=n2.getInitialCrossingNumber();
		// Only nodes with crossing number below 4 can be merged. Otherwise the exception stops the
		// whole correction.
		if (BP_1>=4 || BP_2>=4){
			throw new MyRuntimeException("distorsionX: non e' possibile correggere "
					+ "la distorsione, perche' il nodo ha un BP4");
		}
		// Il ramo infatti si unisce ad un altro nodo del tipo BP
		ArrayList<Edge> rami_1=new ArrayList<Edge>();
		ArrayList<Edge> rami_2=new ArrayList<Edge>();
		ArrayList<Edge> ramiDistorti=new ArrayList<Edge>();
		
		// Each branch goes into one list at most. A branch joining both nodes counts as distorted
		// before it is checked as adjacent to either node.
		for(int i=0;i<pa.getPoligonalApproximationPoints().size();i++){
			ArrayList<Point> edge= pa.getPoligonalApproximationPoints().get(i);
			Vertex start=new Vertex(edge.get(0));
			Vertex end=new Vertex(edge.get(edge.size()-1));
			// The edge carries the branch's own points, which the correction below edits.
			Edge ramo=new Edge(start,end);
			ramo.setPuntiPoligonale(edge);
			
			// Questo e'il ramo sospetto distorsione
			if( (p1.equals(start.getPoint()) && p2.equals(end.getPoint())) || 
					(p2.equals(start.getPoint()) && p1.equals(end.getPoint()))){
				ramiDistorti.add(ramo);
				continue;
			}
			
			// Questa e'la lista di rami adiacenti al primo nodo
			if(p1.equals(start.getPoint()) || p1.equals(end.getPoint())){
				rami_1.add(ramo);
				continue;
			}
			// Questa e'la lista di rami adiacenti al secondo nodo
			if(p2.equals(start.getPoint()) || p2.equals(end.getPoint())){
				rami_2.add(ramo);
				continue;
			}
			
			// Il resto dei rami non ci interessano ai fini della correzione
		}
	
		// The merged node takes this point in place of both p1 and p2.
		Point middle =Geom.puntoMedio(p1, p2);
		ArrayList<Point> rd=null;
		/* Conduce una procedura nella quale i rami distorti sono uno solo */
		if (ramiDistorti.size()==1){
			/* Cancellazione del ramo distorto*/
			rd=ramiDistorti.get(0).getPuntiPoligonale();
			pa.rimuoviEdge(rd);
			/* Per i differenti rami adiacenti alle posizioni distorte sono sostituiti i nodi con il punto mediano */
			for(Edge e:rami_1){
				if (e.equals(rd))
					continue;
				// i punti sono solo in prima o in ultima posizione
				if(e.getvStart().equals(n1)){
					pa.rimuoviPunto(e.getPuntiPoligonale(), n1.getPoint());
					pa.addPunto(e.getPuntiPoligonale(), middle, 0);
					continue;
				}
				if(e.getvEnd().equals(n1)){
					pa.rimuoviPunto(e.getPuntiPoligonale(), n1.getPoint());
					pa.addPunto(e.getPuntiPoligonale(), middle, e.getPuntiPoligonale().size());
					continue;
				}				
			}
			for(Edge e:rami_2){
				if (e.equals(rd))
					continue;
				if(e.getvStart().equals(n2)){
					pa.rimuoviPunto(e.getPuntiPoligonale(), n2.getPoint());
					pa.addPunto(e.getPuntiPoligonale(), middle, 0);
					continue;
				}
				if(e.getvEnd().equals(n2)){
					pa.rimuoviPunto(e.getPuntiPoligonale(), n2.getPoint());
					pa.addPunto(e.getPuntiPoligonale(), middle, e.getPuntiPoligonale().size());
					continue;
				}				
			}
			return;
		}
	}
	
	/**
	 * Rimuove i rami molto piccoli che terminano in due endpoint e i rami
	 * con entrambi gli endpoint vicini ai margini della scacchiera
	 * @param MARGINE distanza dai margini entro cui un ramo e' considerato esterno
	 */
	public static void rimozioneEsterneIntersecanti(PoligonalApproximation pa, Zone grid, int MARGINE){
		
		int size = pa.getPoligonalApproximationPoints().size();
		// A drawing made of a single branch is always kept.
		if(size==1)
			return;
		
		// The list shrinks as branches are removed, so its size is read on every pass.
		for(int i=0;i<pa.getPoligonalApproximationPoints().size();i++){
			ArrayList<Point> edge= pa.getPoligonalApproximationPoints().get(i);
			Point a=edge.get(0);
			Point b=edge.get(edge.size()-1);
			
			int lenramox=Math.abs(a.x-b.x);
			int lenramoy=Math.abs(a.y-b.y);
			// A branch whose two ends coincide is a loop, and it is excluded from the short-branch
			// removal.
			boolean isnotaloop = !(lenramox==0 && lenramoy==0);
			// Vuoi cancellare rami molto piccoli
			//ramo non e' un loop e ha lunghezza ridotta
			if(isnotaloop && lenramox<=2 && lenramoy <=2){
				// Se è un rametto lo dobbiamo eliminare
				// perche possono diramare una linea da un EP
				if(edge.size()==2){
					// Removed only when it has exactly two points, both ends within 2 pixels on
					// each axis, and both ends are endpoints.
					if(pa.getEndPoints().contains(a) && pa.getEndPoints().contains(b)){
						pa.rimuoviEdge(edge);
						i--;
						continue;
					}
						
				}
	
					
			}

		//correzione distorsioni originate dal rumore a destra e a sinistra
		//Limiti zona da modificare
		int H=MARGINE;
		// Example: 100 rows with MARGINE 3 gives x <= 3 or x >= 96 as the border bands.
		int L=grid.getRighe()-MARGINE-1;			
			
			// The ends may lie in opposite bands. The branch is removed only if both ends are
			// endpoints.
			if((a.x<=H || a.x>=L) && (b.x<=H || b.x>=L)){
				if(pa.getEndPoints().contains(a) && pa.getEndPoints().contains(b)){
					pa.rimuoviEdge(edge);
					i--;
				}
			}

		}
		return;
	}


}
