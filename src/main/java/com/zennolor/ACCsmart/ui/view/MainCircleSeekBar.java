/*
 * Draws a circular temperature dial made of four parts: a gauge image, a draggable thumb on a
 * 276-degree arc that runs from 132 degrees to 48 degrees and leaves a gap at the bottom, the
 * value shown as large integer digits and smaller decimal digits with a unit icon, and one or more
 * mode-name lines. The value lives in progress. updateProgress maps the value to an arc angle and
 * a thumb position. onTouchEvent and updateFromTouch map a touch angle back to a value, rounded to
 * whole steps in Fahrenheit or half steps otherwise, and report it through CircleSeekBarListener.
 * onMeasure must run before positions mean anything, because it sets the center and the arc
 * radius. Nothing custom is drawn until a set...Style method has applied a style. On devices
 * matched by isSpecialDevice, out-of-range values are kept and the thumb is hidden instead of
 * clamping.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.TemperatureConverter;

import theme.ThemeManager;

/**
 * Angles follow Android screen coordinates, where y grows downward, so they run clockwise from the
 * positive x axis: 90 degrees points straight down and 270 degrees straight up.
 */
public class MainCircleSeekBar extends View {
    /**
     * Unit icon drawn to the right of the digits; the image depends on temperateUnit and the
     * style.
     */
    private Drawable tempIcon;
    private Drawable setTempIcon;
    /**
     * Dial background. drawGage sets its bounds, and isInGageArea and isInOuterRing read those
     * bounds, so those touch zones depend on a draw having happened.
     */
    private Drawable gageDrawable;
    private int gageHeight;
    private SeekBarStyle currentStyle;
    /**
     * Mode code from setModeOperate. On devices matched by isSpecialDevice, values 4 and 8 skip
     * touch-down handling, and 1000 keeps the label black in refreshColors.
     */
    private int operateMode;
    /**
     * False by default, so the dial ignores touch until setOperateTouch(true) is called.
     */
    private boolean operateTouchEnabled;
    private final Context context;
    /**
     * Current value; -1 is shown as "--". On devices matched by isSpecialDevice it may lie outside
     * progressMin..progressMax.
     */
    private double progress;
    /**
     * Degrees travelled along the arc from startAngle, 0 to 276 for in-range values.
     */
    private double angleOffset;
    /**
     * Width divided by height of the gauge image; above 1 it shortens gageHeight.
     */
    private float gageRatio = (float) 1;
    private Drawable thumbDrawable = null;
    /**
     * Both limits stay 0 until the progress_max attribute or the setters change them; the
     * value-to-angle formulas divide by their difference.
     */
    private float progressMax = 0;
    private float progressMin = 0;
    private int textColor;
    private Paint intPaint = null;
    private Paint decPaint = null;
    private Paint unitPaint = null;
    private Paint labelPaint = null;

    /**
     * Integer digit size in pixels; it also places the value's baseline and the label's height.
     */
    private int intTextSize = 0;
    private int unitPadding = 0;
    private int viewWidth = 0;
    /**
     * Smaller of the measured width and height, the full side and not half of it; the touch tests
     * compare distances from the center against fractions of it.
     */
    private int radius = 0;

    private int arcRadius = 0;  // radius of the arc the thumb moves on
    private int centerX = 0;
    private int centerY = 0;

    /**
     * Half the unscaled thumb width plus 11dp; it insets the gauge image and shrinks arcRadius.
     */
    private int thumbPadding = 0;
    private int thumbHeight = 0;
    private int thumbWidth = 0;

    /**
     * Thumb angle in radians, measured the way Math.atan2 measures it on screen coordinates.
     */
    private double thumbAngle;

    // angle where the arc starts, in degrees
    private final float startAngle = 132.0f;

    /**
     * Set by isThumbHit and isOnThumbRing when a touch grabs the thumb, and cleared on each
     * ACTION_DOWN; ACTION_UP reports onTouchEnd only while it is set.
     */
    private boolean dragging;
    /**
     * When false the thumb is neither drawn nor grabbable; updateProgress clears it on devices
     * matched by isSpecialDevice when the value leaves the range.
     */
    private boolean thumbEnabled = true;

    /**
     * Top-left corner of the thumb image, not its center.
     */
    private float thumbX = 0;
    private float thumbY = 0;

    /**
     * Compared with DeviceSettings.fahrenheitToCelsiusMode to choose whole-degree steps and the
     * matching icons; any other value gets half-degree steps.
     */
    private int temperateUnit;

    private CircleSeekBarListener listener = null;

    /**
     * Compared by isSpecialDevice and passed to TemperatureConverter in summer style.
     */
    private String devType = "";
    /**
     * Label drawn above the digits; a newline splits it into several drawn lines.
     */
    private String modeName = "";

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public void setModeOperate(int operateMode) {
        this.operateMode = operateMode;
    }

    /**
     * Text of the last label passed to drawLabel; the font is shrunk only when a new text differs
     * from it.
     */
    private String lastText = "";

    /**
     * onTouchStart fires when ACTION_DOWN grabs the thumb. onValueChanged fires on every drag
     * update, and onTouchEnd on release after a grab. onProgressSet fires when a release, step or
     * reset commits a value. onLimitReached fires when updateProgress clamps a value on devices
     * not matched by isSpecialDevice.
     */
    public interface CircleSeekBarListener {
        void onTouchEnd();
        void onTouchStart();
        void onProgressSet(double value);
        void onValueChanged(double value);
        void onLimitReached(double value);
    }

