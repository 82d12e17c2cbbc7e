/*
 * Draws a horizontal row of numbered step circles joined by connector lines, filling the circles
 * and lines of selected steps and printing a caption under the last selected step. setSteps stores
 * the labels and selected indexes, recomputes the height used by onMeasure and requests a redraw;
 * setStepContent stores the caption. Every onDraw rebuilds the paints and geometry from the
 * display metrics and current width, places the circles and collects the line end points in
 * linePositions for drawConnectors. It then writes the caption-dependent contentHeight into the
 * layout params.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import theme.FontManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class A2WStepProgressView extends View {
    /* ===== Views & context ===== */
    private Context context; // context used to initialize the paints
    /* ===== Paints ===== */
    private Paint fillPaint;                 // fill & stroke style for the step circles
    private TextPaint numberPaint;           // number label inside the circle
    private TextPaint contentPaint;          // caption/content label for the **selected** step
    private Paint  linePaint;           // connector lines between the circles
    /* ===== Data inputs ===== */
    private List  stepLabels = new ArrayList<>();      // labels drawn inside the circles
    /**
     * Holds Integer step indexes; drawing reads it only through getSelectedIndexSet, so a null set
     * counts as no step selected.
     */
    private Set selectedIndexes;             // indexes of the selected steps
    private String stepContent = "";                 // content for the **selected** step
    /* ===== Geometry & layout computed at runtime ===== */
    private float viewWidth;                 // measured width in pixels
    /**
     * Height reported by onMeasure when the height spec is AT_MOST; it is set by computeHeight.
     */
    private int measuredHeight;
    private float circleRadius;              // circle radius (px)
    private float unitSize;                  // base size (≈ heightPixels*0.08)
    private float centerY, textY;            // Y centers for circles and text
    private float density;                   // display density (not currently used but kept)
    /**
     * Pixel height pushed into the layout params by updateLayoutHeight; it stays 0 until
     * drawSelectedContent has run for some step.
     */
    private int contentHeight = 0;
    /**
     * Filled in onDraw as x ends: the first circle adds only its right edge, each middle circle
     * adds its left then its right edge, and the last adds only its left edge, so each consecutive
     * pair bounds one connector.
     */
    private final List<Float> linePositions = new ArrayList<>();  // edges of segments to join circles
    /* ===== Config / constants (dp/sp converted at runtime) ===== */
    private int numberTextSize = 11;                  // sp: number label inside circle
    private int labelTextSize  = 12;                  // sp: selected content text size
    private int bottomPadding = 16;                   // dp: extra bottom space under circles
    private int   startMargin = 51;                   // dp: left inset for the first circle
    private int   endMargin   = 51;                   // dp: right inset for the last circle
    private int   contentMargin = 10;                 // X offset from the border sides for the **selected** content
    private int   verticalSpacing = 8;                // dp: currently unused
    private int contentTopSpacing = 12;               // dp: gap between large circle and selected content
    private int   lineHeight    = 7;                  // dp: currently unused
    private int   textPadding = 2;                    // dp: top offset for wrapped content
    /**
     * Stroke width in pixels, set in initPaints from 2 dp; it is used by the paints and in both
     * height sums.
     */
    private int strokeWidth=0;

    public A2WStepProgressView(Context activity, @Nullable AttributeSet attrs) {
        super(activity, attrs);
        context = activity;
    }

    private void applyUnselectedStyle() {
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setColor(getContext().getResources().getColor(R.color.color_a2w_step_number));
    }

    private void setInactiveLineColor() {
        linePaint.setColor(getContext().getResources().getColor(R.color.color_a2w_step_process_line));
    }

    private void setActiveLineColor() {
        linePaint.setColor(getContext().getResources().getColor(R.color.color_a2w_top_title_text));
    }

    /**
     * Caps the caption width according to the step position, then either draws the caption as one
     * centered line or wraps it with a StaticLayout, and records the total height. shortR receives
     * the circle spacing. With viewWidth 1000, spacing 468 and radius 32, a first circle at x 185
     * allows (185 - 10) * 2 = 350 px, index 1 allows ((468 * 2 + 32) * 3) / 5 = 580.8 px, and a
     * last circle at x 815 allows (1000 - 815 - 10) * 2 = 350 px.
     */
    private void drawSelectedContent(Canvas canvas, float x, float shortR, int index) {
        setContentTextColor();
        float textWidth  = contentPaint.measureText(stepContent);
        float textBaseY  = textY + CommonUtils.dpToPx(contentTopSpacing);
        float red = 0;
        float textStartX = x;
        if (index == 0) {
            textStartX = x;
            red = (x - contentMargin) * 2;
        } else if (index == 1) {
            textStartX = x;
            red = ((shortR * 2 + circleRadius) * 3) / 5;
            // Only the middle case shifts the wrapped block right, by contentMargin converted from
            // dp; the other cases start it at the circle center.
            textStartX = x + CommonUtils.dpToPx(contentMargin);
        } else {
            textStartX = x;
            red = (viewWidth - x - contentMargin) * 2;
        }
        float contentHeight = 0;
        // Text wider than the cap is wrapped to the cap width and drawn from textStartX, starting
        // nearer the circle (textPadding instead of contentTopSpacing below textY). Narrower text
        // is drawn as one line centered on x, because contentPaint uses center alignment.
        if (textWidth > red) {
            float textWidthSub = red;
            textBaseY = textY + CommonUtils.dpToPx(textPadding);
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(stepContent, 0, stepContent.length(), contentPaint, (int) textWidthSub);
            builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);

            StaticLayout staticLayout = builder.build();
            canvas.save();
            canvas.translate(textStartX, textBaseY);
            staticLayout.draw(canvas);
            canvas.restore();
            contentHeight = staticLayout.getHeight();
        } else {
            canvas.drawText(stepContent, 0, stepContent.length(), x, textBaseY, contentPaint);
            // One line's height is the font's top-to-bottom span plus its leading.
            contentHeight = (contentPaint.getFontMetrics().bottom - contentPaint.getFontMetrics().top + contentPaint.getFontMetrics().leading);
        }

        // The total is the circle diameter with stroke on both sides, plus the caption height,
        // plus the padding dimension: radius 32, stroke 6, caption 40 and padding 20 give 2 * 38 +
        // 40 + 20 = 136 px.
        this.contentHeight = (int) (2 * (circleRadius + strokeWidth) + contentHeight + getResources().getDimension(R.dimen.a2w_step_flow_content_padding));
    }

    /**
     * Draws one segment per pair of ends. With [217, 468, 532, 783] the loop runs for i = 1 and i
     * = 3, drawing 217 to 468 as segment 1 and 532 to 783 as segment 2. A segment is active when
     * its number, counted from 1, is selected, so the line leading into step n takes step n's
     * state.
     */
    private void drawConnectors(Canvas canvas) {
        int index = 1;
        for (int i = 1; i <= linePositions.size(); i = i + 2) {
            if (linePositions.isEmpty()) break;
            if (getSelectedIndexSet().contains(index)) {
                setActiveLineColor();
            } else {
                setInactiveLineColor();
            }
            canvas.drawLine(linePositions.get(i - 1), centerY, linePositions.get(i), centerY, linePaint);
            index ++;
        }
    }

    /**
     * Recomputes the geometry from the screen height on each draw. With heightPixels 2000 this
     * gives unitSize 160, circleRadius 32, centerY 40 and textY 72. viewWidth comes from getWidth,
     * so it is 0 until the view is laid out.
     */
    private void initPaints(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        unitSize = (float) (displayMetrics.heightPixels * 0.08);
        viewWidth = getWidth();
        density = displayMetrics.density;
        circleRadius = (float) (unitSize * .2);
        centerY = unitSize / 4;
        strokeWidth = CommonUtils.dpToPx(2.0F);
        textY = centerY + circleRadius;

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(strokeWidth);


        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);

        numberPaint = new TextPaint();
        numberPaint.setAntiAlias(true);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTypeface(FontManager.FontManagerHolder.INSTANCE.getInstance().getTypeface(context, "fonts/Roboto-Bold.ttf"));
        numberPaint.setTextSize(CommonUtils.spToPx(numberTextSize));

        contentPaint = new TextPaint();
        contentPaint.setAntiAlias(true);
        contentPaint.setTypeface(FontManager.FontManagerHolder.INSTANCE.getInstance().getTypeface(context, "fonts/Roboto-Regular.ttf"));
        contentPaint.setTextAlign(Paint.Align.CENTER);
        contentPaint.setTextSize(CommonUtils.spToPx(labelTextSize));

    }

    /**
     * Adds numberTextSize and labelTextSize as their raw values, 11 and 12, without conversion.
     * circleRadius and strokeWidth are set only in initPaints, so before the first onDraw they are
     * 0 here. With radius 32, stroke 6 and bottomPadding at 48 px, the result is 64 + 6 + 11 + 12
     * + 48 = 141.
     */
    private void computeHeight() {
        // Display Height = circle diameter + stroke width + numeric label height
        // + labelTextSize (reserved space used to render the selected step text)
        measuredHeight = (int) (circleRadius * 2 + strokeWidth + numberTextSize + labelTextSize) + CommonUtils.dpToPx(bottomPadding);
    }

    private void applySelectedStyle() {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getContext().getResources().getColor(R.color.color_a2w_top_title_text));
    }

    private void setContentTextColor() {
        contentPaint.setColor(getContext().getResources().getColor(R.color.color_a2w_process_text));
    }

    /**
     * Sets the height only when the params class is exactly ConstraintLayout.LayoutParams or
     * LinearLayoutCompat.LayoutParams; any other parent, or a subclass, leaves the height
     * unchanged. setLayoutParams requests a new layout.
     */
    private void updateLayoutHeight() {
        Class c = getLayoutParams().getClass();
        if (c == ConstraintLayout.LayoutParams.class) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.getLayoutParams();
            params.height = contentHeight;
            this.setLayoutParams(params);
        } else if (c == LinearLayoutCompat.LayoutParams.class) {
            LinearLayout.LayoutParams params = (LinearLayoutCompat.LayoutParams) this.getLayoutParams();
            params.height = contentHeight;
            this.setLayoutParams(params);
        }
    }

    private void setNumberColor() {
        numberPaint.setColor(getContext().getResources().getColor(R.color.color_a2w_step_number));
    }

    private void setSelectedNumberColor() {
        numberPaint.setColor(getContext().getResources().getColor(R.color.color_a2w_button_text));
    }

    /**
     * Returns a fresh empty set when no selection was ever stored, so callers can call contains
     * without a null check; otherwise it returns the stored set itself.
     */
    public Set<Integer> getSelectedIndexSet() {
        if (this.selectedIndexes == null)
            return new HashSet<>();
        return selectedIndexes;
    }

    /**
     * Null or empty arguments keep the previous labels or selection instead of clearing them.
     * Labels are later cast to String and read by step index, so each element must be a String.
     */
    public void setSteps(List steps, Set selected) {
        if (steps != null && !steps.isEmpty())
            stepLabels = steps;
        if (selected != null && !selected.isEmpty())
            selectedIndexes = selected;
        computeHeight();
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rebuilding the paints on every draw also refreshes viewWidth after the view changes
        // size.
        initPaints(context);

        // With no labels, three circles are drawn with no numbers inside.
        int stepCount = stepLabels.size() == 0 ? 3 : stepLabels.size();
        // Spreads the centers over the width minus one diameter: width 1000, radius 32 and three
        // steps give (1000 - 64) / 2 = 468.
        float spacing = (viewWidth - 2 * circleRadius) / (stepCount-1);

        float x = 0;
        float y;
        linePositions.clear();
        // compute circle centers and connector line ends
        for (int i = 0; i < stepCount; i++) {
            if (i == 0) {
                // The first circle moves right by startMargin and the last moves left by
                // endMargin, while middle circles keep the plain spacing. With both margins at 153
                // px the centers are 185, 500 and 815, and the line ends are 217, 468, 532 and
                // 783.
                x = circleRadius + i * spacing + CommonUtils.dpToPx(startMargin);
                y = centerY;
                linePositions.add(circleRadius + x);
            } else if (i == stepCount - 1) {
                x = circleRadius + i * spacing - CommonUtils.dpToPx(endMargin);
                y = centerY;
                linePositions.add((x - circleRadius));
            } else {
                x = circleRadius + i * spacing;
                y = centerY;
                linePositions.add((x - circleRadius));
                linePositions.add((x + circleRadius));
            }
            if (getSelectedIndexSet().contains(i)) {
                applySelectedStyle();
                // A caption is drawn only for a selected step whose index is at least the
                // selection size minus one: for {0, 1} that is step 1 alone, and for {0, 1, 2} it
                // is step 2.
                if (i >= getSelectedIndexSet().size() - 1)
                    drawSelectedContent(canvas, x, spacing, i);
            } else {
                applyUnselectedStyle();
            }
            canvas.drawCircle(x, y, circleRadius, fillPaint);
            if (stepLabels.size() != 0) {
                setNumberColor();
                // Only the label's width is used, to push the baseline down by half that width as
                // a rough vertical centering.
                float textWidth0 = numberPaint.measureText((String) stepLabels.get(i));
                if (getSelectedIndexSet().contains(i)) {
                    setSelectedNumberColor();
                } else {
                    setNumberColor();
                }
                canvas.drawText((String) stepLabels.get(i), x, centerY + (textWidth0 / 2f), numberPaint);
            }
        }
        // Runs after the loop because it needs the complete linePositions list for this frame.
        drawConnectors(canvas);
        // The height comes from the latest caption measurement and is written again inside every
        // draw.
        updateLayoutHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width always comes from the spec. Height uses measuredHeight whenever the height mode is
        // AT_MOST, and the spec size in every other case.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, measuredHeight);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, measuredHeight);
        } else {
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    public void setStepContent(String content) {
        stepContent = content;
    }
}
