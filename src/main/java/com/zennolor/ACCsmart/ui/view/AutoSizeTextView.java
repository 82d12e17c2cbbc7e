/*
 * Shrinks a TextView's font one pixel at a time until its text fits the view's width and, in
 * multi-line mode, the measured height across maxLines. The constructor records the starting size
 * and reads a minimum scale and a mode flag from the AutoSizeTextView styleable. onMeasure stores
 * the height limit, and width changes and text changes rerun autoSizeText. autoSizeText measures
 * with the view's own paint and applies the chosen pixel size together with a matching line
 * spacing.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.zennolor.ACCsmart.R;

public class AutoSizeTextView extends AppCompatTextView {
    private Float defaultTextSize;
    private float originalTextSize;
    private float minTextSize;
    private int heightLimit;
    private boolean changeLineFirst;
    private TextPaint paint;

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        originalTextSize = getTextSize();
        setIncludeFontPadding(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeTextView);
        // min_scale defaults to 0.5, so text that starts at 40 px never goes below 20 px;
        // change_line_first defaults to true.
        minTextSize = originalTextSize * typedArray.getFloat(R.styleable.AutoSizeTextView_min_scale, 0.5f);
        changeLineFirst = typedArray.getBoolean(R.styleable.AutoSizeTextView_change_line_first, true);
        typedArray.recycle();
        paint = getPaint();
    }

    private void autoSizeText(String text, int width) {
        // Does nothing until both a width and a measured height are known; a text change before
        // layout passes width 0 and is skipped.
        if(width <= 0 || heightLimit <= 0)
            return;

        int limitWidth = width - getPaddingLeft() - getPaddingRight();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int deviceHeight = metrics.heightPixels;
        int deviceWidth = metrics.widthPixels;

        // Screens at most 480 px high and 360 px wide start from defaultTextSize when it is set;
        // all others start from originalTextSize.
        float curTextSize = (deviceHeight > 480 || deviceWidth > 360) ? originalTextSize : (defaultTextSize == null ? originalTextSize : defaultTextSize);
        paint.setTextSize(curTextSize);

        float textWidth = paint.measureText(text);
        if(textWidth > limitWidth)
        {
            // Multi-line mode divides the one-line width by maxLines and also checks the height of
            // maxLines lines against heightLimit. Example: 40 px text measuring 900 px, a 300 px
            // limit and two lines measure about 607 px (303 per line) at 27 px and about 585 px
            // (292 per line) at 26 px, so shrinking stops at 26 px if the height fits.
            if(changeLineFirst)
            {
                while (curTextSize > minTextSize && (paint.measureText(text) / getMaxLines() > limitWidth || computeTextHeight(paint) > heightLimit)) {
                    curTextSize--;
                    // Each step lowers the size by 1 px; once a step reaches the minimum or goes
                    // below it, the size clamps to minTextSize and the loop ends.
                    if(curTextSize > minTextSize)
                        paint.setTextSize(curTextSize);
                    else
                        curTextSize = minTextSize;
                }
            }
            else
            {
                while (curTextSize > minTextSize && paint.measureText(text) > limitWidth) {
                    curTextSize--;
                    if(curTextSize > minTextSize)
                        paint.setTextSize(curTextSize);
                    else
                        curTextSize = minTextSize;
                }
            }
        }
        // The line spacing multiplier follows the shrink ratio, with a floor of 0.6: 26 / 40 gives
        // 0.65.
        setLineSpacing(0.0f, Math.max(curTextSize / originalTextSize, 0.6f));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, curTextSize);
        this.invalidate();
    }

    private int computeTextHeight(Paint paint)
    {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // One line's height is descent minus ascent, rounded, and the block height is that value
        // times getMaxLines.
        int height =  (int)(float) Math.round(fm.descent - fm.ascent);
        return height * getMaxLines();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        heightLimit = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A change that affects only the height leaves the text size as it is.
        if (w != oldw) {
            autoSizeText(getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        autoSizeText(text.toString(), getWidth());
    }

    public void setDefaultTextSize(Float defaultTextSize) {
        this.defaultTextSize = defaultTextSize;
    }
}
