/*
 * Stands in for the game's block class (pj): the blocks by id, each with a texture, a colour, and
 * the faces it shows.
 */
public class pj {
    public static final pj[] byId = new pj[256];
    public static final pj stone = new pj(1, 1, ic.ground);
    public static final pj u = new qp(2);
    public static final pj dirt = new pj(3, 2, ic.ground);
    public static final pj snowLayer = new pj(78, 66, ic.s);

    public final int bi;
    public int bh;
    public final ic material;

    public pj(int id, ic material) {
        bi = id;
        this.material = material;
        byId[id] = this;
    }

    public pj(int id, int texture, ic material) {
        this(id, material);
        bh = texture;
    }

    /** Texture of a side. */
    public int a(ri world, int x, int y, int z, int side) {
        return bh;
    }

    /** Colour at a cell, 0xRRGGBB. */
    public int b(ri world, int x, int y, int z) {
        return 0xffffff;
    }

    /** Whether the face towards the given neighbour cell shows: the neighbour is no solid block. */
    public boolean b(ri world, int x, int y, int z, int side) {
        ic neighbour = world.f(x, y, z);
        return neighbour == null || !neighbour.solid;
    }

    /** Brightness of a cell. */
    public float d(ri world, int x, int y, int z) {
        return world.brightness(x, y, z);
    }
}
