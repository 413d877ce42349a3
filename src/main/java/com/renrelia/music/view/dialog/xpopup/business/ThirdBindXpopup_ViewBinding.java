/*
 * Connects a ThirdBindXpopup to its layout. It looks up ten child views by id into the popup's
 * fields, checking each type, and hooks five clickable views to onViewClick through debouncing
 * listeners. Views that are both stored and clicked are found once and then cast, while close and
 * code-lost are bound for clicks only. unbind reverses all of this, nulling every field and
 * listener, and can be called only once.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrelia.music.R;

import net.csdn.roundview.RoundImageView;

public class ThirdBindXpopup_ViewBinding implements Unbinder {

    private ThirdBindXpopup target;
    /**
     * These references are kept so unbind can detach the click listeners, including from views
     * that have no field in the popup.
     */
    private View btnLoginView;
    private View tvSmsCodeSendView;
    private View ivMobileClearView;
    private View ivCloseView;
    private View tvCodeLostView;

    public ThirdBindXpopup_ViewBinding(ThirdBindXpopup target) {

        // The one-argument form searches the popup's own view tree.
        this(target, target);
    }

    public ThirdBindXpopup_ViewBinding(final ThirdBindXpopup target, View view) {

        this.target = target;

        // Each lookup throws if the id is absent, and the description string names the field in
        // the message.
        target.rlRoot = Utils.findRequiredViewAsType(view, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.rivAvatar = Utils.findRequiredViewAsType(view, R.id.riv_avatar, "field 'rivAvatar'", RoundImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        // The view is found as a plain View first, so the same reference serves both the typed
        // field and the listener.
        btnLoginView = Utils.findRequiredView(view, R.id.btn_login, "field 'btnLogin' and method 'onViewClick'");
        target.btnLogin = Utils.castView(btnLoginView, R.id.btn_login, "field 'btnLogin'", TextView.class);
        // Debouncing drops a tap that follows another too quickly, so onViewClick does not run
        // twice for one gesture.
        btnLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClick(p0);
            }
        });
        tvSmsCodeSendView = Utils.findRequiredView(view, R.id.tv_sms_code_send, "field 'tvSmsCodeSend' and method 'onViewClick'");
        target.tvSmsCodeSend = Utils.castView(tvSmsCodeSendView, R.id.tv_sms_code_send, "field 'tvSmsCodeSend'", TextView.class);
        tvSmsCodeSendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClick(p0);
            }
        });
        target.etMobile = Utils.findRequiredViewAsType(view, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.etSmsCode = Utils.findRequiredViewAsType(view, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
        ivMobileClearView = Utils.findRequiredView(view, R.id.iv_mobile_clear, "field 'ivMobileClear' and method 'onViewClick'");
        target.ivMobileClear = Utils.castView(ivMobileClearView, R.id.iv_mobile_clear, "field 'ivMobileClear'", ImageView.class);
        ivMobileClearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClick(p0);
            }
        });
        target.tvAgreement = Utils.findRequiredViewAsType(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        target.cbCheckBox = Utils.findRequiredViewAsType(view, R.id.cb_check_box, "field 'cbCheckBox'", CheckBox.class);
        // Close has no field in the popup, so only the listener is attached.
        ivCloseView = Utils.findRequiredView(view, R.id.iv_close, "method 'onViewClick'");
        ivCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClick(p0);
            }
        });
        tvCodeLostView = Utils.findRequiredView(view, R.id.tv_code_lost, "method 'onViewClick'");
        tvCodeLostView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClick(p0);
            }
        });

    }

    @Override
    public void unbind() {

        ThirdBindXpopup target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlRoot = null;
        target.rivAvatar = null;
        target.tvNickname = null;
        target.btnLogin = null;
        target.tvSmsCodeSend = null;
        target.etMobile = null;
        target.etSmsCode = null;
        target.ivMobileClear = null;
        target.tvAgreement = null;
        target.cbCheckBox = null;

        // Clearing the listeners stops these views from calling back into the released popup.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        tvSmsCodeSendView.setOnClickListener(null);
        tvSmsCodeSendView = null;
        ivMobileClearView.setOnClickListener(null);
        ivMobileClearView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvCodeLostView.setOnClickListener(null);
        tvCodeLostView = null;
    }
}
