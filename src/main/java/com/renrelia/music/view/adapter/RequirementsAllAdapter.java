/*
 * Binds each requirement (user feedback) to a list row that shows the author's avatar, name,
 * content, time, an optional highlighted reply and a grid of attachment photos. The base adapter
 * supplies the data list, the layout through onLayout and the holder through newViewHolder, and
 * calls bindCustomViewHolder for each row. Each bind rebuilds the photo grid's container, span,
 * divider and items from the comma-separated attachment string. Tapping a photo opens a
 * full-screen viewer that starts from the tapped thumbnail.
 */
package com.renrelia.music.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.library.common.utils.ArrayUtils;
import com.library.common.utils.SpannableStringUtils;
import com.library.common.utils.StringUtils;
import com.library.view.adapter.BaseRecycleAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.renrelia.music.R;
import com.renrelia.music.model.local.ItemPhoto;
import com.renrelia.music.model.response.business.Requirement;
import com.renrelia.music.utils.DataUtils;
import com.renrelia.music.view.adapter.viewholder.RequirementAllViewHolder;
import com.renrelia.music.view.custom.DecorationGridDivider;
import com.renrelia.music.view.custom.ItemPhotoDisplayOnlyContainerImpl;
import com.renrelia.music.view.custom.photospanel.ItemContainer;

import java.util.ArrayList;
import java.util.List;

public class RequirementsAllAdapter extends BaseRecycleAdapter<Requirement, RequirementAllViewHolder> {

    public RequirementsAllAdapter(Context context) {
        super(context);
    }

    @Override
    protected RequirementAllViewHolder newViewHolder(ViewGroup parent, int viewType, View view) {
        return new RequirementAllViewHolder(view);
    }

    @Override
    protected void bindCustomViewHolder(RequirementAllViewHolder holder, int position) {

        final Requirement requirement = data.get(position);

        Glide.with(context).load(requirement.getFeedbackUserAvatar()).centerInside().placeholder(R.drawable.ic_holder_avatar_circle)
                .into(holder.civAvatar);
        // When the nickname is null or empty, the name falls back to the phone number passed
        // through StringUtils.hidePhone.
        holder.tvName.setText(TextUtils.isEmpty(requirement.getNickName()) ? StringUtils.hidePhone(requirement.getPhone()) : requirement.getNickName());
        holder.tvContent.setText(requirement.getContent());
        holder.tvTime.setText(requirement.getCreateTime());

        // A recycled holder keeps its old reply text when the new reply is empty, but that text
        // stays hidden because visibility is set on every bind below.
        final String replyContent = requirement.getReplyContent();
        if (!TextUtils.isEmpty(replyContent)) {
            holder.tvReply.setText(SpannableStringUtils.getBuilder(context)
                    .append("回复:").setForegroundColor(getColorRes(R.color.color_text_reply_height_light))
                    .append(replyContent)
                    .create(context));
        }
        holder.tvReply.setVisibility(TextUtils.isEmpty(replyContent) ? View.GONE : View.VISIBLE);


        // The attachment string is split on commas, so "a.jpg,b.jpg" gives two URLs and two photo
        // items. The same list feeds both the grid and the viewer, so a tapped index matches the
        // viewer's page.
        final List<String> urls = ArrayUtils.toArrayList(StringUtils.split(requirement.getAttachment(), ","));
        final List<ItemPhoto> items = DataUtils.toItemPhotos(urls);
        // A new click container is built on every bind, so the listener captures this row's urls
        // and holder rather than those of an earlier row.
        holder.itpImages.setItemContainer(new ItemPhotoDisplayOnlyContainerImpl(new ItemPhotoDisplayOnlyContainerImpl.OnPhotoClickListener() {
            @Override
            public void OnPhotoClick(ItemContainer itemContainer, View view, ItemPhoto itemPhoto, int pos) {
                //这个是查看大图了
                ImageView clearView = (ImageView) holder.itpImages.getChildAt(pos).findViewById(R.id.iv_icon);
                // The viewer gets a copy of the URLs, so the list captured by this row is never
                // shared with the popup.
                new XPopup.Builder(context)
                        .animationDuration(200)
                        .asImageViewer(clearView, pos, new ArrayList<>(urls), (popupView, index) -> {

                        }, new SmartGlideImageLoader())
                        .setBgColor(getColorRes(R.color.color_page_bg_dark))
                        .isShowPlaceholder(false)//设置占位图，则隐藏动画
                        .show();
            }

            @Override
            public void OnDeleteClick(ItemContainer itemContainer, View view, ItemPhoto itemPhoto, int pos) {

            }
        }));
        // One column per photo, capped at four: 2 photos give 2 columns and 7 give 4. An empty
        // list uses 1 so the span never reaches zero.
        holder.itpImages.setSpan(Math.min(urls.isEmpty() ? 1 : urls.size(), 4));
        // This must run after setSpan, because the divider reads the span count that was just set.
        holder.itpImages.setItemDecoration(new DecorationGridDivider(holder.itpImages.getSpanCount(), 20));
        holder.itpImages.setItems(items);
        // Display-only mode goes with the empty delete callback above.
        holder.itpImages.setDisplayOnly(true);
    }

    @Override
    protected int onLayout(int viewType) {
        return R.layout.view_holder_requirement_all;
    }
}
