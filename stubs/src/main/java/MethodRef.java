/*
 * Stands in for the game's patcher: a method constant (class, name and descriptor).
 */
import javassist.bytecode.ConstPool;

public class MethodRef extends ClassRef {
    final String name;
    final String type;

    public MethodRef(String className, String name, String type) {
        super(className);
        this.name = name;
        this.type = type;
    }

    int add(ConstPool cp) {
        return cp.addMethodrefInfo(super.add(cp), name, type);
    }

    boolean isAt(ConstPool cp, int i) {
        return cp.getTag(i) == ConstPool.CONST_Methodref && cp.getMethodrefClassName(i).equals(className.replace('/', '.'))
                && cp.getMethodrefName(i).equals(name) && cp.getMethodrefType(i).equals(type);
    }

    public String toString() {
        return className + "." + name + type;
    }
}
