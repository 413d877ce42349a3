/*
 * Looks up five views of a RequirementSimpleViewHolder in source by id and stores them in its
 * public fields. unbind nulls them and can run only once.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

import net.csdn.roundview.CircleImageView;

public class RequirementSimpleViewHolder_ViewBinding implements Unbinder {
    private RequirementSimpleViewHolder target;

    public RequirementSimpleViewHolder_ViewBinding(RequirementSimpleViewHolder target, View source) {
        this.target = target;

        target.civIcon = Utils.findRequiredViewAsType(source, R.id.civ_icon, "field 'civIcon'", CircleImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
        target.tvToDetails = Utils.findRequiredViewAsType(source, R.id.tv_to_details, "field 'tvToDetails'", TextView.class);
        // vLine is typed as a plain View, so it is fetched with findRequiredView and no type
        // check. Only a missing id throws here.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    }

    @Override
    public void unbind() {
        RequirementSimpleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is cleared before the fields, a repeated unbind throws at the check
        // above.
        this.target = null;

        target.civIcon = null;
        target.tvTitle = null;
        target.tvDetails = null;
        target.tvToDetails = null;
        target.vLine = null;
    }
}
