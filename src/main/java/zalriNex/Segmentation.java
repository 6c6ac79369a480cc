/*
 * Splits an unfolded handwriting trace into strokes at points of high curvature, then scores the
 * cut. Each genSegmentedInk variant turns the synchronised points into a Fourier signal and
 * rebuilds it at a band of scales. It measures curvature at every scale and merges the results
 * into one histogram, from which it reads the cut indices. It then slices the points into strokes
 * that share their cut points, gives every step a direction letter through pointToDescription,
 * scores the cuts with a calcolaScore method and resamples the strokes with edit. The score
 * methods read nodes and branches through the static Grafo accessors and write the score, the
 * error points and the retracing errors back into the Parametri_Unfolder. associateFeatures is a
 * separate pass over a finished SegmentedInk: findLoops first marks runs of strokes that close
 * into loops, and then each stroke is labelled from where its ends fall against the Zone bands.
 */
package zalriNex;

import Image.ImageManager;

import garvoZa.Branch;
import garvoZa.Grafo;
import garvoZa.Node;
import garvoZa.Parametri_Unfolder;
import garvoZa.PrunedInk;
import garvoZa.SegmentedInk;
import garvoZa.Stroke;
import garvoZa.UnfoldedInk;
import garvoZa.Zone;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import utility.ArrayMatrixOperation;
import utility.Complex;
import utility.FFTMultiresolution;
import utility.FeretBox;
import utility.Geom;
import utility.Istogramma;
import utility.MappaSalienza;
import utility.MatriceQuadrata;
import utility.MyRuntimeException;
import utility.PeriodicEditor;
import utility.Point2;
import utility.StampaColor;
import utility.StampanteSuFile;

/**
 * Holds only static methods and one static field, so every caller shares num_penup and no instance
 * is ever created.
 */
public class Segmentation
{
  /**
   * Static counter shared by all calls; read through getNum_penup and set back to 0 by both
   * calcolaScoreProva overloads before they scan the getRamiCinesi branches.
   */
  private static int num_penup;

  /**
   * Segments the trace with a minimum cut spacing of 8 and scores it with the six-argument
   * calcolaScoreProva, which also uses the pruned ink's components and end points. Unlike the
   * other variants it builds strokes even when no cut index survives, returning the whole trace as
   * one stroke. It does not store the result in the Parametri_Unfolder.
   */
  public static SegmentedInk genSegmentedInk(UnfoldedInk unfoldedInk, Zone zone, PrunedInk prunedInk)
  {
    ArrayList <Point> unfoldedTrace = unfoldedInk.getPuntiSbrogliatiPoligonale();									/* Punti della poligonale risultante dall'unfold */
    // Only the first list from getUnfoldedtrace is segmented; its size M sets the length of every
    // reconstruction, every curvature row and every stroke index range below.
    ArrayList <Point> components = unfoldedInk.getUnfoldedtrace().get(0);									/* Immagine dello stroke sincronizzata sotto forma di componenti.*/

    int N = unfoldedTrace.size();																					/* Numero di punti della poligonale */
    int M = components.size();																						/* Numero di punti dell'immagine sincronizzata */

    // codex gets a copy, so components keeps its M original points while segnalePeriodico may be
    // changed by the call; M2 is therefore read only after codex has returned.
    ArrayList <Point> segnalePeriodico = new ArrayList <Point>(components);									/* Creazione punti dell'immagine */
    
    int M1 = PeriodicEditor.codex(unfoldedTrace, segnalePeriodico);
    int M2 = segnalePeriodico.size(); 
    // Scales the polyline size by the growth of the periodic signal, truncating. Example: N = 40,
    // M1 = 100, M2 = 120 gives (int)(40 * 1.2) = 48.
    int N1 = (int) (N * ((float)M2 / (float)M1));																	/* Dimensione dello spazio della risoluzione minore */
    // Read after codex has run, so primo is whatever codex left at position 0; it is passed to
    // every inverse transform.
    Point primo = segnalePeriodico.get(0);

    // trasformata returns both coordinate spectra in one Object array, X at index 0 and Y at index
    // 1, hence the two casts.
    Object[] trasformata = FFTMultiresolution.trasformata(segnalePeriodico);
    Complex[] trasformataX = (Complex[]) trasformata[0];
    Complex[] trasformataY = (Complex[]) trasformata[1];
    
   
    // The scale band runs from half of N1 to N1; with N1 = 48 it spans 25 to 48 once the loop
    // below excludes scalaMin.
    int scalaMin = N1/2;
 
    int scalaMax = N1;
    // numScale also equals the number of iterations of the reconstruction loop (scalaMax down to
    // scalaMin + 1), so multiscalaIDFT ends with exactly numScale entries; with N1 = 48 both are
    // 24. If N1 is 0 or 1 the band is empty and multiscalaIDFT.get(0) later throws.
    int numScale = (scalaMax - scalaMin);
    
   
    // The return value, if any, is not used, so its only effect on the later inverse transforms is
    // what it does to trasformataX and trasformataY, which are shared by every scale.
    FFTMultiresolution.finestratura(scalaMax+1, trasformataX, trasformataY);
    
    ArrayList <Point2[]> multiscalaIDFT = new ArrayList <Point2[]>();
   
    // Scales go from large to small, so index 0 of multiscalaIDFT holds the reconstruction at
    // scalaMax and later indices hold smaller scales.
    for(int scala = scalaMax; scala > scalaMin; scala--){
      Point2[] p = FFTMultiresolution.antitrasformata(trasformataX, trasformataY, scala, primo);
      // Cutting every reconstruction to M points keeps index j aligned with components.get(j) at
      // every scale; the curvature map and the stroke slicing both depend on that alignment.
      p = PeriodicEditor.cut(M, p);
      multiscalaIDFT.add(p);
    }

    ArrayList <float[]> multiscala_CURVATURA = new ArrayList <float[]>();

    for(int i=0; i < numScale; i++){
      Point2[] punti = multiscalaIDFT.get(i);
      // The reconstructed points are converted by trasf_ElleAlfa into the input that
      // Geom.computaCurvatura expects, giving one curvature array per scale, kept in the same
      // large-to-small order.
      ArrayList <float[]> elleAlfa = FFTMultiresolution.trasf_ElleAlfa(punti);
      float[] curvatura = Geom.computaCurvatura(elleAlfa);

      multiscala_CURVATURA.add(curvatura);
    }

    // Combines the numScale curvature arrays into a map with one column per point, so indices into
    // the histogram built from it are point indices into components.
    float[][] mappa = MappaSalienza.creaMappa(multiscala_CURVATURA, numScale, M);

    
                            
    float[] istogramma2 = Istogramma.istogrammaDelleCurvature(mappa);
    // The threshold comes from the histogram itself, so the same trace always yields the same cut
    // candidates.
    float threshold2 = Istogramma.valutaThreshold(istogramma2);                
    // Candidate cuts closer than this many points are merged; the other variants use 4 (except
    // genSegmentedInkMaxRes, which also uses 8), so this one tends to yield fewer, longer strokes.
    final int DISTANZA_MINIMA_PUNTI = 8;
    int[] indiciPuntiSegmentazione = Istogramma.puntiSegmentazioneXfusione(istogramma2, threshold2, DISTANZA_MINIMA_PUNTI);
    // One relevance value per candidate cut; the integer mean of these values becomes the bar in
    // puntiSegmentazioneFinali.
    int[] rilevanza = Istogramma.findAguzzi(istogramma2, threshold2, indiciPuntiSegmentazione);
    int rilevanzamedia = 0;                 
    for(int i = 0; i < rilevanza.length; i++)
              rilevanzamedia += rilevanza[i];
    // Integer division truncates the mean: relevance {3, 4, 6} sums to 13 and gives 4. With no
    // candidate cuts rilevanza is empty and this division throws ArithmeticException.
    rilevanzamedia /= rilevanza.length;                            
    indiciPuntiSegmentazione = Istogramma.puntiSegmentazioneFinali(istogramma2, threshold2, indiciPuntiSegmentazione, rilevanza, rilevanzamedia);
    // Passing the histogram length lets rimozioneEstremi drop cuts at the trace ends; the slicing
    // below still adds index 0 and the last point as stroke ends on its own.
    indiciPuntiSegmentazione = Istogramma.rimozioneEstremi(indiciPuntiSegmentazione, istogramma2.length);
    ArrayList<Stroke> strokes = new ArrayList<Stroke>();
    ArrayList <Point> punti_segmentazione = new ArrayList <Point>();
    ArrayList<Point> strokePoints = new ArrayList<Point>();
  
    // The reconstruction at scalaMax supplies the direction letters, while the stroke points
    // themselves come from components; both are indexed with the same j.
    Point2[] risoluzione_scelta = multiscalaIDFT.get(0);
    ArrayList<Point2> risoluzione_stroke = new ArrayList<Point2>();
       
    // Each cut index ends one stroke and starts the next, so the point at a cut belongs to both:
    // cuts {5,12} on 20 points give strokes 0-5, 5-12 and 12-19. Only cut points go into
    // punti_segmentazione, not the trace ends. With no cut left the whole trace is one stroke.
    for(int j = 0; j <= (indiciPuntiSegmentazione.length > 0 ? indiciPuntiSegmentazione[0] : components.size()-1); j++){
      // The length check is repeated because, with no cut, the loop bound falls back to the last
      // index of components, and then no point may enter punti_segmentazione.
      if(indiciPuntiSegmentazione.length > 0 && j == indiciPuntiSegmentazione[0])
          punti_segmentazione.add(components.get(j)); 
              
      strokePoints.add(components.get(j));
      // risoluzione_stroke collects the reconstructed points parallel to strokePoints so that
      // pointToDescription sees the same index range as the stroke.
      risoluzione_stroke.add(risoluzione_scelta[j]);
    }
  
    // The description has one letter per step, one fewer than the points in the range: a stroke
    // over indices 0 to 5 gets 5 letters.
    ArrayList<Character> description = pointToDescription(risoluzione_stroke);
    Stroke stroke = new Stroke(strokePoints, description);
    strokes.add(stroke); 

    // Strokes after the first are built only here: the loop covers each pair of adjacent cuts and,
    // on its last pass, also the tail after the last cut.
    if(indiciPuntiSegmentazione.length>1) {
      for(int i = 1; i < indiciPuntiSegmentazione.length; i++){
        // risoluzione_stroke is reused and cleared, while strokePoints is replaced by a new list,
        // because the previous list is now owned by the Stroke just built.
        risoluzione_stroke.clear();
        strokePoints = new ArrayList<Point>();
                
        // Both ends are inclusive, so the cut at indiciPuntiSegmentazione[i-1] is the last point
        // of the previous stroke and the first of this one.
        for(int j = indiciPuntiSegmentazione[i-1]; j <= indiciPuntiSegmentazione[i]; j++){
          if(j == indiciPuntiSegmentazione[i])
              punti_segmentazione.add(components.get(j)); 
          strokePoints.add(components.get(j));
          risoluzione_stroke.add(risoluzione_scelta[j]);
        }
        description = pointToDescription(risoluzione_stroke);
        stroke = new Stroke(strokePoints, description);
        strokes.add(stroke);
        
        // On the final pair the tail from the last cut to the end of components is appended.
        // Example: cuts {3, 9} on 15 points give strokes 0-3, 3-9 and 9-14.
        if (i == (indiciPuntiSegmentazione.length-1))
        {
          risoluzione_stroke.clear();
          strokePoints = new ArrayList<Point>();               
          for(int j = indiciPuntiSegmentazione[i]; j < components.size(); j++){
            strokePoints.add(components.get(j));
            risoluzione_stroke.add(risoluzione_scelta[j]);
          }
          description = pointToDescription(risoluzione_stroke);
          stroke = new Stroke(strokePoints, description);
          strokes.add(stroke);
        }
      }
    }
    else if(indiciPuntiSegmentazione.length==1)
    {
      risoluzione_stroke.clear();
      strokePoints = new ArrayList<Point>();  
      for(int j = indiciPuntiSegmentazione[0]; j < components.size(); j++){
        strokePoints.add(components.get(j));
        risoluzione_stroke.add(risoluzione_scelta[j]);
      }
      description = pointToDescription(risoluzione_stroke);
      stroke = new Stroke(strokePoints, description);
      strokes.add(stroke);
  }
    // The score is computed on the strokes before edit resamples them, so it counts the raw
    // synchronised points, with each cut point counted in both strokes that share it.
    int score = calcolaScoreProva(unfoldedInk, unfoldedInk.getParametri_Unfolder(),punti_segmentazione, prunedInk, strokes, zone);
   
    // edit runs after scoring and replaces the stroke list; the SegmentedInk holds the edited
    // strokes together with the score of the unedited ones.
    strokes = edit(strokes);      
    SegmentedInk segmentedInk = new SegmentedInk(strokes,score);	
    return segmentedInk ;
  }
  
