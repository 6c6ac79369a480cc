/*
 * Thins a binarized ink image to a one-pixel skeleton, finds its end and branch points, and splits
 * it into ordered point lists (arcs) that genSkeletonInk packs into a SkeletonInk. Thinning keeps
 * its matrices, thresholds and neighbour values in static fields shared by all its helpers, so
 * thin resets them and must run the passes in order. Core detection and distance propagation
 * repeat until no core is left, then non-maxima removal and a final cleanup run. Arc extraction
 * works on copies of the skeleton image where skeleton pixels are 0 and each consumed pixel is
 * overwritten with 255, so later phases only see what earlier ones left. Points use x as the row
 * index and y as the column index throughout, and the instance members hold a separate two-pass
 * connected-component labeller.
 */
package zalriNex;

import Image.BMPManager;
import Image.ROI;

import garvoZa.SkeletonInk;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;

import utility.ArrayMatrixOperation;
import utility.ConnectedComponentLabeling2;
import utility.FeretBox;
import utility.MyRuntimeException;
import utility.StampaColor;
import utility.StampanteSuFile;

public class Renrotec
{
	/**
	 * Working copy of the input during thinning: 0 is background, L+1 marks core pixels of the
	 * current pass, and smaller positive values hold the ranks set by the raster passes.
	 */
	private static int[][] minp;
	/**
	 * Thinning result: for each surviving pixel, the pass number (lab) in which it was first found
	 * outside the core; removed pixels are reset to 0.
	 */
	private static int[][] mout;
	/**
	 * Per-pixel weights built by final_labelling; non_maxima_removing reads and zeroes them, so a
	 * removal is seen by later pixels of the same scan.
	 */
	private static int[][] mjob;
	/**
	 * Column count (image_width) and row count (image_length) of the image being thinned; the
	 * scans stay one pixel inside them so neighbour lookups stay in the array.
	 */
	private static int image_width;
	private static int image_length;
	/**
	 * Band widths for thin: the first pass uses L = 4, so pixels up to three steps from the core
	 * may be removed; every later pass uses L = 2, so only pixels touching the core may go.
	 */
	private static int SOGLIA_1 = 4;
	private static int SOGLIA_2 = 2;
	/**
	 * 3x3 occupancy window filled by find_stati_out or find_stati_job; only indices 1..3 are used,
	 * with [1][2] north, [2][1] west, [2][3] east, [3][2] south and [2][2] the centre.
	 */
	private static int[][] mask = new int[4][4];
	/**
	 * Neighbour values of the pixel last passed to punti_cardinali; check_max and crossing_number
	 * read them, so they must first be loaded from the matrix being tested.
	 */
	private static int n;
	private static int ne;
	private static int e;
	private static int se;
	private static int s;
	private static int sw;
	private static int w;
	private static int nw;
	/**
	 * The eight neighbours in clockwise order from north-west, filled by ottointorno.
	 */
	private static int[] n8 = new int[8];
	private static int CN;
	/**
	 * Current band threshold: SOGLIA_1 in the first pass, SOGLIA_2 afterwards.
	 */
	private static int L;
	/**
	 * Pass counter written into mout; it starts at 1 and grows once per pass that still had a
	 * core.
	 */
	private static int lab;
	
	/**
	 * State of the instance labeller: image size, the flat label output, the union-find parent
	 * table and the final label count, all reset by each doLabel call.
	 */
	private int d_w, d_h;
	private int[] dest_1d;
	private int[] labels;
	private int numberOfLabels;
	
	/**
	 * Thins the image, converts the label matrix to image form and derives branch points, end
	 * points and arcs from that image; the SkeletonInk receives both the label matrix and the
	 * image.
	 */
	public static SkeletonInk genSkeletonInk(ROI binarizedROI)
	{
		int [][] SkImgLabel = thin(binarizedROI.getImage());
		int[][] SkImg = ArrayMatrixOperation.label2image(SkImgLabel); // per utilizzare la funzione stampaBranchPoint(...) si deve passare sk_img in formato immagine
		
		// Branch and end points are found on the untouched skeleton image; estraiSegments works on
		// its own copy, so SkImg stays intact for the SkeletonInk.
		ArrayList<Point> BranchPoint = estraiBranchPoint(SkImg);
		
		ArrayList<Point> EndPoint = estraiEndPoint(SkImg);
		
		ArrayList<ArrayList<Point>> components = estraiSegments(EndPoint,  BranchPoint, SkImg);
		
		return new SkeletonInk(SkImgLabel, SkImg,BranchPoint, EndPoint, components);
		
	}
	/**
	 * Same pipeline as the one-argument version, but it also writes debug text and images into a
	 * folder under words_new named after the given file.
	 */
	public static SkeletonInk genSkeletonInk(ROI binarizedROI, String file)
	{
		int [][] SkImgLabel = thin(binarizedROI.getImage());
		int[][] SkImg = ArrayMatrixOperation.label2image(SkImgLabel); 
		
   		File f = new File(file);
    	String name = f.getName();
    	// The last four characters of the name are dropped, so "w12.png" gives the folder name
    	// "w12".
    	String nomeFile = name.substring(0, name.length()-4);
    	
		// The text dump shows, for each ink pixel, the thinning pass that labelled it or a dash if
		// it was removed; see stampaTxtLebel.
		stampaTxtLebel("words_new\\"+nomeFile+"\\", "4_label.txt", binarizedROI.getImage(),SkImgLabel);
		
		BMPManager bmp = new BMPManager("words_new\\"+nomeFile+"\\"+"4 sk.png");
		bmp.writeBMP24(SkImg);
		
		ArrayList<Point> BranchPoint = estraiBranchPoint(SkImg);
		
		ArrayList<Point> EndPoint = estraiEndPoint(SkImg);
		ArrayList<ArrayList<Point>> components = estraiSegments(EndPoint,  BranchPoint, SkImg);
		stampaBranchPoint(SkImg, BranchPoint,"words_new\\"+nomeFile+"\\"+"5 sk_&_branchPoint");
		
		return new SkeletonInk(SkImgLabel, SkImg,BranchPoint, EndPoint, components);
		
	}
	
	
	/**
	 * Executes renrotec via topological thinning.
	 * @param in, binary image
	 * @return renrotec
	 */
	
	private static int[][] thin (int[][] in)
	{
	    // Each loop pass marks core pixels (whole 3x3 neighbourhood foreground), spreads a rank
	    // that falls by one per step away from the core, and removes band pixels whose removal
	    // leaves a single foreground run around them; the loop stops at the first pass that finds
	    // no core, meaning no full 3x3 block of ink remains.
	    int numero_raster;
	    int emptycore;
	    int ii = 0,jj = 0;
	    
	    // Rows come from in.length and columns from in[0].length, so an array with no rows fails
	    // here.
	    image_length = in.length;
	    image_width = in[0].length;
	    
		// All three matrices are rebuilt on each call, so results of an earlier call are
		// discarded.
		minp = ArrayMatrixOperation.binaryMatrixToZeroOne(in);
		mout = new int[image_length][image_width];
		mjob = new int[image_length][image_width];
	   
	    lab = 1;
	   
	    numero_raster =1;
	   
	    L=SOGLIA_1; 
	
	    // Clears the used part of mask left over from an earlier call; index 0 is never read.
	    for(ii=1;ii<=3;ii++)
	    {
	        for(jj=1;jj<=3;jj++)
	        {
	            mask[ii][jj] = 0;
	        };
	    };
	
	    do
	    {
	    	  
	        // From the second pass on the band narrows to L = 2 and stays there.
	        if (numero_raster==2)
	            L=SOGLIA_2;
	
	        emptycore = detect_core();
	
	        // When no core is found, detect_core has still given every remaining interior pixel a
	        // nonzero mout value, so the loop exits with the whole skeleton labelled.
	        if (emptycore==0)
	        {
	            raster_forward();
	            raster_backward();
	            contour_removing();
	            // lab only advances on passes that removed a band: pixels outside the core in the
	            // first pass get 1, the next band 2, and so on.
	            lab ++;
	        };
	
	
	        numero_raster ++;
	    }while(emptycore ==0);
	      
	    // Both cleanup steps work on the thinned result: non_maxima_removing drops pixels that are
	    // not local maxima of the mjob weights where the neighbourhood allows it, and final_raster
	    // removes corner pixels whose two flanking 4-neighbours already touch.
	    non_maxima_removing();
	    final_raster();
	    
	    return mout;
	}

