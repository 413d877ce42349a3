package com.renrelia.music.view.custom.roundview;

import net.csdn.roundview.core.RoundHelperImpl;

/**
 * The rounding helper of the app's own round views (ICircleImageView, IRoundRelativeLayout): the
 * library's helper, which clips to the rounded shape or circle and strokes the border.
 */
public class IRoundHelperImpl extends RoundHelperImpl {

    public IRoundHelperImpl() {
        super();
    }
}
