/*
 * Splits a binary ROI into one ROI per connected component. fastCCL copies the pixels, labels them
 * with FastCCL.CCL, renumbers the labels densely, finds each label's bounding box and crops a 0/1
 * mask for it; slowCCL hands the image to ComponentExtractor instead. Both return null for a null
 * ROI.
 */
package ccl;

import Image.ROI;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;

import utility.ArrayMatrixOperation;
import utility.ComponentExtractor;
import utility.Utility;

public class CCL 
{
	 public static ArrayList<ROI> fastCCL(ROI roi)
	{
		if(roi==null)
			return null;
		// An ROI with black on its edge gets a white border first, so h and w are read after it.
		if(roi.blackOnEdge())
			roi.addWhiteBorder();
		int h=roi.getHeight();
		int w=roi.getWidth();
	int img [][]=ArrayMatrixOperation.copia(roi.getImage());
	System.out.print("Inizio fastCCL... ");
	int CCs[][]=FastCCL.CCL(img,h,w);
	//separo in singole componenti
	HashMap<Integer,Integer>labelXCC=new HashMap<Integer,Integer>();
	// Renumbers labels to 2, 3, ... in row-major order of first appearance, so label minus 2
	// indexes CC; e.g. raw labels 7, 4, 9 met in that order become 2, 3, 4.
	int labelAssoc=2;
	for(int i=0;i<h;i++)
		for(int j=0;j<w;j++)
			if(CCs[i][j]!=0)
			{
				if(!labelXCC.containsKey(CCs[i][j]))
				{
					labelXCC.put(CCs[i][j], labelAssoc);
					CCs[i][j]=labelAssoc;
					labelAssoc++;
				}
				else
					CCs[i][j]=labelXCC.get(CCs[i][j]);
			}
	// With no foreground pixels numCC is 0 and an empty list is returned.
	int numCC=labelXCC.size();
	int CC[][]=new int[numCC][4];
	for(int i=0;i<numCC;i++)
	{	CC[i][0]=Integer.MAX_VALUE;
		CC[i][1]=Integer.MAX_VALUE;
		CC[i][2]=Integer.MIN_VALUE;
		CC[i][3]=Integer.MIN_VALUE;
	}
	for(int i=0;i<h;i++)
		for(int j=0;j<w;j++)
		if(CCs[i][j]!=0)
		{
			int label=CCs[i][j];
			int l=label-2;
			
			int y=i;
			int x=j;
			if(x<CC[l][0])
				CC[l][0]=x;
			if(y<CC[l][1])
				CC[l][1]=y;
			if(x>CC[l][2])
				CC[l][2]=x;
			if(y>CC[l][3])
				CC[l][3]=y;
		}
	
	ArrayList<ROI>output=new ArrayList<ROI>();
	for(int i=0;i<numCC;i++)
	{	
		int label=i;
		int xmin=CC[label][0];
		int ymin=CC[label][1];
		int xmax=CC[label][2];
		int ymax=CC[label][3];
		label+=2;
		// the bounding box is inclusive
		int width=xmax-xmin+1;
		int height=ymax-ymin+1;
		// Pixels of other labels that fall inside this box are written as 0.
		byte image[][]=new byte[height][width];
		for(int y=ymin;y<=ymax;y++)
			{
				for(int x=xmin;x<=xmax;x++)
				{
					if(CCs[y][x]==label)
						image[y-ymin][x-xmin]=1;
					else
						image[y-ymin][x-xmin]=0;
				}
			}
		ROI cc=new ROI(new Point(xmin,ymin),height,width,Utility.convertByteMatrixToIntMatrix(image));
		output.add(cc);
	}
	return output;
	}
	public static ArrayList<ROI> slowCCL(ROI roi)
	{
		if(roi==null)
			return null;
		return ComponentExtractor.getComponent(roi.getImage());
	}
	private static double ratio(int a,int b)
	{
		return (double)a/b;
	}
}
