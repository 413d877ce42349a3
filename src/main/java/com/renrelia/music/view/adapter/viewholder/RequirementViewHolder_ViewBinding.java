/*
 * Assigns the five views of a RequirementViewHolder from source by id, including the llContent
 * layout the badge attaches to, and clears them in unbind. unbind may run once; a second call
 * throws.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

public class RequirementViewHolder_ViewBinding implements Unbinder {
    private RequirementViewHolder target;

    public RequirementViewHolder_ViewBinding(RequirementViewHolder target, View source) {
        this.target = target;

        // ll_content must be a LinearLayout. A missing id or a view of another class throws,
        // naming llContent in the message.
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvContentValue = Utils.findRequiredViewAsType(source, R.id.tv_content_value, "field 'tvContentValue'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ivReplyStatus = Utils.findRequiredViewAsType(source, R.id.iv_reply_status, "field 'ivReplyStatus'", ImageView.class);
    }

    @Override
    public void unbind() {
        RequirementViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the bound view fields are cleared; the holder's badge field is left as it is.
        target.llContent = null;
        target.tvName = null;
        target.tvContentValue = null;
        target.tvTime = null;
        target.ivReplyStatus = null;
    }
}
