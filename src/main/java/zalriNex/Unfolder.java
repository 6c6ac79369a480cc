package zalriNex;

import garvoZa.Branch;
import garvoZa.Grafo;
import garvoZa.Node;
import garvoZa.Parametri_Unfolder;
import garvoZa.PoligonalApproximation;
import garvoZa.Ramo;
import garvoZa.SegmentedInk;
import garvoZa.UnfoldedInk;
import garvoZa.Zone;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.jgrapht.GraphPath;
import org.jgrapht.alg.BlockCutpointGraph;
import org.jgrapht.alg.ConnectivityInspector;
import org.jgrapht.alg.KShortestPaths;
import org.jgrapht.graph.ListenableUndirectedGraph;
import org.jgrapht.graph.Pseudograph;

import utility.Geom;

/**
 * All members are static except getNumBridge and setNumBridge, which read and write the same
 * static num_bridge, so every instance sees one shared value.
 */
public class Unfolder {

	/**
	 * Bridge estimate, overwritten at the end of each stimaNumCaratteri call from its counts
	 * num_cp and num_l; it is 2 when no cutpoint contributes.
	 */
	private static int num_bridge = 0;

	/**
	 * History of the attempts in call order. minimoErrori chooses from it, and the re-pairing
	 * loops read the Chinese branches of its first entries to avoid old partners.
	 */
	private static ArrayList<Parametri_Unfolder> all_parameters = new ArrayList<Parametri_Unfolder>();

	/**
	 * Attempt counter. Zero selects the first-attempt paths in genUnfoldedInk, correctGraph and
	 * addPenUp. genUnfoldedInk adds one per call, and correctGraph also adds one or overwrites it,
	 * so after the first call it is usually 2, or 11 when there are no odd nodes.
	 */
	private static int num_volte = 0;

	/**
	 * Static holders reached through the accessors at the end of the class; locals with the same
	 * names in the methods above shadow them and do not touch these.
	 */
	private static int num_rami;
	private static int num_nodi_dispari;
	private static ArrayList<Branch> bridge;
	private static SegmentedInk segmentedInk;
	private static ArrayList<ArrayList<Node>> nodi;
	private static Parametri_Unfolder p_u_m;


	/**
	 * Puts the next genUnfoldedInk call back on the first-attempt path, which rebuilds the graph.
	 * num_rami, num_nodi_dispari, bridge, segmentedInk, nodi and p_u_m keep their values.
	 */
	public static void dispose(){
		setNum_bridge(0);
		setAll_parameters(new ArrayList<Parametri_Unfolder>());
		setNum_volte(0);

	}


	/**
	 * Runs one attempt and wraps its traces in an UnfoldedInk. The first call builds and corrects
	 * the graph from pa and sk_label. Later calls ignore pa and sk_label and start from the best
	 * stored attempt: with end false they recompute the ordering, and with end true they reuse the
	 * best attempt's three traces. In both cases the new parameters go into all_parameters before
	 * the traces are interpolated.
	 */
	public static UnfoldedInk genUnfoldedInk(PoligonalApproximation pa, int sk_label[][], Zone grid, boolean end) {	

		UnfoldedInk ui = new UnfoldedInk();
		ArrayList<Point> unfoldedtrace = new ArrayList<>();
		ArrayList<ArrayList<Point>>  puntiSbrogliatiPoligonale = new ArrayList<>();
		ArrayList<ArrayList<Point>>  puntiSbrogliatiPoligonaleNoPenUp = new ArrayList<>();
		ArrayList<ArrayList<Point>>  puntiSbrogliatiPoligonaleNoPenUpNoRetr = new ArrayList<>();
		int[] CZ = new int[ 2 ];
		CZ[ 0 ]  = grid.getTopCenter();
		CZ[ 1 ]  = grid.getBottomCenter();
		boolean acc = true;

		if(num_volte == 0) {
			Grafo pg = new Grafo(pa,sk_label);
			try {
				// A failure during distortion correction is printed, and the attempt goes on with
				// the graph as it then stands.
				correctDistorsions(pg, true, grid);
			}
			catch(Exception e) {
				e.printStackTrace();
			}

			Parametri_Unfolder p_u = new Parametri_Unfolder(pg);
			// correctGraph returns the main trace; the two pen-up-free variants are read back from
			// p_u below.
			unfoldedtrace = correctGraph(acc,p_u, grid);
			
			all_parameters.add(p_u);
			puntiSbrogliatiPoligonale.add(unfoldedtrace);
			// Each trace is wrapped as the only entry of a list, because the PoligonalGenerator
			// interpolators take and return lists of point lists; the two pen-up-free variants
			// also receive p_u.
			puntiSbrogliatiPoligonale = PoligonalGenerator.interpolazioneLineare(puntiSbrogliatiPoligonale);
			puntiSbrogliatiPoligonaleNoPenUp.add(p_u.getSbrogliaturaNOPenUP());
			puntiSbrogliatiPoligonaleNoPenUp = PoligonalGenerator.interpolazioneLineareNoPenUp(puntiSbrogliatiPoligonaleNoPenUp, p_u);
			puntiSbrogliatiPoligonaleNoPenUpNoRetr.add(p_u.getSbrogliaturaNOPenUpnoRetracing());
			puntiSbrogliatiPoligonaleNoPenUpNoRetr = PoligonalGenerator.interpolazioneLineareNoPenUpNoRetr(puntiSbrogliatiPoligonaleNoPenUpNoRetr, p_u);

			ui = new UnfoldedInk(pg, unfoldedtrace, p_u, puntiSbrogliatiPoligonale);
			ui.setUnfoldedtraceNoPenUP(puntiSbrogliatiPoligonaleNoPenUp);
			ui.setUnfoldedtraceNoPenUpNoRetracing(puntiSbrogliatiPoligonaleNoPenUpNoRetr);


		}

		else {
			// The new parameters are built from the attempt with the lowest score, which is what
			// minimoErrori returns, so each later attempt refines the best one so far rather than
			// the latest one.
			Parametri_Unfolder p_u = new Parametri_Unfolder(minimoErrori(all_parameters));
			if(!end) {
				unfoldedtrace = correctGraph(acc,p_u, grid);}
			else {  
				// On the final call the three traces are copied from the best attempt instead of
				// being recomputed, so the result is the best trace seen rather than the most
				// recent one.
				p_u.setSbrogliatura(minimoErrori(all_parameters).getSbrogliatura());
				p_u.setSbrogliaturaNOPenUP(minimoErrori(all_parameters).getSbrogliaturaNOPenUP());
				p_u.setSbrogliaturaNOPenUpnoRetracing(minimoErrori(all_parameters).getSbrogliaturaNOPenUpnoRetracing());
				unfoldedtrace = p_u.getSbrogliatura();
			}


			all_parameters.add(p_u);
			puntiSbrogliatiPoligonale.add(unfoldedtrace);
			puntiSbrogliatiPoligonale = PoligonalGenerator.interpolazioneLineare(puntiSbrogliatiPoligonale);
			puntiSbrogliatiPoligonaleNoPenUp.add(p_u.getSbrogliaturaNOPenUP());
			puntiSbrogliatiPoligonaleNoPenUp = PoligonalGenerator.interpolazioneLineareNoPenUp(puntiSbrogliatiPoligonaleNoPenUp, p_u);
			puntiSbrogliatiPoligonaleNoPenUpNoRetr.add(p_u.getSbrogliaturaNOPenUpnoRetracing());
			puntiSbrogliatiPoligonaleNoPenUpNoRetr = PoligonalGenerator.interpolazioneLineareNoPenUpNoRetr(puntiSbrogliatiPoligonaleNoPenUpNoRetr, p_u);

			ui = new UnfoldedInk(p_u.getGrafo(), unfoldedtrace, p_u, puntiSbrogliatiPoligonale);
			ui.setUnfoldedtraceNoPenUP(puntiSbrogliatiPoligonaleNoPenUp);
			ui.setUnfoldedtraceNoPenUpNoRetracing(puntiSbrogliatiPoligonaleNoPenUpNoRetr);
		}

		// Counts this call. correctGraph may already have raised the counter, so it can grow by
		// two per call.
		num_volte++;
	
		return ui;
	}

