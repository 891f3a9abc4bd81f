/*
 * Stands in for the game's web-page start, net.minecraft.client.MinecraftApplet (written in the
 * default package; the build moves it): the same game, building its own GUI and chat screen.
 */
import java.io.File;

import org.lwjgl.LWJGLException;

public class MinecraftApplet extends Minecraft {
    public MinecraftApplet(File folder) {
        super(folder);
    }

    protected void makeGui() {
        u = new pe(this);
    }

    protected void openChat() {
        a(new ei());
    }

    public static void main(String[] args) throws LWJGLException {
        play(new MinecraftApplet(new File(".")), args);
    }
}
