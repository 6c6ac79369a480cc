/*
 * Holds the state of one decomposition of a graph: the graph, start and end nodes, erroneous
 * points, Chinese branches, retracing and ring errors, a score and the resulting unfolded point
 * sequences. setSbrogliatura with a Vector of branches walks the branches in order. It refreshes
 * stored Chinese branches by ID and fills the full sequence plus two sequences filtered by the
 * pen-up and retracing flags. The getters return the internal lists themselves, so callers that
 * edit them change this object.
 */
package garvoZa;

import zalriNex.PoligonalGenerator;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Classe Unfolder
 * Contiene tutti i parametri dai quali si ottiene la decomposizione
 **/
public class Parametri_Unfolder implements Cloneable, Serializable{

	private static final long serialVersionUID = 1L;
	private Grafo pg;
	private boolean accoppiamento;
	private ArrayList<Branch> errori_retracing;
	private ArrayList<ArrayList<Branch>> errori_anelli;
	private Node inizio;
	private Node fine;
	private ArrayList<Point> sbrogliatura;
	/**
	 * This and the next field stay null after construction until a setSbrogliatura overload or its
	 * own setter runs.
	 */
	private ArrayList<Point> sbrogliaturaNOPenUp;
	private ArrayList<Point> sbrogliaturaNOPenUpnoRetracing;
	private ArrayList<Point> punti_errati;
	private ArrayList<Branch> rami_cinesi;
	private int score=1000;
	private SegmentedInk segmentedInk;
	
	public Parametri_Unfolder(){
		pg= new Grafo();
		accoppiamento=true;
		errori_retracing= new ArrayList<Branch>();
		inizio= new Node(new Point(),0,false,0);
		fine= new Node(new Point(),0,false,0);
		sbrogliatura= new ArrayList<Point>();
		punti_errati= new ArrayList<Point>();
		rami_cinesi= new ArrayList<Branch>();
		score =1000;
		errori_anelli=new ArrayList<ArrayList<Branch>>();
		segmentedInk=null;
	}

	public Parametri_Unfolder(Grafo pg){
		this();
		this.pg=pg;
	}
	
	/**
	 * The graph comes back empty because setGrafo ignores its argument. The start node, end node
	 * and error-point list are the same objects as in p_u, while the unfolding, Chinese branches
	 * and both error lists start empty from this().
	 */
	public Parametri_Unfolder(Parametri_Unfolder p_u) {
		this();
		setGrafo(p_u.getGrafo());
		accoppiamento=p_u.isAccoppiamento();
		inizio = p_u.getInizio();
		fine = p_u.getFine();
		punti_errati = p_u.getPunti_errati();
		sbrogliatura = new ArrayList<Point>();
		score = p_u.getScore();
		segmentedInk=p_u.getSegmentedInk();
	}

	public SegmentedInk getSegmentedInk() {
		return segmentedInk;
	}

	public void setSegmentedInk(SegmentedInk segmentedInk) {
		this.segmentedInk = segmentedInk;
	}

	public Grafo getGrafo(){
		return pg;
	}
	
	/**
	 * Sostituisce il grafo con un nuovo grafo vuoto; il parametro non viene usato.
	 * 
	 * @param pg
	 */
	public void setGrafo(Grafo pg){
		this.pg=new Grafo(); 
	}
	
	/**
	 * Matches the start node's point against the stored erroneous points by Point.equals, that is
	 * by coordinates.
	 */
	public boolean isErr_inizio(){
		if(punti_errati.contains(inizio.getPoint()))
			return true;
		return false;
	}
	
	public boolean isErr_fine(){
		if(punti_errati.contains(fine.getPoint()))
			return true;
		return false;
	}
	
	/**
	 * Replaces the end node itself and leaves punti_errati untouched.
	 */
	public void setErr_fine(Node n){
		this.fine=n;
	}
	
	public boolean isAccoppiamento() {
		return accoppiamento;
	}

	public void setAccoppiamento(boolean accoppiamento) {
		this.accoppiamento = accoppiamento;
	}
	
	public ArrayList<Point> getSbrogliatura(){
		return sbrogliatura;
	}
	
