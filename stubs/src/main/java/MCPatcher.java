/*
 * Stands in for the game's patcher: MCPatcher jar outDir set... applies the named patch sets of
 * class Patches, in order, to the classes of the given jar, and writes every class they touched
 * into outDir. An exception from a patch stops the run.
 */
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.Set;

import javassist.ClassPool;
import javassist.CtClass;

public class MCPatcher {
    public static PrintStream out = System.out;

    public static void main(String[] args) throws Exception {
        ClassPool pool = new ClassPool(true);
        pool.insertClassPath(args[0]);
        Set<CtClass> touched = new LinkedHashSet<>();
        for (int i = 2; i < args.length; i++) {
            Field field = Class.forName("Patches").getDeclaredField(args[i]);
            field.setAccessible(true);
            PatchSet set = (PatchSet) field.get(null);
            out.println("Patch set " + args[i] + " (" + set.className + ")");
            touched.add(set.apply(pool));
        }
        for (CtClass ctClass : touched) ctClass.writeFile(args[1]);
        out.println("Wrote " + touched.size() + " classes to " + args[1]);
    }
}
