package zalriNex;

import garvoZa.Branch;
import garvoZa.Grafo;
import garvoZa.Node;
import garvoZa.Zone;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import utility.Geom;
import utility.MyRuntimeException;

/**
 * Correction of the distortions of the ink graph: co-pairs of 3-branch points (b),
 * V-shaped end points, short branches and branches crossing the external borders.
 */
public class DistortionsCorrection implements Serializable {
	/**
	 * Id. for serializable
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Remove co-pair distortions between two 3-branch points joined by a branch of only 2 points,
	 * whose endpoints are at most 5 pixels apart on each axis.
	 * This function uses the correzioneX function.
	 * 
	 * @param pg Graph
	 * @param stampa boolean that decide if the printed string are important or not
	 */
	public static void rimuoviDistNonCorrette(Grafo pg, boolean stampa) {
		ArrayList<Branch> rami = pg.getListaRami();
		for (int i = 0; i < rami.size(); ++i) {
			Branch r = rami.get(i);
			if (r.size() == 2) {
				Point in = r.firstElement();
				Point f = r.lastElement();
				int dx = Math.abs(in.x - f.x);
				int dy = Math.abs(in.y - f.y);
				// Each axis is checked on its own, so endpoints 5 pixels apart on both x and y,
				// about 7 diagonally, still pass.
				if(dx<=5 && dy<=5) {//distance check
					Node inizio = Grafo.getNodofromPoint(in);
					Node fine = Grafo.getNodofromPoint(f);
					if(inizio.getCrossingNumber()==3 && fine.getCrossingNumber()==3) {//entrambi nodi b
						correzioneX(pg,inizio, fine,true);
					}
				}
			}
		}
	}
	
	/**
	 * Remove co-pair distortions between two 3-branch points joined by a branch of only 2 points,
	 * whose distance does not exceed the sum of their thicknesses.
	 * This function uses the correzioneX function.
	 * 
	 * @param pg Graph
	 */
	public static void rimuoviDistNonCorretteThinning(Grafo pg) {
		ArrayList<Branch> rami = pg.getListaRami();
		for (int i = 0; i < rami.size(); ++i) {
			Branch r = rami.get(i);// i-th branch
			if (r.size() == 2) {
				Point in = r.firstElement();// starting point of the branch
				Point f = r.lastElement();// final point of the branch
				int dx = Math.abs(in.x - f.x);
				int dy = Math.abs(in.y - f.y);

				Node inizio = Grafo.getNodofromPoint(in);
				Node fine = Grafo.getNodofromPoint(f);
				int max_d= inizio.getSpessore()+fine.getSpessore();
				// distance between points and thickness check
				int d= (int)Math.sqrt(Math.pow(dx,2)+Math.pow(dy,2));
				if (d<= max_d && inizio.getCrossingNumber() == 3 && fine.getCrossingNumber() == 3) {
					correzioneX(pg, inizio, fine,true);
				}
			}
		}
	}

