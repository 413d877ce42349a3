/*
 * Holds the views of a reply row: name, content value, time and an ItemPanel of images. It uses
 * the same ids and field types as RequirementFootViewHolder.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.library.view.adapter.viewholder.BaseViewHolder;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.photospanel.ItemPanel;

public class RequirementReplyViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_content_value)
    public TextView tvContentValue;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.itp_images)
    public ItemPanel itpImages;

    public RequirementReplyViewHolder(View itemView) {
        super(itemView);
    }
}
