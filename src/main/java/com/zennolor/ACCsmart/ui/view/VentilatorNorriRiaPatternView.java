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
import com.zennolor.ACCsmart.comm.request.body.VentilatorNorriRia;
import com.zennolor.ACCsmart.comm.request.body.VentilatorNorriRiaPattern;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.Iterator;
import java.util.List;

/**
 * View vẽ biểu đồ weekly timer pattern của Ventilator
 */
public class VentilatorNorriRiaPatternView extends View {

    /** Màu accent vạch xanh */
    private static final int ACCENT_COLOR = Color.rgb(0x43, 0xB6, 0XF2);

    /** Độ cao biểu đồ */
    private static final int GRAPH_HEIGHT = CommonUtils.dpToPx(48.5f);

    /** Kích thước handle (không được dùng khi vẽ) */
    private static final int HANDLE_SIZE = CommonUtils.dpToPx(11f);

    /** Chiều cao tối đa của hình chữ nhật operating mode */
    private static final int OPERATE_BAR_HEIGHT = CommonUtils.dpToPx(37.5f);

    /** Chiều rộng line màu xanh */
    private static final int BAR_WIDTH = CommonUtils.dpToPx(5f);

    /** Chiều rộng line viền trên của pattern */
    private static final int STROKE_WIDTH = CommonUtils.dpToPx(1f);

    /** Khoảng cách ngang tính từ mép trái đến điểm 0 giờ của trục x */
    private static final int LEFT_OFFSET = CommonUtils.dpToPx(11.625f);

    /** Điểm kết thúc bên phải của graph */
    private static final int TIMELINE_WIDTH = CommonUtils.dpToPx(279);

    /** Độ dài trục x, biểu diễn 24 tiếng */
    private static final int TIMELINE_SPAN = CommonUtils.dpToPx(255.75f);

    /** Kích thước pixel của biểu tượng đồng hồ trên timer */
    private static final int ICON_SIZE = CommonUtils.dpToPx(10.75f);

    /** Số lượng patterns có start time liên tiếp từ đầu của ngày đang chọn */
    private int patternCount = 0;

    /** Mảng điểm start của trục x */
    private float[] startXs = new float[0];

    /** Mảng điểm end của trục x */
    private float[] endXs = new float[0];

    /** Mảng điểm start của trục y */
    private float[] barTops = new float[0];

    /** Mảng cạnh dưới cùng của biểu đồ pattern */
    private float[] barBottoms = new float[0];

    /** Mảng mode của pattern */
    private int[] operationModes = new int[0];

    /** Bitmap background */
    private Bitmap backgroundBitmap;

    /** Bitmap icon đồng hồ */
    private Bitmap clockBitmap;

    /** Đối tượng pen vẽ bằng canvas */
    private Paint paint;

    /** Danh sách pattern của ngày đang được chọn */
    private List patternList;

    /** Thông tin tổng hợp của weekly timer */
    private List weeklyTimers;

    /** Ngày đang được select */
    private int selectedDay;

