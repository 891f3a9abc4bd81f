// Source fragments injected into the block renderer
public class PatchContents {

/**
 * Source for a setter, blSmooth, that stores its argument in blsmooth. The betterLight body in
 * mrmR2 tests blsmooth>0 on every face. Any positive value makes each face read the ring of cells
 * beside it and average four of them per corner. A value of 0 or below gives all four corners of a
 * face the one value read for the neighbouring cell on that side.
 */
public static String mrmSmooth =
  "public void blSmooth(int smooth) {\n"+
  " blsmooth=smooth;\n"+
  " }";



/**
 * Opens betterLight but leaves it unclosed: the braces close and rendered is returned only at the end of
 * mrmR2, so this text compiles only when joined with the strings after it. blen is set true here
 * and set false just before the return. All six tint flags start true. mrmR1nobg and mrmR1bg
 * overwrite these flags and mrmR2 reads them, so whichever tint string is used must sit between
 * this one and mrmR2. ll1 to ll4 are declared here so each face block can overwrite them.
 */
public static String mrmR0 = //betterLight public method operation

  "public boolean betterLight(pj ppj, int pX, int pY, int pZ, "+
                             "float pBaseRed, float pBaseGreen, float pBaseBlue) {\n"+

  "blen=true;\n"+
  " boolean rendered = false;\n"+

  "float ll1=ll000; float ll2=ll000; float ll3=ll000; float ll4=ll000;\n"+

  "boolean tint0=true;\n"+
  " boolean tint1=true;\n"+
  " boolean tint2=true;\n"+
  "boolean tint3=true;\n"+
  " boolean tint4=true;\n"+
  " boolean tint5=true;\n";


// Only the top face is tinted when ppj.bh is 2
public static String mrmR1nobg =
  "if (ppj.bh==2)"+
    "tint0=tint2=tint3=tint4=tint5=false;";

// Bit n of tintFaces enables tinting of face n
public static String mrmR1bg =
  "tint0=((($1).tintFaces)&1)>0;"+
  "tint1=((($1).tintFaces)&2)>0;"+
  "tint2=((($1).tintFaces)&4)>0;"+
  "tint3=((($1).tintFaces)&8)>0;"+
  "tint4=((($1).tintFaces)&16)>0;"+
  "tint5=((($1).tintFaces)&32)>0;";



/**
 * Six blocks handle face indices 0 to 5, in the order y-1, y+1, z-1, z+1, x-1, x+1. Each block
 * runs when this.d is true or when ppj.b returns true for that neighbour and index, and each sets
 * rendered, so the method returns true if any face ran. Smoothing steps pX, pY and pZ out and back again,
 * so the calls to a through f get the original position. The edge values read first, such as
 * ll0y0, are reused rather than read again. Example: corner values 1.0, 0.5, 0.5 and 0.0 average
 * to 0.5. On the top face, which uses factor 1.0, a pBaseRed of 0.9 then gives c1r = 0.45. The
 * other factors are 0.5 for the bottom, 0.8 for the z faces and 0.6 for the x faces.
 */
public static String mrmR2 = //per-face lighting: averages the neighbouring light values at each corner when smoothing
  "ll000=ppj.d(this.a,pX,pY,pZ);\n"+
  "llx00=ppj.d(this.a,pX-1,pY,pZ);\n"+
  " ll0y0=ppj.d(this.a,pX,pY-1,pZ);\n"+
  " ll00z=ppj.d(this.a,pX,pY,pZ-1);\n"+
  "llX00=ppj.d(this.a,pX+1,pY,pZ);\n"+
  " ll0Y0=ppj.d(this.a,pX,pY+1,pZ);\n"+
  " ll00Z=ppj.d(this.a,pX,pY,pZ+1);\n"+

  "if ((this.d) || (ppj.b(this.a, pX, pY - 1, pZ, 0))) {\n"+
  "if (blsmooth>0){\n"+
    "pY--;pX--;\n"+
        "llxyz=ppj.d(this.a,pX,pY,pZ-1);\n"+
       " llxy0=ppj.d(this.a,pX,pY,pZ);\n"+
        " llxyZ=ppj.d(this.a,pX,pY,pZ+1);\n"+
        " pX++;\n"+
        "ll0yz=ppj.d(this.a,pX,pY,pZ-1);\n"+
        "                                 ll0yZ=ppj.d(this.a,pX,pY,pZ+1);\n"+
        " pX++;\n"+
        "llXyz=ppj.d(this.a,pX,pY,pZ-1);\n"+
       " llXy0=ppj.d(this.a,pX,pY,pZ);\n"+
        " llXyZ=ppj.d(this.a,pX,pY,pZ+1);\n"+
        " pX--;\n"+
    "pY++;\n"+
    "ll1=(llxyZ+llxy0+ll0yZ+ll0y0)/4.0f;\n"+
    "ll4=(ll0yZ+ll0y0+llXyZ+llXy0)/4.0f;\n"+
    "ll3=(ll0y0+ll0yz+llXy0+llXyz)/4.0f;\n"+
    "ll2=(llxy0+llxyz+ll0y0+ll0yz)/4.0f;}\n"+
  "else ll1=ll2=ll3=ll4=ll0y0;\n"+

