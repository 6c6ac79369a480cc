/*
 * Turns an image file into a word holding one cursive component. The constructor reads and
 * binarizes the image, crops its white margins, removes holes and computes the zone of the cropped
 * image. It then shifts that zone onto the component, wraps the component in a fragment and runs
 * its elaboration. Callers reach the result through getFragments.
 */
package signature;

import Image.BMPManager;
import Image.ImageManager;
import Image.ImageProcessing;
import Image.ROI;

import document.Word;

import zalriNex.Zoner;

import garvoZa.Zone;

import dalreMex.Component;
import dalreMex.Cursive;
import dalreMex.Fragment;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Classe che rappresenta in modo astratto un elaborato grafico testuale da ricostruire.
 * Occorre ricordare che l'oggetto può contenere da una a più parole.
 * 
 */

public class SignatureWord extends Word implements Serializable
{	
	
	/**
	 * Order matters: setZone runs before adaptZone, which reads the element zone, and the fragment
	 * list is built before elaboration runs on the Cursive.
	 */
	public SignatureWord(int wordID, String nomeFile, String type)
	{
		super(wordID, type);
		int[][] wordImageOriginal = ImageManager.readImage(nomeFile);
		int BinarizationThreshold = 220;	// Soglia di binarizzazione
		wordImageOriginal = ImageProcessing.smooth_E_binary(wordImageOriginal,BinarizationThreshold);
		
		// Rimuove i bordi bianchi attorno alla firma
		int[][] wordImage = removeWhiteBorders(wordImageOriginal);
		wordImage = ImageProcessing.preProcessing_HoleRemoval(wordImage);
		
		
		// The ROI is placed at the origin, so the offset in adaptZone is 0 + 1 = 1.
		elementROI = new ROI(new Point(0 ,0), wordImage.length, wordImage[0].length, wordImage);
		// Calcolo la zona dell'elemento
		setZone(Zoner.calculateZone(this.getRoi()));
		
		// Creo il vettore dei componenti e ci aggiungo una cursiva
		ArrayList<Component> components = new ArrayList<Component>();
		// Calcolo la zona per la componente cursiva
		Zone compZone = adaptZone(elementROI);
		// Creo la componente cursiva
		Cursive signature1 = new Cursive(0,elementROI,elementROI,compZone);
		components.add(signature1);		
		// Nella mergeComponent creo i fragmenti
		mergeComponents(components);
		// Chiamo la elaborate (quella che sceglie le componenti)		
		signature1.elaboration();		
	}
	
	/**
	 * Crop bounds written by removeWhiteBorders: up and left are inclusive starts, low and right
	 * are exclusive ends, and each is widened by a two-pixel margin kept inside the image.
	 */
	private int offsetUp;
	private int offsetLow;
	private int offsetRight;
	private int offsetLeft;
	/**
	 * Scans rows from the top and the bottom, and columns from the left and the right, for the
	 * first pixel not equal to 255; the image must contain at least one such pixel, or the scan
	 * runs past the array.
	 */
	private int[][] removeWhiteBorders(int[][] wordImageOriginal)
	{
		boolean white = true;
		
		int uppLim = 0;
		int lowLim = wordImageOriginal.length;
		int leftLim = 0;
		int rightLim = wordImageOriginal[0].length;
		
		int threshold = 2;	// per tenere un po' di margine dal bordo
		
		int topRow = 0;
		while (white)
		{
			for (int col=0; col<wordImageOriginal[0].length; col++)
			{
				if (wordImageOriginal[topRow][col] != 255)
				{					
					white = false;
					uppLim = topRow;
					break;
				}
			}
			topRow++;
		}
		white = true;
		int bottomRow = wordImageOriginal.length-1;
		while (white)
		{
			for (int col=0; col<wordImageOriginal[0].length; col++)
			{
				if (wordImageOriginal[bottomRow][col] != 255)
				{					
					white = false;
					lowLim = bottomRow;
					break;
				}
			}
			bottomRow--;
		}
		
		// For 100 rows with ink first at row 10 and last at row 80, offsetUp is 8 and offsetLow is
		// 82, which keeps rows 8 to 81; ink at row 2 or above keeps the crop starting at row 0.
		if (uppLim > threshold)
			offsetUp = uppLim - threshold;
		else
			offsetUp = 0;
		
		if (lowLim < wordImageOriginal.length - threshold)
			offsetLow = lowLim + threshold;
		else
			offsetLow = wordImageOriginal.length;
		
		// Adesso devo usare le colonne...
		
		white = true;
		int leftCol = 0;
		while (white)
		{
			for (int row=0; row<wordImageOriginal.length; row++)
			{
				if (wordImageOriginal[row][leftCol] != 255)
				{					
					white = false;
					leftLim = leftCol;
					break;
				}
			}
			leftCol++;
		}
		white = true;
		int rightCol = wordImageOriginal[0].length-1;
		while (white)
		{
			for (int row=0; row<wordImageOriginal.length; row++)
			{
				if (wordImageOriginal[row][rightCol] != 255)
				{					
					white = false;
					rightLim = rightCol;
					break;
				}
			}
			rightCol--;
		}
		
		if (rightLim < wordImageOriginal[0].length - threshold)
			offsetRight = rightLim + threshold;
		else
			offsetRight = wordImageOriginal[0].length;
		
		if (leftLim > threshold)
			offsetLeft = leftLim - threshold;
		else
			offsetLeft = 0;
		
		
		
		// Copies the kept window, so the result measures (offsetLow-offsetUp) by
		// (offsetRight-offsetLeft), which is 74 rows in the example above.
		int[][] wordImage = new int[offsetLow-offsetUp][offsetRight-offsetLeft];
		
		for (int row=0;row<(offsetLow-offsetUp);row++)
		{
			for (int col=0; col<(offsetRight-offsetLeft); col++)
			{
				wordImage[row][col] = wordImageOriginal[row+offsetUp][col+offsetLeft];
			}
		}
		
		
		
		
		
		
		return wordImage;
	}
	
