/*
 * Stands in for the game's patcher: a parameter that a patch may ask for. The patches here ask for
 * none, so it holds nothing.
 */
public class ParamSpec {
}