	/**
	 * Follows the same decision order as correctGraph, with these differences: the stopping cases
	 * set num_volte to 20 instead of adding one; a graph with a single branch or with no odd nodes
	 * returns the points of its first branch; and re-pairing builds new Chinese branches from all
	 * the odd nodes that are neither start nor end and writes them into the last rami_fittizi
	 * slots of the branch list.
	 */
	public static ArrayList<Point> correctGraph_old(boolean acc, Parametri_Unfolder p_u, Zone grid){

		Vector<Branch> listaLineeOrdinate = new Vector<Branch>();
		
		// lista delle componenti del grafo
		ArrayList<Branch> listaLinee = p_u.getGrafo().getListaRami();
		int num_rami = listaLinee.size();
		
		ArrayList<Node> listaNodiOrdinati = p_u.getGrafo().ordinaNodi();
		
		 // lista nodi dispari
		
		ArrayList<Node> listaNodidispari = p_u.getGrafo().getNodiDispari();
	
		ArrayList<Node> listaNodidispariOrdinati = p_u.getGrafo().ordinaNodiDispari();
		int num_nodi_dispari = listaNodidispari.size();
		// Only the odd nodes other than start and end need extra branches, two per branch: 6 odd
		// nodes give (6-2)/2 = 2, and 2 odd nodes give 0.
		int rami_fittizi = (num_nodi_dispari-2)/2;

		ArrayList<Node> ief = new ArrayList<Node>();
		
		ArrayList<Branch> rami_cinesi = new ArrayList<Branch>();
		ArrayList<Branch> bridge;
	
		
		if(num_volte > 0) {
			p_u.setErroreRetracing(minimoErrori(all_parameters).getErrorRetracing());
			if(p_u.getErrorRetracing().size() > 0) {
				p_u.setRamiCinesi(minimoErrori(all_parameters).getRamiCinesi());
				if(p_u.getPunti_errati().size() ==0 && !p_u.isErr_inizio() && !p_u.isErr_fine())
					p_u.setAccoppiamento(false);
				Set<Point> cp = stimaNumCaratteri(p_u);
				listaLineeOrdinate = fleury_new(p_u,false,grid, cp );
				p_u.setSbrogliatura(listaLineeOrdinate);
				return p_u.getSbrogliatura();
				
			}
			if(p_u.getPunti_errati().size() == 0 && !p_u.isAccoppiamento() && !p_u.isErr_inizio() && !p_u.isErr_fine()) {
				// Each stopping case here sets the counter to 20 and adopts the best attempt.
				num_volte =20;
				p_u.setRamiCinesi(minimoErrori(all_parameters).getRamiCinesi());
				p_u.setSbrogliatura(minimoErrori(all_parameters).getSbrogliatura());
				p_u.setSbrogliaturaNOPenUP(minimoErrori(all_parameters).getSbrogliaturaNOPenUP());
				return p_u.getSbrogliatura();
			}
			if(all_parameters.size() >= 2 && 
					all_parameters.get(all_parameters.size()-1).getSbrogliatura().equals(minimoErrori(all_parameters).getSbrogliatura()) && 
					all_parameters.get(all_parameters.size()-2).getSbrogliatura().equals(minimoErrori(all_parameters).getSbrogliatura())){ 

				num_volte =20;
				p_u.setRamiCinesi(minimoErrori(all_parameters).getRamiCinesi());
				p_u.setSbrogliatura(minimoErrori(all_parameters).getSbrogliatura());
				p_u.setSbrogliaturaNOPenUP(minimoErrori(all_parameters).getSbrogliaturaNOPenUP());
				return p_u.getSbrogliatura();
			}
		}

		// Only a graph with several branches and some odd nodes gets reordered; otherwise the
		// points of the first branch are the whole result.
		if (listaLinee.size()!=1 && num_nodi_dispari!=0){

			if(num_nodi_dispari == 2){
				
				ief = p_u.getGrafo().trovaInizioeFine(listaNodidispariOrdinati, num_volte); 
				Node inizio = ief.get(0);
				Node fine = ief.get(ief.size()-1);
				p_u.setInizio(inizio);
				p_u.setFine(fine);
				p_u.setAccoppiamento(false);
				Set<Point> cp = stimaNumCaratteri(p_u);
				if(num_volte == 0)
					listaLineeOrdinate = fleury_new(p_u,false,grid, cp);
				else {
					listaLineeOrdinate = fleury_new(p_u,true,grid, cp);
					num_volte = 20;
				}

				p_u.setSbrogliatura(listaLineeOrdinate);

				return p_u.getSbrogliatura();

			}

			else {// più di 2 nodi dispari

				if(num_volte == 0){

					ief = p_u.getGrafo().trovaInizioeFine(listaNodidispariOrdinati, num_volte);
					Node inizio = ief.get(0);
					Node fine = ief.get(ief.size()-1);
					p_u.setInizio(inizio);
					p_u.setFine(fine);

					ArrayList<Node> dispari = new ArrayList<Node>();
					for(int i = 0;  i< num_nodi_dispari; i++) {
						Node n = listaNodidispariOrdinati.get(i);
						Point p = n.getPoint();
						if(!p.equals(inizio.getPoint()) && !p.equals(fine.getPoint())) {
							dispari.add(n);
						}
					}
					Set<Point> cp = stimaNumCaratteri(p_u);
					p_u.getGrafo().individuaBridge(p_u.getInizio().getPoint(), p_u.getFine().getPoint());
					bridge = p_u.getGrafo().getBridges();

					for(int j=0; j<rami_fittizi;j++) {

						Node node = dispari.get(0);
						ArrayList<Point> ramo = Grafo.accoppiaNodiDispari(node, dispari, bridge);
						Branch r1 = new Branch(ramo,p_u.getGrafo().getMaxIDBranch()+j+1);
					

						boolean isPenUp = Grafo.isaPenUp(r1);
						boolean isRetracing = Grafo.isaRetracing(r1);
						r1.setPenUP(isPenUp);
						r1.setRetracing(isRetracing);
						r1.setCinese(true);
						rami_cinesi.add(j,r1);
						listaLinee.add(r1);
					}

					p_u.setRamiCinesi(rami_cinesi);
					p_u.getGrafo().calcolaIndiciCentrality(listaNodiOrdinati);

					listaLineeOrdinate = fleury_new(p_u,false,grid, cp);
					p_u.setSbrogliatura(listaLineeOrdinate);

					return p_u.getSbrogliatura();

				}
				else{
					
					boolean tutto_ok = (!p_u.isAccoppiamento() && !p_u.isErr_inizio() && !p_u.isErr_fine());

					if(!tutto_ok && num_volte != rami_fittizi){

						if(num_volte > rami_fittizi) {
							Parametri_Unfolder p_u_f = minimoErrori(all_parameters);
							p_u_f.setAccoppiamento(false);
							p_u.setSbrogliatura(minimoErrori(all_parameters).getSbrogliatura());
							p_u.setRamiCinesi(minimoErrori(all_parameters).getRamiCinesi());
							num_volte = 20;
							return p_u_f.getSbrogliatura();
						}


						ief = new ArrayList<Node>();
						if(p_u.isErr_inizio()) {
							listaNodidispariOrdinati.remove(p_u.getInizio());
							ief = p_u.getGrafo().trovaInizioeFine(listaNodidispariOrdinati, num_volte);
							listaNodidispariOrdinati.add(0, p_u.getInizio());
							Node inizio = ief.get(0);
							p_u.setInizio(inizio);
						}

						if(p_u.isErr_fine()) {
							listaNodidispariOrdinati.remove(p_u.getFine());
							ief = p_u.getGrafo().trovaInizioeFine(listaNodidispariOrdinati, num_volte);
							listaNodidispariOrdinati.add(p_u.getFine());
							Node fine = ief.get(ief.size()-1);
							p_u.setFine(fine);
						}


						if(p_u.isAccoppiamento() && (num_volte < rami_fittizi)){

							acc = false;
							ArrayList<Node> dispari = new ArrayList<Node>();
							for(int i = 0;  i< num_nodi_dispari; i++) {
								Node n = listaNodidispariOrdinati.get(i);
								Point p = n.getPoint();
								if(!p.equals(p_u.getInizio().getPoint()) && !p.equals(p_u.getFine().getPoint())) {
									dispari.add(n);
								}
							}

							ArrayList<Node> aggiunti= new ArrayList<Node>();
							for(int j=0; j<rami_fittizi;j++) {
								int dim = all_parameters.size();
								Node node = dispari.get(0);
								// The first pair starts from the first point of the first Chinese
								// branch of the first stored attempt, unless that point's node is
								// the current start.
								if(j==0)
									node = Grafo.getNodofromPoint(all_parameters.get(0).getRamiCinesi().get(0).firstElement());
								if(node.equals(p_u.getInizio()))
									node = dispari.get(0);
								ArrayList<Node> old = new ArrayList<Node>();
								for(int k = 0; k<dim &&(k<=rami_fittizi-1);k++) {
									Parametri_Unfolder copia = all_parameters.get(k);
									for(int l=0; l<copia.getRamiCinesi().size();l++) {
										Branch r_c = copia.getRamiCinesi().get(l);
										Node f = Grafo.getNodofromPoint(r_c.lastElement());
										Node f1 = Grafo.getNodofromPoint(r_c.firstElement());
										if(r_c.firstElement().equals(node.getPoint()) && dispari.contains(f)) {
											old.add(f);
											dispari.remove(f);
											break;
										}
										if(r_c.lastElement().equals(node.getPoint()) && dispari.contains(f1)) {
											old.add(f1);
											dispari.remove(f1);
											break;
										}
									}
								}

								ArrayList<Point> ramo = new ArrayList<Point>();	
								ramo.add(node.getPoint());
								dispari.remove(node);
								aggiunti.add(node);
								if(dispari.isEmpty())
									ramo.add(old.get(0).getPoint());
								for(int a=0;a<dispari.size();a++) {
									if(dispari.get(a).equals(node))
										continue;
									ramo.add(dispari.get(a).getPoint());
									Node n = dispari.get(a);
									dispari.remove(n);
									aggiunti.add(n);
									break ;
								}

								Branch r1 = new Branch(ramo,p_u.getGrafo().getMaxIDBranch()+j+1);
								boolean isPenUp = Grafo.isaPenUp(r1);
								boolean isRetracing = Grafo.isaRetracing(r1);
								r1.setPenUP(isPenUp);
								r1.setRetracing(isRetracing);
								r1.setCinese(true);
								rami_cinesi.add(j,r1);
								for(int i=0; i<old.size();i++) {
									if(ramo.size() != 2)
										ramo.add(old.get(i).getPoint());
									if(!old.get(i).getPoint().equals(ramo.get(0)) && !old.get(i).getPoint().equals(ramo.get(1)) && !aggiunti.contains(old.get(i)))
										dispari.add(old.get(i));

								}

								// Overwrites the slot that the j-th Chinese branch took when the
								// first attempt appended it: with 12 entries and 2 extras, these
								// are slots 10 and 11.
								listaLinee.set(num_rami-rami_fittizi+j, r1);

							}

							p_u.setRamiCinesi(rami_cinesi);
						}

						if(p_u.getRamiCinesi().isEmpty())
							p_u.setRamiCinesi(minimoErrori(all_parameters).getRamiCinesi());
						Set<Point> cp = stimaNumCaratteri(p_u);
						listaLineeOrdinate = fleury_new(p_u,false,grid, cp);
						p_u.setSbrogliatura(listaLineeOrdinate);
						return p_u.getSbrogliatura();

					}
					else {

						p_u.setRamiCinesi(minimoErrori(all_parameters).getRamiCinesi());
						acc = false;
						p_u.setAccoppiamento(false);

						for(int j=0; j<p_u.getRamiCinesi().size();j++) {

							Branch b = p_u.getRamiCinesi().get(j).clone();
							listaLinee.set(num_rami-rami_fittizi+j, b);
						}

						Set<Point> cp = stimaNumCaratteri(p_u);
						listaLineeOrdinate = fleury_new(p_u,true,grid, cp);
						p_u.setSbrogliatura(listaLineeOrdinate);
						return p_u.getSbrogliatura();
					}

				} //num_volte


			} // num_nodi dispari > 2

		}
		else {
			p_u.setSbrogliatura(listaLinee.get(0).getAllPoints());
			return listaLinee.get(0).getAllPoints();
		}

	} // correctGraph_old 


