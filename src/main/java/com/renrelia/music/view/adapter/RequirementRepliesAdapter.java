/*
 * Shows one requirement's conversation: each RequirementReply in data as a platform reply row,
 * followed by one extra foot row for the requirement itself. getItemCount adds the foot, and
 * getItemViewType gives it the last position. onLayout and newViewHolder map view types to layouts
 * and holders, so bindCustomViewHolder can branch on holder class. Both row kinds reformat the
 * creation time and split a comma-separated attachment string into URLs. The URLs fill a read-only
 * photo grid whose thumbnails open a full-screen viewer. The list counts as empty only with no
 * replies and no requirement.
 */
package com.renrelia.music.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.library.common.utils.ArrayUtils;
import com.library.common.utils.DateUtils;
import com.library.common.utils.StringUtils;
import com.library.view.adapter.BaseMultiItemRecycleAdapter;
import com.library.view.adapter.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.renrelia.music.R;
import com.renrelia.music.model.local.ItemPhoto;
import com.renrelia.music.model.response.business.Requirement;
import com.renrelia.music.model.response.business.RequirementReply;
import com.renrelia.music.utils.DataUtils;
import com.renrelia.music.view.adapter.viewholder.RequirementFootViewHolder;
import com.renrelia.music.view.adapter.viewholder.RequirementReplyViewHolder;
import com.renrelia.music.view.custom.DecorationGridDivider;
import com.renrelia.music.view.custom.ItemPhotoDisplayOnlyContainerImpl;
import com.renrelia.music.view.custom.photospanel.ItemContainer;

import java.util.ArrayList;
import java.util.List;

public class RequirementRepliesAdapter extends BaseMultiItemRecycleAdapter<RequirementReply> {

    /**
     * View-type codes: 0 for the trailing foot row and 1 for reply rows.
     */
    int TYPE_REPLY_FOOT = 0;
    int TYPE_REPLY_CONTENT = 1;

    /**
     * Supplies the foot row's content, time and attachments, and is also checked by isEmpty.
     */
    Requirement requirement;

    public RequirementRepliesAdapter(Context context, Requirement requirement) {
        super(context);

        this.requirement = requirement;
    }

    @Override
    public int getItemCount() {
        // With 3 replies the list has 4 rows: positions 0–2 are replies and 3 is the foot. With no
        // replies, only the foot row shows.
        return super.getItemCount() + 1/*额外一条为本次留言内容*/;
    }

    @Override
    public int getItemViewType(int position) {
        // Compares against the overridden count, so the foot always lands on the final position,
        // for example position 3 of 4.
        if (position == getItemCount() - 1) {
            return TYPE_REPLY_FOOT;
        } else {
            return TYPE_REPLY_CONTENT;
        }
    }

    @Override
    protected int onLayout(int viewType) {
        if (viewType == TYPE_REPLY_FOOT) {
            return R.layout.view_holder_requirement_reply_foot;
        } else {
            return R.layout.view_holder_requirement_reply;
        }
    }

    @Override
    protected BaseViewHolder newViewHolder(ViewGroup viewGroup, int i, View view) {
        // Here i is the view type from getItemViewType, not a position.
        if (i == TYPE_REPLY_FOOT) {
            return new RequirementFootViewHolder(view);
        } else {
            return new RequirementReplyViewHolder(view);
        }
    }

