/*
 * Binds LoginPswFragment's fields and click handlers to views found in the inflated layout. The
 * constructor looks up each required view, assigns it to the target's field, and sends clicks on
 * five views to onViewClick. unbind reverses this: it clears the target's view fields and removes
 * every click listener, and it may run only once.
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

public class LoginPswFragment_ViewBinding implements Unbinder {
  private LoginPswFragment target;

  /**
   * Click-bound views are kept here so unbind can remove their listeners, including the two views
   * that have no field on the target.
   */
  private View rlLoginView;
  private View ivAccountClearView;
  private View ivPswClearView;
  private View tvLoginMobileView;
  private View tvForgetPswView;

  public LoginPswFragment_ViewBinding(final LoginPswFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted description is used in that error message.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_login, "field 'btnLogin' and method 'onViewClick'");
    target.btnLogin = Utils.castView(view, R.id.rl_login, "field 'btnLogin'", RelativeLayout.class);
    rlLoginView = view;
    // A debouncing listener ignores rapid repeat clicks; every bound view sends its click to the
    // same onViewClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_account_clear, "field 'ivAccountClear' and method 'onViewClick'");
    target.ivAccountClear = Utils.castView(view, R.id.iv_account_clear, "field 'ivAccountClear'", ImageView.class);
    ivAccountClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_psw_clear, "field 'ivPswClear' and method 'onViewClick'");
    target.ivPswClear = Utils.castView(view, R.id.iv_psw_clear, "field 'ivPswClear'", ImageView.class);
    ivPswClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.cbCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_check_box, "field 'cbCheckBox'", CheckBox.class);
    // These two views are bound only for clicks, so they are looked up without a type cast and
    // never stored on the target.
    view = Utils.findRequiredView(source, R.id.tv_login_mobile, "method 'onViewClick'");
    tvLoginMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_psw, "method 'onViewClick'");
    tvForgetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPswFragment target = this.target;
    // A second unbind call throws here, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the fragment no longer references views from a destroyed layout.
    target.rlRoot = null;
    target.btnLogin = null;
    target.etAccount = null;
    target.etPassword = null;
    target.ivAccountClear = null;
    target.ivPswClear = null;
    target.tvAgreement = null;
    target.cbCheckBox = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so the
    // views no longer hold it.
    rlLoginView.setOnClickListener(null);
    rlLoginView = null;
    ivAccountClearView.setOnClickListener(null);
    ivAccountClearView = null;
    ivPswClearView.setOnClickListener(null);
    ivPswClearView = null;
    tvLoginMobileView.setOnClickListener(null);
    tvLoginMobileView = null;
    tvForgetPswView.setOnClickListener(null);
    tvForgetPswView = null;
  }
}