	public ArrayList<Point> getSbrogliaturaNOPenUP(){
		return sbrogliaturaNOPenUp;
	}
	
	/**
	 * Metodo che sbroglia la decomposizione trovata
	 * 
	 * @param all_branchs
	 */
	
	public void setSbrogliatura(Vector<Branch> all_branchs){
		// Appends every point of each branch in branch order, so a point shared by consecutive
		// branches appears twice. Example: branches A pen-down with 3 points, B pen-up with 2 and
		// C retracing with 4 give 9 points in all, 7 without pen-up and 3 without pen-up or
		// retracing.
		ArrayList<Point> sbrogliatura= new ArrayList<Point>();
		ArrayList<Point> sbrogliaturaNOPenUP= new ArrayList<Point>();
		ArrayList<Point> sbrogliaturaNOPenUPnoRetracing= new ArrayList<Point>();
		for(int i=0;i<all_branchs.size();i++){
			Branch r=all_branchs.get(i);
			// Refreshes the stored Chinese branch with the same ID before this branch's points are
			// read.
			aggiornaRamiCinesi(r);
			for(int j=0;j<r.size();j++)
				sbrogliatura.add(r.get(j));
			if(!r.isPenUP()){
				for(int j=0;j<r.size();j++)
					sbrogliaturaNOPenUP.add(r.get(j));
				if(!r.isRetracing()){
					for(int j=0;j<r.size();j++)
						sbrogliaturaNOPenUPnoRetracing.add(r.get(j));
				}
			}
		}
		this.sbrogliatura = sbrogliatura;
		this.sbrogliaturaNOPenUp=sbrogliaturaNOPenUP;
		this.sbrogliaturaNOPenUpnoRetracing=sbrogliaturaNOPenUPnoRetracing;
	}
	
	public ArrayList<Point> getSbrogliaturaNOPenUpnoRetracing() {
		return sbrogliaturaNOPenUpnoRetracing;
	}

	public void setSbrogliaturaNOPenUpnoRetracing(
			ArrayList<Point> sbrogliaturaNOPenUpnoRetracing) {
		this.sbrogliaturaNOPenUpnoRetracing = sbrogliaturaNOPenUpnoRetracing;
	}

/**
 * Boolean rilevatore di retracing fasulli causati da errori 
 * della decomposizione in forma di retracing e non all'interno delle edges stesse
 * @param r
 * @param all_branchs
 * @return true se il retracing è fasullo
 */
	private boolean isFakeRetracing(Branch r, Vector<Branch> all_branchs){
		// Starts true, so a branch with no matching partner is reported as fake.
		boolean isFake=true;
		double RMSE=0;
		for(int i=0;i<all_branchs.size();i++){
			Branch r1=all_branchs.get(i);
			// A partner is a non-retracing branch that joins the same two endpoints in the
			// opposite direction. Only the first one found is used, and its points are paired with
			// r's by index over the shorter interpolated length.
			if (!r1.isRetracing() && r1.firstElement().equals(r.lastElement()) && r.firstElement().equals(r1.lastElement())){
				int length=0;
				ArrayList<Point> r1Points=PoligonalGenerator.interpLin(r1.getAllPoints());
				ArrayList<Point> rPoints=PoligonalGenerator.interpLin(r.getAllPoints());
				if(r1Points.size()>rPoints.size()){
					length=rPoints.size();
				} else {
					length=r1Points.size();
				}
				for (int k=0;k<length;k++){
					Point p1=r1Points.get(k);
					Point p=rPoints.get(k);
					RMSE+=(Math.pow((p1.getX()-p.getX()), 2)+Math.pow((p1.getY()-p.getY()), 2));
				}
				RMSE=Math.sqrt(RMSE);
				// The root of the summed squared gaps is scaled by the size difference over twice
				// the common length, so equal sizes always give 0, which is not fake. Example:
				// squared sum 100 with sizes 10 and 14 gives 10*4/20 = 2, which is not above 5, so
				// the retracing is not fake.
				RMSE=RMSE*Math.abs(rPoints.size()-r1Points.size())/(2*length);
				isFake = (RMSE>5);
				return isFake;
			}
		}
		return isFake;
	}
	