    /**
     * InsideClean has no case in applyStyle, so applying it changes only the stored style and
     * refreshes the thumb.
     */
    enum SeekBarStyle {
        NormalStyle,
        WindStyle,
        SummerStyle,
        NoPermissionStyle,
        NoPermissionStyleAndFan,
        InsideClean
    }

    /**
     * Loads the gauge image, text colors and icons for a style, then repositions the thumb for the
     * current value. currentStyle is assigned only after the switch, so inside the switch it still
     * holds the previous style.
     */
    private void applyStyle(SeekBarStyle style) {
        switch (style) {
            case NormalStyle:
            case SummerStyle:
                gageDrawable = ContextCompat.getDrawable(context, R.drawable.icon_temp_gage);
                thumbEnabled = true;
                textColor = ContextCompat.getColor(context, R.color.common_text_color_black);
                decPaint.setColor(textColor);
                intPaint.setColor(textColor);
                unitPaint.setColor(textColor);
                labelPaint.setColor(textColor);
                if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
                    tempIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp_f);
                } else {
                    tempIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp);
                }
                setTempIcon = ContextCompat.getDrawable(context, R.drawable.icon_settemp);
                break;
            // Hides the thumb and greys the digits and unit but keeps the label black; textColor
            // ends up black.
            case WindStyle:
                gageDrawable = ContextCompat.getDrawable(context, R.drawable.icon_temp_gage_down);
                thumbEnabled = false;
                textColor = ContextCompat.getColor(context, R.color.common_text_color_gray);
                decPaint.setColor(textColor);
                intPaint.setColor(textColor);
                unitPaint.setColor(textColor);
                textColor = ContextCompat.getColor(context, R.color.common_text_color_black);
                labelPaint.setColor(textColor);
                if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
                    tempIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp_f_off);
                } else {
                    tempIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp_down);
                }
                setTempIcon = ContextCompat.getDrawable(context, R.drawable.icon_settemp_down);
                break;
            // Both no-permission styles grey the digits and label but leave the thumb enabled.
            case NoPermissionStyle:
            case NoPermissionStyleAndFan:
                gageDrawable = ContextCompat.getDrawable(context, R.drawable.icon_temp_gage_down);
                thumbEnabled = true;
                textColor = ContextCompat.getColor(context, R.color.common_text_color_gray);
                decPaint.setColor(textColor);
                intPaint.setColor(textColor);
                labelPaint.setColor(textColor);
                // currentStyle is still the previous style here, so coming from WindStyle keeps
                // the unit paint and icons that style already set.
                if (SeekBarStyle.WindStyle != currentStyle){
                    unitPaint.setColor(ContextCompat.getColor(context, R.color.common_text_color_gray));
                    if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
                        tempIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp_f_off);
                    } else {
                        tempIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp_down);
                    }
                    setTempIcon = ContextCompat.getDrawable(context, R.drawable.icon_settemp_down);
                }
                break;
            default:
                break;
        }
        // The value is unchanged, so without isRefresh set to true updateProgress would skip
        // moving the thumb.
        updateProgress(progress, true);
        currentStyle = style;
        invalidate();
    }

    public void setTemperateUnit(int mode){
        temperateUnit = mode;
    }

    /**
     * Switches to the greyed look without touching currentStyle, the thumb or the value; only the
     * label color depends on operateMode.
     */
    public void refreshColors() {
        gageDrawable = ContextCompat.getDrawable(context, R.drawable.icon_temp_gage_down);
        textColor = ContextCompat.getColor(context, R.color.common_text_color_gray);
        decPaint.setColor(textColor);
        intPaint.setColor(textColor);
        unitPaint.setColor(textColor);
        if (operateMode == 1000) {
            labelPaint.setColor(ContextCompat.getColor(context, R.color.common_text_color_black));
        } else {
            labelPaint.setColor(textColor);
        }

        if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
            tempIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp_f_off);
        } else {
            tempIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp_down);
        }
        setTempIcon = ContextCompat.getDrawable(context, R.drawable.icon_settemp_down);

        invalidate();
    }

    public void setSummerStyle() {
        applyStyle(SeekBarStyle.SummerStyle);
    }

    public void setNormalStyle() {
        applyStyle(SeekBarStyle.NormalStyle);
    }

    public void setWindStyle() {
        applyStyle(SeekBarStyle.WindStyle);
    }

    public void setNoPermissionStyle() {
        applyStyle(SeekBarStyle.NoPermissionStyle);
    }

    public void setNoPermissionStyleAndFan() {
        applyStyle(SeekBarStyle.NoPermissionStyleAndFan);
    }

    /**
     * Attributes are read at once, before setTemperateUnit can run.
     */
    public MainCircleSeekBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.angleOffset = 0;
        this.progress = 0;
        initAttributes(attrs);
    }

    /**
     * Draws at the corner stored by setThumbPosition; nothing is drawn when the attribute gave no
     * thumb image or when thumbEnabled is false.
     */
    private void drawThumb(final Canvas canvas) {
        if (thumbDrawable != null && thumbEnabled) {
            final float x = thumbX;
            final float y = thumbY;
            thumbDrawable.setBounds((int) x, (int) y, (int) (x + thumbWidth), (int) (y + thumbHeight));
            thumbDrawable.draw(canvas);
        }
    }

    private void drawGage(final Canvas canvas) {
        // Insets the image by half of thumbPadding on the left, top and right, so the thumb riding
        // on arcRadius has room around it; the bottom follows gageHeight.
        gageDrawable.setBounds(thumbPadding/2, thumbPadding/2, viewWidth - thumbPadding/2, gageHeight + thumbPadding/2);
        gageDrawable.draw(canvas);
    }

    /**
     * Draws one label line centered horizontally above the digits, and shrinks the font when half
     * the text width exceeds 70% of centerX. Example: centerX 300 and a 500 px label give 250 >
     * 210, so the size becomes dpToPx(500 * 0.35 / 300 * 15), which is dpToPx(8.75).
     */
    private void drawLabel(final Canvas canvas, String value, boolean bMultiLine, int line) {
        labelPaint.setTextSize(CommonUtils.dpToPx(15.f));
        final float labelLength = labelPaint.measureText(value);
        float descent = 0;
        float ascent = 0;
        // The shrink applies only when the text differs from the last label drawn; otherwise the
        // 15dp size set above is kept.
        if (!lastText.equals(value)) {
            if (labelLength / 2.0 > centerX * 0.7) {
                int fontSize = CommonUtils.dpToPx((float) (labelLength * 0.5 * 0.7 / centerX * 15.0));
                labelPaint.setTextSize(fontSize);
            }
            lastText = value;
        }
        final float labelLength_new = labelPaint.measureText(value);
        descent = labelPaint.descent();
        ascent = labelPaint.ascent();
        final int xPos = (int) (centerX - (labelLength_new / 2));

        // The two 68dp terms cancel, so this equals centerY - 40 - intTextSize / 2.
        int yPos = (centerY - 35) - ((intTextSize / 2)) - CommonUtils.dpToPx(68.F) + CommonUtils.dpToPx(68.F) - 5;
        if (bMultiLine) {
            // With several lines, the first line moves to two thirds of that height, and any line
            // with a nonzero index sits one text height (descent minus ascent) below that.
            yPos = (int)(line == 0 ? yPos/1.5 : yPos/1.5 + descent - ascent);
        }
        yPos += 30; //offset
        canvas.drawText(value, xPos, yPos, labelPaint);
    }

    /**
     * Draws the integer digits and the smaller decimal digits on a shared baseline, then the unit
     * icon, then the mode name.
     */
    private void drawProgressText(final Canvas canvas) {
        String progressStr = "--";
        // "--" is shown in NoPermissionStyleAndFan and WindStyle and when progress equals -1;
        // progress - -1 != 0 is just progress != -1.
        if (SeekBarStyle.NoPermissionStyleAndFan != currentStyle &&
                progress - -1 != 0 && SeekBarStyle.WindStyle != currentStyle && progress - -1 != 0) {
            progressStr = String.valueOf(progress);
        }

        float len = 0;
        // A double like 23.5 splits into "23" and "5", and 23.0 into "23" and "0"; "--" has no dot
        // and takes the single-part branch.
        String strArray[] = progressStr.split("\\.");   //decimal point must add \\ when split
        if (strArray.length == 2) {
            String intSt = strArray[0];
            String decSt = strArray[1];
            float len1 = decPaint.measureText(decSt);
            decSt = "." + decSt;
            float len2 = intPaint.measureText(intSt);
            float len3 = decPaint.measureText(strArray[1]);
            // len1 and len3 measure the same digits, so the integer part starts left of center by
            // half its own width plus the full decimal width. The decimal part then starts where
            // the integer part ends. The baseline is centerY - 35 + intTextSize / 2 + 25.
            canvas.drawText(intSt, centerX - len2 / 2.0f - len1 / 2.0f - len3 / 2.0f, centerY - 35 + intTextSize / 2.0f + 25.0f, intPaint);
            canvas.drawText(decSt, centerX - len2 / 2.0f + len2 - len1 / 2.0f - len3 / 2.0f, centerY - 35 + intTextSize / 2.0f + 25.0f, decPaint);
            // len covers the integer digits, the dot and the decimals, so the icon is placed after
            // the whole value.
            len = len2 + decPaint.measureText(decSt);
        } else {
            float len1 = intPaint.measureText(progressStr);
            canvas.drawText(progressStr, centerX - len1 / 2.0f, centerY - 35 + intTextSize / 2.0f + 25.0f, intPaint);
            len = len1;
        }

        //display icon instead of unit text
        int left = (int)(len / 2.0f + centerX);
        // right holds the icon's top edge: the baseline minus 18dp. The 18dp-square icon therefore
        // sits on the digits' baseline, with its left edge at centerX + len / 2.
        int right = centerY - 35 + intTextSize / 2 - CommonUtils.dpToPx(18.0f) + 25;
        int ul = left;
        int uu = right;
        int ur = CommonUtils.dpToPx(18.f) + left;
        int ub = CommonUtils.dpToPx(18.f) + right;
        tempIcon.setBounds(ul, uu, ur, ub);
        tempIcon.draw(canvas);

        //draw mode name
        if (modeName.contains("\n")) {
            // Each line gets its index so drawLabel can offset it vertically.
            String strModeName[] = modeName.split("\n");
            int line = 0;
            for (String curName:strModeName) {
                drawLabel(canvas, curName, true, line);
                line++;
            }
        } else {
            drawLabel(canvas, modeName, false, 0);
        }

    }

    /**
     * Reads the CircleSeekBar attributes, builds the four paints with the theme typeface, and
     * loads the default drawables. The defaults are max 100, integer text 68sp, decimal text 34sp,
     * unit padding 18sp and stroke width 5.
     */
    private void initAttributes(final AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleSeekBar);
        final float defaultProgressWidth = 5;
        final Typeface font = ThemeManager.getInstance(context).getTypeface();

        thumbDrawable = typedArray.getDrawable(R.styleable.CircleSeekBar_progress_thumb);
        // thumbPadding is computed from the unscaled width; only the drawn size is multiplied by
        // main_circle_btn_scale, which Float.parseFloat rejects with NumberFormatException if it
        // is not a number.
        if (thumbDrawable != null) {
            thumbWidth = thumbDrawable.getIntrinsicWidth();
            thumbHeight = thumbDrawable.getIntrinsicHeight();
            thumbPadding = thumbWidth / 2 + (CommonUtils.dpToPx((float)11.0));
            float scale = Float.parseFloat(this.context.getResources().getString(R.string.main_circle_btn_scale));
            AppLogger.logDebug("CircleSeekBar", "scale:" + scale);
            thumbWidth = (int)(thumbWidth * scale);
            thumbHeight = (int)(thumbHeight * scale);
        }
        progressMax = typedArray.getInteger(R.styleable.CircleSeekBar_progress_max, 100);
        int textStrokeWidth = (int) typedArray.getDimension(R.styleable.CircleSeekBar_progress_text_stroke_width, defaultProgressWidth);

        textColor = typedArray.getColor(R.styleable.CircleSeekBar_progress_text_color, ContextCompat.getColor(context, R.color.common_text_color_black));
        intTextSize = (int) typedArray.getDimension(R.styleable.CircleSeekBar_progress_int_text_size, CommonUtils.spToPx(68.f));
        int decTextSize = (int) typedArray.getDimension(R.styleable.CircleSeekBar_progress_dec_text_size, CommonUtils.spToPx(34.f));
        unitPadding = (int) typedArray.getDimension(R.styleable.CircleSeekBar_progress_unit_padding, CommonUtils.spToPx(18.f));

        // init integer text
        intPaint = new Paint();
        intPaint.setColor(textColor);
        intPaint.setAntiAlias(true);
        intPaint.setStrokeWidth(textStrokeWidth);

        intPaint.setTextSize(intTextSize);
        intPaint.setTypeface(font);

        labelPaint = new Paint();
        labelPaint.setColor(textColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setStrokeWidth(textStrokeWidth);
        labelPaint.setTextSize(CommonUtils.spToPx(15.f));
        labelPaint.setTypeface(font);

        // init decimal text
        decPaint = new Paint();
        decPaint.setColor(textColor);
        decPaint.setAntiAlias(true);
        decPaint.setStrokeWidth(textStrokeWidth);
        decPaint.setTextSize(decTextSize);
        decPaint.setTypeface(font);

        // init unit text
        unitPaint = new Paint();
        unitPaint.setColor(textColor);
        unitPaint.setAntiAlias(true);
        unitPaint.setStrokeWidth(textStrokeWidth);
        unitPaint.setTextSize(CommonUtils.spToPx(14.f));
        unitPaint.setTypeface(font);

        // Every attribute is read before recycling, because a TypedArray must not be used after
        // recycle.
        typedArray.recycle();

        gageDrawable = ContextCompat.getDrawable(context, R.drawable.icon_temp_gage);
        float gageDrawableWidth = (gageDrawable != null ? gageDrawable.getIntrinsicWidth(): 0);
        float gageDrawableHeight = (gageDrawable != null ? gageDrawable.getIntrinsicHeight() : 0);
        // A missing image would make this 0/0, which is NaN in float math; the ratio check in
        // onMeasure is then false and the height stays square.
        gageRatio = gageDrawableWidth/gageDrawableHeight;

        // temperateUnit still holds its default 0 here, because setTemperateUnit can only be
        // called after construction.
        if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
            tempIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp_f);
        } else {
            tempIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp);
        }

        setTempIcon = ContextCompat.getDrawable(context, R.drawable.icon_settemp);
    }

    public void setCurrentDevType(String devTypeValue) {
        devType = devTypeValue;
    }

    /**
     * True for six device type codes. These devices keep out-of-range values with a hidden thumb
     * instead of clamping, and they follow separate touch rules.
     */
    private boolean isSpecialDevice() {
        return "4".equals(devType) || "8".equals(devType) || "5".equals(devType) || "9".equals(devType)
            || "6".equals(devType) || "10".equals(devType);
    }

    private synchronized double getProgress() {
        return progress;
    }

    /**
     * True in the bottom-middle band of the gauge bounds: x between 20% and 80% of the width, and
     * y below 70% of the height. The coordinates are compared against the width and height without
     * the bounds' left or top offset.
     */
    private boolean isInGageArea(final float x, final float y) {
        //confine the gage area
        if (x > (gageDrawable.getBounds().width() * 0.2) && x < (gageDrawable.getBounds().width() * 0.8) &&
                y > (gageDrawable.getBounds().height() * 0.7)) {
            return true;
        }

        return false;
    }

    /**
     * Used on ACTION_MOVE. The touch must lie between a quarter of radius and radius from the
     * center, and within radius / 2 of the thumb's center. A hit also stops the parent from
     * intercepting the gesture and sets dragging.
     */
    private boolean isThumbHit(final float x, final float y ) {
        final double distFromCenter = Math.sqrt(Math.pow(x - centerX, 2) + Math.pow(y - centerY, 2));
        if (distFromCenter < radius && distFromCenter > radius / 4f && thumbEnabled) {
            final double distFromThumb = Math.sqrt(Math.pow(x - (thumbX + thumbWidth / 2f), 2) + Math.pow(y - (thumbY + thumbHeight / 2f), 2));
            if (distFromThumb <= radius / 2f) {
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = true;
                return true;
            }
        }
        return false;
    }

    //near draw thumb
    private boolean isOnThumbRing(final float x, final float y ) {
        final double distFromCenter = Math.sqrt(Math.pow(x - centerX, 2) + Math.pow(y - centerY, 2));
        if (distFromCenter < radius && distFromCenter > radius / 2f - thumbWidth && thumbEnabled) {
            final double distFromThumb = Math.sqrt(Math.pow(x - (thumbX + thumbWidth / 2f), 2) + Math.pow(y - (thumbY + thumbHeight / 2f), 2));
            if (distFromThumb <= thumbHeight) {
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Treats (w2, w2), half the gauge width on both axes, as the center, and accepts distances
     * between 0.7 and 1.2 times w2 outside the isInGageArea band. Example: a 600 px gauge gives w2
     * 300, so points 210 to 360 px from (300, 300) qualify.
     */
    private boolean isInOuterRing(final float x, final float y) {
        int w2 = gageDrawable.getBounds().width() / 2;
        double distFromCenter = Math.hypot(Math.abs(x - w2), Math.abs(y - w2));
        if (distFromCenter >= w2 * 0.7  && distFromCenter <= w2 * 1.2 && isInGageArea(x, y) == false) {
            return true;
        }
        return false;
    }

    /**
     * Shows the thumb, sets progressMin and commits it, but only when the touch was on the outer
     * ring; the thumb position is not recomputed here.
     */
    private void resetToMin(boolean inGreyRing) {
        if (inGreyRing) {
            thumbEnabled = true;
            progress = progressMin;
            invalidate();

            if (listener != null) {
                listener.onProgressSet(progress);
            }
        }
    }

    /**
     * While dragging, converts the touch angle into a value and reports onValueChanged. Otherwise
     * it only places the summer-style thumb and, on release, commits through onProgressSet. The
     * return value is always hitThumb.
     */
    private boolean updateFromTouch(final float x, final float y, boolean endDragging, boolean hitThumb) {
        boolean isUpdateThumb = true;
        if (hitThumb && endDragging == false) {  //dragging
            // atan2 returns -pi..pi, and adding 2 pi moves negative results into 0..2 pi; a touch
            // straight above the center gives 270 degrees.
            thumbAngle = Math.atan2(y - centerY, x - centerX);
            if (thumbAngle < 0) {
                thumbAngle = 2 * Math.PI + thumbAngle;
            }
            long angleNumber = Math.round(Math.toDegrees(thumbAngle));
            angleOffset = angleNumber;
            // A touch in the bottom gap between 48 and 132 degrees leaves progress and the thumb
            // unchanged; only angleOffset is rewritten.
            if (angleOffset < 132.0 && angleOffset > 48.0) {
                if (angleOffset < 90.0) {
                    angleOffset = 48.0;
                } else {
                    angleOffset = 132.0;
                }
                if (angleOffset <= 48.0){
                    angleOffset = angleOffset + 360.0;
                }
                angleOffset = angleOffset - 132.0;
                isUpdateThumb = false;
            }

            if (isUpdateThumb) {
                setThumbPosition(thumbAngle);
            }
            // Angles up to 48 degrees belong to the end of the sweep, so 360 is added before
            // subtracting the 132-degree start. Example: 30 degrees gives 390 - 132 = 258, and 200
            // degrees gives 68.
            if (angleOffset <= 48.0){
                angleOffset = angleOffset + 360.0;
            }
            angleOffset = angleOffset - 132.0;
            if (isUpdateThumb) {
                // Fahrenheit rounds to whole steps. Celsius doubles before rounding and halves
                // after, giving 0.5 steps. Example with min 16, max 30 and angleOffset 140:
                // round(28 * 140 / 276) = 14, so Celsius gives 14 / 2 + 16 = 23.0.
                if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
                    progress = (int)Math.round(1.0 * (progressMax - progressMin)* angleOffset / 276) + progressMin;
                } else {
                    progress = ((int)Math.round((progressMax - progressMin) * 2.0f * angleOffset / 276)) / 2.0f + progressMin;
                }
            }

            // Summer style has only two values: at least 9 snaps to 10 and anything lower to 8, or
            // to their Fahrenheit conversions. The thumb stays where the drag put it.
            if (SeekBarStyle.SummerStyle == currentStyle) {
                if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
                    //fahrenheit
                    float difTemp = TemperatureConverter.getInstance().getConvertedValue("", Float.toString(9.0f), DeviceSettings.fahrenheitToCelsiusMode);
                    if (progress - difTemp >= 0.0) {
                        progress = TemperatureConverter.getInstance().getConvertedValue("", Float.toString(10.0f), DeviceSettings.fahrenheitToCelsiusMode);
                    } else {
                        progress = TemperatureConverter.getInstance().getConvertedValue("", Float.toString(8.0f), DeviceSettings.fahrenheitToCelsiusMode);
                    }
                } else {
                    if (progress - 9.0 >= 0.0) {    //progress >= 9, granularity 2
                        progress = 10.0;
                    } else {
                        progress = 8.0;
                    }
                }
            }

            if (listener != null) {
                listener.onValueChanged(progress);
            }

            invalidate();
        } else {
            // On release in summer style, the low value moves the thumb to the arc start at 132
            // degrees and the high value moves it to the end at 48 degrees; any other value leaves
            // it in place.
            if (SeekBarStyle.SummerStyle == currentStyle) {
                if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
                    float max = TemperatureConverter.getInstance().getConvertedValue(devType, Float.toString(10.0f), DeviceSettings.fahrenheitToCelsiusMode);
                    float min = TemperatureConverter.getInstance().getConvertedValue(devType, Float.toString(8.0f), DeviceSettings.fahrenheitToCelsiusMode);
                    if (progress == min) {
                        setThumbPosition(Math.toRadians(132.0));
                        invalidate();
                    }
                    if (progress == max) {
                        setThumbPosition(Math.toRadians(48.0));
                        invalidate();
                    }
                } else {
                    if (progress == 8.0) {
                        setThumbPosition(Math.toRadians(132.0));
                        invalidate();
                    }
                    if (progress == 10.0) {
                        setThumbPosition(Math.toRadians(48.0));
                        invalidate();
                    }
                }
            }

            // Only a release commits; a touch-down that missed the thumb also reaches this branch
            // but reports nothing.
            if (listener != null && endDragging) {
                listener.onProgressSet(progress);
            }
        }
        return hitThumb;
    }

    // Whether near thumb
    private boolean isNearThumb(final float x, final float y) {
        double thumbAngleTmp = Math.atan2(y - centerY, x - centerX);
        if (thumbAngleTmp < 0) {
            thumbAngleTmp = 2 * Math.PI + thumbAngleTmp;
        }

        double difW = 200;
        double difH = 200;

        double maxW = centerX + arcRadius * (Math.cos(thumbAngleTmp)) + difW;
        double minW = centerX + arcRadius * (Math.cos(thumbAngleTmp)) - difW ;
        double maxH = centerY + arcRadius * (Math.sin(thumbAngleTmp)) + difH;
        double minH = centerY + arcRadius * (Math.sin(thumbAngleTmp)) - difH;

        if (x <= maxW && x >= minW && y <= maxH && y >= minH) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Puts the thumb's center on the arc at an angle in radians. Example: center (300, 300),
     * arcRadius 250 and 270 degrees place the center at (300, 50).
     */
    private void setThumbPosition(final double angle) {
        final double thumbX = centerX + arcRadius * Math.cos(angle);
        final double thumbY = centerY + arcRadius * Math.sin(angle);
        this.thumbX = (float) (thumbX - thumbWidth / 2f);
        this.thumbY = (float) (thumbY - thumbHeight / 2f);
    }

    /**
     * Lowers the value by one step and commits it. On a device matched by isSpecialDevice with a
     * hidden thumb, an out-of-range value is first set one step beyond the limit it passed, so the
     * step lands exactly on that limit, and the thumb is shown again.
     */
    public void stepDown() {
        if (isSpecialDevice() && !thumbEnabled) {   //special device: button cannot operate
            if (SeekBarStyle.NormalStyle == currentStyle) {
                // Example in Celsius with max 30 and progress 32: progress becomes 30.5, and
                // stepping 0.5 down leaves 30.
                if (progress > progressMax) {
                    if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
                        progress = progressMax + 1.0f;
                    } else {
                        progress = progressMax + 0.5f;
                    }
                } else if (progress < progressMin) {
                    if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
                        progress = progressMin + 1.0f;
                    } else {
                        progress = progressMin + 0.5f;
                    }
                }

                if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {   //fahrenheit
                    setProgress(getProgress() - 1);
                } else {
                    setProgress(getProgress() - 0.5);
                }

                if (listener != null) {
                    listener.onProgressSet(progress);
                }
            }

            // Summer style on such a device always lands on progressMin: the value is set two
            // below it and then raised by 2.
            if (SeekBarStyle.SummerStyle == currentStyle) {
                progress = progressMin - 2.0f;
                setProgress(getProgress() + 2);
                if (listener != null) {
                    listener.onProgressSet(progress);
                }
            }
            thumbEnabled = true;
            invalidate();
        } else {
            // Normal style steps by 1 in Fahrenheit or 0.5 otherwise; summer style steps by 4 or
            // 2. Nothing happens at or below progressMin. On other devices setProgress clamps a
            // step that would pass the limit.
            if (getProgress() > progressMin) {
                if (SeekBarStyle.NormalStyle == currentStyle) {
                    if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {   //fahrenheit
                        setProgress(getProgress() - 1);
                    } else {
                        setProgress(getProgress() - 0.5);
                    }

                    if (listener != null) {
                        listener.onProgressSet(progress);
                    }
                }

                if (SeekBarStyle.SummerStyle == currentStyle) {
                    if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {   //fahrenheit
                        setProgress(getProgress() - 4);
                    } else {
                        setProgress(getProgress() - 2);
                    }

                    if (listener != null) {
                        listener.onProgressSet(progress);
                    }
                }
            }
        }
    }

    /**
     * Draws nothing of its own until a style has been applied, so a set...Style call must follow
     * inflation. The thumb is drawn over the gauge, and the text last.
     */
    @Override
    protected synchronized void onDraw(final Canvas canvas) {
        if (currentStyle != null) {
            drawGage(canvas);
            drawThumb(canvas);
            drawProgressText(canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * Derives every position from the measured width. The center is placed at (width / 2, width /
     * 2), which assumes the view is at least as tall as it is wide.
     */
    @Override
    protected synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Get the width measurement
        int widthMeasurement = MeasureSpec.getSize(widthMeasureSpec);

        // Get the height measurement
        int heightMeasurement = MeasureSpec.getSize(heightMeasureSpec);

        // Assign the final radius to be the smallest value of the height/width measurements
        radius = Math.min(widthMeasurement, heightMeasurement);

        viewWidth = widthMeasurement;

        centerX = viewWidth / 2;
        centerY = viewWidth / 2;

        // A stored angle inside the bottom gap moves to the nearer end; 408 degrees points the
        // same way as 48. The default angle 0 is outside the gap, so before any value is set the
        // thumb sits at the right of the dial.
        if (thumbAngle < Math.toRadians(132.0) && thumbAngle > Math.toRadians(48.0)){
            if (thumbAngle < Math.toRadians(90.0)){
                thumbAngle = Math.toRadians(408);
            } else {
                thumbAngle = Math.toRadians(132);
            }
        }

        setThumbPosition(thumbAngle);

        //fix the gage height
        gageHeight = viewWidth - thumbPadding;
        if (gageRatio - 1.f > 0) {
            gageHeight = (int)((viewWidth - thumbPadding) / gageRatio);
        }

        //fix arcRadius
        int extraThumbRadius = (thumbPadding - thumbWidth) / 2;
        arcRadius = viewWidth / 2 - thumbPadding/2 + extraThumbRadius/2;
        int radiusPadding = Integer.parseInt(this.context.getResources().getString(R.string.seek_bar_radius));
        arcRadius = arcRadius - radiusPadding;
    }

    /**
     * Returns whether the thumb was hit. Returning false on ACTION_DOWN stops Android from
     * delivering the rest of that gesture, so a drag works only after a touch-down that grabbed
     * the thumb.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean fastChange = false;
        // NoPermissionStyleAndFan still accepts touch; only NoPermissionStyle and a disabled
        // operateTouchEnabled block it.
        if (!operateTouchEnabled || (SeekBarStyle.NoPermissionStyle == currentStyle)) {  //cannot operate
            return fastChange;
        }

        // touch coordinates
        final float xPos = event.getX();
        final float yPos = event.getY();
        int action = event.getAction();
        boolean onRing = false;
        boolean inGreyRing = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                if (isSpecialDevice()) {
                    // onRing stays false after the reset, so the rest of the gesture is not
                    // received. Mode codes 4 and 8 skip all touch-down handling on these devices.
                    if (progressMax == progressMin && operateMode != 4 && operateMode != 8) {   //max equals min: touching the outer ring resets to min
                        inGreyRing = isInOuterRing(xPos, yPos);
                        resetToMin(inGreyRing);
                    } else {
                        if (operateMode != 4 && operateMode != 8) {
                            // The value is pulled into range directly, without moving the thumb,
                            // before the touch is tested. A hidden thumb is shown and grabbed
                            // through the isNearThumb box.
                            if (progress > progressMax) {
                                progress = progressMax;
                            } else if (progress < progressMin) {
                                progress = progressMin;
                            }

                            if (!thumbEnabled) {
                                thumbEnabled = true;
                                onRing = updateFromTouch(xPos, yPos , false, isNearThumb(xPos, yPos));
                            } else {
                                onRing = updateFromTouch(xPos, yPos , false, isOnThumbRing(xPos, yPos));
                            }
                        }
                    }
                } else {
                    onRing = updateFromTouch(xPos, yPos, false, isOnThumbRing(xPos, yPos));
                }
                if (listener != null && onRing) {
                    listener.onTouchStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // With equal limits there is no range to drag through, so moves are ignored.
                if (isSpecialDevice()) {
                    thumbEnabled = true;
                }
                if (progressMax != progressMin) {
                    onRing = updateFromTouch(xPos, yPos, false, isThumbHit(xPos, yPos));
                }
                break;
            case MotionEvent.ACTION_UP:
                // onTouchEnd is reported before updateFromTouch commits the value.
                if (listener != null && dragging) {
                    listener.onTouchEnd();
                }
                if (isSpecialDevice()) {
                    // Devices matched by isSpecialDevice pass no hit, so the release returns
                    // false, but the value is still committed.
                    onRing = updateFromTouch(xPos, yPos, true, false);
                } else {
                    onRing = updateFromTouch(xPos, yPos, true, isOnThumbRing(xPos, yPos));
                }
                break;
            default:
                break;
        }
        return onRing;
    }

    public void setOnSeekBarChangeListener(final CircleSeekBarListener listener) {
        this.listener = listener;
    }

    public void setOperateTouch(boolean isEnable) {
        this.operateTouchEnabled = isEnable;
    }

    /**
     * The thumb moves only when the value changes; updateProgress decides the clamping.
     */
    public void setProgress(double progress) {
        updateProgress(progress, false);
    }

    /**
     * Mirror of stepDown. On a device matched by isSpecialDevice with a hidden thumb, a value
     * outside the range is set one step short of the limit it passed, so the step up lands on that
     * limit; summer style again lands on progressMin.
     */
    public void stepUp() {
        if (isSpecialDevice() && !thumbEnabled) {
            if (SeekBarStyle.NormalStyle == currentStyle) {
                if (progress > progressMax) {
                    if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
                        progress = progressMax - 1.0f;
                    } else {
                        progress = progressMax - 0.5f;
                    }
                } else if (progress < progressMin) {
                    if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
                        progress = progressMin - 1.0f;
                    } else {
                        progress = progressMin - 0.5f;
                    }
                }

                if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {   //fahrenheit
                    setProgress(getProgress() + 1);
                } else {
                    setProgress(getProgress() + 0.5);
                }

                if (listener != null) {
                    listener.onProgressSet(progress);
                }
            }
            if (SeekBarStyle.SummerStyle == currentStyle) {
                progress = progressMin - 2.0f;
                setProgress(getProgress() + 2);
                if (listener != null) {
                    listener.onProgressSet(progress);
                }
            }

            thumbEnabled = true;
            invalidate();
        } else {
            // Uses the same step sizes as stepDown, and acts only while the value is below
            // progressMax.
            if (getProgress() < progressMax) {
                if (SeekBarStyle.NormalStyle == currentStyle) {
                    if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {   //fahrenheit
                        setProgress(getProgress() + 1);
                    } else {
                        setProgress(getProgress() + 0.5);
                    }

                    if (listener != null) {
                        listener.onProgressSet(progress);
                    }
                }
                if (SeekBarStyle.SummerStyle == currentStyle) {
                    if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {   //fahrenheit
                        setProgress(getProgress() + 4);
                    } else {
                        setProgress(getProgress() + 2);
                    }

                    if (listener != null) {
                        listener.onProgressSet(progress);
                    }
                }
            }
        }
    }

    /**
     * Stores a value and moves the thumb to startAngle plus (value - min) * 276 / (max - min).
     * Example: min 16, max 30 and value 23 give 138, so the thumb sits at 270 degrees, straight
     * up. Unless isRefresh is true, an unchanged value does nothing.
     */
    public synchronized void updateProgress(double progrs, boolean isRefresh) {
        boolean isUpdateThumb = false;
        if (isSpecialDevice()) {
            if (progrs > progressMax) {
                thumbEnabled = false;
                isUpdateThumb = true;
            }

            if (progrs < progressMin) {
                isUpdateThumb = true;
                thumbEnabled = false;
            }
        } else {
            if (progrs > progressMax) {
                // The (int) cast truncates, so with a max of 30.5 a value of 31 is clamped to 30.
                progrs = (int)progressMax;
                if (listener != null) {
                    listener.onLimitReached(progrs);
                }
            }

            if (progrs < progressMin) {
                progrs = (int)progressMin;
                if (listener != null) {
                    listener.onLimitReached(progrs);
                }
            }
        }

        if (isSpecialDevice()) {
            // With equal limits the range formula would divide by zero. The thumb is parked at 276
            // degrees, six past the arc's top, and hidden unless the value equals the limit.
            if (progressMax == progressMin) {
                progress = progrs;
                if (progrs != progressMax) {
                    thumbEnabled = false;
                }

                thumbAngle = Math.toRadians(startAngle + 144.0);
                setThumbPosition(thumbAngle);
                invalidate();
            } else {
                if (progress != progrs || isRefresh) {
                    progress = progrs;
                    // The stored value stays out of range, but the angle uses the nearer limit.
                    // Example: 32 with max 30 gives angleOffset 276, so the thumb is at 48 degrees
                    // and hidden.
                    if (isUpdateThumb) {
                        if (progrs > progressMax) {
                            progrs = progressMax;
                        }
                        if (progrs < progressMin) {
                            progrs = progressMin;
                        }
                        angleOffset = (progrs - progressMin) * 276.0 / (progressMax - progressMin);
                    } else {   //progress within min and max
                        angleOffset = (progress - progressMin) * 276.0 / (progressMax - progressMin);
                    }

                    thumbAngle = Math.toRadians(startAngle + angleOffset);
                    setThumbPosition(thumbAngle);
                    invalidate();
                }
            }
        } else {
            if (progress != progrs || isRefresh) {
                progress = progrs;
                angleOffset = (progress - progressMin) * 276.0 / (progressMax - progressMin);
                thumbAngle = Math.toRadians(startAngle + angleOffset);
                setThumbPosition(thumbAngle);
                invalidate();
            }
        }
    }

    /**
     * Neither limit setter moves the thumb; a later updateProgress with a changed value or
     * isRefresh set recomputes the angle.
     */
    public synchronized void setProgressMax(final float progressMax) {
        this.progressMax = progressMax;
    }

    public synchronized void setProgressMin(final float progressMin) {
        this.progressMin = progressMin;
    }
}
