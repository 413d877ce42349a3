/*
 * Binds a LoginXpopup to its layout. The constructor stores the root layout, the pager, the guest
 * text and both platform icons in the popup's fields. It routes clicks on guest and close to
 * onViewClick, and clicks on the two platform icons to onPlatformViewClick. unbind clears those
 * fields and the four listeners, and may run only once.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrelia.music.R;
import com.renrelia.music.view.custom.NoScrollHorizontalViewPager;

/**
 * Keeps the popup and its four click targets so that unbind can release them.
 */
public class LoginXpopup_ViewBinding implements Unbinder {
  private LoginXpopup target;

  private View tvGuestView;

  private View ivPlatformWeChatView;

  private View ivPlatformQQView;

  private View ivCloseView;

  /**
   * Searches the popup's own view tree for the required ids.
   */
  @UiThread
  public LoginXpopup_ViewBinding(LoginXpopup target) {
    this(target, target);
  }

  /**
   * A missing id, or a view of the wrong class, makes the library throw IllegalStateException
   * naming the quoted field or method.
   */
  @UiThread
  public LoginXpopup_ViewBinding(final LoginXpopup target, View source) {
    this.target = target;

    View view;
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.vpViewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewPager_login, "field 'vpViewPager'", NoScrollHorizontalViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_guest, "field 'tvGuest' and method 'onViewClick'");
    target.tvGuest = Utils.castView(view, R.id.tv_guest, "field 'tvGuest'", TextView.class);
    tvGuestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_platform_wechat, "field 'ivPlatformWeChat' and method 'onPlatformViewClick'");
    target.ivPlatformWeChat = Utils.castView(view, R.id.iv_platform_wechat, "field 'ivPlatformWeChat'", ImageView.class);
    ivPlatformWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlatformViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_platform_qq, "field 'ivPlatformQQ' and method 'onPlatformViewClick'");
    target.ivPlatformQQ = Utils.castView(view, R.id.iv_platform_qq, "field 'ivPlatformQQ'", ImageView.class);
    ivPlatformQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlatformViewClick(p0);
      }
    });
    // The close button has no field on the popup, so this binding is the only holder of its
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginXpopup target = this.target;
    // target is nulled right after the check, so a second unbind throws instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.vpViewPager = null;
    target.tvGuest = null;
    target.ivPlatformWeChat = null;
    target.ivPlatformQQ = null;

    // Detaching the listeners stops late taps from calling into the released popup.
    tvGuestView.setOnClickListener(null);
    tvGuestView = null;
    ivPlatformWeChatView.setOnClickListener(null);
    ivPlatformWeChatView = null;
    ivPlatformQQView.setOnClickListener(null);
    ivPlatformQQView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
