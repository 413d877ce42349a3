/*
 * Holds one requirement row's views: a circular avatar, four text views and an ItemPanel for
 * images, each field tagged with the layout id it must be bound to.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.library.view.adapter.viewholder.BaseViewHolder;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.photospanel.ItemPanel;

import net.csdn.roundview.CircleImageView;

/**
 * Requirement row of the all-requirements list. Its binding is RequirementAllViewHolder_ViewBinding.
 */
public class RequirementAllViewHolder extends BaseViewHolder {
    @BindView(R.id.civ_avatar)
    public CircleImageView civAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_reply)
    public TextView tvReply;
    /**
     * ItemPanel comes from this app's custom view package, so the layout must use that type under
     * itp_images.
     */
    @BindView(R.id.itp_images)
    public ItemPanel itpImages;

    public RequirementAllViewHolder(View itemView) {
        super(itemView);
    }
}
