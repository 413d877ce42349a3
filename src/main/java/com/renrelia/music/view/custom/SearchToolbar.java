/*
 * A toolbar with a left and a right slot, each showing an image or a text, around a centre search
 * field. Text edits are debounced through a Handler. Each change cancels the pending search
 * message, and non-empty text is re-posted with a 400 ms delay. The handler reports
 * onEditTextInput only if the field still holds the same word, while empty text is reported at
 * once. Enter (on key-up) and search() cancel pending messages, clear focus and report
 * onSearchKeyClick. search(word), setKeyword and clear detach the text watcher while setting text,
 * so none of them queue a debounced event. Views are bound and side clicks are routed to
 * onViewClick through SearchToolbar_ViewBinding.
 */
package com.renrelia.music.view.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.common.utils.KeyboardObserver;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.roundview.IRoundRelativeLayout;

/**
 * Implements the three listener interfaces itself, so one object handles touches on the side
 * views, edits of the centre field and its Enter key.
 */
public class SearchToolbar extends Toolbar implements View.OnTouchListener, TextWatcher, View.OnKeyListener {
    /**
     * Fields are package-private so SearchToolbar_ViewBinding, in the same package, can assign
     * them.
     */
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;

    @BindView(R.id.iv_input_search)
    ImageView ivInputSearch;
    @BindView(R.id.et_center)
    EditText etCenter;
    @BindView(R.id.rrl_center)
    IRoundRelativeLayout rrlCenter;
    @BindView(R.id.iv_mobile_clear)
    ImageView ivClear;

    /**
     * Inflated child layout that holds every bound view.
     */
    private View content;

    OnLeftImageClickListener onLeftImageClickListener;
    OnLeftTextClickListener onLeftTextClickListener;
    OnRightImageClickListener onRightImageClickListener;
    OnRightTextClickListener onRightTextClickListener;
    OnSearchListener onSearchListener;

    /**
     * Kept so the listener can be passed to etCenter once that field is bound; see
     * setOnFocusChangeListener.
     */
    View.OnFocusChangeListener onFocusChangeListener;

    /**
     * Only message type the handler reacts to; each edit replaces any pending one.
     */
    private static final int MSG_SEARCH = 0x1;
    /**
     * Delays input reports; its pending messages are dropped by destroy.
     */
    private Handler mHandler;


    public SearchToolbar(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SearchToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SearchToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Order matters: views must be bound before the handler captures etCenter and before listeners
     * are attached to them.
     */
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        content = LayoutInflater.from(context).inflate(R.layout.custom_layout_toolbar_search, null);
        addView(content);
        // Zero insets let the inflated layout span the full toolbar width instead of leaving the
        // Toolbar's default start gap.
        setContentInsetsRelative(0, 0);
        // Fills the @BindView fields and wires the @OnClick ids to onViewClick.
        ButterKnife.bind(this, content);

        mHandler = new SearchHandler(etCenter);
        ivLeft.setOnTouchListener(this);
        tvLeft.setOnTouchListener(this);
        ivRight.setOnTouchListener(this);
        tvRight.setOnTouchListener(this);
        etCenter.addTextChangedListener(this);
        etCenter.setOnKeyListener(this);
        // Starts hidden because the field starts empty; onTextChanged and the text setters keep it
        // in step with the text afterwards.
        ivClear.setVisibility(INVISIBLE);
        // Passes whatever listener is already held to the now-bound etCenter.
        setOnFocusChangeListener(onFocusChangeListener);
    }

