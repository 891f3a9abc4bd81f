/*
 * Stands in for the game's main class, net.minecraft.client.Minecraft (written in the default
 * package beside the classes it names; the build moves it). start makes the window, world,
 * player, textures, font and GUI; run is the game loop: chat from the game's server on standard
 * input, keys, the 3D pass, then the GUI and the open screen.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.lwjgl.LWJGLException;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

public class Minecraft {
    public int c = 854;
    public int d = 480;
    public World e;
    public mn g;
    public RenderEngine n;
    public nh o;
    public GuiScreen p;
    public pe u;

    private final File folder;
    private RenderCore renderCore;
    private boolean running = true;

    public Minecraft(File folder) {
        this.folder = folder;
    }

    /** The game folder. */
    public File b() {
        return folder;
    }

    /** Opens a screen, or closes the open one with null. */
    public void a(GuiScreen screen) {
        p = screen;
        if (screen != null) screen.b = this;
    }

    /** Makes the window and keyboard (once a process), the world, player, textures, font, then the GUI. */
    public void start(String playerName) throws LWJGLException {
        if (!Display.isCreated()) {
            Display.setDisplayMode(new DisplayMode(c, d));
            Display.setTitle("Game stand-in");
            Display.create();
        }
        if (!Keyboard.isCreated()) Keyboard.create();
        e = new World();
        g = new mn(playerName);
        g.aG = e.d(0, 0);
        n = new RenderEngine();
        o = new nh(n);
        renderCore = new RenderCore(new cg(e, g), new bz());
        makeGui();
    }

    protected void makeGui() {
        u = new pe(this);
    }

    protected void openChat() {
        a(new ei());
    }

    /** Sends a chat line; the game's server sends it back to everyone. */
    public void chat(String text) {
        u.a("<" + g.o + "> " + text);
    }

    /** One key press: the open screen takes it; else T opens chat, the arrows move, Escape quits. */
    public void key(char c, int key) {
        if (p != null) p.keyTyped(c, key);
        else if (key == Keyboard.KEY_T) openChat();
        else if (key == Keyboard.KEY_ESCAPE) running = false;
        else if (key == Keyboard.KEY_LEFT) move(-1, 0);
        else if (key == Keyboard.KEY_RIGHT) move(1, 0);
        else if (key == Keyboard.KEY_UP) move(0, -1);
        else if (key == Keyboard.KEY_DOWN) move(0, 1);
    }

    private void move(int dx, int dz) {
        g.aF += dx;
        g.aH += dz;
        g.aG = e.d((int) Math.floor(g.aF), (int) Math.floor(g.aH));
    }

    /** One frame: the 3D pass, then the GUI and the open screen in the scaled 2D view. */
    public void frame() {
        GL11.glViewport(0, 0, c, d);
        renderCore.a(g);
        lw size = new lw(c, d);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0, size.a(), size.b(), 0, -10, 10);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(1, 1, 1, 1);
        u.a(0f, p != null, 0, 0);
        if (p != null) p.draw(o, size.a(), size.b());
    }

    /** The game loop, until the window closes or Escape is pressed with no screen open. */
    public void run() {
        BlockingQueue<String> serverLines = new LinkedBlockingQueue<>();
        Thread server = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            try {
                for (String line; (line = in.readLine()) != null; ) serverLines.add(line);
            } catch (IOException ignored) {
            }
        });
        server.setDaemon(true);
        server.start();
        while (running && !Display.isCloseRequested()) {
            for (String line; (line = serverLines.poll()) != null; ) u.a(line);
            while (Keyboard.next()) if (Keyboard.getEventKeyState()) key(Keyboard.getEventCharacter(), Keyboard.getEventKey());
            frame();
            Display.update();
            Display.sync(30);
        }
        Display.destroy();
    }

    static void play(Minecraft game, String[] args) throws LWJGLException {
        game.start(args.length > 0 ? args[0] : "Player");
        game.run();
    }

    public static void main(String[] args) throws LWJGLException {
        play(new Minecraft(new File(".")), args);
    }
}
