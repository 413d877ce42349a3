package com.library.common.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 富文本构建工具
 * Each setter styles the piece added by the last append.
 */
public class SpannableStringUtils {

    public static Builder getBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {

        private final SpannableStringBuilder builder = new SpannableStringBuilder();

        /**
         * Start of the piece added by the last append.
         */
        private int start;

        public Builder append(CharSequence text) {
            start = builder.length();
            builder.append(text);
            return this;
        }

        public Builder setForegroundColor(int color) {
            return setSpan(new ForegroundColorSpan(color));
        }

        public Builder setBackgroundColor(int color) {
            return setSpan(new BackgroundColorSpan(color));
        }

        /**
         * The text view also needs LinkMovementMethod for the click to arrive.
         */
        public Builder setClickSpan(ClickableSpan clickSpan) {
            return setSpan(clickSpan);
        }

        public SpannableStringBuilder create(Context context) {
            return builder;
        }

        private Builder setSpan(Object span) {
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }
    }
}