  /**
   * Same pipeline as genSegmentedInk with a minimum cut spacing of 4, but it reads the first cut
   * directly, so it needs at least one cut index (an empty array throws on [0]). It also stores
   * the result in the Parametri_Unfolder.
   */
  public static SegmentedInk genSegmentedInkNew(UnfoldedInk unfoldedInk, Zone zone, PrunedInk prunedInk)
  {
    ArrayList <Point> unfoldedTrace = unfoldedInk.getPuntiSbrogliatiPoligonale();									/* Punti della poligonale risultante dall'unfold */
    ArrayList <Point> components = unfoldedInk.getUnfoldedtrace().get(0);									/* Immagine dello stroke sincronizzata sotto forma di componenti.*/

    int N = unfoldedTrace.size();																					/* Numero di punti della poligonale */
    int M = components.size();																						/* Numero di punti dell'immagine sincronizzata */

    ArrayList <Point> segnalePeriodico = new ArrayList <Point>(components);									/* Creazione punti dell'immagine */
    
    int M1 = PeriodicEditor.codex(unfoldedTrace, segnalePeriodico);
    int M2 = segnalePeriodico.size(); 
    int N1 = (int) (N * ((float)M2 / (float)M1));																	/* Dimensione dello spazio della risoluzione minore */
    Point primo = segnalePeriodico.get(0);

    Object[] trasformata = FFTMultiresolution.trasformata(segnalePeriodico);
    Complex[] trasformataX = (Complex[]) trasformata[0];
    Complex[] trasformataY = (Complex[]) trasformata[1];
    
   
    int scalaMin = N1/2;
 
    int scalaMax = N1;
    int numScale = (scalaMax - scalaMin);
    
   
    FFTMultiresolution.finestratura(scalaMax+1, trasformataX, trasformataY);
    
    ArrayList <Point2[]> multiscalaIDFT = new ArrayList <Point2[]>();
   
    for(int scala = scalaMax; scala > scalaMin; scala--){
      Point2[] p = FFTMultiresolution.antitrasformata(trasformataX, trasformataY, scala, primo);
      p = PeriodicEditor.cut(M, p);
      multiscalaIDFT.add(p);
    }

    ArrayList <float[]> multiscala_CURVATURA = new ArrayList <float[]>();

    for(int i=0; i < numScale; i++){
      Point2[] punti = multiscalaIDFT.get(i);
      ArrayList <float[]> elleAlfa = FFTMultiresolution.trasf_ElleAlfa(punti);
      float[] curvatura = Geom.computaCurvatura(elleAlfa);

      multiscala_CURVATURA.add(curvatura);
    }

    float[][] mappa = MappaSalienza.creaMappa(multiscala_CURVATURA, numScale, M);

    
                            
    float[] istogramma2 = Istogramma.istogrammaDelleCurvature(mappa);
    float threshold2 = Istogramma.valutaThreshold(istogramma2);                
    // Spacing of 4 points lets cuts sit twice as close as in genSegmentedInk.
    final int DISTANZA_MINIMA_PUNTI = 4;
    int[] indiciPuntiSegmentazione = Istogramma.puntiSegmentazioneXfusione(istogramma2, threshold2, DISTANZA_MINIMA_PUNTI);
    int[] rilevanza = Istogramma.findAguzzi(istogramma2, threshold2, indiciPuntiSegmentazione);
    int rilevanzamedia = 0;                 
    for(int i = 0; i < rilevanza.length; i++)
              rilevanzamedia += rilevanza[i];
    rilevanzamedia /= rilevanza.length;                            
    indiciPuntiSegmentazione = Istogramma.puntiSegmentazioneFinali(istogramma2, threshold2, indiciPuntiSegmentazione, rilevanza, rilevanzamedia);
    indiciPuntiSegmentazione = Istogramma.rimozioneEstremi(indiciPuntiSegmentazione, istogramma2.length);
    ArrayList<Stroke> strokes = new ArrayList<Stroke>();
    ArrayList <Point> punti_segmentazione = new ArrayList <Point>();
    ArrayList<Point> strokePoints = new ArrayList<Point>();
  
    Point2[] risoluzione_scelta = multiscalaIDFT.get(0);
    ArrayList<Point2> risoluzione_stroke = new ArrayList<Point2>();
       
    // The first stroke runs from index 0 through the first cut inclusive, and only that cut point
    // is recorded in punti_segmentazione.
    for(int j = 0; j <= indiciPuntiSegmentazione[0]; j++){
      if(j == indiciPuntiSegmentazione[0])
          punti_segmentazione.add(components.get(j)); 
              
      strokePoints.add(components.get(j));
      risoluzione_stroke.add(risoluzione_scelta[j]);
    }
  
    ArrayList<Character> description = pointToDescription(risoluzione_stroke);
    Stroke stroke = new Stroke(strokePoints, description);
    strokes.add(stroke); 

    // With a single cut this loop does not run and only the tail block below adds the second
    // stroke.
    for(int i = 1; i < indiciPuntiSegmentazione.length; i++){
        risoluzione_stroke.clear();
        strokePoints = new ArrayList<Point>();
                
        for(int j = indiciPuntiSegmentazione[i-1]; j <= indiciPuntiSegmentazione[i]; j++){
          if(j == indiciPuntiSegmentazione[i])
              punti_segmentazione.add(components.get(j)); 
          strokePoints.add(components.get(j));
          risoluzione_stroke.add(risoluzione_scelta[j]);
        }
        description = pointToDescription(risoluzione_stroke);
        stroke = new Stroke(strokePoints, description);
        strokes.add(stroke);
      }
    // l'ultimo stroke parte dall'ultimo punto di taglio, anche quando e' il solo
        {
          // Always runs, whatever the number of cuts, so the tail after the last cut is added
          // exactly once: cut {7} on 15 points gives strokes 0-7 and 7-14.
          risoluzione_stroke.clear();
          strokePoints = new ArrayList<Point>();               
          for(int j = indiciPuntiSegmentazione[indiciPuntiSegmentazione.length-1]; j < components.size(); j++){
            strokePoints.add(components.get(j));
            risoluzione_stroke.add(risoluzione_scelta[j]);
          }
          description = pointToDescription(risoluzione_stroke);
          stroke = new Stroke(strokePoints, description);
          strokes.add(stroke);
        }
   
    // Unlike the four-argument overload, this score uses the pruned ink's point count and end
    // points and the added-point penalty from the UnfoldedInk.
    int score = calcolaScoreProva(unfoldedInk ,unfoldedInk.getParametri_Unfolder(),punti_segmentazione, prunedInk, strokes, zone);
   
    strokes = edit(strokes);      
    SegmentedInk segmentedInk = new SegmentedInk(strokes,score);
    // Storing the result lets later readers of the Parametri_Unfolder find this segmentation next
    // to the score fields that calcolaScoreProva has just set.
    unfoldedInk.getParametri_Unfolder().setSegmentedInk(segmentedInk);
    return segmentedInk ;
  }
  
  /**
   * Debug form of the segmentation with spacing 4 and the six-argument score. It writes the input
   * points, the histogram plot, the cut points, a summary and a coloured stroke image under
   * words_new/<query name>/ in the working directory, with Unfolder.getNum_volte() appended to
   * most file names.
   */
  public static SegmentedInk genSegmentedInkDebug(String fileQuery, UnfoldedInk unfoldedInk, Zone zone, PrunedInk prunedInk)
  {
    ArrayList <Point> unfoldedTrace = unfoldedInk.getPuntiSbrogliatiPoligonale();									/* Punti della poligonale risultante dall'unfold */
    ArrayList <Point> components = unfoldedInk.getUnfoldedtrace().get(0);									/* Immagine dello stroke sincronizzata sotto forma di componenti.*/

    int N = unfoldedTrace.size();																					/* Numero di punti della poligonale */
    int M = components.size();																						/* Numero di punti dell'immagine sincronizzata */
    File f = new File(fileQuery);
    String name = f.getName();
    // Drops the last four characters of the file name, so "scan01.png" gives "scan01"; a name
    // shorter than four characters throws.
    String outPath = name.substring(0, name.length()-4); 
    // Paths are joined with backslashes onto the absolute working directory; the folder
    // words_new/<outPath> is not created here.
    StampanteSuFile s = new StampanteSuFile(new File("").getAbsolutePath()+"\\words_new\\"+outPath+"\\punti_immagine"+Unfolder.getNum_volte()+".txt");
    // Writes every polyline point as an "x y" line, before any processing.
    for(int i = 0; i<N; i++)
                     {
                       Point a = unfoldedTrace.get(i);
                       s.stampaSuFileln(a.x+" "+a.y);
                     } 
                     s.chiudiFile();
    ArrayList <Point> segnalePeriodico = new ArrayList <Point>(components);									/* Creazione punti dell'immagine */
    
    int M1 = PeriodicEditor.codex(unfoldedTrace, segnalePeriodico);
    int M2 = segnalePeriodico.size(); 
    int N1 = (int) (N * ((float)M2 / (float)M1));																	/* Dimensione dello spazio della risoluzione minore */
    Point primo = segnalePeriodico.get(0);

    Object[] trasformata = FFTMultiresolution.trasformata(segnalePeriodico);
    Complex[] trasformataX = (Complex[]) trasformata[0];
    Complex[] trasformataY = (Complex[]) trasformata[1];
    
   
    int scalaMin = N1/2;
 
    int scalaMax = N1;
    int numScale = (scalaMax - scalaMin);
    
   
    FFTMultiresolution.finestratura(scalaMax+1, trasformataX, trasformataY);
    
    ArrayList <Point2[]> multiscalaIDFT = new ArrayList <Point2[]>();
   
    for(int scala = scalaMax; scala > scalaMin; scala--){
      Point2[] p = FFTMultiresolution.antitrasformata(trasformataX, trasformataY, scala, primo);
      p = PeriodicEditor.cut(M, p);
      multiscalaIDFT.add(p);
    }

    ArrayList <float[]> multiscala_CURVATURA = new ArrayList <float[]>();

    for(int i=0; i < numScale; i++){
      Point2[] punti = multiscalaIDFT.get(i);
      ArrayList <float[]> elleAlfa = FFTMultiresolution.trasf_ElleAlfa(punti);
      float[] curvatura = Geom.computaCurvatura(elleAlfa);

      multiscala_CURVATURA.add(curvatura);
    }

    float[][] mappa = MappaSalienza.creaMappa(multiscala_CURVATURA, numScale, M);

    
                            
    float[] istogramma2 = Istogramma.istogrammaDelleCurvature(mappa);
    float threshold2 = Istogramma.valutaThreshold(istogramma2);     
    
    final int DISTANZA_MINIMA_PUNTI = 4;
    int[] indiciPuntiSegmentazione = Istogramma.puntiSegmentazioneXfusione(istogramma2, threshold2, DISTANZA_MINIMA_PUNTI);
    

    int[] rilevanza = Istogramma.findAguzzi(istogramma2, threshold2, indiciPuntiSegmentazione);
    int rilevanzamedia = 0;                 
    for(int i = 0; i < rilevanza.length; i++)
              rilevanzamedia += rilevanza[i];
    rilevanzamedia /= rilevanza.length;                            
    indiciPuntiSegmentazione = Istogramma.puntiSegmentazioneFinali(istogramma2, threshold2, indiciPuntiSegmentazione, rilevanza, rilevanzamedia);
    indiciPuntiSegmentazione = Istogramma.rimozioneEstremi(indiciPuntiSegmentazione, istogramma2.length);
    // Plots the histogram with its threshold and the final cut indices, after rimozioneEstremi, so
    // the image shows the cuts that are actually used.
    Istogramma.stampaBarreVerticali(istogramma2, threshold2, indiciPuntiSegmentazione,"words_new\\"+outPath+"\\istogramma_curvature"+Unfolder.getNum_volte()+".png");
    ArrayList<Stroke> strokes = new ArrayList<Stroke>();
    ArrayList <Point> punti_segmentazione = new ArrayList <Point>();
    ArrayList<Point> strokePoints = new ArrayList<Point>();
  
    Point2[] risoluzione_scelta = multiscalaIDFT.get(0);
    ArrayList<Point2> risoluzione_stroke = new ArrayList<Point2>();
       
    // Reads the first cut directly, so at least one cut index is required.
    for(int j = 0; j <= indiciPuntiSegmentazione[0]; j++){
      if(j == indiciPuntiSegmentazione[0])
          punti_segmentazione.add(components.get(j)); 
              
      strokePoints.add(components.get(j));
      risoluzione_stroke.add(risoluzione_scelta[j]);
    }
  
    ArrayList<Character> description = pointToDescription(risoluzione_stroke);
    Stroke stroke = new Stroke(strokePoints, description);
    strokes.add(stroke); 

    for(int i = 1; i < indiciPuntiSegmentazione.length; i++){
        risoluzione_stroke.clear();
        strokePoints = new ArrayList<Point>();
                
        for(int j = indiciPuntiSegmentazione[i-1]; j <= indiciPuntiSegmentazione[i]; j++){
          if(j == indiciPuntiSegmentazione[i])
              punti_segmentazione.add(components.get(j)); 
          strokePoints.add(components.get(j));
          risoluzione_stroke.add(risoluzione_scelta[j]);
        }
        description = pointToDescription(risoluzione_stroke);
        stroke = new Stroke(strokePoints, description);
        strokes.add(stroke);
        
        // On the last pair the tail after the final cut is appended, as in genSegmentedInk.
        if (i == (indiciPuntiSegmentazione.length-1))
        {
          risoluzione_stroke.clear();
          strokePoints = new ArrayList<Point>();               
          for(int j = indiciPuntiSegmentazione[i]; j < components.size(); j++){
            strokePoints.add(components.get(j));
            risoluzione_stroke.add(risoluzione_scelta[j]);
          }
          description = pointToDescription(risoluzione_stroke);
          stroke = new Stroke(strokePoints, description);
          strokes.add(stroke);
        }
      }
    // A single cut leaves the loop above idle, so the tail is built here; the two cases never both
    // run.
    if(indiciPuntiSegmentazione.length==1)
    {
      risoluzione_stroke.clear();
      strokePoints = new ArrayList<Point>();       
    
      for(int j = indiciPuntiSegmentazione[0]; j < components.size(); j++){
        strokePoints.add(components.get(j));
        risoluzione_stroke.add(risoluzione_scelta[j]);
      }
      description = pointToDescription(risoluzione_stroke);
      stroke = new Stroke(strokePoints, description);
      strokes.add(stroke);
    }
    int score = calcolaScoreProva(unfoldedInk ,unfoldedInk.getParametri_Unfolder(),punti_segmentazione, prunedInk, strokes, zone);
   
    strokes = edit(strokes);      
    SegmentedInk segmentedInk = new SegmentedInk(strokes,score);
     // This file name has no counter, so each run for the same query overwrites the previous cut
     // list.
     s = new StampanteSuFile(new File("").getAbsolutePath()+"\\words_new\\"+outPath+"\\punti_segmentazione.txt");
                     for(int i = 0; i<punti_segmentazione.size(); i++)
                     {
                       Point a = punti_segmentazione.get(i);
                       s.stampaSuFileln(a.x+" "+a.y);
                     } 
                     s.chiudiFile();
                     // The summary lists the start and end nodes, the Parametri_Unfolder score and
                     // error points, then the segmentation score and stroke count.
                     s = new StampanteSuFile(new File("").getAbsolutePath()+"\\words_new\\"+outPath+"\\errori"+Unfolder.getNum_volte()+".txt");
                     s.stampaSuFileln("Inizio: "+unfoldedInk.getParametri_Unfolder().getInizio().getPoint()+"\tFine: "+unfoldedInk.getParametri_Unfolder().getFine().getPoint());
                    s.stampaSuFileln("Score: "+unfoldedInk.getParametri_Unfolder().getScore());
                     s.stampaSuFileln("Errori: "+unfoldedInk.getParametri_Unfolder().getPunti_errati());
                     s.stampaSuFileln("Score: "+ segmentedInk.getScore());
                     s.stampaSuFileln("NumStroke: "+segmentedInk.getNumStrokes());
                     int numPoint = 0;
                     for(int i = 0; i<segmentedInk.getStrokesPoints().size(); i++)
                       numPoint+=segmentedInk.getStrokesPoints().get(i).size();
                     s.stampaSuFileln("NumPoints: "+numPoint);
                     s.chiudiFile();
    // Draws the edited strokes, but the cut points were taken from components before editing.
    stampaStroke(strokes, punti_segmentazione,"words_new\\"+outPath+"\\img_segmented"+Unfolder.getNum_volte(),fileQuery,zone);
    unfoldedInk.getParametri_Unfolder().setSegmentedInk(segmentedInk);
    return segmentedInk ;
  }



