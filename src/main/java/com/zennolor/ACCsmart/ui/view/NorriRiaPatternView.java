/*
 * Draws one day of a weekly timer as a bar graph on top of a background bitmap. setWeeklyTimers
 * stores the whole week, counts the selected day's leading patterns that have a start time, sizes
 * the coordinate arrays to that count and requests a redraw. onDraw turns each pattern into a
 * filled span from its start time to the next pattern's start, or to the right edge for the last
 * one. A span's height grows with temperature up to 32, and each span gets a vertical marker and a
 * clock icon at its start. The level before the day's first pattern comes from
 * getPreviousDayNotEmptyPattern. Before setWeeklyTimers is called, onDraw draws only the
 * background.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.NorriRia;
import com.zennolor.ACCsmart.comm.request.body.NorriRiaPattern;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.List;

public class NorriRiaPatternView extends View {
    /**
     * The fixed colour of the vertical start markers; spans use the per-mode colours from
     * CommonUtils.
     */
    private static final int barColor = Color.rgb(67, 182, 242);
    private int selectedDayIndex;
    private List patternList;
    private int patternCount = 0;
    /**
     * Per-pattern geometry, resized to patternCount by setWeeklyTimers and refilled on every draw.
     * The arrays hold where each span starts and ends on x, the y of its top edge, and the y where
     * its start marker stops.
     */
    private float[] startXs = new float[0];
    private float[] endXs = new float[0];
    private float[] topYs = new float[0];
    private float[] clampedYs = new float[0];
    private int[] modes = new int[0];
    private Bitmap backgroundBitmap;
    private List weeklyTimers;
    private Bitmap clockBitmap;
    private Paint paint;

    /**
     * These dp sizes are converted to pixels once. The graph bottom is at 48.5dp, and a
     * temperature of 32 rises the full 37.5dp. fullWidth (279dp) equals plotWidth (255.75dp) plus
     * leftOffset (11.625dp) on each side.
     */
    private static final int graphHeight = CommonUtils.dpToPx(48.5F);
    private static final int topPadding = CommonUtils.dpToPx(11.0F);
    private static final int tempRangeHeight = CommonUtils.dpToPx(37.5F);
    private static final int barWidth = CommonUtils.dpToPx(5.0F);
    private static final int lineWidth = CommonUtils.dpToPx(1.0F);
    private static final int leftOffset = CommonUtils.dpToPx(11.625F);
    private static final int fullWidth = CommonUtils.dpToPx(279.0F);
    private static final int plotWidth = CommonUtils.dpToPx(255.75F);
    private static final int clockIconSize = CommonUtils.dpToPx(10.75F);

    public NorriRiaPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both bitmaps are decoded once here. onDraw draws the background unscaled at the origin.
        backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.weekly_timer_graph_bg);
        clockBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.weekly_timer_clock);
        paint = new Paint();
        paint.setColor(Color.BLACK);
    }

    private void drawBar(Canvas canvas, float startX, float endX, float topY, int mode) {
        // A span with no height draws nothing: an off pattern keeps topY at graphHeight. Otherwise
        // the method draws a mode-coloured fill with a line in the mode's line colour along its
        // top edge.
        if (graphHeight - topY > 1.0E-5F) {
            paint.setColor(ContextCompat.getColor(getContext(), CommonUtils.getModeColor(mode)));
            canvas.drawRect(startX, topY, endX, graphHeight, paint);
            paint.setColor(ContextCompat.getColor(getContext(), CommonUtils.getModeLineColor(mode)));
            paint.setStrokeWidth(lineWidth);
            canvas.drawLine(startX, topY, endX, topY, paint);
        }
    }

    /**
     * Draws one span starting at startX + leftOffset. It then draws a marker barWidth wide,
     * centred on that x, from clampedTopY down to the bottom, and finally the clock icon centred
     * just above the marker top.
     */
    private void drawTempBar(Canvas canvas, float startX, float endX, float topY, float clampedTopY, int mode) {
        if (graphHeight - topY > 1.0E-5F) {
            paint.setColor(ContextCompat.getColor(getContext(), CommonUtils.getModeColor(mode)));
            canvas.drawRect(startX + leftOffset, topY, endX, graphHeight, paint);
            paint.setColor(ContextCompat.getColor(getContext(), CommonUtils.getModeLineColor(mode)));
            paint.setStrokeWidth(lineWidth);
            canvas.drawLine(startX + leftOffset, topY, endX, topY, paint);
        }
        float halfBarWidth = barWidth / 2.0F;
        paint.setColor(barColor);
        canvas.drawRect(leftOffset + startX - halfBarWidth,
                clampedTopY,
                leftOffset + startX + halfBarWidth,
                graphHeight,
                paint);
        canvas.drawBitmap(clockBitmap, startX + leftOffset - clockIconSize / 2.0F,
                clampedTopY - clockIconSize,
                paint);
    }

    /**
     * Draws in four passes: all fills, all top lines, all markers, then all icons. That order puts
     * markers and icons on top of every neighbouring fill. Fills with no height are skipped, but
     * their markers and icons are still drawn.
     */
    private void drawAllBars(Canvas canvas, float[] starts, float[] ends, float[] tops, float[] clampedTops, int[] modes) {
        for (int i = 0; i < starts.length; i++) {
            if (graphHeight - tops[i] < 1.0E-5F) {
                continue;
            }
            paint.setColor(ContextCompat.getColor(getContext(), CommonUtils.getModeColor(modes[i])));
            canvas.drawRect(starts[i] + leftOffset, tops[i], ends[i], graphHeight, paint);
        }
        paint.setStrokeWidth(lineWidth);
        for (int i = 0; i < starts.length; i++) {
            if (graphHeight - tops[i] < 1.0E-5F) {
                continue;
            }
            paint.setColor(ContextCompat.getColor(getContext(), CommonUtils.getModeLineColor(modes[i])));
            canvas.drawLine(starts[i] + leftOffset, tops[i], ends[i], tops[i], paint);
        }
        float halfBarWidth = barWidth / 2.0F;
        paint.setColor(barColor);
        for (int i = 0; i < starts.length; i++) {
            canvas.drawRect(starts[i] + leftOffset - halfBarWidth,
                    clampedTops[i],
                    starts[i] + leftOffset + halfBarWidth,
                    graphHeight,
                    paint);
        }
        for (int i = 0; i < starts.length; i++) {
            canvas.drawBitmap(clockBitmap,
                    starts[i] + leftOffset - clockIconSize / 2.0F,
                    clampedTops[i] - clockIconSize,
                    paint);
        }
    }

    // Walks back through the week, wrapping around, to the last set pattern of an earlier day
    private NorriRiaPattern getPreviousDayNotEmptyPattern() {
        // Checks seven days. For selected day 2 the order is 1, 0, 6, 5, 4, 3 and finally 2
        // itself. Within each day, slots 5 down to 0 are read, so weeklyTimers must hold seven
        // days and each day's list at least six patterns.
        NorriRiaPattern previousPattern = null;
        int day = selectedDayIndex - 1;
        while (day > selectedDayIndex - 8) {
            int checkDay = day;
            if (checkDay < 0) {
                checkDay += 7;
            }
            NorriRia timer = (NorriRia) weeklyTimers.get(checkDay);
            List<NorriRiaPattern> patterns = timer.getPatternList();
            for (int p = 5; p >= 0; p--) {
                NorriRiaPattern pattern = patterns.get(p);
                if (pattern.getStartTime() != null) {
                    previousPattern = patterns.get(p);
                    break;
                }
            }
            if (previousPattern != null) {
                return previousPattern;
            }
            day--;
        }
        return previousPattern;
    }

    public void setWeeklyTimers(List weeklyTimers, int selectedDayIndex) {
        this.weeklyTimers = weeklyTimers;
        this.selectedDayIndex = selectedDayIndex;
        // The selected day must exist in weeklyTimers. Its pattern list may be null, which leaves
        // patternCount at 0 and makes onDraw stop after the background.
        NorriRia timer = (NorriRia) weeklyTimers.get(selectedDayIndex);
        patternList = timer.getPatternList();
        patternCount = 0;
        if (patternList != null) {
            // Counting stops at the first pattern without a start time, so only that leading run
            // is drawn and any later patterns are ignored.
            for (NorriRiaPattern pattern : (List<NorriRiaPattern>) patternList) {
                if (pattern.getStartTime() == null) {
                    break;
                }
                patternCount++;
            }
        }
        startXs = new float[patternCount];
        endXs = new float[patternCount];
        topYs = new float[patternCount];
        clampedYs = new float[patternCount];
        modes = new int[patternCount];
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(backgroundBitmap, 0.0F, 0.0F, paint);
        if (patternList == null) {
            return;
        }

        // With no pattern today, the earlier day's last pattern spans the full width. A negative
        // temperature draws nothing, values above 32 are capped, and mode 10 is drawn at height 1.
        if (patternCount == 0) {
            NorriRiaPattern prevPattern = getPreviousDayNotEmptyPattern();
            if (prevPattern == null) {
                return;
            }
            float temp = prevPattern.getTemperature();
            if (temp < 0.0F) {
                return;
            }
            if (temp > 32.0F) {
                temp = 32.0F;
            }
            if (prevPattern.getMode() == 10) {
                temp = 1.0F;
            }
            float topY = graphHeight;
            if (prevPattern.getOnOff() == 1) {
                // For example, 16 gives 48.5 - 16/32 × 37.5 = 29.75dp. An off pattern keeps topY
                // at graphHeight, so drawBar skips it.
                topY = graphHeight - temp / 32.0F * tempRangeHeight;
            }
            drawBar(canvas, 0.0F, fullWidth, topY, prevPattern.getMode());
        } else if (patternCount == 1) {
            NorriRiaPattern pattern = (NorriRiaPattern) patternList.get(0);
            // A lone pattern without a temperature draws nothing beyond the background.
            if (pattern.getTemperature() == null) {
                return;
            }
            float clampY = graphHeight;
            // The start time over 1440 minutes scales the day onto plotWidth. For example, 12:00
            // is 720/1440 × 255.75 = 127.875dp, which lands at 139.5dp once leftOffset is added.
            float startX = CommonUtils.parseTimeToMinutes(pattern.getStartTime()) / 1440.0F * plotWidth;
            NorriRiaPattern prevPattern = getPreviousDayNotEmptyPattern();
            if (prevPattern != null) {
                float prevTemp = prevPattern.getTemperature();
                if (prevTemp < 0.0F) {
                    return;
                }
                if (prevTemp > 32.0F) {
                    prevTemp = 32.0F;
                }
                if (prevPattern.getMode() == 10) {
                    prevTemp = 1.0F;
                }
                if (prevPattern.getOnOff() == 1) {
                    clampY = graphHeight - prevTemp / 32.0F * tempRangeHeight;
                }
                // The carried-over span ends at the left edge of the first marker.
                drawBar(canvas, 0.0F, startX + leftOffset - barWidth / 2.0F, clampY, prevPattern.getMode());
            }
            float currentTemp = pattern.getTemperature();
            if (currentTemp < 0.0F) {
                return;
            }
            if (currentTemp > 32.0F) {
                currentTemp = 32.0F;
            }
            if (pattern.getMode() == 10) {
                currentTemp = 1.0F;
            }
            float barTop = graphHeight;
            if (pattern.getOnOff() == 1) {
                barTop = graphHeight - currentTemp / 32.0F * tempRangeHeight;
            }
            // The marker rises to the taller of this span and the carried-over one, since a
            // smaller y is higher. This way the marker reaches the top of both adjacent fills.
            float clampedBarTop = barTop;
            if (barTop > clampY) {
                clampedBarTop = clampY;
            }
            drawTempBar(canvas, startX, fullWidth, barTop, clampedBarTop, pattern.getMode());
        } else {
            // The first pattern's start and the carried-over span are handled as in the
            // single-pattern case. The loop then gives each pattern a span up to the next
            // pattern's start.
            float clampY = graphHeight;
            float startX = CommonUtils.parseTimeToMinutes(((NorriRiaPattern) patternList.get(0)).getStartTime()) / 1440.0F * plotWidth;
            NorriRiaPattern prevPattern = getPreviousDayNotEmptyPattern();
            if (prevPattern != null) {
                float prevTemp = prevPattern.getTemperature();
                if (prevTemp < 0.0F) {
                    return;
                }
                if (prevTemp > 32.0F) {
                    prevTemp = 32.0F;
                }
                if (prevPattern.getMode() == 10) {
                    prevTemp = 1.0F;
                }
                if (prevPattern.getOnOff() == 1) {
                    clampY = graphHeight - prevTemp / 32.0F * tempRangeHeight;
                }
                drawBar(canvas, 0.0F, startX + leftOffset - barWidth / 2.0F, clampY, prevPattern.getMode());
            }

            NorriRiaPattern currentPattern = (NorriRiaPattern) patternList.get(0);
            int idx = 0;
            for (; idx < patternCount - 1; idx++) {
                NorriRiaPattern nextPattern = (NorriRiaPattern) patternList.get(idx + 1);
                modes[idx] = ((NorriRiaPattern) patternList.get(idx)).getMode();
                float temp;
                // In this branch a missing temperature is drawn at the full height of 32, whereas
                // a lone pattern without a temperature stops the drawing.
                if (currentPattern.getTemperature() == null) {
                    temp = 32.0F;
                } else {
                    temp = currentPattern.getTemperature();
                }
                if (temp > 32.0F) {
                    temp = 32.0F;
                }
                startXs[idx] = CommonUtils.parseTimeToMinutes(currentPattern.getStartTime()) / 1440.0F * plotWidth;
                // The end x includes leftOffset because fills start at their start x plus
                // leftOffset.
                endXs[idx] = CommonUtils.parseTimeToMinutes(nextPattern.getStartTime()) / 1440.0F * plotWidth + leftOffset;
                topYs[idx] = graphHeight;
                if (currentPattern.getMode() == 10) {
                    temp = 1.0F;
                }
                // Off patterns and temperatures of 0 or below leave the top at graphHeight, so
                // drawAllBars skips their fill but still draws their marker.
                if (currentPattern.getOnOff() == 1 && temp > 0.0F) {
                    topYs[idx] = graphHeight - temp / 32.0F * tempRangeHeight;
                }
                if (topYs[idx] < clampY) {
                    clampedYs[idx] = topYs[idx];
                } else {
                    clampedYs[idx] = clampY;
                }
                // This span's top becomes the reference for clamping the next pattern's marker.
                clampY = topYs[idx];
                currentPattern = nextPattern;
            }

            // The last pattern runs to fullWidth, the right edge of the graph, with the same
            // temperature rules as the loop.
            modes[idx] = ((NorriRiaPattern) patternList.get(idx)).getMode();
            startXs[idx] = CommonUtils.parseTimeToMinutes(currentPattern.getStartTime()) / 1440.0F * plotWidth;
            endXs[idx] = fullWidth;
            topYs[idx] = graphHeight;
            float temp = 32.0F;
            if (currentPattern.getTemperature() != null) {
                temp = currentPattern.getTemperature();
            }
            if (temp > 32.0F) {
                temp = 32.0F;
            }
            if (currentPattern.getMode() == 10) {
                temp = 1.0F;
            }
            if (currentPattern.getOnOff() == 1 && temp > 0.0F) {
                topYs[idx] = graphHeight - temp / 32.0F * tempRangeHeight;
            }
            if (topYs[idx] < clampY) {
                clampedYs[idx] = topYs[idx];
            } else {
                clampedYs[idx] = clampY;
            }
            // All geometry is computed before anything is drawn, which lets drawAllBars layer its
            // passes across every span.
            drawAllBars(canvas, startXs, endXs, topYs, clampedYs, modes);
        }
    }
}
