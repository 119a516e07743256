/*
 * Animates a trace made of straight segments and draws the growing line with two markers. setPath
 * accepts one TracePath, records the first point of its combined path and starts a ValueAnimator.
 * Each animator update turns the eased 0–1 fraction into a drawn length, finds the segment holding
 * that length, and cuts a partial path ending at the moving tip. onDraw stamps finished segments
 * into an off-screen bitmap once, then paints the partial segment, a start marker and a marker at
 * the tip on top. A registered listener is told at most once that playback is over, either when
 * the animator ends or when a touch moves.
 */
package com.melvovan.special.trace_play;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.melvovan.special.R;
import com.melvovan.special.utils.DisplayUtils2;

import java.util.ArrayList;

public class RecordPathView extends View {

    /**
     * Set only once an animation has started; after that, further setPath calls are ignored.
     */
    private boolean pathSet = false;

    //画笔宽度，4dp换算为px
    private int strokeWidth = DisplayUtils2.dpToPx(4.0F);

    //整条路径（所有片段集合起来）的起点和终点
    private float[] startPos = new float[2];
    private float[] endPos = new float[2];

    private Paint strokePaint;
    private Paint bitmapPaint;

    //当前片段
    private Path segmentPath;
    /**
     * The same list object the TracePath returns, in drawing order; currentIndex and lastIndex
     * index into it.
     */
    private ArrayList<TracePath.TraceSegment> segments;

    private PathMeasure segmentMeasure;
    private PathMeasure fullMeasure;
    private Path fullPath;

    private float totalLength;
    private Bitmap startBitmap;
    private Bitmap endBitmap;
    /**
     * Tip of the partially drawn segment; the second marker bitmap is centred on it.
     */
    private float[] currentPos = new float[2];

    private OnAnimEndListener animEndListener;
    /**
     * Shared by the animator end and the touch handler so the listener fires at most once.
     */
    private boolean animEndNotified = false;
    private long duration;

    private Context context;

    public RecordPathView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public RecordPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public RecordPathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    //初始化
    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStrokeCap(Paint.Cap.ROUND);

        segmentPath = new Path();