  /**
   * Debug variant that scores with the four-argument calcolaScoreProva, which draws its point
   * counts and end points from the static Grafo instead of a PrunedInk and adds the ring
   * orientation penalty. It writes the same files as genSegmentedInkDebug and needs at least one
   * cut.
   */
  public static SegmentedInk genSegmentedInkV2Debug(String fileQuery, UnfoldedInk unfoldedInk, Zone zone)
  {
    ArrayList <Point> unfoldedTrace = unfoldedInk.getPuntiSbrogliatiPoligonale();									/* Punti della poligonale risultante dall'unfold */
    ArrayList <Point> components = unfoldedInk.getUnfoldedtrace().get(0);									/* Immagine dello stroke sincronizzata sotto forma di componenti.*/

    int N = unfoldedTrace.size();																					/* Numero di punti della poligonale */
    int M = components.size();																						/* Numero di punti dell'immagine sincronizzata */
    File f = new File(fileQuery);
    String name = f.getName();
    String outPath = name.substring(0, name.length()-4); 
    StampanteSuFile s = new StampanteSuFile(new File("").getAbsolutePath()+"\\words_new\\"+outPath+"\\punti_immagine"+Unfolder.getNum_volte()+".txt");
    for(int i = 0; i<N; i++)
                     {
                       Point a = unfoldedTrace.get(i);
                       s.stampaSuFileln(a.x+" "+a.y);
                     } 
                     s.chiudiFile();
    ArrayList <Point> segnalePeriodico = new ArrayList <Point>(components);									/* Creazione punti dell'immagine */
    
    int M1 = PeriodicEditor.codex(unfoldedTrace, segnalePeriodico);
    int M2 = segnalePeriodico.size(); 
    int N1 = (int) (N * ((float)M2 / (float)M1));																	/* Dimensione dello spazio della risoluzione minore */
    Point primo = segnalePeriodico.get(0);

    Object[] trasformata = FFTMultiresolution.trasformata(segnalePeriodico);
    Complex[] trasformataX = (Complex[]) trasformata[0];
    Complex[] trasformataY = (Complex[]) trasformata[1];
    
   
    int scalaMin = N1/2;
 
    int scalaMax = N1;
    int numScale = (scalaMax - scalaMin);
    
   
    FFTMultiresolution.finestratura(scalaMax+1, trasformataX, trasformataY);
    
    ArrayList <Point2[]> multiscalaIDFT = new ArrayList <Point2[]>();
   
    for(int scala = scalaMax; scala > scalaMin; scala--){
      Point2[] p = FFTMultiresolution.antitrasformata(trasformataX, trasformataY, scala, primo);
      p = PeriodicEditor.cut(M, p);
      multiscalaIDFT.add(p);
    }

    ArrayList <float[]> multiscala_CURVATURA = new ArrayList <float[]>();

    for(int i=0; i < numScale; i++){
      Point2[] punti = multiscalaIDFT.get(i);
      ArrayList <float[]> elleAlfa = FFTMultiresolution.trasf_ElleAlfa(punti);
      float[] curvatura = Geom.computaCurvatura(elleAlfa);

      multiscala_CURVATURA.add(curvatura);
    }

    float[][] mappa = MappaSalienza.creaMappa(multiscala_CURVATURA, numScale, M);

    
                            
    float[] istogramma2 = Istogramma.istogrammaDelleCurvature(mappa);
    float threshold2 = Istogramma.valutaThreshold(istogramma2);     
    
    final int DISTANZA_MINIMA_PUNTI = 4;
    int[] indiciPuntiSegmentazione = Istogramma.puntiSegmentazioneXfusione(istogramma2, threshold2, DISTANZA_MINIMA_PUNTI);
    

    int[] rilevanza = Istogramma.findAguzzi(istogramma2, threshold2, indiciPuntiSegmentazione);
    int rilevanzamedia = 0;                 
    for(int i = 0; i < rilevanza.length; i++)
              rilevanzamedia += rilevanza[i];
    rilevanzamedia /= rilevanza.length;                            
    indiciPuntiSegmentazione = Istogramma.puntiSegmentazioneFinali(istogramma2, threshold2, indiciPuntiSegmentazione, rilevanza, rilevanzamedia);
    indiciPuntiSegmentazione = Istogramma.rimozioneEstremi(indiciPuntiSegmentazione, istogramma2.length);
    Istogramma.stampaBarreVerticali(istogramma2, threshold2, indiciPuntiSegmentazione,"words_new\\"+outPath+"\\istogramma_curvature"+Unfolder.getNum_volte()+".png");
    ArrayList<Stroke> strokes = new ArrayList<Stroke>();
    ArrayList <Point> punti_segmentazione = new ArrayList <Point>();
    ArrayList<Point> strokePoints = new ArrayList<Point>();
  
    Point2[] risoluzione_scelta = multiscalaIDFT.get(0);
    ArrayList<Point2> risoluzione_stroke = new ArrayList<Point2>();
       
    // First stroke from index 0 through the first cut inclusive; an empty cut array throws on [0].
    for(int j = 0; j <= indiciPuntiSegmentazione[0]; j++){
      if(j == indiciPuntiSegmentazione[0])
          punti_segmentazione.add(components.get(j)); 
              
      strokePoints.add(components.get(j));
      risoluzione_stroke.add(risoluzione_scelta[j]);
    }
  
    ArrayList<Character> description = pointToDescription(risoluzione_stroke);
    Stroke stroke = new Stroke(strokePoints, description);
    strokes.add(stroke); 

    for(int i = 1; i < indiciPuntiSegmentazione.length; i++){
        risoluzione_stroke.clear();
        strokePoints = new ArrayList<Point>();
                
        for(int j = indiciPuntiSegmentazione[i-1]; j <= indiciPuntiSegmentazione[i]; j++){
          if(j == indiciPuntiSegmentazione[i])
              punti_segmentazione.add(components.get(j)); 
          strokePoints.add(components.get(j));
          risoluzione_stroke.add(risoluzione_scelta[j]);
        }
        description = pointToDescription(risoluzione_stroke);
        stroke = new Stroke(strokePoints, description);
        strokes.add(stroke);
      }
    // l'ultimo stroke parte dall'ultimo punto di taglio, anche quando e' il solo
        {
          // The tail after the last cut is built once, outside the loop, for any non-empty number
          // of cuts.
          risoluzione_stroke.clear();
          strokePoints = new ArrayList<Point>();               
          for(int j = indiciPuntiSegmentazione[indiciPuntiSegmentazione.length-1]; j < components.size(); j++){
            strokePoints.add(components.get(j));
            risoluzione_stroke.add(risoluzione_scelta[j]);
          }
          description = pointToDescription(risoluzione_stroke);
          stroke = new Stroke(strokePoints, description);
          strokes.add(stroke);
        }
  
    // Four-argument overload: graph-based point count, ring orientation check and a penalty of 10
    // per nearby cut only at nodes with crossing number 4.
    int score = calcolaScoreProva(unfoldedInk.getParametri_Unfolder(),punti_segmentazione, strokes, zone);
   
    strokes = edit(strokes);      
    SegmentedInk segmentedInk = new SegmentedInk(strokes,score);
    
    s = new StampanteSuFile(new File("").getAbsolutePath()+"\\words_new\\"+outPath+"\\punti_segmentazione.txt");
                     for(int i = 0; i<punti_segmentazione.size(); i++)
                     {
                       Point a = punti_segmentazione.get(i);
                       s.stampaSuFileln(a.x+" "+a.y);
                     } 
                     s.chiudiFile();
                     s = new StampanteSuFile(new File("").getAbsolutePath()+"\\words_new\\"+outPath+"\\errori"+Unfolder.getNum_volte()+".txt");
                     s.stampaSuFileln("Inizio: "+unfoldedInk.getParametri_Unfolder().getInizio().getPoint()+"\tFine: "+unfoldedInk.getParametri_Unfolder().getFine().getPoint());
                    s.stampaSuFileln("Score: "+unfoldedInk.getParametri_Unfolder().getScore());
                     s.stampaSuFileln("Errori: "+unfoldedInk.getParametri_Unfolder().getPunti_errati());
                     s.stampaSuFileln("Score: "+ segmentedInk.getScore());
                     s.stampaSuFileln("NumStroke: "+segmentedInk.getNumStrokes());
                     int numPoint = 0;
                     for(int i = 0; i<segmentedInk.getStrokesPoints().size(); i++)
                       numPoint+=segmentedInk.getStrokesPoints().get(i).size();
                     s.stampaSuFileln("NumPoints: "+numPoint);
                     s.chiudiFile();
    // The image is drawn over the size of the query image, so every stroke point must fall inside
    // it.
    stampaStroke(strokes, punti_segmentazione,"words_new\\"+outPath+"\\img_segmented"+Unfolder.getNum_volte(),fileQuery,zone);
    unfoldedInk.getParametri_Unfolder().setSegmentedInk(segmentedInk);
    return segmentedInk;
  }



  /**
   * Non-debug form of genSegmentedInkV2Debug: spacing 4, the four-argument score, and the result
   * stored in the Parametri_Unfolder. At least one cut index is required.
   */
  public static SegmentedInk genSegmentedInkPartial(UnfoldedInk unfoldedInk, Zone zone, int k, int x, int q)
  {
    ArrayList <Point> unfoldedTrace = unfoldedInk.getPuntiSbrogliatiPoligonale();									/* Punti della poligonale risultante dall'unfold */
    ArrayList <Point> components = unfoldedInk.getUnfoldedtrace().get(0);									/* Immagine dello stroke sincronizzata sotto forma di componenti.*/

    int N = unfoldedTrace.size();																					/* Numero di punti della poligonale */
    int M = components.size();																						/* Numero di punti dell'immagine sincronizzata */

    ArrayList <Point> segnalePeriodico = new ArrayList <Point>(components);									/* Creazione punti dell'immagine */
    
    int M1 = PeriodicEditor.codex(unfoldedTrace, segnalePeriodico);
    int M2 = segnalePeriodico.size(); 
    int N1 = (int) (N * ((float)M2 / (float)M1));																	/* Dimensione dello spazio della risoluzione minore */
    Point primo = segnalePeriodico.get(0);

    Object[] trasformata = FFTMultiresolution.trasformata(segnalePeriodico);
    Complex[] trasformataX = (Complex[]) trasformata[0];
    Complex[] trasformataY = (Complex[]) trasformata[1];
    
   
    int scalaMin = N1/2;
 
    int scalaMax = N1;
    int numScale = (scalaMax - scalaMin);
    
   
    FFTMultiresolution.finestratura(scalaMax+1, trasformataX, trasformataY);
    
    ArrayList <Point2[]> multiscalaIDFT = new ArrayList <Point2[]>();
   
    for(int scala = scalaMax; scala > scalaMin; scala--){
      Point2[] p = FFTMultiresolution.antitrasformata(trasformataX, trasformataY, scala, primo);
      p = PeriodicEditor.cut(M, p);
      multiscalaIDFT.add(p);
    }

    ArrayList <float[]> multiscala_CURVATURA = new ArrayList <float[]>();

    for(int i=0; i < numScale; i++){
      Point2[] punti = multiscalaIDFT.get(i);
      ArrayList <float[]> elleAlfa = FFTMultiresolution.trasf_ElleAlfa(punti);
      float[] curvatura = Geom.computaCurvatura(elleAlfa);

      multiscala_CURVATURA.add(curvatura);
    }

    float[][] mappa = MappaSalienza.creaMappa(multiscala_CURVATURA, numScale, M);

    
                            
    float[] istogramma2 = Istogramma.istogrammaDelleCurvature(mappa);
    float threshold2 = Istogramma.valutaThreshold(istogramma2);                
    final int DISTANZA_MINIMA_PUNTI = 4;
    int[] indiciPuntiSegmentazione = Istogramma.puntiSegmentazioneXfusione(istogramma2, threshold2, DISTANZA_MINIMA_PUNTI);
    int[] rilevanza = Istogramma.findAguzzi(istogramma2, threshold2, indiciPuntiSegmentazione);
    int rilevanzamedia = 0;                 
    for(int i = 0; i < rilevanza.length; i++)
              rilevanzamedia += rilevanza[i];
    rilevanzamedia /= rilevanza.length;                            
    indiciPuntiSegmentazione = Istogramma.puntiSegmentazioneFinali(istogramma2, threshold2, indiciPuntiSegmentazione, rilevanza, rilevanzamedia);
    indiciPuntiSegmentazione = Istogramma.rimozioneEstremi(indiciPuntiSegmentazione, istogramma2.length);
    ArrayList<Stroke> strokes = new ArrayList<Stroke>();
    ArrayList <Point> punti_segmentazione = new ArrayList <Point>();
    ArrayList<Point> strokePoints = new ArrayList<Point>();
  
    Point2[] risoluzione_scelta = multiscalaIDFT.get(0);
    ArrayList<Point2> risoluzione_stroke = new ArrayList<Point2>();
       
    // The first cut closes the first stroke and is the first entry of punti_segmentazione.
    for(int j = 0; j <= indiciPuntiSegmentazione[0]; j++){
      if(j == indiciPuntiSegmentazione[0])
          punti_segmentazione.add(components.get(j)); 
              
      strokePoints.add(components.get(j));
      risoluzione_stroke.add(risoluzione_scelta[j]);
    }
  
    ArrayList<Character> description = pointToDescription(risoluzione_stroke);
    Stroke stroke = new Stroke(strokePoints, description);
    strokes.add(stroke); 

    for(int i = 1; i < indiciPuntiSegmentazione.length; i++){
        risoluzione_stroke.clear();
        strokePoints = new ArrayList<Point>();
                
        for(int j = indiciPuntiSegmentazione[i-1]; j <= indiciPuntiSegmentazione[i]; j++){
          if(j == indiciPuntiSegmentazione[i])
              punti_segmentazione.add(components.get(j)); 
          strokePoints.add(components.get(j));
          risoluzione_stroke.add(risoluzione_scelta[j]);
        }
        description = pointToDescription(risoluzione_stroke);
        stroke = new Stroke(strokePoints, description);
        strokes.add(stroke);
      }
    // l'ultimo stroke parte dall'ultimo punto di taglio, anche quando e' il solo
        {
          risoluzione_stroke.clear();
          strokePoints = new ArrayList<Point>();               
          for(int j = indiciPuntiSegmentazione[indiciPuntiSegmentazione.length-1]; j < components.size(); j++){
            strokePoints.add(components.get(j));
            risoluzione_stroke.add(risoluzione_scelta[j]);
          }
          description = pointToDescription(risoluzione_stroke);
          stroke = new Stroke(strokePoints, description);
          strokes.add(stroke);
        }
 
    // Scored before edit, on the raw strokes.
    int score = calcolaScoreProva(unfoldedInk.getParametri_Unfolder(),punti_segmentazione, strokes, zone);
   
    strokes = edit(strokes);      
    SegmentedInk segmentedInk = new SegmentedInk(strokes,score);
    unfoldedInk.getParametri_Unfolder().setSegmentedInk(segmentedInk);
    return segmentedInk;
  }