	/**
	 * Loads the eight neighbours of (i, j) from matr into the static fields with i as the row, so
	 * n is the row above; i and j must be at least one pixel inside the array.
	 */
	private static void  punti_cardinali(int i, int j, int[][] matr)
	{
	    n = matr[i-1][j];
	    ne = matr[i-1][j+1];
	    e = matr[i][j+1];
	    se = matr[i+1][j+1];
	    s = matr[i+1][j];
	    sw = matr[i+1][j-1];
	    w = matr[i][j-1];
	    nw = matr[i-1][j-1];
	};

	/**
	 * Product of the four 4-neighbour values: nonzero only when all four are nonzero, so F(...) ==
	 * 0 means at least one 4-neighbour is background.
	 */
	private static int F(int n, int w, int s, int e)
	{
	    int out = n * w * s * e; 
	    return out;
	}

	/**
	 * Counts set 4-neighbours when called with 0/1 mask entries, e.g. north and east set gives 2.
	 */
	private static int sum_stati(int n,int w,int s,int e){
	    int out = n+w+s+e;
	    return out;
	}

	         
	//8 pixel del toroni
	private static void ottointorno()
	{
	    // Clockwise ring nw, n, ne, e, se, s, sw, w, which ends next to its start so
	    // crossing_number can close the ring.
	    n8[0] = nw;
	    n8[1] = n;
	    n8[2] = ne;
	    n8[3] = e;
	    n8[4] = se;
	    n8[5] = s;
	    n8[6] = sw;
	    n8[7] = w;
	};

	//Crossing number
	private static int crossing_number()
	{
	    // Walks the ring counting changes between zero and nonzero, starting from the state of w
	    // (the last ring element) so the wrap from w to nw is counted; the result is even, twice
	    // the number of foreground runs. Example: only n and e set, ne empty: changes at n, ne, e
	    // and se give CN = 4, while a single foreground neighbour gives CN = 2. The count is also
	    // stored in the static CN.
	    int k=0, white;
	    CN=0;
	   
	    ottointorno();
	    if (n8[7] == 0) 
	    	white=1;
	    else 
	    	white=0;
	    for (k=0;k<8;k++)
	    {
	        if((n8[k]!=0 && white==1) || (n8[k]==0 && white==0))
	        {
	            CN++;
	            if (white==1) 
	            	white=0;
	            else 
	            	white=1;
	        };
	    };      
	    return CN;
	 }

	/* NOTE:
	  
	    in the minp matrix 
	    0 = background
	    1 = points already tested and not belonging to the skeleton (not possibly removed again at the following steps)
	    n = points belonging to the skeleton (n is the step value)
	
	    in mout matrix
	    0 = not belonging to the skeleton
	    n = points belonging to the skeleton
	   
	    the mjob matrix is used during the non-maxima removing algorithm to keep track of skeletal pixel numbers
	*/


	//************************************
	//*-- core pixel: the whole 3x3 neighbourhood is foreground
	private static int pxl_of_core(int y, int x)
	{
	    // Core test on minp: returns 1 only when all nine pixels of the 3x3 block around (y, x)
	    // are nonzero; any positive value, including L+1 marks set earlier in the same scan,
	    // counts as foreground.
	    int  xmin, ymin, xmax, ymax;
	    int ip,jp;
	    boolean inside;
	   
	    // Rejects the first row and column; detect_core's own loop limits keep x+1 and y+1 inside
	    // the image.
	    inside = (x>=1 && y>=1) && (x<image_width && y<image_length);
	    if (!inside)
	        return 0;
	   
	    xmin=x-1;
	    xmax=x+1;
	    ymin=y-1;
	    ymax=y+1;
	   
	    for (jp=ymin;jp<=ymax;jp++)
	    {
	        for (ip=xmin;ip<=xmax;ip++)
	        {
	        if (minp[jp][ip] ==0)
	            {
	                //pixel is a background pixel
	                return 0;
	            };              
	        };
	    };
	   
	    return 1;
	};

	/**
	 * Returns 1 if the image has no core pixel. Core pixels are set to L+1 in minp; every other
	 * foreground pixel gets the current pass number in mout unless it already has one, so a pixel
	 * keeps the label of the first pass that saw it outside the core.
	 */
	private static int detect_core()
	{
	    int empty = 1;
	   
	    for (int i = 1; i < image_length-1; ++i)
	    {
	        for (int j = 1; j < image_width-1; ++j)
	        {
	            if (minp[i][j] != 0)
	            {
	                if (pxl_of_core(i, j) ==1)
	                {
	                    empty=0;
	                    minp[i][j] = L+1;
	                }
	                else if (mout[i][j]==0)
	                    mout[i][j] = lab;
	            }
	        }
	    }
	    return empty;
	};

	//************************************
	//*-- forward raster scan; the image border is skipped
	private static void raster_forward()
	{
	    // Forward half of a two-pass distance spread: each non-core pixel takes the largest of its
	    // own value and its already-scanned neighbours (nw, n, ne, w) minus 1, so with L = 4
	    // pixels one, two and three steps from the core reach 4, 3 and 2.
	    int i = 0;
		int j = 0;
	    int fl = 1;
	    int fw = 1;
	    int[] vet = new int[5];
	   
	    for(i=fl;i<image_length-1;i++)
	    {
	        for(j=fw;j<image_width-1;j++)
	        {
	            if (minp[i][j] < L+1 && minp[i][j]>0)
	            {
	                vet[0] = minp[i][j];
	                vet[1] = minp[i-1][j-1]-1;
	                vet[2] = minp[i-1][j]-1;
	                vet[3] = minp[i-1][j+1]-1;
	                vet[4] = minp[i][j-1]-1;
	                minp[i][j] = ArrayMatrixOperation.findMax(vet);
	            };
	        };
	    };
	};

	// image_length-2 -> no need to feed blank contour image
	private static void raster_backward()
	{
	    int i=0;
	    int j=0;
	    int fl = 1;
	    int fw = 1;
	    int[] vet = new int[5];
	    
	    // Backward half using e, se, s and sw, completing the spread to pixels reached only from
	    // below or the right.
	    for(i=image_length-2;i>=fl;i--)
	    {
	        for(j=image_width-2;j>=fw;j--)
	        {
	            // Pixels already at L are skipped: the most a neighbour can offer is L+1 minus 1 =
	            // L, so they cannot rise.
	            if (minp[i][j] < L && minp[i][j]>0)
	            {
	                vet[0] = minp[i][j];
	                vet[1] = minp[i][j+1]-1;
	                vet[2] = minp[i+1][j+1]-1;
	                vet[3] = minp[i+1][j]-1;
	                vet[4] = minp[i+1][j-1]-1;
	                minp[i][j] = ArrayMatrixOperation.findMax(vet); 
	            };
	        };
	    };
	};

