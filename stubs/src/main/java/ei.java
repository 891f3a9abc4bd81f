/*
 * Stands in for the game's chat screen (ei): edits one line; Enter sends it and closes, Escape
 * closes, Backspace deletes.
 */
public class ei extends GuiScreen {
    protected String a = "";

    protected void a(char c, int key) {
        if (key == 28) {
            if (a.trim().length() > 0) b.chat(a.trim());
            b.a(null);
        } else if (key == 1) {
            b.a(null);
        } else if (key == 14) {
            if (a.length() > 0) a = a.substring(0, a.length() - 1);
        } else if (c >= ' ' && c < 127 && a.length() < 100) {
            a += c;
        }
    }

    public void draw(nh font, int width, int height) {
        font.a("> " + a + "_", 2, height - 12, 0xe0e0e0);
    }
}
