/*
 * Stands in for the game's player (mn): position and name.
 */
public class mn {
    public double aF;
    public double aG;
    public double aH;
    public String o;

    public mn(String name) {
        o = name;
    }
}