	/**
	 * First scan removes band pixels (values 2..L) whose neighbours form exactly one foreground
	 * run (CN = 2) and that have at least one background 4-neighbour; removals take effect at once
	 * and change CN for pixels scanned later.
	 */
	private static void contour_removing()
	{
	    int i, j;
	 
	    for(i=1;i<image_length-1;i++)
	    {
	        for(j=1;j<image_width-1;j++)
	        {
	            if ( minp[i][j] > 1 && minp[i][j] <= L )
	            {
	                punti_cardinali(i,j,minp);
	                CN=crossing_number();
	                if (CN==2 && F(n,w,s,e) == 0)
	                {
	                    minp[i][j]=0;
	                    mout[i][j]=0;
	                }
	            };
	        };
	    };
	   
	    // Second scan runs in reverse order, repeats the same test on pixels still in the band and
	    // resets every surviving pixel above 1, core or band, to 1, so afterwards minp holds only
	    // 0 and 1 for the next detect_core.
	    for(i=image_length-1;i>=1;i--)
	    {
	        for(j=image_width-1;j>=1;j--)
	        {
	            if (minp[i][j] > 1)
	            {
	                if ( minp[i][j] <= L )
	                {
	                    punti_cardinali(i,j,minp);
	                    CN=crossing_number();
	                    if (CN==2 && F(n,w,s,e) == 0)
	                    {
	                        minp[i][j]=0;       
	                        mout[i][j]=0;
	                    }
	                    else
	                        minp[i][j]=1;  
	                }
	                else
	                    minp[i][j]=1;
	            };
	        };
	    };
	};
	   
	/**
	 * Weight for each remaining pixel from its minp neighbours: when they hold 1, a pixel with
	 * only w and e set gets 2+1+1 = 4 and one with only e set gets 2, so west and north count
	 * twice and break ties in check_max.
	 */
	private static void final_labelling()
	{
	    int h;
	    int k;
	   
	    for (h=1; h<image_length-1; h++)
	    {
	        for (k=1; k<image_width-1; k++)
	        {
	             if ( minp[h][k] != 0 )
	            	{
	            		punti_cardinali(h,k,minp);
	            		mjob[h][k] = 2*(w+n)+e+s+1;
	            	}
	        };
	    };
	};

	/**
	 * Copies the 0/1 occupancy of mout around (h, k) into mask[1..3][1..3], row by row from the
	 * row above; appox and appoy start at 1 to match the mask indexing.
	 */
	private static void find_stati_out(int h, int k)
	{
	   int xmax,xmin,ymax,ymin,x,y;
	   
	   ymin=h-1;
	   ymax=h+1;
	   xmin=k-1;
	   xmax=k+1;
	   
	   int appox=1,appoy=1;
	    for (y=ymin; y<=ymax; y++)
	        {
	            appox = 1;
	            for (x=xmin; x<=xmax; x++)
	            {
	                if (mout[y][x] != 0)
	                    mask[appoy][appox]=1;
	                else
	                    mask[appoy][appox]=0;
	                appox++;
	            };
	            appoy++;
	    };
	 };

	/**
	 * Same as find_stati_out but reads mjob, so pixels removed earlier in non_maxima_removing
	 * already count as empty.
	 */
	private static void find_stati_job(int h, int k)
	{
	   int xmax,xmin,ymax,ymin,x,y;
	   
	   ymin=h-1;
	   ymax=h+1;
	   xmin=k-1;
	   xmax=k+1;
	   
	   int appox=1,appoy=1;
	    for (y=ymin; y<=ymax; y++)
	        {
	            appox = 1;
	            for (x=xmin; x<=xmax; x++)
	            {
	                if (mjob[y][x] != 0)
	                    mask[appoy][appox]=1;
	                else
	                    mask[appoy][appox]=0;
	                appox++;
	            };
	            appoy++;
	    };
	 };
	 
	/**
	 * Counts corners where two neighbouring 4-neighbours are both set while the diagonal between
	 * them is empty; with only n and e set and ne empty the north-east term gives 1 and the others
	 * 0.
	 */
	private static int test_cn4()
	{
	    int value = 0;
	   
	    value = mask[1][2]*mask[2][1]*(1-mask[1][1]) + mask[1][2]*mask[2][3]*(1-mask[1][3]) + mask[3][2]*mask[2][3]*(1-mask[3][3]) + mask[3][2]*mask[2][1]*(1-mask[3][1]);
	   
	    return value;
	};

	/**
	 * Returns 1 when the value is at least each of the eight neighbour fields, so they must have
	 * been loaded from the same matrix; ties count as maxima.
	 */
	private static int check_max(int pixel)
	{
	    int localmax;
	   
	    if (pixel >= n && pixel >= w && pixel >= s && pixel >= e && pixel >= nw && pixel >= sw && pixel >= se && pixel >= ne)
	        localmax = 1;
	    else
	        localmax = 0;
	   
	    return localmax;
	};

	/**
	 * Returns 1 when exactly one of the eight mask neighbours is set, marking an end point that
	 * must be kept.
	 */
	private static int ep_condition()
	{
	    if (mask[2][1] + mask[1][1] + mask[1][2] + mask[1][3] + mask[2][3] + mask[3][3] + mask[3][2] + mask[3][1] == 1)
	        return 1;
	    else
	        return 0;
	};

	/**
	 * Runs final_labelling, then visits each weighted pixel once in raster order; local maxima and
	 * pixels with all four 4-neighbours set are kept. The local CN shadows the static one, and
	 * crossing_number reads the neighbour fields loaded from mjob.
	 */
	private static void non_maxima_removing()
	{
	    int h, k;
	    int CN, localmax;
	    int is_ep;
	   
	    /* at this point the skeleton is labelled: each skeletal pixel gets a value computed from its
	       neighbours. The algorithm keeps the points which are local maxima inside their neighborhood
	       and removes the other ones where the topology allows it */
	   
	    final_labelling();
	   
	    for (h=1; h<image_length-1; h++)
	    {
	        for (k=1; k<image_width-1; k++)
	        {
	            if (mjob[h][k] !=0)
	            {
	                punti_cardinali(h,k,mjob);
	                localmax= check_max(mjob[h][k]);
	                if (localmax == 0)
	                {
	                    find_stati_job(h,k);
	               
	                    // These mask indices give east, south, west and north; the product is 0
	                    // when any of them is empty.
	                    if (F(mask[2][3],mask[3][2],mask[2][1],mask[1][2]) == 0)
	                    {
	                        CN=crossing_number();                        // crossing number
	                        // Removal by crossing number: CN = 4 with only n and e set (ne empty)
	                        // passes test_cn4 with two 4-neighbours and goes, n and e staying
	                        // 8-adjacent; CN = 6 with n, e and w set and s empty has three
	                        // 4-neighbours and goes, n touching w and e diagonally. Other CN
	                        // values keep the pixel.
	                        switch(CN)
	                        {
	                        // if CN=2 --> removed unless it is an end point
	                            case 2: is_ep = ep_condition();
	                            // Removals update mjob and mout at once, so later neighbours in
	                            // the scan see the gap.
	                            if (is_ep ==0)
	                            {
	                                mjob[h][k] = 0;
	                                mout[h][k] = 0;
	                            };
	                            break;

	                        // if CN=4 --> verify condition CN4 and fewer than 3 4-connected neighbours
	                            case 4: if (test_cn4() == 1)
	                            {
	                                if ( sum_stati(mask[1][2],mask[2][3],mask[3][2],mask[2][1]) < 3)
	                                {
	                                    mjob[h][k] = 0;
	                                    mout[h][k] = 0;
	                                };
	                            };
	                            break;

	                        // if CN=6 --> removed when exactly 3 4-connected neighbours are set
	                            case 6: if (sum_stati(mask[1][2],mask[2][3],mask[3][2],mask[2][1]) == 3)
	                            {
	                                mjob[h][k] = 0;
	                                mout[h][k] = 0;
	                            };
	                            break;

	                        default:;
	                        };
	                    };
	                };
	            };
	        };
	    };
	};

