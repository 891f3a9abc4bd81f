/*
 * Stands in for the game's patcher: one entry of a patch set, holding the patch to apply.
 */
public class PatchSpec {
    final Patch patch;

    public PatchSpec(Patch patch) {
        this.patch = patch;
    }
}
