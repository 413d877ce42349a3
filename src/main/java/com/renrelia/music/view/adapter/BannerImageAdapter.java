/*
 * Feeds Banner images to the banner carousel. onCreateHolder builds each page in code as a
 * full-size, center-cropped ImageView with no layout file, and onBindView loads the banner's image
 * into it with Glide. The constructors hand the list to BannerAdapter, and clearData passes null
 * to setDatas.
 */
package com.renrelia.music.view.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrelia.music.R;
import com.renrelia.music.model.response.common.Banner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<Banner, BannerImageAdapter.BannerViewHolder> {

    public BannerImageAdapter() {
        // Starts with no list; data is expected to arrive later through setDatas.
        super(null);
    }

    public BannerImageAdapter(List<Banner> mDatas) {
        super(mDatas);

    }

    //移除banner数据
    public void clearData() {
        setDatas(null);
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The holder color fills the page until Glide draws the image over it.
        imageView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.color_image_holder));
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, Banner data, int position, int size) {
        // The request uses the image view's own context rather than a stored one.
        Glide.with(holder.imageView.getContext()).load(data.getImg()).into(holder.imageView);
    }

    /**
     * Holds the ImageView that is also the page's root view, so binding needs no view lookup.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