	/**
	 * Last pass over mout: among pixels with an empty 4-neighbour, removes those where two
	 * adjacent 4-neighbours are both set.
	 */
	private static void final_raster()
	{
	    int i=0;
		int j=0;
	    for (i=1; i<image_length-1; i++)
	    {
	        for (j=1; j<image_width-1; j++)
	        {
	            if (mout[i][j] !=0)
	            {
	                punti_cardinali(i,j,mout);
	                if (F(n,w,s,e) == 0)
	                {
	                    find_stati_out(i,j);
	                    // Each term checks one corner. The first needs east and south set and is 0
	                    // only when north and west are empty while north-west is set, since
	                    // removal would then cut north-west off. With only east and south set it
	                    // gives 1*1*(0+0-0+1) = 1 and the pixel goes, east and south still
	                    // touching diagonally.
	                    if (mask[2][3]*mask[3][2]*(mask[1][2]+mask[2][1]-mask[1][1]+1)>=1 ||
	                            mask[2][1]*mask[3][2]*(mask[1][2]+mask[2][3]-mask[1][3]+1)>=1 ||
	                            mask[1][2]*mask[2][1]*(mask[2][3]+mask[3][2]-mask[3][3]+1)>=1 ||
	                            mask[1][2]*mask[2][3]*(mask[2][1]+mask[3][2]-mask[3][1]+1)>=1)
	                        mout[i][j]=0;
	                };
	            };
	        };
	    };
	};
	//-------------------------------------------------------------------------------------------------------------------------------|
	private static ArrayList<Point> estraiEndPoint(int[][] SkImg)
	{
		// Scans column by column with rows inside, skipping the border, so the list is ordered by
		// column then row; each Point holds (row, column).
		ArrayList<Point> endPoint =  new ArrayList<Point>();
		int righe = SkImg.length;
		int colonne = SkImg[0].length;
		
		for(int m=1; m<(colonne-1); m++)
			for(int n=1; n<(righe-1); n++) 
				if(individuaEndPoint(n,m, SkImg)) 
					endPoint.add(new Point(n,m));
		
		return endPoint;
	}
	/**
	 * Same scan as estraiEndPoint with the branch-point test.
	 */
	private static ArrayList<Point> estraiBranchPoint(int[][] SkImg)
	{
		ArrayList<Point> branchPoint =  new ArrayList<Point>();
		int righe = SkImg.length;
		int colonne = SkImg[0].length;
		
		for(int m=1; m<(colonne-1); m++)
			for(int n=1; n<(righe-1); n++) 
				if(individuaBranchPoint(n,m, SkImg)) branchPoint.add(new Point(n,m));
		
		return branchPoint;
	}
	/**
	 * Counts value changes between consecutive ring neighbours of a skeleton pixel (value 0),
	 * going clockwise from north; three runs give 6 changes and four give 8. Non-skeleton pixels
	 * return false.
	 */
	private static boolean individuaBranchPoint(int r, int c, int[][] MAT)
	{
		int cc;
		int nero = 0;
		
		cc=0;

		if (MAT[r][c] == nero)
		{                   
			if (MAT[r-1][c] != MAT[r-1][c+1])  cc++;
			if (MAT[r-1][c+1] != MAT[r][c+1])  cc++;
			if (MAT[r][c+1] != MAT[r+1][c+1])  cc++;
			if (MAT[r+1][c+1] != MAT[r+1][c])  cc++;
			if (MAT[r+1][c] != MAT[r+1][c-1])  cc++;
			if (MAT[r+1][c-1] != MAT[r][c-1])  cc++;
			if (MAT[r][c-1] != MAT[r-1][c-1])  cc++;
			if (MAT[r-1][c-1] != MAT[r-1][c])  cc++;
			
			if( cc == 6 || cc == 8) return true;
			else                    			return false;                  
		}
		return false;                   
	}
	/**
	 * Same ring count; exactly 2 changes means one run of neighbours, as at a line tip. A pixel
	 * with no skeleton neighbour gives 0 and is not an end point.
	 */
	private static boolean individuaEndPoint(int r, int c, int[][] MAT)
	{
		int cc;
		int nero = 0;
		
		cc=0;

		if (MAT[r][c] == nero)
		{                   
			if (MAT[r-1][c] != MAT[r-1][c+1])  cc++;
			if (MAT[r-1][c+1] != MAT[r][c+1])  cc++;
			if (MAT[r][c+1] != MAT[r+1][c+1])  cc++;
			if (MAT[r+1][c+1] != MAT[r+1][c])  cc++;
			if (MAT[r+1][c] != MAT[r+1][c-1])  cc++;
			if (MAT[r+1][c-1] != MAT[r][c-1])  cc++;
			if (MAT[r][c-1] != MAT[r-1][c-1])  cc++;
			if (MAT[r-1][c-1] != MAT[r-1][c])  cc++;
			
			if( cc == 2) return true;
			else return false;                  
		}
		return false;                   
	}
	/**
	 * Works on copies, leaving the caller's lists and image unchanged. Phase one handles pairs of
	 * touching branch points, phase two traces arcs from the remaining branch points and from end
	 * points found again on the reduced image, and ulteriori picks up pieces neither reached.
	 */
	private static ArrayList<ArrayList<Point>> estraiSegments(ArrayList<Point> endPoint, ArrayList<Point> branchPoint, int[][] MAT)
	{
		ArrayList<Point> endPoint2 = new ArrayList<Point>(endPoint);
		ArrayList<Point> branchPoint2 = new ArrayList<Point>(branchPoint);
		
		
		// Each phase clears the pixels it consumes to 255 in MAT2, which keeps later phases from
		// tracing them again.
		int[][] MAT2 = ArrayMatrixOperation.copia(MAT);
		
		ArrayList<ArrayList<Point>> components = fase1(endPoint2,branchPoint2,MAT2);
		
		// Recomputed because clearing in phase one can create new line tips; only the local
		// parameter is reassigned.
		endPoint = estraiEndPoint(MAT2);
		
		ArrayList<ArrayList<Point>> componentsF2 = fase2(MAT2,endPoint,branchPoint2);
		components.addAll(componentsF2);
		
		// ulteriori reads MAT2 as phase two left it.
		ArrayList<ArrayList<Point>> componentsUlteriori = ulteriori(components,MAT2);
		
		components.addAll(componentsUlteriori);
		
		return components;
	}
	/**
	 * For each pair of touching branch points, splits their neighbours between the two, traces one
	 * arc from each neighbour of each point and adds the two-point arc joining the pair; pair
	 * pixels are cleared only after all pairs are done, so they stay on the image while any arc is
	 * traced.
	 */
	private static ArrayList<ArrayList<Point>> fase1( ArrayList<Point> endPoint,ArrayList<Point> branchPoint, int[][] MAT)
	{
		ArrayList<Point> EBP = new ArrayList<Point>();
		
		// EBP is passed as the stop set, so arcs end at any branch or end point, including paired
		// ones already taken out of branchPoint.
		EBP.addAll(branchPoint);EBP.addAll(endPoint);
		
		/*cerca coppie di BranchPoint confinanti*/
		ArrayList<Point[]> branchPointDoppi = ricercaBranchPointContigui(branchPoint);
		
				/*inizia estrazione*/
		Point[] coppiaBP;
		ArrayList<ArrayList<Point>> archi = new ArrayList<ArrayList<Point>> ();
		Point pa, pb;
		
		int num = branchPointDoppi.size();
		for(int k=0; k<num; k++)
		{
			coppiaBP = branchPointDoppi.get(k);
			pa = coppiaBP[0];
			pb = coppiaBP[1];		
			
			ArrayList<Point> contiguiA = ottoConnessi(pa,pb,MAT);
			ArrayList<Point> contiguiB = ottoConnessi(pb,pa,MAT);
				
			gestioneIntersezioni(pa,contiguiA,contiguiB);
					
			ArrayList<ArrayList<Point>> archiA = identificazioneArchiF1(pa,contiguiA,pb,contiguiB,MAT,EBP,endPoint);
			ArrayList<ArrayList<Point>> archiB = identificazioneArchiF1(pb,contiguiB,pa,contiguiA,MAT,EBP,endPoint);
				
			/*scrittura finale*/
			branchPoint.remove(pa);
			branchPoint.remove(pb);
			archi.addAll(archiA);
			archi.addAll(archiB);
			ArrayList<Point> ee = new ArrayList<Point>();
			ee.add(pa);
			ee.add(pb);
			archi.add(ee);
		}
		rimuoviPuntiDoppi(branchPointDoppi,MAT);
		
		return archi;
	}
	/**
	 * Pairs a branch point with its neighbour when exactly one of its eight neighbours is still in
	 * the list, then removes both from the list so they are not paired again; a point with two or
	 * more branch neighbours is left unpaired.
	 */
	private static ArrayList<Point[]> ricercaBranchPointContigui(ArrayList<Point> branchPoint)
	{
		int x_BP,y_BP, count;
		ArrayList<Point[]> branchPointDoppi = new ArrayList<Point[]>();
		Point BP;
		Point BPconfinante = null;
		for(int k=0; k<branchPoint.size(); k++)
		{
			BP = branchPoint.get(k);
			x_BP = BP.x;
			y_BP = BP.y;
			
			count = 0;
			for(int i=-1; i<=1; i++)
				for(int j=-1; j<=1; j++)
					if(i==0&&j==0) {}
					else
						if( branchPoint.contains(new Point(x_BP+i,y_BP+j) ))
						{
							count++;
							BPconfinante = new Point(x_BP+i,y_BP+j);
						}

			if ( count == 1 )
			{
				branchPoint.remove(BP);
				branchPoint.remove(BPconfinante);
				Point[] v = new Point[2];
				v[0]= BP;
				v[1]= BPconfinante;
				branchPointDoppi.add(v);
			}
		}
		return branchPointDoppi;
	}
	/**
	 * Returns the skeleton (0) 8-neighbours of p other than p2, in row-major offset order.
	 */
	private static ArrayList<Point> ottoConnessi(Point p, Point p2, int[][]MAT)
	{
		ArrayList<Point> contigui = new ArrayList<Point> ();
		int xp = p.x;
		int yp= p.y;
		for(int i=-1; i<=1; i++)
			for(int j=-1; j<=1; j++)
			{
				if(i==0&&j==0) {}
				else
					if(MAT[xp+i][yp+j]==0 && !( new Point(xp+i,yp+j).equals( p2 ) ) )
						contigui.add( new Point(xp+i,yp+j) );
			}
		return  contigui;
	}
	/**
	 * A pixel touching both pa and pb stays on only one side: with pa if it is 4-adjacent to pa,
	 * otherwise with pb. Example: pa (5,5), pb (5,6): shared (4,5) sits straight above pa and
	 * stays with pa; shared (4,6) is only diagonal to pa and goes to pb.
	 */
	private static void gestioneIntersezioni(Point pa, ArrayList<Point> contiguiA, ArrayList<Point> contiguiB)
	{
		ArrayList<Point> intersezione = new ArrayList<Point>();

		int sizeA = contiguiA.size();
		for( int i=0;i<sizeA ; i++)
			if( contiguiB.contains( contiguiA.get(i)) )  intersezione.add(contiguiA.get(i));

		int numPuntiDiIntersezione = intersezione.size();
		for(int i = 0; i< numPuntiDiIntersezione; i++)
		{
			Point p = intersezione.get(i);
			int x = p.x;
			int y = p.y;
			
			if ( !( new Point(x-1,y)).equals(pa) && !( new Point(x+1,y)).equals(pa)  && !( new Point(x,y-1)).equals(pa) && !( new Point(x,y+1)).equals(pa) )
				contiguiA.remove( p );
			else
				contiguiB.remove( p );	
		}
	}
	/**
	 * The branchPoint parameter is the combined branch-and-end list from fase1. For each neighbour
	 * p still on the image, starts arc [pa, p] and looks past p, ignoring pa, pb and both
	 * neighbour lists so the arc does not step back into the junction.
	 */
	private static ArrayList<ArrayList<Point>> identificazioneArchiF1(Point pa, ArrayList<Point> contiguiA, Point pb, ArrayList<Point> contiguiB,
			int[][] MAT, ArrayList<Point> branchPoint, ArrayList<Point> endPoint)
	{
		ArrayList<ArrayList<Point>> archi = new ArrayList<ArrayList<Point>>();
		
				/*identificazione archi*/
		Point p;
		ArrayList<Point> v;
		Point pt, ppp;
		int x,y;
		int size = contiguiA.size(); 
		for( int elem=0; elem<size; elem ++)
		{
			p = contiguiA.get(elem);
			x = p.x;
			y = p.y;
			if(MAT[x][y]==0 )
			{
				v = new ArrayList<Point>();
				v.add(pa);
				v.add(p);
				MAT[x][y] = 255;
				pt = null;
				ppp = null;
				boolean fermati = true;
				for (int i=-1; i<=1; i++)
				{
					for(int j=-1; j<=1; j++)
					{
						if (i==0&&j==0) {}
						else
							if ( MAT[x+i][y+j]==0)
							{
								Point pp = new Point(x+i,y+j);
								if( !pa.equals(pp) && !pb.equals(pp) )
									if(!contiguiA.contains(pp) && !contiguiB.contains(pp))
									{
										// A stop point becomes the arc's last point; any other
										// pixel means the line goes on, and the last such pixel
										// scanned is followed.
										if (branchPoint.contains(pp) || endPoint.contains(pp)) 
											pt = pp;
										else
										{
											ppp = pp;
											fermati = false;
										}
									}
							}
					}
				}
				// No plain continuation: the arc ends at p or at a neighbouring stop point; an end
				// point is cleared since no other arc can use it, while a branch point stays for
				// the other arcs leaving it.
				if (fermati){
					if(pt != null)
					{
						v.add(pt);
						if(endPoint.contains(pt ))  MAT[pt.x][pt.y] = 255;
					}
					archi.add(v);
				}
				
				// Continues from ppp with p as the previous pixel until a branch or end point,
				// then clears the traced pixels.
				if(fermati == false)
				{
					v.add(ppp);
					MAT[ppp.x][ppp.y] = 255;
					ArrayList<Point> line = singleLineFollowing3(ppp,p,branchPoint,endPoint,MAT);
					removePixel(line,MAT,endPoint);

					v.addAll(line);
					archi.add(v);					
				}
			}
		}
		return archi;
	}
	/**
	 * Steps from pa with pp as the previous pixel, appending each pixel cerca2 returns, and
	 * returns as soon as one is in either list, so the result ends with a stop point. Pixels are
	 * not cleared while walking; only the previous pixel is excluded at each step.
	 */
	private static ArrayList<Point> singleLineFollowing3(Point pa, Point pp, ArrayList<Point> branchPoint, ArrayList<Point> endPoint, int[][] img2)
	{
		ArrayList<Point> component = new ArrayList<Point>();
		
		Point p;
		while (true)
		{
			p = cerca2(pa,pp,img2,branchPoint,endPoint); //restituisce solo un pixel!!!!
			component.add(p);
			
			if(		branchPoint.contains(p) || endPoint.contains(p)	) 
			{
				return component;
			}
			pp = pa;
			pa = p;	
		}
	}
	/**
	 * Candidates are skeleton 8-neighbours of pa other than pp; a branch point wins over an end
	 * point, which wins over a plain pixel, and among plain pixels the last in row-major offset
	 * order is chosen. Throws MyRuntimeException naming pa when there is none.
	 */
	private static Point cerca2(Point pa, Point pp, int[][] MAT, ArrayList<Point> branchPoint, ArrayList<Point> endPoint)
	{
		Point p;
		int nero = 0;

		int r = pa.x;
		int c = pa.y;
		p = null;
		Point BP = null; 
		Point EP = null;
		
		for(int i=-1; i<2; i++)
			for(int j=-1; j<2; j++)
			{
				if (i==0&&j==0) {}
				else
					if (MAT[r+i][c+j] == nero) 
						if ( !( new Point(r+i,c+j)).equals(pp) )
						{
							p = new Point(r+i,c+j);
							if (branchPoint.contains(p)) BP =  p;
							else
								if (endPoint.contains(p)) EP = p;
						}				
			}
			if (BP != null ) return BP;
			if (EP != null ) return EP;
			if (p == null ) throw new MyRuntimeException("lineFollowing "+pa);	
			return p;
	}

