/*
 * Stands in for the game's patcher: in every method, each run of getFromBytes that starts at an
 * instruction is replaced by getToBytes. The code may grow (branches, exception table and line
 * numbers follow); max stack and the stack map are rebuilt afterwards.
 */
import java.io.ByteArrayOutputStream;

import javassist.CtClass;
import javassist.bytecode.CodeAttribute;
import javassist.bytecode.CodeIterator;
import javassist.bytecode.MethodInfo;
import javassist.bytecode.Opcode;

public abstract class BytecodePatch extends Patch {
    abstract byte[] getFromBytes(MethodInfo mi) throws Exception;

    abstract byte[] getToBytes(MethodInfo mi) throws Exception;

    /** Joins ints and bytes (one byte each) and byte arrays. */
    byte[] buildCode(Object... parts) {
        ByteArrayOutputStream code = new ByteArrayOutputStream();
        for (Object part : parts) {
            if (part instanceof byte[]) code.write((byte[]) part, 0, ((byte[]) part).length);
            else code.write(((Number) part).intValue());
        }
        return code.toByteArray();
    }

    /** The two-byte pool index of ref in the class of mi, added when absent. */
    byte[] fc(MethodInfo mi, ClassRef ref) {
        int i = ref.add(mi.getConstPool());
        return new byte[]{(byte) (i >> 8), (byte) i};
    }

    int rewrite(CtClass ctClass, MethodInfo mi) throws Exception {
        CodeAttribute ca = mi.getCodeAttribute();
        if (ca == null) return 0;
        byte[] from = getFromBytes(mi);
        byte[] to = getToBytes(mi);
        int count = 0;
        CodeIterator it = ca.iterator();
        while (it.hasNext()) {
            int pos = it.next();
            if (!startsAt(it, pos, from)) continue;
            // An inclusive gap: jumps to pos land on the replacement's first byte.
            int room = from.length;
            if (to.length > from.length) {
                CodeIterator.Gap gap = it.insertGapAt(pos, to.length - from.length, false);
                pos = gap.position;
                room += gap.length;
            }
            for (int k = 0; k < room; k++) it.writeByte(k < to.length ? to[k] : Opcode.NOP, pos + k);
            it.move(pos + room);
            count++;
        }
        if (count > 0) {
            ca.computeMaxStack();
            mi.rebuildStackMapIf6(ctClass.getClassPool(), ctClass.getClassFile2());
        }
        return count;
    }

    private static boolean startsAt(CodeIterator it, int pos, byte[] bytes) {
        if (pos + bytes.length > it.getCodeLength()) return false;
        for (int k = 0; k < bytes.length; k++) if (it.byteAt(pos + k) != (bytes[k] & 0xff)) return false;
        return true;
    }
}