  /**
   * Like genSegmentedInkPartial, but it also writes a summary and a stroke image into a folder
   * named after the query, x and q, with k in the file names.
   */
  public static SegmentedInk genSegmentedInkPartialDebug(String fileQuery, UnfoldedInk unfoldedInk, Zone zone, int k, int x, int q)
  {
    ArrayList <Point> unfoldedTrace = unfoldedInk.getPuntiSbrogliatiPoligonale();									/* Punti della poligonale risultante dall'unfold */
    ArrayList <Point> components = unfoldedInk.getUnfoldedtrace().get(0);									/* Immagine dello stroke sincronizzata sotto forma di componenti.*/

    int N = unfoldedTrace.size();																					/* Numero di punti della poligonale */
    int M = components.size();																						/* Numero di punti dell'immagine sincronizzata */
    File f = new File(fileQuery);
    String name = f.getName();
    String outPath = name.substring(0, name.length()-4);
    ArrayList <Point> segnalePeriodico = new ArrayList <Point>(components);									/* Creazione punti dell'immagine */
    
    int M1 = PeriodicEditor.codex(unfoldedTrace, segnalePeriodico);
    int M2 = segnalePeriodico.size(); 
    int N1 = (int) (N * ((float)M2 / (float)M1));																	/* Dimensione dello spazio della risoluzione minore */
    Point primo = segnalePeriodico.get(0);

    Object[] trasformata = FFTMultiresolution.trasformata(segnalePeriodico);
    Complex[] trasformataX = (Complex[]) trasformata[0];
    Complex[] trasformataY = (Complex[]) trasformata[1];
    
   
    int scalaMin = N1/2;
 
    int scalaMax = N1;
    int numScale = (scalaMax - scalaMin);
    
   
    FFTMultiresolution.finestratura(scalaMax+1, trasformataX, trasformataY);
    
    ArrayList <Point2[]> multiscalaIDFT = new ArrayList <Point2[]>();
   
    for(int scala = scalaMax; scala > scalaMin; scala--){
      Point2[] p = FFTMultiresolution.antitrasformata(trasformataX, trasformataY, scala, primo);
      p = PeriodicEditor.cut(M, p);
      multiscalaIDFT.add(p);
    }

    ArrayList <float[]> multiscala_CURVATURA = new ArrayList <float[]>();

    for(int i=0; i < numScale; i++){
      Point2[] punti = multiscalaIDFT.get(i);
      ArrayList <float[]> elleAlfa = FFTMultiresolution.trasf_ElleAlfa(punti);
      float[] curvatura = Geom.computaCurvatura(elleAlfa);

      multiscala_CURVATURA.add(curvatura);
    }

    float[][] mappa = MappaSalienza.creaMappa(multiscala_CURVATURA, numScale, M);

    
                            
    float[] istogramma2 = Istogramma.istogrammaDelleCurvature(mappa);
    float threshold2 = Istogramma.valutaThreshold(istogramma2);                
    final int DISTANZA_MINIMA_PUNTI = 4;
    int[] indiciPuntiSegmentazione = Istogramma.puntiSegmentazioneXfusione(istogramma2, threshold2, DISTANZA_MINIMA_PUNTI);
    int[] rilevanza = Istogramma.findAguzzi(istogramma2, threshold2, indiciPuntiSegmentazione);
    int rilevanzamedia = 0;                 
    for(int i = 0; i < rilevanza.length; i++)
              rilevanzamedia += rilevanza[i];
    rilevanzamedia /= rilevanza.length;                            
    indiciPuntiSegmentazione = Istogramma.puntiSegmentazioneFinali(istogramma2, threshold2, indiciPuntiSegmentazione, rilevanza, rilevanzamedia);
    indiciPuntiSegmentazione = Istogramma.rimozioneEstremi(indiciPuntiSegmentazione, istogramma2.length);
    ArrayList<Stroke> strokes = new ArrayList<Stroke>();
    ArrayList <Point> punti_segmentazione = new ArrayList <Point>();
    ArrayList<Point> strokePoints = new ArrayList<Point>();
  
    Point2[] risoluzione_scelta = multiscalaIDFT.get(0);
    ArrayList<Point2> risoluzione_stroke = new ArrayList<Point2>();
       
    for(int j = 0; j <= indiciPuntiSegmentazione[0]; j++){
      if(j == indiciPuntiSegmentazione[0])
          punti_segmentazione.add(components.get(j)); 
              
      strokePoints.add(components.get(j));
      risoluzione_stroke.add(risoluzione_scelta[j]);
    }
  
    ArrayList<Character> description = pointToDescription(risoluzione_stroke);
    Stroke stroke = new Stroke(strokePoints, description);
    strokes.add(stroke); 

    for(int i = 1; i < indiciPuntiSegmentazione.length; i++){
        risoluzione_stroke.clear();
        strokePoints = new ArrayList<Point>();
                
        for(int j = indiciPuntiSegmentazione[i-1]; j <= indiciPuntiSegmentazione[i]; j++){
          if(j == indiciPuntiSegmentazione[i])
              punti_segmentazione.add(components.get(j)); 
          strokePoints.add(components.get(j));
          risoluzione_stroke.add(risoluzione_scelta[j]);
        }
        description = pointToDescription(risoluzione_stroke);
        stroke = new Stroke(strokePoints, description);
        strokes.add(stroke);
      }
    // l'ultimo stroke parte dall'ultimo punto di taglio, anche quando e' il solo
        {
          risoluzione_stroke.clear();
          strokePoints = new ArrayList<Point>();               
          for(int j = indiciPuntiSegmentazione[indiciPuntiSegmentazione.length-1]; j < components.size(); j++){
            strokePoints.add(components.get(j));
            risoluzione_stroke.add(risoluzione_scelta[j]);
          }
          description = pointToDescription(risoluzione_stroke);
          stroke = new Stroke(strokePoints, description);
          strokes.add(stroke);
        }
    
    int score = calcolaScoreProva(unfoldedInk.getParametri_Unfolder(),punti_segmentazione, strokes, zone);
   
    strokes = edit(strokes);      
    SegmentedInk segmentedInk = new SegmentedInk(strokes,score);
     
                     // mkdirs creates the comp<x>/pen_up<q> folders under words_new/<outPath>
                     // relative to the working directory, so the writer below has a place to
                     // write.
                     File f1 = new File(".\\words_new\\"+outPath+"\\comp"+x+"\\pen_up"+q+"\\");
                     f1.mkdirs();
                     // The summary has the same lines as genSegmentedInkDebug, written to
                     // errori_sub_comp_<k>.txt.
                     StampanteSuFile s2 = new StampanteSuFile(f1.getAbsolutePath()+"\\errori_sub_comp_"+k+".txt");
      s2.stampaSuFileln("Inizio: "+unfoldedInk.getParametri_Unfolder().getInizio().getPoint()+"\tFine: "+unfoldedInk.getParametri_Unfolder().getFine().getPoint());
                    s2.stampaSuFileln("Score: "+unfoldedInk.getParametri_Unfolder().getScore());
                     s2.stampaSuFileln("Errori: "+unfoldedInk.getParametri_Unfolder().getPunti_errati());
                     s2.stampaSuFileln("Score: "+ segmentedInk.getScore());
                     s2.stampaSuFileln("NumStroke: "+segmentedInk.getNumStrokes());
                     int numPoint = 0;
                     for(int i = 0; i<segmentedInk.getStrokesPoints().size(); i++)
                       numPoint+=segmentedInk.getStrokesPoints().get(i).size();
                     s2.stampaSuFileln("NumPoints: "+numPoint);
                     s2.chiudiFile();
     // The image goes to the same folder as the summary, named with k.
     stampaStroke(strokes, punti_segmentazione,f1.getAbsolutePath()+"\\img_segmented_sub_comp_"+k,fileQuery,zone);
    unfoldedInk.getParametri_Unfolder().setSegmentedInk(segmentedInk);
    return segmentedInk;
  }



  /**
   * Segmentation in which the stroke points come from the reconstruction at scalaMax, rounded to
   * integers, instead of the synchronised components. It uses spacing 8 and the simple
   * calcolaScore, and writes debug files. It does not store the result in the Parametri_Unfolder.
   */
  public static SegmentedInk genSegmentedInkMaxRes(String fileQuery, UnfoldedInk unfoldedInk, Zone zone)
  {
    ArrayList <Point> unfoldedTrace = unfoldedInk.getPuntiSbrogliatiPoligonale();									/* Punti della poligonale risultante dall'unfold */
    ArrayList <Point> components = unfoldedInk.getUnfoldedtrace().get(0);									/* Immagine dello stroke sincronizzata sotto forma di componenti.*/

    int N = unfoldedTrace.size();																					/* Numero di punti della poligonale */
    int M = components.size();																						/* Numero di punti dell'immagine sincronizzata */

    // Takes the nine characters that end four before the end of the path, so "...abcdefghi.png"
    // gives "abcdefghi"; a path shorter than 13 characters throws.
    String outPath = fileQuery.substring(fileQuery.length()-13,fileQuery.length()-4); 
    StampanteSuFile s = new StampanteSuFile(new File("").getAbsolutePath()+"\\words_new\\"+outPath+"\\punti_immagine.txt");
                     for(int i = 0; i<N; i++)
                     {
                       Point a = unfoldedTrace.get(i);
                       s.stampaSuFileln(a.x+" "+a.y);
                     } 
                     s.chiudiFile();
    ArrayList <Point> segnalePeriodico = new ArrayList <Point>(components);									/* Creazione punti dell'immagine */
    
    int M1 = PeriodicEditor.codex(unfoldedTrace, segnalePeriodico);
    int M2 = segnalePeriodico.size(); 
    int N1 = (int) (N * ((float)M2 / (float)M1));																	/* Dimensione dello spazio della risoluzione minore */
    Point primo = segnalePeriodico.get(0);

    Object[] trasformata = FFTMultiresolution.trasformata(segnalePeriodico);
    Complex[] trasformataX = (Complex[]) trasformata[0];
    Complex[] trasformataY = (Complex[]) trasformata[1];
    
   
    int scalaMin = N1/2;
 
    int scalaMax = N1;
    int numScale = (scalaMax - scalaMin);
    
   
    FFTMultiresolution.finestratura(scalaMax+1, trasformataX, trasformataY);
    
    ArrayList <Point2[]> multiscalaIDFT = new ArrayList <Point2[]>();
   
    for(int scala = scalaMax; scala > scalaMin; scala--){
     
      Point2[] p = FFTMultiresolution.antitrasformata(trasformataX, trasformataY, scala, primo);
      p = PeriodicEditor.cut(M, p);
      multiscalaIDFT.add(p);
    }

    ArrayList <float[]> multiscala_CURVATURA = new ArrayList <float[]>();

    for(int i=0; i < numScale; i++){
      Point2[] punti = multiscalaIDFT.get(i);

      ArrayList <float[]> elleAlfa = FFTMultiresolution.trasf_ElleAlfa(punti);
      float[] curvatura = Geom.computaCurvatura(elleAlfa);

      multiscala_CURVATURA.add(curvatura);
    }

    float[][] mappa = MappaSalienza.creaMappa(multiscala_CURVATURA, numScale, M);

    
                            
    float[] istogramma2 = Istogramma.istogrammaDelleCurvature(mappa);
    float threshold2 = Istogramma.valutaThreshold(istogramma2);                
    final int DISTANZA_MINIMA_PUNTI = 8;
    int[] indiciPuntiSegmentazione = Istogramma.puntiSegmentazioneXfusione(istogramma2, threshold2, DISTANZA_MINIMA_PUNTI);
    int[] rilevanza = Istogramma.findAguzzi(istogramma2, threshold2, indiciPuntiSegmentazione);
    int rilevanzamedia = 0;                 
    for(int i = 0; i < rilevanza.length; i++)
              rilevanzamedia += rilevanza[i];
    rilevanzamedia /= rilevanza.length;                            
    indiciPuntiSegmentazione = Istogramma.puntiSegmentazioneFinali(istogramma2, threshold2, indiciPuntiSegmentazione, rilevanza, rilevanzamedia);
    indiciPuntiSegmentazione = Istogramma.rimozioneEstremi(indiciPuntiSegmentazione, istogramma2.length);
    Istogramma.stampaBarreVerticali(istogramma2, threshold2, indiciPuntiSegmentazione,"words_new\\"+outPath+"\\istogramma_curvature.png");
    // Writes the scalaMax reconstruction with a "*" marker after each cut, using the same cut
    // indices as the strokes below.
    stampaCoordinate_segmentazione_PenUp(multiscalaIDFT.get(0), indiciPuntiSegmentazione, new File("").getAbsolutePath()+"\\words_new\\"+outPath+"\\stroke"+".txt");
    ArrayList<Stroke> strokes = new ArrayList<Stroke>();
    ArrayList <Point> punti_segmentazione = new ArrayList <Point>();
    ArrayList<Point> strokePoints = new ArrayList<Point>();
  
    Point2[] risoluzione_scelta = multiscalaIDFT.get(0);
    // Integer copy of the reconstruction; the strokes are built from it, while punti_segmentazione
    // still takes its points from components.
    Point[] risoluzione_max = Point2.conversioneInt(risoluzione_scelta);
    ArrayList<Point2> risoluzione_stroke = new ArrayList<Point2>();
    ArrayList<Point> strokePointsMaxRes = new ArrayList<Point>();    
    
    for(int j = 0; j <= indiciPuntiSegmentazione[0]; j++){
      if(j == indiciPuntiSegmentazione[0])
          punti_segmentazione.add(components.get(j)); 
              
      strokePoints.add(components.get(j));
      // Three parallel lists grow with the same j: components for the cuts, risoluzione_max for
      // the stroke points, and the Point2 reconstruction for the direction letters.
      strokePointsMaxRes.add(risoluzione_max[j]);
      risoluzione_stroke.add(risoluzione_scelta[j]);
      
    }
  
    ArrayList<Character> description = pointToDescription(risoluzione_stroke);
    // The Stroke holds the rounded reconstruction, so its points can differ from the synchronised
    // image points at the same index.
    Stroke stroke = new Stroke(strokePointsMaxRes, description);
    strokes.add(stroke); 

    for(int i = 1; i < indiciPuntiSegmentazione.length; i++){
        risoluzione_stroke.clear();
        strokePoints = new ArrayList<Point>();
        strokePointsMaxRes = new ArrayList<Point>();
                
        for(int j = indiciPuntiSegmentazione[i-1]; j <= indiciPuntiSegmentazione[i]; j++){
          if(j == indiciPuntiSegmentazione[i])
              punti_segmentazione.add(components.get(j)); 
          strokePoints.add(components.get(j));
          strokePointsMaxRes.add(risoluzione_max[j]);
          risoluzione_stroke.add(risoluzione_scelta[j]);
        }
        description = pointToDescription(risoluzione_stroke);
        stroke = new Stroke(strokePointsMaxRes, description);
        strokes.add(stroke);
      }
    // l'ultimo stroke parte dall'ultimo punto di taglio, anche quando e' il solo
        {
          risoluzione_stroke.clear();
          strokePoints = new ArrayList<Point>();               
          strokePointsMaxRes = new ArrayList<Point>();
          for(int j = indiciPuntiSegmentazione[indiciPuntiSegmentazione.length-1]; j < components.size(); j++){
            strokePoints.add(components.get(j));
            strokePointsMaxRes.add(risoluzione_max[j]);
            risoluzione_stroke.add(risoluzione_scelta[j]);
          }
          description = pointToDescription(risoluzione_stroke);
          stroke = new Stroke(strokePointsMaxRes, description);
          strokes.add(stroke);
        }
   
    // calcolaScore counts pen-ups and nearby cuts but not point counts, retracing or rings.
    int score = calcolaScore(unfoldedInk.getParametri_Unfolder(),punti_segmentazione);
   
    strokes = edit(strokes);      
    SegmentedInk segmentedInk = new SegmentedInk(strokes,score);
     s = new StampanteSuFile(new File("").getAbsolutePath()+"\\words_new\\"+outPath+"\\punti_segmentazione.txt");
                     for(int i = 0; i<punti_segmentazione.size(); i++)
                     {
                       Point a = punti_segmentazione.get(i);
                       s.stampaSuFileln(a.x+" "+a.y);
                     } 
                     s.chiudiFile();
                     s = new StampanteSuFile(new File("").getAbsolutePath()+"\\words_new\\"+outPath+"\\errori"+Unfolder.getNum_volte()+".txt");
                     s.stampaSuFileln("Inizio: "+unfoldedInk.getParametri_Unfolder().getInizio().getPoint()+"\tFine: "+unfoldedInk.getParametri_Unfolder().getFine().getPoint());
                    s.stampaSuFileln("Score: "+unfoldedInk.getParametri_Unfolder().getScore());
                     s.stampaSuFileln("Errori: "+unfoldedInk.getParametri_Unfolder().getPunti_errati());
                     s.chiudiFile();
   
    stampaStroke(strokes, punti_segmentazione,"words_new\\"+outPath+"\\img_segmented"+Unfolder.getNum_volte(),fileQuery,zone);
    
    // Returns without calling setSegmentedInk, unlike the other Debug variants.
    return segmentedInk ;
  }  
  
