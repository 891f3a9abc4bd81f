/*
 * Checks the patch sets' results in the game classes on the classpath, after one game has been
 * started so that a window and GL context exist. Two tests run MCPatcher themselves into a
 * temporary folder. One loads that output through a class loader with no parent, so it sees only
 * the freshly patched classes, the stubs jar and LWJGL. The other checks that a failing set leaves
 * the folder empty.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MinecraftApplet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/** The patch sets' effects in the patched game, and the patcher run by hand. */
public class PatchesTest {
    @BeforeClass
    public static void window() throws Exception {
        // Minecraft.start creates the Display only if none exists, so later games in this process
        // reuse this window.
        Games.start();
    }

    @Test
    public void blocksHavePublicTintFacesOf255() throws Exception {
        assertEquals(255, new pj(200, ic.ground).tintFaces);
        assertEquals(255, new pj(201, 4, ic.ground).tintFaces);
        // getField throws for a field that is not public, and the modifier check confirms it.
        assertTrue(Modifier.isPublic(pj.class.getField("tintFaces").getModifiers()));
    }

    @Test
    public void grassBlockIsBetterGrass() {
        assertTrue(pj.u instanceof BetterGrass);
    }

    @Test
    public void frameKeepsPlayerDistanceInCamera() {
        mn player = new mn("Tester");
        player.aF = 3;
        player.aG = 12;
        player.aH = 4;
        bz camera = new bz();
        new RenderCore(new cg(new World(), player), camera).a(player);
        // The distance is the length of (3, 12, 4): sqrt(9 + 144 + 16) = 13.
        assertEquals(13f, camera.distance, 1e-5);
    }

    @Test
    public void worldIsDrawnSmoothThenFlat() {
        final int[] whileDrawing = new int[1];
        jy tessellator = cg.D;
        // cg.D is static, so the anonymous jy that records the shade model during drawing is
        // restored in finally, and other tests keep the original.
        cg.D = new jy() {
            public void a() {
                whileDrawing[0] = GL11.glGetInteger(GL11.GL_SHADE_MODEL);
            }
        };
        try {
            // Starting from flat makes both the switch to smooth while drawing and the restore
            // afterwards observable.
            GL11.glShadeModel(GL11.GL_FLAT);
            new cg(new World(), new mn("Tester")).a();
        } finally {
            cg.D = tessellator;
        }
        assertEquals(GL11.GL_SMOOTH, whileDrawing[0]);
        assertEquals(GL11.GL_FLAT, GL11.glGetInteger(GL11.GL_SHADE_MODEL));
    }

    @Test
    public void bothStartsBuildSMGUIAndOpenSMChat() throws Exception {
        for (Minecraft game : new Minecraft[]{Games.start(), Games.start(new MinecraftApplet(Games.folder()))}) {
            assertTrue(game.u instanceof SMGUI);
            // With no screen open, T goes to openChat, which must give SMChat in the patched game.
            game.key('t', Keyboard.KEY_T);
            assertTrue(game.p instanceof SMChat);
        }
    }

    @Test
    public void chatLineIsPublic() throws Exception {
        // getDeclaredField also finds a private a, so only the modifier check shows that it is
        // public.
        assertTrue(Modifier.isPublic(ei.class.getDeclaredField("a").getModifiers()));
    }

    @Test
    public void betterLightNoBGTintsOnlyTheTopFaceOfBlocksWithTexture2() throws Exception {
        File out = Files.createTempDirectory("patched").toFile();
        String jar = System.getProperty("stubsJar");
        // MCPatcher applies the sets in the given order and writes classes only after all of them.
        MCPatcher.main(new String[]{jar, out.getPath(), "blockCoreEdits", "betterLightCommon", "betterLightNoBG"});
        URL lwjgl = Keyboard.class.getProtectionDomain().getCodeSource().getLocation();
        // The null parent keeps the classpath's own patched classes out, and out comes first so
        // its classes shadow the jar's.
        try (URLClassLoader game = new URLClassLoader(new URL[]{out.toURI().toURL(), new File(jar).toURI().toURL(), lwjgl}, null)) {
            // With texture 2, green is 0 only on face 1, the tinted top. With texture 3 all six
            // faces are tinted, so each keeps the red block's zero green.
            assertEquals("[0.5, 0.0, 0.8, 0.8, 0.6, 0.6]", greenOfFaces(game, 2));
            assertEquals("[0.0, 0.0, 0.0, 0.0, 0.0, 0.0]", greenOfFaces(game, 3));
        }
    }

    /** Renders a red block of the given texture in open air with betterLight; green of each face. */
    private static String greenOfFaces(ClassLoader game, int texture) throws Exception {
        Class<?> block = game.loadClass("pj"), renderer = game.loadClass("bt"), tessellator = game.loadClass("jy");
        Object world = game.loadClass("World").newInstance();
        // Ids 210 + texture give 212 and 213, so the two calls in one loader use different ids.
        Object red = block.getConstructor(int.class, int.class, game.loadClass("ic"))
                .newInstance(210 + texture, texture, game.loadClass("ic").getField("ground").get(null));
        Object bt = renderer.getConstructor(game.loadClass("ri")).newInstance(world);
        Object jy = tessellator.getField("a").get(null);
        tessellator.getMethod("b").invoke(jy);
        renderer.getMethod("betterLight", block, int.class, int.class, int.class, float.class, float.class, float.class)
                .invoke(bt, red, 0, 40, 0, 1f, 0f, 0f);
        List<?> vertices = (List<?>) tessellator.getField("vertices").get(jy);
        StringBuilder green = new StringBuilder();
        for (int face = 0; face < 6; face++)
            green.append(face == 0 ? "[" : ", ").append((float) ((double[]) vertices.get(face * 4))[6]);
        return green.append("]").toString();
    }

    @Test
    public void patcherStopsOnAFailingPatch() throws Exception {
        String out = Files.createTempDirectory("patched").toString();
        try {
            MCPatcher.main(new String[]{System.getProperty("stubsJar"), out, "blockCoreEdits", "blockCoreEdits"});
            fail("a field added twice must stop the run");
        } catch (javassist.CannotCompileException expected) {
        }
        // Writing happens only after every set has applied, so the exception leaves the folder
        // empty.
        assertEquals(0, new File(out).list().length);
    }
}
