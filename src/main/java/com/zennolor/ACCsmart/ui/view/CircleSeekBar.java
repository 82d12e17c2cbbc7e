/*
 * Draws an interactive circular temperature dial and turns touches and step buttons into a numeric
 * set value. The value lives in progress and maps linearly onto a 270-degree arc. The arc starts
 * at 135 degrees (lower left; screen angles grow clockwise because y points down) and ends at 45
 * degrees (lower right). setProgressInternal turns a value into thumbAngle, and setThumbPosition
 * turns that angle into thumb coordinates using the centre and arc radius from onMeasure.
 * onTouchEvent works the other way: it runs the hit tests and updateFromTouch to turn a touch
 * angle into a rounded value, while increase and decrease step the value through setProgress. The
 * style chosen by applyStyle decides colours, icons, thumb visibility and snapping, and device
 * types picked out by isSpecialDevType lock dragging instead of clamping.
 */
package com.zennolor.ACCsmart.ui.view;

import static com.zennolor.ACCsmart.ui.view.CircleSeekBar.DisplayStyle.*;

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
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.TemperatureConverter;

import theme.ThemeManager;

/**
 * Nothing is drawn until a set...Style method assigns a style, and positions only mean something
 * after onMeasure has set the centre and arc radius. The range setters belong before setProgress,
 * because setProgressInternal divides by the range to place the thumb.
 */
public class CircleSeekBar extends View {
    /**
     * WindStyle and NoPermissionStyleAndFan show "--" instead of the value. WindStyle also hides
     * the thumb, SummerStyle snaps values to two positions, and only NoPermissionStyle makes
     * onTouchEvent ignore touches.
     */
    enum DisplayStyle {
        NormalStyle,
        WindStyle,
        SummerStyle,
        NoPermissionStyle,
        NoPermissionStyleAndFan
    }

    /**
     * onTouchEvent reacts only while this is true; it starts false, so touches are ignored until
     * setOperateTouch(true).
     */
    private boolean operateEnabled;
    private SeekBarListener listener = null;
    /**
     * For special device types, a value of 4 makes ACTION_DOWN do nothing, so no drag can start.
     */
    private int modeOperate;
    /**
     * Arc start in degrees: progressMin sits here, and progressMax sits 270 degrees further
     * clockwise, at 405, the same direction as 45.
     */
    private final float startAngle = 135f;
    /**
     * Thumb direction in radians from the positive x axis, growing clockwise on screen. It is set
     * by setProgressInternal and by drags, and onMeasure snaps it out of the bottom gap.
     */
    private double thumbAngle;
    private int textColor;
    /**
     * Null until applyStyle runs; onDraw draws nothing while it is null.
     */
    private DisplayStyle style;
    private final Context context;


    //画外部圆弧
    private Drawable gageIcon;
    /**
     * Pixel height of the gauge drawable, derived in onMeasure so the drawable keeps its aspect
     * ratio.
     */
    private int gageHeight;
    /**
     * Intrinsic width divided by intrinsic height of the gauge drawable, read in initAttrs.
     */
    private float gageRatio = 1;
    private Drawable thumbDrawable = null;                  //指示箭头/圆圈
    private int thumbWidth = 0;                             //指示箭头/圆圈宽
    private int thumbHeight = 0;                            //指示箭头/圆圈高
    private float thumbLeft = 0;
    private float thumbTop = 0;

    //进度条最小/大值，默认为0~100
    private float progressMax = 0;
    private float progressMin = 0;
    /**
     * Current set value; -1 is shown as "--". For special device types it may lie outside
     * progressMin..progressMax, and the thumb is then drawn at the nearer end of the arc.
     */
    private double progress;
    private Paint intPaint = null;                          //整数部分文字画笔
    private Paint decPaint = null;                          //小数点和以下文字画笔
    private Paint unitPaint = null;                         //画单位文字
    private Paint modePaint = null;
    private int intTextSize = 0;                            //画10 16时的文字大小
    private int unitPadding = 0;                            //画单位符号和10/℃/装饰图标的间距
    private int viewSize = 0;                               //控件边长（控件为正方形，长宽相同）
    /**
     * onMeasure sets this to the smaller of width and height, the full side length. The thumb hit
     * tests use it as their outer distance bound from the centre.
     */
    private int radius = 0;                                 //半径
    /**
     * Distance from the centre to the thumb centre; setThumbPosition places the thumb on a circle
     * of this radius.
     */
    private int arcRadius = 0;                              //半径（圆弧）
    private int centerX = 0, centerY = 0;                   //圆心
    private Drawable unitIcon;
    private Drawable setTempIcon;
    private int thumbPadding = 0;                           //圆圈半径+8padding
    private String devType = "";
    private int temperateUnit;
    private double angleDegrees = 0;                        //箭头在弧上的角度（相对于开始点）
    /**
     * When false, the thumb is not drawn and both hit tests fail. WindStyle clears it, and so does
     * setProgressInternal for special types with an out-of-range value; increase, decrease,
     * resetToMin and some touches set it again.
     */
    private boolean canDrag = true;                         //可以拖动
    /**
     * Mode name seen at an earlier draw, so the width check in drawProgress runs only when the
     * name changes.
     */
    private String lastModeName = "";
    private String modeName = "";                           //冷房,除湿等
    /**
     * Set when a hit test claims the gesture and cleared on each ACTION_DOWN; it decides whether
     * ACTION_UP sends onTouchEnd.
     */
    private boolean intercepted;

