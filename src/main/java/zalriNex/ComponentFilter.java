/*
 * Splits a binary word image, with 0 as ink and 255 as background, into its 8-connected components
 * and sorts each one. Components that are large or cross the middle line go into the returned
 * image; small ones away from it are tested as dashes or dots and collected in their own layers,
 * and the rest is dropped as noise. Separate helpers drop polyline lines shaped like short,
 * non-vertical dashes and pick dash candidates lying near 'a' or 'A' features. The stampa methods
 * paint the layers in colours into an image file.
 */
package zalriNex;

import garvoZa.Grafo;
import garvoZa.Zone;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import utility.ArrayMatrixOperation;
import utility.ConnectedComponentLabeling2;
import utility.FeretBox;
import utility.Geom;
import utility.SplitAndMerge;
import utility.StampaColor;

public class ComponentFilter {

    // ATTRIBUTI
    private int[][] trattini;
    /**
     * Both layers have the size of the constructor image, start all 255, and keep accumulating
     * across filtra calls on the same instance, since filtra never resets them.
     */
    private int[][] puntini;
    private Zone grid;
    /**
     * Row halfway between the grid's top and bottom centres, by integer division; for example,
     * topCenter 20 and bottomCenter 45 give 32.
     */
    private int midlleLine;

    // COSTRUTTORI
    public ComponentFilter(int[][] img, Zone zone) {
        int righe = img.length;
        int colonne = img[0].length;
        trattini = new int[righe][colonne];
        puntini = new int[righe][colonne];
        ArrayMatrixOperation.init(trattini, 255);
        ArrayMatrixOperation.init(puntini, 255);
        grid = zone;
        midlleLine = (grid.getBottomCenter() + grid.getTopCenter()) / 2;
    }

    // METODI
    public int[][] filtra(int[][] img) {
        int righe = img.length;
        int colonne = img[0].length;
        int[][] out = new int[righe][colonne];
        ArrayMatrixOperation.init(out, 255);
        Rectangle fbWord = FeretBox.getFeretBox(img);
        int areaWord = fbWord.height * fbWord.width;
        ConnectedComponentLabeling2 ccl = new ConnectedComponentLabeling2();
        // Labels with 8-connectivity; the loop below starts at 1, so label 0 is never processed.
        int[][] imgLabel = ccl.estraiComponenti(img, 8);
        int num = ccl.getNumberOfLabels();

        for (int i = 1; i < num; i++) {
            int[][] layer = ccl.getMatLabel(imgLabel, i);
            // Type 3 (noise) matches no case, so those components are dropped.
            int tipo = criteri(layer, grid, areaWord);
            switch (tipo) {
                case 0: {
                    // aggiungiLayer writes only into pixels that are still 255, so components
                    // merged earlier keep their ink.
                    aggiungiLayer(layer, out);
                    break;
                }
                case 1: {
                    aggiungiLayer(layer, trattini);
                    break;
                }
                case 2: {
                    aggiungiLayer(layer, puntini);
                    break;
                }
            }
        }
        return out;
    }

    public void stampa(int[][] layerInf, int[][] layerSup, String file) {
        StampaColor stc = new StampaColor(layerInf.length, layerInf[0].length);
        stc.setMatrix(layerInf, StampaColor.ROSSO);
        stc.setMatrix(layerSup, StampaColor.NERO);
        stc.printImage(file);

    }

    /**
     * Like stampa, plus the dash layer in AZZURRO and the dot layer in OCRA, painted after the two
     * given layers.
     */
    public void stampa2(int[][] layerInf, int[][] layerSup, String file) {

        StampaColor stc = new StampaColor(layerInf.length, layerInf[0].length);
        stc.setMatrix(layerInf, StampaColor.ROSSO);
        stc.setMatrix(layerSup, StampaColor.NERO);
        stc.setMatrix(trattini, StampaColor.AZZURRO);
        stc.setMatrix(puntini, StampaColor.OCRA);
        stc.printImage(file);
    }

