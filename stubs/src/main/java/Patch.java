/*
 * Stands in for the game's patcher: the base of every patch. The patcher calls, for one class, each
 * spec's visitClassPre, then visitConstPool, then rewrite on every method, then visitClassPost.
 */
import javassist.CtClass;
import javassist.bytecode.ConstPool;
import javassist.bytecode.MethodInfo;

public abstract class Patch {
    public abstract ParamSpec[] getParamSpecs();

    public abstract String getDescription();

    public void visitClassPre(CtClass ctClass) throws Exception {
    }

    public void visitConstPool(ConstPool cp) throws Exception {
    }

    public void visitClassPost(CtClass ctClass) throws Exception {
    }

    /** Rewrites the code of one method of ctClass; returns how many places changed. */
    int rewrite(CtClass ctClass, MethodInfo mi) throws Exception {
        return 0;
    }
}
