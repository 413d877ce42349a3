/*
 * Binds SearchToolbar's annotated fields and click handler. The constructor looks up each id in
 * the given root view, casts it to the field's type and assigns it to the toolbar. The five ids
 * listed in @OnClick also get a debouncing click listener that forwards to onViewClick. unbind
 * nulls the fields and detaches those listeners, and it throws if called again.
 */
package com.renrelia.music.view.custom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrelia.music.R;
import com.renrelia.music.view.custom.roundview.IRoundRelativeLayout;

public class SearchToolbar_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind detects this and throws.
     */
    private SearchToolbar target;

    /**
     * Kept so unbind can detach the click listeners after the toolbar's fields are cleared.
     */
    private View ivLeftView;
    private View tvLeftView;
    private View ivRightView;
    private View tvRightView;
    private View ivClearView;

    public SearchToolbar_ViewBinding(SearchToolbar searchToolbar) {
        // Uses the toolbar itself as the search root, which also covers the inflated content
        // beneath it.
        this(searchToolbar, searchToolbar);
    }

    public SearchToolbar_ViewBinding(final SearchToolbar searchToolbar, View view) {
        this.target = searchToolbar;

        // The description text goes into the exception raised when the id is missing from the
        // layout.
        View iv_left = Utils.findRequiredView(view, R.id.iv_left, "field 'ivLeft' and method 'onViewClick'");
        searchToolbar.ivLeft = Utils.castView(iv_left, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = iv_left;
        // The debouncing listener suppresses rapid repeat clicks before passing the view to
        // onViewClick, which switches on its id.
        iv_left.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                searchToolbar.onViewClick(clickView);
            }
        });

        View tv_left = Utils.findRequiredView(view, R.id.tv_left, "field 'tvLeft' and method 'onViewClick'");
        searchToolbar.tvLeft = Utils.castView(tv_left, R.id.tv_left, "field 'tvLeft'", TextView.class);
        tvLeftView = tv_left;
        tv_left.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                searchToolbar.onViewClick(clickView);
            }
        });

        // Layout-only views get no click listener, since their ids are not in onViewClick's list.
        searchToolbar.rlLeft = Utils.findRequiredViewAsType(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);

        View iv_right = Utils.findRequiredView(view, R.id.iv_right, "field 'ivRight' and method 'onViewClick'");
        searchToolbar.ivRight = Utils.castView(iv_right, R.id.iv_right, "field 'ivRight'", ImageView.class);
        ivRightView = iv_right;
        iv_right.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                searchToolbar.onViewClick(clickView);
            }
        });

        View tv_right = Utils.findRequiredView(view, R.id.tv_right, "field 'tvRight' and method 'onViewClick'");
        searchToolbar.tvRight = Utils.castView(tv_right, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = tv_right;
        tv_right.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                searchToolbar.onViewClick(clickView);
            }
        });

        searchToolbar.rlRight = Utils.findRequiredViewAsType(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        searchToolbar.ivInputSearch = Utils.findRequiredViewAsType(view, R.id.iv_input_search, "field 'ivInputSearch'", ImageView.class);
        searchToolbar.etCenter = Utils.findRequiredViewAsType(view, R.id.et_center, "field 'etCenter'", EditText.class);
        searchToolbar.rrlCenter = Utils.findRequiredViewAsType(view, R.id.rrl_center, "field 'rrlCenter'", IRoundRelativeLayout.class);

        // The clear icon's id differs from its field name; onViewClick matches it by
        // R.id.iv_mobile_clear.
        View iv_clear = Utils.findRequiredView(view, R.id.iv_mobile_clear, "field 'ivClear' and method 'onViewClick'");
        searchToolbar.ivClear = Utils.castView(iv_clear, R.id.iv_mobile_clear, "field 'ivClear'", ImageView.class);
        ivClearView = iv_clear;
        iv_clear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                searchToolbar.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SearchToolbar searchToolbar = this.target;
        if (searchToolbar == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later call fails fast instead of nulling the fields twice.
        this.target = null;
        searchToolbar.ivLeft = null;
        searchToolbar.tvLeft = null;
        searchToolbar.rlLeft = null;
        searchToolbar.ivRight = null;
        searchToolbar.tvRight = null;
        searchToolbar.rlRight = null;
        searchToolbar.ivInputSearch = null;
        searchToolbar.etCenter = null;
        searchToolbar.rrlCenter = null;
        searchToolbar.ivClear = null;

        // Detaching the listeners drops the anonymous listeners' references to the toolbar.
        this.ivLeftView.setOnClickListener(null);
        this.ivLeftView = null;
        this.tvLeftView.setOnClickListener(null);
        this.tvLeftView = null;
        this.ivRightView.setOnClickListener(null);
        this.ivRightView = null;
        this.tvRightView.setOnClickListener(null);
        this.tvRightView = null;
        this.ivClearView.setOnClickListener(null);
        this.ivClearView = null;
    }
}
