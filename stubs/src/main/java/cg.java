/*
 * Stands in for the game's world renderer (cg): renders the blocks around the player through the
 * block renderer into the tessellator D, then draws it.
 */
public class cg {
    public static jy D = jy.a;
    private static final int RADIUS = 16;

    private final World world;
    private final mn player;
    private final bt renderer;

    public cg(World world, mn player) {
        this.world = world;
        this.player = player;
        renderer = new bt(world);
    }

    public void a() {
        D.b();
        int px = (int) Math.floor(player.aF);
        int pz = (int) Math.floor(player.aH);
        for (int x = px - RADIUS; x <= px + RADIUS; x++)
            for (int z = pz - RADIUS; z <= pz + RADIUS; z++)
                for (int y = 0; y < World.HEIGHT; y++) {
                    pj block = pj.byId[world.a(x, y, z)];
                    if (block != null) renderer.a(block, x, y, z);
                }
        D.a();
    }
}
