/*
 * Looks up the activity's views in the given root, stores them in its fields and attaches click
 * listeners that send taps on the avatar, nickname, email, sex and birthday rows to onViewClick.
 * unbind reverses this: it clears the activity's fields, detaches each listener and drops the
 * stored views. The ll_avatar view serves both as a field and as a click target.
 */
package com.renrelia.music.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.Toolbar;

import net.csdn.roundview.CircleImageView;

public class UserEditActivity_ViewBinding implements Unbinder {
  private UserEditActivity target;

  private View llAvatar;

  private View rlNick;

  private View rlEmail;

  private View rlSex;

  private View rlBirthday;

  public UserEditActivity_ViewBinding(UserEditActivity target) {
    // Uses the window's decor view as the root in which every view is looked up.
    this(target, target.getWindow().getDecorView());
  }

  public UserEditActivity_ViewBinding(final UserEditActivity target, View source) {
    this.target = target;

    // A required lookup throws, naming the field, if the layout lacks the id or the view has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    View view;
    // Looked up once and then cast, because this view is both a bound field and a click source.
    view = Utils.findRequiredView(source, R.id.ll_avatar, "field 'llAvatar' and method 'onViewClick'");
    target.llAvatar = Utils.castView(view, R.id.ll_avatar, "field 'llAvatar'", LinearLayout.class);
    llAvatar = view;
    // The debouncing listener suppresses rapid repeat taps, so one quick double tap opens a single
    // dialog or picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'rivAvatar'", CircleImageView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_nick, "method 'onViewClick'");
    rlNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_email, "method 'onViewClick'");
    rlEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onViewClick'");
    rlSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onViewClick'");
    rlBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserEditActivity target = this.target;
    // A second unbind call throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.srlRefresh = null;
    target.llAvatar = null;
    target.rivAvatar = null;
    target.tvUserId = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvNick = null;
    target.tvEmail = null;

    // Listeners are removed so that the views no longer reference the activity through their click
    // handlers.
    llAvatar.setOnClickListener(null);
    llAvatar = null;
    rlNick.setOnClickListener(null);
    rlNick = null;
    rlEmail.setOnClickListener(null);
    rlEmail = null;
    rlSex.setOnClickListener(null);
    rlSex = null;
    rlBirthday.setOnClickListener(null);
    rlBirthday = null;
  }
}
