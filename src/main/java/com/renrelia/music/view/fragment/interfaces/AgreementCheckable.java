/*
 * Contract for a screen that shows an agreement popup with a confirm callback and tracks whether
 * the agreement is checked.
 */
package com.renrelia.music.view.fragment.interfaces;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public interface AgreementCheckable {

    void showAgreementXpopup(OnConfirmListener confirmListener);

    boolean isAgreementChecked();

    void setAgreementChecked(boolean isAgreementChecked);
}
