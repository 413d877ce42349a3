/*
 * Fills the four public view fields of a RequirementReplyViewHolder from source by id and clears
 * them in unbind. Each binding is used once, since unbind leaves target null and a repeat call
 * throws.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;
import com.renrelia.music.view.custom.photospanel.ItemPanel;

public class RequirementReplyViewHolder_ViewBinding implements Unbinder {
    private RequirementReplyViewHolder target;

    public RequirementReplyViewHolder_ViewBinding(RequirementReplyViewHolder target, View source) {
        this.target = target;

        // Each call throws if the id is missing or the view is of another class, using the quoted
        // field name in the message, so a broken layout fails at bind time rather than when the
        // field is first used.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvContentValue = Utils.findRequiredViewAsType(source, R.id.tv_content_value, "field 'tvContentValue'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.itpImages = Utils.findRequiredViewAsType(source, R.id.itp_images, "field 'itpImages'", ItemPanel.class);
    }

    @Override
    public void unbind() {
        RequirementReplyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvContentValue = null;
        target.tvTime = null;
        target.itpImages = null;
    }
}
