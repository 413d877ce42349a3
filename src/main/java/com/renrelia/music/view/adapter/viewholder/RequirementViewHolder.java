/*
 * Holds the views of a requirement row and attaches a BadgeManger to the row's content layout when
 * the holder is built.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.library.view.adapter.viewholder.BaseViewHolder;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.badge.BadgeManger;

public class RequirementViewHolder extends BaseViewHolder {
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_content_value)
    public TextView tvContentValue;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.iv_reply_status)
    public ImageView ivReplyStatus;

    public BadgeManger badge;

    public RequirementViewHolder(View itemView) {
        super(itemView);

        // The badge is built from the item view's context and aimed at llContent. llContent must
        // already be bound when super(itemView) returns, or null is passed to setTargetView.
        badge = new BadgeManger(itemView.getContext());
        badge.setTargetView(llContent);
        badge.setBadgeStyle(1);
        badge.setBadgeMargin(10);
    }
}
