package com.library.verovio;

public final class R {

    private R() {}

}
