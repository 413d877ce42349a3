/*
 * Binds six views of a RequirementAllViewHolder: avatar, name, content, time, reply text and an
 * ItemPanel of images. Each is looked up in source by id and cast to the field's type. unbind
 * nulls them and marks the binding as spent, so a second call throws.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;
import com.renrelia.music.view.custom.photospanel.ItemPanel;

import net.csdn.roundview.CircleImageView;

public class RequirementAllViewHolder_ViewBinding implements Unbinder {
    private RequirementAllViewHolder target;

    public RequirementAllViewHolder_ViewBinding(RequirementAllViewHolder target, View source) {
        this.target = target;

        // civ_avatar has to be a CircleImageView and itp_images an ItemPanel. Any id that is
        // absent or of another class throws before the remaining fields are set.
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
        target.itpImages = Utils.findRequiredViewAsType(source, R.id.itp_images, "field 'itpImages'", ItemPanel.class);
    }

    @Override
    public void unbind() {
        RequirementAllViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civAvatar = null;
        target.tvName = null;
        target.tvContent = null;
        target.tvTime = null;
        target.tvReply = null;
        target.itpImages = null;
    }
}
