package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.CommonUtils;

import theme.FontManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Draws a horizontal row of numbered step circles joined by lines. Steps whose 0-based index is in
 * the selected set get a filled circle, and the line leading into a selected step is drawn in the
 * active color.
 */
public class V2StepProgressView extends View {
    /**
     * Set label cho thanh tiến trình
     */
    private List labels = new ArrayList();

    /**
     * Danh sách lưu danh sách tọa độ của các đường nối
     */
    private final List linePoints = new ArrayList();
    /**
     * Độ rộng của nét vẻ
     */
    private int strokeWidth = 0;

    /**
     * Paint được sử dụng chủ yếu để vẽ hình tròn cho mỗi bước
     */
    private Paint circlePaint;
    /**
     * Paint được sử dụng chủ yếu để vẽ đường giữa các vòng tròn
     */
    private Paint linePaint;
    /**
     * Paint được sử dụng để vẽ văn bản ở giữa vòng tròn
     */
    private TextPaint textPaint;

    /**
     * Kích thước của văn bản
     */
    private int textSize = 11;
    /**
     * Bán kính của vòng tròn lớn
     */
    private float baseRadius;

    /**
     * Bán kính của hình tròn
     */
    private float circleRadius;
    /**
     * Chiều rộng của màn hình điện thoại
     */
    private float screenWidth;
    /**
     * Tọa độ Y của trục giữa của hình tròn và đường nối
     */
    private float lineY;
    /**
     * Phần đệm phía trên bên trong của V2StepProgressView
     */
    private int topPadding = 0;
    /**
     * Phần đệm phía dưới bên trong của V2StepProgressView
     */
    private int bottomPadding = 16;
    /**
     * Chỉ chiều cao chế độ đo của [V2StepProgressView]
     */
    private int measuredHeight;
    /**
     * Khoảng cách giữa vòng tròn và phần bên trong bên trái của [V2StepProgressView]
     */
    private int startMargin = 55;
    /**
     * Khoảng cách giữa vòng tròn và phần bên trong bên phải của [V2StepProgressView]
     */
    private int endMargin = 55;

    /**
     * Set bước thiết lập trong [V2StepProgressView]
     */
    private Set selectedIndexSet;