	public void setSbrogliatura(ArrayList<Point> sbrogliatura){
		// All three fields then refer to one list object, so a change made through any getter
		// shows in all three.
		this.sbrogliatura = sbrogliatura;
		this.sbrogliaturaNOPenUp=sbrogliatura;
		this.sbrogliaturaNOPenUpnoRetracing=sbrogliatura;
	}
	
	/**
	 * Metodo che aggiorna i rami cinesi 
	 * 
	 * @param ramo
	 */
	
	public void aggiornaRamiCinesi(Branch ramo){
		// A non-Chinese branch leaves the list untouched. A Chinese one replaces every stored
		// entry with the same ID and is not added if none matches.
		if(ramo.isCinese()){
			for(int i=0;i<rami_cinesi.size();i++){
				if(this.rami_cinesi.get(i).getID()==ramo.getID()){
					rami_cinesi.set(i, ramo);
				}
			}
			return;
		}
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public ArrayList<Point> getPunti_errati() {
		return punti_errati;
	}

	public void setPunti_errati(ArrayList<Point> punti_errati) {
		// Copies the elements into a new list; the Point objects themselves are still shared.
		this.punti_errati =new ArrayList<Point>();
		for(int i=0;i<punti_errati.size();i++)
			this.punti_errati.add(punti_errati.get(i));
	}

	public ArrayList<Branch> getRamiCinesi(){
		return rami_cinesi;
	}

	public void setRamiCinesi(ArrayList<Branch> rami){
		// Appends to the current list rather than replacing it. Since Branch.clone returns the
		// same object, the stored entries are the caller's own branches.
		for(int i=0;i<rami.size();i++){
			Branch r=rami.get(i).clone();
			rami_cinesi.add(r);
		}
	}
	
	public Node getInizio() {
		return inizio;
	}

	public void setInizio(Node inizio) {
		this.inizio = inizio;
	}

	public Node getFine() {
		return fine;
	}

	public void setFine(Node fine) {
		this.fine = fine;
	}
	
	/**
	 * Metodo che determina se il punto in ingresso sia il nodo iniziale o quello terminale di un ramo cinese.
	 * 
	 * @param p
	 * @return true se p è un nodo cinese, false altrimenti
	 */
	
	public boolean isaChineseNode(Point p){
		for(int i=0;i<rami_cinesi.size();i++){
			ArrayList<Branch> par = rami_cinesi;
			Point in=par.get(i).firstElement();
			Point fi=par.get(i).lastElement();
			if(p.equals(in) || p.equals(fi))
				return true;
		}
		return false;
	}
	
	/**
	 * Metodo che determina se il ramo sia cinese
	 * 
	 * @param r
	 * @return true se r è un ramo cinese, false altrimenti
	 */
	
	public boolean isaChineseArc(Branch r){
		if(r.isCinese())
			return true;
		return false;
	}
	
	public boolean isaChineseArc(Vector<Point> r){
		for(int i=0;i<rami_cinesi.size();i++){
			ArrayList<Branch> par = rami_cinesi;
			Branch ramo=par.get(i);
			Vector<Point> v = new Vector<Point>(ramo.getAllPoints());
			// Vector.equals needs the same points in the same order, so a reversed copy of a
			// stored branch does not match.
			if(v.equals(r))
				return true;
		}
		return false;
	}
	
	public ArrayList<Branch> getErrorRetracing(){
		return errori_retracing;
	}
	public void setErroreRetracing(ArrayList<Branch> errori_retracing){
		this.errori_retracing = errori_retracing;
	}
	
	public ArrayList<ArrayList<Branch>> getRingError(){
		return errori_anelli;
	}
	public void setRingError(ArrayList<Branch> anello){
		errori_anelli.add(anello);
	}
	public void setRingError1(ArrayList<ArrayList<Branch>> anelli){
		errori_anelli=anelli;
	}
	
	public void setSbrogliaturaNOPenUP(ArrayList<Point> sbrogliaturaNOPenUP) {
		this.sbrogliaturaNOPenUp = sbrogliaturaNOPenUP;
	}

}
