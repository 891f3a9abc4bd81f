/*
 * Stands in for the game's patcher: the patches for one class. The class name is its name in the
 * game's jar; "Block" names pj, and a name that the jar does not hold at the top level is looked
 * up in net.minecraft.client (Minecraft, MinecraftApplet).
 */
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.bytecode.ClassFile;
import javassist.bytecode.CodeAttribute;
import javassist.bytecode.FieldInfo;
import javassist.bytecode.MethodInfo;

public class PatchSet {
    final String className;
    final PatchSpec[] specs;

    public PatchSet(String className, PatchSpec[] specs) {
        this.className = className;
        this.specs = specs;
    }

    /** Applies every spec to the class in pool, prints what each changed, returns the class. */
    CtClass apply(ClassPool pool) throws Exception {
        String name = className.equals("Block") ? "pj" : className;
        CtClass ctClass = pool.getOrNull(name);
        if (ctClass == null) ctClass = pool.get("net.minecraft.client." + name);
        ctClass.getClassFile(); // marks the class modified, so that it is written as patched
        int[] changes = new int[specs.length];
        for (int i = 0; i < specs.length; i++) {
            Map<String, String> before = members(ctClass);
            specs[i].patch.visitClassPre(ctClass);
            changes[i] += changed(before, ctClass);
        }
        for (int i = 0; i < specs.length; i++) {
            Map<String, String> before = members(ctClass);
            specs[i].patch.visitConstPool(ctClass.getClassFile2().getConstPool());
            changes[i] += changed(before, ctClass);
        }
        for (int i = 0; i < specs.length; i++)
            for (MethodInfo mi : ctClass.getClassFile2().getMethods())
                changes[i] += specs[i].patch.rewrite(ctClass, mi);
        for (int i = 0; i < specs.length; i++) {
            Map<String, String> before = members(ctClass);
            specs[i].patch.visitClassPost(ctClass);
            changes[i] += changed(before, ctClass);
        }
        for (int i = 0; i < specs.length; i++)
            MCPatcher.out.println("  " + specs[i].patch.getDescription() + ": " + changes[i] + " changed");
        return ctClass;
    }

    /** Each field and method of the class, by name and descriptor, with its flags and code. */
    private static Map<String, String> members(CtClass ctClass) {
        Map<String, String> members = new HashMap<>();
        ClassFile cf = ctClass.getClassFile2();
        for (FieldInfo f : cf.getFields()) members.put(f.getName() + " " + f.getDescriptor(), "" + f.getAccessFlags());
        for (MethodInfo m : cf.getMethods()) {
            CodeAttribute ca = m.getCodeAttribute();
            members.put(m.getName() + m.getDescriptor(), m.getAccessFlags() + (ca == null ? "" : Arrays.toString(ca.getCode())));
        }
        return members;
    }

    /** How many members are new or differ from before. */
    private static int changed(Map<String, String> before, CtClass ctClass) {
        int count = 0;
        for (Map.Entry<String, String> member : members(ctClass).entrySet())
            if (!member.getValue().equals(before.get(member.getKey()))) count++;
        return count;
    }
}