	/**
	 * Null until mergeComponents runs in the constructor.
	 */
	private ArrayList<Fragment> fragments;
	
	public ArrayList<Fragment> getFragments()
	{
		return fragments;
	}
	public void setFragments(ArrayList<Fragment> fragments)
	{
		this.fragments = fragments;
	}
	
    /**
     * Moves each line of the element zone up by the ROI's top y plus one and clamps it at 0; every
     * line except top and highTopCenter is also capped at height minus one. For example, with top
     * y 0 and height 40, a bottomCenter of 50 becomes 49 and is then capped to 39.
     */
    public Zone adaptZone(ROI compROI)
    {
    	
    	int offset =  compROI.getTopLeft().y + 1;
		int top = elementZone.getTop() - offset;
		if (top < 0)
			top = 0;
		int highTopCenter = elementZone.getHighTopCenter()- offset;
		if (highTopCenter < 0)
			highTopCenter = 0;
		int topCenter = elementZone.getTopCenter() - offset;
		if (topCenter < 0)
			topCenter = 0;
		if (topCenter >= compROI.getHeight())
			topCenter = compROI.getHeight() - 1;
		int bottomCenter = elementZone.getBottomCenter() - offset;
		if (bottomCenter < 0)
			bottomCenter = 0;
		if (bottomCenter >= compROI.getHeight())
			bottomCenter = compROI.getHeight() - 1;
		int lowBottomCenter = elementZone.getLowBottomCenter() - offset;
		if (lowBottomCenter < 0)
			lowBottomCenter = 0;
		if (lowBottomCenter >= compROI.getHeight())
			lowBottomCenter = compROI.getHeight() - 1;		
		int bottom = elementZone.getBottom() - offset;
		if (bottom < 0)
			bottom = 0;
		if (bottom >= compROI.getHeight())
			bottom = compROI.getHeight() - 1;
		
		return new Zone(
				top, 
				highTopCenter, 
				topCenter, 
				bottomCenter, 
				lowBottomCenter, 
				bottom, 
				compROI.getHeight(), 
				compROI.getWidth());
    }
	
	/**
	 * Wraps each component in its own fragment carrying its zone, its ROIs and its fully qualified
	 * class name as type, replacing any previous fragment list.
	 */
	private void mergeComponents(ArrayList<Component> components)
	{	
		fragments = new ArrayList<Fragment>();
		
		for (int i=0;i<components.size();i++)
		{
			Fragment fragment = new Fragment();
			fragment.addComponent(components.get(i));
			fragment.setElementZone(components.get(i).getElementZone());
			fragment.setRoi(components.get(i).getRoi());
			fragment.setOriginalElementROI(components.get(i).getOriginalElementROI());
			fragment.setType(components.get(i).getClass().getName());
			
			fragments.add(fragment);
		}
	}
	
	private static final long serialVersionUID = 1L;
	
	private BMPManager bmp1;
	private Zone compZone;
	
	
	
	public BMPManager getBmp1()
	{
		return bmp1;
	}
	public void setBmp1(BMPManager bmp1)
	{
		this.bmp1 = bmp1;
	}
	
	public Zone getCompZone()
	{
		return compZone;
	}
	public void setCompZone(Zone compZone)
	{
		this.compZone = compZone;
	}
	
	
}
