/*
 * Connects MusicAudioActivity's fields to the views in its layout and sends clicks on six views to
 * the activity's onViewClick. The constructor looks up each view by id. It throws with a message
 * naming the field if the view is missing or has the wrong type. unbind clears the activity's
 * fields and removes the click listeners. Binding happens in the constructor, and unbind may run
 * only once afterwards.
 */
package com.renrelia.music.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrelia.music.R;
import com.renrelia.music.view.custom.DiskView;
import com.renrelia.music.view.custom.RippleView;
import com.renrelia.music.view.custom.Toolbar;
import com.warkiz.widget.IndicatorSeekBar;

public class MusicAudioActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value to detect a second call.
   */
  private MusicAudioActivity target;

  /**
   * The six click-bound views are also kept in these fields so unbind can remove their listeners.
   * The restart and more views are kept only here, since the activity has no field for them.
   */
  private View ivAudioPlayView;

  private View ivAudioLoopingView;

  private View rlCollectView;

  private View ivPurchaseView;

  private View ivAudioRestartView;

  private View ivMoreView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public MusicAudioActivity_ViewBinding(MusicAudioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is absent, so the layout must contain every id bound below.
   */
  public MusicAudioActivity_ViewBinding(final MusicAudioActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rpvRipple = Utils.findRequiredViewAsType(source, R.id.rpv_ripple, "field 'rpvRipple'", RippleView.class);
    target.dvDisk = Utils.findRequiredViewAsType(source, R.id.dv_disk, "field 'dvDisk'", DiskView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.tvKeySignature = Utils.findRequiredViewAsType(source, R.id.tv_key_signature, "field 'tvKeySignature'", TextView.class);
    target.isbProgress = Utils.findRequiredViewAsType(source, R.id.isb_progress, "field 'isbProgress'", IndicatorSeekBar.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    // The debouncing listener ignores further clicks until it is enabled again, so a burst of taps
    // gives one onViewClick call. The lookup message names both the field and the method because
    // this view serves both.
    view = Utils.findRequiredView(source, R.id.iv_audio_play, "field 'ivAudioPlay' and method 'onViewClick'");
    target.ivAudioPlay = Utils.castView(view, R.id.iv_audio_play, "field 'ivAudioPlay'", ImageView.class);
    ivAudioPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_looping, "field 'ivAudioLooping' and method 'onViewClick'");
    target.ivAudioLooping = Utils.castView(view, R.id.iv_audio_looping, "field 'ivAudioLooping'", ImageView.class);
    ivAudioLoopingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect, "field 'rlCollect' and method 'onViewClick'");
    target.rlCollect = Utils.castView(view, R.id.rl_collect, "field 'rlCollect'", RelativeLayout.class);
    rlCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Only the icon inside the collect layout is bound as a field. Clicks are taken on the
    // surrounding layout, rlCollect.
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_purchase, "field 'ivPurchase' and method 'onViewClick'");
    target.ivPurchase = Utils.castView(view, R.id.iv_purchase, "field 'ivPurchase'", ImageView.class);
    ivPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvNotPurchaseAlert = Utils.findRequiredViewAsType(source, R.id.tv_not_purchase_alert, "field 'tvNotPurchaseAlert'", TextView.class);
    // These two views are bound for clicks only, so onViewClick must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_audio_restart, "method 'onViewClick'");
    ivAudioRestartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClick'");
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MusicAudioActivity target = this.target;
    // A second call fails here, before it reaches the listener fields that the first call already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rpvRipple = null;
    target.dvDisk = null;
    target.tvMusicName = null;
    target.tvKeySignature = null;
    target.isbProgress = null;
    target.tvCurrentTime = null;
    target.tvTotalTime = null;
    target.ivAudioPlay = null;
    target.ivAudioLooping = null;
    target.rlCollect = null;
    target.ivCollect = null;
    target.ivPurchase = null;
    target.tvNotPurchaseAlert = null;

    // Each anonymous listener refers to the activity, so clearing them drops those references from
    // the views.
    ivAudioPlayView.setOnClickListener(null);
    ivAudioPlayView = null;
    ivAudioLoopingView.setOnClickListener(null);
    ivAudioLoopingView = null;
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
    ivPurchaseView.setOnClickListener(null);
    ivPurchaseView = null;
    ivAudioRestartView.setOnClickListener(null);
    ivAudioRestartView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
  }
}