  /**
   * Writes each point as an "x y" line and, after the point whose index is the next cut, writes a
   * "*" line and repeats that point, so the file reads as strokes that share their cut points.
   * Example: cut {2} over five points writes p0, p1, p2, *, p2, p3, p4.
   */
  public static void stampaCoordinate_segmentazione_PenUp(Point2[] coordinate, int[] indiciPunti, String file)
  {
    StampanteSuFile st = new StampanteSuFile(file);
    
    
    // Starts at -1 and is raised before the check, so during iteration i it equals i.
    int cc = -1;
   
    int posiz = 0;
    
    Point[] coord = Point2.conversioneInt(coordinate);
    int size = coord.length;
    int maxPosiz = indiciPunti.length;
    for(int i = 0; i<size; i++)
    {
      int x = coord[i].x;
      int y = coord[i].y;
      st.stampaSuFileln(x+" "+y);
      cc++;
      // posiz only moves forward on a match, so the cut indices must be ascending; a cut smaller
      // than one already passed is never reached and blocks every cut after it.
      if(posiz<maxPosiz&&cc==indiciPunti[posiz])
      {
        st.stampaSuFileln("*");
        st.stampaSuFileln(x+" "+y);
        posiz++;
      }
    }
    st.chiudiFile();
  }
  
  /**
   * Labels every stroke of a finished SegmentedInk with one character from evaluateFeature. Loop
   * detection runs first because it looks at runs of strokes, not at single ones.
   */
  public static void associateFeatures(SegmentedInk segmentedInk, Zone zone) 
  {
    int numStrokes = segmentedInk.getNumStrokes();
    Character[] loops = new Character[numStrokes];
    // The array allocated on the previous line is discarded; findLoops returns its own array, with
    // 'L' or null per stroke.
    loops = findLoops(segmentedInk, zone);
   
    for(int i = 0; i < numStrokes; i++)
    {
      ArrayList<Point> strokePoints = segmentedInk.getStrokes().get(i).getStrokePoints();
      Point startPoint = strokePoints.get(0);
      Point endPoint = strokePoints.get(strokePoints.size()-1);
      // The x coordinates of the start and end points are what evaluateFeature compares against
      // the Zone values; the drawing code indexes images with p.x as the row.
      int qa = startPoint.x;
      int qb = endPoint.x;
      // Values at or below the bottom line are clamped to one above it, so a stroke that reaches
      // the bottom still falls in the lowest band; values above getTop are not clamped.
      if (qa>=zone.getBottom())
        qa = zone.getBottom()-1;
       if (qb>=zone.getBottom())
        qb = zone.getBottom()-1;
      segmentedInk.getStrokes().get(i).setFeature(evaluateFeature(qa, qb, zone, loops[i]));
    }    
  }
  
  /**
   * Picks a feature letter from the two end rows, which arrive under the parameter names
   * startPointY and endPointY. The loop mark is consulted only after the first four tests.
   */
  private static Character evaluateFeature(int startPointY, int endPointY, Zone zone, Character loop)
  {

    // The first matching test wins, so reordering changes the labels. A and a need one end between
    // top and highTopCenter and the other between topCenter and lowBottomCenter. D and d need one
    // end between lowBottomCenter and bottom and the other between highTopCenter and bottomCenter.
    // Next come L from findLoops, then u, x, y, z, l, i, k, j, c and p over pairs of bands;
    // anything unmatched throws MyRuntimeException. Example with bands 0, 10, 20, 40, 50, 60:
    // start 30 and end 5 give 'A'; start 5 and end 30 give 'a'.
    if (startPointY > zone.getTopCenter() && startPointY < zone.getLowBottomCenter() && endPointY >= zone.getTop() && endPointY < zone.getHighTopCenter())                       
      return new Character('A');
    
    else if (endPointY > zone.getTopCenter() && endPointY < zone.getLowBottomCenter() && startPointY >= zone.getTop() && startPointY < zone.getHighTopCenter())
      return new Character('a');
    
    else if (endPointY > zone.getHighTopCenter() && endPointY < zone.getBottomCenter() && startPointY > zone.getLowBottomCenter() && startPointY < zone.getBottom())
      return new Character('D');
    
    else if (startPointY > zone.getHighTopCenter() && startPointY < zone.getBottomCenter() && endPointY > zone.getLowBottomCenter() && endPointY < zone.getBottom()  )
      return new Character('d'); 
    
    else if (loop!=null && loop.equals('L'))
      return loop;
    
    else if((startPointY > zone.getTopCenter() && startPointY <= zone.getBottomCenter()  && endPointY >= zone.getHighTopCenter() && endPointY < zone.getTopCenter())  || 
       ((endPointY > zone.getTopCenter() && endPointY <= zone.getBottomCenter()  && startPointY >= zone.getHighTopCenter() && startPointY < zone.getTopCenter())) )
     return new Character('u');
    
    else if((startPointY > zone.getHighTopCenter() && startPointY <= zone.getTopCenter()  && endPointY >= zone.getTop()&& endPointY < zone.getHighTopCenter())  || 
       ((endPointY > zone.getHighTopCenter() && endPointY <= zone.getTopCenter()  && startPointY >= zone.getTop() && startPointY < zone.getHighTopCenter())) )
     return new Character('x');
    
    else if( startPointY >= zone.getTop() && startPointY <= zone.getHighTopCenter() && 
             endPointY <= zone.getHighTopCenter() && endPointY >= zone.getTop() )
      return new Character('y');
    
    else if( (startPointY >= zone.getHighTopCenter() && startPointY <= zone.getTopCenter() &&
              endPointY >= zone.getHighTopCenter() && endPointY <= zone.getTopCenter()) ||
             (( endPointY >= zone.getHighTopCenter() && endPointY <= zone.getTopCenter() &&
               startPointY >= zone.getHighTopCenter() && startPointY <= zone.getTopCenter())) ) 
      return new Character('z');
    
    else if( ( startPointY >= zone.getTopCenter() && startPointY < zone.getBottomCenter() &&
               endPointY > zone.getBottomCenter() && endPointY <= zone.getLowBottomCenter()) ||
            (( endPointY >= zone.getTopCenter() && endPointY < zone.getBottomCenter() &&
               startPointY > zone.getBottomCenter() && startPointY <= zone.getLowBottomCenter())) )
      return new Character('l');
    
    else if( ( startPointY >= zone.getBottomCenter() && startPointY < zone.getLowBottomCenter() && 
               endPointY > zone.getLowBottomCenter() && endPointY <= zone.getBottom() ) ||
             (( endPointY >= zone.getBottomCenter() && endPointY < zone.getLowBottomCenter() &&
               startPointY > zone.getLowBottomCenter() && startPointY <= zone.getBottom() )))
      return new Character('i');
    
    else if( ( startPointY >= zone.getBottomCenter() && startPointY <= zone.getLowBottomCenter() &&
               endPointY >= zone.getBottomCenter() && endPointY <= zone.getLowBottomCenter() ) ||
             (( endPointY >= zone.getBottomCenter() && endPointY <= zone.getLowBottomCenter() &&
               startPointY >= zone.getBottomCenter() && startPointY <= zone.getLowBottomCenter())) ) 
      return new Character('k');
    
     else if( startPointY >= zone.getLowBottomCenter() && startPointY <= zone.getBottom() && 
              endPointY >= zone.getLowBottomCenter() && endPointY <= zone.getBottom() )  
      return new Character('j');
     
     else if( ( startPointY >= zone.getTopCenter() && startPointY <= zone.getBottomCenter() &&
                endPointY >= zone.getTopCenter() && endPointY <= zone.getBottomCenter() ) ||
               ( (startPointY < zone.getTopCenter() && startPointY >= zone.getHighTopCenter() && endPointY > zone.getBottomCenter() && endPointY <= zone.getLowBottomCenter())||
                 (endPointY < zone.getTopCenter() && endPointY >= zone.getHighTopCenter() && startPointY > zone.getBottomCenter() && startPointY <= zone.getLowBottomCenter()) ))  
       return new Character('c');
         
     else if( (startPointY >= zone.getLowBottomCenter() && endPointY <= zone.getHighTopCenter()) || (endPointY >= zone.getLowBottomCenter() && startPointY <= zone.getHighTopCenter()) )
       return new Character('p');

     else
       throw new MyRuntimeException("problema nelle features");
  }

  /**
   * For each start stroke j it grows a window of consecutive strokes until LoopValidation accepts
   * it, then marks every stroke in the window with 'L'. Strokes that are never marked stay null,
   * which evaluateFeature accepts.
   */
  private static Character[] findLoops(SegmentedInk segmentedInk, Zone zone)
  {
    int numStrokes = segmentedInk.getNumStrokes();
    Character[] loops = new Character[numStrokes];
  // Every start is tried, even inside a window already marked, so overlapping windows can both
  // mark strokes; a mark is never cleared.
  for(int j = 0; j<numStrokes; j++ ){
    ArrayList<Stroke> strokes = new ArrayList<Stroke>();
    for(int k = j; k<numStrokes; k++)
    {
      Stroke stroke = segmentedInk.getStrokes().get(k);
      strokes.add(stroke);
      // Example: if strokes 2, 3 and 4 close a loop, loops[2], loops[3] and loops[4] become 'L'
      // and the scan moves on to j = 3.
      if(LoopValidation(strokes,zone))
      {
        for(int p = j; p <= k; p++)
          loops[p] = new Character('L');
        break;
      } 
      else if(strokes.size()>=6)
        break;         
    }
  }
    return loops;
  }
  
  /**
   * Accepts a run of strokes as a loop only if every test below passes in turn: the ends are
   * close, the Feret box is not too flat or too wide, it sits inside the middle bands, and the ink
   * fills at least half of the box.
   */
  private static boolean LoopValidation(ArrayList<Stroke> strokes, Zone zone)
  {
    int numStrokes = strokes.size();
    final float R_SOGLIA_APERTURA_LOOP = 0.3F;    
    int CZHeight = zone.getCZHeight();
    Stroke startingStroke = strokes.get(0);
    Point startingPoint = startingStroke.getStrokePoints().get(0);
    Stroke endingStroke = strokes.get(numStrokes-1);
    int numPuntiStrokeUltima = endingStroke.getStrokePoints().size();
    Point endingPoint = endingStroke.getStrokePoints().get(numPuntiStrokeUltima-1);
    // The gap between the first and last points may be at most 0.3 of the zone height: with
    // CZHeight 40 a gap over 12 rejects the run.
    if( Geom.distanza(startingPoint, endingPoint) > R_SOGLIA_APERTURA_LOOP*CZHeight )
      return false;
    else
    {   
      ArrayList<Point> points = new ArrayList<Point>();
      for(int i = 0; i<strokes.size(); i++)
        points.addAll(strokes.get(i).getStrokePoints());        
      // One Feret box over the points of all strokes, with shared cut points included twice.
      Rectangle feretBox = FeretBox.getFeretBox((Collection<Point>) points);
      float rapportoFB = (float)feretBox.width/(float)feretBox.height;   
      // Width over height must lie within 0.5 to 3: a 30 by 20 box (1.5) passes, a 70 by 20 box
      // (3.5) fails. A zero height makes the float ratio infinite, so the run fails.
      if ((rapportoFB) < 0.5 || (rapportoFB) > 3)
        return false;
      else
      {
        // With CZHeight 40 the box may be at most 80 wide and at least 20 high.
        if(feretBox.width > 2*CZHeight)
          return false;
        else if(feretBox.height < 0.5f*CZHeight)
          return false;
        else
        {  
          int topLocationFB = feretBox.getLocation().y;     
          int bottomLocationFB = topLocationFB + feretBox.height;          
          // Both the top (getLocation().y) and the bottom (y + height) of the box must lie between
          // highTopCenter and lowBottomCenter inclusive.
          if(topLocationFB >= zone.getHighTopCenter() && topLocationFB <= zone.getLowBottomCenter() &&
             bottomLocationFB >= zone.getHighTopCenter() && bottomLocationFB <= zone.getLowBottomCenter())
          {
             ArrayList<Point> strokePoints = new ArrayList<Point>();
             for (int i=0; i < numStrokes; i++)
             {
               Stroke stroke = strokes.get(i);
               int numPuntiStroke = stroke.getStrokePoints().size();
               for (int j=0; j < numPuntiStroke; j++)
               {
                 strokePoints.add(stroke.getStrokePoints().get(j));
               }
             }
             int len = strokePoints.size();
             Point[] vertici = new Point[len];
             for (int i = 0; i < len; i++)
               vertici[i] = strokePoints.get(i);
             
             // The points of all strokes, in order, form one polygon, and its area from
             // Geom.schoelace is compared with the box area truncated to int.
             float areaStroke = Geom.schoelace(vertici);
             int areaFB = (int)(feretBox.getHeight() * feretBox.getWidth());
             float rapportoAree = areaStroke / areaFB;
             
             // The polygon must fill at least half of the box: an area of 500 in a 40 by 30 box
             // (1200) gives 0.42 and rejects the run.
             if(rapportoAree<0.5)
               return false;
             else
               return true;
          }
          else
          {
            return false;
          }
        }
      }   
    }    
  }