	/**
	 * Chooses the start, the end and the extra branches for this attempt, then returns the ordered
	 * trace and stores it in p_u. Later attempts first check three cases that reuse the best
	 * attempt; after that the method branches on the number of odd nodes. Every return except the
	 * retracing-error one adds one to num_volte or overwrites it.
	 */
	public static ArrayList<Point> correctGraph(boolean acc, Parametri_Unfolder p_u, Zone grid){

		Vector<Branch> listaLineeOrdinate = new Vector<Branch>();

		// lista delle componenti del grafo
		ArrayList<Branch> listaLinee = p_u.getGrafo().getListaRami();
		int num_rami = listaLinee.size();

		ArrayList<Node> listaNodiOrdinati = p_u.getGrafo().ordinaNodi();

		// lista nodi dispari

		ArrayList<Node> listaNodidispari = p_u.getGrafo().getNodiDispari();

		ArrayList<Node> listaNodidispariOrdinati = p_u.getGrafo().ordinaNodiDispari();
		int num_nodi_dispari = listaNodidispari.size();
		// Extra branches needed to pair the odd nodes that are neither start nor end: 8 odd nodes
		// give (8-2)/2 = 3.
		int rami_fittizi = (num_nodi_dispari-2)/2;

		ArrayList<Node> ief = new ArrayList<Node>();

		ArrayList<Branch> rami_cinesi = new ArrayList<Branch>();
		ArrayList<Branch> bridge;


		// From the second attempt on, three cases reuse the best attempt before any odd-node logic
		// runs.
		if(num_volte > 0) {
			// The best attempt's retracing errors are copied in. If there are any, only the walk
			// is redone, with the best pairing, and accoppiamento is cleared when nothing else is
			// flagged.
			p_u.setErroreRetracing(minimoErrori(all_parameters).getErrorRetracing());
			if(p_u.getErrorRetracing().size() > 0) {
				p_u.setRamiCinesi(minimoErrori(all_parameters).getRamiCinesi());
				if(p_u.getPunti_errati().size() ==0 && !p_u.isErr_inizio() && !p_u.isErr_fine())
					p_u.setAccoppiamento(false);
				// This return leaves num_volte unchanged; only the increment in genUnfoldedInk
				// counts this attempt.
				Set<Point> cp = stimaNumCaratteri(p_u);
				listaLineeOrdinate = fleury_new(p_u,false,grid, cp );
				p_u.setSbrogliatura(listaLineeOrdinate);
				return p_u.getSbrogliatura();

			}
			// No wrong points and no flags means the best attempt needs no change, so its Chinese
			// branches and traces are taken over as they are.
			if(p_u.getPunti_errati().size() == 0 && !p_u.isAccoppiamento() && !p_u.isErr_inizio() && !p_u.isErr_fine()) {
				num_volte ++;
				p_u.setRamiCinesi(minimoErrori(all_parameters).getRamiCinesi());
				p_u.setSbrogliatura(minimoErrori(all_parameters).getSbrogliatura());
				p_u.setSbrogliaturaNOPenUP(minimoErrori(all_parameters).getSbrogliaturaNOPenUP());
				return p_u.getSbrogliatura();
			}
			// When the two latest attempts both produced the best trace, the best one is adopted
			// instead of trying again. This needs at least two stored attempts.
			if(all_parameters.size() >= 2 && 
					all_parameters.get(all_parameters.size()-1).getSbrogliatura().equals(minimoErrori(all_parameters).getSbrogliatura()) && 
					all_parameters.get(all_parameters.size()-2).getSbrogliatura().equals(minimoErrori(all_parameters).getSbrogliatura())){ 

				num_volte++;
				p_u.setRamiCinesi(minimoErrori(all_parameters).getRamiCinesi());
				p_u.setSbrogliatura(minimoErrori(all_parameters).getSbrogliatura());
				p_u.setSbrogliaturaNOPenUP(minimoErrori(all_parameters).getSbrogliaturaNOPenUP());
				return p_u.getSbrogliatura();
			}
		}
	
		// With no odd nodes, the branch points are joined in list order without calling
		// fleury_new, and num_volte is set to 10 instead of being incremented.
		if (num_nodi_dispari==0){
			ArrayList<Point> sbrogliatura = new ArrayList<Point>();
			for(int i = 0; i<listaLinee.size();i++)
				sbrogliatura.addAll(listaLinee.get(i).getAllPoints());
			p_u.setSbrogliatura(sbrogliatura);
			num_volte = 10;
			
			return sbrogliatura;
			
		}

	
		// Two odd nodes need no extra branch. The start and the end are the first and last entries
		// that trovaInizioeFine returns.
		if(num_nodi_dispari == 2){

			ief = p_u.getGrafo().trovaInizioeFine(listaNodidispariOrdinati, num_volte); 
			Node inizio = ief.get(0);
			Node fine = ief.get(ief.size()-1);
			p_u.setInizio(inizio);
			p_u.setFine(fine);
			p_u.setAccoppiamento(false);
			Set<Point> cp = stimaNumCaratteri(p_u);
			// The first attempt walks with errato false. Later attempts pass true, which lets
			// fleury_new treat the wrong points stored in p_u differently at loops, rings and
			// plain choices.
			if(num_volte == 0)
				listaLineeOrdinate = fleury_new(p_u,false,grid, cp);
			else {
				listaLineeOrdinate = fleury_new(p_u,true,grid, cp);
			}
			num_volte++;
			p_u.setSbrogliatura(listaLineeOrdinate);

			return p_u.getSbrogliatura();

		}

		else {// più di 2 nodi dispari

			// First attempt with more odd nodes: choose start and end, mark the bridges between
			// them, then pair the remaining odd nodes.
			if(num_volte == 0){

				ief = p_u.getGrafo().trovaInizioeFine(listaNodidispariOrdinati, num_volte);
				Node inizio = ief.get(0);
				Node fine = ief.get(ief.size()-1);
				p_u.setInizio(inizio);
				p_u.setFine(fine);

				// Keeps the odd nodes whose point differs from both the start's and the end's
				// point; these are the nodes the extra branches must join.
				ArrayList<Node> dispari = new ArrayList<Node>();
				for(int i = 0;  i< num_nodi_dispari; i++) {
					Node n = listaNodidispariOrdinati.get(i);
					Point p = n.getPoint();
					if(!p.equals(inizio.getPoint()) && !p.equals(fine.getPoint())) {
						dispari.add(n);
					}
				}
				// Cutpoints, later used by fleury_new's isaBridge test; this call also refreshes
				// num_bridge. It reads p_u's start and end, so it must come after setInizio and
				// setFine.
				Set<Point> cp = stimaNumCaratteri(p_u);
				p_u.getGrafo().individuaBridge(p_u.getInizio().getPoint(), p_u.getFine().getPoint());
				bridge = p_u.getGrafo().getBridges();

				// Each pass takes the head of dispari, and dispari changes only inside
				// accoppiaNodiDispari, so progress through the list depends on that call consuming
				// the nodes it pairs.
				for(int j=0; j<rami_fittizi;j++) {

					Node node = dispari.get(0);
					ArrayList<Point> ramo = Grafo.accoppiaNodiDispari(node, dispari, bridge);
					// The new ID is offset by j + 1 from getMaxIDBranch: if that stays 14, two
					// extras get 15 and 16.
					Branch r1 = new Branch(ramo,p_u.getGrafo().getMaxIDBranch()+j+1);


					boolean isPenUp = Grafo.isaPenUp(r1);
					boolean isRetracing = Grafo.isaRetracing(r1);
					r1.setPenUP(isPenUp);
					r1.setRetracing(isRetracing);
					r1.setCinese(true);
					rami_cinesi.add(j,r1);
					listaLinee.add(r1);
				}

				p_u.setRamiCinesi(rami_cinesi);
				p_u.getGrafo().calcolaIndiciCentrality(listaNodiOrdinati);

				listaLineeOrdinate = fleury_new(p_u,false,grid, cp);
				p_u.setSbrogliatura(listaLineeOrdinate);

				num_volte++;
				return p_u.getSbrogliatura();

			}
			else{

				// tutto_ok means no pairing, start or end error is flagged on the parameters built
				// from the best attempt.
				boolean tutto_ok = (!p_u.isAccoppiamento() && !p_u.isErr_inizio() && !p_u.isErr_fine());

				// Corrections run only while a flag remains and num_volte differs from
				// rami_fittizi; once num_volte is above rami_fittizi, the best attempt is final.
				if(!tutto_ok && num_volte != rami_fittizi){

					// The best attempt's trace is returned, and its accoppiamento flag is cleared
					// on the stored object itself, so later minimoErrori calls see it cleared.
					if(num_volte > rami_fittizi) {
						Parametri_Unfolder p_u_f = minimoErrori(all_parameters);
						p_u_f.setAccoppiamento(false);
						p_u.setSbrogliatura(minimoErrori(all_parameters).getSbrogliatura());
						p_u.setRamiCinesi(minimoErrori(all_parameters).getRamiCinesi());
						num_volte++;
						return p_u_f.getSbrogliatura();
					}


					ief = new ArrayList<Node>();
					// A flagged start is chosen again from the odd nodes without it. It is then
					// put back at the front, so the list keeps its length for the index loops
					// below.
					if(p_u.isErr_inizio()) {
						listaNodidispariOrdinati.remove(p_u.getInizio());
						ief = p_u.getGrafo().trovaInizioeFine(listaNodidispariOrdinati, num_volte);
						listaNodidispariOrdinati.add(0, p_u.getInizio());
						Node inizio = ief.get(0);
						p_u.setInizio(inizio);
					}

					// A flagged end is handled the same way and put back at the tail.
					if(p_u.isErr_fine()) {
						listaNodidispariOrdinati.remove(p_u.getFine());
						ief = p_u.getGrafo().trovaInizioeFine(listaNodidispariOrdinati, num_volte);
						listaNodidispariOrdinati.add(p_u.getFine());
						Node fine = ief.get(ief.size()-1);
						p_u.setFine(fine);
					}


					// Re-pairing keeps the best attempt's Chinese branches that touch no wrong
					// point. It joins the endpoints of the others again in new pairs and reuses
					// their IDs.
					if(p_u.isAccoppiamento() && (num_volte < rami_fittizi)){

						acc = false;
						ArrayList<Integer> id_liberati = new ArrayList<Integer>();
						ArrayList<Node> dispari1 = new ArrayList<Node>();
						ArrayList<Point> errori = p_u.getPunti_errati();
						p_u.setRamiCinesi(minimoErrori(all_parameters).getRamiCinesi());
						// Example: of three Chinese branches, one ends at a wrong point. The other
						// two are kept, its two endpoints go to dispari1, and its ID goes to
						// id_liberati.
						for(int i=0; i<p_u.getRamiCinesi().size();i++) {
							Branch r_cinese = p_u.getRamiCinesi().get(i);
							if(!errori.contains(r_cinese.firstElement()) && !errori.contains(r_cinese.lastElement()))
								rami_cinesi.add(r_cinese);
							else {
								dispari1.add(Grafo.getNodofromPoint(r_cinese.firstElement()));
								dispari1.add(Grafo.getNodofromPoint(r_cinese.lastElement()));
								id_liberati.add(r_cinese.getID());
							}

						}

						// Each freed branch adds two endpoints, so this equals the number of freed
						// branches and the size of id_liberati: 4 endpoints give 2 new branches.
						int num_rami_fittizi = dispari1.size()/2;
						ArrayList<Node> aggiunti= new ArrayList<Node>();
						for(int j=0; j<num_rami_fittizi;j++) {
							int dim = all_parameters.size();
							Node node = dispari1.get(0);
						
							// old collects the partners the current node had in the Chinese
							// branches of the first stored attempts, at most num_rami_fittizi of
							// them. It also takes those partners out of dispari1, so the node gets
							// a partner it has not had before.
							ArrayList<Node> old = new ArrayList<Node>();
							for(int k = 0; k<dim &&(k<=num_rami_fittizi-1);k++) {
								Parametri_Unfolder copia = all_parameters.get(k);
								for(int l=0; l<copia.getRamiCinesi().size();l++) {
									Branch r_c = copia.getRamiCinesi().get(l);
									Node f = Grafo.getNodofromPoint(r_c.lastElement());
									Node f1 = Grafo.getNodofromPoint(r_c.firstElement());
									if(r_c.firstElement().equals(node.getPoint()) && dispari1.contains(f)) {
										old.add(f);
										dispari1.remove(f);
										break;
									}
									if(r_c.lastElement().equals(node.getPoint()) && dispari1.contains(f1)) {
										old.add(f1);
										dispari1.remove(f1);
										break;
									}
								}
							}

					
							ArrayList<Point> ramo = new ArrayList<Point>();	
							ramo.add(node.getPoint());
							dispari1.remove(node);
							aggiunti.add(node);
							// If every candidate left was an earlier partner, the first of them is
							// used again.
							if(dispari1.isEmpty() && !old.isEmpty())
								ramo.add(old.get(0).getPoint());
							// Joins the node to the first remaining candidate other than itself
							// and marks both as used in aggiunti.
							for(int a=0;a<dispari1.size();a++) {
								if(dispari1.get(a).equals(node))
									continue;
								Node n = dispari1.get(a);
								ramo.add(dispari1.get(a).getPoint());
								dispari1.remove(n);
								aggiunti.add(n);
								break ;
							}


							// Reuses a freed ID, so the loop below can find the branch being
							// replaced in listaLinee by ID.
							Branch r1 = new Branch(ramo,id_liberati.get(j));
							boolean isPenUp = Grafo.isaPenUp(r1);
							boolean isRetracing = Grafo.isaRetracing(r1);
							r1.setPenUP(isPenUp);
							r1.setRetracing(isRetracing);
							r1.setCinese(true);
							// Inserted at position j, ahead of the kept branches that were
							// appended first.
							rami_cinesi.add(j,r1);
							// A branch that still has only one point gets an earlier partner
							// appended. Earlier partners that end up in no branch go back into
							// dispari1 for the next pass.
							for(int i=0; i<old.size();i++) {
								if(ramo.size() != 2)
									ramo.add(old.get(i).getPoint());
								if(!old.get(i).getPoint().equals(ramo.get(0)) && !old.get(i).getPoint().equals(ramo.get(1)) && !aggiunti.contains(old.get(i)))
									dispari1.add(old.get(i));

							}

						
							// Swaps the new branch in for the old Chinese branch with the same ID,
							// so the graph list holds the new pairing.
							for(int i=0; i<listaLinee.size();i++) {
								if(listaLinee.get(i).getID() == r1.getID()) {
								listaLinee.set(i, r1);
								break;}
							
							}

						}

						p_u.getRamiCinesi().clear();
						p_u.setRamiCinesi(rami_cinesi);
					}

					// If re-pairing produced nothing, the best attempt's Chinese branches are
					// used.
					if(p_u.getRamiCinesi().isEmpty())
						p_u.setRamiCinesi(minimoErrori(all_parameters).getRamiCinesi());
					Set<Point> cp = stimaNumCaratteri(p_u);
					listaLineeOrdinate = fleury_new(p_u,false,grid, cp);
					p_u.setSbrogliatura(listaLineeOrdinate);
					num_volte ++;
				
					return p_u.getSbrogliatura();

				}
				else {

					// All flags clear, or num_volte equal to rami_fittizi: the best pairing is
					// rebuilt and walked with errato true.
					p_u.setRamiCinesi(minimoErrori(all_parameters).getRamiCinesi());
					acc = false;
					p_u.setAccoppiamento(false);

					for(int j=0; j<p_u.getRamiCinesi().size();j++) {

						Branch b = p_u.getRamiCinesi().get(j).clone();
						// The slot arithmetic takes the Chinese branches to be the last
						// rami_fittizi entries, where the first attempt appended them. Clones are
						// written in, so the stored branches stay untouched.
						listaLinee.set(num_rami-rami_fittizi+j, b);
					}

					Set<Point> cp = stimaNumCaratteri(p_u);
					listaLineeOrdinate = fleury_new(p_u,true,grid, cp);
					p_u.setSbrogliatura(listaLineeOrdinate);
					num_volte ++;
					return p_u.getSbrogliatura();
				}

			} //num_volte


		} // num_nodi dispari > 2

	} // correctGraph 

	
	
