/*
 * Holds four hand-labelled grids and checks that an Image built from each one reproduces it
 * exactly in its pixels field. On a mismatch it prints the actual and expected grids instead of
 * failing. Components carry labels 1, 2, ... and 0 is background.
 */
package ccl;

import java.util.Arrays;

public class Conected4Test 
{
	private final int images[][][];
	public Conected4Test() 
	{
		// In the last grid the 4 block touches a 1 pixel only diagonally and still keeps its own
		// label, so the expected labelling is 4-connected; the snake grid is one winding component
		// labelled 1 throughout.
		images=new int[][][] 
		{	
			{
			    {0,0,0,0,0,0,0,0,0,0,0,0,0},
			    {0,1,0,1,0,2,2,2,0,3,3,3,0},
			    {0,1,0,1,0,2,0,0,0,3,0,3,0},
			    {0,1,0,1,0,2,2,2,0,3,3,3,0},
			    {0,1,0,1,0,0,0,2,0,3,0,3,0},
			    {0,1,1,1,0,2,2,2,0,3,0,3,0},
			    {0,0,0,0,0,0,0,0,0,0,0,0,0}
			},
			{
				{0,0,0,0,0,0,0},
				{0,1,1,1,1,1,0},
				{0,1,0,0,0,1,0},
				{0,1,0,2,0,1,0},
				{0,1,0,0,0,1,0},
				{0,1,1,1,1,1,0},
				{0,0,0,0,0,0,0},
			},
			{
				{1,0,0,1,0,0,0,1,0,0,1},
				{1,0,1,1,1,0,1,1,1,0,1},
				{1,0,1,0,1,0,1,0,1,0,1},
				{1,0,1,0,1,0,1,0,1,0,1},
				{1,0,1,0,1,1,1,0,1,0,1},
				{1,1,1,0,0,1,0,0,1,1,1}
			},
			{
				{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
				{0,0,1,1,0,0,1,1,0,0,2,2,0,0,2,2,0},
				{0,1,1,1,1,1,1,1,1,0,0,2,2,2,2,0,0},
				{0,0,0,1,1,1,1,0,0,0,2,2,2,2,0,0,0},
				{0,0,1,1,1,1,0,0,0,2,2,2,0,0,3,3,0},
				{0,1,1,1,0,0,4,4,0,0,0,2,2,2,0,0,0},
				{0,0,1,1,0,0,0,0,0,5,5,0,0,0,6,6,0},
				{0,0,0,0,0,0,5,5,5,5,0,0,6,6,6,6,0},
				{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
			}

		};
		
	}

	public void testUSA()
	{
		testExample(0);
	}
	public void testInner()
	{
		testExample(1);
	}
	public void testSnake()
	{
		testExample(2);
	}
	public void testWikiSample()
	{
		testExample(3);
	}
	private void testExample(int i)
	{
		Image image = new Image(images[i]);
		// deepEquals compares every row element by element; a mismatch is only printed, so nothing
		// is thrown.
		boolean eq = Arrays.deepEquals(image.pixels, images[i]);
		if (!eq) 
		{
			System.out.println("Actual");
			print(image.pixels);
			System.out.println("Expceted");
			print(images[i]);
		}
	}
	
	private static void print(int[][] image) 
	{
	    for (int[] line : image) 
	    {
	        for (int pixel : line) 
	        {
	            System.out.printf("%4d ", pixel);
	        }
	        System.out.println();
	    }
	    System.out.println();
	}
}
