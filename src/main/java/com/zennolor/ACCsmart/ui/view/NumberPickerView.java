/*
 * A vertical wheel picker that draws two-digit numbers from minValue to maxValue, five rows tall,
 * with the centre row in a large font and the two rows on each side smaller and pulled inward. The
 * selection is the scroll offset itself: getCurrentIndex divides the content y under the view's
 * centre line by a row height of one fifth of the view. Drags call scrollBy, while flings and taps
 * run through an OverScroller, and computeScroll snaps to the nearest row once motion stops. With
 * recycle on, row indices run past both ends and getContentByIndex wraps them. Each scroll change
 * is reported to the ValueChangeListener.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class NumberPickerView extends View {

    private static final int CENTER_TEXT_COLOR = Color.rgb(0x32, 0x32, 0x32);
    private static final int NEAR_TEXT_COLOR = Color.rgb(0x64, 0x64, 0x64);
    private static final int FAR_TEXT_COLOR = Color.rgb(0x73, 0x73, 0x73);
    /**
     * Defaults for the gap between centre and near text and the gap between near and far text; the
     * layout attributes can replace them.
     */
    private static final int GAP_1_2_DEFAULT =
            CommonUtils.dpToPx(12.5f);
    private static final int GAP_2_3_DEFAULT =
            CommonUtils.dpToPx(10f);
    private static final int CENTER_TEXT_SIZE =
            CommonUtils.dpToPx(66f);
    private static final int NEAR_TEXT_SIZE = CommonUtils.dpToPx(50);
    private static final int FAR_TEXT_SIZE = CommonUtils.dpToPx(42);

    private Paint centerPaint;
    private Paint nearPaint;
    private Paint farPaint;
    private int centerTextHeight;
    private int nearTextHeight;
    private int farTextHeight;
    private int gap12 = GAP_1_2_DEFAULT;
    private int gap23 = GAP_2_3_DEFAULT;

    private OverScroller scroller;
    private VelocityTracker velocityTracker;

    /**
     * Pointer recorded on ACTION_DOWN; moves and the fling velocity read only this pointer.
     */
    private int activePointerId;

    /**
     * Y of the last applied drag step. Before the touch slop is crossed it stays at the down
     * position, so small moves add up.
     */
    private int lastTouchY;
    private boolean dragging;
    private int touchSlop;

    private int maxFlingVelocity;
    private int minFlingVelocity;

    private Rect tempRect;
    /**
     * Becomes true after the first onLayout; until then setValue only records pendingPosition.
     */
    private boolean laidOut = false;
    /**
     * Row index that onLayout scrolls to.
     */
    private int pendingPosition = 0;

    private int minValue;
    private int maxValue;
    /**
     * Two-digit strings. If recycle was on when the list was built, it holds three consecutive
     * copies of the range.
     */
    private List values;

    private boolean recycle; // should enable recycle function
    private ValueChangeListener listener;

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPickerView);

        // With neither attribute set, min and max are both 0 and the list holds a single entry.
        minValue = a.getInt(R.styleable.NumberPickerView_min_value, 0);
        maxValue = a.getInt(R.styleable.NumberPickerView_max_value, 0);
        gap12 = a.getDimensionPixelOffset(R.styleable.NumberPickerView_rank_1_2_gap,
                GAP_1_2_DEFAULT);
        gap23 = a.getDimensionPixelOffset(R.styleable.NumberPickerView_rank_2_3_gap,
                GAP_2_3_DEFAULT);

        a.recycle();

        Typeface currentTypeface = ThemeManager.getInstance(context).getTypeface();

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        centerPaint.setTypeface(currentTypeface);
        centerPaint.setColor(CENTER_TEXT_COLOR);
        centerPaint.setTextSize(CENTER_TEXT_SIZE);

        nearPaint = new Paint();
        nearPaint.setAntiAlias(true);
        nearPaint.setTextAlign(Paint.Align.CENTER);
        nearPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        nearPaint.setTypeface(currentTypeface);
        nearPaint.setColor(NEAR_TEXT_COLOR);
        nearPaint.setTextSize(NEAR_TEXT_SIZE);

        farPaint = new Paint();
        farPaint.setAntiAlias(true);
        farPaint.setTextAlign(Paint.Align.CENTER);
        farPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        farPaint.setTypeface(currentTypeface);
        farPaint.setColor(FAR_TEXT_COLOR);
        farPaint.setTextSize(FAR_TEXT_SIZE);

        Paint.FontMetricsInt fontMetrics = centerPaint.getFontMetricsInt();
        // Font-metrics bottom plus top, where top is negative. Subtracting this from a row's
        // top+bottom and halving gives a baseline that centres the glyph box in the row.
        centerTextHeight = fontMetrics.bottom + fontMetrics.top;

        fontMetrics = nearPaint.getFontMetricsInt();
        nearTextHeight = fontMetrics.bottom + fontMetrics.top;

        fontMetrics = farPaint.getFontMetricsInt();
        farTextHeight = fontMetrics.bottom + fontMetrics.top;

        // Built while recycle is still false. The wrapped mode only gets its tripled list if
        // setRecycle(true) is followed by setRange.
        buildValues(minValue, maxValue);

        // The DecelerateInterpolator shapes startScroll animations (settling and taps); flings use
        // the scroller's own deceleration.
        scroller = new OverScroller(context, new DecelerateInterpolator());
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();

        tempRect = new Rect();
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        int heightSpec = super.getSuggestedMinimumWidth();

        // With values present, the height is at least five rows of the centre font's
        // ascent-to-descent height, matching the five-row layout.
        if (values != null && values.size() > 0) {
            Paint.FontMetricsInt fontMetrics = centerPaint.getFontMetricsInt();
            heightSpec = Math.max(heightSpec,
                    (fontMetrics.descent - fontMetrics.ascent) * 5);
        }

        return heightSpec;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        int widthSpec = super.getSuggestedMinimumHeight();

        if (values != null && values.size() > 0) {
            widthSpec = Math.max(widthSpec, getMaxTextWidth());
        }

        return widthSpec;
    }

    //get number value by index
    private String getContentByIndex(int index) {
        // valuesSize is one copy of the range, not values.size(), so in recycle mode only the
        // first copy is read. Java's % keeps the dividend's sign. With values 00–09, index -3
        // gives mod -3 and reads entry 7, -10 gives mod 0 and reads entry 0, and 12 reads entry 2.
        final int valuesSize = this.maxValue - this.minValue + 1;
        if (index < 0) {
            int mod = index % valuesSize;
            return mod == 0 ? (String) this.values.get(mod) :
                    (String) this.values.get(mod + valuesSize);
        }

        return index >= 0 && index < valuesSize ?
                (String) this.values.get(index) :
                (String) this.values.get(index % valuesSize);
    }

    private int getCurrentIndex() {
        // average item height
        int itemHeight = getHeight() / 5;

        // middle location float value, finally index is integer
        final int middle = getHeight() / 2;
        // Integer division truncates toward zero. Example: height 500, row height 100 and scrollY
        // -200 give (250 - 200) / 100 = 0. A scrollY of -300 gives -50 / 100, which is also 0.
        return (middle + getScrollY()) / itemHeight;
    }

    // get current float position that item is located
    private float getFloatPosition() {
        // average item height
        int itemHeight = getHeight() / 5;

        // middle location float value, finally index is integer
        final int middle = getHeight() / 2;
        // Same measure without truncation; the fraction shows how far the centre line has moved
        // into the next row.
        return (getScrollY() + middle) / (float) itemHeight;
    }

    private int getMaxTextWidth() {
        // Every entry is measured in the centre font; the width of four zeros is the floor.
        int maxWidth = (int) centerPaint.measureText("0000");

        for (int i = 0; values != null && i < values.size(); ++i) {
            int width = (int) centerPaint.measureText(getContentByIndex(i));

            if (width > maxWidth) {
                maxWidth = width;
            }
        }

        return maxWidth;
    }

    private int measureDimension(int preferred, int layoutParamSize, int measureSpec) {
        int result;

        int measureSize = MeasureSpec.getSize(measureSpec);
        int measureMode = MeasureSpec.getMode(MeasureSpec.getMode(measureSpec));

        // EXACTLY takes the parent's size. UNSPECIFIED uses the preferred size for wrap or match,
        // otherwise the explicit size. AT_MOST caps wrap or explicit sizes at the parent's size
        // and fills it for match_parent.
        switch (measureMode) {
            case MeasureSpec.EXACTLY:
                result = measureSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = layoutParamSize == ViewGroup.LayoutParams.WRAP_CONTENT
                        || layoutParamSize == ViewGroup.LayoutParams.MATCH_PARENT ?
                        preferred : layoutParamSize;
                break;
            case MeasureSpec.AT_MOST:
                if (layoutParamSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    result = Math.min(preferred, measureSize);
                } else if (layoutParamSize == ViewGroup.LayoutParams.MATCH_PARENT) {
                    result = measureSize;
                } else {
                    result = Math.min(layoutParamSize, measureSize);
                }
                break;
            default:
                result = 0;
        }

        return result;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }

        // Cleared in every case, so the next ACTION_DOWN obtains a fresh tracker.
        velocityTracker = null;
    }

    private boolean isScrollWithinBounds(int diff) {
        // Wrapped mode has no bounds. In linear mode a step landing outside the range is dropped
        // whole, not clamped: at scrollY 690 with a maximum of 700, a step of 20 is ignored.
        if (recycle) {
            return true;
        } else {
            final int toScrollY = getScrollY() + diff;
            final int lowest = getMinimumScrollY(), highest = getMaximumScrollY();

            return toScrollY >= lowest && toScrollY <= highest;
        }
    }

    private int getMinimumScrollY() {
        // average item height
        int itemHeight = getItemHeight();

        // Negative of the offset that centres row 0. Height 500 and row height 100 give -200, so
        // row 0 (content y 0–100) shows at view y 200–300.
        int centerY = (getHeight() - itemHeight) / 2;

        return -centerY;
    }

    private int getMaximumScrollY() {
        if (values == null) {
            return 0;
        }

        int lowest = getMinimumScrollY();

        // average item height
        int itemHeight = getItemHeight();

        // The scrollY that centres the last list entry: ten entries with the sizes above give -200
        // + 9 × 100 = 700. It counts the full list, so a tripled list triples the range.
        int highest = lowest + (values.size() - 1) * itemHeight;

        return highest;
    }

    private void buildValues(int min, int max) {
        // When min > max the previous list, or null, stays in place.
        if (min <= max) {
            values = new ArrayList();

            String[] temp = new String[max - min + 1];

            for (int i = min; i <= max; ++i) {
                // the format use unified number '00'
                temp[i - min] = String.format(Locale.US, "%02d", i);
            }

            // Three copies for recycle mode, using the flag's value at the time of this call.
            if (recycle) {
                values.addAll(Arrays.asList(temp));
                values.addAll(Arrays.asList(temp));
                values.addAll(Arrays.asList(temp));
            } else {
                values.addAll(Arrays.asList(temp));
            }
        }
    }
    private void drawLinearItems(Canvas canvas) {
        if (values == null || values.size() < 1) {
            return;
        }

        final int width = getWidth();

        // average item height
        final int itemHeight = getItemHeight();

        final int currentIndex = getCurrentIndex();
        // Only rows within two of the centre and inside the list are drawn. In a long list,
        // currentIndex 1 gives rows 0 to 3.
        int actualIndex = currentIndex >= 2 ? currentIndex - 2 : 0;
        final int end =
                currentIndex + 3 > values.size() ? values.size() : currentIndex + 3;

        // Both branches equal currentIndex - 2, so i - base is the slot 0–4 with 2 at the centre.
        // With currentIndex 1, base is -1 and row 0 lands in slot 1.
        int base = currentIndex >= 2 ? actualIndex : currentIndex - 2;

        int gap12 = NEAR_TEXT_SIZE / 2 + this.gap12;
        int gap23 = NEAR_TEXT_SIZE / 2 + FAR_TEXT_SIZE / 2 + this.gap23;

        // Shifts that pull outer rows toward the centre. Take row height 100, text sizes 66/50/42
        // and gaps 12 and 10. Then gap12 = 100 - 33 - (25 + 12) = 30 and gap23 = 100 - (25 + 21 +
        // 10) + 30 = 74. Near baselines sit 70 px from the centre and far ones 126 px (200 - 74).
        gap12 = itemHeight - CENTER_TEXT_SIZE / 2 - gap12;
        gap23 = itemHeight - gap23 + gap12;

        for (int i = actualIndex; i < end; ++i) {
            // Rows are placed in content coordinates; the canvas is already translated by the
            // scroll offset.
            tempRect.set(0, i * itemHeight, width, (i + 1) * itemHeight);

            // Slots above the centre move down by their shift and slots below move up, which keeps
            // the configured gaps between the texts.
            switch (i - base) {
                case 0: {
                    String s = (String) values.get(i);
                    canvas.drawText(s, tempRect.width() / 2,
                            (tempRect.top + tempRect.bottom - farTextHeight) / 2 + gap23,
                            farPaint);
                    break;
                }

                case 1:
                    canvas.drawText((String) values.get(i), tempRect.width() / 2,
                            (tempRect.top + tempRect.bottom - nearTextHeight) / 2 + gap12,
                            nearPaint);
                    break;

                case 2:
                    canvas.drawText((String) values.get(i), tempRect.width() / 2,
                            (tempRect.top + tempRect.bottom - centerTextHeight) / 2,
                            centerPaint);
                    break;

                case 3:
                    canvas.drawText((String) values.get(i), tempRect.width() / 2,
                            (tempRect.top + tempRect.bottom - nearTextHeight) / 2 - gap12,
                            nearPaint);
                    break;

                case 4:
                    canvas.drawText((String) values.get(i), tempRect.width() / 2,
                            (tempRect.top + tempRect.bottom - farTextHeight) / 2 - gap23,
                            farPaint);
                    break;
            }
        }
    }

    private int getItemHeight() {
        // A fifth of the view height, truncated.
        return getHeight() / 5;
    }

    private void drawRecycledItems(Canvas canvas) {
        if (values == null || values.size() < 1) {
            return;
        }

        final int width = getWidth();

        // average item height
        final int itemHeight = getItemHeight();

        float position = getFloatPosition();
        int currentIndex = (int) position;

        int gap12 = NEAR_TEXT_SIZE / 2 + this.gap12;
        int gap23 = NEAR_TEXT_SIZE / 2 + FAR_TEXT_SIZE / 2 + this.gap23;

        gap12 = itemHeight - CENTER_TEXT_SIZE / 2 - gap12;
        gap23 = itemHeight - gap23 + gap12;

        // (int) truncates toward zero. When position is below 0.5, including negative positions,
        // the five rows start one row higher. Example: position -0.7 gives currentIndex 0 and rows
        // -3 to 1; otherwise rows run from currentIndex - 2 to + 2.
        int start = position < 0.5 ? currentIndex - 3 : currentIndex - 2;

        for (int i = start, j = 0; j < 5; ++i, ++j) {
            tempRect.set(0, i * itemHeight, width, (i + 1) * itemHeight);

            switch (j) {
                case 0: {
                    // Text comes from offsets of currentIndex, wrapped by getContentByIndex, while
                    // the rect comes from i; the two are tied only through start.
                    String s = getContentByIndex(currentIndex - 2);
                    canvas.drawText(s, tempRect.width() / 2,
                            (tempRect.top + tempRect.bottom - farTextHeight) / 2 + gap23,
                            farPaint);
                    break;
                }

                case 1:
                    canvas.drawText(getContentByIndex(currentIndex - 1), tempRect.width() / 2,
                            (tempRect.top + tempRect.bottom - nearTextHeight) / 2 + gap12,
                            nearPaint);
                    break;

                case 2:
                    canvas.drawText(getContentByIndex(currentIndex), tempRect.width() / 2,
                            (tempRect.top + tempRect.bottom - centerTextHeight) / 2,
                            centerPaint);
                    break;

                case 3:
                    canvas.drawText(getContentByIndex(currentIndex + 1), tempRect.width() / 2,
                            (tempRect.top + tempRect.bottom - nearTextHeight) / 2 - gap12,
                            nearPaint);
                    break;

                case 4:
                    canvas.drawText(getContentByIndex(currentIndex + 2), tempRect.width() / 2,
                            (tempRect.top + tempRect.bottom - farTextHeight) / 2 - gap23,
                            farPaint);
                    break;
            }
        }
    }

    private Rect getRectOfItem(int pos) {
        // getCurrentIndex truncates toward zero, so rows -1 and 0 both report index 0, and row -n
        // reports -(n-1). Shifting pos <= 0 down by one maps each index to a row that reports it.
        // Example: index -1 goes to row -2, and scrollY -400 gives (250 - 400) / 100 = -1.
        if (pos <= 0 && recycle) {
            pos -= 1;
        }

        // This top is the scrollY that centres item pos.
        final int top = getMinimumScrollY() + pos * getItemHeight();

        return new Rect(0, top, getWidth(), top + getItemHeight());
    }

    private int getScrollYLimit() {
        // Half a view height per entry, or 2.5 rows per entry. Height 500 and ten entries give
        // 2500 px either side of the current scroll for a wrapped fling.
        return getHeight() * (maxValue - minValue + 1) / 2;
    }

    private void settleScroll() {
        // the item at the center of the view
        int pos = getCurrentIndex();

        Rect rect = getRectOfItem(pos);

        // Distance to the scrollY that centres the row under the centre line. computeScroll calls
        // this whenever the scroller is idle and no drag is active. A zero distance starts nothing
        // and invalidates nothing, which ends that loop.
        final int toY = rect.top - getScrollY();

        if (toY != 0) {
            scroller.startScroll(getScrollX(), getScrollY(), 0, toY);

            invalidateView();
        }
    }

    private void smoothScrollToY(int y) {
        // y is the touch position in view coordinates; adding scrollY gives the content y.
        // Example: scrollY -200 and a tap at y 350 give 150, which is row 1, and a scroll to
        // scrollY -100 centres it.
        final int toScrollY = y + getScrollY();

        final int index = toScrollY / getItemHeight();

        // Linear mode ignores taps above row 0 or past the last entry.
        if (!recycle &&
                (values == null || toScrollY < 0 || index >= values.size())) {
            return;
        }

        Rect rect = getRectOfItem(index);

        final int toY = rect.top - getScrollY();

        scroller.startScroll(getScrollX(), getScrollY(), 0, toY);

        invalidateView();
    }

    private void invalidateView() {
        // Schedules a redraw on the next frame, during which computeScroll advances the scroller.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // While the scroller runs, each frame applies its position and asks for another frame.
        // Once it stops and no finger is dragging, the view snaps to the nearest row.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else if (!dragging) {
            settleScroll();
        }
    }

    public String getText() {
        if (values == null || values.size() < 1) {
            return "";
        }

        // Wrapped through getContentByIndex, so negative or large indices in recycle mode still
        // map to an entry.
        return getContentByIndex(getCurrentIndex());
    }

    public int getValue() {
        // Adds the raw index without wrapping.
        return minValue + getCurrentIndex();
    }

    public void setRange(int min, int max) {
        this.minValue = min;
        this.maxValue = max;

        // Uses the current recycle flag and leaves the scroll position unchanged.
        buildValues(min, max);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (recycle) {
            drawRecycledItems(canvas);
        } else {
            drawLinearItems(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams params = getLayoutParams();

        if (params == null) {
            // Without layout params, both dimensions are treated as wrap_content.
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        final int desiredWidth = measureDimension(getSuggestedMinimumWidth(), params.width,
                widthMeasureSpec);
        final int desiredHeight = measureDimension(getSuggestedMinimumHeight(), params.height,
                heightMeasureSpec);

        // Padding is added on top of the size from measureDimension.
        setMeasuredDimension(desiredWidth + getPaddingLeft() + getPaddingRight(),
                desiredHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Runs on every layout pass, so each pass scrolls back to pendingPosition's row.
        scrollTo(0, getRectOfItem(pendingPosition).top);

        laidOut = true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Fires on every scroll step, including each animation frame, so the same index can be
        // reported many times. The index is raw, while the text is wrapped.
        if (listener != null && values != null) {
            final int currentIndex = getCurrentIndex();

            listener.onValueChanged(currentIndex, getContentByIndex(currentIndex));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker != null) {
            // Adds the event to an existing tracker. On ACTION_DOWN the tracker is cleared and the
            // event is added again, so it counts once.
            velocityTracker.addMovement(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling or settle.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }

                velocityTracker.addMovement(event);

                activePointerId = event.getPointerId(event.getActionIndex());
                lastTouchY = (int) event.getY();

                break;

            case MotionEvent.ACTION_MOVE:
                final int pointerIndex = event.findPointerIndex(activePointerId);
                int diff = (int) (lastTouchY - event.getY(pointerIndex));

                // Past the touch slop, the parent is told not to intercept, and the slop is taken
                // off the first step: a diff of 30 with a slop of 8 scrolls 22.
                if (!dragging && Math.abs(diff) > touchSlop) {
                    final ViewParent parent = getParent();

                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }

                    diff = (diff > 0) ? diff - touchSlop : diff + touchSlop;

                    dragging = true;
                }

                if (dragging) {
                    if (isScrollWithinBounds(diff)) {
                        scrollBy(0, diff);
                    }

                    // Advances even when the step was dropped at a bound.
                    lastTouchY = (int) event.getY();
                }

                break;

            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;

                    final ViewParent parent = getParent();

                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }

                    // Velocity in pixels per second, capped at the system maximum.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                    int velocityY = (int) velocityTracker.getYVelocity(activePointerId);

                    if (Math.abs(velocityY) > minFlingVelocity) {
                        // Negated because scrollY grows as the finger moves up. Wrapped mode
                        // allows a fling of getScrollYLimit either side; linear mode stays between
                        // the first and last centred rows.
                        if (recycle) {
                            scroller.fling(getScrollX(), getScrollY(), 0, -velocityY,
                                    0, 0, getScrollY() - getScrollYLimit(),
                                    getScrollY() + getScrollYLimit(), 0, 0);
                        } else {
                            scroller.fling(getScrollX(), getScrollY(), 0, -velocityY,
                                    0, 0, getMinimumScrollY(), getMaximumScrollY(), 0, 0);
                        }

                        invalidateView();
                    } else {
                        // A release below the fling velocity snaps straight to the nearest row.
                        settleScroll();
                    }

                    recycleVelocityTracker();
                } else {
                    // A release without a drag counts as a tap and centres the tapped row.
                    final int index =
                            event.findPointerIndex(activePointerId);

                    final float dragYDistance = event.getY(index);

                    smoothScrollToY((int) dragYDistance);
                }

                break;

            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancelled drag settles on the nearest row.
                    settleScroll();

                    dragging = false;
                }

                recycleVelocityTracker();

                break;
        }

        // Every event is consumed, so the view keeps receiving the whole gesture.
        return true;
    }

    public void setListener(ValueChangeListener listener) {
        this.listener = listener;
    }

    public void setRecycle(boolean recycle) {
        this.recycle = recycle;
    }

    public void setValue(int value) {
        // Values outside the range are ignored.
        if (value >= minValue && value <= maxValue) {
            if (laidOut) {
                Rect rect = getRectOfItem(value - minValue);

                scrollTo(getScrollX(), rect.top);
                postInvalidate();
            } else {
                if (recycle) {
                    // In recycle mode the pending row is offset by one range length: range 0–9 and
                    // value 3 give row 13. Only this pre-layout path adds the offset.
                    pendingPosition = value - minValue + (maxValue - minValue + 1);
                } else {
                    pendingPosition = value - minValue;
                }
            }
        }
    }

    public interface ValueChangeListener {
        /**
         * index is the raw row index from getCurrentIndex, and newValue is the wrapped two-digit
         * string.
         */
        void onValueChanged(int index, Object newValue);
    }
}
