/*
 * Stands in for the game's camera (bz): sets up the perspective view from above and behind the
 * eye, and keeps the distance it is given.
 */
import org.lwjgl.opengl.GL11;

public class bz {
    /** The distance last given to distSet. */
    public float distance;

    public void a() {
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glFrustum(-0.1 * 854 / 480, 0.1 * 854 / 480, -0.1, 0.1, 0.1, 200);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glTranslatef(0, -2, -12);
        GL11.glRotatef(35, 1, 0, 0);
    }

    /** Does what a() does; returns the player's distance from the world's origin. */
    public float a(mn player) {
        a();
        return (float) Math.sqrt(player.aF * player.aF + player.aG * player.aG + player.aH * player.aH);
    }

    public void distSet(float distance) {
        this.distance = distance;
    }
}
