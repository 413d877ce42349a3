/*
 * Gives each grid entry an integer type, either DATA or INSERT, which the adapter uses as its view
 * type.
 */
package com.renrelia.music.view.custom.photospanel;

public interface Item {
    int itemType();

    interface TYPE {
        int DATA = 0;
        int INSERT = 1;
    }
}