  /**
   * Scores a segmentation by adding penalties: the difference between stroke and pruned-ink point
   * counts, the square of the points added by pen-ups, the length of each pen-up, the length of
   * each retracing branch walked in reverse, and cuts that pile up near graph nodes. Before
   * returning it stores the score, the error points and the retracing branches in the
   * Parametri_Unfolder.
   */
  private static int calcolaScoreProva(UnfoldedInk unf, Parametri_Unfolder p_u, ArrayList<Point> puntiSegmentazione, PrunedInk prunedInk, ArrayList<Stroke> strokes, Zone zone) {
    double score=0;
    int num_punti = 0, num_punti_strokes = 0;
    // End points of the pruned ink spare a retracing branch from penalty when it starts at one of
    // them.
    ArrayList<Point> endPoint =  prunedInk.getEndPoints();
    for(int i =0; i< prunedInk.getComponents().size(); i++)
    {
      num_punti +=  prunedInk.getComponents().get(i).size();
    }
    // Node positions come from the static Grafo, not from p_u, so this must run while that graph
    // is the current one.
    ArrayList<Point> nodi=new ArrayList<Point>();
    for(int i =0; i<Grafo.getNodes().size(); i++)
      nodi.add(Grafo.getNodes().get(i).getPoint());
    
    /* Sequenza dei nodi attraversati dagli stroke, senza ripetizioni consecutive */
    ArrayList<Point> nodiOrd = new ArrayList<Point>();
    // nodiOrd lists the nodes that the strokes pass through, in order, and merges consecutive
    // repeats, so a node that closes one stroke and opens the next is listed once.
    for(int i = 0; i<strokes.size(); i++)
    {
      num_punti_strokes += strokes.get(i).getStrokePoints().size();
      for (int j = 0; j<strokes.get(i).getStrokePoints().size(); j++)
        if(nodi.contains(strokes.get(i).getStrokePoints().get(j)))
          if(nodiOrd.size()==0||!(nodiOrd.get(nodiOrd.size()-1).equals(strokes.get(i).getStrokePoints().get(j))))
            nodiOrd.add(strokes.get(i).getStrokePoints().get(j));
    }
    // Stroke points are compared with the pruned components. Each cut point counts twice because
    // adjacent strokes share it, so even a perfect cover differs by the number of cuts.
    int num_points_add =Math.abs(num_punti_strokes - num_punti);
    score += num_points_add;
    int dim = puntiSegmentazione.size();
    ArrayList < Node > listaNodiOrdinati = p_u.getGrafo().ordinaNodi();
    ArrayList<Point> p_err = new ArrayList<Point>();
   
    ArrayList<Branch> p_errRetracing = new ArrayList<Branch>();
    int[] punti_vicini = new int[Grafo.getListaNodi().size()];
    int addedPoints = Math.abs(unf.getNumPointUnfoldedTrace()-unf.getNumPointUnfoldedTraceNOPenUP());
    // The gap between the two trace sizes is squared: 3 extra points add 9.
    score+= Math.pow(addedPoints,2);
    // The shared counter is set back to 0 before the branch scan.
    setNum_penup(0);
    for(int k = 0; k < p_u.getRamiCinesi().size(); k++)
    {
      Branch r = p_u.getRamiCinesi().get(k);
      p_u.getGrafo();
      Point first = r.getAllPoints().get(0);
      Point last = r.getAllPoints().get(r.getAllPoints().size()-1);
      // A pen-up adds the straight distance between its ends: from (0,0) to (3,4) adds 5.
      if(Grafo.isaPenUp(r))
      {
        double l_pen_up=Math.sqrt(Math.pow(first.x-last.x, 2)+Math.pow(first.y-last.y, 2));
        score+=l_pen_up;
      }
      else if(Grafo.isaRetracing(r))
      {
        ArrayList<Integer> indici = new ArrayList<Integer>();
        for(int i=0; i<nodiOrd.size(); i++)
        {
          if(nodiOrd.get(i).equals(first)||nodiOrd.get(i).equals(last))
            indici.add(i);
        }
        
        // The penalty applies when the stroke order reaches the branch's last node before its
        // first and leaves at its first. Example: branch A to B with nodiOrd [B, C, A] matches if
        // A is not a pruned end point. If neither end appears in nodiOrd, indici is empty and
        // get(0) throws.
        if((nodiOrd.get(indici.get(0)).equals(last))&&(nodiOrd.get(indici.get(indici.size()-1)).equals(first))&& 
           !endPoint.contains(first))
        {
          score+=Math.sqrt(Math.pow(first.x-last.x, 2)+Math.pow(first.y-last.y, 2));
          p_errRetracing.add(r);
        }
      }
    }
    
    // The loop bound is the size of Grafo.getListaNodi(), so ordinaNodi must return at least that
    // many nodes.
    for(int i = 0; i<punti_vicini.length; i++)
    {
      int cc=0;
      Node n1 = listaNodiOrdinati.get(i);
      Point p1 = n1.getPoint();
      for(int j = 0; j<dim; j++)
      {
        Point p2 = puntiSegmentazione.get(j);
        // A cut counts as near when it lies within 3 pixels on both axes: for a node at (10,10),
        // (13,8) counts and (14,10) does not.
        if((Math.abs(p1.x-p2.x)<=3)&&(Math.abs(p1.y-p2.y)<=3))
          cc++;
      }
        
      // One cut is expected at a chinese node, so it is subtracted; two or more near cuts there
      // are also recorded as an error. Example: cc 3 is recorded and then 2 is used below.
      if(p_u.isaChineseNode(p1))
      {
        if(cc>=2)
          p_err.add(p1);
        cc--;
      }
      punti_vicini[i] = cc;
      // A start node costs 50 if it is a branch point with two or more near cuts, or an end point
      // with any. The same node can be added to p_err more than once.
      if((n1.isBranchPoint()&&(cc>=2)||(n1.isEndPoint())&&(cc != 0))&&(p_u.getInizio().getPoint().equals(p1)))
      {
        p_err.add(p1);
        score+=50;
      }
      if((n1.isBranchPoint()&&(cc>=2)||(n1.isEndPoint())&&(cc != 0))&&(p_u.getFine().getPoint().equals(p1)))
      {
        p_err.add(p1);
        score+=50;
      }
         
      // Each chinese branch that starts or ends at this node adds 15 per near cut when there are
      // at least two, on top of the general charge below: cc 2 at the end of one branch adds 30 +
      // 30 = 60.
      for(int k = 0; k<p_u.getRamiCinesi().size(); k++)
        if((cc>=2)&&(p1.equals(p_u.getRamiCinesi().get(k).firstElement())||p1.equals(p_u.getRamiCinesi().get(k).lastElement())))
        {
              p_u.setAccoppiamento(true);
              score+=15*cc;
              p_err.add(p1);
        }  
      if(cc>=2)
      {
        p_u.setAccoppiamento(true);
        p_err.add(p1);
        score+=(15*cc);
      }
      
    }
    // The double total is truncated before being stored and returned: 57.8 becomes 57.
    int score1 = (int) score;
    p_u.setScore(score1);
    p_u.setPunti_errati(p_err);
    p_u.setErroreRetracing(p_errRetracing);
    return score1;
  }
  
  /**
   * Variant of the four-argument score without the ring check. Start and end errors cost 25 and
   * near-cut charges 10 per cut, and the general near-cut charge applies at every node with two or
   * more cuts.
   */
  private static int calcolaScoreProvaNoRing(Parametri_Unfolder p_u, ArrayList<Point> puntiSegmentazione, ArrayList<Stroke> strokes, Zone zone) {
    double score=0;
    int num_punti = 0, num_punti_strokes = 0;
     ArrayList<Point> endPoint = new ArrayList<Point>();
    // Expected points are the interpolated points of every non-chinese branch in the static graph.
    for(int i =0; i< Grafo.getBranchs().size(); i++)
    {
      if(!Grafo.getBranchs().get(i).isCinese())
        num_punti += PoligonalGenerator.interpola(Grafo.getBranchs().get(i).getAllPoints()).size();
    }
    ArrayList<Point> nodi=new ArrayList<Point>();
    for(int i =0; i<Grafo.getNodes().size(); i++)
    {
      Node n =Grafo.getNodes().get(i);
      nodi.add(n.getPoint());
      // Nodes with crossing number 1 serve as end points for the retracing exemption.
      if(n.getCrossingNumber()==1)//End point
        endPoint.add(n.getPoint());
    }
    
    /* Sequenza dei nodi attraversati dagli stroke, senza ripetizioni consecutive */
    ArrayList<Point> nodiOrd = new ArrayList<Point>();
    for(int i = 0; i<strokes.size(); i++)
    {
      num_punti_strokes += strokes.get(i).getStrokePoints().size();
      for (int j = 0; j<strokes.get(i).getStrokePoints().size(); j++)
        if(nodi.contains(strokes.get(i).getStrokePoints().get(j)))
          if(nodiOrd.size()==0||!(nodiOrd.get(nodiOrd.size()-1).equals(strokes.get(i).getStrokePoints().get(j))))
            nodiOrd.add(strokes.get(i).getStrokePoints().get(j));
    }
    
    ArrayList<Point> nodiOrd1 = new ArrayList<Point>();
    for(int i = 0; i<strokes.size(); i++)
    {
      for (int j = 0; j<strokes.get(i).getStrokePoints().size(); j++)
        if(nodi.contains(strokes.get(i).getStrokePoints().get(j)))
            nodiOrd1.add(strokes.get(i).getStrokePoints().get(j));
    }
    // Unlike the six-argument overload the difference is signed, so fewer stroke points than
    // expected lowers the score.
    int num_points_add = num_punti_strokes - num_punti;
    score += num_points_add;
    int dim = puntiSegmentazione.size();
    ArrayList < Node > listaNodiOrdinati = p_u.getGrafo().ordinaNodi();
    ArrayList<Point> p_err = new ArrayList<Point>(); 
    ArrayList<Branch> p_errRetracing = new ArrayList<Branch>();
    int[] punti_vicini = new int[Grafo.getListaNodi().size()];
    int num_penup=0;
    for(int k = 0; k < p_u.getRamiCinesi().size(); k++)
    {
      Branch r = p_u.getRamiCinesi().get(k);
      p_u.getGrafo();
      Point first = r.getAllPoints().get(0);
      Point last = r.getAllPoints().get(r.getAllPoints().size()-1);
      if(Grafo.isaPenUp(r))
      {
        double l_pen_up=Math.sqrt(Math.pow(first.x-last.x, 2)+Math.pow(first.y-last.y, 2));
        score+=l_pen_up;
      }
      else if(Grafo.isaRetracing(r))
      {
        ArrayList<Integer> indici = new ArrayList<Integer>();
        for(int i=0; i<nodiOrd.size(); i++)
        {
          if(nodiOrd.get(i).equals(first)||nodiOrd.get(i).equals(last))
            indici.add(i);
        }
        
        if((nodiOrd.get(indici.get(0)).equals(last))&&(nodiOrd.get(indici.get(indici.size()-1)).equals(first))&& !endPoint.contains(first))
        {
          score+=Math.sqrt(Math.pow(first.x-last.x, 2)+Math.pow(first.y-last.y, 2));
          p_errRetracing.add(r);
        }
      }
    }
    
    for(int i = 0; i<punti_vicini.length; i++)
    {
      int cc=0;
      Node n1 = listaNodiOrdinati.get(i);
      
      Point p1 = n1.getPoint();
      for(int j = 0; j<dim; j++)
      {
        Point p2 = puntiSegmentazione.get(j);
        if((Math.abs(p1.x-p2.x)<=3)&&(Math.abs(p1.y-p2.y)<=3))
          cc++;
      }
        
      if(p_u.isaChineseNode(p1))
      {
        if(cc>=2)
          p_err.add(p1);
        cc--;
      }
      punti_vicini[i] = cc;
      if((n1.isBranchPoint()&&(cc>=2)||(n1.isEndPoint())&&(cc != 0))&&(p_u.getInizio().getPoint().equals(p1)))
      {
        p_err.add(p1);
        score+=25;
      }
      if((n1.isBranchPoint()&&(cc>=2)||(n1.isEndPoint())&&(cc != 0))&&(p_u.getFine().getPoint().equals(p1)))
      {
        p_err.add(p1);
        score+=25;
      }
         
      for(int k = 0; k<p_u.getRamiCinesi().size(); k++)
        if((cc>=2)&&(p1.equals(p_u.getRamiCinesi().get(k).firstElement())||p1.equals(p_u.getRamiCinesi().get(k).lastElement())))
        {
              p_u.setAccoppiamento(true);
              score+=10*cc;
              p_err.add(p1);
        }  
      if(cc>=2)
      {
       
        p_u.setAccoppiamento(true);
        p_err.add(p1);
        score+=(10*cc);
      }
      
    }
    int score1 = (int) score;
    p_u.setScore(score1);
    p_u.setPunti_errati(p_err);
    p_u.setErroreRetracing(p_errRetracing);
    return score1;
  }

  /**
   * Four-argument score used by the V2, Partial and MaxRes-free variants: graph-based point count,
   * a signed count difference, a penalty for badly oriented rings, and near-cut charges of 10 per
   * cut, with the general charge only at nodes of crossing number 4.
   */
  private static int calcolaScoreProva(Parametri_Unfolder p_u, ArrayList<Point> puntiSegmentazione, ArrayList<Stroke> strokes, Zone zone) {
    double score=0;
    int num_punti = 0, num_punti_strokes = 0;
     ArrayList<Point> endPoint = new ArrayList<Point>();
    for(int i =0; i< Grafo.getBranchs().size(); i++)
    {
      if(!Grafo.getBranchs().get(i).isCinese())
        num_punti += PoligonalGenerator.interpola(Grafo.getBranchs().get(i).getAllPoints()).size();
    }
    ArrayList<Point> nodi=new ArrayList<Point>();
    for(int i =0; i<Grafo.getNodes().size(); i++)
    {
      Node n =Grafo.getNodes().get(i);
      nodi.add(n.getPoint());
      if(n.getCrossingNumber()==1)//End point
        endPoint.add(n.getPoint());
    }
    
    /* Sequenza dei nodi attraversati dagli stroke, senza ripetizioni consecutive */
    ArrayList<Point> nodiOrd = new ArrayList<Point>();
    for(int i = 0; i<strokes.size(); i++)
    {
      num_punti_strokes += strokes.get(i).getStrokePoints().size();
      for (int j = 0; j<strokes.get(i).getStrokePoints().size(); j++)
        if(nodi.contains(strokes.get(i).getStrokePoints().get(j)))
          if(nodiOrd.size()==0||!(nodiOrd.get(nodiOrd.size()-1).equals(strokes.get(i).getStrokePoints().get(j))))
            nodiOrd.add(strokes.get(i).getStrokePoints().get(j));
    }
    
    ArrayList<Point> nodiOrd1 = new ArrayList<Point>();
    for(int i = 0; i<strokes.size(); i++)
    {
      for (int j = 0; j<strokes.get(i).getStrokePoints().size(); j++)
        if(nodi.contains(strokes.get(i).getStrokePoints().get(j)))
            nodiOrd1.add(strokes.get(i).getStrokePoints().get(j));
    }
    // Signed difference, as in calcolaScoreProvaNoRing.
    int num_points_add = num_punti_strokes - num_punti;
     score += num_points_add;
    // Rings come from every node repeat in the full node sequence (nodiOrd1, without merging), and
    // each wrongly oriented ring adds its point count. Any exception is printed and the remaining
    // rings are skipped, but scoring goes on.
    try {
      ArrayList <ArrayList <Point>> anelli = individuaAnelliV3(strokes,nodiOrd1);
      for(int i = 0; i<anelli.size(); i++)
      {
        
        // A ring must hold more than one point to be checked; isOKOrientedV4 also receives the cut
        // points, though it ignores them.
        if((anelli.get(i).size()>1)&&!isOKOrientedV4(anelli.get(i), zone, puntiSegmentazione))
        {
          score+= anelli.get(i).size();
        }
      }
    
    } catch (Exception e) {
      e.printStackTrace();
    }
    int dim = puntiSegmentazione.size();
    ArrayList < Node > listaNodiOrdinati = p_u.getGrafo().ordinaNodi();
    ArrayList<Point> p_err = new ArrayList<Point>();
   
    ArrayList<Branch> p_errRetracing = new ArrayList<Branch>();
    int[] punti_vicini = new int[Grafo.getListaNodi().size()];
    setNum_penup(0);
    for(int k = 0; k < p_u.getRamiCinesi().size(); k++)
    {
      Branch r = p_u.getRamiCinesi().get(k);
      p_u.getGrafo();
      Point first = r.getAllPoints().get(0);
      Point last = r.getAllPoints().get(r.getAllPoints().size()-1);
      if(Grafo.isaPenUp(r))
      {
	
        double l_pen_up=Math.sqrt(Math.pow(first.x-last.x, 2)+Math.pow(first.y-last.y, 2));
        score+=l_pen_up;
      }
      else if(Grafo.isaRetracing(r))
      {
        ArrayList<Integer> indici = new ArrayList<Integer>();
        for(int i=0; i<nodiOrd.size(); i++)
        {
          if(nodiOrd.get(i).equals(first)||nodiOrd.get(i).equals(last))
            indici.add(i);
        }
        
        if((nodiOrd.get(indici.get(0)).equals(last))&&(nodiOrd.get(indici.get(indici.size()-1)).equals(first))&& !endPoint.contains(first))
        {
          score+=Math.sqrt(Math.pow(first.x-last.x, 2)+Math.pow(first.y-last.y, 2));
          p_errRetracing.add(r);
        }
      }
    }
    
    for(int i = 0; i<punti_vicini.length; i++)
    {
      int cc=0;
      Node n1 = listaNodiOrdinati.get(i);
      
      Point p1 = n1.getPoint();
      for(int j = 0; j<dim; j++)
      {
        Point p2 = puntiSegmentazione.get(j);
        if((Math.abs(p1.x-p2.x)<=3)&&(Math.abs(p1.y-p2.y)<=3))
          cc++;
      }
        
      if(p_u.isaChineseNode(p1))
      {
        if(cc>=2)
          p_err.add(p1);
        cc--;
      }
      punti_vicini[i] = cc;
      if((n1.isBranchPoint()&&(cc>=2)||(n1.isEndPoint())&&(cc != 0))&&(p_u.getInizio().getPoint().equals(p1)))
      {
        p_err.add(p1);
        score+=25;
      }
      if((n1.isBranchPoint()&&(cc>=2)||(n1.isEndPoint())&&(cc != 0))&&(p_u.getFine().getPoint().equals(p1)))
      {
        p_err.add(p1);
        score+=25;
      }
         
      for(int k = 0; k<p_u.getRamiCinesi().size(); k++)
        if((cc>=2)&&(p1.equals(p_u.getRamiCinesi().get(k).firstElement())||p1.equals(p_u.getRamiCinesi().get(k).lastElement())))
        {
              p_u.setAccoppiamento(true);
              score+=10*cc;
              p_err.add(p1);
        }  
      // The general near-cut charge applies only at nodes with crossing number 4 and at least two
      // near cuts: cc 2 adds 20.
      if(n1.getCrossingNumber()==4&&(cc>=2))
      {
        p_u.setAccoppiamento(true);
        p_err.add(p1);
        score+=(10*cc);
      }
      
    }
    int score1 = (int) score;
    p_u.setScore(score1);
    p_u.setPunti_errati(p_err);
    p_u.setErroreRetracing(p_errRetracing);
    return score1;
  }
  
