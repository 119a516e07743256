/*
 * Builds a trace from straight segments, each holding its path, its measured length and a gradient
 * between two colours. Callers add segments in order. computeTotalLength then sums their lengths
 * and, as a side effect, may lengthen the play duration. The duration scales with the trace length
 * relative to the screen width, from a default of 2000 up to a cap of 5000. A single combined path
 * through the segment ends is kept for measuring the trace's first point.
 */
package com.melvovan.special.trace_play;

import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Shader;

import com.fullscreenlibs.ScreenUtils;
import com.melvovan.special.application.RunApplication;

import java.util.ArrayList;

public class TracePath {

    private PathMeasure measure;
    private Path combinedPath;

    public class TraceSegment {

        public TraceSegment(Path p, float length, Shader shader) {
            this.path = p;
            this.length = length;
            this.shader = shader;
        }

        public Path getPath() {
            return path;
        }

        //辅助渐变着色器，显示渐变线
        private Shader shader;

        //该线的长度
        private float length;
        private Path path;
        //Path在片段列表中的index
        private int index;

        public Shader getShader() {
            return shader;
        }

        public float getLength() {
            return length;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setStartPoint(Point startPoint) {
            this.startPoint = startPoint;
        }

        private Point startPoint;

        private int color;

        public int getColor() {
            return color;
        }

        public void setColor(int c) {
            this.color = c;
        }
    }

    private final long maxDuration = 5000;

    private final long defaultDuration = 2000;

    //按1080为参考宽
    private final int referenceWidth = 1080;

    private int screenWidth;

    private long duration = defaultDuration;

    /**
     * Reference trace length for a 1080-wide screen; updateDuration scales it to the actual screen
     * width.
     */
    private final float durationScale = defaultDuration;

    private ArrayList<TraceSegment> segments = new ArrayList<>();

    public TracePath() {
        screenWidth = ScreenUtils.getScreenWidth(RunApplication.getInstance());
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public ArrayList<TraceSegment> getSegments() {
        return segments;
    }

    public void addSegment(Point start, Point end, int color1, int color2) {

        // The first segment opens the combined path at its start point; every later segment adds
        // only its end point.
        if (combinedPath == null) {
            combinedPath = new Path();
            combinedPath.moveTo(start.x, start.y);
            combinedPath.lineTo(end.x, end.y);
        }

        combinedPath.lineTo(end.x, end.y);

        Path segPath = new Path();
        segPath.moveTo(start.x, start.y);
        segPath.lineTo(end.x, end.y);
        measure = new PathMeasure(segPath, false);

        // Runs from color1 at the start point to color2 at the end, clamped beyond both ends.
        LinearGradient lg = new LinearGradient(start.x, start.y, end.x, end.y, new int[]{color1, color2}, null, Shader.TileMode.CLAMP);

        TraceSegment s = new TraceSegment(segPath, measure.getLength(), lg);
        s.setStartPoint(end);
        s.setColor(color2);
        segments.add(s);
        // The stored index equals the segment's position in the list.
        s.setIndex(segments.size() - 1);
    }

    public float computeTotalLength() {
        float result = 0;

        if (segments != null) {

            for (int i = 0, length = segments.size(); i < length; i++) {
                result += segments.get(i).getLength();
            }
        }

        updateDuration(result);

        return result;
    }

    private void updateDuration(float length) {

        // With screenWidth 1080 the divisor is 2000: length 3000 gives times 1.5 and a duration of
        // 3000, while 6000 gives 6000, capped at 5000. With times at most 1, the duration is left
        // as it was, initially 2000.
        float times = length / (screenWidth * durationScale / referenceWidth);

        if (times <= 1) {
            //不超过参考长度时保持默认时长
        } else {
            //duration >2000

            long duration = (long) ((times) * defaultDuration);
            if (duration >= maxDuration) {
                setDuration(maxDuration);
            } else {
                setDuration(duration);
            }
        }
    }

    public Path getCombinedPath() {
        return combinedPath;
    }
}