	/**
	 * Walks the graph from p_u's start and appends each traversed branch turned to the walking
	 * direction. It stops when every ordered node has been removed as used up. p is the current
	 * point and copia the point to move to next; a node leaves listaNodiOrdinati once no unused
	 * branch touches it. Where several branches are possible, the walk tries in turn: the branch
	 * after a flagged retracing error, self-loops, two- and three-branch rings with earlier or
	 * later nodes, a held ring half, and a choice by direction and height.
	 */
	private static Vector<Branch> fleury_new(Parametri_Unfolder p_u, boolean errato, Zone grid, Set<Point> cp) {

		ArrayList<Point> punti_errati = p_u.getPunti_errati();
		ArrayList<Node> listaNodiOrdinati = p_u.getGrafo().ordinaNodi();
		// Node count taken before any removal; the ring searches below scan offsets up to this
		// count.
		int num = listaNodiOrdinati.size();
		Vector<Branch> lista = new Vector<Branch>();
		Point copia = new Point();
		Point p = new Point();
		Node n = p_u.getInizio();
		int i =0;
		// Set when a loop or ring is the first thing appended; verticaleLoop receives it.
		boolean primo = false;
		// Second half of a two-branch ring whose first half was just walked, held for a later
		// visit to p.
		Branch prox_ramo = null;
		visita:
		while(!listaNodiOrdinati.isEmpty()) {
		
			// The first step starts at the start node; later steps move to copia when it differs
			// from p.
			if(i==0)
				p = n.getPoint();
			else
			{
				if(!p.equals(copia)) {
					p = copia;
					n = Grafo.getNodofromPoint(p);
				}
				else if((Grafo.getRamiConfluenti(Grafo.getNodofromPoint(p))).isEmpty() || !listaNodiOrdinati.contains(n))
				{
					// At a dead end, or at a node already removed, the walk jumps to the first
					// remaining node. It skips the end node while another node remains, so the end
					// is reached last.
					n = listaNodiOrdinati.get(0);
					if(!n.equals(p_u.getFine())) {
						p = n.getPoint();
					}
					else {
						if(listaNodiOrdinati.size()>1) {
							n = listaNodiOrdinati.get(1);
							p = n.getPoint();
						}
					}

				}
				else
					n = Grafo.getNodofromPoint(p);
			}


			ArrayList<Branch> rami_incidenti = Grafo.getRamiConfluenti(n);

			// Drops incident branches already in lista in either direction; the a-- keeps the
			// index on the element that moved into the freed slot.
			for(int a=0; a<rami_incidenti.size(); a++) {

				if (lista.contains(rami_incidenti.get(a))) {
					rami_incidenti.remove(rami_incidenti.get(a));
					a--;
				}
				else
					if (lista.contains(Grafo.inversioneRamo(rami_incidenti.get(a)))) {
						rami_incidenti.remove(rami_incidenti.get(a));
						a--;
					}
			}


			// The node is used up. It is removed, and copia points at the first remaining node,
			// which the next pass moves to.
			if(rami_incidenti.isEmpty()){
				i++;
				listaNodiOrdinati.remove(n);
				if(!listaNodiOrdinati.isEmpty())
					copia = listaNodiOrdinati.get(0).getPoint();
			}
			else{
				// A single branch is taken and turned to start at p; a self-loop is instead
				// ordered by ordinaCappio with the grid.
				if(rami_incidenti.size() == 1){
					Branch r = rami_incidenti.get(0);
					rami_incidenti.remove(r);

					if(r.firstElement().equals(p)  || isaCappio(r))
					{ if(isaCappio(r)) {
						r = Grafo.ordinaCappio(r,grid);
					}}
					else
					{
						r = Grafo.inversioneRamo(r);
						
				  }
					lista.add(r);
					copia = r.lastElement();

				}
				else{ // sono 2 o più
					int j = 0;
					// Only the first flagged retracing branch that ends at p is handled. Its first
					// point becomes last, and the walk prefers a branch that reaches last directly
					// or through one more branch.
					while(j<p_u.getErrorRetracing().size()) {
						Branch ramo_retr_err =  p_u.getErrorRetracing().get(j);
						if(ramo_retr_err.lastElement().equals(p)){
							Point last = ramo_retr_err.firstElement();
							if(rami_incidenti.contains(ramo_retr_err))
								rami_incidenti.remove(ramo_retr_err);
							// When only one candidate is left after dropping the flagged branch,
							// it is taken at once.
							if(rami_incidenti.size()<2) {
								Branch r = rami_incidenti.get(0);
								p_u.getGrafo().ordinaNormale(r, p);
								if(!r.firstElement().equals(p))
									r.cloneRev();
								lista.add(r);
								copia = r.lastElement();
								i++;
								rami_incidenti.remove(r);
								continue visita;
							}

							// A candidate whose far end is last is taken. Otherwise a candidate
							// counts if some branch at its far end reaches last.
							for(int k = 0; k<rami_incidenti.size(); k++) {
								Branch r = rami_incidenti.get(k);
								Point last_r = r.lastElement();
								if(last_r.equals(p))
									last_r = r.firstElement();
								if(last_r.equals(last)) {
									p_u.getGrafo().ordinaNormale(r, p);
									lista.add(r);
									copia = r.lastElement();
									rami_incidenti.remove(r);
									break;
								}
								else {
									ArrayList<Branch> rami_inc_last_r = Grafo.getRamiConfluenti(Grafo.getNodofromPoint(last_r));
									for(int h=0; h<rami_inc_last_r.size();h++) {
										Branch r1 = rami_inc_last_r.get(h);
										Point last_r1 =r1.firstElement();
										if(last_r1.equals(last_r))
											last_r1 = r1.lastElement();
										if(last_r1.equals(last)) {
											p_u.getGrafo().ordinaNormale(r, p);
											if(!r.firstElement().equals(p))
												r.cloneRev();
											lista.add(r);
											copia = r.lastElement();
											i++;
											rami_incidenti.remove(r);
											continue visita;
										}
									}
								}
							}
							// solo il primo ramo di retracing errato che termina in p
							break;
						}
						else
							j++;

					} // while j

					// controllo cappi
					for(int h =0; h<rami_incidenti.size();h++) {
						// Self-loops at p are appended here, ordered by ordinaCappio. In an errato
						// attempt they are reversed when p is a wrong point.
						Branch ramo = rami_incidenti.get(h);
						if(isaCappio(ramo)) {
							rami_incidenti.remove(ramo);
							if(lista.isEmpty())
								primo = true;
							ramo = Grafo.ordinaCappio(ramo,grid);
							if(errato && punti_errati.contains(p))
							    ramo = Grafo.inversioneRamo(ramo);
								
							lista.add(ramo);
							copia = ramo.lastElement();
							i++;

						}
					}

					// controllo rami ad anello
					for(int k=1; k<num;k++) {
						// Looks back along the ordered node list, k places before n, for a node p1
						// joined to p by unused branches. A negative index, for example when n is
						// already removed, is skipped.
						int dim2 = listaNodiOrdinati.indexOf(n)-k;
						if(dim2>=0 && dim2<listaNodiOrdinati.size()) {
							Point p1 = listaNodiOrdinati.get(dim2).getPoint();
							ArrayList<Branch> back = Grafo.isaRing(p1, p, lista);
								
							for(int b =0;b<back.size();b ++) {
								if(lista.contains(back.get(b)) || lista.contains(Grafo.inversioneRamo(back.get(b))) ) {
									back.remove(back.get(b));
								}
							
							}
								
							// Exactly two unused branches between p1 and p form a ring.
							if(back.size() == 2) {

								Branch r1 = back.get(0);
								Branch r2 = back.get(1);

								// If p1 is not an endpoint node, and is not a wrong point in an
								// errato attempt, only one half is walked now and the other is
								// held in prox_ramo. r2 goes first when r1 is Chinese, or when
								// ordinaAnello puts r2 first and r2 is not Chinese.
								if(!Grafo.getNodofromPoint(p1).isEndPoint() && (!errato || !punti_errati.contains(p1))) {
									// percorre un ramo dell'anello, l'altro viene tenuto per il passo successivo
									if(!p_u.isaChineseArc(r1) && (!ordinaAnello(back,grid,p).get(0).equals(r2) || p_u.isaChineseArc(r2))) {
										Point st = r1.firstElement();
										if(!st.equals(p)) {
											r1 = Grafo.inversioneRamo(r1);
										}
										lista.addElement(r1);
										rami_incidenti.remove(r1);
										copia = r1.lastElement();
										i++;
										prox_ramo = r2;
										continue visita;
									}
									Point st = r2.firstElement();
									if(!st.equals(p)) {
										r2 = Grafo.inversioneRamo(r2);
									}
									lista.addElement(r2);
									rami_incidenti.remove(r2);
									copia = r2.lastElement();
									i++;
									prox_ramo = r1;
									continue visita;
								}
	
								// With one Chinese half, the other half is walked out from p and
								// the Chinese half back, so the walk closes the ring.
								if(p_u.isaChineseArc(r1)) {
									Point st = r2.firstElement();
									if(!st.equals(p)) {										
										r2 = Grafo.inversioneRamo(r2);
									}
									lista.addElement(r2);
									
									if(!r1.firstElement().equals(r2.lastElement())) {										
										r1 = Grafo.inversioneRamo(r1);
									}
									lista.addElement(r1);
									rami_incidenti.remove(r2);
									rami_incidenti.remove(r1);
									copia = r2.firstElement();
									
								}

								else if(p_u.isaChineseArc(r2)) {
									Point st = r1.firstElement();
									if(!st.equals(p)) {
											r1 =Grafo.inversioneRamo(r1);
										 }
									lista.addElement(r1);
									if(!r2.firstElement().equals(r1.lastElement())) {
										r2 =Grafo.inversioneRamo(r2);
									}
									lista.addElement(r2);
									rami_incidenti.remove(r1);
									rami_incidenti.remove(r2);
									copia = r1.firstElement();
								}
								else {

								
									// Two ordinary halves are joined; verticaleLoop orients the
									// ring, and errato at a wrong point flips it. The half whose
									// second point matches the ring's second point goes first, and
									// the other half returns to p.
									Point st = r1.firstElement();
									if(!st.equals(p)) {
											r1 =Grafo.inversioneRamo(r1);
								 }
									Branch ring = makeaRing_new(r1,r2);
									if(lista.isEmpty())
										primo = true;
									ring = p_u.getGrafo().verticaleLoop(ring,primo,grid);
									if(errato && punti_errati.contains(p))
								    	ring =Grafo.inversioneRamo(ring);
										
									if(ring.get(1).equals(r1.get(1))) {
										lista.add(r1);
										if(!r2.lastElement().equals(r1.firstElement())) {
											r2 =Grafo.inversioneRamo(r2);
										}
										lista.add(r2);
									}
									else {
										if(!r2.firstElement().equals(p)) {
											r2 =Grafo.inversioneRamo(r2);
										}
										lista.add(r2);
										r1 =Grafo.inversioneRamo(r1);
										lista.add(r1);
									}
									rami_incidenti.remove(r1);
									rami_incidenti.remove(r2);
									copia = p;
								}
								// p leaves the ordered list. If no branch remains at p, p1 leaves
								// it too and the backward search stops.
								listaNodiOrdinati.remove(Grafo.getNodofromPoint(p));
								// controlla rami incidenti
								if(rami_incidenti.isEmpty()) {
									listaNodiOrdinati.remove(Grafo.getNodofromPoint(p1));
									i++;
									break;
								}
								
							}
						}


					} // for sopra
					
					// Same search forward, w places after n, using the two-argument isaRing. Here
					// the split walk also requires p2 not to be a wrong point with crossing number
					// 4; in that case the walk takes a held prox_ramo instead, as long as it is
					// not a flagged retracing branch.
					for(int w=1; w<num ; w++) {
						int dim3 = listaNodiOrdinati.indexOf(n)+w;
						if(dim3<num && dim3<listaNodiOrdinati.size()) {
							Point p2 = listaNodiOrdinati.get(dim3).getPoint();
							ArrayList<Branch> anello = Grafo.isaRing(p,p2);
						
							for(int b =0;b<anello.size();b ++) {
								if(lista.contains(anello.get(b)) || lista.contains(Grafo.inversioneRamo(anello.get(b))) ) {
									anello.remove(anello.get(b));
								}
							
							}
						
							if(anello.size() == 2)
							{
								Branch r1 = anello.get(0);
								Branch r2 = anello.get(1);
								if(!Grafo.getNodofromPoint(p2).isEndPoint() && (!punti_errati.contains(p2) || Grafo.getNodofromPoint(p2).getCrossingNumber()!=4)){
									// percorre un ramo dell'anello, l'altro viene tenuto per il passo successivo
									if(!p_u.isaChineseArc(r1) && (!ordinaAnello(anello,grid,p).get(0).equals(r2) || p_u.isaChineseArc(r2))) {
										Point st = r1.firstElement();
										if(!st.equals(p)) {
											r1 = Grafo.inversioneRamo(r1);
										}
										lista.addElement(r1);
										rami_incidenti.remove(r1);
										copia = r1.lastElement();
										i++;
										prox_ramo = r2;
										continue visita;
									}
									Point st = r2.firstElement();
									if(!st.equals(p)) {
										r2 = Grafo.inversioneRamo(r2);
									}
									lista.addElement(r2);
									rami_incidenti.remove(r2);
									copia = r2.lastElement();
									i++;
									prox_ramo = r1;
									continue visita;
								}
								else if(punti_errati.contains(p2) && Grafo.getNodofromPoint(p2).getCrossingNumber()==4) {
									if(prox_ramo != null && !p_u.getErrorRetracing().contains(prox_ramo)){
										prox_ramo = p_u.getGrafo().ordinaNormale(prox_ramo, p);
										lista.addElement(prox_ramo);
										rami_incidenti.remove(prox_ramo);
										copia = prox_ramo.lastElement();
										i++;
										prox_ramo = null;
										continue visita;
									}
								}
								else
								{
									if(p_u.isaChineseArc(r1)) {
										Point st = r2.firstElement();
										if(!st.equals(p)) {										
											r2 = Grafo.inversioneRamo(r2);
										}
										lista.addElement(r2);
										
										if(!r1.firstElement().equals(r2.lastElement())) {										
											r1 = Grafo.inversioneRamo(r1);
										}
										lista.addElement(r1);
										rami_incidenti.remove(r2);
										rami_incidenti.remove(r1);
										copia = r1.lastElement();
										
									}

									else if(p_u.isaChineseArc(r2)) {
										Point st = r1.firstElement();
										if(!st.equals(p)) {
												r1 =Grafo.inversioneRamo(r1);
											 }
										lista.addElement(r1);
										if(!r2.firstElement().equals(r1.lastElement())) {
											r2 =Grafo.inversioneRamo(r2);
										}
										lista.addElement(r2);
										rami_incidenti.remove(r1);
										rami_incidenti.remove(r2);
										copia = r2.lastElement();
									}
									else {

									
										Point st = r1.firstElement();
										if(!st.equals(p)) {
												r1 =Grafo.inversioneRamo(r1);
									 }
										Branch ring = makeaRing_new(r1,r2);
										if(lista.isEmpty())
											primo = true;
										ring = p_u.getGrafo().verticaleLoop(ring,primo,grid);
										if(errato && punti_errati.contains(p))
									    	ring =Grafo.inversioneRamo(ring);
										if(ring.get(1).equals(r1.get(1))) {
											lista.add(r1);
											if(!r2.lastElement().equals(r1.firstElement())) {
												r2 =Grafo.inversioneRamo(r2);
											}
											lista.add(r2);
										}
										else {
											if(!r2.firstElement().equals(p)) {
												r2 =Grafo.inversioneRamo(r2);
											}
											lista.add(r2);
											r1 =Grafo.inversioneRamo(r1);
											lista.add(r1);
										}
										rami_incidenti.remove(r1);
										rami_incidenti.remove(r2);
										copia = p;
									}
									
									listaNodiOrdinati.remove(Grafo.getNodofromPoint(p));
									// controlla rami incidenti
									if(rami_incidenti.isEmpty()) {
										listaNodiOrdinati.remove(Grafo.getNodofromPoint(p2));
										i++;
										break;
									}
								}
							}
							// Three unused branches between p and p2: ordinaAnello's first two are
							// walked out and back. Then r3, r2 or r1 leaves p, chosen by being
							// Chinese or by being absent from that order, and the search stops.
							if(anello.size() == 3)
							{
								Branch r1 = anello.get(0);
								Branch r2 = anello.get(1);
								Branch r3 = anello.get(2);
								rami_incidenti.remove(r1);
								rami_incidenti.remove(r2);
								rami_incidenti.remove(r3);
								ArrayList<Branch> order = ordinaAnello(anello,grid,p);
								if(p_u.isaChineseArc(r3) || (order.contains(r2) && order.contains(r1))) {

									Branch first = order.get(0);
									Branch second = order.get(1);
									Point st = first.firstElement();
									if(!st.equals(p)) {	
										first = Grafo.inversioneRamo(first);
									}
									lista.add(first);
									
									if(!second.lastElement().equals(first.firstElement())) {
										second = Grafo.inversioneRamo(second);
									}
									lista.add(second);		
									
									if(!r3.firstElement().equals(p)) {	
											r3 = Grafo.inversioneRamo(r3);
									}
									lista.add(r3);

									copia = r3.lastElement();
									break;
									
								}
								else if(p_u.isaChineseArc(r2) || (order.contains(r3) && order.contains(r1))) {
									
									
									Branch first = order.get(0);
									Branch second = order.get(1);
									Point st = first.firstElement();
									if(!st.equals(p)) {	
										first = Grafo.inversioneRamo(first);
									}
									lista.add(first);
									
									if(!second.lastElement().equals(first.firstElement())) {
										second = Grafo.inversioneRamo(second);
									}
									lista.add(second);		
									
									if(!r2.firstElement().equals(p)) {	
											r2 = Grafo.inversioneRamo(r2);
									}
									lista.add(r2);
									copia = r2.lastElement();
									
									
									break;

								}
								else{
									Branch first = order.get(0);
									Branch second = order.get(1);
									Point st = first.firstElement();
									if(!st.equals(p)) {	
										first = Grafo.inversioneRamo(first);
									}
									lista.add(first);
									
									if(!second.lastElement().equals(first.firstElement())) {
										second = Grafo.inversioneRamo(second);
									}
									lista.add(second);		
									
									if(!r1.firstElement().equals(p)) {	
											r1 = Grafo.inversioneRamo(r1);
									}
									lista.add(r1);
									copia = r1.lastElement();
									
									
									break;
									
								}


							}


						}



					} // for sopra

					// procedo con un ramo che non aveva cutpoint
					
					Branch r = new Branch();

					// Branches still unused at p after the special cases: a single one is taken
					// directly, and two or more go to the held ring half or to the direction test.
					int dim =rami_incidenti.size();

					if(dim == 1) {
						r = rami_incidenti.get(0);
						rami_incidenti.remove(r);
						r = p_u.getGrafo().ordinaNormale(r, p);
						lista.add(r);
						copia = r.lastElement();
					}

					if(dim>=2)
					{
						// A held ring half comes first, reversed if needed so that it starts at p.
						if(prox_ramo != null) {
							if(!prox_ramo.firstElement().equals(p))
								prox_ramo = prox_ramo.cloneRev();
							lista.add(prox_ramo);
							copia = prox_ramo.lastElement();
							prox_ramo = null;

						}
						else {
							prox_ramo = null;
							// minY and angle describe the chosen candidate, and a is the latest
							// computed angle. a starts at Double.MIN_VALUE, a tiny positive number
							// below 0.5. So when there is no previous branch with two points,
							// every candidate counts as straight and the last one examined wins.
							double minY = Double.MAX_VALUE;
							double angle = Double.MAX_VALUE;
							double a = Double.MIN_VALUE;
							Branch prec = new Branch();
							if(!lista.isEmpty())
								prec = lista.lastElement();
							else
								prec = r;
							Branch r2 = new Branch();
							Point arrivo2 = new Point();
							int num_bridge = 0;
							for(int j1 = 0; j1<dim; j1++) {
								r = rami_incidenti.get(j1);
								// Bridges and Chinese branches are skipped here and counted in a
								// local num_bridge, separate from the static field.
								if(!isaBridgeV2(rami_incidenti.get(j1), p_u.getGrafo().getBridges()) && !p_u.isaChineseArc(rami_incidenti.get(j1))) {
									r = p_u.getGrafo().ordinaNormale(r, p);					
									Point arrivo = r.lastElement();
									double y =  arrivo.getY();
									if(prec.size() >=2 && !arrivo.equals(p))
										a = Geom.angoloMinoreTraDueRette(p, prec.get(prec.size()-2) ,r.get(1));
									// An angle below 0.5 replaces the current choice outright.
									// Otherwise a candidate wins only with a smaller arrival y and
									// an angle within 0.5 of the chosen one, or when nothing has
									// been chosen yet.
									if(a < 0.5){
										r2 = r.clone();
										arrivo2 = arrivo;
										minY = y;
										angle  = a;
									}							

									else {
										if((y<minY && Math.abs(a-angle)<0.5) || angle == Double.MAX_VALUE) { 
											r2 = r.clone();
											arrivo2 = arrivo;
											minY = y;
											angle  = a;	
										}
									}
									
								
								}
								else 
									num_bridge++;
							}

							// If every candidate was skipped, the first two incident branches
							// become r and r2.
							if(dim-num_bridge<=0)			{	
								r = rami_incidenti.get(0);
								r = p_u.getGrafo().ordinaNormale(r, p);	
								r2 = rami_incidenti.get(1);
								r2 = p_u.getGrafo().ordinaNormale(r2, p);
								arrivo2 = r2.lastElement();
							}

							// r2 is avoided when it arrives at the end node, when an errato
							// attempt stands at a wrong point, or when both its ends are
							// cutpoints. In that case r is taken, which is the last candidate
							// examined, or the second-to-last incident branch if r also reaches
							// the end.
							if(arrivo2.equals(p_u.getFine().getPoint()) ||  (errato && punti_errati.contains(p)) || isaBridge(r2,cp)  ){
								if(r.lastElement().equals(p_u.getFine().getPoint())) {
									r = rami_incidenti.get(rami_incidenti.size()-2);
									lista.add(r);
									r = p_u.getGrafo().ordinaNormale(r, p);
									copia = r.lastElement();
									rami_incidenti.remove(r);
								}
								else {
									lista.add(r);
									r = p_u.getGrafo().ordinaNormale(r, p);
									copia = r.lastElement();
									rami_incidenti.remove(r);
								}

							}
							else {
								lista.add(r2);
								r2 = p_u.getGrafo().ordinaNormale(r2, p);
								copia = arrivo2;
								rami_incidenti.remove(r2);
							}
						}
					}




				}
				// One more step is counted; the node leaves the list once no unused branch remains
				// at it.
				i++;
				if(rami_incidenti.isEmpty()){ 
					listaNodiOrdinati.remove(n);
				}

			} // else rami_incidenti non vuoto


		} // while


		return lista;

	}






