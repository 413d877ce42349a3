/*
 * Binds LogoffSmsCodeActivity's toolbar, two input fields, next and send buttons and clear icon
 * from a root view. Taps on four views all go to the activity's single onViewClick, which branches
 * on the view id. The code-lost view gets only a click listener and no activity field. unbind
 * nulls every field and detaches all four listeners; a second call throws.
 */
package com.renrelia.music.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrelia.music.R;
import com.renrelia.music.view.custom.Toolbar;

public class LogoffSmsCodeActivity_ViewBinding implements Unbinder {
    private LogoffSmsCodeActivity target;
    /**
     * This view has no activity field, so this reference is the only way unbind can detach its
     * listener.
     */
    private View tvCodeLostView;
    private View tvNextView;
    private View tvSmsCodeSendView;
    private View ivMobileClearView;

    /**
     * Uses the window's decor view as the root, so every id below must be found in the activity's
     * window.
     */
    public LogoffSmsCodeActivity_ViewBinding(LogoffSmsCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LogoffSmsCodeActivity_ViewBinding(final LogoffSmsCodeActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Throws if the view is missing. The description string names the field and method in that
        // error.
        View view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClick'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        this.tvNextView = view;
        // All four listeners call the same onViewClick; which action runs depends only on the
        // clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_sms_code_send, "field 'tvSmsCodeSend' and method 'onViewClick'");
        target.tvSmsCodeSend = Utils.castView(view2, R.id.tv_sms_code_send, "field 'tvSmsCodeSend'", TextView.class);
        this.tvSmsCodeSendView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
        View view3 = Utils.findRequiredView(source, R.id.iv_mobile_clear, "field 'ivMobileClear' and method 'onViewClick'");
        target.ivMobileClear = Utils.castView(view3, R.id.iv_mobile_clear, "field 'ivMobileClear'", ImageView.class);
        this.ivMobileClearView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Found only for its click handler, so it is not cast to a type or stored on the activity.
        View view4 = Utils.findRequiredView(source, R.id.tv_code_lost, "method 'onViewClick'");
        this.tvCodeLostView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LogoffSmsCodeActivity target = this.target;
        // A null target means bindings were already cleared, which leads to the exception below.
        if (target != null) {
            this.target = null;
            target.toolbar = null;
            target.tvNext = null;
            target.tvSmsCodeSend = null;
            target.etMobile = null;
            target.etSmsCode = null;
            target.ivMobileClear = null;
            // The kept view references let listeners be detached after the activity's fields are
            // gone; each is then nulled.
            this.tvNextView.setOnClickListener(null);
            this.tvNextView = null;
            this.tvSmsCodeSendView.setOnClickListener(null);
            this.tvSmsCodeSendView = null;
            this.ivMobileClearView.setOnClickListener(null);
            this.ivMobileClearView = null;
            this.tvCodeLostView.setOnClickListener(null);
            this.tvCodeLostView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