    /**
     * Restituisce il tipo del layer: 0 componente utile, 1 trattino, 2 puntino, 3 rumore
     */
    private int criteri(int[][] mat, Zone grid, int areaWord) {
        // Area is the bounding box's height times width, without the +1 used by the shape tests.
        // Under 10 is noise; up to 100 and not crossing the middle line goes to the dash test and
        // then the dot test; everything else is kept. Example: a 6 by 8 box, area 48, below the
        // middle line is tested as a dash first.
        Rectangle rectangle = FeretBox.getFeretBox(mat);
        int areaLayer = rectangle.height * rectangle.width;
        int piccolo = 10;
        // SE PICCOLO :--> RUMORE...NON UTILE
        if (areaLayer < piccolo) {
            return 3;
        } else if (!intersecaMiddleLine(mat, midlleLine) && areaLayer <= 100) {
            if (testTrattino(mat)) {
                return 1;
            } else if (testPuntino(mat)) {
                return 2;
            } else {
                return 3;
            }

        } else {
            return 0;
        }
    }

    private boolean testTrattino(int[][] mat) {
        Rectangle rectangle = FeretBox.getFeretBox(mat);
        // The code reads the rectangle's x and width along rows, so width is taken as the height;
        // the +1 turns a span into a pixel count. Example: width 2 and height 6 give 3 and 7, and
        // 7 > 6 passes.
        int altezza = rectangle.width + 1;
        int larghezza = rectangle.height + 1;
        // Components within the border margin are never dashes; testPuntino applies the same rule.
        if (intersecaBordo(rectangle)) {
            return false;   
        } else {
            if (larghezza > 2*altezza) {
                return true;
            }
            else return false;
        }
    }