	/**
	 * Remove V-shaped distortions: a 3-branch point with a single adjacent end point close to
	 * the other two branches. The end point branch is removed and the two remaining branches
	 * are merged into one.
	 * 
	 * @param pg Graph
	 * @param stampa boolean that decide if the printed string are important or not.
	 */
	public static void distorsioniV(Grafo pg, boolean stampa) {
		int indiceEP=-1;
		
		for(int i=0; i<Grafo.getNumNodi();i++) {
			Node nodo_BP = Grafo.getListaNodi().get(i);
			Point BP = nodo_BP.getPoint();
			if(nodo_BP.getCrossingNumber()==3) {
				//2. verifico che ci sia un solo EP adiacente
				ArrayList<Point> adiacente = pg.getAdiacente(nodo_BP);
				if(adiacente!=null) {
					indiceEP = verificaUnicoEP(pg, adiacente);
					//3. Se il nodo b trovato ha 1 unico EP adiacente, ok la verifica&confronto
					if(indiceEP!=-1) {//EP unico
						//angular check
						Point ep = adiacente.get(indiceEP);
						//separo i due punti rimanenti, a e b
						Point [] altriPunti = new Point[2];
						int cc=0;
						// ep occurs once among the three neighbours, so this fills exactly the two
						// slots of altriPunti.
						for(int k=0; k<3; k++) {
							if(adiacente.get(k).equals(ep)==false) {
								altriPunti[cc]= adiacente.get(k);
								cc++;
							}							
						}
						Point a = altriPunti[0];
						Point b = altriPunti[1];
						//3.a) distanze di BP dai segmenti che partono da ep e arrivano ad a e b
						float d1 = Geom.distanzaPuntoRetta(ep, a, BP);
						float d2 = Geom.distanzaPuntoRetta(ep, b, BP);
						
						float alfa1 = Geom.angoloMinoreTraDueRette(BP, ep, a);
						float alfa2 = Geom.angoloMinoreTraDueRette(BP, ep, b);
						
						float th_angoliSimili = 0.52f;
						//distanze inf al raggio e angoli diversi
						int labelBP = nodo_BP.getSpessore();
						
						//3.a.2) controllo sull'apertura dell'angolo tra a e b rispetto al centro BP
						float apertura = Geom.angoloMinoreTraDueSEMIRETTE(BP, a, b);
						float MAX_APERTURA = 2.26f;
						// When the two angles differ by less than th_angoliSimili, one distance
						// below thickness+1 is enough. Otherwise both distances must be below it.
						boolean condizione1 = (Math.abs(alfa1-alfa2)<th_angoliSimili && (d1<labelBP+1 || d2<labelBP+1)) ||
								(Math.abs(alfa1-alfa2)>=th_angoliSimili && (d1<labelBP+1 && d2<labelBP+1));
						if(apertura<MAX_APERTURA && condizione1) {		
							//remove branch from ep
							Node nodo_ep = Grafo.getNodofromPoint(ep);
							ArrayList<Branch> rami_ep = Grafo.getRamiConfluenti(nodo_ep);//1 ramo solo
							int ID_e= rami_ep.get(0).getID();
							pg.removeRamo(ID_e);
							pg.removeNodo(nodo_ep);
							// Steps the node index back for each removed node, here and after
							// removing nodo_BP, so the node that moves into the freed slot is not
							// skipped.
							i--;
							
	
							//branch merge
							ArrayList<Branch> rami_BP = Grafo.getRamiConfluenti(nodo_BP);//rami adiacenti al nodo bp 3b
							//c: a-BP; d: b-BP --> ID_c e ID_d
							
							int ID_c= rami_BP.get(0).getID();
							int ID_d= rami_BP.get(1).getID();
							Branch c= pg.getRamo(ID_c); 
							Branch d= pg.getRamo(ID_d); 
							// c is turned so that it ends with ep and d so that it starts with ep.
							// Appending d to c then passes through the shared ep in order from a's
							// side to b's side.
							if(c.firstElement().equals(BP)) {
								c.addinHead(ep);
								c= Grafo.inversioneRamo(c);
							}else c.addInTail(ep);
							
							if(d.firstElement().equals(BP)) {
								d.addinHead(ep);
							}else {
								d.addInTail(ep);
								d= Grafo.inversioneRamo(d);
							}
							//remove branches c and d
							pg.removeRamo(ID_c);
							pg.removeRamo(ID_d);
							//create new ramo c and d
							Branch new_ramo = new Branch();
							int dim= c.size()+d.size();
							int cont=0;
							Point point= new Point();
							//inserisco punti di c e di d in new_ramo
							for(int k=0; k<dim ; k++) {//scansiono ramo c e ramo d
								if(k<c.size()) {
									point = c.get(k);//c
								}else
									point = d.get(k-c.size());//d - c.size()
								
								// cont counts the consecutive duplicates that were skipped, so
								// k-cont always equals the current size of new_ramo. For example,
								// with c of 4 points and d of 3 points whose first point repeats
								// c's last, new_ramo gets 6 points.
								if(k==0) 
									new_ramo.addInPlace(k, point);
								else if(new_ramo.lastElement().equals(point)==false)//add new different points
									new_ramo.addInPlace(k-cont, point);
								else	cont++;
							}
								
							//remove node point
							pg.removeNodo(nodo_BP);
							i--;
							
							//insert new ramo c+d		
							pg.addRamo(new_ramo.getAllPoints(),ID_c);
						}
					}//controllo unico EP
				}
			}
		}
	}
	
