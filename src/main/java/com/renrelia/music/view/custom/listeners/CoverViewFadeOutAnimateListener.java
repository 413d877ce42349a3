package com.renrelia.music.view.custom.listeners;

import com.library.nineoldandroids.animation.Animator;
import com.renrelia.music.view.custom.CoverView;

/**
 * Ends an alpha fade-out of a CoverView: once the animation ends (also after a cancel) the cover
 * is set to the complete type, which hides it, and its alpha goes back to 1 so a later loading or
 * no-data state shows opaque again. A cover whose type changed during the fade keeps that type.
 */
public class CoverViewFadeOutAnimateListener implements Animator.AnimatorListener {

    private final CoverView coverView;
    private int startCoverType;

    public CoverViewFadeOutAnimateListener(CoverView coverView) {
        this.coverView = coverView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        startCoverType = coverView.getCoverType();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (coverView.getCoverType() == startCoverType) {
            coverView.setCoverType(CoverView.COVER_TYPE_COMPLETE);
        }
        coverView.setAlpha(1f);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
