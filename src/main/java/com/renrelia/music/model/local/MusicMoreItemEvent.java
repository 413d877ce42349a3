package com.renrelia.music.model.local;

/**
 * An entry of the music "more" menu was chosen; item is its position (0 to 3).
 */
public class MusicMoreItemEvent {

    private int item;

    public MusicMoreItemEvent(int item) {
        this.item = item;
    }

    public int getItem() {
        return item;
    }
}
