/*
 * Stands in for the game's tessellator (jy): collects quads' vertices from b() on and draws them
 * with GL in a(). A vertex carries a colour only once one was set since b().
 */
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class jy {
    public static final jy a = new jy();

    /** x, y, z, u, v and, when a colour was set, r, g, b of each vertex since b(). */
    public final List<double[]> vertices = new ArrayList<>();
    private float[] colour;

    public void b() {
        vertices.clear();
        colour = null;
    }

    public void a(float r, float g, float b) {
        colour = new float[]{r, g, b};
    }

    public void a(double x, double y, double z, double u, double v) {
        vertices.add(colour == null ? new double[]{x, y, z, u, v} : new double[]{x, y, z, u, v, colour[0], colour[1], colour[2]});
    }

    public void a() {
        GL11.glBegin(GL11.GL_QUADS);
        for (double[] v : vertices) {
            if (v.length > 5) GL11.glColor3d(v[5], v[6], v[7]);
            GL11.glTexCoord2d(v[3], v[4]);
            GL11.glVertex3d(v[0], v[1], v[2]);
        }
        GL11.glEnd();
    }
}
