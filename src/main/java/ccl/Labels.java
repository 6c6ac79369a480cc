/*
 * Mutable grid of int cells addressed by column x and row y.
 */
package ccl;

public interface Labels 
{
	int get(int x, int y);
	void set(int x, int y, int label);
}
