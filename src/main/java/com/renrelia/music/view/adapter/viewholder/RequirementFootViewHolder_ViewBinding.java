/*
 * Copies four views found by id in source into the public fields of a RequirementFootViewHolder,
 * and unbind sets them back to null. The holder's field names and types must match what is
 * assigned here.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;
import com.renrelia.music.view.custom.photospanel.ItemPanel;

public class RequirementFootViewHolder_ViewBinding implements Unbinder {
    private RequirementFootViewHolder target;

    public RequirementFootViewHolder_ViewBinding(RequirementFootViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvContentValue = Utils.findRequiredViewAsType(source, R.id.tv_content_value, "field 'tvContentValue'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // itp_images must be an ItemPanel in the layout, or this lookup throws.
        target.itpImages = Utils.findRequiredViewAsType(source, R.id.itp_images, "field 'itpImages'", ItemPanel.class);
    }

    @Override
    public void unbind() {
        RequirementFootViewHolder target = this.target;
        // Throws on a second unbind, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvContentValue = null;
        target.tvTime = null;
        target.itpImages = null;
    }
}
