/*
 * Stands in for the game's font renderer (nh): draws text with the ASCII glyphs that AWT draws
 * into one texture, 8x8 pixels each.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.lwjgl.opengl.GL11;

/**
 * Draws glyphs that AWT renders at startup into a 128x128 texture and steps every character 6
 * pixels, unlike the game, which loads its glyphs from a font image and measures each character's
 * width.
 */
public class nh {
    private final RenderEngine textures;
    private final int texture;

    public nh(RenderEngine textures) {
        this.textures = textures;
        BufferedImage glyphs = new BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = glyphs.createGraphics();
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 9));
        g.setColor(Color.WHITE);
        for (char c = 32; c < 127; c++) {
            g.setClip(c % 16 * 8, c / 16 * 8, 8, 8);
            g.drawString(String.valueOf(c), c % 16 * 8, c / 16 * 8 + 7);
        }
        g.dispose();
        texture = textures.a(glyphs);
    }

    public void a(String text, int x, int y, int colour) {
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        textures.b(texture);
        GL11.glColor3f((colour >> 16 & 255) / 255f, (colour >> 8 & 255) / 255f, (colour & 255) / 255f);
        GL11.glBegin(GL11.GL_QUADS);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 32 || c >= 127) continue;
            float u = c % 16 / 16f, v = c / 16 / 16f, s = 1 / 16f;
            int left = x + i * 6;
            GL11.glTexCoord2f(u, v);
            GL11.glVertex2i(left, y);
            GL11.glTexCoord2f(u, v + s);
            GL11.glVertex2i(left, y + 8);
            GL11.glTexCoord2f(u + s, v + s);
            GL11.glVertex2i(left + 8, y + 8);
            GL11.glTexCoord2f(u + s, v);
            GL11.glVertex2i(left + 8, y);
        }
        GL11.glEnd();
        GL11.glDisable(GL11.GL_BLEND);
    }
}
