/*
 * Starts a fresh game per test from a copied mods folder and feeds chat lines to SMGUI through a.
 * It types keys and chat through Minecraft.key, then checks SMGUI's fields, the open screen and
 * the quads of a GUI frame. Settings are in mods/SMGUI/SMGUI.properties inside each game folder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import net.minecraft.client.Minecraft;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

/** SMGUI and SMChat in the patched game: chat, hotkeys, map drawing, settings. */
public class SMGUITest {
    private static File settings(File folder) {
        return new File(folder, "mods/SMGUI/SMGUI.properties");
    }

    @Test
    public void replyKeyOpensChatToTheLastSender() throws Exception {
        Minecraft game = Games.start();
        SMGUI gui = (SMGUI) game.u;
        gui.a("(MSG) <bob> hi");
        gui.a("(MSG) <Tester> my own");
        gui.a("<carol> not a message");
        gui.a("(MSG) server restarting");
        // Only the first line sets lastMsg. The player's own message, a line without (MSG) and an
        // (MSG) line without a sender all leave bob in place.
        assertEquals("bob", gui.lastMsg);
        assertTrue(gui.lines.contains("(MSG) <bob> hi"));
        // Keyboard's key buffer is static, so Tab is released in finally; otherwise later tests
        // would see it held.
        Games.hold(Keyboard.KEY_TAB, true);
        try {
            Games.guiFrame(game);
        } finally {
            Games.hold(Keyboard.KEY_TAB, false);
        }
        assertEquals("/msg bob ", ((SMChat) game.p).a);
    }

    @Test
    public void mapIsDrawnTopRightAndTheMapKeyHidesIt() throws Exception {
        Minecraft game = Games.start();
        double[][] quad = Games.guiFrame(game);
        int width = new lw(game.c, game.d).a();
        assertEquals(4, quad.length);
        // The 64-wide map sits 5 from the right edge of the scaled width and 5 from the top.
        assertEquals(width - 5 - 64, Math.min(quad[0][0], quad[1][0]), 0);
        assertEquals(width - 5, Math.max(quad[0][0], quad[1][0]), 0);
        assertEquals(5, Math.min(quad[0][1], quad[2][1]), 0);
        Games.hold(Keyboard.KEY_M, true);
        try {
            Games.guiFrame(game);
            Games.guiFrame(game);
        } finally {
            Games.hold(Keyboard.KEY_M, false);
        }
        assertEquals(0, Games.guiFrame(game).length);
    }

    @Test
    public void settingsLoadAtStartAndUiSaveAndReloadRoundTrip() throws Exception {
        File folder = Games.folder();
        Properties options = new Properties();
        options.load(new FileInputStream(settings(folder)));
        options.setProperty("keyMap", "K");
        options.store(new FileOutputStream(settings(folder)), null);
        Minecraft game = Games.start(new Minecraft(folder));
        SMGUI gui = (SMGUI) game.u;
        assertEquals(Keyboard.KEY_K, gui.keyToggleMap);

        gui.keyReply = Keyboard.KEY_R;
        game.key('t', Keyboard.KEY_T);
        // The chat opened by T stays open after a /ui command, so reload is typed into the same
        // screen.
        Games.enter(game, "/ui save");
        options.load(new FileInputStream(settings(folder)));
        assertEquals("R", options.getProperty("keyReply"));
        assertEquals("K", options.getProperty("keyMap"));
        // Q is never saved, so reload brings back R from the file.
        gui.keyReply = Keyboard.KEY_Q;
        Games.enter(game, "/ui reload");
        assertEquals(Keyboard.KEY_R, gui.keyReply);
    }

    @Test
    public void settingsWithoutAKeyKeepTheDefaults() throws Exception {
        File folder = Games.folder();
        try (FileOutputStream out = new FileOutputStream(settings(folder))) {
            // Replaces the copied file with two lines in ISO-8859-1, the encoding Properties.load
            // reads from a stream.
            out.write("pluginChat=true\nkeyMap=K\n".getBytes("ISO-8859-1"));
        }
        Minecraft game = Games.start(new Minecraft(folder));
        assertEquals(Keyboard.KEY_M, ((SMGUI) game.u).keyToggleMap);
        assertEquals(0, Games.guiFrame(game).length);
    }

    @Test
    public void chatSendsUiCommandsToSMGUIAndOtherLinesAsChat() throws Exception {
        Minecraft game = Games.start();
        game.key('t', Keyboard.KEY_T);
        Games.enter(game, "/ui map off");
        // SMGUI handles a /ui line and leaves the chat open with empty input. Plain text closes
        // the chat and comes back as the player's chat line.
        assertEquals("", ((SMChat) game.p).a);
        assertEquals(0, Games.guiFrame(game).length);
        Games.enter(game, "hello");
        assertNull(game.p);
        assertTrue(game.u.lines.contains("<Tester> hello"));
    }
}
