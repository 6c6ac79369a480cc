package graph;

import zalriNex.PoligonalGenerator;

import garvoZa.Branch;
import garvoZa.Node;
import garvoZa.Parametri_Unfolder;
import garvoZa.PrunedInk;
import garvoZa.SegmentedInk;
import garvoZa.Stroke;
import garvoZa.Zone;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import utility.Complex;
import utility.FFTMultiresolution;
import utility.FeretBox;
import utility.Geom;
import utility.Istogramma;
import utility.MappaSalienza;
import utility.MyRuntimeException;
import utility.PeriodicEditor;
import utility.Point2;

/** 
 * Gestisce la segmentazione. Il metodo <code>genSegmentedInk</code> riceve il confine unfolded, dal quale si
 * sviluppa la segmentazione, e restituisce una traccia segmentata. Il metodo <code>associateFeatures</code>
 * associa una feature a ogni stroke della traccia segmentata.
 * @see garvoZa.UnfoldedInk
 * @see SegmentedInk
 *
 */
public class Segmentation {
	private static int num_penup;
	
	/**
	 * Genera la traccia segmentata (<code>SegmentedInk</code>) a partire dalla traccia sbrogliata
	 * e dai parametri determinati nel processo di sbrogliamento.
	 * @param unfoldedInk la traccia unfolded
	 * @param current_zone la zona di riferimento
	 * @param prunedInk copia dell'ink con tratti eliminati durante il cleaning (preprocessing)
	 * @return la traccia segmentata
	 * @see garvoZa.UnfoldedInk
	 * @see SegmentedInk
	 */
	public static SegmentedInk genSegmentedInk(garvoZa.UnfoldedInk unfoldedInk, Zone current_zone, PrunedInk prunedInk)
	{
		//CARATTERISTICHE DELLA TRACCIA
		ArrayList<Point> trc_unfld=unfoldedInk.getPuntiSbrogliatiPoligonale();
		
		// M is the point count of the main component, and every reconstructed scale is cut to it.
		ArrayList<Point> components=unfoldedInk.getUnfoldedtrace().get(0);//(0) e' la componente principale
		
		int N=trc_unfld.size();
		int M=components.size();
		
		//CALCOLO LA COMPLEX DFT DEL ~SEGNALE~ PERIODICO
		ArrayList<Point> segnalePeriodico = new ArrayList<Point>(components);
		// codex works on the copy, so components keeps the original points. M2 is read after the
		// call.
		int M1=PeriodicEditor.codex(trc_unfld,segnalePeriodico);
		int M2=segnalePeriodico.size();
		// Float division keeps the ratio fractional. For example, N=200, M1=100, M2=150 gives
		// N1=300.
		int N1=(int) (N*((float)M2/M1));//E' LA DIMENSIONE DELLA TRANSFORMATA
		Point primo=segnalePeriodico.get(0);
		Object[] trasformata=FFTMultiresolution.trasformata(segnalePeriodico);
		Complex[] trasformataX=(Complex[])trasformata[0];
		Complex[] trasformataY=(Complex[])trasformata[1];
		
		int scalaMin=N1/2;
		int scalaMax=N1; // resolution of the original trace
		// With N1=300, scales run from 300 down to 151, which is 150 scales. The loop below makes
		// exactly numScale inverse transforms, also for an odd N1.
		int numScale=scalaMax-scalaMin; // numero di scale considerate
		
		ArrayList<Point2[]> multiscalaIDFT=new ArrayList<Point2[]>();
		//CALCOLO IFT and cut
		
		FFTMultiresolution.finestratura(scalaMax+1, trasformataX, trasformataY);
		
		for(int scala=scalaMax;scala>scalaMin;scala--){
			Point2[] IDFT=FFTMultiresolution.antitrasformata(trasformataX, trasformataY, scala, primo);
			// Cutting to M points means a segmentation index addresses the same position in
			// components and in every scale.
			IDFT=PeriodicEditor.cut(M, IDFT);
			multiscalaIDFT.add(IDFT);
		}
		
		//curvatura a ogni scala, usata per la mappa di salienza
		ArrayList<float[]> artvals_ms = new ArrayList<float[]>();
		float mappa[][];
		// Index 0 holds the finest scale, scalaMax, because the loop above descends.
		for(int i=0;i<numScale;i++){//ciclo le scale
			Point2[] punti=multiscalaIDFT.get(i);
			
			ArrayList<float[]> elleAlfa=FFTMultiresolution.trasf_ElleAlfa(punti);
			float[] curvatura=Geom.computaCurvatura(elleAlfa);
			
			artvals_ms.add(curvatura);
		}
		
		
		//SEGMENTAZIONE EFFETTIVA: ESTRAZIONE PUNTI DI CAMBIAMENTO CURVATURA E FUSIONE ------------------
		//realizzo la mappa di salienza dalle curvature multirisoluzione, soglia e istogramma
		mappa = MappaSalienza.creaMappa(artvals_ms, numScale, M);
		float[] istogramma2 = Istogramma.istogrammaDelleCurvature(mappa);//determino l'istogramma di accumulazione delle curvature
		float threshold2 = Istogramma.valutaThreshold(istogramma2); //calcolo la soglia
		int DISTANZA_MINIMA_PUNTI = 8;//distanza minima tra i punti
		int[] indiciPuntiSegmentazione = Istogramma.puntiSegmentazioneXfusione(istogramma2, threshold2, DISTANZA_MINIMA_PUNTI);
		int[] rilevanza = Istogramma.findAguzzi(istogramma2, threshold2, indiciPuntiSegmentazione);
		int rilevanzamedia=0;
		for(int i=0;i<rilevanza.length;i++){
			rilevanzamedia=rilevanzamedia+rilevanza[i];
		}
		// This is an integer mean, truncated, so 4 and 5 give 4. An empty rilevanza makes this
		// throw ArithmeticException.
		rilevanzamedia=rilevanzamedia/rilevanza.length;
		indiciPuntiSegmentazione = Istogramma.puntiSegmentazioneFinali(istogramma2, threshold2, indiciPuntiSegmentazione, rilevanza, rilevanzamedia);
		// The code below reads index 0 and walks each pair as a range, so it needs at least one
		// index, in ascending order. A descending pair yields an empty stroke.
		indiciPuntiSegmentazione = Istogramma.rimozioneEstremi(indiciPuntiSegmentazione, istogramma2.length);		
		
		ArrayList<Stroke> strokes = new ArrayList<Stroke>();
		// Each split point is added once, as the end of the stroke it closes. The score is
		// computed from these before edit changes the stroke points.
		ArrayList<Point> punti_segmentazione = new ArrayList<Point>();//Punti di segmentazione
		ArrayList<Point> strokePoints = new ArrayList<Point>();//punti che vanno a definire il singolo stroke
		
		//costruzione del primo stroke
		Point2[] risoluzione_scelta = multiscalaIDFT.get(0);
		// Descriptions come from the finest scale, while stroke geometry comes from the raw
		// component points.
		ArrayList<Point2> risoluzione_stroke = new ArrayList<Point2>();
		// Adjacent strokes share their boundary point.
		for(int j=0;j<=indiciPuntiSegmentazione[0];j++){
			if(j==indiciPuntiSegmentazione[0]){
				punti_segmentazione.add(components.get(j));
			}
			strokePoints.add(components.get(j));
			risoluzione_stroke.add(risoluzione_scelta[j]);
		}
		ArrayList<Character> description = pointToDescription(risoluzione_stroke);
		Stroke stroke = new Stroke(strokePoints, description);
		strokes.add(stroke);
		
		//costruzione degli strokes centrali
		for(int i=1;i<indiciPuntiSegmentazione.length;i++)
		{
			risoluzione_stroke.clear();
			// A fresh list is made for each stroke because the previous one now belongs to a
			// Stroke. risoluzione_stroke can be cleared and reused because pointToDescription
			// builds a new list.
			strokePoints = new ArrayList<Point>();
			
			for(int j=indiciPuntiSegmentazione[i-1];j<=indiciPuntiSegmentazione[i];j++){
				if(j==indiciPuntiSegmentazione[i]){
					punti_segmentazione.add(components.get(j));
				}
				strokePoints.add(components.get(j));
				risoluzione_stroke.add(risoluzione_scelta[j]);
			}
			description = pointToDescription(risoluzione_stroke);
			stroke = new Stroke(strokePoints,description);
			strokes.add(stroke);
		}
			
			//costruzione dell'ultimo stroke, dall'ultimo punto di taglio, anche quando e' il solo
			{
				risoluzione_stroke.clear();
				strokePoints = new ArrayList<Point>();
				
				for(int j=indiciPuntiSegmentazione[indiciPuntiSegmentazione.length-1];j<components.size();j++){
					strokePoints.add(components.get(j));
					risoluzione_stroke.add(risoluzione_scelta[j]);
				}
				description = pointToDescription(risoluzione_stroke);
				stroke = new Stroke(strokePoints,description);
				strokes.add(stroke);
			}
		
		//CALCOLO DELLO SCORE
		int score = calcolaScore(unfoldedInk.getParametri_Unfolder(), punti_segmentazione);
		
		//editing strokes
		strokes = edit(strokes);
		
		//costruzione della traccia segmentata
		SegmentedInk segmentedInk = new SegmentedInk(strokes, score);
		return segmentedInk;
	}
	
