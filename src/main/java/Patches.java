/*
 * Defines the patch sets a Javassist-based patcher applies to named classes: each PatchSet pairs a
 * target class name with an array of PatchSpec entries. There are three kinds of entry. Anonymous
 * Patch subclasses add fields, methods or constructor code in visitClassPre and visitClassPost.
 * ConstPatch entries pair a class or method reference with its replacement. BytecodePatch
 * subclasses supply a byte sequence to find and the bytes to put in its place, both built per
 * MethodInfo. State is shared through the added fields: code that one patch inserts into methods
 * and constructors reads fields such as tintFaces, blen and c1r, so the patch that adds those
 * fields must already have run on the class.
 */
import javassist.CannotCompileException;
import javassist.CtClass;
import javassist.CtConstructor;
import javassist.CtField;
import javassist.CtMethod;
import javassist.CtNewMethod;
import javassist.NotFoundException;
import javassist.bytecode.AccessFlag;
import javassist.bytecode.ConstPool;
import javassist.bytecode.MethodInfo;
import javassist.bytecode.Opcode;

/**
 * Implements Opcode so the bytecode constants are in scope. Every member is a static PatchSet
 * built once when the class loads; nothing here applies a patch itself.
 */
class Patches implements Opcode {
    /**
     * One shared zero-length array that every patch below returns from getParamSpecs, so none of
     * them take parameters.
     */
    public static ParamSpec[] PSPEC_EMPTY = new ParamSpec[0];

    /**
     * Two patches on Block. The first adds the int field tintFaces during the pre-visit. The
     * second assigns it in two constructors during the post-visit, which only compiles once that
     * field exists.
     */
    public static final PatchSet blockCoreEdits = new PatchSet(
            "Block",

            new PatchSpec[]{
            new PatchSpec(new Patch() {

                public ParamSpec[] getParamSpecs() {
                    return PSPEC_EMPTY;
                }
                public String getDescription() {
                    return "Per face tints";
                }

                // No constant-pool changes; all the work for this patch is done in visitClassPre.
                public void visitConstPool(ConstPool cp) throws Exception {
                }

                public void visitClassPre(CtClass ctClass) throws Exception {
                    MCPatcher.out.println("  " + getDescription());
                    // The initializer is passed as source text, so Javassist compiles the
                    // expression 255 as the field's starting value.
                    ctClass.addField(new CtField(CtClass.intType, "tintFaces", ctClass), "255");
                    // setAccessFlags replaces the whole flag word, so PUBLIC becomes the field's
                    // only modifier.
                    ctClass.getField("tintFaces").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.rebuildClassFile();
                }
            }),

            new PatchSpec(new Patch() {

                public ParamSpec[] getParamSpecs() {
                    return PSPEC_EMPTY;
                }

                public String getDescription() {
                    return "Add tintFace initialisers";
                }

                // insertAfter appends the assignment at each constructor's normal exit, so objects
                // built through (ILic;)V or (IILic;)V end with tintFaces 255 whatever the body
                // set. getConstructor throws NotFoundException if either descriptor is absent.
                public void visitClassPost(CtClass ctClass) throws Exception {
                    CtConstructor init1 = ctClass.getConstructor("(ILic;)V");
                    CtConstructor init2 = ctClass.getConstructor("(IILic;)V");

                    init1.insertAfter("tintFaces=255;");
                    init2.insertAfter("tintFaces=255;");
                }
            })
    });

    /**
     * Two constant pairs for Block: the class reference qp becomes BetterGrass, and the matching
     * (I)V constructor reference changes with it, so the type and its constructor call name the
     * same class.
     */
    public static final PatchSet betterGrass = new PatchSet("Block",
                    new PatchSpec[]{
                new PatchSpec(new ConstPatch(
                        new ClassRef("qp"),
                        new ClassRef("BetterGrass")
                )),

                new PatchSpec(new ConstPatch(
                        new MethodRef("qp", "<init>", "(I)V"),
                        new MethodRef("BetterGrass", "<init>", "(I)V")
                )),

            }
    );