    public V2StepProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }


    /**
     * Thiết lập cho [circlePaint] những thứ như: bút sơn, màu sắc phù hợp với bước chưa được chọn
     */
    private void applyOutlinePaint(){
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(getContext().getResources().getColor(R.color.color_a2w_step_number));
    }

    /**
     * Thiết lập cho [circlePaint] những thứ như: bút sơn, màu sắc phù hợp với bước được chọn
     */
    private void applyFillPaint(){
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(getContext().getResources().getColor(R.color.color_a2w_top_title_text));
    }

    /**
     * Vẽ đường nối giữa các hình tròn trên thanh tiến trình
     */
    private void drawConnectingLines(Canvas canvas) {
        // linePoints holds x pairs (start, end), so i walks the second index of each pair and
        // iItem counts segments from 1. Segment iItem ends at circle iItem, so it is checked
        // against the same 0-based step indices as the circles. With three steps, [c0+r, c1-r,
        // c1+r, c2-r] gives segments 1 and 2.
        for (int i = 1, iItem = 1; i <= linePoints.size(); i += 2, iItem++) {
            if(linePoints.isEmpty()){
                return;
            }
            if(getSelectedIndexSet().contains(iItem)){
                applyActiveLinePaint();
            }else {
                applyInactiveLinePaint();
            }
            canvas.drawLine(
                    (float) linePoints.get((i - 1)),
                    lineY,
                    (float) linePoints.get(i),
                    lineY,
                    linePaint
            );
        }
    }

    private void initPaints(Context context){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // All geometry follows the screen height, not the view's own size. For heightPixels 2000:
        // viewHeight 160, circleRadius 32, lineY 40.
        float viewHeight  = (float) (displayMetrics.heightPixels * 0.08);
        screenWidth = displayMetrics.widthPixels;
        circleRadius = (float) (viewHeight * 0.2);
        lineY = viewHeight / 4;
        AppLogger.logDebug("progress:","viewHeight: "+ viewHeight);
        strokeWidth = CommonUtils.dpToPx(2);
        baseRadius = circleRadius;

        circlePaint = new Paint();
        linePaint = new Paint();
        textPaint = new TextPaint();

        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeWidth(strokeWidth);

        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);

        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(FontManager.FontManagerHolder.INSTANCE.getInstance().getTypeface(context, "fonts/Roboto-Bold.ttf"));
        textPaint.setTextSize(CommonUtils.spToPx(textSize));
    }

    /**
     * Thiết lập cho [linePaint] những thứ như: bút sơn, màu sắc phù hợp với một số đường nối
     */
    private void applyInactiveLinePaint(){
        linePaint.setColor(getContext().getResources().getColor(R.color.color_a2w_step_process_line));
    }

    /**
     * Thiết lập cho [linePaint] Bút, màu sắc phù hợp với một số mảnh nối
     */
    private void applyActiveLinePaint(){
        linePaint.setColor(getContext().getResources().getColor(R.color.color_a2w_top_title_text));
    }

    /**
     * Only setSteps calls this, so the measured height stays 0 until steps are set.
     */
    private void computeHeight(){
        // Example with radius 32, strokeWidth 6 (2 dp at density 3) and a 48 px bottom padding: 96
        // + 6 + 11 + 0 + 48 = 161.
        measuredHeight = (int) ((circleRadius * 3) + strokeWidth + textSize + topPadding) + CommonUtils.dpToPx(bottomPadding);
    }

    /**
     * Thiết lập cho [textPaint] Bút, màu sắc phù hợp với số hiển thị trong vòng tròn
     */
    private void applyNumberTextColor(){
        textPaint.setColor(getContext().getResources().getColor(R.color.color_a2w_step_number));
    }
    /**
     * Thiết lập cho [textPaint] Bút, màu sắc phù hợp với số đã chọn hiển thị trong vòng tròn
     */
    private void applyButtonTextColor(){
        textPaint.setColor(getContext().getResources().getColor(R.color.color_a2w_button_text));
    }

    /**
     * When nothing was set, this returns a new empty set on each call, so adding to it changes
     * nothing.
     */
    public Set<Integer> getSelectedIndexSet() {
        return selectedIndexSet == null ? new HashSet<>() : selectedIndexSet;
    }

    /**
     * Đặt các bước đã chọn trên thanh tiến trình
     *
     * @param steps Các bước được chọn
     */
    public void setSteps(Set steps) {
        labels.add("1");
        labels.add("2");
        labels.add("3");
        // Null or empty input keeps the previous selection.
        if (steps != null && !steps.isEmpty()) {
            this.selectedIndexSet = steps;
        }
        computeHeight();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no labels, three plain circles are drawn and the label text below is skipped.
        int stepCount = labels.size() == 0 ? 3 : labels.size();
        //tính toán tổng khoảng trống
        float totalEmptySpace = screenWidth - (2 * circleRadius);

        //tính toán các số khoảng trống giữa mỗi vòng tròn
        int gapCount = stepCount - 1;

        //tính toán độ rộng của mỗi khoảng cách
        float gapBetween = totalEmptySpace / gapCount;

        // Rebuilt on every draw. Without clearing, points from earlier frames would pile up and
        // break the pairs read by drawConnectingLines.
        linePoints.clear();

        //vẽ hình tròn cho mỗi bước
        for (int i = 0; i < stepCount; i++) {
            // lấy tọa độ x
            float cx;
            if (i == 0) {
                // Outer circles are pulled inward by their margin, and every circle shifts 16 dp
                // left. At density 3 with the numbers above: first cx = 32 + 165 - 48 = 149,
                // middle 508 + 32 - 48 = 492, last 1016 + 32 - 165 - 48 = 835. The first circle
                // adds only its right edge and the last only its left edge, so the edges stay in
                // (start, end) order.
                cx = (i * gapBetween) + circleRadius + CommonUtils.dpToPx(startMargin) - CommonUtils.dpToPx(16);
                linePoints.add(cx + circleRadius);
            } else if (i == stepCount - 1) {
                cx = (i * gapBetween) + circleRadius -CommonUtils.dpToPx(endMargin) - CommonUtils.dpToPx(16);
                linePoints.add(cx - circleRadius);
            } else {
                cx = (i * gapBetween) + circleRadius - CommonUtils.dpToPx(16);
                linePoints.add(cx - circleRadius);
                linePoints.add(cx + circleRadius);
            }

            //vẽ một vòng tròn
            if(getSelectedIndexSet().contains(i)){
                applyFillPaint();
            } else{
                applyOutlinePaint();
            }
            canvas.drawCircle(cx, lineY, circleRadius, circlePaint);
            if(labels.size() != 0){
                applyNumberTextColor();
                // Half the label's width serves as the baseline offset below lineY, which roughly
                // centers short digit labels vertically.
                float numberTextLength = textPaint.measureText((String) labels.get(i));
                if(getSelectedIndexSet().contains(i)){
                    applyButtonTextColor();
                }else {applyNumberTextColor();}

                //vẽ văn bản ở giữa vòng tròn
                canvas.drawText((String) labels.get(i),cx, (lineY + numberTextLength /2), textPaint);
            }
        }

        //vẽ các đường nối giữa các bước
        drawConnectingLines(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //Đặt kích thước đo cho thành phần
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight);
        AppLogger.logDebug("progress:","defaultHeight: "+ measuredHeight);
    }
}