	//indiceEP nel vettore con i 3 punti adiacenti al nodo 3b, se non trovo un solo EP allora ritorno -1
	private static int verificaUnicoEP(Grafo pg, ArrayList<Point> adiacente) {
		// 9 marks a neighbour that is not a node. It never equals 1, so such neighbours never
		// count as end points.
		int cn0=9, cn1=9, cn2=9;
		Node n1 = Grafo.getNodofromPoint(adiacente.get(0));
		Node n2 = Grafo.getNodofromPoint(adiacente.get(1));
		Node n3 = Grafo.getNodofromPoint(adiacente.get(2));
		if(pg.isNode(adiacente.get(0)))//null pointer
			cn0 = Grafo.getCrossingNumber(n1);
		if(pg.isNode(adiacente.get(1)))//null pointer
			cn1 = Grafo.getCrossingNumber(n2);
		if(pg.isNode(adiacente.get(2)))//null pointer
			cn2 = Grafo.getCrossingNumber(n3);
		//EP verified presence (least and only one)
		int indiceEP=-1;
		int cc = 0;//counter
		// Only exactly one neighbour with crossing number 1 yields its index. Zero, two or three
		// end points all give -1. Three entries in adiacente are required.
		if(cn0==1) {
			indiceEP=0;
			cc++;
		}
		if(cn1==1) {
			indiceEP=1;
			cc++;
		}
		if(cn2==1) {
			indiceEP=2;
			cc++;
		}
		if(cc==1) {//EP unique
			return indiceEP;
		}
		return -1;
	}
	
	
	/**
	*Correction of the distortions between two adjacent 3-branch points closer than
	*SOGLIA_DISTANZA times their maximum thickness
	*@param pg Grafo
	*@param SOGLIA_DISTANZA float soglia
	*@param stampa boolean that decide if the printed string are important or not.
	*/
	public static void distorsioni1X(Grafo pg, float SOGLIA_DISTANZA, boolean stampa) {
		ArrayList<ArrayList<Node>> listaCoppie = new ArrayList<ArrayList<Node>>();

 		//1) considero la lista dei BP non distorti 3
		Vector<Node> notUnfoldedNode = pg.getNotUnfoldedNodes(3);

		for(int i=0; i<notUnfoldedNode.size(); i++) {
			Node n1 = notUnfoldedNode.get(i);
			Node n2 = null;
			int count=0;
			//se adiacente ad un solo nodo 3
			ArrayList<Point> adiacenti = pg.getAdiacente(n1);
			int numAdiacenti = adiacenti.size();
			for(int j=0; j<numAdiacenti; j++) {
				Point p = adiacenti.get(j);
				//cerco tutti i suoi BP adiacenti
				if(pg.isNode(p)){
				Node n = Grafo.getNodofromPoint(p);
				if(Grafo.getCrossingNumber(n)==3)  {
					count++;
					n2 = n;	
					}
				}
			}
			//2) verifico la presenza di un solo BP3 adiacente 
			if(count==1 ) {
				int maxLabel = Math.max(n1.getSpessore(), n2.getSpessore());
				// Strict bound. For example, SOGLIA_DISTANZA 1.5 with thicknesses 3 and 4 accepts
				// distances below 6.
				if(Geom.distanza(n1.getPoint(), n2.getPoint())<SOGLIA_DISTANZA*maxLabel) {
					ArrayList<Node> coppia = new ArrayList<Node>();
					coppia.add(n1);
					coppia.add(n2);
					// The partner is taken out of the candidates so that the same pair is not
					// collected again when the scan reaches n2.
					notUnfoldedNode.remove(n2);
					listaCoppie.add(coppia);
				}
			}
		}
		ArrayList<ArrayList<Node>> listaDistorsioni = allineamenti(listaCoppie, pg);
		
		int numCoppie = listaDistorsioni.size();
		for(int i=0; i<numCoppie; i++) {
			ArrayList<Node> c = listaDistorsioni.get(i);
			Node n1 = c.get(0);
			Node n2 = c.get(1);
			correzioneX(pg, n1, n2, stampa);
		}

	}

