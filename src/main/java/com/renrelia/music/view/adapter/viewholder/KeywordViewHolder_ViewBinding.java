package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

/**
 * Binds KeywordViewHolder's fields by id. Every lookup is required: a missing id or a
 * view of another type throws at once.
 */
public class KeywordViewHolder_ViewBinding implements Unbinder {
    private KeywordViewHolder target;

    public KeywordViewHolder_ViewBinding(KeywordViewHolder target, View source) {
        this.target = target;

        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    }

    @Override
    public void unbind() {
        KeywordViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvText = null;
    }
}