    private boolean testPuntino(int[][] mat) {
        Rectangle rectangle = FeretBox.getFeretBox(mat);
        if (intersecaBordo(rectangle))
            return false;
        // A dot must fill more than 60% of its box and have a height-to-width ratio strictly
        // between 0.5 and 2. Example: a 4 by 4 box with 12 ink pixels gives 0.75 and ratio 1, so
        // it passes; with 9 pixels it gives 0.5625 and fails.
        int altezza = rectangle.width + 1;
        int larghezza = rectangle.height + 1;
        int areaShape = contaNeri(mat);
        int areaFB = altezza * larghezza;
        // condizione rapporto area maggiore di una soglia
        boolean condizioneRapportoArea = ((float) areaShape / areaFB) > 0.6f;
        // condizione rapporto delle proporzioni
        float r = (float) altezza / larghezza;
        boolean condizioneProporzioni = (r > 0.5f && r < 2.0f);
        if (condizioneProporzioni && condizioneRapportoArea) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rows are taken from x and x + width. Returns false only when top > 3 and bottom < getRighe()
     * - 4; with 50 rows the box must lie strictly between rows 3 and 46.
     */
    private boolean intersecaBordo(Rectangle rectangle) {
        int top = rectangle.x;
        int bottom = rectangle.x + rectangle.width;
        final int MARGINE = 3;
        int H = MARGINE;
        int L = grid.getRighe() - MARGINE - 1;
        if (top > H && bottom < L) {
            return false;
        }
        return true;
    }

    private static int contaNeri(int[][] MAT) {
        int righe = MAT.length;
        int colonne = MAT[0].length;
        int cc = 0;
        for (int i = 0; i < righe; i++) {
            for (int j = 0; j < colonne; j++) {
                if (MAT[i][j] == 0) {
                    cc++;
                }
            }
        }
        return cc;
    }

    /**
     * Tests only the single row middleLine; when it is at or past the second-to-last row, every
     * component counts as crossing.
     */
    private boolean intersecaMiddleLine(int[][] mat, int middleLine) {
        int colonne = mat[0].length;
        int righe = mat.length;
        if (middleLine >= righe - 1) {
            return true;
        }
        for (int i = 0; i < colonne; i++) {
            if (mat[middleLine][i] == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies only into pixels of mat that are still 255, so existing ink is never overwritten;
     * layer must be at least as large as mat.
     */
    private static void aggiungiLayer(int[][] layer, int[][] mat) {
        int righe = mat.length;
        int colonne = mat[0].length;
        for (int i = 0; i < righe; i++) {
            for (int j = 0; j < colonne; j++) {
                if (mat[i][j] == 255) {
                    mat[i][j] = layer[i][j];
                }
            }
        }
    }

    /**
     * clone on a two-dimensional array copies only the outer array; the row arrays stay shared
     * with this object.
     */
    public int[][] getMatTrattini() {
        return trattini.clone();
    }

    public int[][] getMatPuntini() {
        return puntini.clone();
    }

    // RIMOZIONE TRATTINO
    public ArrayList<ArrayList<Point>> rimuoviTrattini(ArrayList<ArrayList<Point>> listaLinee, Grafo pg, Zone grid) {

        // Each line is interpolated and then simplified by split-and-merge with tolerance 4.0; the
        // two lists are matched by index, so interpolation must keep their order and count.
        ArrayList<ArrayList<Point>> listaInterpolata = PoligonalGenerator.interpolazioneLineare(listaLinee);
        ArrayList<ArrayList<Point>> out = new ArrayList<ArrayList<Point>>();
        int dim = listaLinee.size();

        for (int i = 0; i < dim; i++) {
            ArrayList<Point> linea = listaLinee.get(i);
            ArrayList<Point> lineaInterp = listaInterpolata.get(i);
            ArrayList<Point> v = SplitAndMerge.splitAndMerge(lineaInterp, 4.0f);
            // VINCOLI
            int size = v.size();
            // A line is dropped only when its simplified form is one segment that is not near
            // vertical, does not join two branch points, has at least one end with x not beyond
            // getTopCenter(), and is at most 15 long. Every other line is kept as the original,
            // not the interpolated version.
            boolean rettilineo = size == 2;
            boolean interramo = false;
            boolean basso = false;
            boolean lungo = false;
            Point p1 = v.get(0);
            Point p2 = v.get(v.size() - 1);
            interramo = Grafo.getNodofromPoint(p1).isBranchPoint() && Grafo.getNodofromPoint(p2).isBranchPoint();
            basso = p1.x > grid.getTopCenter() && p2.x > grid.getTopCenter();
            lungo = Geom.distanza(p1, p2) > 15.0f;
            // coefficiente angolare
            float alfa = Geom.pendenzaRetta(new Point(p1.y, p1.x), new Point(p2.y, p2.x));
            float a1 = (float) (Math.PI / 2);
            float a2 = 3.0f * a1;
            float tolleranza = (float) (Math.PI / 4);
            boolean verticale = (alfa > (a1 - tolleranza) && alfa < (a1 + tolleranza))
                    || (alfa > (a2 - tolleranza) && alfa < (a2 + tolleranza));
            if (!rettilineo || (rettilineo && verticale) || interramo || basso || lungo) {
                out.add(linea);
            } else {
                System.out.println("Rimosso un trattino con ID :" + pg.getIDramo(linea));
            }
        }
        return out;
    }

    // CALCOLO INDICI DEI TRATTINI
    public static int[] validaIndiciTrattini(char[] featureCandidatiTrattini, char[] feature) {
        // feature is copied into feature2 shifted by two, with two '\0' pads at each end, so
        // looking two places back or forward never leaves the array; feature needs at least len
        // entries.
        int len = featureCandidatiTrattini.length;
        int[] trattini = new int[len];
        char[] feature2 = new char[len+4];
        for (int i = 0; i < len; i++) {
            feature2[i+2] = feature[i];
        }
        for (int i = 0; i < len; i++) {
            int j = i+2;
            // A 'T' candidate becomes a dash when any of the two features before or after it is
            // 'a' or 'A'. Example: candidates "..T.." and feature "a...." give j = 4, and
            // feature2[2] is 'a', so index 2 is returned.
            if (featureCandidatiTrattini[i] == 'T') {
                boolean backward1 = feature2[j - 1] == 'a' || feature2[j - 1] == 'A';
                boolean backward2 = feature2[j - 2] == 'a' || feature2[j - 2] == 'A';
                boolean forward1 = feature2[j + 1] == 'a' || feature2[j + 1] == 'A';
                boolean forward2 = feature2[j + 2] == 'a' || feature2[j + 2] == 'A';
                if (backward1 || backward2 || forward1 || forward2) {
                    trattini[i] = 1;
                }
            }
        }
        // conto
        int numTrattini = 0;
        for (int i = 0; i < len; i++) {
            if(trattini[i] == 1)
                numTrattini++;
        }
        // raccolgo gli indici
        int[] indiciTrattini = new int[numTrattini];
        // Counting first sizes the array exactly; this pass fills it with the accepted indices in
        // increasing order.
        int cc = 0;
        for (int i = 0; i < len; i++) {
            if(trattini[i] == 1)
                indiciTrattini[cc++] = i;
        }
        return indiciTrattini;
    }
}
