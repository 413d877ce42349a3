/*
 * Binds requirements to compact rows with the content as the title, a one-line reply status and
 * the author's avatar. The base adapter owns the data and the layout, and the last row hides its
 * divider.
 */
package com.renrelia.music.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.library.view.adapter.BaseRecycleAdapter;
import com.renrelia.music.R;
import com.renrelia.music.model.response.business.Requirement;
import com.renrelia.music.view.adapter.viewholder.RequirementSimpleViewHolder;

public class RequirementsSimpleAdapter extends BaseRecycleAdapter<Requirement, RequirementSimpleViewHolder> {

    public RequirementsSimpleAdapter(Context context) {
        super(context);
    }

    @Override
    protected RequirementSimpleViewHolder newViewHolder(ViewGroup parent, int viewType, View view) {
        return new RequirementSimpleViewHolder(view);
    }

    @Override
    protected void bindCustomViewHolder(RequirementSimpleViewHolder holder, int position) {

        final Requirement requirement = data.get(position);

        holder.tvTitle.setText(requirement.getContent());

        String replyContent = requirement.getReplyContent();
        // A null or empty reply shows the fixed "暂未回复" text. Otherwise the reply gets the "回复:"
        // prefix, so "ok" shows as "回复:ok".
        String details = TextUtils.isEmpty(replyContent) ? "暂未回复" : "回复:" + replyContent;
        holder.tvDetails.setText(details);

        // The placeholder stays visible while the image loads and remains if the avatar URL gives
        // nothing.
        Glide.with(context).load(requirement.getFeedbackUserAvatar()).centerInside().placeholder(R.drawable.ic_holder_avatar_circle)
                .into(holder.civIcon);

        // the last item has no divider line
        holder.vLine.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected int onLayout(int viewType) {
        return R.layout.view_holder_requirement_simple;
    }
}