	/**
	 * Tells whether taking r, after the branches already in lista, would split the remaining
	 * graph; Fleury's algorithm uses this test to avoid crossing a bridge too early. The remaining
	 * branches are clones of the graph list, with lista's entries and r removed through Branch
	 * equality. A node left with no remaining branch also makes the graph count as disconnected.
	 */
	private static boolean cuttingGraphBranch(Branch r, Parametri_Unfolder p_u, Vector<Branch> lista,
			ArrayList<Node> nodiOrdinati) {

		ArrayList<Branch> branches = p_u.getGrafo().getListaRami();
		ArrayList<Branch> remainingBranches= new ArrayList<>();
		for(int l=0; l<branches.size(); l++) {
			remainingBranches.add(branches.get(l).clone());
		}
		for(int i=0; i<lista.size(); i++ ) {
			Branch br = lista.get(i);
			remainingBranches.remove(br);
		}
		remainingBranches.remove(r);
		ArrayList<Node> nodi_ordinati = nodiOrdinati;
		int num = nodi_ordinati.size();
		int num_rami = remainingBranches.size();
		Point in  = nodiOrdinati.get(0).getPoint();
		Point f = p_u.getFine().getPoint(); 
		// A pseudograph keeps self-loops and parallel branches between the same two points as
		// separate edges. Each edge is keyed by the branch's point vector.
		Pseudograph<Point, Vector> ug = new Pseudograph<Point, Vector>(Vector.class);
		ug.addVertex(in);
		for(int i =0; i<num; i++) {
			Node n = nodi_ordinati.get(i);
			Point p = n.getPoint();
			if(!p.equals(in) && !p.equals(f)){
				ug.addVertex(p);
			}

		}
		ug.addVertex(f);

		for(int j =0; j<num_rami; j++) {

			ArrayList<Point> ramo1 =  remainingBranches.get(j).getAllPoints();
			Vector<Point> ramo = new Vector<Point>();
			for(int k = 0; k<ramo1.size(); k++) {
				Point p = ramo1.get(k);
				ramo.add(p);
			}
			// An edge is added only when both ends are vertices; a branch that ends elsewhere is
			// left out of the connectivity test.
			if(ug.containsVertex(ramo.get(0)) && ug.containsVertex(ramo.get(ramo.size()-1))){
				ug.addEdge(ramo.get(0), ramo.get(ramo.size()-1),ramo);
			}
		}

		ConnectivityInspector<Point, Vector> cI =  new ConnectivityInspector<Point,Vector>(ug);
		
		return ! (cI.isGraphConnected());
	}




	private static void correctDistorsions(Grafo pg, boolean stampa, Zone grid){
		// Fixed distance threshold for the first correction; the four corrections run in this
		// order on the same graph.
		float SOGLIA_DISTANZA = (float) 2.4;
		DistortionsCorrection.distorsioni1X(pg, SOGLIA_DISTANZA, stampa);// combina rami privi di crossing-nodes
		DistortionsCorrection.distorsioniV(pg, stampa);// costruisce tridendi
		DistortionsCorrection.distorsioni2X(pg, stampa);// gestisce gli incroci adiacenti
		DistortionsCorrection.RemoveShortBranches(pg);//remuove i rami corti con un estremit SINGLE o TRIPLE	
	}






	/**
	 * Uses the cutpoints from stimaNumCaratteri. A self-loop counts as a bridge when its single
	 * end point is a cutpoint.
	 */
	private static boolean isaBridge(Branch r, Set<Point> cp) {

		// se entrambi i punti sono cutpoint è un bridge
		if(cp.contains(r.firstElement()) && cp.contains(r.lastElement()))
			return true;

		// se uno dei  punti non è cutpoint non è un bridge
		return false;
	}


	private static boolean isaBridgeV2(Branch r, ArrayList<Branch> bridges) {

		// è un bridge se compare nella lista, in un verso o nell'altro
		if(bridges.contains(r) || bridges.contains(Grafo.inversioneRamo(r)))
			return true;

		return false;
	}


	/**
	 * List form of the same endpoint test; each contains call scans the whole list.
	 */
	private static boolean isaBridge(Branch r, ArrayList<Point> cp) {

		// se entrambi i punti sono cutpoint è un bridge
		if(cp.contains(r.firstElement()) && cp.contains(r.lastElement()))
			return true;

		// se uno dei  punti non è cutpoint non è un bridge
		return false;
	}


