/*
 * Groups file-name extension constants as interface fields, which are implicitly public static
 * final; each value includes its leading dot.
 */
package com.library.common.utils;

public interface SUFFIX {

    public final static String HTML = ".html";
    public final static String TXT = ".txt";
    public final static String PDF = ".pdf";
    public final static String MP3 = ".mp3";
    public final static String WAV = ".wav";
    public final static String MIDI = ".mid";
    public final static String SVG = ".svg";
    public final static String APK = ".apk";

    /**
     * MusicXml
     */
    public final static String XML = ".xml";
    /**
     * ".mxl" is the compressed MusicXML container, while ".musicxml" is the uncompressed
     * extension.
     */
    public final static String MXL = ".mxl";

    public final static String MUSICXML = ".musicxml";

}