	/**
	 * Gestisce il calcolo delle features. A ogni stroke viene associata una feature calcolata dal suo primo
	 * e ultimo punto e dai loop individuati tra gli strokes.
	 * 
	 * @param segmentedInk la traccia segmentata sulla quale lavorare
	 * @param current_zone la zona di riferimento
	 */
	public static void associateFeatures(SegmentedInk segmentedInk, Zone current_zone)
	{
		int numStrokes = segmentedInk.getNumStrokes();
		Character[] loops = new Character[numStrokes];
		loops = findLoops(segmentedInk, current_zone);
		
		for(int i=0;i<numStrokes;i++)
		{
			ArrayList<Point> strokePoints = segmentedInk.getStrokes().get(i).getStrokePoints();
			//si considerano il primo e l'ultimo punto di ogni stroke per calcolare la feature
			Point startPoint = strokePoints.get(0);
			Point endPoint = strokePoints.get(strokePoints.size()-1);
			int qa = startPoint.x;
			int qb = endPoint.x;
			// loops[i] is null unless findLoops marked that stroke 'L'.
			segmentedInk.getStrokes().get(i).setFeature(evaluateFeature(qa, qb, current_zone, loops[i]));
		}
	}
	/**
	 * Calcola la feature.
	 * @param qa la coordinata y del primo punto di uno stroke
	 * @param qb la coordinata y dell'ultimo punto di uno stroke
	 * @param current_zone la configurazione delle zone di scrittura 
	 * @param loop 'L' se lo stroke fa parte di un loop, altrimenti null
	 * @return il carattere che definisce la feature
	 */
	private static Character evaluateFeature(int qa, int qb, Zone current_zone, Character loop)
	{
		// Tests run in order and the first match wins. The bounds are read as ordered Top,
		// HighTopCenter, TopCenter, BottomCenter, LowBottomCenter, Bottom. A pair that matches no
		// case throws MyRuntimeException instead of getting a default.
		int CZTop_bw_highTopCenter = current_zone.getHighTopCenter();
		int CZBottomCenter = current_zone.getBottomCenter();
		int CZBottom = current_zone.getBottom();
		int CZLowBottomCenter = current_zone.getLowBottomCenter();
		int CZTop = current_zone.getTop();
		int CZTopCenter = current_zone.getTopCenter();
		//a-A maiuscolo
		if(qa>CZTopCenter && qa<CZLowBottomCenter && qb>=CZTop && qb<CZTop_bw_highTopCenter )
			return new Character('A');
		//a-A minuscolo
		if(qb>CZTopCenter && qb<CZLowBottomCenter && qa>=CZTop && qa<CZTop_bw_highTopCenter )
			return new Character('a');
		//d-D maiuscolo
		if(qb>CZTop_bw_highTopCenter && qb<CZBottomCenter && qa>CZLowBottomCenter && qa<CZBottom )
			return new Character('D');
		//d-D minuscolo
		if(qa>CZTop_bw_highTopCenter && qa<CZBottomCenter && qb>CZLowBottomCenter && qb<CZBottom )
			return new Character('d');
		//loop
		if(loop!=null && loop.equals('L'))
		{
			// The loop mark is checked after the four ascender and descender cases, so those still
			// win for a stroke inside a loop, but it comes before every remaining case.
			return loop;
		}
		//u-U maiuscolo
		if(qa>CZTopCenter && qa<=CZBottomCenter && qb>=CZTop_bw_highTopCenter && qb<CZTopCenter || 
			qb>CZTopCenter && qb<=CZBottomCenter && qa>=CZTop_bw_highTopCenter && qa<CZTopCenter )
			return new Character('u');
		//x minuscola
		if(qa>CZTop_bw_highTopCenter && qa<=CZTopCenter && qb>=CZTop && qb<CZTop_bw_highTopCenter || 
			qb>CZTop_bw_highTopCenter && qb<=CZTopCenter && qa>=CZTop && qa<CZTop_bw_highTopCenter )
			return new Character('x');
		//y minuscola
		if(qa>=CZTop && qa<=CZTop_bw_highTopCenter && qb<=CZTop_bw_highTopCenter && qb>=CZTop)
			return new Character('y');
		//z minuscola
		if(qa>=CZTop_bw_highTopCenter && qa<=CZTopCenter && qb>=CZTop_bw_highTopCenter && qb<=CZTopCenter 
		|| qb>=CZTop_bw_highTopCenter && qb<=CZTopCenter && qa>=CZTop_bw_highTopCenter && qa<=CZTopCenter )
			return new Character('z');
		//l verticale minuscola
		if(qa>=CZTopCenter && qa<CZBottomCenter && qb>CZBottomCenter && qb<=CZLowBottomCenter || 
			qb>=CZTopCenter && qb<CZBottomCenter && qa>CZBottomCenter && qa<=CZLowBottomCenter )
			return new Character('l');
		//i-I verticale minuscola
		if(qa>=CZBottomCenter && qa<CZLowBottomCenter && qb>CZLowBottomCenter && qb<=CZBottom || 
			qb>=CZBottomCenter && qb<CZLowBottomCenter && qa>CZLowBottomCenter && qa<=CZBottom )
			return new Character('i');
		//k verticale minuscola
		if(qa>=CZBottomCenter && qa<=CZLowBottomCenter && qb>=CZBottomCenter && qb<=CZLowBottomCenter || 
			qb>=CZBottomCenter && qb<=CZLowBottomCenter && qa>=CZBottomCenter && qa<=CZLowBottomCenter )
			return new Character('k');
		//j verticale minuscola
		if(qa>=CZLowBottomCenter && qa<=CZBottom && qb>=CZLowBottomCenter && qb<=CZBottom )
			return new Character('j');
		//c-C minuscolo
		if(qa>=CZTopCenter && qa<=CZBottomCenter && qb>=CZTopCenter && qb<=CZBottomCenter ||  
			qa<CZTopCenter && qa>=CZTop_bw_highTopCenter && qb>CZBottomCenter && qb<=CZLowBottomCenter || 
			qb<CZTopCenter && qb>=CZTop_bw_highTopCenter && qa>CZBottomCenter && qa<=CZLowBottomCenter)
			return new Character('c');
		//p minuscola
		if(qa>=CZLowBottomCenter && qb<=CZTop_bw_highTopCenter ||  qb>=CZLowBottomCenter && qa<=CZTop_bw_highTopCenter)
			return new Character('p');
		//Caso in cui feature ancora non determinata
		else
			throw new MyRuntimeException("problema nelle features");
	}

