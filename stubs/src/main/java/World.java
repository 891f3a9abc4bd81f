/*
 * Stands in for the game's world: endless rolling terrain of stone under dirt under grass, made a
 * column at a time when first read, with a patch of thin snow layers lying on the grass. Blocks
 * can be set. Light is full in the open and falls off under cover.
 */
import java.util.HashMap;
import java.util.Map;

public class World implements ri {
    public static final int HEIGHT = 64;
    private final Map<Long, int[]> columns = new HashMap<>();

    private int[] column(int x, int z) {
        return columns.computeIfAbsent(((long) x << 32) ^ (z & 0xffffffffL), key -> {
            int top = 8 + (int) Math.round(3 * Math.sin(x / 7.0) + 2 * Math.cos(z / 5.0));
            int[] ids = new int[HEIGHT];
            for (int y = 0; y <= top; y++) ids[y] = y == top ? pj.u.bi : y >= top - 2 ? pj.dirt.bi : pj.stone.bi;
            if (x >= 4 && x < 12 && z >= -12 && z < -4) ids[top + 1] = pj.snowLayer.bi;
            return ids;
        });
    }

    public int a(int x, int y, int z) {
        return y < 0 || y >= HEIGHT ? 0 : column(x, z)[y];
    }

    public void set(int x, int y, int z, int id) {
        column(x, z)[y] = id;
    }

    public ic f(int x, int y, int z) {
        pj block = pj.byId[a(x, y, z)];
        return block == null ? null : block.material;
    }

    /** The height just above the top solid block of a column. */
    public int d(int x, int z) {
        for (int y = HEIGHT - 1; y >= 0; y--) {
            ic material = f(x, y, z);
            if (material != null && material.solid) return y + 1;
        }
        return 0;
    }

    /** Light 0 to 15: none inside solid blocks, full in the open, less for each block of cover. */
    public int a(int x, int y, int z, boolean unused) {
        ic material = f(x, y, z);
        if (material != null && material.solid) return 0;
        return Math.max(0, 15 - 3 * Math.max(0, d(x, z) - y));
    }

    public float brightness(int x, int y, int z) {
        return a(x, y, z, false) / 15f;
    }
}
