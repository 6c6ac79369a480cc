/*
 * Static routines for images stored as int[row][column] arrays, where 0 is black and 255 is white.
 * smooth_E_binary turns a grey image binary by averaging darker pixels over a 3x3 window and then
 * thresholding. eliminazioneCornice finds the content box, SubImageExtraction copies it out, and
 * WhiteEdgeRemoval tightens an ROI to the bounding box of its black pixels.
 * SaltAndPepperNoiseRemoval and BlackBlocksRemoval whiten stray or massed black pixels.
 * preProcessing_HoleRemoval fills or opens small white holes by pattern matching, then drops
 * weakly connected black pixels; that last step and WhiteEdgeRemoval change their argument in
 * place.
 */
package Image;

import java.awt.Point;
import java.util.ArrayList;

import utility.ArrayMatrixOperation;

public class ImageProcessing {
    static final int[][] D11 = {{0,0,255,0,0},{0,0,255,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0}};
    static final int[][] D12 = {{0,0,255,0,0},{0,0,255,0,0},{0,0,0,0,0},{0,0,0,0,0},{255,0,0,0,255}};
    static final int[][] D21 = {{0,255,255,0,0},{0,0,255,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0}};
    static final int[][] D22 = {{0,255,255,0,0},{0,0,255,0,0},{0,0,0,0,0},{0,0,0,0,0},{255,0,0,0,255}};
    static final int[][] D31 = {{0,0,255,255,0},{0,0,255,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0}};
    static final int[][] D32 = {{0,0,255,255,0},{0,0,255,0,0},{0,0,0,0,0},{0,0,0,0,0},{255,0,0,0,255}};
    static final int[][] D41 = {{0,255,255,0,0},{0,255,255,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0}};
    static final int[][] D42 = {{0,255,255,0,0},{0,255,255,0,0},{0,0,0,0,0},{0,0,0,0,0},{255,0,0,0,255}};
    static final int[][] D51 = {{0,0,255,255,0},{0,0,255,255,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0}};
    static final int[][] D52 = {{0,0,255,255,0},{0,0,255,255,0},{0,0,0,0,0},{0,0,0,0,0},{255,0,0,0,255}};
    static final int[][] U11 = {{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,255,0,0},{0,0,255,0,0}};
    static final int[][] U12 = {{255,0,0,0,255},{0,0,0,0,0},{0,0,0,0,0},{0,0,255,0,0},{0,0,255,0,0}};
    static final int[][] U21 = {{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,255,0,0},{0,0,255,255,0}};
    static final int[][] U22 = {{255,0,0,0,255},{0,0,0,0,0},{0,0,0,0,0},{0,0,255,0,0},{0,0,255,255,0}};
    static final int[][] U31 = {{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,255,0,0},{0,255,255,0,0}};
    static final int[][] U32 = {{255,0,0,0,255},{0,0,0,0,0},{0,0,0,0,0},{0,0,255,0,0},{0,255,255,0,0}};
    static final int[][] U41 = {{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,255,255,0},{0,0,255,255,0}};
    static final int[][] U42 = {{255,0,0,0,255},{0,0,0,0,0},{0,0,0,0,0},{0,0,255,255,0},{0,0,255,255,0}};
    static final int[][] U51 = {{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,255,255,0,0},{0,255,255,0,0}};
    static final int[][] U52 = {{255,0,0,0,255},{0,0,0,0,0},{0,0,0,0,0},{0,255,255,0,0},{0,255,255,0,0}};

