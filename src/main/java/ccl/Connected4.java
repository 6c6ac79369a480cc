/*
 * Labels the nonzero cells of a width by height Labels grid with 4-connectivity, using two raster
 * passes and a union-find table. The first pass gives each cell a provisional label from its top
 * and left neighbours and merges the two when both are set. The table is then compacted to
 * sequential labels 1..n, and a second pass rewrites every cell. An instance can be reused for
 * grids of the same size.
 */
package ccl;

import java.util.Arrays;

public final class Connected4 
{
	private final int width;
	private final int height;
	private final int[] map;
	private int count;
	public Connected4(int width, int height) 
	{
        if (width <= 0 || height <= 0) 
            throw new IllegalArgumentException("Grid must have at least a single cell");
       	this.width = width;
        this.height = height;
        // One slot per provisional label; slot 0 is never assigned, so background 0 maps back to
        // 0.
        this.map = new int[Math.round(width * height / 2.0F) + 1];
    }
	
	public int label(Labels labels) 
	{
        if (count > 0) 
            Arrays.fill(map, 0);
      
        count = 0;
        int top, left = 0;
        // Apply labeling first for the top row.
        for (int x = 0, y = 0; x < width; x++) 
        {
            top = 0;
            int label = labels.get(x, y) != 0 ? apply(top, left) : 0;
            labels.set(x, y, label);
            left = label;
        }
        // Apply labeling the next rows.
        for (int y = 1; y < height; y++) 
        {
            left = 0;
            for (int x = 0; x < width; x++) 
            {
                top = labels.get(x, y - 1);
                int label = labels.get(x, y) != 0 ? apply(top, left) : 0;
                labels.set(x, y, label);
                left = label;
            }
        }
        // Output with sequential registration of labels.
        int num = 0;
        for (int i = 1; i <= count; i++) 
        {
            // Union always stores a value no larger than either index, so a map[i] below i points
            // at an entry that is already compacted; e.g. map {0,1,1} gives 1 becoming 1, then 2
            // becoming map[1], which is 1.
            if (i != map[i])
                map[i] = map[map[i]];
            else
                map[i] = ++num;
        }
        count = num;
        // Replace labels with matching values in the map.
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                labels.set(x, y, map[labels.get(x, y)]);

        return num;
    }
 
    private int apply() 
    {
        ++count;
        return map[count] = count;
    }
 
    private int apply(int a) 
    {
        return a != 0 ? map[a] : apply();
    }
 
    private int apply(int a, int b) 
    {
        if (a != 0 && b != 0)
            return apply(union(a, b));
        else if (a != 0)
            return apply(a);
        else if (b != 0)
            return apply(b);
        else
            return apply();
    }
 
    private int union(int a, int b) 
    {
        int valueMin = Math.min(a, b);
        // Union the binary tree in the map.
        int labelMin = Math.min(map[a], map[b]);
        // E.g. top 3 and left 1, with map[3]=3 and map[1]=1, set both entries to 1.
        return map[a] = map[b] = Math.min(labelMin, valueMin);
    }
}
