/*
 * Holds one list row's name label, index label and enable switch; the matching ViewBinding class
 * fills the annotated fields when the holder is built, and adapters then read them.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kyleduo.switchbutton.SwitchButton;
import com.library.view.adapter.viewholder.BaseViewHolder;
import com.renrelia.music.R;

public class SoundFontConfigViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_index)
    public TextView tvIndex;
    @BindView(R.id.sb_enable)
    public SwitchButton sbEnable;

    public SoundFontConfigViewHolder(View itemView) {
        super(itemView);
    }
}