    @OnClick({R.id.iv_left, R.id.iv_mobile_clear, R.id.iv_right, R.id.tv_right, R.id.tv_left})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                if (onLeftTextClickListener != null) {
                    onLeftTextClickListener.onLeftTextClick(v);
                }
                break;
            case R.id.iv_left:
                if (onLeftImageClickListener != null) {
                    onLeftImageClickListener.onLeftImageClick(v);
                }
                break;
            case R.id.iv_right:
                if (onRightImageClickListener != null) {
                    onRightImageClickListener.onRightImageClick(v);
                }
                break;
            case R.id.tv_right:
                if (onRightTextClickListener != null) {
                    onRightTextClickListener.onRightTextClick(v);
                }
                break;
            // Setting empty text fires the watcher, which reports onEditTextInput with an empty
            // word at once; then the field is refocused and the keyboard reopened.
            case R.id.iv_mobile_clear:
                etCenter.setText("");
                etCenter.requestFocus();
                KeyboardObserver.openKeyboard(this, getContext());
                break;
        }
    }

    public void setCenterTextColorRes(int colorRes) {
        etCenter.setTextColor(getContext().getResources().getColor(colorRes));
    }

    public void setLeftTextColorRes(int colorRes) {
        tvLeft.setTextColor(getContext().getResources().getColor(colorRes));
    }

    public void setRightTextColorRes(int colorRes) {
        tvRight.setTextColor(getContext().getResources().getColor(colorRes));
    }

    public void setCenterText(String text) {
        etCenter.setText(text);
        etCenter.setVisibility(VISIBLE);
    }

    /**
     * Text and image share one slot; the unused one is made INVISIBLE, so it still takes up its
     * space.
     */
    public void setLeftText(String text) {
        tvLeft.setText(text);
        rlLeft.setVisibility(VISIBLE);
        tvLeft.setVisibility(VISIBLE);
        ivLeft.setVisibility(INVISIBLE);
    }

    public void setLeftImage(int imageRes) {
        ivLeft.setImageResource(imageRes);
        rlLeft.setVisibility(VISIBLE);
        ivLeft.setVisibility(VISIBLE);
        tvLeft.setVisibility(INVISIBLE);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
        rlRight.setVisibility(VISIBLE);
        ivRight.setVisibility(INVISIBLE);
    }

    public void setRightImage(int imageRes) {
        ivRight.setImageResource(imageRes);
        ivRight.setVisibility(VISIBLE);
        rlRight.setVisibility(VISIBLE);
        tvRight.setVisibility(INVISIBLE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both branches are empty; returning false lets the touch go on to the click listeners.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Delegates to the private String overload, which does the debouncing.
        onTextChanged(charSequence.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_UP counts, so one press of Enter, which sends both a down and an up event,
        // triggers a single search.
        if (keyCode == KeyEvent.KEYCODE_ENTER && KeyEvent.ACTION_UP == event.getAction()) {
            // Drops any queued debounced word, so the listener does not get a late onEditTextInput
            // after the search.
            destroy();
            String word = String.valueOf(etCenter.getText());
            etCenter.clearFocus();
            if (onSearchListener != null) {
                onSearchListener.onSearchKeyClick(etCenter, word);
            }
        }
        // Returning false lets the EditText process the key as well.
        return false;
    }

    private void onTextChanged(String word) {
        // Example: typing "a" posts "a" for +400 ms; typing "b" 100 ms later removes it and posts
        // "ab", which the handler delivers at +500 ms.
        if (mHandler.hasMessages(MSG_SEARCH)) {
            mHandler.removeMessages(MSG_SEARCH);
        }

        if (!TextUtils.isEmpty(word)) {
            Message msg = Message.obtain();
            msg.what = MSG_SEARCH;
            msg.obj = word;
            // 设置延迟调用
            mHandler.sendMessageDelayed(msg, 400);
        } else {
            // Empty text skips the delay, so clearing the field is reported at once.
            if (onSearchListener != null) {
                onSearchListener.onEditTextInput(etCenter, word);
            }
        }
        // The clear icon is shown only while there is text to clear.
        ivClear.setVisibility(TextUtils.isEmpty(word) ? INVISIBLE : VISIBLE);

    }

    public void setOnLeftImageClickListener(OnLeftImageClickListener l) {
        this.onLeftImageClickListener = l;
    }

    public void setOnLeftTextClickListener(OnLeftTextClickListener l) {
        this.onLeftTextClickListener = l;
    }

    public void setOnRightImageClickListener(OnRightImageClickListener l) {
        this.onRightImageClickListener = l;
    }

    public void setOnRightTextClickListener(OnRightTextClickListener l) {
        this.onRightTextClickListener = l;
    }

    public void setOnSearchListener(OnSearchListener l) {
        this.onSearchListener = l;
    }

    /**
     * Does not call the superclass, so the listener goes only to etCenter and the toolbar itself
     * gets none. Before binding, etCenter is null and the listener is only stored; init calls this
     * again once the field exists.
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
        if (etCenter != null) {
            etCenter.setOnFocusChangeListener(onFocusChangeListener);
        }
    }

    public interface OnLeftImageClickListener {
        void onLeftImageClick(View v);
    }

    public interface OnLeftTextClickListener {
        void onLeftTextClick(View v);
    }

    public interface OnRightImageClickListener {
        void onRightImageClick(View v);
    }

    public interface OnRightTextClickListener {
        void onRightTextClick(View v);
    }

    public interface OnSearchListener {
        void onEditTextInput(View v, String word);

        void onSearchKeyClick(View v, String word);
    }

    public ImageView getIvLeft() {
        return ivLeft;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public EditText getEtCenter() {
        return etCenter;
    }

    public RelativeLayout getRlCenter() {
        return rrlCenter;
    }

    /**
     * Submits the current text: drops pending input events, hides the keyboard, clears focus and
     * calls onSearchKeyClick.
     */
    public void search() {
        destroy();
        KeyboardObserver.closeKeyboard(this, getContext());
        if (etCenter != null) {
            etCenter.clearFocus();
            final String word = String.valueOf(etCenter.getText());
            if (onSearchListener != null) {
                onSearchListener.onSearchKeyClick(etCenter, word);
            }
        }
    }

    /**
     * Submits a given word: the listener is called before the text is set, and the watcher is
     * detached around setText, so no debounced onEditTextInput follows.
     */
    public void search(final String word) {
        destroy();
        KeyboardObserver.closeKeyboard(this, getContext());
        if (etCenter != null) {
            etCenter.clearFocus();
            etCenter.removeTextChangedListener(this);
            if (onSearchListener != null) {
                onSearchListener.onSearchKeyClick(etCenter, word);
            }
            etCenter.setText(word);
            ivClear.setVisibility(TextUtils.isEmpty(word) ? INVISIBLE : VISIBLE);
            etCenter.addTextChangedListener(this);
        }
    }

    /**
     * Shows a word without submitting it; detaching the watcher means no listener call happens.
     */
    public void setKeyword(String word) {
        KeyboardObserver.closeKeyboard(this, getContext());
        if (etCenter != null) {
            etCenter.clearFocus();
            etCenter.removeTextChangedListener(this);
            etCenter.setText(word);
            ivClear.setVisibility(TextUtils.isEmpty(word) ? INVISIBLE : VISIBLE);
            etCenter.addTextChangedListener(this);
        }
    }

    /**
     * Empties the field silently; unlike the clear icon, it sends no onEditTextInput with an empty
     * word.
     */
    public void clear() {
        KeyboardObserver.closeKeyboard(this, getContext());
        if (etCenter != null) {
            etCenter.removeTextChangedListener(this);
            etCenter.setText("");
            // The text was just emptied, so this always makes the icon INVISIBLE.
            ivClear.setVisibility(TextUtils.isEmpty(etCenter.getText()) ? INVISIBLE : VISIBLE);
            etCenter.addTextChangedListener(this);
        }
    }

    /**
     * Removes every pending message and callback on the handler, which means any debounced word
     * not yet delivered.
     */
    public void destroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Non-static inner class so it can reach onSearchListener; the no-argument Handler constructor
     * ties it to the Looper of the thread that runs init.
     */
    private class SearchHandler extends Handler {
        private EditText editText;

        public SearchHandler(EditText et) {
            editText = et;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SEARCH:
                    if (editText != null) {
                        final String word = msg.obj.toString();
                        // Drops stale messages. When the text changed without the watcher, as in
                        // setKeyword or clear, the queued word no longer matches and nothing is
                        // sent.
                        if (TextUtils.equals(word, String.valueOf(editText.getText()))) {
                            if (onSearchListener != null) {
                                onSearchListener.onEditTextInput(editText, word);
                            }
                        }
                    }
                    break;
            }
        }
    }
}