 "c1r=c2r=c3r=c4r=(tint0?pBaseRed  :1.0f)*0.5f;\n"+
 "c1g=c2g=c3g=c4g=(tint0?pBaseGreen:1.0f)*0.5f;\n"+
 "c1b=c2b=c3b=c4b=(tint0?pBaseBlue :1.0f)*0.5f;\n"+
 "c1r*=ll1;c1g*=ll1;c1b*=ll1;\n"+
 "c2r*=ll2;c2g*=ll2;c2b*=ll2;\n"+
 "c3r*=ll3;c3g*=ll3;c3b*=ll3;\n"+
 "c4r*=ll4;c4g*=ll4;c4b*=ll4;\n"+

  "a(ppj, (double) pX, (double) pY, (double) pZ, ppj.a(this.a, pX, pY, pZ, 0));\n"+
  "rendered = true;\n"+
  "}\n"+

  "if ((this.d) || (ppj.b(this.a, pX, pY + 1, pZ, 1))) {\n"+
    "if (blsmooth>0){\n"+
    "pY++;pX--;\n"+
        "llxYz=ppj.d(this.a,pX,pY,pZ-1);\n"+
        " llxY0=ppj.d(this.a,pX,pY,pZ);\n"+
        " llxYZ=ppj.d(this.a,pX,pY,pZ+1);\n"+
        " pX++;\n"+
        "ll0Yz=ppj.d(this.a,pX,pY,pZ-1);\n"+
        "                                 ll0YZ=ppj.d(this.a,pX,pY,pZ+1);\n"+
        " pX++;\n"+
        "llXYz=ppj.d(this.a,pX,pY,pZ-1);\n"+
        " llXY0=ppj.d(this.a,pX,pY,pZ);\n"+
        " llXYZ=ppj.d(this.a,pX,pY,pZ+1);\n"+
        " pX--;\n"+
    "pY--;\n"+
    "ll4=(llxYZ+llxY0+ll0YZ+ll0Y0)/4.0f;\n"+
    "ll1=(ll0YZ+ll0Y0+llXYZ+llXY0)/4.0f;\n"+
    "ll2=(ll0Y0+ll0Yz+llXY0+llXYz)/4.0f;\n"+
    "ll3=(llxY0+llxYz+ll0Y0+ll0Yz)/4.0f;}\n"+
  "else ll1=ll2=ll3=ll4=ll0Y0;\n"+

 "c1r=c2r=c3r=c4r=(tint1?pBaseRed  :1.0f);\n"+
 "c1g=c2g=c3g=c4g=(tint1?pBaseGreen:1.0f);\n"+
 "c1b=c2b=c3b=c4b=(tint1?pBaseBlue :1.0f);\n"+
 "c1r*=ll1;c1g*=ll1;c1b*=ll1;\n"+
 "c2r*=ll2;c2g*=ll2;c2b*=ll2;\n"+
 "c3r*=ll3;c3g*=ll3;c3b*=ll3;\n"+
 "c4r*=ll4;c4g*=ll4;c4b*=ll4;\n"+

  "b(ppj, (double) pX, (double) pY, (double) pZ, ppj.a(this.a, pX, pY, pZ, 1));\n"+
  "rendered = true;\n"+
  "}\n"+