	/**
	 * Gestisce la ricerca dei loop. Per ogni stroke di partenza aggiunge in sequenza gli strokes successivi
	 * (al massimo 6 in tutto) finché questi non formano un loop; gli strokes del loop trovato vengono marcati con 'L'.
	 * @param segmentedInk la traccia segmentata
	 * @param current_zone la zona di riferimento
	 * @return l'array dei loop
	 */
	private static Character[] findLoops(SegmentedInk segmentedInk, Zone current_zone)
	{
		int numStrokes = segmentedInk.getNumStrokes();
		Character[] loops = new Character[numStrokes];
		// Every stroke is tried as a start. The window grows one stroke at a time up to 6, and the
		// first window that validates is marked. Marks are never cleared, so overlapping windows
		// only add to them.
		for(int j=0;j<numStrokes;j++)
		{
			ArrayList<Stroke> strokes = new ArrayList<Stroke>();
			for(int k=j;k<numStrokes;k++)
			{
				Stroke stroke = segmentedInk.getStrokes().get(k);
				strokes.add(stroke);
				if(LoopValidation(strokes, current_zone))
				{
					for(int p=j;p<=k;p++)
					{
						loops[p] = new Character('L');
					}
					break;
				}
				else if(strokes.size()>=6)
				{
					break;
				}
			}
		}
		return loops;
	}
	
