/*
 * Stands in for the game's block access (ri): what a block or renderer may read of the world.
 */
public interface ri {
    /** The id of the block at a cell, 0 for air. */
    int a(int x, int y, int z);

    /** The material of the block at a cell, null for air. */
    ic f(int x, int y, int z);

    /** The brightness of a cell, 0 to 1. */
    float brightness(int x, int y, int z);
}
