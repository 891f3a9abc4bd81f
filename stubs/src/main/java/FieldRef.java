/*
 * Stands in for the game's patcher: a field constant (class, name and descriptor).
 */
import javassist.bytecode.ConstPool;

public class FieldRef extends ClassRef {
    final String name;
    final String type;

    public FieldRef(String className, String name, String type) {
        super(className);
        this.name = name;
        this.type = type;
    }

    int add(ConstPool cp) {
        return cp.addFieldrefInfo(super.add(cp), name, type);
    }

    boolean isAt(ConstPool cp, int i) {
        return cp.getTag(i) == ConstPool.CONST_Fieldref && cp.getFieldrefClassName(i).equals(className.replace('/', '.'))
                && cp.getFieldrefName(i).equals(name) && cp.getFieldrefType(i).equals(type);
    }

    public String toString() {
        return className + "." + name;
    }
}