  "if ((this.d) || (ppj.b(this.a, pX, pY, pZ - 1, 2))) {\n"+
  "if (blsmooth>0){\n"+
    "pZ--;pX--;"+
        "llxyz=ppj.d(this.a,pX,pY-1,pZ);\n"+
        " llx0z=ppj.d(this.a,pX,pY,pZ);\n"+
        " llxYz=ppj.d(this.a,pX,pY+1,pZ);\n"+
        " pX++;\n"+
        "ll0yz=ppj.d(this.a,pX,pY-1,pZ);\n"+
        "                                 ll0Yz=ppj.d(this.a,pX,pY+1,pZ);\n"+
        " pX++;\n"+
        "llXyz=ppj.d(this.a,pX,pY-1,pZ);\n"+
        " llX0z=ppj.d(this.a,pX,pY,pZ);\n"+
        " llXYz=ppj.d(this.a,pX,pY+1,pZ);\n"+
        " pX--;\n"+
    "pZ++;"+
    "ll1=(llx0z+llxYz+ll00z+ll0Yz)/4.0f;\n"+
    "ll2=(ll00z+ll0Yz+llX0z+llXYz)/4.0f;\n"+
    "ll3=(ll0yz+ll00z+llXyz+llX0z)/4.0f;\n"+
    "ll4=(llxyz+llx0z+ll0yz+ll00z)/4.0f;}\n"+
  "else ll1=ll2=ll3=ll4=ll00z;\n"+

 "c1r=c2r=c3r=c4r=(tint2?pBaseRed  :1.0f)*0.8f;\n"+
 "c1g=c2g=c3g=c4g=(tint2?pBaseGreen:1.0f)*0.8f;\n"+
 "c1b=c2b=c3b=c4b=(tint2?pBaseBlue :1.0f)*0.8f;\n"+
 "c1r*=ll1;c1g*=ll1;c1b*=ll1;\n"+
 "c2r*=ll2;c2g*=ll2;c2b*=ll2;\n"+
 "c3r*=ll3;c3g*=ll3;c3b*=ll3;\n"+
 "c4r*=ll4;c4g*=ll4;c4b*=ll4;\n"+

  "c(ppj, (double)pX, (double)pY, (double)pZ, ppj.a(this.a, pX, pY, pZ, 2));\n"+
  "rendered = true;\n"+
  "}\n"+

  "if ((this.d) || (ppj.b(this.a, pX, pY, pZ + 1, 3))) {\n"+
  "if (blsmooth>0){\n"+
    "pZ++;pX--;"+
        "llxyZ=ppj.d(this.a,pX,pY-1,pZ);\n"+
        " llx0Z=ppj.d(this.a,pX,pY,pZ);\n"+
        " llxYZ=ppj.d(this.a,pX,pY+1,pZ);\n"+
        " pX++;\n"+
        "ll0yZ=ppj.d(this.a,pX,pY-1,pZ);\n"+
        "                                 ll0YZ=ppj.d(this.a,pX,pY+1,pZ);\n"+
        " pX++;\n"+
        "llXyZ=ppj.d(this.a,pX,pY-1,pZ);\n"+
        " llX0Z=ppj.d(this.a,pX,pY,pZ);\n"+
        " llXYZ=ppj.d(this.a,pX,pY+1,pZ);\n"+
        " pX--;\n"+
    "pZ--;"+
    "ll1=(llx0Z+llxYZ+ll00Z+ll0YZ)/4.0f;\n"+
    "ll4=(ll00Z+ll0YZ+llX0Z+llXYZ)/4.0f;\n"+
    "ll3=(ll0yZ+ll00Z+llXyZ+llX0Z)/4.0f;\n"+
    "ll2=(llxyZ+llx0Z+ll0yZ+ll00Z)/4.0f;}\n"+
  "else ll1=ll2=ll3=ll4=ll00Z;\n"+


 "c1r=c2r=c3r=c4r=(tint3?pBaseRed  :1.0f)*0.8f;\n"+
 "c1g=c2g=c3g=c4g=(tint3?pBaseGreen:1.0f)*0.8f;\n"+
 "c1b=c2b=c3b=c4b=(tint3?pBaseBlue :1.0f)*0.8f;\n"+
 "c1r*=ll1;c1g*=ll1;c1b*=ll1;\n"+
 "c2r*=ll2;c2g*=ll2;c2b*=ll2;\n"+
 "c3r*=ll3;c3g*=ll3;c3b*=ll3;\n"+
 "c4r*=ll4;c4g*=ll4;c4b*=ll4;\n"+

  "d(ppj, (double)pX, (double)pY, (double)pZ, ppj.a(this.a, pX, pY, pZ, 3));\n"+
  "rendered = true;\n"+
  "}\n"+