	/**
	 * Clears every point but the last; the last is cleared only when it is an end point, so a
	 * branch point at the end stays available to the other arcs leaving it.
	 */
	private static void removePixel(ArrayList<Point> v, int[][]MAT, ArrayList<Point> endPoint)
	{
		int len = v.size()-1;
		Point p = null;
		int r=0,c=0;
		for( int i=0; i<len; i++)
		{
			 p = v.get(i);
			 r = p.x;
			 c = p.y;
			 MAT[r][c] = 255;
		}		
				/*
				 * EndPoint
				  */
		p = v.get( v.size()-1 );
		if(endPoint.contains(p)) 
		{
			r = p.x;
			c = p.y;
			MAT[r][c] = 255;
		}
	}
	/**
	 * Clears both points of each touching branch pair once phase one has traced all arcs.
	 */
	private static void rimuoviPuntiDoppi(ArrayList<Point[]> branchPointDoppi, int[][]MAT)
	{
		Point[] coppiaBP;
		Point pa, pb;
		int x,y;
		
		int num = branchPointDoppi.size();
		for(int k=0; k<num; k++)
		{
			coppiaBP = branchPointDoppi.get(k);
			pa = coppiaBP[0];
			pb = coppiaBP[1];
			x = pa.x;
			y = pa.y;
			MAT[x][y] = 255;
			
			x = pb.x;
			y = pb.y;
			MAT[x][y] = 255;
		}		
	}
	/**
	 * Takes EBP points in order; each trovaComponentF2 call consumes one neighbour of P, and cc
	 * advances only when P has none left, so P yields one arc per line leaving it and is then
	 * cleared. Each arc is P, its first neighbour p and, unless p is a stop, the next pixel and
	 * the traced line.
	 */
	private static ArrayList<ArrayList<Point>> fase2( int[][] MAT, ArrayList<Point> endPoint, ArrayList<Point> branchPoint)
	{
		Point p;
		
		ArrayList<Point> EBP = new ArrayList<Point>(branchPoint);EBP.addAll(endPoint);
						/*costruisco archi*/
		ArrayList<ArrayList<Point>> components = new ArrayList<ArrayList<Point>>();
		Point P = null;
		int cc = 0;
		Point p1;
		ArrayList<Point> contigui,line,component;
		int size = EBP.size();
		while( cc < size)
		{
			P = EBP.get(cc);
			p = trovaComponentF2(P,MAT);
			if ( p == null)
			{
				cc++;
				MAT[P.x][P.y] = 255;
			}
			else
			{
				component = new ArrayList<Point>();
				component.add(P);component.add(p);
				// P's other skeleton neighbours, passed on so the next step does not cut across to
				// a pixel that starts a different arc from P.
				contigui = ottoConnessi(P,p,MAT);
				if( !EBP.contains(p))                 // se p è un endpoint o un branch point l'arco è chiuso e non serve cercare il pixel successivo
				{
					p1 = primoSuccessivoF2(p,MAT,contigui,P,branchPoint);
					component.add(p1);
					// Branch points are not cleared, so later arcs can still end at them.
					if (!branchPoint.contains(p1) && (p1.x < MAT.length && p1.y < MAT[0].length)) MAT[p1.x][p1.y] = 255;		                    		
				
					if ( !EBP.contains(p1))
					{
						line  =  singleLineFollowing3(p1,p,branchPoint,endPoint,MAT);
						removePixel(line,MAT,endPoint) ;
						component.addAll(line);
					}
				}
				components.add(component);
			}
		}
		return components;
	}
	/**
	 * Returns the first skeleton 8-neighbour of pp in row-major offset order and clears it, or
	 * null when none is left.
	 */
	private static Point trovaComponentF2( Point pp, int[][]MAT)
	{
		int r = pp.x;
		int c = pp.y;
		Point p = null;
		for(int i=-1; i<=1; i++)
			for(int j=-1; j<=1; j++)
			{
				if (i == 0 && j == 0) ;
				else if (MAT[r+i][c+j]==0) {
					 p = new Point(r+i,c+j);
					 MAT[r+i][c+j] = 255;
					 return p;
				}
			}
		return p;
		
	}
	/**
	 * Picks a skeleton neighbour of p that is neither P nor one of P's other neighbours, returning
	 * a branch point at once, otherwise the last candidate scanned, or null when there is none.
	 */
	private static Point primoSuccessivoF2( Point p, int[][] MAT, ArrayList<Point> contigui, Point P, ArrayList<Point> branchPoint)
	{
		Point pt = null;
		int x = p.x;
		int y = p.y;
		for(int i=-1; i<=1; i++)
			for(int j=-1; j<=1; j++)
			{
				if ( i==0&&j==0){}
				else
					if ( MAT[x+i][y+j]==0)
					{
						Point pp =new Point (x+i,y+j);
						if (!P.equals(pp) && !contigui.contains(pp) )
						{
							pt = pp;
							if (branchPoint.contains(pt)) 
								return pt;
						}
					}
			}
		return pt; 
	}
	
