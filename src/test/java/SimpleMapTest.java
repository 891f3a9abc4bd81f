/*
 * Starts a game per test and puts an Uploads engine in game.n, so the map image uploaded during a
 * GUI frame can be read. It builds block columns beside the player, sends /ui map commands through
 * chat, and checks map pixels, drawn quads and SimpleMap's private osd text. The map is 64 pixels
 * wide with the player at 32,32. Alpha carries light and height: 0xf0 is light 15 at the player's
 * own height.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Properties;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;

import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/** SimpleMap in the patched game: the map image, its commands, settings and palette. */
public class SimpleMapTest {
    /** Keeps the last image uploaded, which after a map frame is the map. */
    static class Uploads extends RenderEngine {
        BufferedImage last;

        public int a(BufferedImage image) {
            last = image;
            return super.a(image);
        }
    }

    private Minecraft game;
    private final Uploads uploads = new Uploads();

    private void start(File folder) throws Exception {
        game = Games.start(new Minecraft(folder));
        // Set after start, so it only sees uploads from later frames.
        game.n = uploads;
    }

    /** Sends a /ui map command through chat. */
    private void command(String command) {
        game.key('t', Keyboard.KEY_T);
        Games.enter(game, "/ui map " + command);
        // An open screen takes every key, so this Escape goes to the chat rather than to the quit
        // branch; the next T or arrow key then reaches the game.
        game.key((char) 27, Keyboard.KEY_ESCAPE);
    }

    /** Steps the player east and back, drawing a frame at each place: the map redrawn on movement. */
    private BufferedImage mapRedrawn() {
        // The player ends where it started, so the pixels still centre on the starting column.
        game.key((char) 0, Keyboard.KEY_RIGHT);
        Games.guiFrame(game);
        game.key((char) 0, Keyboard.KEY_LEFT);
        Games.guiFrame(game);
        return uploads.last;
    }

    /**
     * Builds the column dx, dz from the player, rise blocks above the player's ground, topped with
     * block id top; its map pixel is (32 + dx, 32 + dz).
     */
    private void column(int dx, int dz, int rise, int top) {
        int x = (int) game.g.aF, z = (int) game.g.aH;
        int height = game.e.d(x, z) + rise;
        // Stone fills the column below height - 1, the top block sits at height - 1, and air is
        // above. With rise 0, the top is level with the player's own column.
        for (int y = 0; y < World.HEIGHT; y++) game.e.set(x + dx, y, z + dz, y < height - 1 ? pj.stone.bi : y == height - 1 ? top : 0);
    }

    private String osd() throws Exception {
        Field map = SMGUI.class.getDeclaredField("map"), osd = SimpleMap.class.getDeclaredField("osd");
        map.setAccessible(true);
        osd.setAccessible(true);
        return (String) osd.get(map.get(game.u));
    }

    @Test
    public void mapShowsTheTopBlocksAroundThePlayerWithOverlay() throws Exception {
        start(Games.folder());
        column(1, 0, 0, pj.u.bi);
        // The snow layer sits right on that grass top, at the player's y, so pixel 33,32 shows it
        // as white.
        game.e.set((int) game.g.aF + 1, (int) game.g.aG, (int) game.g.aH, pj.snowLayer.bi);
        column(0, 1, 1, pj.stone.bi);
        BufferedImage map = mapRedrawn();
        assertEquals(64, map.getWidth());
        // the player's own column: same height, light 15: alpha 0 + 15 * 16; grass colour
        assertEquals(0xf05c9c32, map.getRGB(32, 32));
        assertEquals(0xf0ffffff, map.getRGB(33, 32));
        // One block higher adds 1 to alpha, giving 0xf1; stone's colour is 0x747474.
        assertEquals(0xf1747474, map.getRGB(32, 33));
        assertEquals(1.0, jy.a.vertices.get(0)[2], 0);
        // on screen, the blank overlay leaves the map showing: the player's grass pixel, not black
        game.frame();
        ByteBuffer pixel = BufferUtils.createByteBuffer(4);
        // glReadPixels counts rows from the bottom edge, so game.d - 76 is measured from the top.
        GL11.glReadPixels(781, game.d - 76, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixel);
        // Grass green 0x9c at alpha 0xf0 gives 156 × 240 / 255 ≈ 146.
        assertEquals(0x9c * 0xf0 / 0xff, pixel.get(1) & 0xff, 2);
        assertEquals("", osd());
    }

