/*
 * Static helpers that capture views into bitmaps, save bitmaps as JPEG files in the screenshot
 * directory, resize views through their layout params, run simple fade or slide animations,
 * compute screen positions for popups beside an anchor view, and stack two bitmaps vertically.
 * Capture methods return bitmaps that the save methods can write; both save methods recycle the
 * bitmap after a successful write, so callers must not draw it afterwards. The two popup methods
 * share one placement rule, and the arrow variant also switches arrow views inside the popup to
 * match the chosen side.
 */
package com.melvovan.special.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fullscreenlibs.ScreenUtils;
import com.melvovan.special.R;
import com.melvovan.special.common.AppPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewCaptureUtils {
    private static Bitmap.Config argbConfig = Bitmap.Config.ARGB_8888;
    private static Bitmap.Config rgb565Config = Bitmap.Config.RGB_565;
    private static int counter = 1;

    /**
     * The context must be an Activity, because it is cast directly to one to reach the window's
     * decor view.
     */
    public static int getStatusBarHeight(Context context){
        int statusBarHeight = 0;
        Rect visibleFrame = new Rect();

        Activity activity = (Activity)context;
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        // The top edge of the window's visible display frame is taken as the status bar height;
        // only when that is 0 is the reflection fallback below tried.
        statusBarHeight = visibleFrame.top;
        if (statusBarHeight == 0){
            // Fall back to the internal status_bar_height dimension resource
            try {
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimenInstance = dimenClass.newInstance();
                // The field holds a resource id; its value is read through toString and parsed
                // back to an int before being resolved to pixels. Any failure in these steps is
                // printed and the method returns 0.
                int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }


    /**
     * Measures the view at exactly the given width with an unspecified height, so it takes its
     * full content height, lays it out at the origin, and copies its drawing cache. For width 720
     * and content that wants 2000 px, the result is 720x2000. This replaces the view's current
     * measured size and position until its next layout pass.
     */
    public static Bitmap captureViewWithWidth(View view, int width){
        view.setDrawingCacheEnabled(true);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0,0,width,view.getMeasuredHeight());
        Bitmap cache = view.getDrawingCache(true);
        if (cache == null) {
            view.destroyDrawingCache();
            return null;
        }
        // The copy is made before the cache is destroyed, so the returned bitmap stays usable
        // afterwards; RGB_565 stores 2 bytes per pixel instead of 4 and drops transparency.
        Bitmap rgbCache = cache.copy(rgb565Config, false);
        view.destroyDrawingCache();
        return rgbCache;
    }

    /**
     * Captures the view at its current laid-out size, returning null when no drawing cache can be
     * built.
     */
    public static Bitmap captureView(View view) {
        // 启用DrawingCache并创建位图
        view.setDrawingCacheEnabled(true);
        Bitmap cache = view.getDrawingCache();
        if (null != cache) {
            // 创建一个DrawingCache的拷贝
            cache = Bitmap.createBitmap(cache);
            view.setDrawingCacheEnabled(false);
            return cache;
        }else {
            return null;
        }
    }

    /**
     * The file name is the current millisecond time, an underscore and the user id from AppPrefs.
     * Returns the absolute path on success, or "" for a null bitmap or any IOException; on success
     * the input bitmap is recycled.
     */
    public static String saveBitmap(Bitmap bitmap){
        String fileName = System.currentTimeMillis() + "_" + AppPrefs.getUserId() + ".jpg";
        if (bitmap == null){
            return "";
        }
        File screenShotDir = StorageUtils.getScreenShotDir();
        String path;
        File file = new File(screenShotDir, fileName);
        // A missing directory is created; otherwise any file with the same name is deleted so
        // createNewFile starts from an empty file.
        if (!screenShotDir.exists()){
            screenShotDir.mkdirs();
        }else if (file.exists()){
            file.delete();
        }
        FileOutputStream outputStream = null;
        try {
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            path = file.getAbsolutePath();
            outputStream.flush();
            // The stream is closed here on success and again by closeQuietly in finally, which is
            // what closes it when an exception skips this line.
            outputStream.close();
            if (!bitmap.isRecycled()){
                bitmap.recycle();
            }
            Log.i("ViewUtils",path);
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            IoUtils.closeQuietly(outputStream);
        }
    }

    /**
     * Behaves like saveBitmap but lets the caller choose the JPEG quality, whose valid range is 0
     * to 100.
     */
    public static String saveBitmapWithQuality(Bitmap bitmap,int quality){
        String fileName = System.currentTimeMillis() + "_" + AppPrefs.getUserId() + ".jpg";
        if (bitmap == null){
            return "";
        }
        File screenShotDir = StorageUtils.getScreenShotDir();
        String path;
        File file = new File(screenShotDir, fileName);
        if (!screenShotDir.exists()){
            screenShotDir.mkdirs();
        }else if (file.exists()){
            file.delete();
        }
        FileOutputStream outputStream = null;
        try {
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            path = file.getAbsolutePath();
            outputStream.flush();
            outputStream.close();
            if (!bitmap.isRecycled()){
                bitmap.recycle();
            }
            Log.i("ViewUtils",path);

            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            IoUtils.closeQuietly(outputStream);
        }

    }

    public static void resetWidth(View view) {
        setWidth(view,0);
    }
    public static void resetHeight(View view) {
        setHeight(view,0);
    }

    public static void setHeightToWrapContent(View view) {
        setHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A null view is ignored, but a non-null view must already have LayoutParams; the value is in
     * pixels or one of the MATCH_PARENT or WRAP_CONTENT constants.
     */
    public static void setWidth(View view,int width) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setHeight(View view,int height) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void wrapContentHeight(View view) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void slideOutLeft(View view){
        if (view != null) {

            // Moves the view's left edge one screen width past the left side while fading it out;
            // visibility and layout are left unchanged.
            view.animate().x(-DisplayUtils2.getScreenWidth()).alpha(0);
        }
    }

    /**
     * Fades the view out; its visibility is left to the caller.
     */
    public static void animateHide(View view) {
        view.animate().alpha(0);
    }

    /**
     * Fades the view back in.
     */
    public static void animateShow(View view) {
        view.animate().alpha(1);
    }

    /**
     * Places the popup's right edge at the screen's right edge and its top either just below the
     * anchor or, when the space below is smaller than the popup, just above it. With a 1080x1920
     * screen, an anchor at y 1700 that is 100 tall, and a 400x300 popup: h = 120, below 300, so
     * the result is (680, 1400). Returns null when either view is null.
     */
    public static int[] getPopupLocation(View anchorView,View popupView){
        if (anchorView == null || popupView == null) return null;
        int[] location = new int[2];
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);

        int dh = ScreenUtils.getScreenHeight(anchorView.getContext());
        int dw = ScreenUtils.getScreenWidth(anchorView.getContext());

        int h = dh - anchorLocation[1] - anchorView.getHeight();
        // These 100x100 defaults are used on API 18 and lower, where the popup is not measured.
        int popupHeight = 100;
        int popupWidth = 100;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2){
            // Passing 0 for both specs means UNSPECIFIED, so the popup reports its natural content
            // size.
            popupView.measure(0,0);
            popupHeight = popupView.getMeasuredHeight();
            popupWidth = popupView.getMeasuredWidth();
        }

        // Show above the anchor when there is not enough room below it
        boolean showAbove = h < popupHeight;
        if (showAbove){
            location[0] = dw - popupWidth;
            location[1] = anchorLocation[1] - popupHeight;
        }else {
            location[0] = dw - popupWidth;
            location[1] = anchorLocation[1] + anchorView.getHeight();
        }
        return location;
    }

    /**
     * Uses the same placement rule as getPopupLocation; when needArrow is true, the popup layout
     * must contain both triangle views, since they are used without a null check.
     */
    public static int[] getPopupLocationWithArrow(View anchorView,View popupView,boolean needArrow){
        if (anchorView == null || popupView == null) return null;
        int[] location = new int[2];
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);

        int dh = ScreenUtils.getScreenHeight(anchorView.getContext());
        int dw = ScreenUtils.getScreenWidth(anchorView.getContext());

        int h = dh - anchorLocation[1] - anchorView.getHeight();
        int popupHeight = 100;
        int popupWidth = 100;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2){
            popupView.measure(0,0);
            popupHeight = popupView.getMeasuredHeight();
            popupWidth = popupView.getMeasuredWidth();
        }



        boolean showAbove = h < popupHeight;


        if (needArrow) {
            ImageView topArrow = (ImageView) popupView.findViewById(R.id.iv_top_triangle);
            ImageView bottomArrow = (ImageView) popupView.findViewById(R.id.iv_bottom_triangle);
            // Below the anchor the top triangle is shown, above it the bottom triangle, so the
            // visible arrow is on the side facing the anchor.
            if (!showAbove) {
                bottomArrow.setVisibility(View.GONE);
                topArrow.setVisibility(View.VISIBLE);
            } else {
                bottomArrow.setVisibility(View.VISIBLE);
                topArrow.setVisibility(View.GONE);
            }
        }
        if (showAbove){
            location[0] = dw - popupWidth;
            location[1] = anchorLocation[1] - popupHeight;
        }else {
            location[0] = dw - popupWidth;
            location[1] = anchorLocation[1] + anchorView.getHeight();
        }
        return location;
    }

    /**
     * Stacks the top bitmap above the bottom one in a new RGB_565 bitmap, returning null when
     * either input is null or recycled. The inputs themselves are not recycled.
     */
    public static Bitmap mergeBitmapsVertically(Bitmap topBitmap, Bitmap bottomBitmap, boolean widestWay){
        if (topBitmap == null || topBitmap.isRecycled() || bottomBitmap == null || bottomBitmap.isRecycled()) {
            LogUtils.log("ViewUtils", "topBitmap=" + topBitmap + ";bottomBitmap=" + bottomBitmap);
            return null;
        }

        int width ;
        // widestWay picks the larger width and scales the narrower bitmap up; otherwise the
        // smaller width is kept and the wider bitmap is scaled down.
        if (widestWay){
            width = topBitmap.getWidth() > bottomBitmap.getWidth() ? topBitmap.getWidth() : bottomBitmap.getWidth();
        }else {
            width = topBitmap.getWidth() < bottomBitmap.getWidth() ? topBitmap.getWidth() : bottomBitmap.getWidth();
        }

        // The chosen width always equals one input's width, so at most one branch runs. Example:
        // top 1080x200, bottom 720x1000, widest: bottom becomes 1080x1500 (1000/720 × 1080), and
        // the result is 1080x1700.
        if (topBitmap.getWidth() != width) {
            float prop = 1.0f *topBitmap.getHeight() / topBitmap.getWidth();
            int h = (int) (prop * width);
            topBitmap = Bitmap.createScaledBitmap(topBitmap,width,h,false);
        } else if (bottomBitmap.getWidth() != width) {
            float prop = 1.0f *bottomBitmap.getHeight() / bottomBitmap.getWidth();
            int h = (int) (prop * width);
            bottomBitmap = Bitmap.createScaledBitmap(bottomBitmap,width,h,false);
        }

        int height = topBitmap.getHeight() + bottomBitmap.getHeight();

        Bitmap newBitmap = Bitmap.createBitmap(width,height,Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newBitmap);
        Rect top = new Rect(0,0,topBitmap.getWidth(),topBitmap.getHeight());
        Rect bottom = new Rect(0,0,bottomBitmap.getWidth(),bottomBitmap.getHeight());
        // The destination band for the bottom bitmap starts right below the top bitmap's height
        // and runs to the full height.
        Rect canvasRect = new Rect(0,topBitmap.getHeight(),width,height);
        // The top bitmap is drawn at the origin at its own size, using its source rect as the
        // destination.
        canvas.drawBitmap(topBitmap,top,top, null);
        canvas.drawBitmap(bottomBitmap,bottom,canvasRect,null);
        return newBitmap;
    }
}
