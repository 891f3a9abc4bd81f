/*
 * Stands in for the game's material class (ic): whether a block of it is solid ground.
 * s is the thin snow layer, which lies on the ground without counting as ground; t is snow.
 */
public class ic {
    public static final ic ground = new ic(true);
    public static final ic s = new ic(false);
    public static final ic t = new ic(true);

    public final boolean solid;

    private ic(boolean solid) {
        this.solid = solid;
    }
}
