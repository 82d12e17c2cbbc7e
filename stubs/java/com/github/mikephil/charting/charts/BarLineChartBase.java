// Stand-in for MPAndroidChart's BarLineChartBase (and Chart).
// A View that holds its data, axes, legend and description and draws them plainly in onDraw: grid,
// limit lines, bars, lines with circles, axis lines, labels, axis titles and the description. It
// takes no touch input.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    private T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;

    private float xMin;
    private float xMax = 1f;
    private float leftMin;
    private float leftMax = 1f;
    private float rightMin;
    private float rightMax = 1f;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        this.data = data;
        if (data != null) {
            data.notifyDataChanged();
        }
        notifyDataSetChanged();
    }

    public T getData() {
        return data;
    }

    /** Recomputes the axis ranges and the content area from the current data and settings. */
    public void notifyDataSetChanged() {
        calculateRanges();
        calculateOffsets();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /**
     * setTouchEnabled, setDragEnabled and setPinchZoom only store their flags, and nothing in this
     * stub reads them; in MPAndroidChart they switch the chart's gesture handling on and off.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public float getXChartMin() {
        calculateRanges();
        return xMin;
    }

    public float getXChartMax() {
        calculateRanges();
        return xMax;
    }

    /** Pixel position of the value (x, y) measured against the given y axis. */
    public MPPointD getPixelForValues(float x, float y, YAxis.AxisDependency axis) {
        notifyDataSetChanged();
        return MPPointD.getInstance(xToPixel(x), yToPixel(y, axis));
    }

    /** Bar data to draw, or null; CombinedChart answers with its bar part. */
    abstract BarData barDataToDraw();

    /** Line sets to draw. */
    abstract List<LineDataSet> lineSetsToDraw();

    /** Whether the bars are drawn before the lines. */
    boolean barsBeforeLines() {
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        notifyDataSetChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            if (noDataText != null && !noDataText.isEmpty()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(247, 189, 51));
                paint.setTextSize(Utils.convertDpToPixel(12f));
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTypeface(null);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        notifyDataSetChanged();
        RectF content = viewPortHandler.getContentRect();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawGrid(canvas, content);
        drawLimitLines(canvas, content, true);
        canvas.save();
        canvas.clipRect(content);
        if (barsBeforeLines()) {
            drawBars(canvas);
            drawLines(canvas);
        } else {
            drawLines(canvas);
            drawBars(canvas);
        }
        canvas.restore();
        drawLimitLines(canvas, content, false);
        drawAxisLines(canvas, content);
        drawLabels(canvas, content);
        drawTitles(canvas, content);
        // The legend held in the legend field is never drawn, and neither are entry values;
        // MPAndroidChart draws both when they are enabled.
        drawDescription(canvas, content);
    }

    private void calculateRanges() {
        BarData bars = barDataToDraw();
        float halfBar = bars != null && bars.getEntryCount() > 0 ? bars.getBarWidth() / 2f : 0f;
        boolean hasData = data != null && data.getEntryCount() > 0;
        float dataXMin = hasData ? data.getXMin() - halfBar : 0f;
        float dataXMax = hasData ? data.getXMax() + halfBar : 1f;
        xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : dataXMin;
        xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : dataXMax;
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        float[] left = yRange(axisLeft);
        leftMin = left[0];
        leftMax = left[1];
        float[] right = yRange(axisRight);
        rightMin = right[0];
        rightMax = right[1];
    }

    private float[] yRange(YAxis axis) {
        boolean hasData = data != null && data.getEntryCount() > 0;
        float dataMin = hasData ? data.getYMin(axis.getAxisDependency()) : 0f;
        float dataMax = hasData ? data.getYMax(axis.getAxisDependency()) : 1f;
        if (barDataToDraw() != null && barDataToDraw().getEntryCount() > 0) {
            dataMin = Math.min(dataMin, 0f);
        }
        float range = Math.abs(dataMax - dataMin);
        if (range == 0f) {
            range = 1f;
        }
        float min = axis.isAxisMinCustom() ? axis.getAxisMinimum() : dataMin - range * axis.getSpaceBottom() / 100f;
        float max = axis.isAxisMaxCustom() ? axis.getAxisMaximum() : dataMax + range * axis.getSpaceTop() / 100f;
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    private void calculateOffsets() {
        viewPortHandler.setChartDimens(getWidth(), getHeight());
        float offsetLeft = sideOffset(axisLeft, leftMin, leftMax);
        float offsetRight = sideOffset(axisRight, rightMin, rightMax);
        float offsetTop = Utils.convertDpToPixel(15f) + (description.isEnabled() ? description.getTextSize() : 0f);
        float offsetBottom = Utils.convertDpToPixel(5f);
        if (xAxis.isEnabled()) {
            offsetBottom += xAxis.getTextSize() + xAxis.getYOffset();
            if (!xAxis.getAxisTitle().getText().isEmpty()) {
                offsetBottom += xAxis.getAxisTitle().getTextSize() + xAxis.getYOffset();
            }
        }
        viewPortHandler.restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    private float sideOffset(YAxis axis, float min, float max) {
        float offset = Utils.convertDpToPixel(5f);
        if (!axis.isEnabled()) {
            return offset;
        }
        applyText(axis.getTextSize(), axis.getTypeface());
        float widest = 0f;
        for (float value : labelValues(axis, min, max)) {
            widest = Math.max(widest, paint.measureText(label(axis, value, min, max)));
        }
        offset += widest + axis.getXOffset();
        if (!axis.getAxisTitle().getText().isEmpty()) {
            offset += axis.getAxisTitle().getTextSize() + axis.getXOffset();
        }
        return offset;
    }

    private float xToPixel(float x) {
        RectF content = viewPortHandler.getContentRect();
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float yToPixel(float y, YAxis.AxisDependency axis) {
        RectF content = viewPortHandler.getContentRect();
        float min = axis == YAxis.AxisDependency.LEFT ? leftMin : rightMin;
        float max = axis == YAxis.AxisDependency.LEFT ? leftMax : rightMax;
        return content.bottom - (y - min) / (max - min) * content.height();
    }

    /** Values that get a label: forced counts spread evenly, otherwise round steps. */
    private static List<Float> labelValues(AxisBase axis, float min, float max) {
        List<Float> values = new ArrayList<>();
        int count = axis.getLabelCount();
        float range = max - min;
        if (axis.isForceLabelsEnabled()) {
            float step = range / (count - 1);
            for (int i = 0; i < count; i++) {
                values.add(min + i * step);
            }
            return values;
        }
        double interval = niceInterval(range / count);
        if (interval <= 0 || Double.isNaN(interval) || Double.isInfinite(interval)) {
            return values;
        }
        double first = Math.ceil(min / interval) * interval;
        for (double v = first; v <= max + interval * 1e-4; v += interval) {
            values.add((float) v);
        }
        return values;
    }

    // Rounds to one significant digit; a digit above 5 becomes the next power of ten.
    private static double niceInterval(double raw) {
        if (raw <= 0) {
            return 0;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        long digit = Math.round(raw / magnitude);
        if (digit > 5) {
            return 10 * magnitude;
        }
        return Math.max(1, digit) * magnitude;
    }

    private static String label(AxisBase axis, float value, float min, float max) {
        IAxisValueFormatter formatter = axis.getValueFormatter();
        if (formatter != null) {
            String text = formatter.getFormattedValue(value, axis);
            return text == null ? "" : text;
        }
        int digits = (max - min) / axis.getLabelCount() < 1f ? 1 : 0;
        return Utils.formatNumber(value, digits, false);
    }

    private void applyText(float size, android.graphics.Typeface typeface) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size);
        paint.setTypeface(typeface);
    }

    private void drawGrid(Canvas canvas, RectF content) {
        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            gridPaint(xAxis);
            for (float value : labelValues(xAxis, xMin, xMax)) {
                float px = xToPixel(value);
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                gridPaint(axis);
                float min = axis == axisLeft ? leftMin : rightMin;
                float max = axis == axisLeft ? leftMax : rightMax;
                for (float value : labelValues(axis, min, max)) {
                    float py = yToPixel(value, axis.getAxisDependency());
                    canvas.drawLine(content.left, py, content.right, py, paint);
                }
            }
        }
        paint.setPathEffect(null);
    }

    private void gridPaint(AxisBase axis) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getGridColor());
        paint.setStrokeWidth(axis.getGridLineWidth());
        paint.setPathEffect(axis.getGridDashPathEffect());
    }

    private void drawLimitLines(Canvas canvas, RectF content, boolean behindData) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        if (xAxis.isDrawLimitLinesBehindDataEnabled() == behindData) {
            for (LimitLine line : xAxis.getLimitLines()) {
                paint.setColor(line.getLineColor());
                paint.setStrokeWidth(line.getLineWidth());
                float px = xToPixel(line.getLimit());
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isDrawLimitLinesBehindDataEnabled() == behindData) {
                for (LimitLine line : axis.getLimitLines()) {
                    paint.setColor(line.getLineColor());
                    paint.setStrokeWidth(line.getLineWidth());
                    float py = yToPixel(line.getLimit(), axis.getAxisDependency());
                    canvas.drawLine(content.left, py, content.right, py, paint);
                }
            }
        }
    }

    private void drawBars(Canvas canvas) {
        BarData bars = barDataToDraw();
        if (bars == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        float half = bars.getBarWidth() / 2f;
        for (BarDataSet set : bars.getDataSets()) {
            paint.setColor(set.getColor());
            for (BarEntry entry : set.getEntries()) {
                if (entry == null) {
                    continue;
                }
                float zero = yToPixel(0f, set.getAxisDependency());
                float top = yToPixel(entry.getY(), set.getAxisDependency());
                canvas.drawRect(xToPixel(entry.getX() - half), Math.min(zero, top),
                        xToPixel(entry.getX() + half), Math.max(zero, top), paint);
            }
        }
    }

    private void drawLines(Canvas canvas) {
        for (LineDataSet set : lineSetsToDraw()) {
            Path path = new Path();
            boolean started = false;
            for (Entry entry : set.getEntries()) {
                if (entry == null) {
                    continue;
                }
                float px = xToPixel(entry.getX());
                float py = yToPixel(entry.getY(), set.getAxisDependency());
                if (started) {
                    path.lineTo(px, py);
                } else {
                    path.moveTo(px, py);
                    started = true;
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, paint);
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                for (Entry entry : set.getEntries()) {
                    if (entry == null) {
                        continue;
                    }
                    float px = xToPixel(entry.getX());
                    float py = yToPixel(entry.getY(), set.getAxisDependency());
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(px, py, set.getCircleRadius(), paint);
                    if (set.getCircleHoleRadius() < set.getCircleRadius()) {
                        paint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(px, py, set.getCircleHoleRadius(), paint);
                    }
                }
            }
            if (set.isDrawIconsEnabled()) {
                for (Entry entry : set.getEntries()) {
                    if (entry == null || entry.getIcon() == null) {
                        continue;
                    }
                    int px = (int) xToPixel(entry.getX());
                    int py = (int) yToPixel(entry.getY(), set.getAxisDependency());
                    // Icons are forced into a square 4 dp to each side of the point;
                    // MPAndroidChart draws an entry icon at the drawable's intrinsic size.
                    int half = (int) Utils.convertDpToPixel(4f);
                    entry.getIcon().setBounds(px - half, py - half, px + half, py + half);
                    entry.getIcon().draw(canvas);
                }
            }
        }
    }

    private void drawAxisLines(Canvas canvas, RectF content) {
        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(xAxis.getAxisLineWidth());
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            paint.setStrokeWidth(axisLeft.getAxisLineWidth());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            paint.setColor(axisRight.getAxisLineColor());
            paint.setStrokeWidth(axisRight.getAxisLineWidth());
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
    }

    private void drawLabels(Canvas canvas, RectF content) {
        if (xAxis.isEnabled()) {
            applyText(xAxis.getTextSize(), xAxis.getTypeface());
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            float baseline = content.bottom + xAxis.getYOffset() + xAxis.getTextSize();
            for (float value : labelValues(xAxis, xMin, xMax)) {
                canvas.drawText(label(xAxis, value, xMin, xMax), xToPixel(value), baseline, paint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            boolean left = axis == axisLeft;
            float min = left ? leftMin : rightMin;
            float max = left ? leftMax : rightMax;
            applyText(axis.getTextSize(), axis.getTypeface());
            paint.setColor(axis.getTextColor());
            paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? content.left - axis.getXOffset() : content.right + axis.getXOffset();
            for (float value : labelValues(axis, min, max)) {
                float y = yToPixel(value, axis.getAxisDependency()) + axis.getTextSize() / 3f;
                canvas.drawText(label(axis, value, min, max), x, y, paint);
            }
        }
    }

    private void drawTitles(Canvas canvas, RectF content) {
        AxisBase.AxisTitle xTitle = xAxis.getAxisTitle();
        if (xAxis.isEnabled() && !xTitle.getText().isEmpty()) {
            float y = content.bottom + 2 * xAxis.getYOffset() + xAxis.getTextSize() + xTitle.getTextSize();
            drawTitle(canvas, xAxis, xTitle, content.centerX(), y);
        }
        AxisBase.AxisTitle leftTitle = axisLeft.getAxisTitle();
        if (axisLeft.isEnabled() && !leftTitle.getText().isEmpty()) {
            drawTitle(canvas, axisLeft, leftTitle, Utils.convertDpToPixel(5f) + leftTitle.getTextSize(), content.top);
        }
        AxisBase.AxisTitle rightTitle = axisRight.getAxisTitle();
        if (axisRight.isEnabled() && !rightTitle.getText().isEmpty()) {
            drawTitle(canvas, axisRight, rightTitle, getWidth() - Utils.convertDpToPixel(5f), content.top);
        }
    }

    private void drawTitle(Canvas canvas, AxisBase axis, AxisBase.AxisTitle title, float x, float y) {
        applyText(title.getTextSize(), title.getTypeface());
        paint.setColor(axis.getTextColor());
        paint.setTextAlign(title.getTextAlign());
        canvas.save();
        canvas.rotate(title.getRotation(), x, y);
        canvas.drawText(title.getText(), x, y, paint);
        canvas.restore();
    }

    private void drawDescription(Canvas canvas, RectF content) {
        String text = description.getText();
        if (!description.isEnabled() || text == null || text.isEmpty()) {
            return;
        }
        applyText(description.getTextSize(), description.getTypeface());
        paint.setColor(description.getTextColor());
        paint.setTextAlign(Paint.Align.RIGHT);
        float x = description.isPositionSet() ? description.getPositionX()
                : getWidth() - viewPortHandler.offsetRight() - description.getXOffset();
        // Without a set position, the baseline sits only the description's y offset above the
        // view's bottom edge; MPAndroidChart also subtracts the view port's bottom offset.
        float y = description.isPositionSet() ? description.getPositionY()
                : getHeight() - description.getYOffset();
        canvas.drawText(text, x, y, paint);
    }
}