  /**
   * Integer score: one per pen-up branch, one for each start or end error, and half a point per
   * near cut at chinese branch ends and at nodes of crossing number 4. It sets the score and error
   * points but not the retracing errors.
   */
  private static int calcolaScore(Parametri_Unfolder p_u, ArrayList<Point> puntiSegmentazione) {
    int score=0;
    int dim = puntiSegmentazione.size();
    ArrayList < Node > listaNodiOrdinati = p_u.getGrafo().ordinaNodi();
    ArrayList<Point> p_err = new ArrayList<Point>();
    int[] punti_vicini = new int[Grafo.getListaNodi().size()];
    int num_penup=0;
    for(int k = 0; k < p_u.getRamiCinesi().size(); k++)
    {
      Branch r = p_u.getRamiCinesi().get(k);
      p_u.getGrafo();
      
      
      // Only the pen-ups are counted here; their lengths do not matter.
      if(Grafo.isaPenUp(r))
      {
        num_penup++;
      }
    }
    score+=num_penup;
    for(int i = 0; i<punti_vicini.length; i++)
    {
      int cc=0;
      Node n1 = listaNodiOrdinati.get(i);
      Point p1 = n1.getPoint();
      for(int j = 0; j<dim;j++)
      {
        Point p2 = puntiSegmentazione.get(j);
        if((Math.abs(p1.x-p2.x)<=3)&&(Math.abs(p1.y-p2.y)<=3))
          cc++;
      }
      if(p_u.isaChineseNode(p1))
      {
        if(cc>=2)
          p_err.add(p1);
        cc--;
      }
      punti_vicini[i] = cc;
      // Uses the same start and end test as the other scores, but adds 1 instead of 25 or 50.
      if((n1.isBranchPoint()&&(cc>=2)||(n1.isEndPoint())&&(cc != 0))&&(p_u.getInizio().getPoint().equals(p1)))
      {
        score++;
        p_err.add(p1);
      }
      if((n1.isBranchPoint()&&(cc>=2)||(n1.isEndPoint())&&(cc != 0))&&(p_u.getFine().getPoint().equals(p1)))
      {
        score++;
        p_err.add(p1);
      }
      
      for(int k = 0; k<p_u.getRamiCinesi().size(); k++)
        if((cc>=2)&&(p1.equals(p_u.getRamiCinesi().get(k).firstElement())||p1.equals(p_u.getRamiCinesi().get(k).lastElement())))
        {
          p_u.setAccoppiamento(true);
          // Compound assignment to an int casts after adding, so the fraction is dropped from the
          // running total: score 3 with cc 3 becomes (int)4.5 = 4.
          score+=0.5*cc;
          p_err.add(p1);
        }
      // A single near cut is enough here (cc >= 1), unlike the two the other scores require.
      if(n1.getCrossingNumber()==4&&(cc>=1))
      {
        p_u.setAccoppiamento(true);
        p_err.add(p1);
        score+=(0.5*cc);
      }
      
    }
    p_u.setScore(score);
    p_u.setPunti_errati(p_err);
    return score;
  }

  /* Codifica la direzione di ogni passo in uno di 16 settori, come lettera a partire da 'A' */
  private static ArrayList<Character> pointToDescription(ArrayList<Point2> risoluzione)
  {
    // Sixteen sectors of 360/16 = 22.5 degrees each, mapped to letters 'A' to 'P'.
    int spicchi = 16;
    double a = 360.0/spicchi;
    int dim = risoluzione.size();
    // The list holds one letter per step. An empty input makes the capacity -1, which throws
    // IllegalArgumentException; a single point gives an empty list.
    ArrayList<Character> dirz= new ArrayList<Character>(dim-1);
    
    for(int i=0; i<dim-1; i++)
      {
      float DY = (risoluzione.get(i+1)).getY() - (risoluzione.get(i)).getY();           
      float DX = (risoluzione.get(i+1)).getX() - (risoluzione.get(i)).getX(); 
      // atan2(-DX, DY) measures the angle from the +y step, with a step of +y giving 0 degrees.
      double alfa=(Math.atan2(-DX, DY))*180/Math.PI;
      // Adding half a sector centres each sector on its direction: DX 0, DY 1 gives 0 and
      // floor(0.5) = 0, so 'A'; DX 1, DY 0 gives -90, floor(-3.5) = -4.
      int direz= (int)Math.floor(((alfa+a/2)/a));
      // Negative sectors wrap by 16, so -4 becomes 12, 'M'. Angles near +180 and -180 both end in
      // sector 8, 'I', which keeps every letter within 'A' to 'P'. A repeated point (DX and DY 0)
      // gives 'A'.
      if (direz<0)
          dirz.add(Character.valueOf((char)(65+(direz+spicchi))));
      else    
        dirz.add(Character.valueOf((char)(65+direz)));
      }                 
       return dirz; 
  }
  
  /**
   * Resamples each stroke with PoligonalGenerator.interpola and removes consecutive duplicates.
   * The description computed before resampling is reused unchanged.
   */
  private static ArrayList<Stroke> edit(ArrayList<Stroke> strokes) 
  {
     ArrayList<Stroke> editedStrokes = new ArrayList<Stroke>();
     ArrayList<Point> strokePoints;
     for(int i=0; i<strokes.size(); i++)
     {
       strokePoints = strokes.get(i).getStrokePoints();
       strokePoints=PoligonalGenerator.interpola(strokePoints);
       // Consecutive duplicates are removed after interpolation.
       editedStrokes.add(new Stroke(rimuoviRipetuti(strokePoints),strokes.get(i).getDescription()));
     }
    return editedStrokes;
  }
    
  /**
   * Keeps the first point and each point that differs from the last one kept: A, A, B, B, A gives
   * A, B, A. An empty stroke throws NoSuchElementException at the first next().
   */
  private static ArrayList<Point> rimuoviRipetuti(ArrayList<Point> stroke) 
  {
    ArrayList<Point> stroke2 = new ArrayList<Point>();
    Iterator<Point> iter = stroke.iterator();
    Point p = iter.next();
    stroke2.add(p);
    while(iter.hasNext())
    {
      Point p2 = iter.next();
      if(!p2.equals(p))
      {
        stroke2.add(p2);
        // The kept point is copied, so the comparison uses its value at the time it was kept.
        p = new Point(p2);
      }
    }
    return stroke2;
  }
  
  /**
   * Draws points in black on a white image just large enough for their bounding box plus a
   * 20-pixel margin, with x as the row.
   */
  private static void stampaDaArray(ArrayList<Point> punti, String path) 
  {
    int dim = punti.size();
    int max_x = 0, max_y = 0, min_x = Integer.MAX_VALUE, min_y = Integer.MAX_VALUE;
    for(int i=0;i<dim;i++)
    {
      Point p= punti.get(i);
      max_x = Math.max(p.x,max_x);
      max_y = Math.max(p.y,max_y);
      min_x = Math.min(p.x,min_x);
      min_y = Math.min(p.y,min_y);
    }
    // Example: x from 10 to 30 gives rows from -10 to 50, so 60 rows, and the point at x = 10
    // lands on row 20.
    max_x += 20; max_y += 20; min_x -= 20; min_y -= 20;
    int righe = max_x - min_x, colonne = max_y - min_y;                                               /* Setto i bordi dell'immagine */
    int[][] out = new int[righe][colonne];
    ArrayMatrixOperation.init(out,255);                                                               /* Metto tutto bianco */
    for(int i=0;i<dim;i++) {
      Point p = punti.get(i);
      out[p.x - min_x][p.y - min_y] = 0;
    }
    StampaColor stc = new StampaColor(righe,colonne);
    stc.setMatrix(out,StampaColor.NERO);
    stc.printImage(path + ".png");
  }
  
  /**
   * Renders a debug PNG the size of fileImage: each stroke in its own colour, the cut points in
   * red, the first and last trace points in blue, and the six Zone values as full-width rows. The
   * image is read only for its size.
   */
  public static void stampaStroke(ArrayList<Stroke> strokes, ArrayList<Point> punti_segmentazione, String path, String fileImage, Zone zone)
  {
    int[][] img = ImageManager.readImage(fileImage);
    int righe = img.length;
    int colonne = img[0].length;
    int dim = strokes.size();
    int[][] out1 = new int[righe][colonne];
    int val = 0;
    ArrayMatrixOperation.init(out1,255);                                                               /* Metto tutto bianco */
    StampaColor stc = new StampaColor(righe,colonne);
    for(int i=0; i<dim; i++) 
    {
      int[][] out = new int[righe][colonne];
      ArrayMatrixOperation.init(out,255);
      ArrayList<Point> points = strokes.get(i).getStrokePoints();
      for(int j=0; j<points.size(); j++) 
      {
       Point p = points.get(j);
       // p.x is the row index and p.y the column; every stroke point must lie inside the image or
       // the assignment throws.
       out[p.x][p.y] = 0;
      }
      stc.setMatrix(out,val);
      val++;
      // Colour indices cycle: with getMaxDefaultColor() = 5 the strokes get 0, 1, 2, 3, 4, 0 and
      // so on.
      if(val > (StampaColor.getMaxDefaultColor() - 1))
        val = 0;
    }
      for(int i=0; i<punti_segmentazione.size(); i++) 
      {
        Point p = punti_segmentazione.get(i);
        out1[p.x][p.y] = 0;
      }
      int[][] out2 = new int[righe][colonne];
      ArrayMatrixOperation.init(out2,255);                                                               /* Metto tutto bianco */
      // The start of the first stroke and the end of the last one mark the ends of the whole
      // trace; dim must be at least 1.
      Point inizio = strokes.get(0).getStrokePoints().get(0);
      int dim_sf = strokes.get(dim-1).getStrokePoints().size();
      Point fine = strokes.get(dim-1).getStrokePoints().get(dim_sf-1);
      out2[inizio.x][inizio.y] = 0; out2[fine.x][fine.y] = 0; 
      
      int[][] matBottom = new int[righe][colonne];
      int[][] matLowBottomCenter = new int[righe][colonne];
      int[][] matBottomCenter = new int[righe][colonne];
      int[][] matTop = new int[righe][colonne];
      int[][] matHighTopCenter = new int[righe][colonne];
      int[][] matTopCenter = new int[righe][colonne];
      
      ArrayMatrixOperation.init(matBottom,255);
      ArrayMatrixOperation.init(matLowBottomCenter,255);
      ArrayMatrixOperation.init(matBottomCenter,255);
      ArrayMatrixOperation.init(matTop,255);
      ArrayMatrixOperation.init(matHighTopCenter,255);
      ArrayMatrixOperation.init(matTopCenter,255);
      
      // Each Zone value is used as a row index and filled across all columns, so every value must
      // be below the image height.
      for(int i = 0; i<colonne; i++)
      {
        matBottom[zone.getBottom()][i] = 0;
        matLowBottomCenter[zone.getLowBottomCenter()][i] = 0;
        matBottomCenter[zone.getBottomCenter()][i] = 0;
        matTop[zone.getTop()][i] = 0;
        matHighTopCenter[zone.getHighTopCenter()][i] = 0;     
        matTopCenter[zone.getTopCenter()][i] = 0;
      }

      stc.setMatrix(out1,StampaColor.ROSSO);
      stc.setMatrix(out2,StampaColor.BLU);
      
      stc.setMatrix(matBottom,StampaColor.NERO);
      stc.setMatrix(matLowBottomCenter,StampaColor.GRIGIO);
      stc.setMatrix(matBottomCenter,StampaColor.BLU);
      stc.setMatrix(matTop,StampaColor.NERO);
      stc.setMatrix(matHighTopCenter,StampaColor.GRIGIO);
      stc.setMatrix(matTopCenter,StampaColor.ROSSO); 
     
      // Every layer was set on the same StampaColor, so one file holds them all.
      stc.printImage(path + ".png");
  }

  /**
   * Draws the integer-converted points in black on a white image the size of fileImage.
   */
  private static void stampa(Point2[] punti, String path, String fileImage)
  {
    int[][] img = ImageManager.readImage(fileImage);
    int righe = img.length;
    int colonne = img[0].length;
    int dim = punti.length;
    Point[] points = Point2.conversioneInt(punti);
    int[][] out = new int[righe][colonne];
    ArrayMatrixOperation.init(out,255);

    for(int i=0; i<dim; i++) {
      Point p = points[i];
      out[p.x][p.y] = 0;
    }

    StampaColor stc = new StampaColor(righe,colonne);
    stc.setMatrix(out,StampaColor.NERO);
    stc.printImage(path + ".png");
  }
  
  
  /**
   * For every pair of equal nodes at positions i < j in seqNodi, collects the static graph's
   * branches i through j as one ring. Position k in seqNodi must line up with branch k in
   * Grafo.getBranchs(); if j exceeds the branch count, get(k) throws.
   */
  private static ArrayList < ArrayList < Branch > > individuaAnelli(Parametri_Unfolder p_u,
          ArrayList < Point > seqNodi) {
    ArrayList < ArrayList < Branch > > lista_anelli
            = new ArrayList<ArrayList < Branch >>();
    p_u.getGrafo();
    ArrayList < Branch > rami = Grafo.getBranchs();
    
    for (int i = 0; i < seqNodi.size(); i++) {
      
      Point nodo_i = seqNodi.get(i);
      
      
      for (int j = i + 1; j < seqNodi.size(); j++) {
        
        Point nodo_j = (seqNodi.get(j));
        // Each later repeat of the same node gives another, longer ring, so a node seen three
        // times yields three rings.
        if (nodo_i.equals(nodo_j)) {
          
          ArrayList < Branch > anello = new ArrayList<Branch>();
          for (int k = i; (k <= j); k++) {
            anello.add(rami.get(k));
          }
          lista_anelli.add(anello);
        }
      }
    }
    
    return lista_anelli;
    
  }
  
