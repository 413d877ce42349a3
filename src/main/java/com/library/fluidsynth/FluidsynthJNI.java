/*
 * Forwards three path strings, an optional int array and a gain to one native function and returns
 * its string result. The native library loads once, when the class initializes.
 */
package com.library.fluidsynth;

public class FluidsynthJNI {

    static {
        System.loadLibrary("fluidsynth-jni");
    }

    public static String midiToAudio(String path, String sf2Path, String out, int[] change, double gain) {
        return nativeMidiToAudio(path, sf2Path, out, change, gain);
    }

    public static String midiToAudio(String path, String sf2Path, String out, double gain) {
        // This overload passes null where the other passes the caller's array.
        return nativeMidiToAudio(path, sf2Path, out, null, gain);
    }

    private static native String nativeMidiToAudio(String path, String sf2Path, String out, int[] change, double gain);

}