	/**
	 * Erases all arcs found so far from a copy, labels what is left with 8-connectivity and, for
	 * each component, clears a 3x3 block so end points appear, keeping the first arc fase2 traces
	 * from them. This reaches pieces such as closed rings, whose pixels are neither end nor branch
	 * points.
	 */
	private static ArrayList<ArrayList<Point>> ulteriori(ArrayList<ArrayList<Point>> components, int[][] aMAT )
	{
		ArrayList<ArrayList<Point>> out = new ArrayList<ArrayList<Point>>();
		
		// Copied so the clearing here leaves aMAT intact.
		int[][] MAT= ArrayMatrixOperation.copia(aMAT);
		
		ArrayList<Point> v;
		int len = components.size();
		for(int i=0; i<len; i++)
		{
			v = components.get(i);
			cancellaPuntiSullaMatrice(v,MAT);
		}
		
		ConnectedComponentLabeling2 ccl = new ConnectedComponentLabeling2();
		int[][] matriceCCL = ccl.estraiComponenti(MAT,8);	
		
		int num = ccl.getNumberOfLabels();
		for( int i=1; i<num; i++)
		{
			int[][] comp = ccl.getMatLabel(matriceCCL,i);
			
			// cancellaPunto skips 255 cells and estraiEndPoint looks for 0 cells, so comp is read
			// with 0 as the component.
			cancellaPunto( comp);
			ArrayList<Point>EndPoint_Sk = estraiEndPoint(comp);
			if( !EndPoint_Sk.isEmpty() )
			{
				ArrayList<ArrayList<Point>> v1 = fase2(comp,EndPoint_Sk,new ArrayList<Point>());
				// Only the first arc of each component is kept.
				ArrayList<Point> v_1 = v1.get(0);
				out.add(v_1);
			}
		}				
		return out;
	}
	/**
	 * Clears each listed point to 255.
	 */
	private static void cancellaPuntiSullaMatrice(ArrayList<Point> linea, int[][] MAT)
	{
		Point p;
		int len = linea.size();
		for(int i=0; i<len; i++)
		{
			p= linea.get(i);
			MAT[p.x][p.y] = 255;
		} 
	}
	/**
	 * Takes the Feret box's location y as a column, walks down that column from row 0 to the first
	 * cell that is not 255 and clears the 3x3 block around it, cutting the piece open near its
	 * top.
	 */
	private static void cancellaPunto(int[][]MAT)
	{
		Rectangle fb =  FeretBox.getFeretBox(MAT);
		int colonna = fb.getLocation().y;
		int i=0;
		
		while(MAT[i][colonna] == 255) 
			i++;
		
		for( int a=-1; a<=1; a++)
			for(int b=-1; b<=1;b++)
				MAT[i+a][colonna+b] = 255;
	}
	