	public static boolean isaCappio(Branch ramo) {
		if(ramo.firstElement().equals(ramo.lastElement()))
			return true;
		else
			return false;

	}


	
	/**
	 * Joins linea1 with linea2, turned so that it ends at linea1's start, and skips a point that
	 * repeats the last one. cc-- keeps the insert positions contiguous. Example: A,B,C with C,D,A:
	 * C is skipped, D goes to index 3 and A to index 4, which gives A,B,C,D,A.
	 */
	private static Branch makeaRing_new(Branch linea1, Branch linea2) {
	
		Branch ring = new Branch();
		for(int i = 0; i<linea1.size();i++) {
			Point p = linea1.get(i);
			ring.addInPlace(i, p);
		}
		if(!linea2.lastElement().equals(linea1.firstElement()))
			linea2 = Grafo.inversioneRamo(linea2);
		int cc = linea1.size();
		for(int j = 0; j<linea2.size();j++) {
			Point p2 = linea2.get(j);
			if(!ring.lastElement().equals(p2))
				ring.addInPlace(cc+j, p2);
			else
				cc--;
		}
			
      return ring;
    }




	/**
	 * Builds a pseudograph on node points, with each branch as an edge, finds its cutpoints with
	 * JGraphT's BlockCutpointGraph and returns them. Along the way it sets num_bridge from how the
	 * start, the end and the cutpoints are linked to other cutpoints: a vertical gap of at least
	 * 50 between the pair adds 2 to num_cp, and a smaller gap adds 1 to num_l.
	 */
	public static Set<Point> stimaNumCaratteri(Parametri_Unfolder p_u) {

		ArrayList<Node> nodi_ordinati = p_u.getGrafo().ordinaNodi();
		ArrayList<Branch> rami_grafo = p_u.getGrafo().getListaRami();
		int num = nodi_ordinati.size();
		int num_rami = rami_grafo.size();
		// Start and end are read from p_u, so callers must set them first. They are added as the
		// first and last vertices.
		Point in  = p_u.getInizio().getPoint() ;
		Point f = p_u.getFine().getPoint();
		Pseudograph<Point, Vector> ug = new Pseudograph<Point, Vector>(Vector.class);
		ug.addVertex(in);
		for(int i =0; i<num; i++) {
			Node n = nodi_ordinati.get(i);
			Point p = n.getPoint();
			if(!p.equals(in) && !p.equals(f)){
				ug.addVertex(p);
			}

		}
		ug.addVertex(f);

		for(int j =0; j<num_rami; j++) {

			ArrayList<Point> ramo1 =  rami_grafo.get(j).getAllPoints();
			Vector<Point> ramo = new Vector<Point>();
			for(int k = 0; k<ramo1.size(); k++) {
				Point p = ramo1.get(k);
				ramo.add(p);
			}
			if(ug.containsVertex(ramo.get(0)) && ug.containsVertex(ramo.get(ramo.size()-1))){
				ug.addEdge(ramo.get(0), ramo.get(ramo.size()-1),ramo);
			}
		}
		ListenableUndirectedGraph<Point, Vector> lg = new ListenableUndirectedGraph<Point, Vector>(ug);
		// Cutpoints are the vertices whose removal splits the graph into more pieces.
		BlockCutpointGraph<Point, Vector> bcg = new  BlockCutpointGraph<Point, Vector>(ug);
		Set<Point> v = ug.vertexSet();
		Set<Point> cp = bcg.getCutpoints();
		Object[] ver = v.toArray();
		Object[] cp2 = cp.toArray();
		Vector copy2 = new Vector();
		for(int cc=0; cc<cp2.length; cc++) {
			copy2.addElement(cp2[cc]);
		}
		ug.edgeSet();
		int num_cp = 0;
		int num_l =0;
		for(int a =0; a<ver.length; a++) {
			Point i = (Point)ver[a];
			boolean iof  = i.equals(in) || i.equals(f);
			// Only the start, the end and the cutpoints are sources; copy2 holds the cutpoints not
			// yet counted and shrinks as they are counted.
			if(iof || copy2.contains(i)) {
				cercaCp:
				for(int x =0; x<copy2.size(); x++) {
					Point j = (Point)copy2.get(x);

					if(!i.equals(j)){
						// At most two paths of at most two edges from i. The null check covers a j
						// that cannot be reached within that limit.
						KShortestPaths<Point, Vector> sp = new KShortestPaths<Point, Vector>(ug, i, 2, 2);
						if(sp.getPaths(j)!=null) {
							// With two short paths, the pair counts when the second path contains
							// a self-loop edge or turns back at i, that is, its first edge ends at
							// i and its second edge starts there.
							if(sp.getPaths(j).size() == 2) {
								List<Vector> lv = ((GraphPath)sp.getPaths(j).get(1)).getEdgeList();
								if(lv.size()>=2) {
									boolean two_nodes = lv.get(0).lastElement().equals(i) && lv.get(1).firstElement().equals(i);
									for(int k =0;k<lv.size(); k++) {
										if(lv.get(k).firstElement().equals(lv.get(k).lastElement()) || two_nodes) { 
											if(Math.abs(j.y - i.y) >=50)
												num_cp+=2;
											else
												num_l++;
											// Counted once: i leaves copy2, and the scan for i
											// stops.
											copy2.remove(i);
											break cercaCp;
										}

									}
								}
							}
							else if (((GraphPath)sp.getPaths(j).get(0)).getEdgeList().size() == 1 && !iof)
							{	if(Math.abs(j.y - i.y) >=50)
								num_cp+= 2;
							else
								num_l++;

								// A direct single edge from a cutpoint that is neither start nor
								// end counts the same way; break ends the inner loop.
								copy2.remove(i);
								break;



							}

							else if ((((GraphPath)sp.getPaths(j).get(0)).getEdgeList().size() == 1) && iof && (Math.abs(j.y - i.y) >=40) )
							{
								// A direct edge from the start or the end counts only with a
								// vertical gap of at least 40, always adds 2, and lets the scan
								// for i go on.
								num_cp+=2;
								copy2.remove(i);

							}
						}


					}

				}
			}

		}

		// Examples: no cutpoints, or nothing counted, gives 2; num_l 3 and num_cp 0 give 4; num_l
		// 0 and num_cp 4 give 3; num_l 0 and num_cp 2 give 2; num_l 1 and num_cp 2 give 3.
		if(cp.isEmpty() || (num_l+num_cp)==0)
			num_bridge = 2 ;
		else if(num_cp==0)
			num_bridge = (num_l+1);
		else if (num_l == 0  && num_cp!=2) 
			num_bridge = num_cp-1;
		else
			num_bridge = (num_l+num_cp);

		return cp;

	}




	public int getNumBridge() {
		return num_bridge;
	}


	public void setNumBridge(int n) {
		num_bridge = n;

	}


	/**
	 * Returns the stored attempt with the lowest score. The list must be non-empty, because
	 * all.get(0) throws on an empty list.
	 */
	public static Parametri_Unfolder minimoErrori(ArrayList<Parametri_Unfolder> all) {

		int index = 0;
		Parametri_Unfolder p_u;
		p_u = all.get(0);
		float min = all.get(0).getScore();
		int num_punti_errati = all.get(0).getPunti_errati().size();
		for(int i=1;i<all.size();i++) {
			p_u = all.get(i);
			if(p_u.getScore()<min){
				min = p_u.getScore();
				num_punti_errati = p_u.getPunti_errati().size();
				index = i;}
			else{
				// A tie in score goes to the attempt with fewer wrong points; a full tie keeps the
				// earlier attempt.
				if(p_u.getScore()==min && p_u.getPunti_errati().size()<num_punti_errati){
					min = p_u.getScore();
					num_punti_errati = p_u.getPunti_errati().size();
					index = i;
				}

			}


		}

		p_u = all.get(index);
		return p_u;
	} // minimo errori


	public static ArrayList<Parametri_Unfolder> getAll_parameters() {
		return all_parameters;
	}


	public static void setAll_parameters(ArrayList<Parametri_Unfolder> all_parameters) {
		Unfolder.all_parameters = all_parameters;
	}


	public static int getNum_volte() {
		return num_volte;
	}


	public static void setNum_volte(int num_volte) {
		Unfolder.num_volte = num_volte;
	}

	public static int getNum_bridge() {
		return num_bridge;
	}

	public static void setNum_bridge(int num_bridge) {
		Unfolder.num_bridge = num_bridge;
	}