    /**
     * Returns true as soon as any pixel on the outer ring is black, and false only when the whole
     * ring is non-zero. The top and bottom rows are checked first, then the left and right
     * columns. Example: a 3x3 matrix whose only zero is at [1][0] passes the row loop and is
     * caught by the column loop. The matrix needs at least one row.
     */
    public static boolean outOfBorderComponent(int[][] mat) {
        int righe = mat.length;
        int colonne = mat[0].length;
        for (int i = 0; i < colonne; i++) {
            if (mat[0][i] == 0 || mat[righe - 1][i] == 0) {
                return true;
            }
        }
        for (int i = 0; i < righe; i++) {
            if (mat[i][0] == 0 || mat[i][colonne - 1] == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new matrix in which each inner pixel darker than TH becomes the truncated mean of
     * its 3x3 neighbourhood; every other pixel is copied unchanged. Example: a pixel of 100 with
     * eight neighbours at 255 gives (100 + 2040) / 9 = 237.
     */
    private static int[][] media(int[][] mat, int TH) {
        int righe = mat.length;
        int colonne = mat[0].length;
        int[][] out = new int[righe][colonne];
        /*
        1   1   1
        1   1   1
        1   1   1
         */
        for (int i = 1; i < righe - 1; i++) {
            for (int j = 1; j < colonne - 1; j++) {
                // Only pixels below TH are averaged, so bright pixels are never darkened by dark
                // neighbours. Every read comes from mat, so a freshly averaged value never feeds a
                // later neighbour's mean.
                if (mat[i][j] < TH) {
                    out[i][j] = (mat[i - 1][j - 1] + mat[i - 1][j] + mat[i - 1][j + 1] +
                            mat[i][j - 1] + mat[i][j] + mat[i][j + 1] +
                            mat[i + 1][j - 1] + mat[i + 1][j] + mat[i + 1][j + 1]) / 9;
                } else {
                    out[i][j] = mat[i][j];
                }
            }
        }

        // Border rows and columns have no full 3x3 window, so they are copied as they are. When
        // the matrix has fewer than three rows or columns, the inner loop never runs and these
        // loops copy everything.
        for (int j = 0; j < colonne; j++) {
            out[0][j] = mat[0][j];
            out[righe - 1][j] = mat[righe - 1][j];
        }
        for (int i = 0; i < righe; i++) {
            out[i][0] = mat[i][0];
            out[i][colonne - 1] = mat[i][colonne - 1];
        }
        return out;
    }

    /**
     * A single value strictly between 0 and 255 makes the matrix non-binary. Values outside 0..255
     * do not count against it.
     */
    private static boolean isBinary(int[][] mat) {
        int righe = mat.length;
        int colonne = mat[0].length;
        for (int i = 0; i < righe; i++) {
            for (int j = 0; j < colonne; j++) {
                if (mat[i][j] > 0 && mat[i][j] < 255) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A matrix that is already binary is returned as the same array, and threshold is ignored.
     * Otherwise pixels below 230 are smoothed first. Example: an isolated pixel of 100 on white
     * becomes 237, which a threshold of 200 then turns white, so faint specks vanish before
     * binarisation.
     */
    public static int[][] smooth_E_binary(int[][] img, int threshold) {
        if (!isBinary(img)) {
            int TH_GRIGIO_CHIARO = 230;
            int[][] smooth = media(img, TH_GRIGIO_CHIARO);
            int[][] imgThresholded = getBinary(smooth, threshold);
            return imgThresholded;
        }
        return img;
    }

    /**
     * The comparison is greater-or-equal, so a value equal to threshold becomes white. Example
     * with threshold 128: 128 gives 255 and 127 gives 0.
     */
    private static int[][] getBinary(int[][] mat, int threshold) {
        int righe = mat.length;
        int colonne = mat[0].length;
        int[][] imgThresholded = new int[righe][colonne];
        for (int r = 0; r < righe; r++) {
            for (int c = 0; c < colonne; c++) {
                if (mat[r][c] >= threshold) {
                    imgThresholded[r][c] = 255;
                } else {
                    imgThresholded[r][c] = 0;
                }
            }
        }
        return imgThresholded;
    }

    /**
     * Finds the first row from the top and the first from the bottom whose black count is at most
     * 30% of the width, and the first column from each side whose black count is at most 70% of
     * the height. The top and left scans take the smallest qualifying index and the bottom and
     * right scans take the largest, so Ymax >= Ymin and Xmax >= Xmin. The spans passed to ROI are
     * therefore at least 1. When no line qualifies, the full extent is kept.
     */
    public static ROI eliminazioneCornice(int[][] matrix) {
        int righe = matrix.length;
        int colonne = matrix[0].length;
        boolean ver = false;//servono x fermare i cicli
        int conta;//serve x contare i pixel neri
        int Xmin = 0;
        int Xmax = colonne - 1;
        int Ymin = 0;
        int Ymax = righe - 1;
        for (int i = 0; i < righe && !ver; i++) {
            conta = 0;
            for (int j = 0; j < colonne; j++) {
                if (matrix[i][j] == 0) {
                    conta++;
                }
            }
            // The bound is a double, so with 100 columns a row with 30 black pixels qualifies (30
            // <= 30.0) and one with 31 does not.
            if (conta <= colonne * 0.3) {
                Ymin = i;
                ver = true;
            }
        }
        ver = false;
        for (int i = righe - 1; i >= 0 && !ver; i--) {
            conta = 0;
            for (int j = 0; j < colonne; j++) {
                if (matrix[i][j] == 0) {
                    conta++;
                }
            }
            if (conta <= colonne * 0.3) {
                Ymax = i;
                ver = true;
            }
        }
        ver = false;
        for (int j = 0; j < colonne && !ver; j++) {
            conta = 0;
            for (int i = 0; i < righe; i++) {
                if (matrix[i][j] == 0) {
                    conta++;
                }
            }
            // Columns use the looser 70% bound. With 50 rows, a column with up to 35 black pixels
            // already counts as content.
            if (conta <= righe * 0.7) {
                Xmin = j;
                ver = true;
            }
        }
        ver = false;
        for (int j = colonne - 1; j >= 0 && !ver; j--) {
            conta = 0;
            for (int i = 0; i < righe; i++) {
                if (matrix[i][j] == 0) {
                    conta++;
                }
            }
            if (conta <= righe * 0.7) {
                Xmax = j;
                ver = true;
            }
        }
        // Point x is the column and y is the row. The ROI gets the row span and then the column
        // span, matching how SubImageExtraction reads getHeight and getWidth.
        Point p = new Point(Xmin, Ymin);
        ROI roi = new ROI(p, Ymax - Ymin + 1, Xmax - Xmin + 1);
        return roi;
    }

    /**
     * Copies a getHeight() by getWidth() block of matrix starting at row topLeft.y and column
     * topLeft.x. The ROI's own image is not read. matrix must cover the whole block, or indexing
     * throws.
     */
    public static int[][] SubImageExtraction(ROI roi, int[][] matrix) {
        int[][] matFinal =  new int[roi.getHeight()][roi.getWidth()];
        for (int i = 0; i < roi.getHeight(); i++) {
            for(int j = 0; j < roi.getWidth(); j++) {
                matFinal[i][j] = matrix[i + (int) roi.getTopLeft().getY()][j + (int) roi.getTopLeft().getX()];
            }
        }
        return matFinal;
    }

    /**
     * Computes the bounding box of the black pixels in the ROI's image. Minimums start at the far
     * edge and maximums at 0, so the first black pixel found sets all four.
     */
    public static ROI WhiteEdgeRemoval(ROI roiImage) {
        int ymin = roiImage.getHeight() - 1;
        int xmin = roiImage.getWidth() - 1;
        int ymax = 0;
        int xmax = 0;

        for (int i = 0; i < roiImage.getHeight(); i++) {
            for (int j = 0; j < roiImage.getWidth(); j++) {
                if (roiImage.getImage()[i][j] == 0) {
                    if (i < ymin) {
                        ymin = i;
                    }
                    if (i > ymax) {
                        ymax = i;
                    }
                    if (j < xmin) {
                        xmin = j;
                    }
                    if (j > xmax) {
                        xmax = j;
                    }
                }
            }
        }

        // The result is null when there is no black pixel, and also when the black pixels span a
        // single row or a single column. With no black pixel, ymax stays 0 while ymin stays at
        // height - 1.
        if (ymax <= ymin || xmax <= xmin) {
            return null;
        } else {
            int[][] m = new int[ymax - ymin + 1][xmax - xmin + 1];
            for (int i = ymin; i <= ymax; i++) {
                for (int j = xmin; j <= xmax; j++) {
                    m[i - ymin][j - xmin] = roiImage.getImage()[i][j];
                }
            }

            // The ROI is changed in place: the cropped image replaces the old one, and the size
            // fields are updated to match it.
            roiImage.setImage(m);
            roiImage.setHeight(ymax - ymin + 1);
            roiImage.setWidth(xmax - xmin + 1);
            // The crop offsets are added to the old corner so the ROI stays positioned in the
            // outer image. Example: corner (10,20) with black rows 3..7 and columns 5..9 gives a
            // 5x5 image at (15,23).
            Point topLeft = new Point((int) roiImage.getTopLeft().getX() + xmin, (int) roiImage.getTopLeft().getY() + ymin);
            roiImage.setTopLeft(topLeft);
            return roiImage;
        }

    }

    /**
     * The result is two rows and two columns larger. Pixel (i-1,j-1) of mat lands at (i,j),
     * leaving the outer ring as set by the init call.
     */
    public static int[][] addWhiteContour(int[][] mat) { //restituisce immagine con bordo bianco
        int righe = mat.length;
        int colonne = mat[0].length;
        int[][] imgWithWhite = new int[righe + 2][colonne + 2];
        ArrayMatrixOperation.init(imgWithWhite, 255);
        for (int i = 1; i < righe + 1; i++) {
            for (int j = 1; j < colonne + 1; j++) {
                imgWithWhite[i][j] = mat[i - 1][j - 1];
            }
        }
        return imgWithWhite;
    }

    /**
     * Applies a majority vote to black pixels only: each becomes black if most of the looked-at
     * pixels are black, otherwise white. White pixels are always written as 255. Reads come from m
     * and writes go to mat, so decisions do not cascade. The branches need at least two rows and
     * two columns.
     */
    public static int[][] SaltAndPepperNoiseRemoval(int[][] m) {
        int h = m.length;//dà righe
        int w = m[0].length;//dà colonne
        ArrayList<Integer> v = new ArrayList<Integer>();
        int[][] mat = new int[h][w];

        for (int i = 0; i < h; i++) {//riga
            for (int j = 0; j < w; j++) {//colonna
                // Corners gather 3 neighbours and edge pixels gather 5. Interior pixels gather 8
                // neighbours plus the pixel itself, so every vote has an odd count and cannot tie.
                if (m[i][j] == 0) {
                    if (i == h - 1 && j == w - 1) {//ultima riga ultima colonna
                        v.add(m[i][j - 1]); v.add(m[i - 1][j - 1]);
                        v.add(m[i - 1][j]);
                    } else if (i == h - 1 && j == 0) {//ultima riga prima colonna
                        v.add(m[i - 1][j]); v.add(m[i - 1][j + 1]);
                        v.add(m[i][j + 1]);
                    } else if (i == 0 && j == w - 1) {//prima riga ultima colonna
                        v.add(m[i][j - 1]); v.add(m[i + 1][j - 1]);
                        v.add(m[i + 1][j]);
                    } else if (i == 0 && j == 0) {//prima riga prima colonna
                        v.add(m[i][j + 1]); v.add(m[i + 1][j]);
                        v.add(m[i + 1][j + 1]);
                    } else if (i == h - 1) {//ultima riga deve controllare 5
                        v.add(m[i][j - 1]); v.add(m[i][j + 1]);
                        v.add(m[i - 1][j - 1]); v.add(m[i - 1][j]);
                        v.add(m[i - 1][j + 1]);
                    } else if (i == 0) {//prima riga deve controllare 5
                        v.add(m[i][j - 1]); v.add(m[i + 1][j - 1]);
                        v.add(m[i + 1][j]); v.add(m[i + 1][j + 1]);
                        v.add(m[i][j + 1]);
                    } else if (j == 0) {//prima colonna deve controllare 5
                        v.add(m[i - 1][j]); v.add(m[i - 1][j + 1]);
                        v.add(m[i][j + 1]); v.add(m[i + 1][j + 1]);
                        v.add(m[i + 1][j]);
                    } else if (j == w - 1) {//ultima colonna deve controllare 5
                        v.add(m[i - 1][j - 1]); v.add(m[i][j - 1]);
                        v.add(m[i - 1][j]); v.add(m[i + 1][j - 1]);
                        v.add(m[i + 1][j]);
                    } else {
                        v.add(m[i - 1][j - 1]); v.add(m[i - 1][j]);
                        v.add(m[i - 1][j + 1]); v.add(m[i][j - 1]);
                        v.add(m[i][j + 1]); v.add(m[i + 1][j - 1]);
                        v.add(m[i + 1][j]); v.add(m[i + 1][j + 1]);
                        v.add(m[i][j]);
                    }
                    // Example for an interior pixel: 3 black neighbours plus itself give 4 of 9,
                    // not a majority, so it turns white. 4 black neighbours give 5 of 9, so it
                    // stays black. The list is cleared afterwards because it is reused for every
                    // pixel.
                    mat[i][j] = elemMP(v);
                    v.clear();
                } else { //elemento bianco
                    mat[i][j] = 255;
                }
            }
        }
        return mat;
    }

    /**
     * Returns 0 only for a strict majority of zeros. With integer halving, 5 entries need 3 zeros
     * and 3 entries need 2. An empty list yields 255.
     */
    private static int elemMP(ArrayList<Integer> v) {
        int cont = 0;
        for (int i = 0; i < v.size(); i++) {
            if (v.get(i)==0) {
                cont++;
            }
        }
        if (cont > v.size() / 2) {
            return 0;
        }
        return 255;
    }

    /**
     * For each start pixel (i,j), counts black and white pixels in a window of up to
     * (threshold²+1) rows and columns, clipped at the image edge. It removes when black exceeds
     * threshold*100. Example with threshold 5: a window of up to 26x26 = 676 pixels, removed above
     * 500 black. The cost grows with pixels times window area.
     */
    public static int[][] BlackBlocksRemoval(int[][] img, int threshold) {
        int righe = img.length;
        int colonne = img[0].length;
        int[][] cleanImg = new int[righe][colonne];
        ArrayMatrixOperation.init(cleanImg, 255);
        int black = 0,white = 0;
        boolean remove = false;
        int j = 0,dimension = threshold*threshold;
        for(int i=0;i<righe;i++){
            for(j=0;j<colonne;j++){
                black = 0;
                white = 0;
                remove = false;
                // Both bounds are inclusive, so k and l run from 0 to dimension, giving
                // dimension+1 rows and columns.
                for(int k = 0;k<=dimension && i+k<righe;k++){
                    for(int l = 0;l<=dimension && j+l<colonne;l++){
                        if(img[i+k][j+l]==0)
                            black++;
                        else
                            white++;
                    }
                }
                if (black > threshold*100){
                    remove = true;
                }
                else if(white > dimension*threshold){
                    remove = false;
                }
                if(!remove){
                    // Each start writes a 26x26 block, clipped. Later starts in row order
                    // overwrite earlier writes, and no later start covers (i,j). So each pixel's
                    // final value comes from its own start: it keeps img's value, or becomes 255
                    // when its own window removed.
                    for(int k = 0;k<=25 && i+k<righe;k++){
                        for(int l = 0;l<=25 && j+l<colonne;l++){
                            cleanImg[i+k][j+l] = img[i+k][j+l];
                        }
                    }
                }
                else{
                    for(int k = 0;k<=25 && i+k<righe;k++){
                        for(int l = 0;l<=25 && j+l<colonne;l++){
                            cleanImg[i+k][j+l] = 255;
                        }
                    }
                }
            }
        }
        return cleanImg;
    }

    /**
     * Scans inner white pixels of img for four hole shapes. These are a single pixel (H1), a
     * horizontal pair (H2), a vertical pair (H3) and a down-left diagonal pair (H4), each ringed
     * by black. Tests read the original img and edits go to imgPrePro, so one edit never changes a
     * later match. Afterwards, weakly connected black pixels are removed.
     */
    public static int[][] preProcessing_HoleRemoval(int[][] img) {
        int h = img.length;
        int w = img[0].length;
        int[][] imgPrePro = ArrayMatrixOperation.copia(img);
        for (int i = 1; i < h - 1; i++) {
            for (int j = 1; j < w - 1; j++) {
                if (img[i][j] == 255) { // PUNTO BIANCO
                    if (isH1(img, i, j)) {                          //H1
                        // If no diagonal corner is white, the hole is closed by painting it black.
                        // Otherwise each white corner whitens the two black pixels between it and
                        // the hole, joining the hole to the white outside. Any non-255 value
                        // counts as dark here.
                        if (img[i - 1][j - 1] != 255 && img[i + 1][j - 1] != 255 && img[i - 1][j + 1] != 255 && img[i + 1][j + 1] != 255) { //diagonali tutte nere: riempio il buco
                            imgPrePro[i][j] = 0;
                        } else { //if uno dei vicini è attorno
                            // Example: white (5,5) with black 4-neighbours and white corner (4,4)
                            // sets (4,5) and (5,4) to white.
                            if (img[i - 1][j - 1] == 255) {
                                imgPrePro[i - 1][j] = 255;
                                imgPrePro[i][j - 1] = 255;
                            }
                            if (img[i + 1][j - 1] == 255) {
                                imgPrePro[i + 1][j] = 255;
                                imgPrePro[i][j - 1] = 255;
                            }
                            if (img[i - 1][j + 1] == 255) {
                                imgPrePro[i - 1][j] = 255;
                                imgPrePro[i][j + 1] = 255;
                            }
                            if (img[i + 1][j + 1] == 255) {
                                imgPrePro[i][j + 1] = 255;
                                imgPrePro[i + 1][j] = 255;
                            }
                        }
                    }                                              //FINE H1

                    // H2 treats (i,j),(i,j+1) as one hole, so its corners sit at columns j-1 and
                    // j+2. These extra cells are read only after isH2 has confirmed j < w-2.
                    if (isH2(img, i, j)) { //H2
                        if (img[i - 1][j - 1] != 255 && img[i + 1][j - 1] != 255 && img[i - 1][j + 2] != 255 && img[i + 1][j + 2] != 255) {
                            imgPrePro[i][j] = 0;
                            imgPrePro[i][j + 1] = 0;
                        } else {
                            if (img[i - 1][j - 1] == 255) {
                                imgPrePro[i - 1][j] = 255;
                                imgPrePro[i][j - 1] = 255;
                            }
                            if (img[i + 1][j - 1] == 255) {
                                imgPrePro[i + 1][j] = 255;
                                imgPrePro[i][j - 1] = 255;
                            }
                            if (img[i - 1][j + 2] == 255) {
                                imgPrePro[i - 1][j + 1] = 255;
                                imgPrePro[i][j + 2] = 255;
                            }
                            if (img[i + 1][j + 2] == 255) {
                                imgPrePro[i][j + 2] = 255;
                                imgPrePro[i + 1][j + 1] = 255;
                            }
                        }

                    } //fine isH2

                    // H3 is the vertical twin of H2, with corners at rows i-1 and i+2. Those cells
                    // are read only after isH3 has checked i < h-2.
                    if (isH3(img, i, j)) { //H3
                        if (img[i - 1][j - 1] != 255 && img[i - 1][j + 1] != 255 && img[i + 2][j - 1] != 255 && img[i + 2][j + 1] != 255) {
                            imgPrePro[i][j] = 0;
                            imgPrePro[i + 1][j] = 0;
                        } else {
                            if (img[i - 1][j - 1] == 255) {
                                imgPrePro[i - 1][j] = 255;
                                imgPrePro[i][j - 1] = 255;
                            }
                            if (img[i - 1][j + 1] == 255) {
                                imgPrePro[i - 1][j] = 255;
                                imgPrePro[i][j + 1] = 255;
                            }
                            if (img[i + 2][j - 1] == 255) {
                                imgPrePro[i + 1][j - 1] = 255;
                                imgPrePro[i + 2][j] = 255;
                            }
                            if (img[i + 2][j + 1] == 255) {
                                imgPrePro[i + 2][j] = 255;
                                imgPrePro[i + 1][j + 1] = 255;
                            }
                        }
                    }

                    // The guards come first because isH4 reads columns j-2 and row i+2; isH4
                    // itself checks no bounds.
                    if (j>1 && i<h-2 && isH4(img, i, j)) { //H4
                        // When the cells above the upper pixel and below the lower one are both
                        // white, the pair is opened by whitening the two black cells between them.
                        if (img[i - 1][j] == 255 && img[i + 2][j - 1] == 255) {
                            imgPrePro[i][j - 1] = 255;
                            imgPrePro[i + 1][j] = 255;
                        } else {

                            // Here the test is for exact zeros. The pair is filled only when all
                            // four outer cells are black; a partly white, non-matching surround
                            // leaves it unchanged.
                            if (img[i - 1][j] == 0 && img[i + 2][j - 1] == 0 && img[i - 1][j + 1] == 0 && img[i + 2][j - 2] == 0) {
                                imgPrePro[i][j] = 0;
                                imgPrePro[i + 1][j - 1] = 0;
                            }
                        }
                    }
                }
            }
        }
        // The scan's output is passed through the connectivity cleanup, which edits that array
        // directly.
        imgPrePro = removeLowConnectivityElements(imgPrePro);
        return imgPrePro;
    }

    /**
     * Matches a white pair at (i,j) and (i+1,j-1) whose surrounding cells are all black; the
     * caller has already checked that (i,j) is white. All eleven reads always happen, which is why
     * the caller bounds i and j beforehand.
     */
    private static boolean isH4(int[][] img, int i, int j) {
        boolean a = img[i-1][j-2] == 0;
        boolean b = img[i-1][j-1] == 0;
        boolean c = img[i][j-2] == 0;
        boolean d = img[i][j-1] == 0;
        boolean e = img[i + 1][j] == 0;
        boolean f = img[i+1][j + 1] == 0;
        boolean g = img[i+2][j] == 0;
        boolean h = img[i+2][j + 1] == 0;
        boolean l = img[i][j + 1] == 0;
        boolean m = img[i + 1][j - 2] == 0;
        boolean n = img[i+1][j-1] == 255;

        return a&b&c&d&e&f&g&h&l&m&n;
    }

    /**
     * Only inner pixels are tested, and each whitening is visible to later pixels in row-major
     * order. Example: an isolated black pixel has 0 black neighbours and connectivity 0, so it is
     * removed.
     */
    private static int[][] removeLowConnectivityElements(int[][] img) {
        int h = img.length;
        int w = img[0].length;
        for (int i = 1; i < h-1; i++) {
            for (int j = 1; j < w-1; j++) {
                // A black pixel whose only black neighbour is to its east has connectivity 1. Only
                // the east-north-west-south group starting at k=7 scores, because the wrap makes
                // n9 equal the black east cell. With 1 black neighbour, this line-end stub turns
                // white.
                if (img[i][j] == 0 && numNeigh(img,i,j) <= 2 && Conn(img,i,j) <= 1) {
                    img[i][j] = 255;
                }
            }
        }
        return img;
    }

    /**
     * Marks the eight white neighbours counterclockwise from east and sums n_k -
     * n_k*n_(k+1)*n_(k+2) over the four edge neighbours k = 1, 3, 5, 7. Example: all eight white
     * gives 0. Only north and south white gives 2, one for each separate white run.
     */
    private static int Conn(int[][] img, int i, int j) {
        int con = 0;
        boolean[] neigh = new boolean[10];
        neigh[1] = img[i][j + 1] == 255;
        neigh[2] = img[i - 1][j + 1] == 255;
        neigh[3] = img[i - 1][j] == 255;
        neigh[4] = img[i - 1][j - 1] == 255;
        neigh[5] = img[i][j - 1] == 255;
        neigh[6] = img[i + 1][j - 1] == 255;
        neigh[7] = img[i + 1][j] == 255;
        neigh[8] = img[i + 1][j + 1] == 255;
        // Slot 9 repeats slot 1 so the k=7 term can wrap past south-east back to east without
        // index arithmetic.
        neigh[9] = neigh[1];

        int[] neighInt = new int[10];

        for (int ind = 1; ind <= 9; ind++) {
            if (neigh[ind]) {
                neighInt[ind] = 1;
            }
        }
        for (int ind = 1; ind <= 7; ind += 2) {
            con = con + (neighInt[ind] - neighInt[ind] * neighInt[ind + 1] * neighInt[ind + 2]);
        }
        return con;
    }

    /**
     * Counts black pixels among the eight neighbours, excluding the centre. Callers pass only
     * inner coordinates, so every read stays in range.
     */
    private static int numNeigh(int[][] img, int ind1, int ind2) {
        int numN = 0;

        for (int i = -1; i <= 1; i++) {
            for (int j = -1; j <= 1; j++) {
                if (!(i == 0 && j == 0)) {
                    if (img[ind1+i][ind2+j] == 0) {
                        numN++;
                    }
                }
            }
        }
        return numN;
    }

    /**
     * Checks only the four edge neighbours; the diagonal corners are left to the caller.
     */
    private static boolean isH1(int[][] img, int i, int j) {
        if (img[i-1][j] == 0 && img[i+1][j] == 0 && img[i][j-1] == 0 && img[i][j+1] == 0) {
            return true;
        }
        return false;
    }

    /**
     * j < w-2 is tested first, so the short-circuit && stops before column j+2 is read at the
     * right edge. The row range is left to the caller.
     */
    private static boolean isH2(int[][] img, int i, int j) {
        int w = img[0].length;
        if (j < w-2 && img[i-1][j] == 0 && img[i][j-1] == 0 && img[i+1][j] == 0 && img[i][j+1] == 255 && img[i-1][j+1] == 0 && img[i][j+2] == 0 && img[i+1][j+1] == 0) {
            return true;
        }
        return false;
    }

    /**
     * i < h-2 is tested first, so row i+2 is never read past the bottom edge.
     */
    private static boolean isH3(int[][] img, int i, int j) {
        int h = img.length;
        if (i < h-2 && img[i][j-1] == 0 && img[i-1][j] == 0 && img[i][j+1] == 0 && img[i+1][j] == 255 && img[i+1][j-1] == 0 && img[i+2][j] == 0 && img[i+1][j+1] == 0) {
            return true;
        }
        return false;
    }

    public static int[][] preProcessing_AngleEmphasis (int[][] img) {
        int h = img.length;
        int w = img[0].length;
        int[][] markedElements = new int[h][w];
        for (int i = 0; i < h-4; i++) {
            for (int j = 2; j < w-3; j++) {
                if (img[i][j] == 255) {
                    isD1(img,i,j);
                    isD2(img, i, j);
                    isD3(img,i,j);
                    isD4(img,i,j);
                    isD5(img,i,j);
                }
            }
        }
        return null;
    }

    private static boolean isD5(int[][] img, int i, int j) {
        return false;
    }

    private static boolean isD4(int[][] img, int i, int j) {
        return false;
    }

    private static boolean isD3(int[][] img, int i, int j) {
        return false;
    }

    private static boolean isD2(int[][] img, int i, int j) {
        return false;
    }

    private static boolean isD1(int[][] img, int i, int j) {
        boolean a = img[i][j-1] == 0;
        boolean b = img[i][j-2] == 0;
        boolean c = img[i + 1][j-1] == 0;
        boolean d = img[i + 1][j-2] == 0;
        boolean e = img[i][j+1] == 0;
        boolean f = img[i][j+2] == 0;
        boolean g = img[i+1][j+1] == 0;
        boolean h = img[i+1][j+2] == 0;
        boolean k = img[i][j - 1] == 0;
        boolean l = img[i][j - 2] == 0;
        boolean m = img[i+1][j-1] == 0;
        boolean n = img[i+1][j - 2] == 0;
        boolean o = img[i][j+1] == 0;
        boolean p = img[i][j + 2] == 0;
        boolean q = img[i+1][j+1] == 0;
        boolean r = img[i+1][j + 2] == 0;

        return false;
    }
}
