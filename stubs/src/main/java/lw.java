/*
 * Stands in for the game's scaled resolution (lw): the display size divided by the largest scale
 * that leaves at least 320x240.
 */
public class lw {
    private final int width;
    private final int height;

    public lw(int displayWidth, int displayHeight) {
        int scale = 1;
        while (displayWidth / (scale + 1) >= 320 && displayHeight / (scale + 1) >= 240) scale++;
        width = (displayWidth + scale - 1) / scale;
        height = (displayHeight + scale - 1) / scale;
    }

    public int a() {
        return width;
    }

    public int b() {
        return height;
    }
}