	/**
	 * Returns two of the ring branches in walking order, based on where their centroids lie
	 * relative to p. m holds each centroid's offset with its components swapped: x is the vertical
	 * difference and y the horizontal one.
	 */
	private static ArrayList<Branch> ordinaAnello(ArrayList<Branch> anello, Zone zone, Point p) {


		ArrayList<Branch> rami_ord = new ArrayList<Branch>();
		int bottom = zone.getBottom();
		boolean antiorario = true;
		for(int i =0; i<anello.size(); i++) {
			ArrayList<Point> punti = anello.get(i).getAllPoints();
			// antiorario becomes false as soon as any branch starts at an x more than 10 past
			// zone.getBottom().
			if(punti.get(0).x>bottom+10) {
					antiorario = false;
			}
		}

		ArrayList<Branch> rami = new ArrayList<Branch>();
		ArrayList<Point> punti_m = new ArrayList<Point>();
		ArrayList<Point> m = new ArrayList<Point>();
		for(int i =0; i<anello.size(); i++) {
			rami.add(anello.get(i));
			punti_m.add(Geom.calcolaBaricentro(rami.get(i).getAllPoints()));
			m.add(new Point(punti_m.get(i).y-p.y,punti_m.get(i).x-p.x));
		}

		int cont_x = 0;
		int cont_y = 0;
		int indice_min_x = 0;
		int indice_max_x = 0;
		int indice_min_y = 0;
		int indice_max_y = 0;

		int min_x = Integer.MAX_VALUE;
		int max_x =  Integer.MIN_VALUE;
		int min_y =  Integer.MAX_VALUE;
		int max_y =  Integer.MIN_VALUE;

		for(int i =0; i<m.size(); i++) {
			if(m.get(i).x>=0)
				cont_x++;
			if(m.get(i).y>=0)
				cont_y++;
			if(min_x>m.get(i).x){
				min_x = m.get(i).x; 
				indice_min_x = i;
			}
			if(max_x<m.get(i).x){
				max_x = m.get(i).x; 
				indice_max_x = i;
			}
			if(min_y>m.get(i).y){
				min_y = m.get(i).y;
				indice_min_y = i;
			}
			if(max_y<m.get(i).y){
				max_y = m.get(i).y;
				indice_max_y = i;
			}

		}

		// Majority threshold: 2 branches give 2, and 3 branches give 2.
		int a  = m.size()/2+1;

		if(antiorario)
		{
			// One of cont_x >= a and cont_x < a always holds, so the order comes from the
			// horizontal offsets alone. If every horizontal offset is equal, both indices stay 0
			// and the same branch is returned twice.
			if(cont_x >= a) {
				rami_ord.add(rami.get(indice_max_y));
				rami_ord.add(rami.get(indice_min_y));
			}
			else if (cont_x < a){
				rami_ord.add(rami.get(indice_min_y));
				rami_ord.add(rami.get(indice_max_y));
			}
			else if (cont_y >= a) {
				rami_ord.add(rami.get(indice_min_x));
				rami_ord.add(rami.get(indice_max_x));
			}
			else if (cont_y < a) {
				rami_ord.add(rami.get(indice_max_x));
				rami_ord.add(rami.get(indice_min_x));

			}
		}
		else {

			//orario
			if(cont_x >= a) {
				rami_ord.add(rami.get(indice_min_y));
				rami_ord.add(rami.get(indice_max_y));
			}
			else if (cont_x < a){
				rami_ord.add(rami.get(indice_max_y));
				rami_ord.add(rami.get(indice_min_y));
			}
			else if (cont_y >= a) {
				rami_ord.add(rami.get(indice_max_x));
				rami_ord.add(rami.get(indice_min_x));
			}
			else if (cont_y < a) {
				rami_ord.add(rami.get(indice_min_x));
				rami_ord.add(rami.get(indice_max_x));

			}
		}

		return rami_ord;

	}


/**
 * For each wrong point whose node has crossing number 4, runs unfolderSubGraph on each stored
 * sub-graph that contains that node.
 */
public static void correggiBP4(Parametri_Unfolder p_u, Zone grid) {
	
	Node inizio = p_u.getInizio();
	ArrayList<Point> p_err = p_u.getPunti_errati();
	ArrayList<Node> bp4_err = new ArrayList<Node>();
	
	for(int i=0; i<p_err.size();i++ ) {
		Node n = Grafo.getNodofromPoint(p_err.get(i));
		if(n.getCrossingNumber() == 4) {
			bp4_err.add(n);
	
		}
	}
	
	for(int i =0; i<bp4_err.size();i++)	{
		Node err = bp4_err.get(i);
		for(int j =0; j<p_u.getGrafo().getNodes_sub_graphs().size();j++)
		{
			if(((ArrayList) p_u.getGrafo().getNodes_sub_graphs().get(j)).contains(err)) {
				unfolderSubGraph(p_u, (ArrayList) p_u.getGrafo().getNodes_sub_graphs().get(j), (ArrayList) p_u.getGrafo().getBranchs_sub_graphs().get(j),err,grid);
			}
		
		}
		
		}
	
	
}

/**
 * Euler paths of one sub-graph between the start and end chosen by inizioFineSubGraph. It returns
 * null, after printing a message, when these cannot be chosen.
 */
public static ArrayList<ArrayList<Ramo>> unfolderSubGraph(Parametri_Unfolder p_u, ArrayList<Node> nodi, ArrayList<Branch> rami, Node err, Zone grid) {
	ArrayList<ArrayList<Ramo>> sbrogliature = new ArrayList<ArrayList<Ramo>>();
	ArrayList<Node> in_fi =inizioFineSubGraph(nodi, p_u.getGrafo().getBridges(), p_u.getInizio(), p_u.getFine());
	if(in_fi == null || in_fi.size() ==0)
	{
		System.out.println("problema individuazione inizio e fine sottografo, impossibile sb parziale");
		return null;
	}
	
	sbrogliature = p_u.getGrafo().eulerPathsV2(nodi, rami, in_fi.get(0), in_fi.get(1));
	
	return sbrogliature;

}


/**
 * Chooses a sub-graph's start and end. The global start and end are used when the sub-graph
 * contains both; otherwise the choice uses the bridge endpoints that lie inside the sub-graph. It
 * returns null when no pair can be fixed.
 */
public static ArrayList<Node> inizioFineSubGraph(ArrayList<Node> nodi, ArrayList<Branch> bridges, Node inizio, Node fine){

	ArrayList<Node> infi = new ArrayList<Node>();
	if(nodi.contains(inizio) && nodi.contains(fine))
	{
		infi.add(inizio);
		infi.add(fine);
		return infi;
	}
		ArrayList<Point> points_node = new ArrayList<Point>();
		for(int i=0; i<nodi.size();i++){
			points_node.add(nodi.get(i).getPoint());
		}
		Point bar_nodi = Geom.calcolaBaricentro(points_node);
		ArrayList<Point> points_bridges = new ArrayList<Point>();
		for(int i=0; i<bridges.size(); i++) {
			if(points_node.contains(bridges.get(i).firstElement()))
				if(!points_bridges.contains(bridges.get(i).firstElement()))
					points_bridges.add(bridges.get(i).firstElement());
			if(points_node.contains(bridges.get(i).lastElement()))	
				if(!points_bridges.contains(bridges.get(i).lastElement()))
					points_bridges.add(bridges.get(i).lastElement());
		}

		// Zero, or more than two, distinct bridge ends inside the sub-graph mean no start and end
		// can be fixed.
		if(points_bridges.size()>2 || points_bridges.size()==0)
			return null;
		
		if(!nodi.contains(inizio) && !nodi.contains(fine)){
			// With one bridge end, that node is both start and end. With two, the one with the
			// smaller y comes first.
			if(points_bridges.size()==1){
				infi.add(Grafo.getNodofromPoint(points_bridges.get(0)));
				infi.add(Grafo.getNodofromPoint(points_bridges.get(0)));
			}
			if(points_bridges.size()==2) { // prendi il più in alto
				if(points_bridges.get(0).y <= points_bridges.get(1).y) {
					infi.add(Grafo.getNodofromPoint(points_bridges.get(0)));
					infi.add(Grafo.getNodofromPoint(points_bridges.get(1)));
				}
				else {
					infi.add(Grafo.getNodofromPoint(points_bridges.get(1)));
					infi.add(Grafo.getNodofromPoint(points_bridges.get(0)));
				}
			}
			return infi;
		}
		// If the global start is inside, it stays the start and the single bridge end becomes the
		// end; two bridge ends give null.
		if(nodi.contains(inizio)){
			infi.add(inizio);
			if(points_bridges.size()<=1 && points_bridges.size()!=0)
			{
				if(points_bridges.size()==1)
					infi.add(Grafo.getNodofromPoint(points_bridges.get(0)));
			}
			else
				return null;
		}
		else{
			// The global end is handled the other way round: the single bridge end comes first and
			// fine second.
			if(nodi.contains(fine)) {
				if(points_bridges.size()<=1 && points_bridges.size()!=0)
				{
					if(points_bridges.size()==1)
						infi.add(Grafo.getNodofromPoint(points_bridges.get(0)));
					infi.add(fine);
				}
				else
					return null;
			}
		}


		return infi;

}



/**
 * Orders the nodes that have a nonzero crossing number into rows by y. Example: A(5,10), B(3,10)
 * and C(7,20) are placed as A, then B before A, then C, which gives B, A, C.
 */
public static ArrayList<Node> ordinaNodiDispari(ArrayList<Node> dispari) {

		int num = dispari.size();
		
		ArrayList<Node> listaNodiOttenuti = new ArrayList<Node>();
		ArrayList<Node> listaNodiOrdinati = new ArrayList<Node>();
		for(int i = 0; i<num; i++) {

			Node n = dispari.get(i);

			// utilizzo solo i nodi con almeno una connessione
			if(n.getCrossingNumber()!=0) {
				listaNodiOttenuti.add(n);
			}
		}


		int num_2 = listaNodiOttenuti.size();
		double cy[] = new double[num_2];
		double cx[] = new double[num_2];
		for (int k = 0; k < num_2; k++) {
			Node nodo = listaNodiOttenuti.get(k);
			Point p = nodo.getPoint();

			cy[k] = p.getY();
			cx[k] = p.getX();

		}

		// The sorted y values give the row each position should hold; y values are compared for
		// exact equality.
		Arrays.sort(cy);
		Arrays.sort(cx);
		int cc =0;
		double app = -1;


		while(cc < num_2) {
			for (int j = 0; j < num_2; j++) {

				Node n1 = listaNodiOttenuti.get(j);				
				double y = n1.getPoint().getY();
				double x = n1.getPoint().getX();				
				// A node on the current row with a smaller x than the last placed node is inserted
				// just before that node.
				if (y == app){	//altri dello stesso rigo (ordina)
					Node np  = listaNodiOrdinati.get(listaNodiOrdinati.size()-1);
					if (x < np.getPoint().getX() && !listaNodiOrdinati.contains(n1)) {
						listaNodiOrdinati.add(cc-1, n1);
						if (cc < num_2)
							cc += 1;					
					}
				}
				if (cc < num_2 && y == cy[cc] && !listaNodiOrdinati.contains(n1)) { //il primo del rigo
					listaNodiOrdinati.add(cc, n1);
					cc += 1;
					app = y;
				} 
				if(cc == num_2)
					break;
			}
		}

		return listaNodiOrdinati;
	}




/**
 * Same row ordering as ordinaNodiDispari, applied to any node list; nodes with crossing number 0
 * are left out.
 */
public static ArrayList<Node> ordinaNodi(ArrayList<Node> nodi) {

	int num = nodi.size();
	
	ArrayList<Node> listaNodiOttenuti = new ArrayList<Node>();
	ArrayList<Node> listaNodiOrdinati = new ArrayList<Node>();
	for(int i = 0; i<num; i++) {

		Node n = nodi.get(i);

		// utilizzo solo i nodi con almeno una connessione
		if(n.getCrossingNumber()!=0) {
			listaNodiOttenuti.add(n);
		}
	}


	int num_2 = listaNodiOttenuti.size();
	double cy[] = new double[num_2];
	double cx[] = new double[num_2];
	for (int k = 0; k < num_2; k++) {
		Node nodo = listaNodiOttenuti.get(k);
		Point p = nodo.getPoint();

		cy[k] = p.getY();
		cx[k] = p.getX();

	}

	Arrays.sort(cy);
	Arrays.sort(cx);
	int cc =0;
	double app = -1;


	while(cc < num_2) {
		for (int j = 0; j < num_2; j++) {

			Node n1 = listaNodiOttenuti.get(j);				
			double y = n1.getPoint().getY();
			double x = n1.getPoint().getX();				
			if (y == app){	//altri dello stesso rigo (ordina)
				Node np  = listaNodiOrdinati.get(listaNodiOrdinati.size()-1);
				if (x < np.getPoint().getX() && !listaNodiOrdinati.contains(n1)) {
					listaNodiOrdinati.add(cc-1, n1);
					if (cc < num_2)
						cc += 1;					
				}
			}
			if (cc < num_2 && y == cy[cc] && !listaNodiOrdinati.contains(n1)) { //il primo del rigo
				listaNodiOrdinati.add(cc, n1);
				cc += 1;
				app = y;
			} 
			if(cc == num_2)
				break;
		}
	}

	return listaNodiOrdinati;
}




/**
 * Adds Chinese branches that pair the odd nodes of a sub-graph other than the global start and
 * end. It returns rami plus the new branches, and also appends them to the list returned by
 * getListaRami. Unlike correctGraph, it sets no pen-up or retracing flag on the new branches.
 */
public static ArrayList<Branch> addPenUp(Parametri_Unfolder p_u,ArrayList<Node> nodiOrd,
		ArrayList<Node> nodiDispOrd, ArrayList<Branch> rami, ArrayList<Node> nodi) {

	ArrayList<Branch> ramiUnf = new ArrayList<>(rami);
	int num_nodi_dispari = nodiDispOrd.size();
	ArrayList<Branch> listaLinee = p_u.getGrafo().getListaRami();
	ArrayList<Branch> bridge;
	ArrayList<Node> dispari = new ArrayList<>();
	for(int i = 0;  i< num_nodi_dispari; i++) {
		Node n = nodiDispOrd.get(i);
		Point p = n.getPoint();
		if(nodi.contains(n) && !p.equals(p_u.getInizio().getPoint()) && !p.equals(p_u.getFine().getPoint())) {
			dispari.add(n);
		}
	}

	// The odd nodes of the sub-graph, other than start and end, are paired: 4 of them give 2 extra
	// branches.
	int rami_fittizi = dispari.size()/2;
	ArrayList<Branch> rami_cinesi = new ArrayList<Branch>();

	// First attempt: the cutpoints and num_bridge are refreshed, then pairs come from
	// accoppiaNodiDispari, measured against the graph's bridges.
	if(num_volte == 0) {


		stimaNumCaratteri(p_u);
		bridge = p_u.getGrafo().getBridges();

		for(int j=0; j<rami_fittizi;j++) {

			Node node = dispari.get(0);
			ArrayList<Point> ramo = Grafo.accoppiaNodiDispari(node, dispari, bridge);
			Branch r1 = new Branch(ramo,p_u.getGrafo().getMaxIDBranch()+j+1);


			r1.setCinese(true);
			rami_cinesi.add(j,r1);
			ramiUnf.add(r1);
			listaLinee.add(r1);
		}

	}


	else{
		// Later attempts pair the same way as correctGraph_old, steering each node away from its
		// partners in the first stored attempts.
		ArrayList<Node> aggiunti= new ArrayList<Node>();
		for(int j=0; j<rami_fittizi;j++) {
			int dim = all_parameters.size();
			Node node = dispari.get(0);
			ArrayList<Node> old = new ArrayList<Node>();
			for(int k = 0; k<dim &&(k<=rami_fittizi-1);k++) {
				Parametri_Unfolder copia = all_parameters.get(k);
				for(int l=0; l<copia.getRamiCinesi().size();l++) {
					Branch r_c = copia.getRamiCinesi().get(l);
					Node f = Grafo.getNodofromPoint(r_c.lastElement());
					Node f1 = Grafo.getNodofromPoint(r_c.firstElement());
					if(r_c.firstElement().equals(node.getPoint()) && dispari.contains(f)) {
						old.add(f);
						dispari.remove(f);
						break;
					}
					if(r_c.lastElement().equals(node.getPoint()) && dispari.contains(f1)) {
						old.add(f1);
						dispari.remove(f1);
						break;
					}
				}
			}

			ArrayList<Point> ramo = new ArrayList<Point>();	
			ramo.add(node.getPoint());
			dispari.remove(node);
			aggiunti.add(node);
			if(dispari.isEmpty())
				ramo.add(old.get(0).getPoint());
			for(int a=0;a<dispari.size();a++) {
				if(dispari.get(a).equals(node))
					continue;
				ramo.add(dispari.get(a).getPoint());
				Node n = dispari.get(a);
				dispari.remove(n);
				aggiunti.add(n);
				break ;
			}

			Branch r1 = new Branch(ramo,p_u.getGrafo().getMaxIDBranch()+j+1);

			rami_cinesi.add(j,r1);
			r1.setCinese(true);
			for(int i=0; i<old.size();i++) {
				if(ramo.size() != 2)
					ramo.add(old.get(i).getPoint());
				if(!old.get(i).getPoint().equals(ramo.get(0)) && !old.get(i).getPoint().equals(ramo.get(1)) && !aggiunti.contains(old.get(i)))
					dispari.add(old.get(i));

			}

			ramiUnf.add(r1);
			listaLinee.add(r1);

		}
	}


	p_u.setRamiCinesi(rami_cinesi);
	return ramiUnf;
}


/**
 * Lists complete pairings of the sub-graph's odd nodes other than start and end. For each kept
 * pairing it returns rami plus one Chinese branch per pair, and the number kept is capped as shown
 * below.
 */
public static ArrayList<ArrayList<Branch>> addPenUpV2(Parametri_Unfolder p_u,ArrayList<Node> nodiOrd,
		ArrayList<Node> nodiDispOrd, ArrayList<Branch> rami, ArrayList<Node> nodi) {

	ArrayList<ArrayList<Branch>> all_rami_unf = new ArrayList<ArrayList<Branch>>();

	int num_nodi_dispari = nodiDispOrd.size();
	ArrayList<Node> dispari = new ArrayList<>();
	for(int i = 0;  i< num_nodi_dispari; i++) {
		Node n = nodiDispOrd.get(i);
		Point p = n.getPoint();
		if(nodi.contains(n) && !p.equals(p_u.getInizio().getPoint()) && !p.equals(p_u.getFine().getPoint())) {
			dispari.add(n);
		}
	}
	int num = dispari.size();
	if(num>1) {
	
		ArrayList<ArrayList<Branch>> all_pen_up = ricorsivePenUp(p_u, dispari,rami,nodi);
		for(int i=0; i<all_pen_up.size();i++) {
			if(num<=4) {
			// Caps the result at the number of distinct pairings: 4 nodes give (16-4)/2 = 6 pairs,
			// and each pairing holds 2 branches, so comb is 3; 2 nodes give 1.
			int comb = (int)(Math.pow(num, 2) -num)/2/all_pen_up.get(i).size();
			if(i<comb) { 
				ArrayList<Branch> rami_unf = new ArrayList<Branch>();
				rami_unf.addAll(rami);
				for(int j = 0; j<all_pen_up.get(i).size(); j++) {
					Branch r = new Branch(all_pen_up.get(i).get(j).getAllPoints(),Grafo.getMaxIDBranch()+j+1);
					r.setCinese(true);
					rami_unf.add(r);
				}
				all_rami_unf.add(rami_unf);
			}
			else
				return all_rami_unf;
		}
			else
			{
				// With more than four nodes, only the first five pairings are kept.
				if(i<5) { 
					ArrayList<Branch> rami_unf = new ArrayList<Branch>();
					rami_unf.addAll(rami);
					for(int j = 0; j<all_pen_up.get(i).size(); j++) {
						Branch r = new Branch(all_pen_up.get(i).get(j).getAllPoints(),Grafo.getMaxIDBranch()+j+1);
						r.setCinese(true);
						rami_unf.add(r);
					}
					all_rami_unf.add(rami_unf);
				}
					
					else
					return all_rami_unf;
			}
		}
	}
	else {

		// With at most one node to pair, rami is the only option returned, with no extra branch.
		all_rami_unf.add(rami);
		return all_rami_unf;

	}


	return all_rami_unf;

}
			


	
	

/**
 * Recursively lists pairings: each pair (i, j) is put in front of every complete pairing of the
 * other nodes. Each pairing appears once per order of its pairs: for nodes 0 to 3, the first three
 * lists are 01+23, 02+13 and 03+12, and the last three repeat them.
 */
private static ArrayList<ArrayList<Branch>> ricorsivePenUp(Parametri_Unfolder p_u, ArrayList<Node> dispari,
		ArrayList<Branch> rami, ArrayList<Node> nodi) {
	
	int rami_fittizi  = dispari.size()/2; 
	ArrayList<ArrayList<Branch>> all_pen_up = new ArrayList<ArrayList<Branch>>();
	
	ArrayList<Branch> pen_up = new ArrayList<>();
	if(dispari.size() == 2){
		ArrayList<Point> p_ramo = new ArrayList<>();
		p_ramo.add(dispari.get(0).getPoint());
		p_ramo.add(dispari.get(1).getPoint());
		Branch r1 = new Branch(p_ramo,Grafo.getMaxIDBranch()+1);
		r1.setCinese(true);
		pen_up.add(r1);
		all_pen_up.add(pen_up);
		return all_pen_up;
	}
	
	for(int i=0; i<dispari.size(); i++) {
		for(int j =i+1; j<dispari.size(); j++) {
			Node n1 = dispari.get(i);
			Node n2 = dispari.get(j);
			ArrayList<Point> p_ramo = new ArrayList<>();
			p_ramo.add(n1.getPoint());
			p_ramo.add(n2.getPoint());
			Branch r1 = new Branch(p_ramo,Grafo.getMaxIDBranch()+1);
			r1.setCinese(true);
			ArrayList<Node> dispari_copy = new ArrayList<>();
			for(int k =0; k<dispari.size();k ++ ) {
				if(!dispari.get(k).equals(n1) && !dispari.get(k).equals(n2))
					dispari_copy.add(dispari.get(k));
			}
			
			ArrayList<ArrayList<Branch>> all_pen_up_p =	ricorsivePenUp(p_u, dispari_copy, rami,nodi);
			for(int k =0; k<all_pen_up_p.size();k++) {
				// Only complete pairings are kept: a sub-pairing plus r1 must hold rami_fittizi
				// branches.
				if (all_pen_up_p.get(k).size()+1 == rami_fittizi) {
					ArrayList<Branch> rest_u_p = new ArrayList<>();
					rest_u_p.add(r1);
					rest_u_p.addAll(all_pen_up_p.get(k));
					all_pen_up.add(rest_u_p);
				}
			}
			// An empty result from the recursion, because one node or none is left, leaves r1 as a
			// pairing of its own; three nodes thus give three single-branch lists.
			if(all_pen_up_p.size()==0) {
				ArrayList<Branch> rest_u_p = new ArrayList<>();
				rest_u_p.add(r1);
				all_pen_up.add(rest_u_p);
			}
		}
		
	}
	
	return all_pen_up;
	
	
}



/**
 * Returns the sub-graph's branches plus those stored Chinese branches whose two ends are both node
 * points of the sub-graph.
 */
public static ArrayList<Branch> individuaAllBranchSottografo(Parametri_Unfolder p_u, ArrayList<Branch> rami, ArrayList<Node> nodi){
	
	ArrayList<Branch> ramiUnf = new ArrayList<>(rami);
	
	ArrayList<Point> points_node = new ArrayList<Point>();
	for(int i=0; i<nodi.size();i++){
		points_node.add(nodi.get(i).getPoint());
	}
	
	
	for(int i=0; i<p_u.getRamiCinesi().size();i++) {
		
		if(points_node.contains(p_u.getRamiCinesi().get(i).firstElement()) 
				&& points_node.contains(p_u.getRamiCinesi().get(i).lastElement()))
			
			ramiUnf.add(p_u.getRamiCinesi().get(i));
		
	}
	

	return ramiUnf;


}


/**
 * Chains the components from the start point. After each component, one unused bridge leaving its
 * last point is added, reversed if needed. The chain stops at the end point, when every component
 * is used, or where no component starts.
 */
public static ArrayList<Branch> ricostruisciSb(Parametri_Unfolder p_u, ArrayList<ArrayList<Branch>> sb_componenti) {

	ArrayList<Branch> sb_completa = new ArrayList<Branch>();
	ArrayList<Point> punti_inizio_comp = new ArrayList<Point>();
	// Each component must hold at least one branch, because get(0) reads it; the first point of
	// its first branch is the key for the lookup.
	for(int j=0; j<sb_componenti.size();j++) {
		punti_inizio_comp.add(sb_componenti.get(j).get(0).firstElement());
	}
	
	ArrayList<Branch> bridges = p_u.getGrafo().getBridges();
	Point next = p_u.getInizio().getPoint();
	int cc =0;
	int indice = -1;
	// cc counts the components joined, so the loop runs at most that many rounds even if the end
	// is never reached.
	while(!next.equals(p_u.getFine().getPoint()) && cc<sb_componenti.size()) {
		
		indice = -1;
		for(int i=0; i<punti_inizio_comp.size(); i++) {
			if(punti_inizio_comp.get(i).equals(next)) {
				  sb_completa.addAll(sb_componenti.get(i));
				  indice = i;
				  cc++;
				  break;
			}
				
		}
		
		
		// The chain stops where no component starts.
		if(indice == -1)
			break;
		// next is the last point of the component just added; the bridge search below extends the
		// walk from there.
		next = sb_componenti.get(indice).get(sb_componenti.get(indice).size()-1).lastElement();
		
		// controllo bridges ultimo punto componente
		for(int i=0; i<bridges.size(); i++) {
			// A bridge that starts at next is added as it is. One that ends at next is added
			// reversed, if that reversed copy is not already present.
			Branch bridge = bridges.get(i);
			if(bridge.firstElement().equals(next) && !sb_completa.contains(bridge)) {
				sb_completa.add(bridge);
				break;
			}
			else
				if(bridge.lastElement().equals(next))	{
					bridge = bridge.cloneRev();
					if(!sb_completa.contains(bridge)) {
						sb_completa.add(bridge);
						break;
					}
				}
		}
		
		// The walk continues from the last appended branch, which is the bridge when one was
		// added.
		next = sb_completa.get(sb_completa.size()-1).lastElement();
	}
	
	
	
	return sb_completa;
}



/**
 * Appends to rami one bridge that leaves its last point, chosen among the bridges whose ID is not
 * yet in rami and turned to start there. If none is found, a message is printed and rami stays
 * unchanged; if several are found, individuaNextBridge chooses.
 */
public static void  addNextBridge(ArrayList<Branch> rami, ArrayList<Branch> bridges) {
	
	ArrayList<Branch> bridge_conn_comp = new ArrayList<Branch>();
	Point next = rami.get(rami.size()-1).lastElement();
	//trova tutti i bridges collegati al nodo next (non aggiunti alla componente) 
	for(int i=0; i<bridges.size(); i++) {
		Branch bridge = bridges.get(i);
		if(bridge.firstElement().equals(next) || bridge.lastElement().equals(next)) {
			boolean inserito = false;
			for(int j=0; j<rami.size() && !inserito;j++)
				if(rami.get(j).getID() == bridge.getID())
					inserito = true;
			if(!inserito)
				bridge_conn_comp.add(bridge);
				
		}
	}
		
		if(bridge_conn_comp.size() == 0)
			System.out.println("Non sono stati trovati bridge successivi ultimo punto componente!");
		else if(bridge_conn_comp.size() == 1) {
			Branch bridge1 = bridge_conn_comp.get(0);
			if(bridge1.firstElement().equals(next)) 
				rami.add(bridge1);
			else {
				bridge1 = bridge1.cloneRev();
				rami.add(bridge1);
			}
	} // else -> bridges.size()>1
		else { //individua il bridge col baricentro ad y maggiore 
			Branch bridge1 = individuaNextBridge(bridge_conn_comp, rami);
			if(bridge1.firstElement().equals(next)) 
				rami.add(bridge1);
			else {
				bridge1 = bridge1.cloneRev();
				rami.add(bridge1);
			}
			
		}

	 
	
}


/**
 * Picks the bridge whose centroid has the largest y below the last point of the component, or the
 * first bridge if no centroid lies below it.
 */
public static Branch individuaNextBridge(ArrayList<Branch> bridge,ArrayList<Branch> component) {



		Branch next = bridge.get(0);
		Point last = component.get(component.size()-1).lastElement();
		for(int i =0; i<bridge.size(); i++) {
			Point bar = Geom.calcolaBaricentro(bridge.get(i).getAllPoints());
			
			// last moves to each accepted centroid, so a later bridge needs a larger y still. For
			// example, below a last point at y 20, centroids at 30, 50 and 40 select the second
			// bridge.
			if(bar.y > last.y) {
				next = bridge.get(i);
				last = bar;
			}
			
		}
		
		return next;
}

