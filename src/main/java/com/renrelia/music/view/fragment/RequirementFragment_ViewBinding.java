package com.renrelia.music.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrelia.music.R;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.custom.photospanel.ItemPanel;

/**
 * Binds RequirementFragment's views by id. Every lookup is required, so a missing id or a view of
 * the wrong type fails when the binding is created.
 */
public class RequirementFragment_ViewBinding implements Unbinder {
  private RequirementFragment target;

  /**
   * The two clickable views have no field; they are kept so unbind can remove their listeners.
   */
  private View rlMyRequirementsView;
  private View tvSubmitView;

  public RequirementFragment_ViewBinding(final RequirementFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rl_my_requirements, "method 'onViewClick'");
    rlMyRequirementsView = view;
    // Both clickable views route to onViewClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tvMyRequirements = Utils.findRequiredViewAsType(source, R.id.tv_my_requirements, "field 'tvMyRequirements'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.itpImages = Utils.findRequiredViewAsType(source, R.id.itp_images, "field 'itpImages'", ItemPanel.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RequirementFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvMyRequirements = null;
    target.etPhone = null;
    target.etNickname = null;
    target.etContent = null;
    target.itpImages = null;

    rlMyRequirementsView.setOnClickListener(null);
    rlMyRequirementsView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