    @Override
    protected void bindCustomViewHolder(BaseViewHolder baseViewHolder, int i) {
        if (baseViewHolder instanceof RequirementReplyViewHolder) {
            RequirementReplyViewHolder holder = (RequirementReplyViewHolder) baseViewHolder;

            // Reply rows occupy positions 0 to data.size()-1, so i indexes data directly. The foot
            // position never reaches this branch because its holder class differs.
            RequirementReply data = this.data.get(i);
            holder.tvName.setText("平台回复");
            holder.tvContentValue.setText(data.getReply());
            // The time is formatted in two steps: the "yyyy-MM-dd HH:mm:ss" text is parsed to a
            // Date, then shown through getTimeFormatText with the shorter "MM-dd HH:mm:ss" pattern.
            String changeFormatTimeVal = DateUtils.getTimeFormatText(DateUtils.format(data.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
            holder.tvTime.setText(changeFormatTimeVal);

            // An attachment string such as "a.jpg,b.jpg" becomes a two-item list. The same urls
            // list feeds both the grid photos and the image viewer.
            List<String> urls = ArrayUtils.toArrayList(StringUtils.split(data.getReplyAttachment(), ","));
            List<ItemPhoto> photos = DataUtils.toItemPhotos(urls);

            holder.itpImages.setItemContainer(new ItemPhotoDisplayOnlyContainerImpl(new ItemPhotoDisplayOnlyContainerImpl.OnPhotoClickListener() {
                @Override
                public void OnPhotoClick(ItemContainer itemContainer, View view, ItemPhoto itemPhoto, int position) {
                    // The tapped cell's icon view is passed to the viewer as its source view. This
                    // requires grid child order to match photo positions.
                    ImageView iconImageView = holder.itpImages.getChildAt(position).findViewById(R.id.iv_icon);
                    // Opens a viewer with a 200 ms animation, a dark background and no
                    // placeholder. It gets a copy of urls, so it can page through every attachment
                    // starting from the tapped one.
                    new XPopup.Builder(context)
                            .animationDuration(200)
                            .asImageViewer(iconImageView, position, new ArrayList<>(urls), new OnSrcViewUpdateListener() {
                                @Override
                                public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {

                                }
                            }, new SmartGlideImageLoader())
                            .setBgColor(getColorRes(R.color.color_page_bg_dark))
                            .isShowPlaceholder(false)
                            .show();
                }

                // Left empty because these rows only display attachments.
                @Override
                public void OnDeleteClick(ItemContainer itemContainer, View button, ItemPhoto itemPhoto, int position) {

                }
            }));
            // The column count follows the photo count but is clamped to between 1 and 4: 0 URLs
            // give 1 column, 2 give 2, and 7 give 4.
            int count = Math.min((urls.size() == 0 ? 1 : urls.size()), 4);
            holder.itpImages.setSpan(count);
            // The divider is sized from the span actually applied, with 20 as its spacing value.
            holder.itpImages.setItemDecoration(new DecorationGridDivider(holder.itpImages.getSpanCount(), 20));
            holder.itpImages.setItems(photos);
            holder.itpImages.setDisplayOnly(true);
        }

        // The foot row mirrors the reply row's layout but takes every value from requirement,
        // labelled as the user's own message.
        if (baseViewHolder instanceof RequirementFootViewHolder) {
            RequirementFootViewHolder holder = (RequirementFootViewHolder) baseViewHolder;
            holder.tvName.setText("我的留言");
            holder.tvContentValue.setText(requirement.getContent());
            String changeFormatTimeVal = DateUtils.getTimeFormatText(DateUtils.format(requirement.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
            holder.tvTime.setText(changeFormatTimeVal);

            // Same split-and-grid setup as the reply rows, fed by the requirement's attachment
            // field.
            List<String> urls = ArrayUtils.toArrayList(StringUtils.split(requirement.getAttachment(), ","));
            List<ItemPhoto> photos = DataUtils.toItemPhotos(urls);

            holder.itpImages.setItemContainer(new ItemPhotoDisplayOnlyContainerImpl(new ItemPhotoDisplayOnlyContainerImpl.OnPhotoClickListener() {
                @Override
                public void OnPhotoClick(ItemContainer itemContainer, View view, ItemPhoto itemPhoto, int position) {
                    ImageView iconImageView = holder.itpImages.getChildAt(position).findViewById(R.id.iv_icon);
                    new XPopup.Builder(context)
                            .animationDuration(200)
                            .asImageViewer(iconImageView, position, new ArrayList<>(urls), new OnSrcViewUpdateListener() {
                                @Override
                                public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {

                                }
                            }, new SmartGlideImageLoader())
                            .setBgColor(getColorRes(R.color.color_page_bg_dark))
                            .isShowPlaceholder(false)
                            .show();
                }

                @Override
                public void OnDeleteClick(ItemContainer itemContainer, View button, ItemPhoto itemPhoto, int position) {

                }
            }));
            // Same 1-to-4 column clamp as for replies, for example 5 attachments give 4 columns.
            int count = Math.min((urls.size() == 0 ? 1 : urls.size()), 4);
            holder.itpImages.setSpan(count);
            holder.itpImages.setItemDecoration(new DecorationGridDivider(holder.itpImages.getSpanCount(), 20));
            holder.itpImages.setItems(photos);
            holder.itpImages.setDisplayOnly(true);
        }
    }

    @Override
    public boolean isEmpty() {
        // Replies alone don't decide emptiness: a requirement with no replies still has its foot
        // row, so the list is empty only when both are missing.
        return super.isEmpty() && requirement == null;
    }
}