	/**
	 * Esaminati gli strokes in ingresso, determina se questi formino o non un loop.
	 * @param strokes gli strokes da esaminare
	 * @param current_zone la zona di riferimento
	 * @return Boolean <code>true</code> se è un loop, <code>false</code> se non è un loop
	 */
	private static boolean LoopValidation(ArrayList<Stroke> strokes, Zone current_zone)
	{
		int numStrokes = strokes.size();
		final float R_SOGLIA_APERTURA_LOOP = 0.3f;
		int CZHeight = current_zone.getCZHeight();
		//si considerano il primo punto del primo stroke e l'ultimo punto dell'ultimo stroke
		Stroke startingStroke = strokes.get(0);
		Point startingPoint = startingStroke.getStrokePoints().get(0);
		Stroke endingStroke = strokes.get(numStrokes-1);
		int numPuntiStrokeUltima = endingStroke.getStrokePoints().size();
		// The endpoints must nearly close. With CZHeight 40 the gap may be at most 12 pixels.
		Point endingPoint = endingStroke.getStrokePoints().get(numPuntiStrokeUltima-1);
		//si verifica se la loro distanza è accettabile
		if(Geom.distanza(startingPoint, endingPoint)>R_SOGLIA_APERTURA_LOOP*CZHeight)
			return false;
		//si crea un insieme con che contiene tutti i punti di cui sono composti gli strokes
		ArrayList<Point> points = new ArrayList<Point>();
		for(int i=0;i<strokes.size();i++)
		{
			points.addAll(strokes.get(i).getStrokePoints());
		}
		//si calcola la Feret Box dell'insieme di punti creato
		Rectangle feretBox = FeretBox.getFeretBox((Collection) points);
			
		//si considera il rapporto tra width e height
		float rapportoFB = (float) feretBox.width/feretBox.height;
		// The box must be between half as wide and three times as wide as it is tall.
		if(rapportoFB<0.5 || rapportoFB>3)
			return false;
		//si verifica che larghezza e altezza della Feret Box siano accettabili
		if(feretBox.width>2*CZHeight || feretBox.height<(0.5f)*CZHeight)
			return false;
		//si considerano le coordinate y del top e del bottom della Feret Box
		int topLocationFB = feretBox.getLocation().y;
		// Both box edges must lie within HighTopCenter..LowBottomCenter on the y axis.
		int bottomLocationFB = topLocationFB + feretBox.height;
		//verifica congruenza tra posizione della FB e zona di scrittura
		if(topLocationFB>=current_zone.getHighTopCenter() && topLocationFB<=current_zone.getLowBottomCenter()
				&& bottomLocationFB>=current_zone.getHighTopCenter() && bottomLocationFB<=current_zone.getLowBottomCenter())
		{
			//si genera l'array di punti
			ArrayList<Point> strokePoints = new ArrayList<Point>();	
			for(int i=0;i<numStrokes;i++)
			{
				Stroke stroke = strokes.get(i);
				int numPuntiStroke = stroke.getStrokePoints().size();
				for(int j=0;j<numPuntiStroke;j++)
				{
					strokePoints.add(stroke.getStrokePoints().get(j));
				}
			}
			int len = strokePoints.size();
			Point[] vertici = new Point[len];
			for(int i=0;i<len;i++)
			{
				vertici[i] = strokePoints.get(i);
			}
			// The concatenated points are treated as one polygon, closed from the last point back
			// to the first.
			float areaStroke = Geom.schoelace(vertici);
			//si verifica il rapporto tra l'area degli strokes e l'area della Feret Box
			int areaFB = (int) (feretBox.getHeight()*feretBox.getWidth());
			float rapportoAree = areaStroke/areaFB;
			// At least half the box must be covered, so a 30x40 box (1200) needs an area of 600 or
			// more.
			if(rapportoAree<0.5)
				return false;
			else
				return true;
		}
		else
			return false;
	}
	
