/*
 * Builds the tag views for a hiding flow layout from a list of search-history strings and sends
 * taps and long presses to optional listeners. Each call to getView inflates a new tag view, sets
 * its text and attaches both handlers. The handlers report the position given to getView together
 * with the parent layout.
 */
package com.renrelia.music.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renrelia.music.R;
import com.renrelia.music.view.custom.flowlayout.HideFlowLayout;
import com.renrelia.music.view.custom.flowlayout.HideTagAdapter;

import java.util.List;

public class SearchHistoriesAdapter extends HideTagAdapter<String> {

    /**
     * Both listeners are optional, and a null listener makes the matching gesture do nothing.
     */
    OnTagViewClickListener onTagViewClickListener;
    OnTagViewLongClickListener onTagViewLongClickListener;

    public SearchHistoriesAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public View getView(HideFlowLayout parent, int position, String data) {
        View tagView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_search_history_layout, parent, false);
        TextView tvName = tagView.findViewById(R.id.tv_name);
        tvName.setText(data);

        // Returning true consumes the long press, so Android does not also deliver a click when
        // the finger lifts.
        tagView.setOnLongClickListener(view -> {

            if (null != onTagViewLongClickListener) {
                // The position is captured when the view is built, so it refers to the data as it
                // was at that time.
                onTagViewLongClickListener.onTagViewLongClick(view, position, parent);
            }
            return true;
        });

        tagView.setOnClickListener(view -> {
            if (null != onTagViewClickListener) {
                onTagViewClickListener.onTagViewClick(view, position, parent);
            }
        });
        return tagView;
    }

    public interface OnTagViewLongClickListener {
        void onTagViewLongClick(View view, int position, HideFlowLayout parent);
    }

    public OnTagViewLongClickListener getOnTagViewLongClickListener() {
        return onTagViewLongClickListener;
    }

    public void setOnTagViewLongClickListener(OnTagViewLongClickListener onTagViewLongClickListener) {
        this.onTagViewLongClickListener = onTagViewLongClickListener;
    }

    public interface OnTagViewClickListener {
        void onTagViewClick(View view, int position, HideFlowLayout parent);
    }


    public OnTagViewClickListener getOnTagViewClickListener() {
        return onTagViewClickListener;
    }

    public void setOnTagViewClickListener(OnTagViewClickListener onTagViewClickListener) {
        this.onTagViewClickListener = onTagViewClickListener;
    }
}