  "if ((this.d) || (ppj.b(this.a, pX - 1, pY, pZ, 4))) {\n"+
  "if (blsmooth>0){\n"+
    "pX--;pY--;\n"+
        "llxyz=ppj.d(this.a,pX,pY,pZ-1);\n"+
        " llxy0=ppj.d(this.a,pX,pY,pZ);\n"+
        " llxyZ=ppj.d(this.a,pX,pY,pZ+1);\n"+
        " pY++;\n"+
        "llx0z=ppj.d(this.a,pX,pY,pZ-1);\n"+
        "                                 llx0Z=ppj.d(this.a,pX,pY,pZ+1);\n"+
        " pY++;\n"+
        "llxYz=ppj.d(this.a,pX,pY,pZ-1);\n"+
        " llxY0=ppj.d(this.a,pX,pY,pZ);\n"+
        " llxYZ=ppj.d(this.a,pX,pY,pZ+1);\n"+
        " pY--;\n"+
    "pX++;\n"+
    "ll4=(llxy0+llxyZ+llx00+llx0Z)/4.0f;\n"+
    "ll1=(llx00+llx0Z+llxY0+llxYZ)/4.0f;\n"+
    "ll2=(llx0z+llx00+llxYz+llxY0)/4.0f;\n"+
    "ll3=(llxyz+llxy0+llx0z+llx00)/4.0f;}\n"+
  "else ll1=ll2=ll3=ll4=llx00;\n"+

 "c1r=c2r=c3r=c4r=(tint4?pBaseRed  :1.0f)*0.6f; \n"+
 "c1g=c2g=c3g=c4g=(tint4?pBaseGreen:1.0f)*0.6f;\n"+
 "c1b=c2b=c3b=c4b=(tint4?pBaseBlue :1.0f)*0.6f;\n"+
 "c1r*=ll1;c1g*=ll1;c1b*=ll1;\n"+
 "c2r*=ll2;c2g*=ll2;c2b*=ll2;\n"+
 "c3r*=ll3;c3g*=ll3;c3b*=ll3;\n"+
 "c4r*=ll4;c4g*=ll4;c4b*=ll4;\n"+

  "e(ppj, (double)pX, (double)pY, (double)pZ, ppj.a(this.a, pX, pY, pZ, 4));\n"+
  "rendered = true;\n"+
  "}\n"+

  "if ((this.d) || (ppj.b(this.a, pX + 1, pY, pZ, 5))) {\n"+
  "if (blsmooth>0){\n"+
    "pX++;pY--;\n"+
        "llXyz=ppj.d(this.a,pX,pY,pZ-1);\n"+
        " llXy0=ppj.d(this.a,pX,pY,pZ);\n"+
        " llXyZ=ppj.d(this.a,pX,pY,pZ+1);\n"+
        " pY++;\n"+
        "llX0z=ppj.d(this.a,pX,pY,pZ-1);\n"+
        "                                 llX0Z=ppj.d(this.a,pX,pY,pZ+1);\n"+
        " pY++;\n"+
        "llXYz=ppj.d(this.a,pX,pY,pZ-1);\n"+
        " llXY0=ppj.d(this.a,pX,pY,pZ);\n"+
        " llXYZ=ppj.d(this.a,pX,pY,pZ+1);\n"+
        " pY--;\n"+
    "pX--;\n"+
    "ll1=(llXy0+llXyZ+llX00+llX0Z)/4.0f;\n"+
    "ll4=(llX00+llX0Z+llXY0+llXYZ)/4.0f;\n"+
    "ll3=(llX0z+llX00+llXYz+llXY0)/4.0f;\n"+
    "ll2=(llXyz+llXy0+llX0z+llX00)/4.0f;}\n"+
  "else ll1=ll2=ll3=ll4=llX00;\n"+

 "c1r=c2r=c3r=c4r=(tint5?pBaseRed  :1.0f)*0.6f; \n"+
 "c1g=c2g=c3g=c4g=(tint5?pBaseGreen:1.0f)*0.6f;\n"+
 "c1b=c2b=c3b=c4b=(tint5?pBaseBlue :1.0f)*0.6f;\n"+
 "c1r*=ll1;c1g*=ll1;c1b*=ll1;\n"+
 "c2r*=ll2;c2g*=ll2;c2b*=ll2;\n"+
 "c3r*=ll3;c3g*=ll3;c3b*=ll3;\n"+
 "c4r*=ll4;c4g*=ll4;c4b*=ll4;\n"+

  "f(ppj, (double)pX, (double)pY, (double)pZ, ppj.a(this.a, pX, pY, pZ, 5));\n"+
  "rendered = true;\n"+
  "}\n"+

  "blen=false;\n"+
  "return rendered;\n"+
  "}";



}
