/*
 * Lists requirements with nickname, content, creation time and an unread-count badge. read finds
 * one requirement by id, marks it read in memory and refreshes only that row, so its badge drops
 * to zero without the list being reloaded.
 */
package com.renrelia.music.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.library.common.utils.NumberUtils;
import com.library.common.utils.StringUtils;
import com.library.view.adapter.BaseRecycleAdapter;
import com.renrelia.music.R;
import com.renrelia.music.model.response.business.Requirement;
import com.renrelia.music.view.adapter.viewholder.RequirementViewHolder;

public class RequirementsAdapter extends BaseRecycleAdapter<Requirement, RequirementViewHolder> {
    public RequirementsAdapter(Context context) {
        super(context);
    }

    @Override
    protected RequirementViewHolder newViewHolder(ViewGroup viewGroup, int i, View view) {
        return new RequirementViewHolder(view);
    }

    @Override
    protected void bindCustomViewHolder(RequirementViewHolder requirementViewHolder, int i) {
        Requirement requirement = data.get(i);
        requirementViewHolder.tvName.setText(requirement.getNickName());
        requirementViewHolder.tvContentValue.setText(requirement.getContent());
        requirementViewHolder.tvTime.setText(requirement.getCreateTime());
        // The unread count is stored as a string and is parsed with NumberUtils before it reaches
        // the badge.
        int unReadCount = NumberUtils.parseInt(requirement.getNotReadNum());
        requirementViewHolder.badge.setBadgeCount(unReadCount);
    }

    @Override
    protected int onLayout(int viewType) {
        return R.layout.view_holder_requirement;
    }

    /**
     * 设置为已读状态
     *
     * @param requirementId
     */
    public void read(String requirementId) {
        Requirement requirement;
        for (int i = 0; i < data.size(); i++) {
            requirement = data.get(i);
            if (StringUtils.equals(requirementId, requirement.getId())) {
                // Stored as the string "0" to match the field's text form, and the next bind
                // parses it back to 0.
                requirement.setNotReadNum(String.valueOf(0));
                // Refreshes just this row, so only its badge rebinds.
                notifyItemChanged(i);
                // Stops at the first id match. An unknown id leaves every row unchanged.
                break;
            }
        }
    }
}
