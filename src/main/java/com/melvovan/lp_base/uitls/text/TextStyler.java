package com.melvovan.lp_base.uitls.text;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Builds styled text for TextViews: pieces in their own colours, clickable ranges and HTML.
 */
public class TextStyler {

    /** Colour of clickable ranges and highlighted keywords. */
    private static final int LINK_COLOR = Color.parseColor("#0bad61");

    public interface SpanClickListener {
        void onSpanClick();
    }

    /**
     * Sets the pieces one after the other, each in its colour: the first half of colorsAndTexts
     * are colours ("#999999"), the second half the texts, e.g. (view, "#999999", "#333333",
     * "姓名：", name). An empty colour leaves its piece in the view's own colour; a null text counts
     * as empty.
     */
    public static void setStyledText(TextView view, String... colorsAndTexts) {
        int pieces = colorsAndTexts.length / 2;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < pieces; i++) {
            String color = colorsAndTexts[i];
            String text = colorsAndTexts[pieces + i];
            int start = builder.length();
            builder.append(text == null ? "" : text);
            if (!TextUtils.isEmpty(color) && builder.length() > start) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(builder);
    }

    public static void style(TextView view, String color1, String color2, String text1, String text2) {
        setStyledText(view, color1, color2, text1, text2);
    }

    public static void apply(TextView view, String color1, String color2, String text1, String text2) {
        setStyledText(view, color1, color2, text1, text2);
    }

    public static void setTwoColorText(TextView view, String color1, String color2, String text1, String text2) {
        setStyledText(view, color1, color2, text1, text2);
    }

    public static void setColoredText(TextView view, String color1, String color2, String text1, String text2) {
        setStyledText(view, color1, color2, text1, text2);
    }

    /**
     * Shows text with every occurrence of keyword in the link colour.
     */
    public static void highlightKeyword(TextView view, String keyword, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (!TextUtils.isEmpty(keyword)) {
            int index = builder.toString().indexOf(keyword);
            while (index >= 0) {
                builder.setSpan(new ForegroundColorSpan(LINK_COLOR), index, index + keyword.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = builder.toString().indexOf(keyword, index + keyword.length());
            }
        }
        view.setText(builder);
    }

    public static Spanned parseHtml(String html) {
        return Html.fromHtml(html);
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html);
    }

    /**
     * Shows the topic, in the link colour and clickable, followed by the content.
     */
    public static void setTopicText(TextView view, String topic, String content, SpanClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder(topic);
        builder.append(content == null ? "" : content);
        applyClickSpan(view.getContext(), builder, view, 0, topic.length(), listener);
    }

    /**
     * Makes builder's range start..end clickable, in the link colour without underline, and shows
     * builder in view.
     */
    public static void applyClickSpan(Context context, SpannableStringBuilder builder, TextView view, int start, int end,
                                      final SpanClickListener listener) {
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onSpanClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(LINK_COLOR);
                paint.setUnderlineText(false);
            }
        }, start, Math.min(end, builder.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
        view.setMovementMethod(new HighlightMovementMethod(Color.LTGRAY));
    }

    public static void applyClickableSpan(Context context, SpannableStringBuilder builder, TextView view, int start, int end,
                                          SpanClickListener listener) {
        applyClickSpan(context, builder, view, start, end, listener);
    }

    public static void setClickableText(Context context, SpannableStringBuilder builder, TextView view, int start, int end,
                                        SpanClickListener listener) {
        applyClickSpan(context, builder, view, start, end, listener);
    }
}
