/*
 * Loads the native verovio library once, when the class is first used, and exposes its two native
 * entry points: version and render. render takes an MEI document, an options string and a page ID
 * and returns an array of strings. The static option field holds a default options string that is
 * built in the same static block.
 */
package com.library.verovio;

public class VerovioJNI {

    public static String option;

    static {
        // The native library has to be loaded before any native method is called. If it can't be
        // found, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("verovio");
        // Page size, scale, margins, system spacing and extra SVG attributes for notes, rests,
        // meters, measures and tuplets are set once here. Callers can then pass this string as the
        // options argument of render.
        option = "{'pageWidth': 2100,"
                + "'pageHeight':2970,"
                + "'scale':50,"
                + "'adjustPageHeight':true,\"footer\":\"none\","
                + "'pageMarginBottom':80,"
                + "'pageMarginLeft':80,"
                + "'pageMarginRight':80,"
                + "'pageMarginTop':80,"
                + "\"spacingSystem\":30,"
                + "\"svgAdditionalAttribute\":["
                + "'note@dur','note@dots','note@grace','note@grace.time',"
                + "'chord@dur','chord@dots','chord@grace','chord@grace.time',"
                + "'rest@dur','rest@dots',"
                + "'fTrem@dur','fTrem@beams',"
                + "'dot@dur',"
                + "'space@dur','space@dots',"
                + "'mSpace@dur',"
                + "'meterSig@count','meterSig@unit'," // time signature
                + "'measure@left',"
                + "'measure@right',"
                + "'tuplet@num','tuplet@numbase','tuplet@dur'],"
                + "}";
    }

    public static native String version();

    public static native String[] render(String mei, String options, String pageID);

}