    /**
     * A single bytecode rewrite in RenderCore that swaps a no-argument call on local 6 for a
     * two-call sequence.
     */
    public static final PatchSet renderCore = new PatchSet("RenderCore", new PatchSpec[]{
            new PatchSpec(new BytecodePatch() {
                public ParamSpec[] getParamSpecs() {
                    return PSPEC_EMPTY;
                }
                public String getDescription() {
                    return "Cache player loc for BetterLight";
                }

                // Pattern to find: load local slot 6, then an INVOKEVIRTUAL of bz.a()V. The method
                // reference goes through fc together with mi, so its operand is worked out for the
                // method being scanned.
                byte[] getFromBytes(MethodInfo mi) throws Exception {
                    return buildCode(Opcode.ALOAD, 6, Opcode.INVOKEVIRTUAL,
                            fc(mi, new MethodRef("bz", "a", "()V"))
                    );
                }

                // Stack trace of the replacement: local 6, local 6 and local 1 are pushed;
                // a(Lmn;)F pops the last two and pushes a float; distSet(F)V pops that float and
                // the first local 6. The stack is left as it was, like the removed call, but
                // bz.a()V itself is no longer called. Local 6 must hold a bz and local 1 an mn.
                byte[] getToBytes(MethodInfo mi) throws Exception {
                    return buildCode(Opcode.ALOAD, 6, Opcode.ALOAD, 6, Opcode.ALOAD_1,
                            Opcode.INVOKEVIRTUAL,
                            fc(mi, new MethodRef("bz", "a", "(Lmn;)F")),
                            Opcode.INVOKEVIRTUAL,
                            fc(mi, new MethodRef("bz", "distSet", "(F)V"))
                    );
                }
            })
    });

    /**
     * Two rewrites in class cg that wrap calls on jy with glShadeModel calls: one before the b()V
     * call and one after the a()V call.
     */
    public static final PatchSet smoothShadeModel = new PatchSet(
            "cg",
            new PatchSpec[]{

            new PatchSpec(new BytecodePatch() {
                public ParamSpec[] getParamSpecs() {
                    return PSPEC_EMPTY;
                }

                public String getDescription() {
                    return "Modify tesselator shademodel (pre)";
                }

                byte[] getFromBytes(MethodInfo mi) throws Exception {
                    // Only the method named a with descriptor ()V gets the GETSTATIC cg.D followed
                    // by INVOKEVIRTUAL jy.b()V pattern.
                    if (mi.getDescriptor().equals("()V") && mi.getName().equals("a")) {
                        return buildCode(
                                Opcode.GETSTATIC, fc(mi, new FieldRef("cg", "D", "Ljy;")),
                                Opcode.INVOKEVIRTUAL, fc(mi, new MethodRef("jy", "b", "()V"))
                        );
                    } else {
                        // Any other method gets a run of six ALOAD_0 opcodes as its pattern
                        // instead of the GETSTATIC sequence.
                        return buildCode(Opcode.ALOAD_0, Opcode.ALOAD_0, Opcode.ALOAD_0,
                                Opcode.ALOAD_0, Opcode.ALOAD_0, Opcode.ALOAD_0);
                    }
                }

                // SIPUSH takes a big-endian 16-bit operand, so bytes 29 and 1 push 29*256+1 =
                // 7425, which is 0x1D01. glShadeModel(I)V consumes it, then the two matched
                // instructions are emitted again so the original call still runs.
                byte[] getToBytes(MethodInfo mi) throws Exception {
                    // 0x1D01 = GL_SMOOTH
                    return buildCode(Opcode.SIPUSH, 29, 1,
                            Opcode.INVOKESTATIC, fc(mi, new MethodRef("org.lwjgl.opengl.GL11", "glShadeModel", "(I)V")),
                            Opcode.GETSTATIC, fc(mi, new FieldRef("cg", "D", "Ljy;")),
                            Opcode.INVOKEVIRTUAL, fc(mi, new MethodRef("jy", "b", "()V")));
                }
            }),

            new PatchSpec(new BytecodePatch() {
                public ParamSpec[] getParamSpecs() {
                    return PSPEC_EMPTY;
                }

                public String getDescription() {
                    return "Modify tesselator shademodel (post)";
                }

                // Unlike the pre patch, this pattern has no method-name or descriptor test; it is
                // any INVOKEVIRTUAL of jy.a()V.
                byte[] getFromBytes(MethodInfo mi) throws Exception {
                    return buildCode(Opcode.INVOKEVIRTUAL, fc(mi, new MethodRef("jy", "a", "()V")));
                }

                // The matched call is emitted first. SIPUSH 29, 0 then pushes 29*256+0 = 7424
                // (0x1D00) for glShadeModel, so the shade-model change comes after jy.a()V
                // returns.
                byte[] getToBytes(MethodInfo mi) throws Exception {
                    // 0x1D00 = GL_FLAT
                    return buildCode(Opcode.INVOKEVIRTUAL, fc(mi, new MethodRef("jy", "a", "()V")),
                            Opcode.SIPUSH, 29, 0,
                            Opcode.INVOKESTATIC, fc(mi, new MethodRef("org.lwjgl.opengl.GL11", "glShadeModel", "(I)V")));
                }
            })
    });

