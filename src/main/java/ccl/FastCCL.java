package ccl;

public class FastCCL 
{
	public static int[][] CCL(int img[][],int h,int w) 
	{
		// A, B, C, D sono i vicini piu estremali dalla parte sopra e sinistra del pixel x
		// x sta a ovest di y
		int label = 2; // lo 0 indica lo sfondo, l'uno si lascia per risevare il white border
		int y_tmp1 = 0;
		// x walks rows and y walks columns. Only pixels equal to 1 are foreground. Row 0 and
		// column 0 are never labelled here and keep the value 1.
		for (int x = 0; x < h; x++) 
		{
			for (int y = 0; y < w; y++) 
			{
				if (img[x][y] == 1) 
				{
					if(y-1>=0 && x-1>=0)
					{
						if (img[x][y - 1] == 0 && img[x - 1][y] == 0)
						{
							img[x][y] = label; // aggiunge l etichetta
							label++;
						}
						else if (img[x - 1][y] > 1 && img[x][y - 1] == 0) // se e' connesso a B
							img[x][y] = img[x - 1][y];
						else if (img[x][y - 1] > 1 && img[x - 1][y] == 0)// se e' connesso a D
							img[x][y] = img[x][y - 1];
						else if (img[x - 1][y] == img[x][y - 1] && img[x - 1][y] > 1)// se e' connesso sia a B che D e appartengono alla stessa componente
							img[x][y] = img[x - 1][y];
						else if (img[x - 1][y] != img[x][y - 1] && img[x - 1][y] > 1) 
						{ // se e' connesso sia a B che D ma non appartengono alla stessa componente bisogna fare l'unione (fare l'unione prima porta
							// complicazioni)
							// primo pixel
							y_tmp1 = y;
							// North and west hold different labels. The current pixel and the run
							// to its left take the north label.
							img[x][y] = img[x - 1][y]; // x,y=B
							for (int y_tmp = y - 1; y_tmp >= 0; y_tmp--) // porto tutto il primo pezzo alla
																			// sua stessa componente
							{
								if (img[x - 1][y_tmp] == 0 && img[x][y_tmp] != 0)
								{
									img[x][y_tmp] = img[x][y];
									y_tmp1 = y_tmp;
								}
								else
									break;
							}
							if (y_tmp1 > 0)
								y_tmp1--;
							if (img[x - 1][y_tmp1] != 0)
								for (int y_tmp = y_tmp1 + 1; y_tmp < w; y_tmp++) // porto il secondo pezzo alla componente B
								{
									if (img[x][y_tmp] != 0) // pezzo 1
									{
										img[x][y_tmp] = img[x - 1][y_tmp1]; // B
										if (img[x - 1][y_tmp] != 0) // pezzo 2
											img[x - 1][y_tmp] = img[x - 1][y_tmp1]; // B
									}
									else
										break;
								}
						}
					}
				}
			}
		}
		// Second pass: any nonzero neighbour among the eight, diagonals included, that has a
		// different label is merged into the current label. Components therefore end up
		// 8-connected, unlike Connected4, and their labels stay sparse.
		for (int x = 0; x < h; x++) 
		{
			for (int y = 0; y < w; y++)
			{
				if (img[x][y] > 0)
				{
					// x,y e' B
					if(x-1>=0 && y-1 >=0)
					{
						if (img[x - 1][y - 1] != 0 && img[x - 1][y - 1] != img[x][y])
							img = replaceAll(img,h,w,img[x][y],img[x - 1][y - 1]);
						if (img[x - 1][y] != 0 && img[x - 1][y] != img[x][y])
							img = replaceAll(img,h,w, img[x][y],img[x - 1][y]);
					}
					// x,y e' C
					if(x-1>=0 && y+1<w)
					{
						if (img[x - 1][y + 1] != 0 && img[x - 1][y + 1] != img[x][y])
							img = replaceAll(img,h,w, img[x][y],img[x - 1][y + 1]);
						if (img[x][y + 1] != 0 && img[x][y + 1] != img[x][y])
							img = replaceAll(img,h,w, img[x][y],img[x][y + 1]);
					}
					// x,y e' D
					if(x+1<h && y+1<w)
					{
						if (img[x + 1][y + 1] != 0 && img[x + 1][y + 1] != img[x][y])
							img = replaceAll(img,h,w, img[x][y],img[x + 1][y + 1]);
						if (img[x + 1][y] != 0 && img[x + 1][y] != img[x][y])
							img =replaceAll(img,h,w, img[x][y],img[x + 1][y]);
					}
					// x,y e' A
					if(x+1<h && y-1>=0)
					{
						if (img[x + 1][y - 1] != 0 && img[x + 1][y - 1] != img[x][y])
							img = replaceAll(img,h,w, img[x][y],img[x + 1][y - 1]);
						if (img[x][y - 1] != 0 && img[x][y - 1] != img[x][y])
							img = replaceAll(img,h,w, img[x][y],img[x][y - 1]);
					}
					
				}
			}
		}
		return img;
	}
	/**
	 * Works in place: every pixel equal to cancel becomes original, and the same array is
	 * returned.
	 */
	private static int[][] replaceAll(int img[][],int h, int w, int original,int cancel)
	{
		for(int m=0;m<h;m++)
			for(int k=0;k<w;k++)
				if(img[m][k]==cancel)
					img[m][k]=original;
		return img;
	}
}
