/*
 * Stands in for the game's patcher: a class constant, which a patch looks for in a class's
 * constant pool or adds to it.
 */
import javassist.bytecode.ConstPool;

public class ClassRef {
    final String className;

    public ClassRef(String className) {
        this.className = className;
    }

    /** The pool index of this constant, added when absent. */
    int add(ConstPool cp) {
        return cp.addClassInfo(className);
    }

    /** Whether pool entry i is this constant. */
    boolean isAt(ConstPool cp, int i) {
        return cp.getTag(i) == ConstPool.CONST_Class && cp.getClassInfo(i).equals(className.replace('/', '.'));
    }

    public String toString() {
        return className;
    }
}