    /**
     * Patches on bt. The pre-visit adds colour, flag and ll fields; the post-visit inserts guarded
     * calls into six methods; a third patch sets the colours and flags in two constructors.
     */
    public static final PatchSet betterLightCommon = new PatchSet("bt", new PatchSpec[]{
            new PatchSpec(new Patch() {
                public ParamSpec[] getParamSpecs() {
                    return PSPEC_EMPTY;
                }

                public String getDescription() {
                    return "Add BetterLight helper vars";
                }

                public void visitConstPool(ConstPool cp) throws Exception {}

                public void visitClassPre(CtClass ctClass) throws Exception {
                    MCPatcher.out.println("  " + getDescription());

                    // All the addField calls share one try, so the first CannotCompileException,
                    // for example from a field that already exists, skips every later add in the
                    // block.
                    try {

                    // Twelve floats, one r, g and b triple for each of the indices 1 to 4, all
                    // starting at 1.0f. The inserted calls in visitClassPost read them in that
                    // order.
                    ctClass.addField(new CtField(CtClass.floatType, "c1r", ctClass), "1.0f");
                    ctClass.addField(new CtField(CtClass.floatType, "c1g", ctClass), "1.0f");
                    ctClass.addField(new CtField(CtClass.floatType, "c1b", ctClass), "1.0f");

                    ctClass.addField(new CtField(CtClass.floatType, "c2r", ctClass), "1.0f");
                    ctClass.addField(new CtField(CtClass.floatType, "c2g", ctClass), "1.0f");
                    ctClass.addField(new CtField(CtClass.floatType, "c2b", ctClass), "1.0f");

                    ctClass.addField(new CtField(CtClass.floatType, "c3r", ctClass), "1.0f");
                    ctClass.addField(new CtField(CtClass.floatType, "c3g", ctClass), "1.0f");
                    ctClass.addField(new CtField(CtClass.floatType, "c3b", ctClass), "1.0f");

                    ctClass.addField(new CtField(CtClass.floatType, "c4r", ctClass), "1.0f");
                    ctClass.addField(new CtField(CtClass.floatType, "c4g", ctClass), "1.0f");
                    ctClass.addField(new CtField(CtClass.floatType, "c4b", ctClass), "1.0f");

                    // blen gates every inserted call. blsmooth starts at 0 here, but the
                    // initialiser patch further down sets it to 1 in both listed constructors.
                    ctClass.addField(new CtField(CtClass.booleanType, "blen", ctClass), "false");
                    ctClass.addField(new CtField(CtClass.intType, "blsmooth", ctClass), "0");

                        // The 27 ll names form a grid: each of the three letter positions is
                        // lowercase, 0 or uppercase (x/0/X, y/0/Y, z/0/Z), giving 3*3*3 = 27
                        // fields, all starting at 1.0f.
                        ctClass.addField(new CtField(CtClass.floatType, "llxyz", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "ll0yz", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "llXyz", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "llx0z", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "ll00z", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "llX0z", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "llxYz", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "ll0Yz", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "llXYz", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "llxy0", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "ll0y0", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "llXy0", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "llx00", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "ll000", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "llX00", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "llxY0", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "ll0Y0", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "llXY0", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "llxyZ", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "ll0yZ", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "llXyZ", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "llx0Z", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "ll00Z", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "llX0Z", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "llxYZ", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "ll0YZ", ctClass), "1.0f");
                        ctClass.addField(new CtField(CtClass.floatType, "llXYZ", ctClass), "1.0f");

                    } catch (CannotCompileException e) {
                        // The failure is only logged; execution carries on to the flag changes
                        // below, which look up every field by name.
                        MCPatcher.out.println("### WARNING ### Patching into an already patched JAR.\nThis usually means you've picked the wrong input file! Oh no!");
                    }
                    // As in the Block patch, each added field's flag word becomes PUBLIC alone,
                    // which drops any other modifier bits.
                    ctClass.getField("c1r").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("c1g").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("c1b").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);

                    ctClass.getField("c2r").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("c2g").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("c2b").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);

                    ctClass.getField("c3r").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("c3g").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("c3b").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);

                    ctClass.getField("c4r").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("c4g").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("c4b").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("blen").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("blsmooth").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);

                    ctClass.getField("llxyz").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("ll0yz").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("llXyz").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("llx0z").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("ll00z").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("llX0z").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("llxYz").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("ll0Yz").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("llXYz").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("llxy0").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("ll0y0").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("llXy0").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("llx00").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("ll000").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("llX00").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("llxY0").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("ll0Y0").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("llXY0").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("llxyZ").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("ll0yZ").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("llXyZ").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("llx0Z").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("ll00Z").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("llX0Z").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("llxYZ").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("ll0YZ").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                    ctClass.getField("llXYZ").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                }