	/**
	 * Calcola lo score. Aggiunge 1 per ogni ramo cinese di pen-up, 1 per ogni punto iniziale o finale del tracciato
	 * segmentato in modo errato e 0.5 per ogni punto di segmentazione vicino a un'estremità di un ramo cinese
	 * o a un nodo con crossing number 4. Aggiorna score e punti errati in <code>p_u</code>.
	 * 
	 * @param p_u ParametriUnfolder
	 * @param puntiSegmentazione l'insieme delle posizioni in cui è stato segmentato 
	 * il confine sbrogliato
	 * @return lo score calcolato
	 */
	private static int calcolaScore(Parametri_Unfolder p_u,ArrayList<Point> puntiSegmentazione){
		int score = 0;
		int dim=puntiSegmentazione.size();
		ArrayList<Node> listaNodiOrdinati = p_u.getGrafo().ordinaNodi();
		ArrayList<Point> p_err = new ArrayList<Point>();
		
		// The loop below walks listaNodiOrdinati using the length of the global node list, so the
		// ordered list must hold at least that many nodes.
		int[] punti_vicini = new int[garvoZa.Grafo.getListaNodi().size()];
		
		//Num di penup
		int num_penup = 0;
		// The local num_penup shadows the static field, which this method leaves unchanged.
		for(int k=0;k<p_u.getRamiCinesi().size();k++)
		{
			Branch r = p_u.getRamiCinesi().get(k);
			if(garvoZa.Grafo.isaPenUp(r))
			{
				num_penup++;
			}
		}
		score += num_penup;
		
		//score aggiuntivo e punti errati
		for(int i=0;i<punti_vicini.length;i++){
			int cc=0;
			Node n1 = listaNodiOrdinati.get(i);
			Point p1 = n1.getPoint();
			for(int j=0;j<dim;j++){
				Point p2 = puntiSegmentazione.get(j);
				// A split point counts as near when it lies within 3 pixels on both axes.
				if(Math.abs(p1.x-p2.x)<=3 && Math.abs(p1.y-p2.y)<=3)
				{
					cc++;
				}
			}
			if(p_u.isaChineseNode(p1))		//punti di attraversamento
			{
				if(cc>=2)
				{
					p_err.add(p1);
				}
				// A crossing is expected to carry one split, so only the extra ones count. A
				// crossing with two or more nearby splits is recorded as wrong before the
				// decrement.
				cc--;	//decremento cc, perche' cinese
			}	
			punti_vicini[i] = cc;
			
			//punti iniziali e finali del tracciato
			if(((n1.isBranchPoint() && cc>=2) || (n1.isEndPoint() && cc!=0))
					&& (p_u.getInizio().getPoint().equals(p1)))
			{
				// A start or end node is wrong if it is a branch point with at least two nearby
				// splits, or an end point with any. The same point may enter p_err more than once.
				p_err.add(p1); score++;
			}
			if(((n1.isBranchPoint() && cc>=2) || (n1.isEndPoint() && cc!=0)) 
					&& (p_u.getFine().getPoint().equals(p1)))
			{
				p_err.add(p1); score++;
			}
			
			//accoppiamento
			for(int k=0;k<p_u.getRamiCinesi().size();k++)
			{
				if(cc>=2 && (p1.equals(p_u.getRamiCinesi().get(k).firstElement()) 
						|| p1.equals(p_u.getRamiCinesi().get(k).lastElement())))
				{
					// Once set to true here, accoppiamento is never reset by this method.
					p_u.setAccoppiamento(true);
					// score is an int, so the compound assignment narrows the sum back to int.
					// With score 2 and cc 3, 2+1.5 becomes 3.
					score += 0.5*cc;
					p_err.add(p1);
				}
			}
			if(n1.getCrossingNumber()==4 && cc>=1)
			{
				p_u.setAccoppiamento(true);
				p_err.add(p1);
				score += 0.5*cc;
			}
		}
		p_u.setScore(score);
		p_u.setPunti_errati(p_err);
		return score;
	}
	
	
	/**
	 * Costruisce un'array di direzioni a partire dall'array di punti che definisco un tracciato (stroke).
	 * L'array in ingresso contiene un tratto dell'intero confine.
	 * <p> Il formato di ritorno delle direzioni è un char con un semplice shift di 65.
	 * La fase di encoding è svolta sfruttando la ripartizione del piano in 16 spicchi definiti da {A,B,C .. P}.
	 * 	@param risoluzione i punti che definiscono il tracciato di cui si vuole calcolare la descrizione direzionale
	 * 	@return  l'array di step, in codice char, che descrive il tracciato passato.
	 */
	private static ArrayList<Character> pointToDescription(ArrayList<Point2> risoluzione)
	{
		int spicchi = 16;
		double a = 360/(double)spicchi;
		int dim = risoluzione.size();
		// An empty input makes the capacity -1, and ArrayList then throws
		// IllegalArgumentException. A single point yields an empty description.
		ArrayList<Character> dirz = new ArrayList<Character>(dim- 1);
		for(int i=0; i<dim-1; i++)
		{
			//direzione da spostamenti {DX,DY}: atan2((-DX)/(DY)) = teta
			float DY= risoluzione.get(i+1).getY()-risoluzione.get(i).getY();
			float DX= risoluzione.get(i+1).getX()-risoluzione.get(i).getX();
			double alfa=(Math.atan2(-DX,DY))*180/Math.PI;
			// Each of the 16 sectors spans 22.5 degrees, and adding half a sector centres them on
			// the axes, so direz runs from -8 to 8. For example, DX=0, DY=1 gives alfa 0 and 'A',
			// and DX=1, DY=0 gives alfa -90, direz -4, stored as 12, 'M'.
			int direz= (int)Math.floor((alfa+ a/(double)2)/a);
			//Nell'array delle possibili direzioni ci sono indici negativi,
			// per cui bisogna fare un "giro di parole" per convertire in char
			if(direz<0)
			{
				// Adding 16 folds -8..-1 onto 8..15, so the output is always 'A' to 'P', and -8
				// and +8 both become 'I'. A repeated point (DX=DY=0) gives alfa 0 and encodes as
				// 'A'.
				dirz.add((char)( 65+ (direz +spicchi)));
			}
			else
			{
				dirz.add((char)(65+ direz));
			}
		}
		return dirz;
	}
	/**
	 * Gestisce l'editing finale.
	 * @param strokes la traccia segmentata
	 * @return un nuovo array con gli strokes interpolati e senza punti ripetuti
	 */
	private static ArrayList<Stroke> edit(ArrayList<Stroke> strokes)
	{
		ArrayList<Stroke> editedStrokes = new ArrayList<Stroke>();
		for(int i=0;i<strokes.size();i++)
		{
			ArrayList<Point> strokePoints = strokes.get(i).getStrokePoints();
			// Interpolation runs first so that any repeats it introduces are removed as well.
			strokePoints = PoligonalGenerator.interpola(strokePoints);
			// The description is kept from before interpolation, so its length need not match the
			// edited points.
			editedStrokes.add(new Stroke(rimuoviRipetuti(strokePoints), strokes.get(i).getDescription()));
		}
		return editedStrokes;
	}
	
	/**
	 * Cancella i punti ripetuti consecutivamente.
	 * @param stroke un stroke da esaminare
	 * @return lo stroke esaminato senza punti consecutivi ripetuti
	 */
	private static ArrayList<Point> rimuoviRipetuti(ArrayList<Point> stroke)
	{
		
		ArrayList<Point> stroke2 = new ArrayList<Point>();
		Iterator<Point> iter = stroke.iterator();
		// An empty stroke makes next() throw NoSuchElementException.
		Point p = iter.next();
		stroke2.add(p);
		while(iter.hasNext())
		{
			Point p2 = iter.next();
			// Only consecutive repeats are dropped, so A, A, B, A becomes A, B, A. The copy keeps
			// the reference point fixed even if the list's Point is changed later.
			if(!p2.equals(p))
			{
				stroke2.add(p2);
				p = new Point(p2);	
			}
		}
		return stroke2;
	}
	/**
	 * Only setNum_penup writes this field, since calcolaScore counts into its own local.
	 */
	public static int getNum_penup() {
		return num_penup;
	}
	public static void setNum_penup(int num_penup) {
		Segmentation.num_penup = num_penup;
	}
}
