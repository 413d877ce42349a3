/*
 * Holds the views of a requirement footer row: a name, a content value, a time and an ItemPanel
 * for images, each bound through the @BindView id on its field.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.library.view.adapter.viewholder.BaseViewHolder;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.photospanel.ItemPanel;

public class RequirementFootViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_content_value)
    public TextView tvContentValue;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.itp_images)
    public ItemPanel itpImages;

    public RequirementFootViewHolder(View itemView) {
        super(itemView);
    }
}
