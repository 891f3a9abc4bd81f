/*
 * Stands in for the game's screen class: a screen that the game shows over the world, taking the
 * keys while it is open.
 */
public class GuiScreen {
    public Minecraft b;

    protected void a(char c, int key) {
    }

    /** The game hands each key press to the open screen here. */
    public void keyTyped(char c, int key) {
        a(c, key);
    }

    public void draw(nh font, int width, int height) {
    }
}
