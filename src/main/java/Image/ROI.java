package Image;

import java.awt.Point;
import java.io.Serializable;

import utility.ArrayMatrixOperation;

/**
 * <b> Implementation of a region of interest (ROI) in an image.</b></br>
 * Is defined by topLeft coordinate and width height. Other coordinates can be
 * computed from topLeft
 */

public class ROI implements Serializable, Comparable<ROI>
{
	private static final long serialVersionUID = 1L;
	private Point topLeft;
	private int height;
	private int width;
	private int[][] image;

	public ROI(Point topLeft, int height, int width, int[][] image)
	{
		this.topLeft = topLeft;
		this.height = height;
		this.width = width;
		this.image = image;
	}

	public ROI(Point topLeft, int height, int width)
	{
		this.topLeft = topLeft;
		this.height = height;
		this.width = width;
	}

	public ROI(int[][] image)
	{
		this.image = image;
	}

	public ROI()
	{
	}

	public Point getTopLeft()
	{
		return topLeft;
	}

	public void setTopLeft(Point topLeft)
	{
		this.topLeft = topLeft;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public int[][] getImage()
	{
		return image;
	}

	public void setImage(int[][] image)
	{
		this.image = image;
	}

	public Point getBottomLeft()
	{
		return new Point(topLeft.x, topLeft.y + height);
	}

	public Point getBottomRight()
	{
		return new Point(topLeft.x + width, topLeft.y + height);
	}

	public int getTopLeft_x()
	{
		return topLeft.x;
	}

	public int getTopLeft_y()
	{
		return topLeft.y;
	}

	/**
	 * One past the last column: x 10 and width 5 give 15, while the last pixel is at 14.
	 */
	public int getBottomRight_x()
	{
		return topLeft.x + width;
	}

	public int getBottomRight_y()
	{
		return topLeft.y + height;
	}

	// TODO: testare funzione
	public int[][] getZeroOneBinarizedMatrix()
	{
		// Pixels of 0 become 1 and pixels of 255 become 0; any other value stays at the array
		// default of 0. Reads image[row][col], so image must be at least height by width.
		int[][] zeroOneBinarizedMatrix = new int[height][width];
		for (int i = 0; i < height; i++)
			for (int j = 0; j < width; j++)
				if (image[i][j] == 0)
					zeroOneBinarizedMatrix[i][j] = 1;
				else if (image[i][j] == 255)
					zeroOneBinarizedMatrix[i][j] = 0;

		return zeroOneBinarizedMatrix;
	}

	/**
	 * Fa in modo che l'immagine in una ROI parta con una riga nera e finisca con
	 * una nera eliminando i bordi
	 */
	public void pulisciROI()
	{
		// The bounds start at the outer rows and columns and move inward past every one that holds
		// no 1.
		int colonnaSX = 0;
		int colonnaDX = width - 1;
		int rigaUP = 0;
		int rigaDOWN = height - 1;
		// finche la colonna sx è bianca vai avanti
		while (isColonnaBianca(image, colonnaSX))
			colonnaSX++;
		while (isColonnaBianca(image, colonnaDX))
			colonnaDX--;
		while (isRigaBianca(image[rigaUP]))
			rigaUP++;
		while (isRigaBianca(image[rigaDOWN]))
			rigaDOWN--;
		// creo una nuova immagine
		int x = topLeft.x + colonnaSX;
		int y = topLeft.y + rigaUP;
		// The origin shifts by the trimmed columns and rows, so it stays in the parent image's
		// coordinates.
		topLeft = new Point(x, y);
		// The bounds are inclusive, so columns 2..5 give a width of 4.
		width = colonnaDX - colonnaSX + 1;
		height = rigaDOWN - rigaUP + 1;
		int[][] newImage = new int[height][width];
		// Copies from the old image, so this.image is replaced only after the loop.
		for (int i = rigaUP; i < rigaDOWN + 1; i++)
			for (int j = colonnaSX; j < colonnaDX + 1; j++)
				newImage[i - rigaUP][j - colonnaSX] = image[i][j];
		this.image = newImage;

	}

	public void addWhiteBorder()
	{
		int h = this.height;
		int w = this.width;
		// Adds one row and one column on each side, so a 3x4 image becomes 5x6. The border is 0,
		// which counts as white here.
		int newROI[][] = new int[h + 2][w + 2];
		ArrayMatrixOperation.init(newROI, 0);
		for (int i = 0; i < h; i++)
			for (int j = 0; j < w; j++)
				newROI[i + 1][j + 1] = image[i][j];

		image = newROI;
		height = h + 2;
		width = w + 2;
		int topLeft_x = topLeft.x;
		int topLeft_y = topLeft.y;
		// The origin moves up and left by one to cover the border, but never below 0.
		if (topLeft_x > 0)
			topLeft_x--;
		if (topLeft_y > 0)
			topLeft_y--;
		this.topLeft = new Point(topLeft_x, topLeft_y);
	}

	/**
	 * Ritorna true se almeno una riga o colonna di bordo non contiene punti neri
	 */
	public boolean blackOnEdge()
	{
		// prima colonna
		if (isColonnaBianca(image, 0))
			return true;

		// ultima colonna
		if (isColonnaBianca(image, width - 1))
			return true;

		// prima riga
		if (isRigaBianca(image[0]))
			return true;

		// ultima riga
		if (isRigaBianca(image[height - 1]))
			return true;

		return false;
	}

	/**
	 * Count how many black points there are in an image
	 * 
	 * @return
	 */
	public int countBlacks()
	{
		int cc = 0;
		// Black means value 1, as in getZeroOneBinarizedMatrix's output, not raw 0/255 data.
		for (int i = 0; i < height; i++)
			for (int j = 0; j < width; j++)
				if (image[i][j] == 1)
					cc++;

		return cc;
	}

	public int area()
	{
		return height * width;
	}

	public double density()
	{
		return ((double) countBlacks() / (double) area());
	}

	public int getSize()
	{
		// Integer division: 100x50 gives 4, and anything under 1024 pixels gives 0.
		return (width * height) / 1024;
	}

	public double ratio_HW()
	{
		return ((double) getHeight() / (double) getWidth());
	}

	public double ratio_WH()
	{
		return ((double) getWidth()) / ((double) getHeight());
	}

	/*
	 * Ritorna la distanza in pixel tra il punto centrale della ROI e il punto dato
	 */
	public double getDistanzaDaPunto(int x, int y)
	{
		// coordinate punto centrale della ROI
		int xThis = (getTopLeft_x() + (getWidth() / 2));
		// The center uses integer halves, so a width of 5 places it at topLeft x + 2.
		int yThis = (getTopLeft_y() + (getHeight() / 2));

		// distanza
		double a = Math.pow((x - xThis), 2);
		double b = Math.pow((y - yThis), 2);
		return Math.sqrt(a + b);

	}

	/* Get lenght between center of the image and the right bottom angle */
	public double getDiagonale()
	{
		// The halves are truncated before squaring: 5x3 gives sqrt(4 + 1).
		double a = Math.pow(getWidth() / 2, 2);
		double b = Math.pow(getHeight() / 2, 2);
		return Math.sqrt(a + b);
	}

	/**
	 * Returns true if the line of the black and white matrix is full of 0s
	 * 
	 * @param mat
	 * @return
	 */
	private boolean isRigaBianca(int[] mat)
	{
		for (int i = 0; i < mat.length; i++)
			if (mat[i] == 1)
				return false;
		return true;
	}

	/**
	 * Returns true if the column of the black and white matrix is full of 0s
	 * 
	 * @param mat
	 * @return
	 */
	private boolean isColonnaBianca(int[][] mat, int colonna)
	{
		for (int i = 0; i < mat.length; i++)
			if (mat[i][colonna] == 1)
				return false;

		return true;
	}

	/* Used to sort roi by topLeft X coordinate, then by Y */
	@Override
	public int compareTo(ROI o)
	{
		// Orders by x first, with y only breaking ties.
		if (this.getTopLeft().x > o.getTopLeft().x)
			return 1;
		if (getTopLeft().x < o.getTopLeft().x)
			return -1;
		if (getTopLeft().y > o.getTopLeft().y)
			return 1;
		if (getTopLeft().y < o.getTopLeft().y)
			return -1;

		return 0;
	}

	public double getXMassCenter()
	{
		double m00 = raw_moments(getImage(), 0, 0);
		double m01 = raw_moments(getImage(), 0, 1);
		double m10 = raw_moments(getImage(), 1, 0);

		// The mean column of nonzero weight. An all-zero image gives 0/0, which is NaN.
		double xcom = m10 / m00;

		xcom = xcom + getTopLeft().getX();
		return xcom;
	}

	private int raw_moments(int[][] matrix, int p, int q)
	{
		int total = 0;
		int h = matrix.length;
		int w = matrix[0].length;

		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++)
				total += Math.pow(x, p) * Math.pow(y, q) * matrix[y][x];

		return total;
	}

}