    @Test
    public void switchesDepthAndCoords() throws Exception {
        start(Games.folder());
        column(0, 2, 2, pj.stone.bi);
        command("deep");
        // In deep mode rise 2 gives 0xf4. After three shallow commands it gives 0xf2, and rise 20
        // stops at 0xff.
        assertEquals(0xf4, mapRedrawn().getRGB(32, 34) >>> 24);
        command("shallow");
        command("shallow");
        command("shallow");
        assertEquals(0xf2, mapRedrawn().getRGB(32, 34) >>> 24);
        column(0, 2, 20, pj.stone.bi);
        assertEquals(0xff, mapRedrawn().getRGB(32, 34) >>> 24);
        command("color");
        // With colour off, the player's pixel is white at alpha 0xf0.
        assertEquals(0xf0ffffff, mapRedrawn().getRGB(32, 32));
        command("color");
        command("lightmap");
        // With colour back on and lightmap off, the same pixel has full alpha.
        assertEquals(0xff5c9c32, mapRedrawn().getRGB(32, 32));
        command("lightmap");
        command("heightmap");
        // With lightmap back on and heightmap off, the pixel is again 0xff5c9c32.
        assertEquals(0xff5c9c32, mapRedrawn().getRGB(32, 32));
        command("coords");
        mapRedrawn();
        // The coordinates show the player's position truncated to ints.
        assertEquals("(" + (int) game.g.aF + "," + (int) game.g.aG + "," + (int) game.g.aH + ")", osd());
        command("ver");
        assertEquals("SimpleMap v1.0", osd());
    }

    @Test
    public void onOffToggle() throws Exception {
        start(Games.folder());
        String[] commands = {"off", "on", "toggle", "toggle"};
        // Expected quad counts, one per command; the command is the failure message.
        int[] quads = {0, 4, 0, 4};
        for (int i = 0; i < commands.length; i++) {
            command(commands[i]);
            assertEquals(commands[i], quads[i], Games.guiFrame(game).length);
        }
    }

    @Test
    public void directionsTurnTheMapAndAreSavedAndLoaded() throws Exception {
        File folder = Games.folder();
        assertTrue(new File(folder, "mods/SimpleMap/overlay.png").delete());
        start(folder);
        String[] names = {"east", "south", "west", "north"};
        double[][] firstCorner = {{0, 1}, {0, 0}, {1, 0}, {1, 1}};
        for (int i = 0; i < 4; i++) {
            command(names[i]);
            command("save");
            // Switching to the next direction before reload shows that reload, not the last
            // command, sets the direction.
            command(names[(i + 1) % 4]);
            command("reload");
            double[] corner = Games.guiFrame(game)[0];
            // Elements 3 and 4 of the first vertex are its texture corner: east (0,1), south
            // (0,0), west (1,0), north (1,1).
            assertEquals(names[i], firstCorner[i][0], corner[3], 0);
            assertEquals(names[i], firstCorner[i][1], corner[4], 0);
            Properties saved = new Properties();
            saved.load(new FileInputStream(new File(folder, "mods/SimpleMap/SimpleMap.properties")));
            assertEquals(names[i], saved.getProperty("up"));
        }
    }

    @Test
    public void paletteIsReadByIdFromTheFileOrFallsBackToTheDefault() throws Exception {
        File folder = Games.folder();
        File file = new File(folder, "mods/SimpleMap/mmcolors.png");
        BufferedImage palette = ImageIO.read(file);
        palette.setRGB(2, 0, 0x123456);
        palette.setRGB(4, 1, 0x654321);
        ImageIO.write(palette, "png", file);
        start(folder);
        new pj(36, ic.ground);
        column(1, 0, 0, 36);
        BufferedImage map = mapRedrawn();
        // The player's column takes palette pixel 2,0 and id 36 takes 4,1, as 36 = 1 × 32 + 4.
        assertEquals(0x123456, map.getRGB(32, 32) & 0xffffff);
        assertEquals(0x654321, map.getRGB(33, 32) & 0xffffff);

        assertTrue(file.delete());
        // Restarting in the same folder without mmcolors.png falls back to grass 0x5c9c32 and
        // reports it in osd.
        start(folder);
        assertEquals(0x5c9c32, mapRedrawn().getRGB(32, 32) & 0xffffff);
        assertEquals("SIMPLEMAP error: missing mmcolors.png. Using default palette.", osd());
    }
}