            // Runs after the pre-visit, so the c and blen fields can be named in the inserted
            // source. Each of the six face methods gets four guarded colour calls just before a
            // fixed source line.
            public void visitClassPost(CtClass ctClass) throws Exception {
                    // source line numbers at which the per-vertex colours are inserted
                    int finsert = 1710;
                    int einsert = 1672;
                    int dinsert = 1634;
                    int cinsert = 1596;
                    int binsert = 1558;
                    int ainsert = 1525;

                    // All six methods share the descriptor (Lpj;DDDI)V and differ only by name.
                    // getMethod throws NotFoundException if any of them is missing, which aborts
                    // this post-visit.
                    CtMethod methoda = ctClass.getMethod("a", "(Lpj;DDDI)V");
                    CtMethod methodb = ctClass.getMethod("b", "(Lpj;DDDI)V");
                    CtMethod methodc = ctClass.getMethod("c", "(Lpj;DDDI)V");
                    CtMethod methodd = ctClass.getMethod("d", "(Lpj;DDDI)V");
                    CtMethod methode = ctClass.getMethod("e", "(Lpj;DDDI)V");
                    CtMethod methodf = ctClass.getMethod("f", "(Lpj;DDDI)V");

                    // FancyPack shifts the line numbers of the face renderers
                    try {
                        // The method is looked up only as a probe. If it exists, all six base
                        // lines move to the second set of values; if getMethod throws
                        // NotFoundException, the first set is kept.
                        ctClass.getMethod("renderBlockChair", "(Lpj;III)Z");
                        MCPatcher.out.println("FancyPack detected");
                        finsert = 1995;
                        einsert = 1954;
                        dinsert = 1913;
                        cinsert = 1872;
                        binsert = 1831;
                        ainsert = 1796;
                    } catch (NotFoundException e) {
                        MCPatcher.out.println("Using regular patch");
                    }

                    // insertAt places compiled source at the start of the given source line. With
                    // the regular values, f gets c4 at 1710, c3 at 1709, c2 at 1708 and c1 at
                    // 1707, because the post-decrement lowers finsert after each use.
                    methodf.insertAt(finsert--, "if(blen)jy.a.a(c4r,c4g,c4b);");
                    methodf.insertAt(finsert--, "if(blen)jy.a.a(c3r,c3g,c3b);");
                    methodf.insertAt(finsert--, "if(blen)jy.a.a(c2r,c2g,c2b);");
                    // The last call leaves finsert undecremented, so each method uses exactly four
                    // consecutive lines ending at its base value minus 3.
                    methodf.insertAt(finsert, "if(blen)jy.a.a(c1r,c1g,c1b);");

                    // Same four-line pattern for e, ending at einsert-3: 1669 normally, 1951 in
                    // the alternate layout.
                    methode.insertAt(einsert--, "if(blen)jy.a.a(c4r,c4g,c4b);");
                    methode.insertAt(einsert--, "if(blen)jy.a.a(c3r,c3g,c3b);");
                    methode.insertAt(einsert--, "if(blen)jy.a.a(c2r,c2g,c2b);");
                    methode.insertAt(einsert, "if(blen)jy.a.a(c1r,c1g,c1b);");

                    // Same for d: 1634 down to 1631, or 1913 down to 1910.
                    methodd.insertAt(dinsert--, "if(blen)jy.a.a(c4r,c4g,c4b);");
                    methodd.insertAt(dinsert--, "if(blen)jy.a.a(c3r,c3g,c3b);");
                    methodd.insertAt(dinsert--, "if(blen)jy.a.a(c2r,c2g,c2b);");
                    methodd.insertAt(dinsert, "if(blen)jy.a.a(c1r,c1g,c1b);");

                    // Same for c: 1596 down to 1593, or 1872 down to 1869.
                    methodc.insertAt(cinsert--, "if(blen)jy.a.a(c4r,c4g,c4b);");
                    methodc.insertAt(cinsert--, "if(blen)jy.a.a(c3r,c3g,c3b);");
                    methodc.insertAt(cinsert--, "if(blen)jy.a.a(c2r,c2g,c2b);");
                    methodc.insertAt(cinsert, "if(blen)jy.a.a(c1r,c1g,c1b);");

                    // Same for b: 1558 down to 1555, or 1831 down to 1828.
                    methodb.insertAt(binsert--, "if(blen)jy.a.a(c4r,c4g,c4b);");
                    methodb.insertAt(binsert--, "if(blen)jy.a.a(c3r,c3g,c3b);");
                    methodb.insertAt(binsert--, "if(blen)jy.a.a(c2r,c2g,c2b);");
                    methodb.insertAt(binsert, "if(blen)jy.a.a(c1r,c1g,c1b);");

                    // Same for a: 1525 down to 1522, or 1796 down to 1793. Every inserted
                    // statement does nothing while blen is false.
                    methoda.insertAt(ainsert--, "if(blen)jy.a.a(c4r,c4g,c4b);");
                    methoda.insertAt(ainsert--, "if(blen)jy.a.a(c3r,c3g,c3b);");
                    methoda.insertAt(ainsert--, "if(blen)jy.a.a(c2r,c2g,c2b);");
                    methoda.insertAt(ainsert, "if(blen)jy.a.a(c1r,c1g,c1b);");

                    MCPatcher.out.println("OK");
                }
            })
            ,
            new PatchSpec(new Patch() {
                public ParamSpec[] getParamSpecs() {
                    return PSPEC_EMPTY;
                }

                public String getDescription() {
                    return "Add Betterlight initialisers";
                }

                // Both constructors must exist with exactly these descriptors, or getConstructor
                // throws. insertAfter runs the assignments at each constructor's normal exit.
                public void visitClassPost(CtClass ctClass) throws Exception {
                    CtConstructor init1 = ctClass.getConstructor("()V");
                    CtConstructor init2 = ctClass.getConstructor("(Lri;)V");

                    // The chained assignment sets all twelve colour floats to 1.0F, then clears
                    // blen and sets blsmooth to 1, overriding the field initializer's 0.
                    init1.insertAfter("c1r=c2r=c3r=c4r=c1g=c2g=c3g=c4g=c1b=c2b=c3b=c4b=1.0F;blen=false;blsmooth=1;");
                    init2.insertAfter("c1r=c2r=c3r=c4r=c1g=c2g=c3g=c4g=c1b=c2b=c3b=c4b=1.0F;blen=false;blsmooth=1;");
                }
            })
    });

    /**
     * Adds two methods to bt from source held in PatchContents, then redirects the a(Lpj;IIIFFF)Z
     * call sites to betterLight.
     */
    public static final PatchSet betterLightNoBG = new PatchSet("bt", new PatchSpec[]{
            new PatchSpec(new Patch() {
                public ParamSpec[] getParamSpecs() {
                    return PSPEC_EMPTY;
                }

                public String getDescription() {
                    return "Add BetterLight (no grass)";
                }

                public void visitConstPool(ConstPool cp) throws Exception {}
                // The methods are added in the pre-visit, before the bytecode patch in this set
                // rewrites calls.
                public void visitClassPre(CtClass ctClass) throws Exception {
                    MCPatcher.out.println("  " + getDescription());
                        // block renderer
                    CtMethod mrmbl =  CtNewMethod.make(
                        PatchContents.mrmR0 +
                        PatchContents.mrmR1nobg +
                        PatchContents.mrmR2,
                        ctClass);
                    // CtNewMethod.make compiles the concatenation of three source pieces against
                    // ctClass; a compile error there throws CannotCompileException and the method
                    // is not added.
                    ctClass.addMethod(mrmbl);

                    CtMethod mrmblsmooth =  CtNewMethod.make(
                        PatchContents.mrmSmooth,
                        ctClass);
                    ctClass.addMethod(mrmblsmooth);
                }
            }),

            new PatchSpec(new BytecodePatch() {
                public ParamSpec[] getParamSpecs() {
                    return PSPEC_EMPTY;
                }

                public String getDescription() {
                    return "Replace Block Renderer";
                }

                // Pattern to find: a virtual call to bt.a taking pj, three ints and three floats
                // and returning boolean.
                byte[] getFromBytes(MethodInfo mi) throws Exception {
                    return buildCode(Opcode.INVOKEVIRTUAL,
                            fc(mi, new MethodRef("bt", "a", "(Lpj;IIIFFF)Z")));
                }

                // The descriptor is unchanged, so arguments and the boolean result stay in place
                // on the stack. The call only resolves if bt has a betterLight method with exactly
                // this descriptor.
                byte[] getToBytes(MethodInfo mi) throws Exception {
                    return buildCode(Opcode.INVOKEVIRTUAL,
                            fc(mi, new MethodRef("bt", "betterLight", "(Lpj;IIIFFF)Z")));
                }
            })
    });

    /**
     * Identical to betterLightNoBG except for the middle source piece, mrmR1bg instead of
     * mrmR1nobg.
     */
    public static final PatchSet betterLightAndBG = new PatchSet("bt", new PatchSpec[]{
            new PatchSpec(new Patch() {
                public ParamSpec[] getParamSpecs() {
                    return PSPEC_EMPTY;
                }

                public String getDescription() {
                    return "Add BetterLight (and grass)";
                }

                public void visitConstPool(ConstPool cp) throws Exception {}
                // Same build order as the no-grass set: the two methods are added before the call
                // redirect below.
                public void visitClassPre(CtClass ctClass) throws Exception {
                    MCPatcher.out.println("  " + getDescription());
                        // block renderer
                    CtMethod mrmbl =  CtNewMethod.make(
                        PatchContents.mrmR0 +
                        PatchContents.mrmR1bg +
                        PatchContents.mrmR2,
                        ctClass);
                    ctClass.addMethod(mrmbl);

                    CtMethod mrmblsmooth =  CtNewMethod.make(
                        PatchContents.mrmSmooth,
                        ctClass);
                    ctClass.addMethod(mrmblsmooth);
                }
            }),

            new PatchSpec(new BytecodePatch() {
                public ParamSpec[] getParamSpecs() {
                    return PSPEC_EMPTY;
                }

                public String getDescription() {
                    return "Replace Block Renderer";
                }

                // Same pattern as in betterLightNoBG: the bt.a(Lpj;IIIFFF)Z call.
                byte[] getFromBytes(MethodInfo mi) throws Exception {
                    return buildCode(Opcode.INVOKEVIRTUAL,
                            fc(mi, new MethodRef("bt", "a", "(Lpj;IIIFFF)Z")));
                }

                // Same redirect to betterLight, with a matching descriptor so the stack shape is
                // kept.
                byte[] getToBytes(MethodInfo mi) throws Exception {
                    return buildCode(Opcode.INVOKEVIRTUAL,
                            fc(mi, new MethodRef("bt", "betterLight", "(Lpj;IIIFFF)Z")));
                }
            })
    });

    /**
     * In class Minecraft, the class reference pe and its (Minecraft) constructor reference are
     * both swapped to SMGUI, so construction sites name SMGUI throughout.
     */
    public static final PatchSet smGUI = new PatchSet("Minecraft", new PatchSpec[]{
            new PatchSpec(new ConstPatch(
                    new ClassRef("pe"),
                    new ClassRef("SMGUI")
            )),

            new PatchSpec(new ConstPatch(
                new MethodRef("pe", "<init>", "(Lnet/minecraft/client/Minecraft;)V"),
                new MethodRef("SMGUI", "<init>", "(Lnet/minecraft/client/Minecraft;)V")
            ))
    });

    /**
     * In class Minecraft, ei and its no-argument constructor reference are both swapped to SMChat.
     */
    public static final PatchSet smChat2 = new PatchSet("Minecraft", new PatchSpec[]{
            new PatchSpec(new ConstPatch(
                    new ClassRef("ei"),
                    new ClassRef("SMChat")
            )),

            new PatchSpec(new ConstPatch(
                    new MethodRef("ei", "<init>", "()V"),
                    new MethodRef("SMChat", "<init>", "()V")
            ))
    });

    /**
     * The same pe to SMGUI pair as smGUI, applied to MinecraftApplet instead of Minecraft.
     */
    public static final PatchSet smGUIApplet = new PatchSet("MinecraftApplet", new PatchSpec[]{
            new PatchSpec(new ConstPatch(
                    new ClassRef("pe"),
                    new ClassRef("SMGUI")
            )),

            new PatchSpec(new ConstPatch(
                new MethodRef("pe", "<init>", "(Lnet/minecraft/client/Minecraft;)V"),
                new MethodRef("SMGUI", "<init>", "(Lnet/minecraft/client/Minecraft;)V")
            ))
    });

    /**
     * The same ei to SMChat pair as smChat2, applied to MinecraftApplet.
     */
    public static final PatchSet smChat2Applet = new PatchSet("MinecraftApplet", new PatchSpec[]{
            new PatchSpec(new ConstPatch(
                    new ClassRef("ei"),
                    new ClassRef("SMChat")
            )),

            new PatchSpec(new ConstPatch(
                    new MethodRef("ei", "<init>", "()V"),
                    new MethodRef("SMChat", "<init>", "()V")
            ))
    });

    /**
     * A single pre-visit patch on class ei that changes the access of one existing field; nothing
     * is added.
     */
    public static final PatchSet smChat = new PatchSet("ei", new PatchSpec[]{
            new PatchSpec(new Patch() {
                public ParamSpec[] getParamSpecs() {
                    return PSPEC_EMPTY;
                }

                public String getDescription() {
                    return "Make chat text line writeable";
                }

                public void visitClassPre(CtClass ctClass) throws Exception {
                    MCPatcher.out.println("  " + getDescription());
                    // getField throws NotFoundException if ei has no field a. Otherwise its flag
                    // word becomes PUBLIC only, clearing any static or final bit it had.
                    ctClass.getField("a").getFieldInfo().setAccessFlags(AccessFlag.PUBLIC);
                }
            })
    });
}
