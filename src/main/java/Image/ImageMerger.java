package Image;

import utility.ArrayMatrixOperation;

public class ImageMerger {

    /**
     * Merge due immagini in file BMP
     *
     * @param file1 : path file immagine 1
     * @param file2 : path file immagine 2
     * @param file  : path nuova immagine
     */
    public static void merge(String file1, String file2, String file) {

        // readBMP fills the matrix, so getMatrixGray needs a 24-bit BMP or a PNG.
        BMPManager bmp = new BMPManager(file1);
        bmp.readBMP(file1);
        int[][] mat1 = bmp.getMatrixGray();
        bmp = new BMPManager(file2);
        bmp.readBMP(file2);
        int[][] mat2 = bmp.getMatrixGray();
        mergeImage(mat1, mat2, file);
    }

    /**
     * Stacks mat2 under mat1 ([band][x][y]) on a white canvas as wide as the wider input.
     */
    public static void merge2(int[][][] mat1, int[][][] mat2, String file) {
        int height1 = mat1[0][0].length;
        int width1 = mat1[0].length;
        int height2 = mat2[0][0].length;
        int width2 = mat2[0].length;
        int height = height1 + height2;
        int width = Math.max(width1, width2);

        //merge on Y
        int[][][] mat = new int[3][width][height];

        for (int i = 0; i < 3; i++)
            for (int r = 0; r < width; r++)
                for (int c = 0; c < height; c++)
                    mat[i][r][c] = 255;//bianco
        for (int i = 0; i < 3; i++)
            for (int r = 0; r < width1; r++)
                for (int c = 0; c < height1; c++)
                    mat[i][r][c] = mat1[i][r][c];
        for (int i = 0; i < 3; i++)
            for (int r = 0; r < width2; r++)
                for (int c = 0; c < height2; c++)
                    mat[i][r][c + height1] = mat2[i][r][c];
        BMPManager bmp = new BMPManager(file);
        bmp.writeBMP24(mat);
    }

    /**
     * Merge due immagini in matrice di interi.
     *
     * @param mat1 : matrice immagine 1
     * @param mat2 : matrice immagine 2
     * @param file : path nuova immagine
     */
    public static void mergeImage(int[][] mat1, int[][] mat2, String file) {

        int r1 = mat1.length;
        int c1 = mat1[0].length;
        int r2 = mat2.length;
        int c2 = mat2[0].length;

        int r3 = Math.max(r1, r2);
        // Places the images side by side with a 10-column white gap, the second on the bottom rows.
        int c3 = c1 + c2 + 10;
        int[][] matf = new int[r3][c3];
        ArrayMatrixOperation.init(matf, 255);
        for (int r = 0; r < r1; r++)
            for (int c = 0; c < c1; c++)
                matf[r][c] = mat1[r][c];
        for (int r = 0; r < r2; r++)
            for (int c = 0; c < c2; c++)
                matf[r + r3 - r2][c + 10 + c1] = mat2[r][c];
        BMPManager bmp = new BMPManager(file);
        // Encoded as PNG whatever the file extension.
        bmp.writeBMP24(matf);

    }
}
