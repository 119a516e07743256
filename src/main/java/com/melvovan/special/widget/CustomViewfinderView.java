/*
 * Draws a barcode-scanner overlay on top of the zxing-embedded ViewfinderView: theme-colored
 * corner brackets, a mask around the framing rectangle, a fixed tip string with an icon above the
 * frame bottom, an optional message below it, and then either the captured result bitmap or a
 * moving gradient scan line with candidate result points. The constructor loads colors and the
 * icon and builds the paints before any draw happens. onDraw reads the framing rectangles that the
 * parent's refreshSizes fills in. While no result bitmap is set, each draw advances scrollOffset
 * and schedules a repaint of the frame area about 16 ms later, which keeps the scan line moving.
 */
package com.melvovan.special.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.melvovan.special.R;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.DrawableUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomViewfinderView extends ViewfinderView {
    private Context context;
    /**
     * Default text drawn below the frame; it only appears while cabinetTipShow is true.
     */
    private String message = "对准柜子二维码";
    private boolean cabinetTipShow = false;

    public String getMsg() {
        return message;
    }

    /**
     * postInvalidate allows calls from a non-UI thread; the new text shows on the next draw if
     * cabinetTipShow is on.
     */
    public void setMsg(String msg) {
        message = msg;
        postInvalidate();
    }

    public void setCabinetTipShow(boolean cabinetTip) {
        cabinetTipShow = cabinetTip;
        postInvalidate();
    }

    /**
     * Reads resources through context, so the constructor calls it only after assigning that
     * field. The three colors pair with the three stops in gradientPositions: scanner color at
     * both ends and the theme color in the middle.
     */
    private void loadResources() {
        int colorPrimary = ContextCompat.getColor(context, R.color.theme_color);
        int colorScannerPrimary = ContextCompat.getColor(context, R.color.theme_color_scanner);
        gradientColors = new int[]{colorScannerPrimary,colorPrimary, colorScannerPrimary};
        icon = ContextCompat.getDrawable(context, R.drawable.skan_sdt_off);
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setStrokeWidth(3);
        textPaint.setTextSize(DisplayUtils2.spToPx(12));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.LEFT);

        iconPaint = new Paint();
    }

    /**
     * Scan line's vertical offset inside the frame in pixels; it grows by 5 on each draw and wraps
     * to 0 once it passes the frame height.
     */
    public int scrollOffset = 0;
    public LinearGradient scanGradient;
    /**
     * LinearGradient needs these stops and gradientColors to have the same length, three here.
     */
    public float[] gradientPositions = new float[]{0.0F, 0.5F, 1.0F};
    public int[] gradientColors;
    private Paint textPaint;
    private Paint iconPaint;
    private Drawable icon;


    public CustomViewfinderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.loadResources();
        this.initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.refreshSizes();
        if (this.framingRect != null && this.previewFramingRect != null) {
            Rect frame = this.framingRect;
            Rect previewFrame = this.previewFramingRect;
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            // The eight bars form L-shaped corner brackets 70 px long and 10 px thick, inside the
            // frame edges, in raw pixels not scaled by density.
            paint.setColor(ContextCompat.getColor(context, R.color.theme_color));

            canvas.drawRect(frame.left,frame.top,frame.left+70,frame.top+10,paint);
            canvas.drawRect(frame.left,frame.top,frame.left+10,frame.top+70,paint);
            canvas.drawRect(frame.right - 70,frame.top,frame.right,frame.top+10,paint);
            canvas.drawRect(frame.right - 10,frame.top,frame.right,frame.top+70,paint);
            canvas.drawRect(frame.left,frame.bottom - 10,frame.left+70,frame.bottom,paint);
            canvas.drawRect(frame.left,frame.bottom - 70,frame.left+10,frame.bottom,paint);
            canvas.drawRect(frame.right - 70,frame.bottom - 10,frame.right,frame.bottom,paint);
            canvas.drawRect(frame.right - 10,frame.bottom - 70,frame.right,frame.bottom,paint);

            // The mask fills the four bands around the frame. The side and bottom bands start one
            // pixel past frame.right and frame.bottom. resultColor replaces maskColor while a
            // result bitmap is shown.
            paint.setColor(this.resultBitmap != null ? this.resultColor : this.maskColor);
            canvas.drawRect(0.0F, 0.0F, (float)width, (float)frame.top, this.paint);
            canvas.drawRect(0.0F, (float)frame.top, (float)frame.left, (float)(frame.bottom + 1), this.paint);
            canvas.drawRect((float)(frame.right + 1), (float)frame.top, (float)width, (float)(frame.bottom + 1), this.paint);
            canvas.drawRect(0.0F, (float)(frame.bottom + 1), (float)width, (float)height, this.paint);
            Rect textRect = new Rect();
            final String tip = "轻触照亮";
            textPaint.getTextBounds(tip, 0, tip.length(), textRect);
            // The tip is centered horizontally from its measured bounds, and its baseline sits 28
            // dp plus half the text height above the frame bottom, so it is drawn inside the
            // frame.
            canvas.drawText(tip, getMeasuredWidth()/2-textRect.width()/2, frame.bottom - textRect.height()/2 - DisplayUtils2.dpToPx(28), textPaint);

            if (cabinetTipShow) {
                Rect msgRect = new Rect();
                textPaint.getTextBounds(message, 0, message.length(), msgRect);
                // The message is centered the same way, 16 dp plus half its height below the frame
                // bottom.
                canvas.drawText(message, getMeasuredWidth() / 2 - msgRect.width() / 2, frame.bottom + msgRect.height() / 2 + DisplayUtils2.dpToPx(16), textPaint);
            }

            // The icon's placement uses icon.getBounds(), not the converted bitmap's size: it is
            // centered and raised 36 dp plus the tip height above the frame bottom.
            Rect iconRct = icon.getBounds();
            canvas.drawBitmap(DrawableUtil.toBitmap(icon), getMeasuredWidth() / 2 - iconRct.width() / 2, frame.bottom - textRect.height() - DisplayUtils2.dpToPx(36) - iconRct.height(), iconPaint);

            if (this.resultBitmap != null) {
                this.paint.setAlpha(160);
                canvas.drawBitmap(this.resultBitmap, (Rect)null, frame, this.paint);
            } else {

                int centerY = frame.height()/2 + frame.top;
                // Example with a 600 px tall frame: offsets go 5, 10, … 600, then 605 exceeds 600
                // and resets to 0, so one sweep takes 121 draws.
                scrollOffset+=5;
                if (scrollOffset>frame.height()) {
                    scrollOffset = 0;
                }
                // The shader spans only the 10 px strip being drawn, so the color runs from the
                // scanner color at the sides to the theme color in the middle.
                scanGradient = new LinearGradient(frame.left+1, frame.top + scrollOffset,
                        frame.right-1, frame.top + 10 + scrollOffset,
                        gradientColors, gradientPositions, Shader.TileMode.CLAMP);
                paint.setShader(scanGradient);
                canvas.drawRect(frame.left+1, frame.top + scrollOffset,
                        frame.right-1, frame.top + 10 + scrollOffset, paint);
                // Clears the shader so later fills with the shared paint use plain colors again.
                paint.setShader(null);

                // Result points come in preview-frame coordinates. These ratios map them into the
                // frame: a 300 px preview shown in a 600 px frame gives scale 2, so x = 100 draws
                // at frame.left + 200.
                float scaleX = (float)frame.width() / (float)previewFrame.width();
                float scaleY = (float)frame.height() / (float)previewFrame.height();
                List<ResultPoint> currentPossible = this.possibleResultPoints;
                List<ResultPoint> currentLast = this.lastPossibleResultPoints;
                int frameLeft = frame.left;
                int frameTop = frame.top;
                // Points gathered since the last draw are drawn as large dots and kept as the last
                // set, and a fresh list collects new ones. When none arrived, the last set is
                // dropped, although the copy taken above is still drawn this time.
                if (currentPossible.isEmpty()) {
                    this.lastPossibleResultPoints = null;
                } else {
                    this.possibleResultPoints = new ArrayList(5);
                    this.lastPossibleResultPoints = currentPossible;
                    this.paint.setAlpha(160);
                    this.paint.setColor(this.resultPointColor);
                    Iterator<ResultPoint> iterator = currentPossible.iterator();

                    while(iterator.hasNext()) {
                        ResultPoint point = iterator.next();
                        canvas.drawCircle((float)(frameLeft + (int)(point.getX() * scaleX)), (float)(frameTop + (int)(point.getY() * scaleY)), 6.0F, this.paint);
                    }
                }

                // The previous draw's points are drawn smaller and fainter, so each point shows
                // for two draws.
                if (currentLast != null) {
                    this.paint.setAlpha(80);
                    this.paint.setColor(this.resultPointColor);
                    Iterator<ResultPoint> iterator = currentLast.iterator();
                    while(iterator.hasNext()) {
                        ResultPoint point = iterator.next();
                        canvas.drawCircle((float)(frameLeft + (int)(point.getX() * scaleX)), (float)(frameTop + (int)(point.getY() * scaleY)), 3.0F, this.paint);
                    }
                }
                this.postInvalidateDelayed(16L, frame.left, frame.top, frame.right, frame.bottom);
            }
        }
    }

    /**
     * Takes a drawable resource id and replaces the icon drawn above the tip.
     */
    public void setIcon(int icon) {
        this.icon = ContextCompat.getDrawable(context, icon);
        postInvalidate();
    }

}