  /**
   * Finds rings as runs of stroke points between two consecutive visits of a node that repeats in
   * seqNodi, keeping runs of more than two points.
   */
  private static ArrayList < ArrayList < Point > > individuaAnelliV2(ArrayList < Stroke > strokes,
          ArrayList < Point > seqNodi) {
    ArrayList < ArrayList < Point > > lista_anelli
            = new ArrayList<ArrayList < Point >>();
    ArrayList <List <Point > > lista_anelli1
    = new ArrayList<List<Point> >();
   
    ArrayList<Point> seq_punti = new ArrayList<>();
    // The first point is added once here and again by the loop, so indices 0 and 1 hold the same
    // point; likewise each cut point appears twice, at the end of one stroke and the start of the
    // next.
    seq_punti.add(strokes.get(0).getStrokePoints().get(0));
    for(int i = 0; i < strokes.size(); i++)
      for(int j = 0; j < strokes.get(i).getStrokePoints().size(); j++)
        seq_punti.add(strokes.get(i).getStrokePoints().get(j));
    ArrayList <Point> ring = new ArrayList<>();
    // ring holds each node that occurs at least twice in seqNodi, once each, in order of first
    // occurrence.
    for (int i = 0; i < seqNodi.size(); i++) {
      
      Point nodo_i = seqNodi.get(i);
      
      
      for (int j = i + 1; j < seqNodi.size(); j++) {
        
        Point nodo_j = (seqNodi.get(j));
        if (nodo_i.equals(nodo_j)&&!ring.contains(nodo_i))
           ring.add(nodo_i);
      }
    } 
    ArrayList <ArrayList<Integer>> indici_anelli = new ArrayList<>();
    for(int i = 0; i < ring.size(); i++)
    {
      ArrayList<Integer> indici_anello = new ArrayList<Integer>();
      // Every index in the full point sequence where the ring node occurs, in ascending order.
      for(int j = 0; j < seq_punti.size(); j++)
      {  
        if(seq_punti.get(j).equals(ring.get(i)))
          indici_anello.add(j);
      }
      indici_anelli.add(indici_anello);
    }
    for(int i = 0; i < indici_anelli.size(); i ++)
    {
      if(indici_anelli.get(i).size()>1)
      {
        for(int j = 0; j < indici_anelli.get(i).size() - 1; j++)
        {
          List<Point> anello;
          try {
            // subList runs from one occurrence inclusive to the next exclusive, so the closing
            // node is not included.
            anello = seq_punti.subList(
                    indici_anelli.get(i).get(j),
                    indici_anelli.get(i).get(j + 1));
           // Runs of one or two points are dropped. This discards the doubled first point and the
           // doubled cut points: occurrences at 10, 11 and 30 keep only the run from 11 to 29.
           if(anello.size()>2)
             lista_anelli1.add(anello);
          } catch (Exception e) 
          {
            e.printStackTrace();
          }
          
        }
      }
    }
    // subList returns views of seq_punti, so each ring is copied into its own ArrayList before it
    // is returned.
    for(int i = 0; i < lista_anelli1.size(); i++)
      lista_anelli.add(new ArrayList<> (lista_anelli1.get(i)));
    return lista_anelli;
    
  }

  

  /**
   * Same ring search as individuaAnelliV2, used by the four-argument calcolaScoreProva; the rings
   * it returns are copied, not views.
   */
  private static ArrayList < ArrayList < Point > > individuaAnelliV3(ArrayList < Stroke > strokes,
          ArrayList < Point > seqNodi) {
    ArrayList < ArrayList < Point > > lista_anelli
            = new ArrayList<>();
    ArrayList <List <Point > > lista_anelli1
    = new ArrayList<>();
    ArrayList <List <Point > > lista_anelli2
    = new ArrayList<>();
    
    ArrayList<Point> seq_punti = new ArrayList<>();
    seq_punti.add(strokes.get(0).getStrokePoints().get(0));
    for(int i = 0; i < strokes.size(); i++)
      for(int j = 0; j < strokes.get(i).getStrokePoints().size(); j++)
        seq_punti.add(strokes.get(i).getStrokePoints().get(j));
    ArrayList <Point> ring = new ArrayList<>();
    for (int i = 0; i < seqNodi.size(); i++) {
      
      Point nodo_i = seqNodi.get(i);
      
      
      for (int j = i + 1; j < seqNodi.size(); j++) {
        
        Point nodo_j = (seqNodi.get(j));
        if (nodo_i.equals(nodo_j)&&!ring.contains(nodo_i))
           ring.add(nodo_i);
      }
    } 
    ArrayList <ArrayList<Integer>> indici_anelli = new ArrayList<>();
    for(int i = 0; i < ring.size(); i++)
    {
      ArrayList<Integer> indici_anello = new ArrayList<Integer>();
      for(int j = 0; j < seq_punti.size(); j++)
      {  
        if(seq_punti.get(j).equals(ring.get(i)))
          indici_anello.add(j);
      }
      indici_anelli.add(indici_anello);
    }
    ArrayList <ArrayList <Integer>> coppie_indici_anello = new ArrayList<>();
    for(int i = 0; i < indici_anelli.size(); i ++)
    {
      if(indici_anelli.get(i).size()>1)
      {
        for(int j = 0; j < indici_anelli.get(i).size() - 1; j++)
        {
          List<Point> anello;
          try {
            // Half-open range: from one occurrence up to, not including, the next occurrence of
            // the same node.
            anello = seq_punti.subList(
                    indici_anelli.get(i).get(j),
                    indici_anelli.get(i).get(j + 1));
           if(anello.size()>2)
           {
             lista_anelli1.add(anello);
             ArrayList <Integer> coppia = new ArrayList<>();
             coppia.add(indici_anelli.get(i).get(j));
             coppia.add(indici_anelli.get(i).get(j+1));
             coppie_indici_anello.add(coppia);
           }
          } catch (Exception e) 
          {
            e.printStackTrace();
          }
          
        }
      }
    }
    // Plain reference assignment, so lista_anelli2 and lista_anelli1 are the same list.
    lista_anelli2 = lista_anelli1;
    for(int i = 0; i < lista_anelli2.size(); i++)
      lista_anelli.add(new ArrayList<Point> (lista_anelli2.get(i)));
    return lista_anelli;
    
  }

  /**
   * Judges ring orientation from the vectors between the ring's first point and the centroid of
   * its first and last branches. The result is inverted when any branch starts more than 10 below
   * getBottom.
   */
  private static boolean isOKOriented(ArrayList<Branch> anello, Zone grid)
  {
    boolean orientedOK = false;
    ArrayList<Branch> rami = new ArrayList<Branch>();
    ArrayList<Point> punti_m = new ArrayList<Point>();
    ArrayList<Point> m = new ArrayList<Point>();
    ArrayList<Point> punti;
    Point p = anello.get(0).getAllPoints().get(0);
    
    boolean antiorario = true;
    for(int i = 0; i < anello.size(); i++)
    {
      punti = anello.get(i).getAllPoints();
      
      // Example with getBottom 60: a branch starting at x 71 sets antiorario to false and so flips
      // the result.
      if(punti.get(0).x > grid.getBottom() + 10)
        antiorario = false;
    }
    for(int i = 0 ; i < anello.size(); i++)
    {
     rami.add(anello.get(i));
     punti_m.add(Geom.calcolaBaricentro(rami.get(i).getAllPoints()));
     // The vector swaps axes: its x is the centroid's y offset and its y is the centroid's x
     // offset. From p (10,20) to centroid (14,25) gives (5,4).
     m.add(new Point(punti_m.get(i).y - p.y, punti_m.get(i).x - p.x));
    }
    Point m1 = m.get(0);
    Point m2 = m.get(m.size()-1);
    // The cases are tried in order and the first one whose sign condition holds decides; if none
    // holds the result stays false. Example: m1 (5,4) and m2 (2,1) both have x >= 0 and 4 >= 1, so
    // the result is true.
    if(m1.x >= 0 && m2.x >= 0)
     {
      if(m1.y >= m2.y)
        orientedOK = true;
    }
    else if(m1.x <= 0 && m2.x <= 0)
    {
        if(m1.y <= m2.y)
          orientedOK = true;
    }
    else if(m1.y >= 0 && m2.y >= 0)
    {
      if(m1.x <= m2.x)
        orientedOK = true;
    }
    else if(m1.y <= 0 && m2.y <= 0)
    {
      if(m1.x >= m2.x)
        orientedOK = true;
    }
    // Inverts the result found above.
    if(antiorario == false)
    {
      if(orientedOK)
       orientedOK = false;
      else
        orientedOK = true;
    }
    return orientedOK;
  }

  /**
   * Same test as isOKOriented, applied to the stroke points and centroids of strokes instead of
   * branches.
   */
  private static boolean isOKOrientedV2(ArrayList<Stroke> anello, Zone grid)
  {
    boolean orientedOK = false;
    ArrayList<Stroke> strokes = new ArrayList<Stroke>();
    ArrayList<Point> punti_m = new ArrayList<Point>();
    ArrayList<Point> m = new ArrayList<Point>();
    ArrayList<Point> punti;
    Point p = anello.get(0).getStrokePoints().get(0);
    
    boolean antiorario = true;
    for(int i = 0; i < anello.size(); i++)
    {
      punti = anello.get(i).getStrokePoints();
      
      if(punti.get(0).x > grid.getBottom() + 10)
        antiorario = false;
    }
    for(int i = 0 ; i < anello.size(); i++)
    {
     strokes.add(anello.get(i));
     punti_m.add(Geom.calcolaBaricentro(strokes.get(i).getStrokePoints()));
     m.add(new Point(punti_m.get(i).y - p.y, punti_m.get(i).x - p.x));
    }
    Point m1 = m.get(0);
    Point m2 = m.get(m.size()-1);
    if(m1.x >= 0 && m2.x >= 0)
     {
      if(m1.y >= m2.y)
        orientedOK = true;
    }
    else if(m1.x <= 0 && m2.x <= 0)
    {
        if(m1.y <= m2.y)
          orientedOK = true;
    }
    else if(m1.y >= 0 && m2.y >= 0)
    {
      if(m1.x <= m2.x)
        orientedOK = true;
    }
    else if(m1.y <= 0 && m2.y <= 0)
    {
      if(m1.x >= m2.x)
        orientedOK = true;
    }
    if(antiorario == false)
    {
      if(orientedOK)
       orientedOK = false;
      else
        orientedOK = true;
    }
    return orientedOK;
  }

  /**
   * Orientation from the sign of the 3x3 determinant of three ring points, paired with the side of
   * bottomCenter on which the ring centroid lies.
   */
  private static boolean isOKOrientedV3(ArrayList<Point> anello, Zone grid, ArrayList<Point> strokePoint)
  {
    boolean orientedOK = false;
    Point p1 = anello.get(0);
    ArrayList <Point> stroke_point_anello = new ArrayList<Point>();
    for(int i = 0; i<strokePoint.size(); i++)
    {
      if(anello.contains(strokePoint.get(i))&&!strokePoint.get(i).equals(p1))
        stroke_point_anello.add(strokePoint.get(i));
    }
    // Takes points at one third and two thirds of the ring: 9 points give indices 0, 3 and 6. With
    // 2 points the indices are 0, 0 and 1, so two rows repeat and the determinant is 0.
    Point p2 = anello.get(anello.size()/3);
    Point p3 = anello.get(2 * anello.size()/3);
    // The determinant of rows (x, y, 1) is twice the signed area of the triangle: (0,0), (1,0),
    // (0,1) give 1.
    double[][] matrice = {{p1.x,p1.y,1},{p2.x,p2.y,1},{p3.x,p3.y,1}};
    
    MatriceQuadrata m = new MatriceQuadrata(3, matrice);
    
    double det = m.determinante();
   
    boolean antiorario = false;
    // Zero, for collinear points, falls on the antiorario side.
    if(det<0.0)// IN INGLE è rovesciato l'asse y quindi quello che è orario, nella rapp. standard, è antiorario
      antiorario = false;
    else
      antiorario = true;
        
    //BARICENTRO
    Point bar_anello = Geom.calcolaBaricentro(anello);
    // Example with bottomCenter 40: centroid x 35 with a determinant of 1 is OK, while centroid x
    // 45 with the same determinant is not.
    if(bar_anello.x<=grid.getBottomCenter()&&antiorario == true)
      orientedOK = true;
    else if(bar_anello.x>grid.getBottomCenter()&&antiorario == false)
      orientedOK = true;
    else
      orientedOK = false;
    
    
    return orientedOK;
  }

  /**
   * Like isOKOrientedV3, but picks p2 and p3 from the ring points that lie exactly on the
   * centroid's row or column, after thinning runs of adjacent points.
   */
  private static boolean isOKOrientedV4(ArrayList<Point> anello, Zone grid, ArrayList<Point> strokePoint)
  {
    boolean orientedOK = false;
    Point p1 = anello.get(0);
    Point bar_anello = Geom.calcolaBaricentro(anello);
    ArrayList<Point> punti_int = new ArrayList<Point>();
    for(int i = 0; i<anello.size(); i++)
    {
      // Exact equality with the integer centroid; the first point is excluded because it is
      // already p1.
      if((anello.get(i).x == bar_anello.x || anello.get(i).y == bar_anello.y)&&!anello.get(i).equals(p1))
        punti_int.add(anello.get(i));
    }
    //filtering points
    ArrayList<Point> punti_int1 = new ArrayList<Point>();
    for(int i = 0; i<punti_int.size()-1; i++)
    {
      // A point is dropped when the next one shares its x and is within 1 in y, or shares its y
      // and is within 1 in x, so each run keeps only its last point. Example: (5,3), (5,4), (5,5),
      // (9,7) keeps (5,5) and (9,7).
      if((punti_int.get(i).x != punti_int.get(i+1).x || punti_int.get(i).y != punti_int.get(i+1).y &&
              punti_int.get(i).y != punti_int.get(i+1).y + 1 &&
              punti_int.get(i).y != punti_int.get(i+1).y - 1 ) 
         && (punti_int.get(i).y != punti_int.get(i+1).y || punti_int.get(i).x != punti_int.get(i+1).x && punti_int.get(i).x != punti_int.get(i+1).x + 1 && punti_int.get(i).x != punti_int.get(i+1).x - 1))
   
        punti_int1.add(punti_int.get(i));
            
    }
    // The last point is always kept. If no ring point lies on the centroid's row or column,
    // get(-1) throws IndexOutOfBoundsException, which the four-argument calcolaScoreProva catches.
    punti_int1.add(punti_int.get(punti_int.size() - 1));
      // With two filtered points p2 and p3 are indices 0 and 1; with one, both are index 0.
      Point p2 = punti_int1.get(punti_int1.size()/3);
      Point p3 = punti_int1.get(2 * punti_int1.size()/3);
    double[][] matrice = {{p1.x,p1.y,1},{p2.x,p2.y,1},{p3.x,p3.y,1}};
    
    MatriceQuadrata m = new MatriceQuadrata(3, matrice);
    
    double det = m.determinante();
   
    boolean antiorario = false;
    // As in isOKOrientedV3, a zero determinant counts as antiorario.
    if(det<0.0)// IN INGLE è rovesciato l'asse y quindi quello che è orario, nella rapp. standard, è antiorario
      antiorario = false;
    else
      antiorario = true;
        
    //BARICENTRO
    if(bar_anello.x<=grid.getBottomCenter()&&antiorario == true)
      orientedOK = true;
    else if(bar_anello.x>grid.getBottomCenter()&&antiorario == false)
      orientedOK = true;
    else
      orientedOK = false;
    
    
    return orientedOK;
  }

  /**
   * Returns the shared static counter.
   */
  public static int getNum_penup()
  {
    return num_penup;
  }

  /**
   * Writes the shared static counter; the calcolaScoreProva overloads call this with 0 before
   * scanning branches.
   */
  public static void setNum_penup(int num_penup)
  {
    Segmentation.num_penup = num_penup;
  }
}