	/**
	 * Flattens row by row, treating 255 as background (0) and any other value as foreground (1),
	 * labels with 4- or 8-connectivity and reshapes; any other connectivity value throws. Cell (i,
	 * j) sits at index j + i*colonne, e.g. (1, 2) at 7 for five columns.
	 */
	public int[][] estraiComponenti (int[][] img, final int CONNESSIONE)
    {
        
    int i=0, j=0;
    int[] v;
    int[] out=null;
    
    int righe = img.length;
    int colonne = img[0].length;
     
    // One entry per pixel, so cc ends at righe*colonne.
    v = new int[righe*colonne];
    int cc=0;
    for( i=0;i<righe; i++)
        for(j =0; j<colonne; j++)
            if(img[i][j] == 255)
            {
                v[cc]=0;
                cc++;
            }
            else
            {
                v[cc]=1;
                cc++;
            }
    
    if (CONNESSIONE == 4)
        out = doLabel4Conn( v, colonne, righe); 
    else
        if(CONNESSIONE == 8)
            out = doLabel8Conn( v, colonne, righe);
        else throw new MyRuntimeException("valore di connessione non accettabine "+CONNESSIONE);
                   
    int[][] matrixOut = new int[righe][colonne];
    
    for( i=0; i<righe; i++)
        for(j=0;j<colonne;j++)
            matrixOut[i][j] = out[j+ (i*colonne)];
    return matrixOut;               
   }
   
    /**
     * Two-pass labelling on a flat row-major image: the first pass gives each foreground pixel the
     * label of a scanned neighbour (west, north, north-west, north-east) or a new one, recording
     * equal labels in the labels parent table; the second replaces each label by its root and
     * renumbers roots 1, 2, ... in order of creation, with background 0.
     */
    private int[] doLabel8Conn( final int[] src1_1d, final int width, final int height)
   {
       int nextlabel = 1; // labels start at 1
       int result;
       int[] nbs = new int[4];
       int[] nbls = new int[4];
        
       d_w = width;
       d_h = height;
       
       dest_1d = new int[d_w * d_h];
       // Parent table indexed by label; each entry points to itself until merged.
       labels = new int[((d_w * d_h) / 2) ];
       result = 0;
       
       for (int i=0; i<labels.length; i++) {
           labels[i] = i; // every label is initially linked to itself
       }
       
       for (int i=0; i<src1_1d.length; i++) {
           // Only the low byte is tested, so any nonzero byte counts as foreground.
           int src1rgb = src1_1d[i] & 0x000000FF;
           
           if (src1rgb == 0x00) { // for background pixels
               result = 0;
           }else {
               
               
               nbs[0] = getNeighbours(src1_1d, i, -1, 0); //  west
               nbs[1] = getNeighbours(src1_1d, i, 0, -1); //  north
               nbs[2] = getNeighbours(src1_1d, i, -1, -1); //  north west
               nbs[3] = getNeighbours(src1_1d, i, 1, -1); //  north east
        
               nbls[0] = getNeighbourd(dest_1d, i, -1, 0);
               nbls[1] = getNeighbourd(dest_1d, i, 0, -1);
               nbls[2] = getNeighbourd(dest_1d, i, -1, -1);
               nbls[3] = getNeighbourd(dest_1d, i, 1, -1);
               
               
               // No foreground neighbour already scanned, so a new label opens.
               if (nbs[0] == nbs[1] && nbs[1] == nbs[2] && nbs[2] == nbs[3] && nbs[0] == 0) {
            	   // create a new label
                   result = nextlabel;
                   nextlabel++;
               }else{
                   int count = 0;
                   int found = -1;
                   for (int j=0; j<4; j++) {
                	   
                       if (nbs[j] != 0) {
                           count++;
                           found = j;
                       }
                   }
                   
                   
                   // The last foreground neighbour found, in the order west, north, north-west,
                   // north-east, gives the label; with several, the others are merged into it.
                   if (count == 1) { // only one neighbour
                       result = nbls[found];
                  }else{ 
                	  
                	  result = nbls[found];
                	  
                      // associate labels
                      for (int j=0; j<4; j++) {
                          if (nbls[j] != 0 && nbls[j] != result) {
                              associate(nbls[j], result);
                          }
                      }
                 }
             }
                 
           }
           
           dest_1d[i] = result;
       }
       
       for (int i=(labels.length-1); i>0; i--) { // down to 1, so the background stays zero
           // associate keeps each parent below its child, so every chain ends at the smallest
           // label of its group.
           labels[i] = reduce(i);
       }
       
       // count the labels
       int[] condensed = new int[nextlabel];
       int count = 0;
       
       // Roots are labels still pointing to themselves; 0 is one, so it maps to 0 and the real
       // roots to 1..count-1. Example: roots 0, 1 and 3 with 2 merged into 1 map 1 and 2 to 1 and
       // 3 to 2.
       for (int i=0; i<nextlabel; i++) {
           if (i == labels[i]) {
               condensed[i] = count;
               count++;
           }
       }
       
       // creates a linear scale of colors
       numberOfLabels = count - 1;
       
       int[] labelColors = new int[numberOfLabels+1];
       for (int i=0; i<labelColors.length; i++) {
           labelColors[i] = i;
       }
       
       
       
       for (int i=0; i<src1_1d.length; i++) {
           // lookup correct colors
           result = condensed[labels[dest_1d[i]]];
           // labelColors is the identity, so each pixel ends with its condensed label.
           dest_1d[i] = labelColors[result];
       }
       
       return dest_1d;
   }

