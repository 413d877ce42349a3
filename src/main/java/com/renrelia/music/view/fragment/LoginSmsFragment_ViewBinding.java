/*
 * Connects a LoginSmsFragment to its inflated layout. The constructor looks up each view in source
 * and stores it on the fragment's fields, and it gives each clickable view a debouncing listener
 * that calls back into the fragment. unbind undoes both: it nulls the fields and removes the
 * listeners through the views this class kept. The two steps share the target reference and the
 * five saved views, so unbind has to follow the constructor.
 */
package com.renrelia.music.view.fragment;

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

/**
 * Wires LoginSmsFragment's fields and click handlers to views in its layout. Every id is required,
 * so a missing or wrongly typed view fails at bind time.
 */
public class LoginSmsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null, and that null marks the binding as
   * cleared.
   */
  private LoginSmsFragment target;

  /**
   * Views with click handlers are kept so unbind can detach their listeners.
   */
  private View rlLoginView;
  private View ivMobileClearView;
  private View tvSmsCodeSendView;
  private View tvLoginPswView;
  private View tvCodeLostView;

  /**
   * The lookups run in field order. If one fails, the exception stops the binding part way, and
   * the fields assigned before it stay set on the fragment.
   */
  public LoginSmsFragment_ViewBinding(final LoginSmsFragment target, View source) {
    this.target = target;

    View view;
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    // btnLogin is both a field and a click source, so it is found once with findRequiredView and
    // then cast, instead of being looked up by type. ivMobileClear and tvSmsCodeSend follow the
    // same pattern.
    view = Utils.findRequiredView(source, R.id.rl_login, "field 'btnLogin' and method 'onViewClick'");
    target.btnLogin = Utils.castView(view, R.id.rl_login, "field 'btnLogin'", RelativeLayout.class);
    // Saved so that unbind can still reach the view to remove its listener after target.btnLogin
    // has been nulled.
    rlLoginView = view;
    // All five clickable views route to onViewClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // ButterKnife's debounce flag is static and shared by every DebouncingOnClickListener.
        // After one tap, further taps on any bound view are dropped until the main thread
        // re-enables it.
        target.onViewClick(clicked);
      }
    });
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_mobile_clear, "field 'ivMobileClear' and method 'onViewClick'");
    target.ivMobileClear = Utils.castView(view, R.id.iv_mobile_clear, "field 'ivMobileClear'", ImageView.class);
    ivMobileClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sms_code_send, "field 'tvSmsCodeSend' and method 'onViewClick'");
    target.tvSmsCodeSend = Utils.castView(view, R.id.tv_sms_code_send, "field 'tvSmsCodeSend'", TextView.class);
    tvSmsCodeSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.cbCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_check_box, "field 'cbCheckBox'", CheckBox.class);
    // tv_login_psw and tv_code_lost get a click handler only, with no field on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_login_psw, "method 'onViewClick'");
    tvLoginPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code_lost, "method 'onViewClick'");
    tvCodeLostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local first, so the fragment's fields can still be cleared through it after
    // this.target is set to null.
    LoginSmsFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds the views of this layout.
    target.rlRoot = null;
    target.btnLogin = null;
    target.etMobile = null;
    target.ivMobileClear = null;
    target.etSmsCode = null;
    target.tvSmsCodeSend = null;
    target.tvAgreement = null;
    target.cbCheckBox = null;

    // Listeners are removed through the saved views for two reasons: tvLoginPsw and tvCodeLost
    // have no field on the fragment, and the other three fields were already nulled above.
    rlLoginView.setOnClickListener(null);
    rlLoginView = null;
    ivMobileClearView.setOnClickListener(null);
    ivMobileClearView = null;
    tvSmsCodeSendView.setOnClickListener(null);
    tvSmsCodeSendView = null;
    tvLoginPswView.setOnClickListener(null);
    tvLoginPswView = null;
    tvCodeLostView.setOnClickListener(null);
    tvCodeLostView = null;
  }
}