    public VentilatorNorriRiaPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both bitmaps are decoded once here and drawn at their natural size on every onDraw.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weekly_timer_graph_bg);
        clockBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weekly_timer_clock);
        paint = new Paint();
        paint.setColor(Color.BLACK);
    }

    /**
     * Vẽ 1 pattern gồm phần nền, viền trên, vạch xanh và icon đồng hồ
     * @param startX          start của pattern
     * @param endX            end của pattern
     * @param barTop          cạnh trên của pattern
     * @param barBottom       cạnh dưới của vạch xanh
     * @param operateModeCode Mã của operating mode
     */
    private void drawPatternSegment(Canvas canvas, float startX, float endX, float barTop, float barBottom, int operateModeCode) {
        // Chỉ vẽ rectangle khi chênh lệch lớn hơn 1e-5
        boolean hasHandle = GRAPH_HEIGHT - barTop > 0.00001f;
        // A bar whose top sits at GRAPH_HEIGHT has no height, so only the blue bar and the clock
        // icon are drawn for it.
        if (hasHandle) {
            // Dùng màu của operate mode cho background và màu line cho viền trên
            paint.setColor(ContextCompat.getColor(getContext(), CommonUtils.getVentilatorModeColor(operateModeCode)));
            // startX is relative to the 0h point and gets LEFT_OFFSET here, but endX is used as
            // given, so callers must pass it already in view coordinates.
            canvas.drawRect(startX + LEFT_OFFSET, barTop, endX, GRAPH_HEIGHT, paint);
            paint.setColor(ContextCompat.getColor(getContext(), CommonUtils.getVentilatorLineColor(operateModeCode)));
            paint.setStrokeWidth(STROKE_WIDTH);
            canvas.drawLine(startX + LEFT_OFFSET, barTop, endX, barTop, paint);
        }

        // Vẽ vạch xanh bên phía dưới
        float barLengthToUlt = BAR_WIDTH / 2f;
        paint.setColor(ACCENT_COLOR);
        // The blue bar is BAR_WIDTH wide, centered on the pattern start, and runs from barBottom
        // down to the bottom of the graph.
        canvas.drawRect(startX + LEFT_OFFSET - barLengthToUlt, barBottom, startX + LEFT_OFFSET + barLengthToUlt, GRAPH_HEIGHT, paint);
        // The icon is centered on the blue bar with its bottom edge resting on barBottom.
        canvas.drawBitmap(clockBitmap, startX + LEFT_OFFSET - ICON_SIZE / 2f, barBottom - ICON_SIZE, paint);
    }

    /**
     * Vẽ phần nền của pattern ngày trước, nằm trước start của pattern đầu tiên của ngày hiện tại
     * @param startX     start của day group pattern
     * @param endX       end của day group pattern
     * @param barTop     handle của day group pattern
     * @param opModeCode Mã của operating mode
     */
    private void drawSegmentBackground(Canvas canvas, float startX, float endX, float barTop, int opModeCode) {
        // Chỉ vẽ rectangle khi chênh lệch lớn hơn 1e-5
        boolean hasHandle = GRAPH_HEIGHT - barTop > 0.00001f;
        if (hasHandle) {
            // Dùng màu của operate mode cho background và màu line cho viền trên
            paint.setColor(ContextCompat.getColor(getContext(), CommonUtils.getVentilatorModeColor(opModeCode)));
            // Unlike drawPatternSegment, no LEFT_OFFSET is added, so both x values are view
            // coordinates.
            canvas.drawRect(startX, barTop, endX, GRAPH_HEIGHT, paint);
            paint.setColor(ContextCompat.getColor(getContext(), CommonUtils.getVentilatorLineColor(opModeCode)));
            paint.setStrokeWidth(STROKE_WIDTH);
            canvas.drawLine(startX, barTop, endX, barTop, paint);
        }
    }

    /**
     * Vẽ timeline cho timer pattern
     * @param startXs    start của mỗi timer pattern trên day group pattern
     * @param endXs      end của mỗi timer pattern trên day group pattern
     * @param barTops    handle của mỗi timer pattern
     * @param barBottoms bottom của mỗi timer pattern
     * @param opModes    Các operating mode
     */
    private void drawSegments(Canvas canvas, float[] startXs, float[] endXs, float[] barTops, float[] barBottoms, int[] opModes) {
        // All fills are drawn first, then all top lines, then bars, then icons, so a later fill
        // never covers an earlier line, bar or icon.
        for (int i = 0; i < startXs.length; i++) {
            // Bỏ qua pattern có chênh lệch nhỏ hơn 1e-5
            float segmentHeight = GRAPH_HEIGHT - barTops[i];
            // True here means the segment is flat, and it gets no fill and no top line.
            boolean hasHandle = segmentHeight < 0.00001f;
            if (hasHandle) continue;

            // Dùng màu của operate mode cho background
            paint.setColor(ContextCompat.getColor(getContext(), CommonUtils.getVentilatorModeColor(opModes[i])));
            canvas.drawRect(startXs[i] + LEFT_OFFSET, barTops[i], endXs[i], GRAPH_HEIGHT, paint);


        }
        // The stroke width is set once because every top line uses the same width.
        paint.setStrokeWidth(STROKE_WIDTH);
        for (int i = 0; i < startXs.length; i++) {
            // Bỏ qua pattern có chênh lệch nhỏ hơn 1e-5
            float segmentHeight = GRAPH_HEIGHT - barTops[i];
            boolean hasHandle = segmentHeight < 0.00001f;
            if (hasHandle) continue;

            paint.setColor(ContextCompat.getColor(getContext(), CommonUtils.getVentilatorLineColor(opModes[i])));
            canvas.drawLine(startXs[i] + LEFT_OFFSET, barTops[i], endXs[i], barTops[i], paint);
        }

        // Vẽ vạch xanh bên phía dưới
        float barLengthToUlt = BAR_WIDTH / 2f;
        paint.setColor(ACCENT_COLOR);
        // Blue bars and icons are drawn for every pattern, flat ones included.
        for (int i = 0; i < startXs.length; i++) {
            canvas.drawRect(startXs[i] + LEFT_OFFSET - barLengthToUlt, barBottoms[i], startXs[i] + LEFT_OFFSET + barLengthToUlt, GRAPH_HEIGHT, paint);
        }

        // Vẽ icon đồng hồ
        for (int i = 0; i < startXs.length; i++) {
            canvas.drawBitmap(clockBitmap, startXs[i] + LEFT_OFFSET - ICON_SIZE / 2f, barBottoms[i] - ICON_SIZE, paint);
        }
    }

    /**
     * Tìm pattern cuối cùng không rỗng của các ngày trước ngày đang được chọn
     * @return thông tin pattern tìm được
     */
    private VentilatorNorriRiaPattern getPreviousDayNotEmptyPattern() {
        VentilatorNorriRiaPattern preDayLastValidtPattern = null;
        // Walks back at most 7 days, wrapping below 0. For example, selectedDay 0 checks days 6,
        // 5, …, 1 and finally day 0 itself. selectedDay must be 0..6, and weeklyTimers must hold 7
        // days.
        for (int i = selectedDay - 1; i > selectedDay - 8; i--) {
            int dayIndex = i;
            if (dayIndex < 0) {
                dayIndex += 7;
            }

            List<VentilatorNorriRiaPattern> patternList = ((VentilatorNorriRia) weeklyTimers.get(dayIndex)).getPatternList();
            // Each day's list must have at least 6 entries. The highest index with a start time
            // counts as that day's last pattern.
            for (int p = 5; p >= 0; p--) {
                if (patternList.get(p).getStartTime() != null) {
                    preDayLastValidtPattern = patternList.get(p);
                    break;
                }
            }

            // Stops at the nearest day that has any pattern. null means no day in the week has
            // one.
            if (preDayLastValidtPattern != null) break;
        }
        return preDayLastValidtPattern;
    }

    /**
     * Đưa patterns ở chế độ Ventilating vào biểu đồ
     * @param weeklyTimers weekly timer của cả 7 ngày
     * @param selectedDay  ngày đang được chọn
     */
    public void setPatterns(List weeklyTimers, int selectedDay) {
        this.weeklyTimers = weeklyTimers;
        this.selectedDay = selectedDay;
        // The selected day's list is cached for onDraw, while weeklyTimers is kept for the lookup
        // of earlier days.
        this.patternList = ((VentilatorNorriRia) weeklyTimers.get(selectedDay)).getPatternList();

        patternCount = 0;
        if (this.patternList != null) {
            Iterator iter = this.patternList.iterator();
            // Only the leading run of patterns with a start time is counted. Anything after the
            // first null start time is ignored.
            while (iter.hasNext()) {
                if (((VentilatorNorriRiaPattern) iter.next()).getStartTime() == null) {
                    break;
                }
                patternCount++;
            }
        }

        // The arrays are sized to that count and are filled during onDraw, not here.
        startXs = new float[patternCount];
        endXs = new float[patternCount];
        barTops = new float[patternCount];
        barBottoms = new float[patternCount];
        operationModes = new int[patternCount];
        invalidate();
    }

    /**
     * Vẽ background và các pattern "Ventilation" của ngày đang chọn
     * @param canvas canvas để vẽ đè lên
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Vẽ lại bảng
        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);

        // With no list for the day, only the background is drawn.
        if (patternList == null) return;

        // Nếu không có patterns nào trong day thì tìm pattern cuối cùng trước ngày được chọn để vẽ thêm
        if (patternCount == 0) {
            VentilatorNorriRiaPattern preDayLastValidtPattern = getPreviousDayNotEmptyPattern();

            // Nếu không tìm được pattern nào thì dừng vẽ
            if (preDayLastValidtPattern == null) return;

            // Mode 0 gives the full 32, mode 1 gives 6.4 per fan speed step, and any other mode
            // gives 6.4. The bar then rises by height/32 of OPERATE_BAR_HEIGHT. For example, fan
            // speed 3 gives 19.2/32 = 0.6 of it.
            float barTop = GRAPH_HEIGHT;
            float barFanHeight = 6.4f;
            if (preDayLastValidtPattern.getOperationMode() == 0) {
                barFanHeight = 4f * 8f;
            } else if (preDayLastValidtPattern.getOperationMode() == 1) {
                barFanHeight = 4f * 8f * 0.2f * preDayLastValidtPattern.getFanSpeed();
            }

            // When operate is not 1, barTop stays at GRAPH_HEIGHT and nothing is filled.
            if (preDayLastValidtPattern.getOperate() == 1) {
                barTop = GRAPH_HEIGHT - barFanHeight / (4f * 8f) * OPERATE_BAR_HEIGHT;
            }

            // With no pattern today, the previous day's last pattern fills the whole width.
            drawSegmentBackground(canvas, 0, TIMELINE_WIDTH, barTop, preDayLastValidtPattern.getOperationMode());
        } else if (patternCount == 1) {
            VentilatorNorriRiaPattern onePattern = (VentilatorNorriRiaPattern) patternList.get(0);
            // A lone pattern without an operation mode leaves only the background.
            if (onePattern.getOperationMode() != null) {
                // Start của pattern
                float onePatternStartX = CommonUtils.parseTimeToMinutes(onePattern.getStartTime()) / 1440f * TIMELINE_SPAN;

                float preDaySegmentBottomY = GRAPH_HEIGHT;
                VentilatorNorriRiaPattern preDayLastValidtPattern = getPreviousDayNotEmptyPattern();

                if (preDayLastValidtPattern != null) {
                    int preDayPatternOpMode = preDayLastValidtPattern.getOperationMode();
                    float preDayBarFanHeight = 6.4f;
                    if (preDayPatternOpMode == 0) {
                        preDayBarFanHeight = 4f * 8f;
                    } else if (preDayPatternOpMode == 1) {
                        preDayBarFanHeight = 4f * 8f * 0.2f * preDayLastValidtPattern.getFanSpeed();
                    }

                    // Chiều cao của segment Operate
                    if (preDayLastValidtPattern.getOperate() == 1) {
                        // Tính từ trên xuống, nếu có thì trừ cho operate bar height
                        preDaySegmentBottomY = GRAPH_HEIGHT - preDayBarFanHeight / (4f * 8f) * OPERATE_BAR_HEIGHT;
                    }

                    float samePatternPreDayIconSize = BAR_WIDTH / 2f;
                    // Vẽ phần của pattern ngày trước cho đến vạch xanh của pattern này
                    drawSegmentBackground(canvas, 0, onePatternStartX + LEFT_OFFSET - samePatternPreDayIconSize, preDaySegmentBottomY, preDayLastValidtPattern.getOperationMode());
                }

                // Tìm operate top bar (mặc định bằng GRAPH_HEIGHT)
                float barTop = GRAPH_HEIGHT;
                float afterBarFanHeight = 6.4f;
                if (onePattern.getOperationMode() == 0) {
                    afterBarFanHeight = 4f * 8f;
                } else if (onePattern.getOperationMode() == 1) {
                    afterBarFanHeight = 4f * 8f * 0.2f * onePattern.getFanSpeed();
                }

                // Chiều cao của segment Operate
                if (onePattern.getOperate() == 1) {
                    // Tính từ trên xuống, nếu có thì trừ cho operate bar height
                    barTop = GRAPH_HEIGHT - afterBarFanHeight / (4f * 8f) * OPERATE_BAR_HEIGHT;
                }

                // Điểm trên của vạch xanh là điểm cao hơn giữa pattern này và pattern trước đó
                float segmentBottomY = barTop;
                // Nếu giá trị mới thấp hơn giá trị cũ tức là nằm cao hơn trong view
                if (barTop > preDaySegmentBottomY) {
                    segmentBottomY = preDaySegmentBottomY;
                }

                drawPatternSegment(canvas, onePatternStartX, TIMELINE_WIDTH, barTop, segmentBottomY, onePattern.getOperationMode());
            }
        } else {
            // Start của pattern 1
            float firstPatternStartX = CommonUtils.parseTimeToMinutes(((VentilatorNorriRiaPattern) patternList.get(0)).getStartTime()) / 1440f * TIMELINE_SPAN;

            // Chiều cao của segment bên dưới
            float preDaySegmentBottomY = GRAPH_HEIGHT;
            VentilatorNorriRiaPattern preDayLastValidtPattern = getPreviousDayNotEmptyPattern();

            if (preDayLastValidtPattern != null) {
                int preDayPatternOpMode = preDayLastValidtPattern.getOperationMode();
                float preDayBarFanHeight = 6.4f;
                if (preDayPatternOpMode == 0) {
                    preDayBarFanHeight = 4f * 8f;
                } else if (preDayPatternOpMode == 1) {
                    preDayBarFanHeight = 4f * 8f * 0.2f * preDayLastValidtPattern.getFanSpeed();
                }

                // Chiều cao của segment Operate
                if (preDayLastValidtPattern.getOperate() == 1) {
                    // Tính từ trên xuống, nếu có thì trừ cho operate bar height
                    preDaySegmentBottomY = GRAPH_HEIGHT - preDayBarFanHeight / (4f * 8f) * OPERATE_BAR_HEIGHT;
                }

                // Vẽ phần của pattern ngày trước cho đến vạch xanh của pattern đầu tiên
                float samePatternPreDayIconSize = BAR_WIDTH / 2f;
                drawSegmentBackground(canvas, 0, firstPatternStartX + LEFT_OFFSET - samePatternPreDayIconSize, preDaySegmentBottomY, preDayLastValidtPattern.getOperationMode());
            }

            // Lấy mảng Segment đầu tiên
            VentilatorNorriRiaPattern beforePattern = (VentilatorNorriRiaPattern) patternList.get(0);
            int i;
            // Each pattern except the last spans from its own start to the next pattern's start.
            // beforePattern always equals patternList.get(i).
            for (i = 0; i < patternCount - 1; i++) {
                // Lần lượt lấy value theo index
                VentilatorNorriRiaPattern afterPattern = (VentilatorNorriRiaPattern) patternList.get(i + 1);

                operationModes[i] = ((VentilatorNorriRiaPattern) patternList.get(i)).getOperationMode();

                // Tính chiều cao theo operation mode
                float afterBarFanHeight = 6.4f;
                if (operationModes[i] == 0) {
                    afterBarFanHeight = 32f;
                } else if (operationModes[i] == 1) {
                    // 6.4 × fan speed is the same value as 4 × 8 × 0.2 × fan speed used above.
                    afterBarFanHeight = 6.4f * ((VentilatorNorriRiaPattern) patternList.get(i)).getFanSpeed();
                }

                // Pattern kéo dài từ start của nó đến start của pattern kế tiếp
                startXs[i] = CommonUtils.parseTimeToMinutes(beforePattern.getStartTime()) / 1440f * TIMELINE_SPAN;
                // LEFT_OFFSET is added here because drawSegments uses endX without it.
                endXs[i] = CommonUtils.parseTimeToMinutes(afterPattern.getStartTime()) / 1440f * TIMELINE_SPAN + LEFT_OFFSET;

                // Init giá trị cho barTops trước
                barTops[i] = GRAPH_HEIGHT;

                // Cập nhật lại barTops khi giá trị operation bằng 1
                if (beforePattern.getOperate() == 1 && afterBarFanHeight > 0) {
                    barTops[i] = GRAPH_HEIGHT - afterBarFanHeight / (4f * 8f) * OPERATE_BAR_HEIGHT;
                }

                // Init giá trị cho barBottoms
                if (barTops[i] < preDaySegmentBottomY) {
                    barBottoms[i] = barTops[i];
                } else {
                    barBottoms[i] = preDaySegmentBottomY;
                }

                // This top becomes the "previous" height for the next pattern.
                preDaySegmentBottomY = barTops[i];
                beforePattern = afterPattern;
            }

            // Phần vẽ cuối cùng
            operationModes[i] = ((VentilatorNorriRiaPattern) patternList.get(i)).getOperationMode();

            // Tính chiều cao theo operation mode
            float barEndFanHeight = 6.4f;
            if (operationModes[i] == 0) {
                barEndFanHeight = 32f;
            } else if (operationModes[i] == 1) {
                barEndFanHeight = 6.4f * ((VentilatorNorriRiaPattern) patternList.get(i)).getFanSpeed();
            }

            // Gán startX, endX cho pattern cuối
            startXs[i] = CommonUtils.parseTimeToMinutes(beforePattern.getStartTime()) / 1440f * TIMELINE_SPAN;
            endXs[i] = TIMELINE_WIDTH;

            // init
            barTops[i] = GRAPH_HEIGHT;
            // Cập nhật lại barTops khi giá trị operation bằng 1
            if (beforePattern.getOperate() == 1 && barEndFanHeight > 0) {
                barTops[i] = GRAPH_HEIGHT - barEndFanHeight / (4f * 8f) * OPERATE_BAR_HEIGHT;
            }

            if (barTops[i] < preDaySegmentBottomY) {
                barBottoms[i] = barTops[i];
            } else {
                barBottoms[i] = preDaySegmentBottomY;
            }
            drawSegments(canvas, startXs, endXs, barTops, barBottoms, operationModes);
        }
    }
}
