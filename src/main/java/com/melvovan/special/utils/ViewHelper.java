/*
 * Small view helpers for click throttling, compound drawables on a TextView, copying to the
 * clipboard and the like button's look. The two isRapidClick overloads share one static
 * lastClickTime, so a click checked through either counts for both and for every caller in the
 * process. Each drawable helper loads a resource, sets its bounds to its minimum size and places
 * it on one side, clearing whatever the TextView had on the other three sides.
 */
package com.melvovan.special.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;

public class ViewHelper {

    private static long lastClickTime = 0;
    private static int clickInterval = 1000;

    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        boolean isRapidClick = time - lastClickTime <= clickInterval;
        // The time is stored even when the click is judged rapid, so each check measures from the
        // previous click, not the last accepted one. With the 1000 ms default, clicks at 0, 500
        // and 1600 ms after a long pause give false, true and false, the third being 1100 ms after
        // the second.
        lastClickTime = time;
        return isRapidClick;
    }

    public static boolean isRapidClick(int interval) {
        long time = System.currentTimeMillis();
        boolean isRapidClickWithInterval = time - lastClickTime <= interval;
        lastClickTime = time;
        return isRapidClickWithInterval;
    }

    /**
     * @param context
     * @param imageRes 放在TextView左边的图片资源
     * @param padding  图片的padding
     */
    public static void setLeftDrawable(Context context, TextView textView, int imageRes, int padding) {
        Drawable sroll_right_arrow = context.getResources().getDrawable(imageRes);
        // setCompoundDrawables draws only within bounds already set on the drawable, unlike
        // setCompoundDrawablesWithIntrinsicBounds, so the bounds must be set first.
        sroll_right_arrow.setBounds(0, 0, sroll_right_arrow.getMinimumWidth(), sroll_right_arrow.getMinimumHeight());
        textView.setCompoundDrawablePadding(DisplayUtils2.dpToPx(padding));
        textView.setCompoundDrawables(sroll_right_arrow, null, null, null);
    }

    public static void setTopDrawable(Context context, TextView textView, int imageRes, int padding) {
        Drawable sroll_right_arrow = context.getResources().getDrawable(imageRes);
        sroll_right_arrow.setBounds(0, 0, sroll_right_arrow.getMinimumWidth(), sroll_right_arrow.getMinimumHeight());
        textView.setCompoundDrawablePadding(DisplayUtils2.dpToPx(padding));
        textView.setCompoundDrawables(null, sroll_right_arrow, null, null);
    }

    /**
     * @param context
     * @param imageRes 放在TextView右边的图片资源
     * @param padding  图片的padding
     */
    public static void setRightDrawable(Context context, TextView textView, int imageRes, int padding) {
        Drawable sroll_right_arrow = context.getResources().getDrawable(imageRes);
        sroll_right_arrow.setBounds(0, 0, sroll_right_arrow.getMinimumWidth(), sroll_right_arrow.getMinimumHeight());
        textView.setCompoundDrawablePadding(DisplayUtils2.dpToPx(padding));
        textView.setCompoundDrawables(null, null, sroll_right_arrow, null);
    }

    public static void copyToClipboard(String str, Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        clipboardManager.setText(str.trim());
        ToastUtils.showNormalImageToast(context, "复制成功", R.drawable.found_toast_ok);
    }

    /**
     * @param context
     * @param like      是否喜欢
     * @param padding   图片与文字的间距
     */
    public static void updateLikeView(Context context, View view, boolean like, int padding) {
        // The view must be a TextView, or the cast fails; the label is reset to the like string on
        // every call.
        TextView tv = (TextView) view;
        int draRes, colorRes;
        // A liked state shows zan_little_on in theme_color; otherwise zan_little_off in black999.
        if (like) {
            draRes = R.drawable.zan_little_on;
            colorRes = R.color.theme_color;
        } else {
            draRes = R.drawable.zan_little_off;
            colorRes = R.color.black999;
        }
        tv.setText(context.getString(R.string.like));
        tv.setTextColor(ContextCompat.getColor(context, colorRes));
        Drawable thumbsUpIcon = context.getResources().getDrawable(draRes);
        thumbsUpIcon.setBounds(0, 0, thumbsUpIcon.getMinimumWidth(), thumbsUpIcon.getMinimumHeight());
        // padding is converted with DisplayUtils2.dpToPx before it is applied as the gap between
        // icon and text.
        tv.setCompoundDrawablePadding(DisplayUtils2.dpToPx(padding));
        tv.setCompoundDrawables(thumbsUpIcon, null, null, null);
    }



    /**
     * @param context
     * @param like      是否喜欢
     * @param padding   图片与文字的间距
     */
    public static void updateLikeViewWithBackground(Context context, View view, boolean like, int padding) {
        TextView tv = (TextView) view;
        int draRes, colorRes, bgRes;
        // Works like updateLikeView, but a liked state uses a white icon and text on
        // article_green_tag, and the other state uses article_grey_tag, so the background is
        // swapped too.
        if (like) {
            draRes = R.drawable.zan_little_white;
            colorRes = R.color.white;
            bgRes = R.drawable.article_green_tag;
        } else {
            draRes = R.drawable.zan_little_off;
            colorRes = R.color.black999;
            bgRes = R.drawable.article_grey_tag;
        }
        int tvColor = ContextCompat.getColor(context, colorRes);
        Drawable drawable = ContextCompat.getDrawable(context, bgRes);
        tv.setText(context.getString(R.string.like));
        tv.setTextColor(tvColor);
        Drawable thumbsUpIcon = context.getResources().getDrawable(draRes);
        thumbsUpIcon.setBounds(0, 0, thumbsUpIcon.getMinimumWidth(), thumbsUpIcon.getMinimumHeight());
        tv.setCompoundDrawablePadding(DisplayUtils2.dpToPx(padding));
        tv.setCompoundDrawables(thumbsUpIcon, null, null, null);
        tv.setBackground(drawable);
    }
}