   /**
    * Same scheme using only the west and north neighbours, so pixels touching only diagonally get
    * different labels.
    */
   private int[] doLabel4Conn(final int[] src1_1d, final int width, final int height)
   {
       int nextlabel = 1; // labels start at 1
       int result;
       int num = 2;
       int[] nbs = new int[num];
       int[] nbls = new int[num];
        
       d_w = width;
       d_h = height;
       
       dest_1d = new int[d_w * d_h];
       labels = new int[((d_w * d_h) / 2) ];
       result = 0;
       
       for (int i=0; i<labels.length; i++) {
           labels[i] = i; // every label is initially linked to itself
       }
       
       for (int i=0; i<src1_1d.length; i++) {
           int src1rgb = src1_1d[i] & 0x000000FF;
           
           
           if (src1rgb == 0x00) { // for background pixels
               result = 0;
           }else {
               
               
               nbs[0] = getNeighbours(src1_1d, i, -1, 0); //  west
               nbs[1] = getNeighbours(src1_1d, i, 0, -1); //  north
        
               nbls[0] = getNeighbourd(dest_1d, i, -1, 0);
               nbls[1] = getNeighbourd(dest_1d, i, 0, -1);
                
               if (nbs[0] == nbs[1] && nbs[0] == 0) {
                   // create a new label
            	   
                   result = nextlabel;
                   nextlabel++;
               }else{
                   int count = 0;
                   int found = -1;
                   for (int j=0; j<num; j++) {
                       if (nbs[j] != 0) {
                           count++;
                           found = j;
                       }
                   }
                   
                   if (count == 1) { // only one neighbour
                       result = nbls[found];
                  }else{ // both neighbours are foreground
                      result = nbls[found];
                      // associate labels
                      for (int j=0; j<num; j++) {
                          if (nbls[j] != 0 && nbls[j] != result) {
                              associate(nbls[j], result);
                          }
                      }
                 }
                     
               }
               
           }
           
           dest_1d[i] = result;
       }
       
       for (int i=(labels.length-1); i>0; i--) { // down to 1, so the background stays zero
           labels[i] = reduce(i);
       }
       
       // count the labels
       int[] condensed = new int[nextlabel];
       int count = 0;
       
       for (int i=0; i<nextlabel; i++) {
           if (i == labels[i])      {
               condensed[i] = count;
               count++;
           }
       }
       
       numberOfLabels = count - 1;
       int[] labelColors = new int[numberOfLabels+1];
       for (int i=0; i<labelColors.length; i++) {
           labelColors[i] = i;
       }
       
       for (int i=0; i<src1_1d.length; i++) {
           result = condensed[labels[dest_1d[i]]];
           dest_1d[i] = labelColors[result];
       }
       
       return dest_1d;
   }
   
   /**
    * Reads the low byte of the source pixel at offset (ox, oy) from flat index i, or 0 outside the
    * image. With d_w = 5, i = 7 is x 2, y 1, and its west neighbour is index 6.
    */
   private int getNeighbours(final int[] src1d, final int i, final int ox, final int oy) {
        
        int x = (i % d_w) + ox;
        int y = (i / d_w) + oy;
        int result;
        
        if (x < 0 || x >= d_w || y < 0 || y >= d_h) {
            result = 0;
        }else{
            result = src1d[(y * d_w) + x] & 0x000000FF;
        }
        
        return result;
    }
    
   /**
    * Same lookup on the label array without the byte mask, since labels can exceed 255.
    */
   private int getNeighbourd(final int[] src1d, final int i, final int ox, final int oy) {
        
        int x = (i % d_w) + ox;
        int y = (i / d_w) + oy;
        int result;
        
        if (x < 0 || x >= d_w || y < 0 || y >= d_h) {
            result = 0;
        }else{
            result = src1d[(y * d_w) + x];
        }
        
        return result;
    }
   
   /**
    * Merges the groups of labels a and b while keeping every parent smaller than its child: after
    * swapping so a < b, a root b is linked to a; otherwise b's parent is merged with a first and b
    * is relinked to a if its parent is still larger.
    */
   private void associate(final int a, final int b) {
	   
        if (a > b) {
            associate(b, a);
            return;
        }
        
        if (a == b || labels[b] == a) {
            return;
        }
        
        if (labels[b] == b) {
            labels[b] = a;
        }else{
            associate(labels[b], a);
            
            if (labels[b] > a) {
                labels[b] = a;
            }
        }
    }
   
   /**
    * Follows parent links to the root; the chain ends because each parent is smaller than its
    * child.
    */
   private int reduce(final int a) {
        if (labels[a] == a) {
            return a;
        }else{
            return reduce(labels[a]);
        }
    }
    //------------------------------------------------------------------------
   public static void stampaTxtLebel( String outPath,String file,int[][] imgThresholded, int[][] label)
	{
		// Writes one text line per image row: for pixels that are 0 in imgThresholded, the label
		// and a space, or "- " when the label is 0; other pixels get two spaces, so columns stay
		// aligned while labels are single digits.
		int i, j;
		int righe = imgThresholded.length;
		int colonne = imgThresholded[0].length;
		
		StampanteSuFile st = new StampanteSuFile(outPath+file );
		
		for(i=0;i<righe;i++ )
		{
			for( j=0; j<colonne; j++)
			{
				if(imgThresholded[i][j]==0) 
				{
					if (label[i][j]>0)
						st.stampaSuFile(label[i][j]+" ");
					else st.stampaSuFile("- ");
				}
				else st.stampaSuFile("  ");
			}
			st.stampaSuFileln("");
		}	
		st.chiudiFile();
	}
   /**
    * Builds a mask that is 0 at each listed point and 255 elsewhere, then passes MAT with
    * StampaColor.NERO and the mask with StampaColor.ROSSO and writes label + ".png"; each point
    * must lie inside MAT.
    */
   public static void stampaBranchPoint(int[][]MAT, ArrayList<Point> v, String label)
	{
		int out[][]; //stampa solo i branchPoint
		int i, j;
		int righe = MAT.length;
		int colonne = MAT[0].length;
		out = new int[righe][colonne];

		for(i=0;i<righe;i++)
			for(j=0;j<colonne;j++)
				out[i][j]=255;

		int len1 = v.size();
		int x=0,y=0;
		Point p = null;
		for(i=0;i<len1;i++)
		{
			p= v.get(i);
			x= p.x;
			y= p.y;
			out[x][y]=0;
		}

		StampaColor stc;
		stc = new StampaColor(righe,colonne);
		stc.setMatrix(MAT,StampaColor.NERO);
		stc.setMatrix(out,StampaColor.ROSSO);
		stc.printImage(label+".png");
	}
}
