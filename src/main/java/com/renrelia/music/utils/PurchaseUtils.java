/*
 * Static rules for paid music: a piece counts as owned if it was bought or is free, and free
 * previews are limited.
 */
package com.renrelia.music.utils;

import com.renrelia.music.model.response.business.Music;

/**
 * 购买工具
 */
public class PurchaseUtils {

    /**
     * 音乐音频免费长度
     */
    public static final float MUSIC_AUDIO_FREE_LENGTH = 0.70f;

    /**
     * 乐谱PDF免费页数
     */
    public static final int MUSIC_PDF_FREE_PAGE = 5;

    public static final boolean purchased(Music music) {
        return music.isPurchased() || music.isFree();
    }

    public static final boolean isBreakAudio(long progress, long duration) {
        // Ratio of played time, e.g. 71000 of 100000 gives 0.71, which is over the 0.70 limit.
        float freeLength = (float) progress / (float) duration;
        return freeLength > MUSIC_AUDIO_FREE_LENGTH;
    }

    public static final boolean isCoverPage(int page, int count) {
        // A count of 3 gives 2 free pages and a count of 10 gives 5; a single-page score is never
        // covered.
        int freePageCount = count <= MUSIC_PDF_FREE_PAGE ? count - 1 : MUSIC_PDF_FREE_PAGE;
        return page >= freePageCount && count > 1;
    }
}
