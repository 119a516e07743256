package com.melvovan.special.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpannableStringUtils {

    /**
     * Builds text piece by piece: each style call applies to the piece appended last.
     */
    public static class SpannableBuilder {

        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private int start;

        public SpannableBuilder append(CharSequence text) {
            start = builder.length();
            builder.append(text == null ? "" : text);
            return this;
        }

        public SpannableBuilder setForegroundColor(int color) {
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * The size is in dp when dip holds, else in pixels.
         */
        public SpannableBuilder setFontSize(int size, boolean dip) {
            builder.setSpan(new AbsoluteSizeSpan(size, dip), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder create() {
            return builder;
        }
    }
}
