/*
 * Binds ten views from a layout into fields of a LoginPswForgetActivity and sends clicks on six of
 * them to its onViewClick method. The constructor finds each view by id under a source view (the
 * window's decor view when only the activity is given), casts it to the field's type and attaches
 * a debouncing click listener. unbind later reverses this. The private View fields keep every
 * clickable view so its listener can be removed, even when the activity has no field for that
 * view. unbind may run only once, after the constructor.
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

public class LoginPswForgetActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value means the bindings have already been cleared.
   */
  private LoginPswForgetActivity target;

  private View tvNextView;

  private View tvSmsCodeSendView;

  private View ivMobileClearView;

  private View ivNewPsw1ClearView;

  private View ivNewPsw2ClearView;

  /**
   * Kept only for unbinding: the code-lost view gets a click handler but has no matching field on
   * the activity.
   */
  private View tvCodeLostView;

  public LoginPswForgetActivity_ViewBinding(LoginPswForgetActivity target) {
    // The search root is the whole window's decor view, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginPswForgetActivity_ViewBinding(final LoginPswForgetActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView helpers throw if the id is missing under the source view; the quoted
    // text names the field or method in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables it
    // after a click, so a quick double tap reaches onViewClick once.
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
    // Only a listener is attached here; no cast is needed because no field receives this view.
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
    LoginPswForgetActivity target = this.target;
    // A second call fails here because the first call has already cleared this.target.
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

    // Removing the listeners drops the anonymous classes' captured reference to the activity, so
    // the views no longer keep it reachable.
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
