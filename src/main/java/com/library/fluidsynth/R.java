package com.library.fluidsynth;

public final class R {
    private R() {
    }

}