	/**
	*Correction of the distortions between pairs of adjacent 3-branch points
	*@param pg Grafo
	*@param stampa boolean that decide if the printed string are important or not.
	*/
	public static void distorsioni2X(Grafo pg, boolean stampa) {
		ArrayList<ArrayList<Node>> listaCoppie= new ArrayList<ArrayList<Node>>();
		//1) considero la lista dei BP non distorti di cn 3
		Vector<Node> notUnfoldedNode = pg.getNotUnfoldedNodes(3);//b3

		for(int i=0; i<notUnfoldedNode.size(); i++) {
			Node n1 = notUnfoldedNode.get(i);
			Node n2 = null;
			//se adiacente ad un solo nodo 3
			int count=0;
			ArrayList<Point> adiacenti = pg.getAdiacente(n1);
			int numAdiacenti = adiacenti.size();
			for(int j=0; j<numAdiacenti; j++) {
				Point p = adiacenti.get(j);
				//cerco tutti i suoi BP adiacenti
				if(pg.isNode(p)){
					Node n = Grafo.getNodofromPoint(p);
					if(Grafo.getCrossingNumber(n)==3)
					{
						count++;
						n2 = n;	
					}
				}
			}
			//se c'è un solo BP3 adiacente, non ancora in coppia con un altro
			if(count==1 && notUnfoldedNode.contains(n2)) {
				ArrayList<Node> coppia = new ArrayList<Node>();
				coppia.add(n1);
				coppia.add(n2);
				// Both nodes leave the list. Since n1 sat at index i, the step back makes the next
				// node, now at i, the one examined; a partner before n1 takes one more step.
				if(notUnfoldedNode.indexOf(n2) < i)
					i--;
				notUnfoldedNode.remove(n1);
				notUnfoldedNode.remove(n2);
				listaCoppie.add(coppia);
				i--;
			}
		}
		ArrayList<ArrayList<Node>> listaDistorsioni = allineamenti(listaCoppie, pg);
			
		int numDistorsioni = listaDistorsioni.size();
		for(int i=0; i<numDistorsioni; i++) {
			ArrayList<Node> c = listaDistorsioni.get(i);
			Node n1 = c.get(0);
			Node n2 = c.get(1);
			correzioneX(pg, n1, n2, stampa);
		}
	}

	//private function that finds a real co-pair with a check on the angles
	private static ArrayList<ArrayList<Node>> allineamenti(ArrayList<ArrayList<Node>> listaCoppieEffettive, Grafo pg) {
		ArrayList<ArrayList<Node>> listaDistorsioni = new ArrayList<ArrayList<Node>>();

		//per ogni coppia di nodi
		int numCoppie = listaCoppieEffettive.size();
		for(int i=0; i<numCoppie; i++) {
			ArrayList<Node> c = listaCoppieEffettive.get(i);
			Node n1 = c.get(0);
			Node n2 = c.get(1);
			Point pn1 = n1.getPoint();
			Point pn2 = n2.getPoint();
			int deltaRiga = Math.abs(pn1.x - pn2.x);
			// co-punti con la stessa x vengono scartati
			if(deltaRiga!=0) {
				//controllo sugli angoli tra i segmenti uscenti dai 2 punti e il segmento che li unisce
				ArrayList<Point> adiacenti_n1 = pg.getAdiacente(n1);
				Point pa1 = getPA(adiacenti_n1, pn2);
				Point pb1 = getPB(adiacenti_n1, pn2);		
				float beta1 = Geom.angoloMinoreTraDueSEMIRETTE(pn1, pa1, pn2);
				float gamma1 = Geom.angoloMinoreTraDueSEMIRETTE(pn1, pb1, pn2);
				
				ArrayList<Point> adiacenti_n2 = pg.getAdiacente(n2);
				Point pa2 = getPA(adiacenti_n2, pn1);
				Point pb2 = getPB(adiacenti_n2, pn1);
				float beta2 = Geom.angoloMinoreTraDueSEMIRETTE(pn2, pa2, pn1);
				
				float gamma2 = Geom.angoloMinoreTraDueSEMIRETTE(pn2, pb2, pn1);
				float TH = 1.74f;
				
				// All four outgoing branches must open wider than TH from the segment joining the
				// pair. If one branch is too close, the pair is not corrected.
				if(beta1>TH && gamma1>TH && beta2>TH && gamma2>TH) {
					listaDistorsioni.add(c);
				}
			}
		}
		return listaDistorsioni;
	}
	
