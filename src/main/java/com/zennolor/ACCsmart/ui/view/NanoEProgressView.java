/*
 * Draws a horizontal timeline of circular nodes, one per string in the time list, each labelled
 * with its value and joined by line segments, and marks a progress value held in seconds on it
 * with a small triangle and a caption. setData stores the values and the selected node indexes,
 * derives the smallest and largest value in seconds, clamps progress into that range and requests
 * a new layout and redraw. Each onDraw recomputes node positions from sizes fixed at construction,
 * refills linePoints with segment ends, and draws nodes and labels. It then draws the segments,
 * either whole and coloured by selection when animated, or split at the progress point otherwise.
 * The Paint objects are shared and restyled, so every draw step sets its own colour and size
 * first.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NanoEProgressView extends View {

    private static final String TAG = NanoEProgressView.class.getSimpleName();
    private TextPaint textPaint;
    private Paint circlePaint;
    private Paint linePaint;
    private Paint markerPaint;
    /**
     * Segment ends as x pairs: node 0 adds its right edge, middle nodes add left then right edge,
     * the last node adds its left edge, so pair k runs from node k to node k+1. A single node
     * adds one point and no pair, so no line is drawn.
     */
    private final List linePoints = new ArrayList();
    /**
     * Node labels as strings; each must parse as an integer, is read as minutes, and is multiplied
     * by 60 wherever it is compared with progress.
     */
    private List timeValues = new ArrayList();
    /**
     * Indexes of selected nodes; null until setData receives a non-empty set, and read only
     * through getSelectedIndexSet.
     */
    private Set selectedIndexSet;

    private boolean selectionEnabled;
    private boolean animated;
    /**
     * Y of the arrow's base, written by drawArrow and read by drawTimeLabel, so a caption must be
     * drawn after its arrow.
     */
    private float arrowBottom;
    private float circleRadius;
    private float innerCircleRadius;

    private int arrowGap;
    private int endOffset;
    private int labelHeight;
    private int labelOffset;
    private float lineY;
    private float markerY;

    private int measuredHeight;
    private int maxSeconds;
    private int minSeconds;
    /**
     * Progress in seconds, compared against node values times 60.
     */
    private int progress;
    private int startOffset;
    private int strokeWidth;
    private int titleOffset;
    /**
     * Span used for node spacing; it comes from the screen width in init, not from the measured
     * width of this view.
     */
    private float viewWidth;

    public NanoEProgressView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        arrowBottom = 0f;
        strokeWidth = 0;
        timeValues = new ArrayList();
        maxSeconds = 0;
        minSeconds = 0;
        selectionEnabled = true;

        init(context);
    }

    /**
     * Draws every segment whole with no progress split; segment k joins nodes k and k+1 and takes
     * the selected colour when node k+1 is selected, which is why value runs one ahead of the pair
     * count.
     */
    private void drawAnimatedLines(Canvas canvas) {
        int value = 1;
        for (int pointIndex = 1; pointIndex < linePoints.size() && !linePoints.isEmpty(); pointIndex += 2) {
            if (getSelectedIndexSet().contains(value)) {
                setSelectedLinePaint();
            } else {
                setNormalLinePaint();
            }
            canvas.drawLine((float) linePoints.get(pointIndex - 1), lineY, (float) linePoints.get(pointIndex), lineY, linePaint);
            value += 1;
        }
    }

    /**
     * Walks the point pairs with index as the segment's start node. A segment whose start node is
     * selected, while selection is enabled, is split at the progress point: selected colour up to
     * it, normal colour after, with arrow and caption at the split. Any other segment is drawn
     * whole in the normal colour.
     */
    private void drawProgressLines(Canvas canvas) {
        int index = 0;
        for (int pointIndex = 0; pointIndex < linePoints.size() - 1 && !linePoints.isEmpty(); pointIndex += 2) {
            if (getSelectedIndexSet().contains(index) && selectionEnabled) {
                setSelectedLinePaint();
                // Node values are minutes, progress is compared in seconds
                int progressSeconds = Integer.parseInt((String) timeValues.get(index + 1)) * 60;
                float progressDuration = (Float.parseFloat((String) timeValues.get(index + 1)) - Float.parseFloat((String) timeValues.get(index))) * 60.0f;

                // The two divisions by progressSeconds cancel, leaving (progress − start seconds)
                // / segment seconds × segment pixels. Example: values "10" and "20", progress 900
                // and a 200 px segment give (900 − 600) / (600 / 1200) = 600, times 200 / 1200 ≈
                // 0.167, so 100 px, the segment's midpoint.
                float proportionDistance = (((progress - Float.parseFloat((String) timeValues.get(index)) * 60.0f)) / (progressDuration / progressSeconds)) * ((((float) linePoints.get(pointIndex + 1)) - (float) linePoints.get(pointIndex)) / progressSeconds);
                float circleMarginLeft;
                // Progress exactly at the end node puts the split on the segment's right end, so
                // the whole segment is drawn selected.
                if (progress == Float.parseFloat((String) timeValues.get(index + 1)) * 60.0f) {
                    circleMarginLeft = (Float) linePoints.get(pointIndex + 1);
                } else {

                    circleMarginLeft = (Float) linePoints.get(pointIndex) + proportionDistance;
                    AppLogger.logInfo(TAG, "lineEnd > circleLineJunctions.get(j + 1) ="
                            + (circleMarginLeft > ((Float) linePoints.get(pointIndex + 1))));

                    // Keep the split from running past the segment's right end when progress lies
                    // beyond the end node.
                    if (circleMarginLeft > ((Float) linePoints.get(pointIndex + 1))) {
                        circleMarginLeft = (Float) linePoints.get(pointIndex + 1);
                    }

                }
                AppLogger.logInfo(TAG, "lineEnd =" + circleMarginLeft);
                canvas.drawLine((float) linePoints.get(pointIndex), lineY, circleMarginLeft, lineY, linePaint);
                // When the split reached the segment end there is no remainder to draw, and no
                // arrow is drawn for this segment.
                if (circleMarginLeft != ((Float) linePoints.get(pointIndex + 1))) {
                    setNormalLinePaint();
                    canvas.drawLine(circleMarginLeft, lineY, ((Float) linePoints.get(pointIndex + 1)), lineY, linePaint);
                    // Away from the start node the arrow sits at the split; at the start node the
                    // split equals that node's right edge, so subtracting circleRadius centres the
                    // arrow on the node.
                    if (progress != Float.parseFloat((String) timeValues.get(index)) * 60.0f) {
                        drawArrow(canvas, circleMarginLeft);
                        drawTimeLabel(canvas, circleMarginLeft);
                    } else if (circleMarginLeft == ((float) linePoints.get(pointIndex))) {
                        drawArrow(canvas, circleMarginLeft - circleRadius);
                        drawTimeLabel(canvas, circleMarginLeft - circleRadius);
                    }
                } else {
                    AppLogger.logDebug(TAG, "The length will be equal once every time 1 node is crossed");
                }
            } else {
                setNormalLinePaint();
                canvas.drawLine((float) linePoints.get(pointIndex), lineY, ((Float) linePoints.get(pointIndex + 1)), lineY, linePaint);
            }
            index += 1;
        }
    }

    /**
     * Draws the localised caption 14 dp below arrowBottom, centred on x because textPaint is
     * centre-aligned; it relies on drawArrow having just set arrowBottom.
     */
    private void drawTimeLabel(Canvas canvas, float x) {
        setTimeTextStyle();
        String ts = LanguageManager.getInstance().formatString("P24203");
        canvas.drawText(ts, 0, ts.length(), x, arrowBottom + CommonUtils.dpToPx(14.0f), textPaint);
    }

    /**
     * Fills an upward-pointing triangle 6 dp wide and 6 dp tall whose tip is 4 dp below the
     * circles' bottom edge, and records its base in arrowBottom.
     */
    private void drawArrow(Canvas canvas, float x) {
        Path path = new Path();
        arrowBottom = markerY + CommonUtils.dpToPx(4.0f) + CommonUtils.dpToPx(6.0f);
        path.moveTo(x, markerY + CommonUtils.dpToPx(4.0f));
        path.lineTo(x - CommonUtils.dpToPx(3.0f), arrowBottom);
        path.lineTo(x + CommonUtils.dpToPx(3.0f), arrowBottom);
        path.close();
        canvas.drawPath(path, markerPaint);
    }

    /**
     * All sizes come from the screen, not from layout. Example: on a 2000 px tall screen
     * progressSize = 2000 × 0.88 × 0.69 × 0.18 ≈ 218.6, giving circleRadius ≈ 37.2,
     * innerCircleRadius ≈ 21.9 and lineY ≈ 109.3.
     */
    private void init(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float progressSize = (float) (displayMetrics.heightPixels * 0.88 * 0.69 * 0.18);
        viewWidth = (float) (displayMetrics.widthPixels * 0.94);
        circleRadius = (float) (progressSize * 0.17);
        innerCircleRadius = (float) (progressSize * 0.1);
        lineY = progressSize / 2.0f;
        strokeWidth = CommonUtils.dpToPx(2.0f);
        // Bottom edge of the node circles; arrows hang below it.
        markerY = lineY + circleRadius;
        circlePaint = new Paint();
        linePaint = new Paint();
        textPaint = new TextPaint();
        markerPaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(strokeWidth);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        markerPaint.setAntiAlias(true);
        markerPaint.setColor(getContext().getResources().getColor(R.color.cams_text_color_monitor_bt));
        labelOffset = CommonUtils.spToPx(16.0f);
        labelHeight = CommonUtils.spToPx(12.0f);
        arrowGap = CommonUtils.dpToPx(6.0f);
        titleOffset = CommonUtils.dpToPx(16.0f);
        startOffset = CommonUtils.dpToPx(37.0f);
        endOffset = CommonUtils.dpToPx(35.0f);
    }

    private void applySelectedFill() {
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(getContext().getResources().getColor(R.color.nano_time_progress_bar_selected));
    }

    /**
     * Scans every value once, converting minutes to seconds. It starts from the first entry, so
     * the list must be non-empty, and Integer.parseInt throws NumberFormatException for any entry
     * that is not a plain integer.
     */
    private void getMaxAndMin() {
        minSeconds = Integer.parseInt((String) timeValues.get(0)) * 60;
        maxSeconds = Integer.parseInt((String) timeValues.get(0)) * 60;
        for (String value : (List<String>) timeValues) {
            if (minSeconds > Integer.parseInt(value) * 60) {
                minSeconds = Integer.parseInt(value) * 60;
            }
            if (maxSeconds < Integer.parseInt(value) * 60) {
                maxSeconds = Integer.parseInt(value) * 60;
            }
        }

    }

    private void setNormalLinePaint() {
        linePaint.setColor(getContext().getResources().getColor(R.color.nano_time_progress_bar_normal));
    }

    private void setSelectedLinePaint() {
        linePaint.setColor(getContext().getResources().getColor(R.color.nano_time_progress_bar_selected));
    }

    /**
     * Height requested under an AT_MOST height spec: one circle diameter, stroke, label height and
     * label offset, truncated to int together, then the arrow gap and title offset.
     */
    private void computeHeight() {
        measuredHeight = (int) (circleRadius * 2.0f + strokeWidth + labelHeight + labelOffset) + arrowGap + titleOffset;
    }

    private void measureLabels() {
        List rects = new ArrayList();
        for (String value : (List<String>) timeValues) {
            Rect textBounds = new Rect();
            textPaint.getTextBounds(value, 0, value.length(), textBounds);
            rects.add(textBounds);
        }
    }

    private void setTimeTextStyle() {
        textPaint.setColor(getContext().getResources().getColor(R.color.cams_text_color_monitor_bt));
        textPaint.setTextSize(CommonUtils.spToPx(10.0f));
    }

    private void setNormalCirclePaint() {
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(getContext().getResources().getColor(R.color.nano_time_progress_bar_normal));
    }

    private void setSelectedCirclePaint() {
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(getContext().getResources().getColor(R.color.nano_time_progress_bar_selected));
    }

    private void setSmallTextStyle() {
        textPaint.setColor(getContext().getResources().getColor(R.color.common_text_color_black));
        textPaint.setTextSize(CommonUtils.spToPx(12.0f));
    }

    private void setLabelTextStyle() {
        textPaint.setColor(getContext().getResources().getColor(R.color.common_text_color_black));
        textPaint.setTextSize(CommonUtils.spToPx(14.0f));
    }

    public void setSelectionEnabled(boolean enabled) {
        selectionEnabled = enabled;
    }

    /**
     * Returns a new empty set when none is stored, so anything added to it is not kept.
     */
    public Set<Integer> getSelectedIndexSet() {
        Set set = selectedIndexSet;
        if (set == null) {
            return new HashSet<>();
        }
        return set;
    }

    /**
     * A null or empty list or set keeps the previous one, so a selection cannot be cleared here.
     * Progress is clamped only here, so a value passed to setProses is held to the range at the
     * next setData call.
     */
    public void setData(List<String> list, Set<Integer> set) {
        if (list != null && !list.isEmpty()) {
            timeValues = list;
        }
        if (set != null && !set.isEmpty()) {
            selectedIndexSet = set;
        }
        if ((list != null ? list.size() : 0) != 0) {
            getMaxAndMin();
        }
        // Example: values "5", "10", "15" give a range of 300 to 900 s, so progress 0 becomes 300
        // and 1200 becomes 900.
        if (progress < minSeconds) {
            progress = minSeconds;
        }
        if (progress > maxSeconds) {
            progress = maxSeconds;
        }
        measureLabels();
        computeHeight();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int nodeCount;
        // With no values, three unlabelled nodes are still laid out.
        if (timeValues.size() == 0)
            nodeCount = 3;
        else
            nodeCount = timeValues.size();

        // Gap between node centres across viewWidth less one diameter; for example 1000 px, radius
        // 37 and 3 nodes give (1000 − 74) / 2 = 463 px.
        float spacing = (viewWidth - circleRadius * 2.0f) / (nodeCount - 1);
        // Rebuilt on each draw because the segment drawers read it after this loop.
        linePoints.clear();
        for (int index = 0; index < nodeCount; index++) {
            float nodeX;
            float circleY;
            if (index == 0) {
                // The first node moves right by startOffset and the last moves left by endOffset,
                // so their segments are shorter than the middle ones.
                nodeX = circleRadius + index * spacing + startOffset;
                circleY = lineY;
                linePoints.add(circleRadius + nodeX);
            } else if (index == nodeCount - 1) {

                nodeX = circleRadius + index * spacing - endOffset;
                circleY = lineY;
                linePoints.add(nodeX - circleRadius);
                setSmallTextStyle();

                // Extra caption to the right of the last node; its size and wrapping are chosen by
                // character count.
                String longestLabel = LanguageManager.getInstance().formatString("P24204");

                float finalX = nodeX + circleRadius + labelOffset - CommonUtils.dpToPx(4.0f);

                // 6–7 characters: one line at 8 sp; 8 or more: wrapped at 8 sp into a StaticLayout
                // 70% of its one-line width (50% above 10 characters), drawn from 22 dp above the
                // circle top; fewer than 6: one line at 10 sp.
                if (longestLabel.length() >= 6 && longestLabel.length() < 8) {
                    textPaint.setTextSize(CommonUtils.spToPx(8.0f));
                    canvas.drawText(longestLabel, finalX,
                            lineY - circleRadius - CommonUtils.dpToPx(4.0f), textPaint);
                } else if (longestLabel.length() >= 8) {

                    textPaint.setTextSize(CommonUtils.spToPx(8.0f));
                    double width = textPaint.measureText(longestLabel);
                    int maxWidth = (int) (width * 0.7);
                    if (longestLabel.length() > 10) {
                        maxWidth = (int) (width * 0.5);
                    }
                    StaticLayout staticLayout = StaticLayout.Builder.obtain(longestLabel, 0, longestLabel.length(), textPaint, maxWidth).build();

                    // save and restore keep the translation from shifting later drawing.
                    canvas.save();
                    canvas.translate(nodeX + circleRadius + labelOffset,
                            lineY - circleRadius - CommonUtils.dpToPx(22.0f));

                    staticLayout.draw(canvas);

                    canvas.restore();
                } else {
                    textPaint.setTextSize(CommonUtils.spToPx(10.0f));
                    canvas.drawText(longestLabel, finalX,
                            lineY - circleRadius - CommonUtils.dpToPx(4.0f), textPaint);
                }

                Rect textBounds = new Rect();
                textPaint.getTextBounds(longestLabel, 0, longestLabel.length(), textBounds);
            } else {
                nodeX =  circleRadius + index * spacing;
                circleY = lineY;
                linePoints.add(nodeX - circleRadius);
                linePoints.add(nodeX + circleRadius);
            }
            // A selected node gets a ring in the selected colour and then a filled inner disc in
            // the same colour.
            if (getSelectedIndexSet().contains(index) && selectionEnabled) {
                setSelectedCirclePaint();
                canvas.drawCircle(nodeX, circleY, circleRadius, circlePaint);
                applySelectedFill();
                canvas.drawCircle(nodeX, circleY, innerCircleRadius, circlePaint);
                // The arrow and caption sit on the node itself when progress equals this node's
                // value in seconds and the index is at least the selected-set size minus one.
                if (index >= getSelectedIndexSet().size() - 1) {
                    if (progress == Float.parseFloat((String) timeValues.get(index)) * 60.0f) {
                        drawArrow(canvas, nodeX);
                        drawTimeLabel(canvas, nodeX);
                    }
                }
            } else {
                setNormalCirclePaint();
                canvas.drawCircle(nodeX, circleY, circleRadius, circlePaint);
            }
            if (timeValues.size() != 0) {
                // Restyled on each pass because the last-node caption and the time caption change
                // textPaint; the label is centred on the node, 4 dp above its circle.
                setLabelTextStyle();
                canvas.drawText((String) timeValues.get(index), nodeX,
                        lineY - circleRadius - CommonUtils.dpToPx(4.0f), textPaint);
            }
        }
        if (animated) {
            drawAnimatedLines(canvas);
        } else {
            drawProgressLines(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // Integer.MIN_VALUE equals MeasureSpec.AT_MOST. Under an AT_MOST height the view asks for
        // measuredHeight from computeHeight, otherwise it takes the spec's height, and it always
        // takes the spec's width.
        if (widthMode == Integer.MIN_VALUE && heightMode == Integer.MIN_VALUE) {
            setMeasuredDimension(widthSize, measuredHeight);
        } else if (widthMode == Integer.MIN_VALUE) {
            setMeasuredDimension(widthSize, heightSize);
        } else if (heightMode == Integer.MIN_VALUE) {
            setMeasuredDimension(widthSize, measuredHeight);
        } else {
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    public void setAnimation(boolean enabled) {
        animated = enabled;
    }

    /**
     * Stores progress in seconds without redrawing or clamping.
     */
    public void setProses(int value) {
        progress = value;
    }
}
