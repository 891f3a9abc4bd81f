/*
 * Stands in for the game's grass block (qp): a ground block coloured with the grass tint.
 */
public class qp extends pj {
    public qp(int id) {
        super(id, 3, ic.ground);
    }

    public int b(ri world, int x, int y, int z) {
        return 0x7fb238;
    }
}
