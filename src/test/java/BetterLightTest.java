/*
 * Renders one block at 0,0,0 inside a Cells world, either through bt.a or by calling betterLight
 * with a base colour, and reads the vertex list of jy.a. Element 5 of a vertex is checked as red
 * and element 6 as green. jy.a.b() runs before each render, so the list holds only that render's
 * vertices.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/** betterLight (with BetterGrass's tints), as the patched block renderer runs it. */
public class BetterLightTest {
    /** Cells of chosen brightness (1 unless set) and solidity, around a block at 0,0,0. */
    static class Cells implements ri {
        final Map<String, Float> light = new HashMap<>();
        final Set<String> solid = new HashSet<>();

        public int a(int x, int y, int z) {
            // A listed cell answers stone's id here and ic.ground from f; an open one answers 0
            // and null. Keys are "x,y,z" strings.
            return solid.contains(x + "," + y + "," + z) ? pj.stone.bi : 0;
        }

        public ic f(int x, int y, int z) {
            return solid.contains(x + "," + y + "," + z) ? ic.ground : null;
        }

        public float brightness(int x, int y, int z) {
            Float value = light.get(x + "," + y + "," + z);
            return value == null ? 1f : value;
        }
    }

    /** Only the top face of the block at 0,0,0 shows; its corners see 1.0, 0.5, 0.5 and 0.0. */
    private static Cells topFaceOnly() {
        Cells cells = new Cells();
        cells.solid.addAll(Arrays.asList("0,-1,0", "0,0,-1", "0,0,1", "-1,0,0", "1,0,0"));
        cells.light.put("0,1,1", 0.5f);
        cells.light.put("1,1,0", 0.5f);
        cells.light.put("1,1,1", 0f);
        return cells;
    }

    /**
     * Colour 0xe5e5e5 gives a base of 229 / 255 ≈ 0.898, which the 0.002 tolerance accepts as 0.9:
     * 0.898 × 0.5 = 0.449 against 0.45.
     */
    private static final pj GREY = new pj(220, ic.ground) {
        public int b(ri world, int x, int y, int z) {
            return 0xe5e5e5;
        }
    };

    @Test
    public void eachCornerOfAFaceGetsTheAverageLightAroundIt() {
        jy.a.b();
        new bt(topFaceOnly()).a(GREY, 0, 0, 0);
        assertEquals(4, jy.a.vertices.size());
        // base 0.9 times the top face's 1.0 times (0.5 + 1.0 + 0.0 + 0.5) / 4
        assertEquals(0.45, jy.a.vertices.get(0)[5], 0.002);
        // Corner 1 averages 0.875, which is three cells at 1.0 and one at 0.5.
        assertEquals(0.9 * 0.875, jy.a.vertices.get(1)[5], 0.002);
    }

    @Test
    public void withoutSmoothingAllCornersTakeTheNeighbourCell() {
        bt renderer = new bt(topFaceOnly());
        // With smoothing off, the top face takes the brightness 1 of cell 0,1,0 at every corner,
        // so each vertex is 0.9 × 1.
        renderer.blSmooth(0);
        jy.a.b();
        renderer.betterLight(GREY, 0, 0, 0, 0.9f, 0.9f, 0.9f);
        for (double[] vertex : jy.a.vertices) assertEquals(0.9, vertex[5], 1e-6);
    }

    @Test
    public void facesHaveTheirFactorsAndTintFacesPicksTheTintedOnes() {
        bt renderer = new bt(new Cells());
        renderer.d = true;
        pj block = new pj(221, ic.ground);
        block.tintFaces = 2;
        jy.a.b();
        renderer.betterLight(block, 0, 0, 0, 1f, 0f, 0f);
        // Every cell has brightness 1 and the base red is 1, so each vertex's red equals its
        // face's factor.
        float[] factors = {0.5f, 1f, 0.8f, 0.8f, 0.6f, 0.6f};
        for (int i = 0; i < 24; i++) {
            double[] vertex = jy.a.vertices.get(i);
            float factor = factors[i / 4];
            assertEquals(factor, vertex[5], 1e-6);
            // tintFaces 2 sets only bit 1, so face 1 keeps the block's green of 0, while the
            // untinted faces get white scaled by their factor.
            assertEquals(i / 4 == 1 ? 0 : factor, vertex[6], 1e-6);
        }
    }
}
