/*
 * Stands in for the game's frame renderer: the 3D pass of a frame, the camera, then the world
 * around the player, untextured. The player stays in local 1 and the camera in local 6, where the
 * renderCore patch finds them.
 */
import org.lwjgl.opengl.GL11;

public class RenderCore {
    private final cg world;
    private final bz camera;

    public RenderCore(cg world, bz camera) {
        this.world = world;
        this.camera = camera;
    }

    public void a(mn player) {
        double eyeX = player.aF + 0.5D;
        double eyeZ = player.aH + 0.5D;
        bz camera = this.camera;
        GL11.glClearColor(0.5f, 0.7f, 1f, 1f);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
        camera.a();
        GL11.glTranslated(-eyeX, -(player.aG + 1.62D), -eyeZ);
        world.a();
    }
}
