/*
 * Holds the single text view of one keyword row, bound by the annotated id.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.library.view.adapter.viewholder.BaseViewHolder;
import com.renrelia.music.R;

/**
 * One search keyword suggestion.
 */
public class KeywordViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_text)
    public TextView tvText;

    /**
     * Forwards the row view; tvText is set by a binding.
     */
    public KeywordViewHolder(View itemView) {
        super(itemView);
    }
}
