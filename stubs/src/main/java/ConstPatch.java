/*
 * Stands in for the game's patcher: points every instruction whose constant operand is `from` at
 * `to` instead, adding `to` to the pool. Descriptors are left alone.
 */
import javassist.CtClass;
import javassist.bytecode.CodeAttribute;
import javassist.bytecode.CodeIterator;
import javassist.bytecode.ConstPool;
import javassist.bytecode.MethodInfo;
import javassist.bytecode.Opcode;

public class ConstPatch extends Patch {
    private final ClassRef from;
    private final ClassRef to;

    public ConstPatch(ClassRef from, ClassRef to) {
        this.from = from;
        this.to = to;
    }

    public ParamSpec[] getParamSpecs() {
        return new ParamSpec[0];
    }

    public String getDescription() {
        return "Replace " + from + " with " + to;
    }

    int rewrite(CtClass ctClass, MethodInfo mi) throws Exception {
        CodeAttribute ca = mi.getCodeAttribute();
        if (ca == null) return 0;
        ConstPool cp = mi.getConstPool();
        int count = 0;
        for (CodeIterator it = ca.iterator(); it.hasNext(); ) {
            int pos = it.next();
            switch (it.byteAt(pos)) {
                case Opcode.LDC_W: case Opcode.NEW: case Opcode.ANEWARRAY: case Opcode.CHECKCAST:
                case Opcode.INSTANCEOF: case Opcode.MULTIANEWARRAY:
                case Opcode.GETSTATIC: case Opcode.PUTSTATIC: case Opcode.GETFIELD: case Opcode.PUTFIELD:
                case Opcode.INVOKEVIRTUAL: case Opcode.INVOKESPECIAL: case Opcode.INVOKESTATIC:
                    if (from.isAt(cp, it.u16bitAt(pos + 1))) {
                        it.write16bit(to.add(cp), pos + 1);
                        count++;
                    }
            }
        }
        return count;
    }
}
