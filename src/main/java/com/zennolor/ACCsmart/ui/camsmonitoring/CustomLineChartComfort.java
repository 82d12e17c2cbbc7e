/*
 * Draws a LineChart with a translucent horizontal band behind its data, centred on a value set
 * through setTemp. onDraw paints the band first and the chart draws over it. drawBackground takes
 * the bands from getBg, maps each band's upper and lower values to pixels on the left axis and
 * fills that rectangle across the full x range. The band is rebuilt from temp on every draw, so a
 * new setTemp value shows on the next redraw.
 */
package com.zennolor.ACCsmart.ui.camsmonitoring;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.MPPointD;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.ArrayList;

/**
 * CustomLineChart
 */
public class CustomLineChartComfort extends LineChart {

    private float temp;
    private final String tag = CustomLineChartComfort.class.getSimpleName();

    public CustomLineChartComfort(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    // Shades each band across the whole x range, from its upper to its lower value
    private void drawBackground(Canvas canvas) {
        if (!getBg().isEmpty()) {
            Paint paint = new Paint();
            for (BgBand b : getBg()) {
                // p1 is the top-left corner (smallest x, upper value) and p2 the bottom-right
                // corner (largest x, lower value), both in screen pixels.
                MPPointD p1 = getPixelForValues(getXChartMin(), b.getUpper(), YAxis.AxisDependency.LEFT);
                MPPointD p2 = getPixelForValues(getXChartMax(), b.getLower(), YAxis.AxisDependency.LEFT);
                paint.setColor(b.getColor());
                // setColor also sets the alpha, so the alpha of 50 out of 255 must come after it.
                paint.setAlpha(50);
                canvas.drawRect(new RectF((float) p1.x, (float) p1.y, (float) p2.x, (float) p2.y), paint);
            }
        } else {
            AppLogger.logWarn(tag, "No BgColor to Draw");
        }
    }


    /**
     * Bg
     *
     * @return ArrayList<BgBand>
     */
    private ArrayList<BgBand> getBg() {
        ArrayList<BgBand> data;
        data = new ArrayList<>();
        // One band from temp - 1 to temp + 1, so temp 24 gives 23 to 25. The BgBand constructor
        // takes lower before upper.
        data.add(new BgBand((temp - 1), (temp + 1), ContextCompat.getColor(getContext(), R.color.cams_chart_temp_bg)));
        return data;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw so the chart's lines and axes paint over the band.
        drawBackground(canvas);
        super.onDraw(canvas);
        AppLogger.logWarn(tag, "onDraw");
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    static class BgBand {
        float upper, lower;
        int color;

        BgBand(float lower, float upper, int color) {
            this.upper = upper;
            this.lower = lower;
            this.color = color;
        }

        int getColor() {
            return color;
        }

        public float getUpper() {
            return upper;
        }

        public float getLower() {
            return lower;
        }
    }
}
