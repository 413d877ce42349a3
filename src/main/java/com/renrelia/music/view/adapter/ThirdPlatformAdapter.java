/*
 * Binds third-party platform entries to checkable rows with a label and an icon. The selection
 * logic is inherited from the checkable base adapter.
 */
package com.renrelia.music.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.library.view.adapter.BaseCheckRecycleAdapter;
import com.renrelia.music.R;
import com.renrelia.music.model.local.Enums;
import com.renrelia.music.model.local.ThirdPlatform;
import com.renrelia.music.view.adapter.viewholder.ThirdPlatformViewHolder;

public class ThirdPlatformAdapter extends BaseCheckRecycleAdapter<ThirdPlatform, ThirdPlatformViewHolder> {

    public ThirdPlatformAdapter(Context context) {
        super(context);
    }

    @Override
    protected ThirdPlatformViewHolder newViewHolder(ViewGroup parent, int viewType, View view) {
        return new ThirdPlatformViewHolder(view);
    }

    @Override
    protected void bindCustomViewHolder(ThirdPlatformViewHolder holder, int position) {
        final ThirdPlatform thirdPlatform = data.get(position);
        final String platform = thirdPlatform.getPlatform();

        // The label comes from Enums.thirdPlatform applied to the platform code, not from the code
        // itself.
        holder.tvPlatform.setText(Enums.thirdPlatform(platform));
        // Loads a local drawable resource id through Glide so the image is scaled and cached the
        // same way as network images.
        Glide.with(context).load(thirdPlatform.getIconRes()).centerInside().into(holder.rivIcon);
    }

    @Override
    protected int onLayout(int viewType) {
        return R.layout.view_holder_third_platform;
    }

}