	/**
	 * 
	 * @param vp vettore con i 3 punti adiacenti in cui uno è il parametro
	 * @param escluso il punto adiacente ad un xp utile per individuare i due restanti
	 */
	//intero vettore e punto escluso, torniamo i 2 adiacenti rimanenti
	private static Point getPA(ArrayList<Point> vp, Point escluso) {//separa il ritorno dei due punti rimanenti
		// vp must hold three points with escluso among them. getPA picks from indices 0 and 1 and
		// getPB from indices 2 and 1, so the two results are always the two remaining points.
		Point pa;
		//separo i due punti rimanenti, da e db
		if(vp.get(0).equals(escluso)) pa=vp.get(1);//0 escluso
		else pa = vp.get(0);//almeno 0
		return pa;
	}
	private static Point getPB(ArrayList<Point> vp, Point escluso) {
		Point pb;
		if(vp.get(2).equals(escluso)) pb=vp.get(1);//2 escluso tra 2,1,0
		else pb = vp.get(2);
		return pb;
	}

	/**
	 * Correct a distortion replacing the two nodes with a single node in their middle point
	 * and removing the branch that joins them
	 * @param pg Graph
     * @param n1 first node of the pair
     * @param n2 second node of the pair
	 * @param stampa boolean that decide if the printed string are important or not.
	 */
	public static void correzioneX(Grafo pg, Node n1, Node n2, boolean stampa) {
		ArrayList<Point> adiacenti_1 = pg.getAdiacente(n1);
		ArrayList<Point> adiacenti_2 = pg.getAdiacente(n2);
		int size_1 = adiacenti_1.size();
		int size_2 = adiacenti_2.size();

		// A neighbour count of exactly 4 on either node throws the BP4 error. Any other count not
		// below 4 throws the generic error.
		if( size_1 != 4 && size_2 != 4) {
			if( size_1 < 4 && size_2 < 4) {

				// Branch lists are read before the old nodes are removed, because they are still
				// needed afterwards to attach the branches to the middle point.
				ArrayList<Branch> rami_1 = Grafo.getRamiConfluenti(n1);
				ArrayList<Branch> rami_2 = Grafo.getRamiConfluenti(n2);
				Point middle = Geom.puntoMedio(n1.getPoint(), n2.getPoint());
				// Integer average: thicknesses 3 and 4 give 3.
				int tichnessMedia= (n1.getSpessore()+n2.getSpessore())/2;
				
				// The joining branch disappears, so the two 3-branch points leave 2+2 branches on
				// the new node, hence crossing number 4.
				Node middleNode = new Node(middle,4, false,tichnessMedia);
				pg.addNodo(middleNode);

				//ottengo i rami distorti di collegamento
				ArrayList<Branch> ramiDistorti = Grafo.getRamo(n1, n2);
				Branch ramoDistorto = new Branch();
				if(ramiDistorti.isEmpty()) return;

				if(ramiDistorti.size()!=1) {
					// Among several joining branches, the last one with fewer than 3 points is
					// chosen.
					int len=3;//lunghezza massima esclusa
					for(int i=0; i<ramiDistorti.size(); i++) {
						if(ramiDistorti.get(i).size()<len) {
							ramoDistorto = ramiDistorti.get(i);
						}
					}
				}else ramoDistorto = ramiDistorti.get(0);
				int IDramoDistorto=ramoDistorto.getID();
				pg.removeRamo(ramoDistorto);

				//rimozione nodi vecchi
				pg.removeNodo(n1);
				pg.removeNodo(n2);

				for(int i=0; i<rami_1.size(); i++) {//pendenti
					int ID = rami_1.get(i).getID();
					Branch b = rami_1.get(i);
					if(ID!=IDramoDistorto) {
						// A branch whose ends coincide leaves and returns to the same node, so
						// middle is added at both ends.
						if(b.firstElement().equals(b.lastElement())) {
							b.addinHead(middle);//prima del primo elemento
							b.addInTail(middle);//ultimo elemento
						}
						else if( b.firstElement().equals(n1.getPoint())) b.addinHead(middle);//prima il punto vicino al nodo
						else b.addInTail(middle);
					}
				}
				for(int i=0; i<rami_2.size(); i++) {//secondo nodo
					int ID = rami_2.get(i).getID();
					Branch b = rami_2.get(i);
					if(ID!=IDramoDistorto) {
						if(b.firstElement().equals(b.lastElement())) {
							b.addinHead(middle);//prima del primo elemento
							b.addInTail(middle);//ultimo elemento
						}
						else if( b.firstElement().equals(n2.getPoint())) b.addinHead(middle);
						else b.addInTail(middle);
					}
				}
			}
			else throw new MyRuntimeException("distorsionX");
		}
		else throw new  MyRuntimeException("distorsionX: non e' possibile correggere la distorsione, perche' il nodo ha un BP4");
	}