    public CircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(attrs);
    }

    /**
     * Reads the XML attributes and builds four text paints sharing the colour, stroke and theme
     * typeface. It then loads the gauge, unit and set-temperature icons, after the TypedArray has
     * been recycled.
     */
    private void initAttrs(AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleSeekBar);
        Typeface typeface = ThemeManager.getInstance(context).getTypeface();

        thumbDrawable = a.getDrawable(R.styleable.CircleSeekBar_progress_thumb);
        if (thumbDrawable != null) {
            thumbWidth = thumbDrawable.getIntrinsicWidth();                               //圆圈宽高
            thumbHeight = thumbDrawable.getIntrinsicHeight();
            // The padding uses the full intrinsic width, taken before the thumb is shrunk, so the
            // 0.9 scale does not change the layout spacing.
            thumbPadding = thumbWidth / 2 + CommonUtils.dpToPx(8);
            thumbWidth = (int) (thumbWidth * 0.9f);
            thumbHeight = (int) (thumbHeight * 0.9f);
        }
        // Only the maximum comes from XML, defaulting to 100; the minimum stays 0 until
        // setProgressMin.
        progressMax = a.getInteger(R.styleable.CircleSeekBar_progress_max, 100);
        int progressTextStroke = (int) a.getDimension(R.styleable.CircleSeekBar_progress_text_stroke_width, 5f);
        textColor = a.getColor(R.styleable.CircleSeekBar_progress_text_color, ContextCompat.getColor(context, R.color.common_text_color_black));
        intTextSize = (int) a.getDimension(R.styleable.CircleSeekBar_progress_int_text_size, CommonUtils.spToPx(68));     //整数文字大小
        int decTextSize = (int) a.getDimension(R.styleable.CircleSeekBar_progress_dec_text_size, CommonUtils.spToPx(34)); //小数点和以下文字大小
        unitPadding = (int) a.getDimension(R.styleable.CircleSeekBar_progress_unit_padding, CommonUtils.spToPx(18));

        //画笔
        intPaint = new Paint();
        intPaint.setColor(textColor);
        intPaint.setAntiAlias(true);
        intPaint.setStrokeWidth(progressTextStroke);
        intPaint.setTextSize(intTextSize);
        intPaint.setTypeface(typeface);


        modePaint = new Paint();
        modePaint.setColor(textColor);
        modePaint.setAntiAlias(true);
        modePaint.setStrokeWidth(progressTextStroke);
        modePaint.setTextSize(CommonUtils.spToPx(15));
        modePaint.setTypeface(typeface);

        decPaint = new Paint();
        decPaint.setColor(textColor);
        decPaint.setAntiAlias(true);
        decPaint.setStrokeWidth(progressTextStroke);
        decPaint.setTextSize(decTextSize);
        decPaint.setTypeface(typeface);

        unitPaint = new Paint();
        unitPaint.setColor(textColor);
        unitPaint.setAntiAlias(true);
        unitPaint.setStrokeWidth(progressTextStroke);
        unitPaint.setTextSize(CommonUtils.spToPx(14));
        unitPaint.setTypeface(typeface);

        a.recycle();

        //外圈
        gageIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp_gage);
        float ringWidth = gageIcon != null ? gageIcon.getIntrinsicWidth() : 0f;
        float ringHeight = gageIcon != null ? gageIcon.getIntrinsicHeight() : 0f;
        // If the gauge drawable is missing, this is 0f divided by 0f, which is NaN. NaN fails the
        // greater-than test in onMeasure, so the gauge is laid out square.
        gageRatio = ringWidth / ringHeight;

        // temperateUnit still holds its field default here, since setTemperateUnit can only be
        // called after construction. A later unit change shows in the icon once applyStyle or
        // setDisabledStyle reloads it.
        if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
            unitIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp_f);
        } else {
            unitIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp);
        }
        setTempIcon = ContextCompat.getDrawable(context, R.drawable.icon_settemp);

    }


    /**
     * Callbacks the dial calls synchronously from its touch handling and setters.
     */
    public interface SeekBarListener {

        /**
         * Called only by setProgressInternal for non-special device types, with the clamped bound
         * truncated to an int.
         */
        void onValueLimited(double limitedVal);

        /**
         * Called with the committed value: on finger up, after resetToMin, and after each increase
         * or decrease step.
         */
        void onValueSet(double val);

        /**
         * Called on every drag update from updateFromTouch, after rounding and any summer
         * snapping.
         */
        void onValueChanged(double val);

        /**
         * onTouchStart follows an ACTION_DOWN whose hit succeeded; onTouchEnd follows ACTION_UP
         * only if a hit test set intercepted during that gesture.
         */
        void onTouchStart();

        void onTouchEnd();

    }

    /**
     * Insets the gauge by half the thumb padding on the left, top and right, so the thumb drawn on
     * the arc stays inside the view. isOnRingEdge and isInsideGage measure against these bounds.
     */
    private void drawGage(Canvas canvas) {
        gageIcon.setBounds(thumbPadding / 2, thumbPadding / 2, viewSize - thumbPadding / 2, gageHeight + thumbPadding / 2);
        gageIcon.draw(canvas);
    }

    /**
     * Matches devType against a fixed set of type strings. These types skip clamping in
     * setProgressInternal and take separate paths in touch handling and in increase and decrease.
     */
    private boolean isSpecialDevType() {
        return "4".equals(devType) || "8".equals(devType) || "5".equals(devType) || "9".equals(devType) || "6".equals(devType) || "10".equals(devType);
    }

    /**
     * True for points between 20% and 80% of the gauge width and below 70% of its height;
     * isOnRingEdge uses it to exclude that lower area.
     */
    private boolean isInsideGage(float x, float y) {
        return x > (gageIcon.getBounds().width() * 0.2) && x < (gageIcon.getBounds().width() * 0.8)
                && y > gageIcon.getBounds().height() * 0.7;
    }

    /**
     * Hit test used while moving. The touch must be between a quarter of radius and radius from
     * the centre, dragging must be allowed, and the finger must be within radius/2 of the thumb
     * centre. This is looser than checkThumbHit, so a drag keeps tracking when the finger drifts
     * off the thumb.
     */
    private boolean checkThumbTouch(float x, float y) {
        if (Math.sqrt(Math.pow((x - centerX), 2) + Math.pow((y - centerY), 2)) < radius
                && Math.sqrt(Math.pow((x - centerX), 2) + Math.pow((y - centerY), 2)) > radius / 4f
                && canDrag) {
            double distance = Math.sqrt(Math.pow((x - (thumbLeft + thumbWidth / 2f)), 2) + Math.pow((y - (thumbTop + thumbHeight / 2f)), 2));
            if (distance <= radius / 2f) {
                // Stops a scrolling parent from taking the rest of the gesture, and marks the
                // gesture so ACTION_UP sends onTouchEnd.
                getParent().requestDisallowInterceptTouchEvent(true);
                intercepted = true;
                return true;
            }
        }
        return false;
    }


    /**
     * Hidden while canDrag is false, which is how WindStyle and a locked out-of-range value show
     * no handle.
     */
    private void drawThumb(android.graphics.Canvas canvas) {
        if (thumbDrawable != null && canDrag) {
            thumbDrawable.setBounds((int) thumbLeft, (int) thumbTop, (int) (thumbLeft + thumbWidth), (int) (thumbTop + thumbHeight));
            thumbDrawable.draw(canvas);
        }
    }

    private synchronized double getProgress() {
        return progress;
    }

    /**
     * Draws the value as "--" for WindStyle, NoPermissionStyleAndFan or a value of exactly -1.
     * Otherwise it draws a large integer part and a smaller decimal part, the unit icon to the
     * right, the mode name above, and the set-temperature icon and label below.
     */
    private void drawProgress(Canvas canvas) {
        // 计算文字总宽度
        String progressText = (NoPermissionStyleAndFan == style) || (progress - (-1) == 0) || (WindStyle == style) || (progress - (-1) == 0) ? "--" : String.valueOf(progress);
        // String.valueOf of a double always contains a point, so 23.5 splits into "23" and "5".
        // "--" has no point and yields a single part.
        String[] parts = progressText.split("\\.");
        float pointOffset = 0;

        String intPart = "";
        String decPart = "";
        if (parts.length == 2) {
            intPart = parts[0];
            decPart = "." + parts[1];
            //计算各个数字占的空间
            float floatDegWidth = decPaint.measureText(parts[1]);
            // The pair is centred on the integer width plus the width of the decimal digits. With
            // intPartWidth 80 and floatDegWidth 20, the integer starts at centerX - 50 and the
            // decimal part at centerX + 30, right where the integer ends. The baseline sits half
            // the integer text size below the centre.
            float intPartWidth = intPaint.measureText(intPart);
            //画整数部分
            canvas.drawText(intPart, centerX - intPartWidth / 2 - floatDegWidth / 2, centerY + intTextSize / 2f, intPaint);
            //画小数点和以下

            canvas.drawText(decPart, centerX - intPartWidth / 2 + intPartWidth - floatDegWidth / 2, centerY + intTextSize / 2f, decPaint);
            // Full drawn width, now including the point, used to place the unit icon.
            pointOffset = intPartWidth + decPaint.measureText(decPart);
        } else {
            pointOffset = intPaint.measureText(progressText);
            canvas.drawText(progressText, centerX - pointOffset / 2, centerY + intTextSize / 2f, intPaint);
        }
        // The unit icon starts unitPadding past the right edge of the centred text. Its 18dp
        // square ends on the text baseline.
        float unitX = centerX + pointOffset / 2 + unitPadding;
        // 画华氏摄氏度单位标志

        int unitIconTop = centerY + intTextSize / 2 - CommonUtils.dpToPx(18);
        int unitIconLeft = (int) unitX;
        int unitIconRight = unitIconLeft + CommonUtils.dpToPx(18);
        int unitIconBottom = unitIconTop + CommonUtils.dpToPx(18);
        unitIcon.setBounds(unitIconLeft, unitIconTop, unitIconRight, unitIconBottom);
        unitIcon.draw(canvas);

        //模式
        modePaint.setTextSize(CommonUtils.dpToPx(15));
        // The mode text size goes back to 15dp on every draw before measuring.
        float modeNameTextWidth = modePaint.measureText(modeName);
        // Runs only on the first draw after modeName changes, and rescales only if half the name
        // is wider than centerX. lastModeName then records the name so later draws skip this
        // block.
        if (!lastModeName.equals(modeName)) {
            if (modeNameTextWidth / 2 > centerX) {
                int scaledTextSize = CommonUtils.dpToPx((float) (modeNameTextWidth * 0.5 * 0.7 / centerX * 15));
                modePaint.setTextSize(scaledTextSize);
                modeNameTextWidth = modePaint.measureText(modeName);
            }
            lastModeName = modeName;
        }
        int modeNameLeft = (int) (centerX - modeNameTextWidth / 2);
        // The two 68dp terms cancel, so the mode name's baseline is 50 pixels plus half the
        // integer text size above the centre.
        int modeNameTop = centerY - 50 - (intTextSize / 2 + CommonUtils.dpToPx(68)) + CommonUtils.dpToPx(68);

        canvas.drawText(modeName, modeNameLeft, modeNameTop, modePaint);


        // Label text looked up by key from LanguageManager and drawn with unitPaint.
        String format = LanguageManager.getInstance().formatString("P0401");
        float stringLength = unitPaint.measureText(format);
        // Width of the icon-plus-label group, so the 15dp icon and the label are centred together.
        float totalWidthSet = stringLength + CommonUtils.dpToPx(15);

        int setTempLeft = (int) (centerX - totalWidthSet / 2f);
        // The row sits 7dp below the unit icon, whose bottom is the value baseline.
        int setTempTop = unitIconBottom + CommonUtils.dpToPx(7);
        int setTempRight = setTempLeft + CommonUtils.dpToPx(15);
        int setTempBottom = setTempTop + CommonUtils.dpToPx(15);

        setTempIcon.setBounds(setTempLeft, setTempTop, setTempRight, setTempBottom);
        setTempIcon.draw(canvas);

        // The label starts at the icon's right edge, with its baseline 14dp below the icon top.
        canvas.drawText(format, setTempRight, setTempTop + CommonUtils.dpToPx(14), unitPaint);
    }


    /**
     * Converts a radian angle to the thumb's top-left corner: the point on the arc circle, minus
     * half the thumb size. For example, 270 degrees gives a thumb centre of (centerX, centerY -
     * arcRadius), the top of the dial.
     */
    private void setThumbPosition(double thumbAngle) {
        //将角度换成坐标,弧心坐标+坐标角度
        double thumbX = (Math.cos(thumbAngle) * arcRadius) + centerX;
        double thumbY = (Math.sin(thumbAngle) * arcRadius) + centerY;
        //定位箭头位置
        thumbLeft = (float) (thumbX - thumbWidth / 2f);
        thumbTop = (float) (thumbY - thumbHeight / 2f);
    }


    /**
     * Loose test used when a locked special type is pressed. The touch is projected onto the arc
     * along its own angle and accepted if it lies within 200 pixels of that arc point on both
     * axes.
     */
    private boolean isTouchNearArc(float x, float y) {

        double angle = Math.atan2(y - centerY, x - centerX);

        if (angle < 0) {
            angle += 2 * Math.PI; // 确保角度范围在[0, 2π]
        }

        // 判断触摸点是否在圆弧对应点附近的范围内
        // 横坐标范围
        double arcCenterX = centerX + arcRadius * Math.cos(angle) + 200;
        double arcCenterX2 = centerX + arcRadius * Math.cos(angle) - 200;
        // 纵坐标范围
        double arcCenterY = centerY + arcRadius * Math.sin(angle) + 200;
        double arcCenterY2 = centerY + arcRadius * Math.sin(angle) - 200;

        // The projected point lies on the same ray as the touch, so this accepts touches whose
        // distance from the centre differs from arcRadius by 200 to about 283 pixels, depending on
        // the angle.
        return x <= arcCenterX && x >= arcCenterX2 && y <= arcCenterY && y >= arcCenterY2;
    }

    /**
     * Draw order puts the thumb over the gauge and the text on top.
     */
    @Override
    protected synchronized void onDraw(android.graphics.Canvas canvas) {

        if (null != style) {
            drawGage(canvas);
            drawThumb(canvas);
            drawProgress(canvas);

        }
        super.onDraw(canvas);
    }

    /**
     * Takes the width as the side of a square view and derives the centre and arc radius from it;
     * radius holds the smaller of width and height for the hit tests.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        radius = Math.min(viewSize, heightSize);                            //取长宽最小值
        centerX = viewSize / 2;
        centerY = viewSize / 2;
        // An angle left in the bottom gap between 45 and 135 degrees, which a drag can store, is
        // snapped to the nearer arc end. Below 90 it goes to 405 degrees, the same direction as
        // 45; otherwise it goes to 135.
        if (thumbAngle < Math.toRadians(135) && thumbAngle > Math.toRadians(45)) {
            if (thumbAngle < Math.toRadians(90)) {
                thumbAngle = Math.toRadians(405);
            } else {
                thumbAngle = Math.toRadians(135);
            }

        }
        setThumbPosition(thumbAngle);
        int longEdge = viewSize - thumbPadding;
        // A gauge wider than tall gets its height from the inset width divided by the ratio. A
        // 300x200 drawable (ratio 1.5) in a 600-pixel view with thumbPadding 60 is drawn 540 by
        // 360; any other gauge fills a 540 square.
        if (gageRatio - 1 > 0) {
            gageHeight = (int) (longEdge / gageRatio);
        } else {
            gageHeight = viewSize - thumbPadding;
        }

        // This local shadows the field and holds half the gap between the padding and the scaled
        // thumb width.
        int thumbPadding = (this.thumbPadding - thumbWidth) / 2;

        // Example: a 40-pixel thumb with dpToPx(8) of 24 gives a field padding of 44, a scaled
        // width of 36 and a local value of 4. In a 600-pixel view, arcRadius is then 300 - 22 + 2
        // = 280.
        arcRadius = viewSize / 2 - this.thumbPadding / 2 + (thumbPadding / 2);

    }

    /**
     * 处理用户触摸事件.
     * 根据触摸状态和设备类型，调整进度显示、阻止无效操作，并在必要时触发回调.
     *
     * @param event 触摸事件
     * @return the boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Under the Android view contract, returning false from ACTION_DOWN means this view gets
        // no MOVE or UP events for that gesture. A press that misses the thumb therefore ends
        // here.
        boolean flag = false;
        // NoPermissionStyle ignores touches; NoPermissionStyleAndFan does not.
        if (operateEnabled && NoPermissionStyle != style) {
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    intercepted = false;
                    // 如果是特殊设备，并且进度错误禁止拖动
                    if (isSpecialDevType()) {

                        // A special type with an empty range reacts only to a tap on the ring
                        // edge, which sets the minimum. flag stays false, so no drag follows.
                        if (progressMax == progressMin && modeOperate != 4) {
                            resetToMin(isOnRingEdge(x, y));
                        } else {
                            // With modeOperate 4, a special type ignores the press entirely.
                            if (modeOperate != 4) {
                                // Pulls an out-of-range value back to the nearer bound by writing
                                // the field directly, with no callback or redraw, so a drag starts
                                // from a valid value.
                                if (this.progress > progressMax) {
                                    this.progress = progressMax;
                                } else if (this.progress < progressMin) {
                                    this.progress = progressMin;
                                }
                                // 如果拖动被阻止，则检查触摸是否在圆弧上
                                if (!canDrag) {
                                    // A locked dial shows no thumb, so the press is accepted
                                    // anywhere near the arc, and dragging is unlocked.
                                    canDrag = true;
                                    flag = updateFromTouch(x, y, false, isTouchNearArc(x, y));
                                } else {
                                    flag = updateFromTouch(x, y, false, checkThumbHit(x, y));
                                }
                            }
                        }
                    } else {
                        // Non-special types start a drag only when the press hits the thumb;
                        // updateFromTouch then moves the thumb to the touch angle at once.
                        flag = updateFromTouch(x, y, false, checkThumbHit(x, y));
                    }

                    if (listener != null) {
                        if (flag) {
                            listener.onTouchStart();
                        }
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        if (intercepted) {
                            listener.onTouchEnd();
                        }
                    }
                    // 手指抬起时处理，特殊设备处理进度更新
                    if (isSpecialDevType()) {
                        // Passing false skips the angle branch, so finger up only snaps summer
                        // values to the arc ends and reports onValueSet.
                        flag = updateFromTouch(x, y, true, false);
                    } else {
                        // callbackStart is true, so the hit test only shapes the returned flag and
                        // may mark the gesture intercepted.
                        flag = updateFromTouch(x, y, true, checkThumbHit(x, y));
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isSpecialDevType()) {
                        // Unlocks dragging on move, but the value changes only when
                        // checkThumbTouch also finds the thumb near the finger.
                        canDrag = true;
                    }
                    // 手指在屏幕移动时，如果最大值和最小值不相等则更新进度
                    if (progressMax != progressMin) {
                        // With an empty range every angle maps to the same value, so moves are
                        // ignored.
                        flag = updateFromTouch(x, y, false, checkThumbTouch(x, y));
                    }
                    break;
                default:
                    break;
            }
        }
        return flag;
    }


    // 检查触摸是否命中滑块
    private boolean checkThumbHit(float x, float y) {
        // Hit test for a press. The touch must be within radius of the centre and farther than
        // half of radius minus the thumb width, dragging must be allowed, and it must be no more
        // than one thumb height from the thumb centre. On a hit it claims the gesture from the
        // parent.
        if (Math.sqrt(Math.pow((x - centerX), 2) + Math.pow((y - centerY), 2)) < this.radius
                && Math.sqrt(Math.pow((x - centerX), 2) + Math.pow((y - centerY), 2)) > (this.radius / 2f - this.thumbWidth) && canDrag) {
            //手指放在圆弧内,判断是否在移动环上
            if (Math.sqrt(Math.pow((x - (this.thumbLeft + this.thumbWidth / 2f)), 2) + Math.pow((y - (this.thumbTop + this.thumbHeight / 2f)), 2)) <= this.thumbHeight) {
                getParent().requestDisallowInterceptTouchEvent(true);
                intercepted = true;
                return true;
            }

        }
        return false;
    }

    private boolean isOnRingEdge(float x, float y) {
        int halfWidth = this.gageIcon.getBounds().width() / 2;
        // Uses the point at half the gauge width on both axes as the centre, taken from the bounds
        // of the last drawGage. It accepts touches from 70% to 120% of that half width away,
        // outside the area isInsideGage excludes.
        double distance = Math.hypot(Math.abs(x - halfWidth), Math.abs(y - halfWidth));
        return distance >= halfWidth * 0.7 && distance <= halfWidth * 1.2 && !isInsideGage(x, y);
    }

    /**
     * 如果提供的条件满足，则将进度重置为最小值。
     *
     * @param condition 触发重置的条件
     */
    private void resetToMin(boolean condition) {
        // Only reached when the range is empty, so the minimum is also the maximum. It redraws and
        // reports the value through onValueSet.
        if (condition) {
            this.canDrag = true;
            progress = progressMin;
            invalidate();
            if (this.listener != null) {
                this.listener.onValueSet(progress);
            }
        }
    }

    /**
     * 根据提供的坐标和回调通知更新滑块的位置和进度。
     *
     * @param x               触摸事件的x坐标.
     * @param y               触摸事件的y坐标.
     * @param callbackStart   是否为手指抬起事件，为true时通知设定值.
     * @param mixedCoordCheck 指示坐标是否有效以进行进一步处理.
     * @return mixedCoordCheck的值.
     **/
    private boolean updateFromTouch(float x, float y, boolean callbackStart, boolean mixedCoordCheck) {
        // Drag path, taken only for a hit during down or move; finger-up calls pass callbackStart
        // true and go to the branches below.
        if (mixedCoordCheck && !callbackStart) {
            // 计算并限制滑块角度
            double angle = Math.atan2(y - centerY, x - centerX);

            // Maps the touch angle into 0..2 pi. It is stored in thumbAngle even when it falls in
            // the bottom gap, where onMeasure later snaps it.
            angle = angle < 0 ? angle + (2 * Math.PI) : angle;
            thumbAngle = angle;
            angleDegrees = Math.round(Math.toDegrees(angle));
            boolean valid = true;

            // A touch in the bottom gap is invalid: the thumb stays put and the value is not
            // recomputed, though listeners still get onValueChanged with the current value.
            if ((angleDegrees < 135) && (angleDegrees > 45)) {
                valid = false;
                if (angleDegrees < 90) {
                    angleDegrees = 45;
                } else {
                    angleDegrees = 135;
                }

                if (angleDegrees <= 45) {
                    angleDegrees += 2 * 180;
                }
                angleDegrees -= startAngle;
            }

            if (valid) {
                // 更新滑块位置
                setThumbPosition(angle);
            }
            // Rebases the angle onto the arc. Angles up to 45 lie past 360, so 30 becomes 390, and
            // subtracting 135 gives 255 of the 270 arc degrees; a touch at the top, 270, gives
            // 135, the midpoint.
            if (angleDegrees <= 45) {
                angleDegrees += 2 * 180;
            }
            angleDegrees -= startAngle;

            // 当角度有效且根据温度单位调整时更新进度
            if (valid) {
                // Fahrenheit rounds to whole steps: on a 60 to 86 range, 135 arc degrees give
                // 26*135/270 = 13, so 73.
                if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
                    progress = (int) (Math.round((1 * (progressMax - progressMin) * angleDegrees) / 270))
                            + progressMin;
                } else {
                    // Celsius rounds to half steps by doubling before rounding and halving after:
                    // on a 16 to 30 range, 135 arc degrees give round(14*2*135/270) = 14, then
                    // 7.0, so 23.0.
                    progress = (int) Math.round((progressMax - progressMin) * 2.0f * angleDegrees / 270) / 2.0f
                            + progressMin;
                }
            }

            // 根据样式设置进度，特殊处理夏季样式的最小最大进度调整
            if (SummerStyle == style) {
                // Summer style has only two positions. The Fahrenheit threshold and targets come
                // from TemperatureConverter applied to 9, 10 and 8.
                if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
                    if ((progress - TemperatureConverter.getInstance().getConvertedValue("", Float.toString(9),
                            DeviceSettings.fahrenheitToCelsiusMode)) >= 0) {
                        progress = TemperatureConverter.getInstance().getConvertedValue("", Float.toString(10),
                                DeviceSettings.fahrenheitToCelsiusMode);
                    } else {
                        progress = TemperatureConverter.getInstance().getConvertedValue("", Float.toString(8),
                                DeviceSettings.fahrenheitToCelsiusMode);
                    }
                } else {
                    // Celsius: 9 or more snaps to 10 and anything lower to 8, so a mid-arc drag on
                    // an 8 to 10 range lands on 10.
                    if ((this.progress - 9) >= 0) {
                        this.progress = 10;
                    } else {
                        this.progress = 8;
                    }
                }
            }

            // 触发进度变化的回调
            if (listener != null) {
                listener.onValueChanged(progress);
            }
            invalidate();
        } else if ((SummerStyle == style)) {
            // On finger up in summer style, the thumb moves to the arc end matching the snapped
            // value: 135 degrees for the lower one, 45 for the upper. During the drag it sat at
            // the raw touch angle.
            float finMax;
            float finMin;
            if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
                finMax = TemperatureConverter.getInstance().getConvertedValue(devType, Float.toString(10), DeviceSettings.fahrenheitToCelsiusMode);
                finMin = TemperatureConverter.getInstance().getConvertedValue(devType, Float.toString(8), DeviceSettings.fahrenheitToCelsiusMode);
            } else {
                finMax = 10;
                finMin = 8;
            }
            if ((progress == finMin)) {
                //最小值
                setThumbPosition(Math.toRadians(135));
                invalidate();
            }
            if ((progress == finMax)) {
                //最大值
                setThumbPosition(Math.toRadians(45));
                invalidate();
            }
            if (listener != null && callbackStart) {
                listener.onValueSet(progress);
            }
        } else {
            if (listener != null && callbackStart) {
                listener.onValueSet(progress);
            }
        }
        // Returns the hit result passed in; onTouchEvent uses it as its own result.
        return mixedCoordCheck;
    }

    /**
     * 增加进度
     */
    public void increase() {

        //reset
        if (isSpecialDevType() && !canDrag) {
            // Recovery for a locked special type. In normal style, an out-of-range value is first
            // moved one step past the nearer bound so the step lands on it: Celsius 32 with max 30
            // becomes 29.5, then 30. Writing the field first also makes setProgressInternal see a
            // change and re-place the thumb.
            if (NormalStyle == style) {
                if (progress > progressMax) {
                    progress = (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode ? progressMax - 1 : progressMax - 0.5f);
                } else if (progress < progressMin) {
                    progress = (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode ? progressMin - 1 : progressMin - 0.5f);
                }
                if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
                    setProgress(getProgress() + 1);
                } else {
                    setProgress(getProgress() + 0.5);
                }
                if (listener != null) {
                    listener.onValueSet(progress);
                }
            }

            if (SummerStyle == style) {
                // Summer style jumps to the minimum: the field is set two below it, so the +2
                // lands on progressMin and counts as a change.
                progress = progressMin - 2;
                setProgress(getProgress() + 2);
                if (listener != null) {
                    listener.onValueSet(progress);
                }
            }
            // setProgressInternal does not unlock an in-range value, so dragging is re-enabled
            // here.
            canDrag = true;
            invalidate();
        } else {
            // Ordinary step, taken only below the maximum and only in normal or summer style.
            // Normal steps by 1 in Fahrenheit or 0.5 in Celsius, summer by 4 or 2. An overshooting
            // step is clamped for non-special types and locks a special type.
            if (getProgress() < progressMax) {
                if (NormalStyle == style) {
                    if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
                        setProgress(getProgress() + 1);
                    } else {
                        setProgress(getProgress() + 0.5);
                    }
                    if (listener != null) {
                        listener.onValueSet(progress);
                    }
                }
                if (SummerStyle == style) {
                    if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
                        setProgress(getProgress() + 4);
                    } else {
                        setProgress(getProgress() + 2);
                    }

                    if (listener != null) {
                        listener.onValueSet(progress);
                    }
                }
            }
        }
    }

    /**
     * 减少进度
     */
    public void decrease() {


        // Mirror of increase: a locked special type in normal style first moves one step past the
        // nearer bound, so Celsius 14 with min 16 becomes 16.5, then 16. Summer style goes to the
        // minimum just as in increase.
        if (isSpecialDevType() && !canDrag) {
            if (NormalStyle == style) {
                if (progress > progressMax) {
                    progress = (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode ? progressMax + 1 : progressMax + 0.5f);
                } else if (progress < progressMin) {
                    progress = (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode ? progressMin + 1 : progressMin + 0.5f);
                }

                if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
                    setProgress(getProgress() - 1);
                } else {
                    setProgress(getProgress() - 0.5);
                }
                if (listener != null) {
                    listener.onValueSet(progress);
                }
            }

            if (SummerStyle == style) {
                progress = progressMin - 2;
                setProgress(getProgress() + 2);
                if (listener != null) {
                    listener.onValueSet(progress);
                }
            }
            canDrag = true;
            invalidate();
        } else {
            // Steps down only while above the minimum, with the same step sizes as increase.
            if (getProgress() > progressMin) {
                if (NormalStyle == style) {
                    if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
                        setProgress(getProgress() - 1);
                    } else {
                        setProgress(getProgress() - 0.5);
                    }
                    if (listener != null) {
                        listener.onValueSet(progress);
                    }
                }
                if (SummerStyle == style) {
                    if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
                        setProgress(getProgress() - 4);
                    } else {
                        setProgress(getProgress() - 2);
                    }

                    if (listener != null) {
                        listener.onValueSet(progress);
                    }
                }
            }
        }

    }

    /**
     * 切换为普通样式。
     */
    public void setNormalStyle() {
        applyStyle(NormalStyle);
    }

    /**
     * Sets gauge, icons, paint colours and drag permission for the new style. It then re-places
     * the thumb with a forced setProgressInternal, and only after that stores the style.
     */
    private void applyStyle(DisplayStyle displayStyle) {
        switch (displayStyle) {
            case NormalStyle:
            case SummerStyle:
                gageIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp_gage);
                canDrag = true;
                textColor = ContextCompat.getColor(context, R.color.common_text_color_black);
                decPaint.setColor(textColor);
                intPaint.setColor(textColor);
                unitPaint.setColor(textColor);
                modePaint.setColor(textColor);

                if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
                    // 华氏摄氏度单位F/C
                    unitIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp_f);
                } else {
                    unitIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp);
                }
                setTempIcon = ContextCompat.getDrawable(context, R.drawable.icon_settemp);
                break;
            case WindStyle:
                gageIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp_gage_down);
                // WindStyle hides the thumb and shows "--"; only the mode name stays black.
                canDrag = false;
                textColor = ContextCompat.getColor(context, R.color.common_text_color_gray);
                decPaint.setColor(textColor);
                intPaint.setColor(textColor);
                unitPaint.setColor(textColor);

                textColor = ContextCompat.getColor(context, R.color.common_text_color_black);
                modePaint.setColor(textColor);
                if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
                    unitIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp_f_off);
                } else {
                    unitIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp_down);
                }
                setTempIcon = ContextCompat.getDrawable(context, R.drawable.icon_settemp_down);
                break;
            case NoPermissionStyle:
            case NoPermissionStyleAndFan:
                gageIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp_gage_down);
                // Dragging stays allowed, but onTouchEvent rejects every touch in
                // NoPermissionStyle.
                canDrag = true;
                textColor = ContextCompat.getColor(context, R.color.common_text_color_gray);
                decPaint.setColor(textColor);
                intPaint.setColor(textColor);
                modePaint.setColor(textColor);
                // style still holds the previous style here, so when coming from WindStyle, the
                // unit paint and icons WindStyle set are kept.
                if (WindStyle != style) {
                    unitPaint.setColor(ContextCompat.getColor(context, R.color.common_text_color_gray));
                    if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
                        unitIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp_f_off);
                    } else {
                        unitIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp_down);
                    }
                    setTempIcon = ContextCompat.getDrawable(context, R.drawable.icon_settemp_down);
                }
                break;
            default:
                break;
        }
        // Forced, so the thumb is re-placed even when the value is unchanged. For special types,
        // an out-of-range value locks dragging again here, overriding canDrag set above.
        setProgressInternal(progress, true);
        this.style = displayStyle;
        invalidate();
    }

    public void setWindStyle() {
        applyStyle(WindStyle);
    }

    public void setSummerStyle() {
        applyStyle(SummerStyle);
    }

    /**
     * Greys the dial and swaps in the dimmed icons without changing style, drag permission or
     * value.
     */
    public void setDisabledStyle() {
        gageIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp_gage_down);
        textColor = ContextCompat.getColor(context, R.color.common_text_color_gray);
        decPaint.setColor(textColor);
        intPaint.setColor(textColor);
        unitPaint.setColor(textColor);
        modePaint.setColor(textColor);
        if (temperateUnit == DeviceSettings.fahrenheitToCelsiusMode) {
            // 华氏摄氏度单位F/C
            unitIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp_f_off);
        } else {
            unitIcon = ContextCompat.getDrawable(context, R.drawable.icon_temp_down);
        }
        setTempIcon = ContextCompat.getDrawable(context, R.drawable.icon_settemp_down);
        invalidate();
    }


    public void setNoPermissionStyle() {
        applyStyle(NoPermissionStyle);
    }

    public void setNoPermissionAndFanStyle() {
        applyStyle(NoPermissionStyleAndFan);
    }

    public void setOnSeekBarChangeListener(SeekBarListener listener) {
        this.listener = listener;
    }

    /**
     * The name is measured and drawn only at the next onDraw; no redraw is requested here.
     */
    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    /**
     * Redraws only when the value differs from the current one.
     */
    public void setProgress(double progress) {
        setProgressInternal(progress, false);
    }

    /**
     * Special types keep an out-of-range value but lock dragging and draw the thumb at the nearer
     * arc end; other types clamp and report onValueLimited. The angle is startAngle plus the
     * value's share of 270 degrees: 23 on a 16 to 30 range gives 135 + 135 = 270 degrees, the top.
     */
    public synchronized void setProgressInternal(double progress, boolean force) {
        boolean maxLimited = false;
        boolean minLimited = false;
        if (isSpecialDevType()) {

            if (progress > progressMax) {
                canDrag = false;
                maxLimited = true;
            }
            if (progress < progressMin) {
                canDrag = false;
                minLimited = true;
            }
        } else {
            if (progress > progressMax) {
                // The bound is truncated to an int, so a maximum of 30.5 clamps to 30.
                progress = (int) progressMax;
                if (listener != null) {
                    listener.onValueLimited(progress);
                }
            }
            if (progress < progressMin) {
                progress = (int) progressMin;
                if (listener != null) {
                    listener.onValueLimited(progress);
                }
            }
        }

        if (isSpecialDevType()) {
            // An empty range has no share to compute, so the thumb is parked at the top, and any
            // value other than the single allowed one locks dragging.
            if (progressMax == progressMin) {
                this.progress = progress;
                if (progress != progressMax) {
                    canDrag = false;
                }
                thumbAngle = Math.toRadians(270);
                setThumbPosition(thumbAngle);
                invalidate();
            } else {
                // progress changed
                if (this.progress != progress || force) {
                    // The field keeps the out-of-range number for display; the local copy is
                    // pulled to the bound only to compute the angle.
                    this.progress = progress;
                    if (maxLimited) {
                        progress = progressMax;
                    } else if (minLimited) {
                        progress = progressMin;
                    }
                    angleDegrees = (progress - progressMin) * 270 / (progressMax - progressMin);
                    thumbAngle = Math.toRadians(startAngle + angleDegrees);
                    setThumbPosition(thumbAngle);
                    invalidate();
                }
            }

        } else {
            // progress changed
            if (this.progress != progress || force) {
                this.progress = progress;
                angleDegrees = (progress - progressMin) * 270 / (progressMax - progressMin);
                thumbAngle = Math.toRadians(startAngle + angleDegrees);
                setThumbPosition(thumbAngle);
                invalidate();
            }
        }
    }

    /**
     * Neither range setter redraws; the thumb is re-placed at the next changed setProgress or
     * style change.
     */
    public synchronized void setProgressMax(float progressMax) {
        this.progressMax = progressMax;
    }

    public synchronized void setProgressMin(float progressMin) {
        this.progressMin = progressMin;
    }

    public void setOperateTouch(boolean operateEnabled) {
        this.operateEnabled = operateEnabled;
    }

    /**
     * Decides which clamping and touch rules apply from the next value update or touch.
     */
    public void setCurrentDevType(String devType) {
        this.devType = devType;

    }

    /**
     * Equal to DeviceSettings.fahrenheitToCelsiusMode selects whole-degree steps, anything else
     * half-degree steps. Unit icons follow only when a style is applied again.
     */
    public void setTemperateUnit(int temperateUnit) {
        this.temperateUnit = temperateUnit;
    }

    public void setModeOperate(int modeOperate) {
        this.modeOperate = modeOperate;
    }
}
