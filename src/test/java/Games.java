import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;

/** Starts patched games, each in a game folder of its own, and holds keys for SMGUI's hotkeys. */
class Games {
    /** A new game folder holding a copy of the project's mods/. */
    static File folder() throws IOException {
        Path folder = Files.createTempDirectory("game");
        try (Stream<Path> files = Files.walk(Paths.get("mods"))) {
            for (Path file : (Iterable<Path>) files::iterator) Files.copy(file, folder.resolve(file.toString()));
        }
        return folder.toFile();
    }

    static <T extends Minecraft> T start(T game) throws Exception {
        game.start("Tester");
        return game;
    }

    static Minecraft start() throws Exception {
        return start(new Minecraft(folder()));
    }

    /** Types text into the open screen, then Enter. */
    static void enter(Minecraft game, String text) {
        for (char c : text.toCharArray()) game.key(c, 0);
        game.key('\r', Keyboard.KEY_RETURN);
    }

    static void hold(int key, boolean down) throws Exception {
        Field keys = Keyboard.class.getDeclaredField("keyDownBuffer");
        keys.setAccessible(true);
        ((ByteBuffer) keys.get(null)).put(key, (byte) (down ? 1 : 0));
    }

    /** Draws the GUI once and returns the vertices of the last quad it drew, if any. */
    static double[][] guiFrame(Minecraft game) {
        jy.a.b();
        game.u.a(0f, game.p != null, 0, 0);
        return jy.a.vertices.toArray(new double[0][]);
    }
}