	/**
	 * RIMOZIONE ESTERNE
	 * Remove the branches between two end points that are at most 2 pixels apart with only 2 points,
	 * and the branches whose two end points both lie within the margin of the grid rows.
	 * @param pg Graph
	 * @param grid grid of the image
	 * @param MARGINE margin that take care of the width of the external frame
	 */
	public static void rimozioneEsterneIntersecanti(Grafo pg, Zone grid, int MARGINE) {
		int lenramox, lenramoy;
		ArrayList<Branch> rami = pg.getListaRami();
		// A graph with a single branch is left unchanged.
		if (rami.size() == 1) return;
		for (int i = 0; i < rami.size(); ++i) {
			Branch ramo = rami.get(i);
			Point a = ramo.firstElement();
			Point b = ramo.lastElement();
			if(pg.isNode(a) && pg.isNode(b)) {
				lenramox= Math.abs(a.x-b.x);
				lenramoy=Math.abs(a.y-b.y);
				// A branch whose endpoints coincide is a loop and is not removed as a short
				// segment.
				boolean isnotaloop = (lenramox!=0 || lenramoy!=0);
				if(isnotaloop && lenramox<=2 && lenramoy<=2 && ramo.size()==2//dX e dY al max 2 pixel
						&& Grafo.getNodofromPoint(a).isEndPoint() && Grafo.getNodofromPoint(b).isEndPoint()) {
					pg.removeRamo(ramo);
					i--;
					pg.removeNodo(Grafo.getNodofromPoint(a));
					pg.removeNodo(Grafo.getNodofromPoint(b));
				}
				// The margin is tested on x against the row count. For example, 100 rows and
				// MARGINE 5 keep only branches with an endpoint at 5 < x < 94.
				int H = MARGINE;
				int L = grid.getRighe()-MARGINE -1;
				if((a.x<=H || a.x>=L) && (b.x<=H || b.x>=L))
				{
					if(Grafo.getNodofromPoint(a).isEndPoint() && Grafo.getNodofromPoint(b).isEndPoint()) {//condizione di intersezioni con bordi
						pg.removeRamo(ramo);
						i--;
						pg.removeNodo(Grafo.getNodofromPoint(a));
						pg.removeNodo(Grafo.getNodofromPoint(b));
					}
				}

			}
		}

	}

	/**
	 * RIMOZIONE RAMI CORTI
	 * 
	 * @param pg Grafo
	 */
	public static void RemoveShortBranches(Grafo pg) {
		ArrayList<Branch> rami = pg.getListaRami();		
		for(int i=0; i<rami.size(); i++) {
			Branch ramo=rami.get(i);
			ArrayList<Point> vec = ramo.getAllPoints();
			// Length is counted on the points returned by interpLin, not on the stored points.
			vec = PoligonalGenerator.interpLin(vec);
			int lengthBranch=vec.size();
			if(lengthBranch<=4) {
				Point a = ramo.firstElement();
				Point b = ramo.lastElement();
				Node Na=Grafo.getNodofromPoint(a);
				Node Nb=Grafo.getNodofromPoint(b);
				// Two end points: the whole isolated segment and both nodes go.
				if(Na.isEndPoint() && Nb.isEndPoint()) {
					pg.removeRamo(ramo);
					i--;
					pg.removeNodo(Na);
					pg.removeNodo(Nb);
				}
				// Branch point and end point: the spur is cut and the branch point loses one
				// crossing.
				if(Na.isBranchPoint() && Nb.isEndPoint()) {
					pg.removeRamo(ramo);
					i--;
					pg.removeNodo(Nb);
					pg.decrementaCN(a);
										
				}
				if(Nb.isBranchPoint() && Na.isEndPoint()) {
					pg.removeRamo(ramo);
					i--;
					pg.removeNodo(Na);
					pg.decrementaCN(b);
					
				}
				// Two 3-branch points are merged through correzioneX instead of having the branch
				// deleted.
				if(Na.isBranchPoint() && Nb.isBranchPoint()) {//controllo se sono due 3b
					if(Na.getCrossingNumber()==3 && Nb.getCrossingNumber()==3) {
						correzioneX(pg,Na,Nb,false);
					}
				}
				
			}
			
		}
	}

}
