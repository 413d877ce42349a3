/*
 * Connects the views of LoginPswResetActivity's layout to its fields and sends clicks on the next,
 * send-code, three clear icons and code-lost views to onViewClick. The constructor resolves each
 * id under a root view, casts the result to the field's type, stores each clickable view and gives
 * it a debouncing listener. unbind clears the activity's fields, detaches every stored listener
 * and must not be called twice.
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

public class LoginPswResetActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; finding it null means unbind has already run.
   */
  private LoginPswResetActivity target;

  private View tvNextView;

  private View tvSmsCodeSendView;

  private View ivMobileClearView;

  private View ivNewPsw1ClearView;

  private View ivNewPsw2ClearView;

  /**
   * Held only so unbind can detach its listener, because the activity declares no field for this
   * view.
   */
  private View tvCodeLostView;

  public LoginPswResetActivity_ViewBinding(LoginPswResetActivity target) {
    // Searches from the decor view of the activity's window, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public LoginPswResetActivity_ViewBinding(final LoginPswResetActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, and the quoted description
    // ends up in the error text.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // Each listener captures the final target and forwards the clicked view, so onViewClick tells
    // the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_code_send, "field 'tvSmsCodeSend' and method 'onViewClick'");
    target.tvSmsCodeSend = Utils.castView(view, R.id.tv_sms_code_send, "field 'tvSmsCodeSend'", TextView.class);
    tvSmsCodeSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    target.etNewPsw1 = Utils.findRequiredViewAsType(source, R.id.et_new_psw1, "field 'etNewPsw1'", EditText.class);
    target.etNewPsw2 = Utils.findRequiredViewAsType(source, R.id.et_new_psw2, "field 'etNewPsw2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_mobile_clear, "field 'ivMobileClear' and method 'onViewClick'");
    target.ivMobileClear = Utils.castView(view, R.id.iv_mobile_clear, "field 'ivMobileClear'", ImageView.class);
    ivMobileClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_psw1_clear, "field 'ivNewPsw1Clear' and method 'onViewClick'");
    target.ivNewPsw1Clear = Utils.castView(view, R.id.iv_new_psw1_clear, "field 'ivNewPsw1Clear'", ImageView.class);
    ivNewPsw1ClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_psw2_clear, "field 'ivNewPsw2Clear' and method 'onViewClick'");
    target.ivNewPsw2Clear = Utils.castView(view, R.id.iv_new_psw2_clear, "field 'ivNewPsw2Clear'", ImageView.class);
    ivNewPsw2ClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Only a click listener is installed; this view needs no cast because nothing stores it on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_code_lost, "method 'onViewClick'");
    tvCodeLostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPswResetActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the
    // already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvNext = null;
    target.tvSmsCodeSend = null;
    target.etMobile = null;
    target.etSmsCode = null;
    target.etNewPsw1 = null;
    target.etNewPsw2 = null;
    target.ivMobileClear = null;
    target.ivNewPsw1Clear = null;
    target.ivNewPsw2Clear = null;

    // Detaching the listeners breaks the link from each view back to the activity through the
    // captured target.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvSmsCodeSendView.setOnClickListener(null);
    tvSmsCodeSendView = null;
    ivMobileClearView.setOnClickListener(null);
    ivMobileClearView = null;
    ivNewPsw1ClearView.setOnClickListener(null);
    ivNewPsw1ClearView = null;
    ivNewPsw2ClearView.setOnClickListener(null);
    ivNewPsw2ClearView = null;
    tvCodeLostView.setOnClickListener(null);
    tvCodeLostView = null;
  }
}
