/*
 * Wires MineFragment's view fields and click handling to a layout root with ButterKnife helpers.
 * The constructor looks up each required view by id and casts the ones the fragment keeps as
 * fields. It also gives every clickable view a debouncing listener that forwards to onViewClick.
 * Views with listeners are held in private fields so unbind can detach them; unbind then clears
 * the fragment's fields and nulls target, so a second call throws.
 */
package com.renrelia.music.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.ItemView;

import net.csdn.roundview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind; null means the bindings are already cleared.
   */
  private MineFragment target;

  /**
   * Held only so unbind can remove the listener; the fragment keeps three of these nine views as
   * its own fields.
   */
  private View tvLoginView;
  private View civAvatarView;
  private View itvVersionView;
  private View itvSetMealsView;
  private View itvSettingView;
  private View itvAccountSafeView;
  private View llEditView;
  private View itvAboutUsView;
  private View itvHotlineView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both lookup and a listener.
    View view;
    // Throws when the id is missing or the view is another type; the quoted text names the field
    // in that message.
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    // Found and cast in separate steps because the same view also gets a click listener below.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // DebouncingOnClickListener swallows rapid repeat clicks before calling doClick, which
    // forwards the tapped view to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'rivAvatar' and method 'onViewClick'");
    target.rivAvatar = Utils.castView(view, R.id.civ_avatar, "field 'rivAvatar'", CircleImageView.class);
    civAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivAvatarCenterHolder = Utils.findRequiredViewAsType(source, R.id.iv_avatar_center_holder, "field 'ivAvatarCenterHolder'", ImageView.class);
    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.itv_version, "field 'itvVersion' and method 'onViewClick'");
    target.itvVersion = Utils.castView(view, R.id.itv_version, "field 'itvVersion'", ItemView.class);
    itvVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Rows from here on are bound for clicks only; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.itv_set_meals, "method 'onViewClick'");
    itvSetMealsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_setting, "method 'onViewClick'");
    itvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_account_safe, "method 'onViewClick'");
    itvAccountSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit, "method 'onViewClick'");
    llEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_about_us, "method 'onViewClick'");
    itvAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_hotline, "method 'onViewClick'");
    itvHotlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so it holds no views after they are unbound.
    target.rlHead = null;
    target.tvName = null;
    target.tvInfo = null;
    target.tvLogin = null;
    target.rivAvatar = null;
    target.ivAvatarCenterHolder = null;
    target.cvView = null;
    target.srlRefresh = null;
    target.itvVersion = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // fragment reachable.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    civAvatarView.setOnClickListener(null);
    civAvatarView = null;
    itvVersionView.setOnClickListener(null);
    itvVersionView = null;
    itvSetMealsView.setOnClickListener(null);
    itvSetMealsView = null;
    itvSettingView.setOnClickListener(null);
    itvSettingView = null;
    itvAccountSafeView.setOnClickListener(null);
    itvAccountSafeView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
    itvAboutUsView.setOnClickListener(null);
    itvAboutUsView = null;
    itvHotlineView.setOnClickListener(null);
    itvHotlineView = null;
  }
}
