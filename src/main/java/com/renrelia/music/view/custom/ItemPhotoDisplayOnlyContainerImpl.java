/*
 * Binds photo panel cells in exactly the same way as ItemPhotoContainerImpl, and differs only in
 * the layout it inflates. inflate builds the cell, and load shows either the photo or the add
 * button. It also sets the delete badge's visibility and routes both clicks to the listener given
 * at construction.
 */
package com.renrelia.music.view.custom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renrelia.music.R;
import com.renrelia.music.model.local.ItemPhoto;
import com.renrelia.music.view.custom.photospanel.ItemContainer;

import net.csdn.roundview.RoundImageView;

public class ItemPhotoDisplayOnlyContainerImpl implements ItemContainer<ItemPhoto> {

    //点击事件
    public interface OnPhotoClickListener {
        void OnPhotoClick(ItemContainer<ItemPhoto> itemContainer, View view, ItemPhoto itemPhoto, int position);
        void OnDeleteClick(ItemContainer<ItemPhoto> itemContainer, View view, ItemPhoto itemPhoto, int position);
    }
    OnPhotoClickListener onPhotoClickListener;

    public ItemPhotoDisplayOnlyContainerImpl(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }


    @Override
    public View inflate(ViewGroup itemContainer, int index) {
        // The view is inflated without a parent and returned unattached, so the XML root's layout
        // params are ignored.
        View view = LayoutInflater
                .from(itemContainer.getContext())
                .inflate(R.layout.custom_photo_display_only_container_layout, null);
        return view;
    }

    @Override
    public void load(View container, ItemPhoto itemPhoto, int index, boolean isSingleItem) {
        //获取控件对象
        RoundImageView iv_icon = container.findViewById(R.id.iv_icon);
        ImageView iv_delete = container.findViewById(R.id.iv_delete);

        //设置背景（1：添加按钮）
        iv_icon.setBackgroundResource(itemPhoto.itemType() == 1 ? R.drawable.ic_add_bg : R.color.color_image_holder);

        //图片（0：普通图片）
        if (itemPhoto.itemType() == 0) {
            String path = itemPhoto.getPath();
            String url = itemPhoto.getUrl();
            Glide
                .with(container.getContext())
                .load(path != null ? path : url == null ? "" : url)
                .centerCrop()
                .into(iv_icon);

            // A single item hides its delete badge, and the click guard below blocks its deletion
            // as well.
            iv_delete.setVisibility(isSingleItem ?  View.GONE : View.VISIBLE);
        }

        //按钮图片
        if (itemPhoto.itemType() == 1) {
            Glide
                .with(container.getContext())
                .load(R.drawable.ic_add)
                .centerInside()
                .into(iv_icon);

            iv_delete.setVisibility(View.GONE);
        }

        //设置点击事件
        iv_icon.setOnClickListener(v -> {
            if (onPhotoClickListener != null) {
                onPhotoClickListener.OnPhotoClick(this, v, itemPhoto, index);
            }
        });

        //设置点击事件
        iv_delete.setOnClickListener(v -> {
            if (onPhotoClickListener != null && !isSingleItem) {
                onPhotoClickListener.OnDeleteClick(this, v, itemPhoto, index);
            }
        });
    }
}
