/*
 * Places grass in a fresh World, then either renders it through bt or asks pj.u for its colour,
 * tint faces and per-face texture, and checks the results face by face. Face 1 is the top and face
 * 2 the z - 1 side, as the expected values show.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** BetterGrass in the patched game's world and renderer. */
public class BetterGrassTest {
    private final World world = new World();

    /** Grass at 0,40,0 in open air with grass diagonally below its z - 1 side. */
    private void grassWithGrassBelowZMinus() {
        world.set(0, 40, 0, pj.u.bi);
        world.set(0, 39, -1, pj.u.bi);
    }

    @Test
    public void sidesAboveGrassShowTheTopTexture() {
        grassWithGrassBelowZMinus();
        jy.a.b();
        new bt(world).a(pj.u, 0, 40, 0);
        int[] textures = new int[6];
        for (int face = 0; face < 6; face++) {
            double minU = 1;
            // Each face adds four vertices in turn, and element 3 is read as u; the smallest u
            // times 16 gives the texture index, so a min u of 0.1875 reads as 3.
            for (int i = 0; i < 4; i++) minU = Math.min(minU, jy.a.vertices.get(face * 4 + i)[3]);
            textures[face] = (int) Math.round(minU * 16);
        }
        assertEquals("[2, 0, 0, 3, 3, 3]", java.util.Arrays.toString(textures));
    }

    @Test
    public void snowAboveGives66BesideSnowAnd68ElsewhereUntinted() {
        grassWithGrassBelowZMinus();
        world.set(0, 41, 0, pj.snowLayer.bi);
        world.set(0, 40, -1, pj.snowLayer.bi);
        assertEquals(0xffffff, pj.u.b(world, 0, 40, 0));
        assertEquals(0, pj.u.tintFaces);
        // Only face 2 borders the snow at 0,40,-1, so only it gets 66; faces 1 and 3 get 68, and
        // face 0 keeps 2.
        assertEquals(66, pj.u.a(world, 0, 40, 0, 2));
        assertEquals(68, pj.u.a(world, 0, 40, 0, 3));
        assertEquals(68, pj.u.a(world, 0, 40, 0, 1));
        assertEquals(2, pj.u.a(world, 0, 40, 0, 0));
    }
}