        // Marker bitmaps are decoded once per view, in every constructor.
        startBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.start);
        endBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.wdk);

    }

    //设置路径
    //TracePath对象应已包含所有的路径信息，也包括总长度，和绘制完成的时间
    public void setPath(TracePath path) {

        // A null path, or any call after an animation has started, is ignored.
        if (path != null && !pathSet) {

            // Must run before getDuration, because computing the total length can also lengthen
            // the path's duration.
            totalLength = path.computeTotalLength();

            duration = path.getDuration();

            segments = path.getSegments();

            fullPath = path.getCombinedPath();

            fullMeasure = new PathMeasure(fullPath, false);
            // Distance 0 gives the combined path's first point, where the start marker is centred.
            fullMeasure.getPosTan(0, startPos, null);
            fullMeasure.getPosTan(fullMeasure.getLength(), endPos, null);

            // With no segments nothing is animated and pathSet stays false, so a later call can
            // still supply a path.
            if (segments == null || segments.size() == 0) {
                return;
            }

            startAnimation();
            pathSet = true;
        }


    }

    public interface OnAnimEndListener {
        void onAnimEnd();
    }

    public void setOnAnimEnd(OnAnimEndListener listener) {
        this.animEndListener = listener;
    }

    /**
     * Off-screen cache holding every finished segment, so they are not redrawn on each frame.
     */
    private Canvas traceCanvas;
    private Bitmap traceBitmap;
    /**
     * First segment not yet stamped into the cache.
     */
    private int lastIndex;
    /**
     * Segment now being drawn, chosen in updateCurrentSegment.
     */
    private int currentIndex;


    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (segments == null || segments.size() == 0) {
            return;
        }

        if (progress > 1) {
            return;
        }

        // Created on the first draw at the view's measured size and not resized afterwards.
        if (traceBitmap == null) {
            traceBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            traceCanvas = new Canvas(traceBitmap);
        }

        traceCanvas.save();

        // Stamps segments into the cache once the index moves on. With lastIndex 2 and
        // currentIndex 4, segments 2 and 3 are drawn.
        if (currentIndex > lastIndex) {

            for (int i = lastIndex; i < currentIndex; i++) {
                TracePath.TraceSegment segment = segments.get(i);

                strokePaint.setColor(segment.getColor());
                strokePaint.setShader(segment.getShader());
                strokePaint.setStrokeWidth(strokeWidth);
                strokePaint.setStyle(Paint.Style.STROKE);

                traceCanvas.drawPath(segment.getPath(), strokePaint);
            }
        }
        traceCanvas.restore();
        // The cache goes down first so the partial segment and the markers are painted over it.
        canvas.drawBitmap(traceBitmap, 0, 0, bitmapPaint);

        strokePaint.setStyle(Paint.Style.STROKE);
        // The in-progress piece uses the current segment's gradient shader.
        strokePaint.setShader(segments.get(currentIndex).getShader());
        strokePaint.setStrokeWidth(strokeWidth);

        canvas.drawPath(segmentPath, strokePaint);

        canvas.drawBitmap(startBitmap, startPos[0] - startBitmap.getWidth() / 2, startPos[1] - startBitmap.getHeight() / 2, bitmapPaint);

        canvas.drawBitmap(endBitmap, currentPos[0] - endBitmap.getWidth() / 2, currentPos[1] - endBitmap.getHeight() / 2, bitmapPaint);

        // Catching up here means each finished segment is stamped into the cache only once.
        if (lastIndex != currentIndex) {
            lastIndex = currentIndex;
        }
    }

    /**
     * Eased fraction from 0 to 1, written by the animator and read when drawing.
     */
    private float progress = 0.0f;

    private void updateProgress() {

        // With totalLength 300 and progress 0.5, 150 units of the trace should be visible.
        float currentLength = progress * totalLength;

        updateCurrentSegment(currentLength);
    }

    /**
     * 根据总长确定当前的Segment
     *
     * @param currentLength 已绘制的长度
     */
    private void updateCurrentSegment(float currentLength) {

        float lengthFloat = 0.0f;

        float lengthOver = 0.0f;

        // Lengths 100, 100, 100 and currentLength 150: the running sum reaches 200 at index 1, so
        // currentIndex is 1 and lengthOver is 50. If no running sum exceeds currentLength, as when
        // progress is 1, currentIndex keeps its previous value and lengthOver stays 0.
        for (int i = 0, length = segments.size(); i < length; i++) {

            lengthFloat += segments.get(i).getLength();

            if (lengthFloat > currentLength) {
                currentIndex = i;
                lengthOver = lengthFloat - currentLength;
                break;
            }
        }

        segmentPath.reset();
        // Cuts the current segment from its start up to the drawn length inside it (100 − 50 = 50
        // in the example above).
        new PathMeasure(segments.get(currentIndex).getPath(), false).getSegment(0, segments.get(currentIndex).getLength() - lengthOver, segmentPath, true);
        segmentMeasure = new PathMeasure(segmentPath, false);
        // The end of the cut path is the tip where the moving marker is drawn.
        segmentMeasure.getPosTan(segmentMeasure.getLength(), currentPos, null);

    }

    /**
     * Ignores the start and end values and returns the fraction it is given; ValueAnimator passes
     * the fraction after the interpolator, so the animated value runs from 0 to 1.
     */
    class FloatEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue,
                               Object endValue) {
            return fraction;
        }
    }

    private void startAnimation() {
        // The range passed here has no effect on the values, because the evaluator ignores it.
        ValueAnimator animator = ValueAnimator.ofObject(new FloatEvaluator(), 0,
                fullMeasure.getLength());
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast holds because the evaluator returns the float fraction, boxed as a
                // Float.
                progress = (Float) animation.getAnimatedValue();
                updateProgress();
                // Schedules onDraw with the new partial segment and tip.
                invalidate();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animEndListener != null && !animEndNotified) {
                    animEndNotified = true;
                    animEndListener.onAnimEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Where the current touch began; later events are compared against it.
     */
    float downX, downY;

    //手指在屏幕上移动时直接回调动画结束
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:

                // Any offset from the down point counts as movement. The listener is called at
                // most once, whether from here or when the animator ends.
                if (Math.abs(event.getX() - downX) > 0 || Math.abs(event.getY() - downY) > 0) {
                    if (animEndListener != null && !animEndNotified) {
                        animEndNotified = true;
                        animEndListener.onAnimEnd();
                    }
                }
                break;
        }
        // Returning true for every event keeps the move and up events of the gesture coming to
        // this view.
        return true;

    }
}