	/**
	 * These accessors read and replace the static references directly, so callers share the stored
	 * objects.
	 */
	public static int getNum_rami() {
		return num_rami;
	}



	public static void setNum_rami(int num_rami) {
		Unfolder.num_rami = num_rami;
	}



	public static int getNum_nodi_dispari() {
		return num_nodi_dispari;
	}



	public static void setNum_nodi_dispari(int num_nodi_dispari) {
		Unfolder.num_nodi_dispari = num_nodi_dispari;
	}



	public static ArrayList<Branch> getBridge() {
		return bridge;
	}



	public static void setBridge(ArrayList<Branch> bridge) {
		Unfolder.bridge = bridge;
	}



	public static SegmentedInk getSegmentedInk() {
		return segmentedInk;
	}



	public static void setSegmentedInk(SegmentedInk segmentedInk) {
		Unfolder.segmentedInk = segmentedInk;
	}



	public static ArrayList<ArrayList<Node>> getNodi() {
		return nodi;
	}



	public static void setNodi(ArrayList<ArrayList<Node>> nodi) {
		Unfolder.nodi = nodi;
	}



	public static Parametri_Unfolder getP_u_m() {
		return p_u_m;
	}



	public static void setP_u_m(Parametri_Unfolder p_u_m) {
		Unfolder.p_u_m = p_u_m;
	}





}
