/*
 * Draws a colored header strip above the first row and above every row whose group id differs from
 * the row before it, with the group name on the left. getItemOffsets reserves headerHeight of
 * space above exactly those rows, and onDraw paints into that space, so both must apply the same
 * test. The first header also carries two column titles from LanguageManager, whose text size is
 * shrunk to fit. Rows are looked up in items by layout position, so setItems must be given a list
 * in the adapter's order before the first layout.
 */
package com.zennolor.ACCsmart.ui.cams.viewmode;

import com.zennolor.ACCsmart.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.ACCsmart.comm.request.entity.PairListEntity;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.ArrayList;

public class PairListItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Static, so each new instance overwrites the colors for all instances.
     */
    private static int baseColor;
    private static int textColorBlack;
    private ArrayList items;
    private final Paint paint = new Paint();
    private final Rect textBounds = new Rect();
    private final int headerHeight;

    public PairListItemDecoration(Context context) {
        baseColor = context.getResources().getColor(R.color.base_color);
        textColorBlack = context.getResources().getColor(R.color.common_text_color_black);
        // Unit 1 is dp and unit 2 below is sp, so the header is 44 dp tall and the text starts at
        // 16 sp converted to pixels.
        headerHeight = (int) TypedValue.applyDimension(1, 44.0f, context.getResources().getDisplayMetrics());
        paint.setTextSize((int) TypedValue.applyDimension(2, 16.0f, context.getResources().getDisplayMetrics()));
        paint.setAntiAlias(true);
    }

    private void drawGroupHeader(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position, RecyclerView parent) {
        float decorTopLeftX;
        if (position == 0) {
            paint.setColor(baseColor);
            paint.setTextSize(CommonUtils.spToPx(16.0f));
            String pairedText = LanguageManager.getInstance().formatString("P23202");
            String racIaqText = LanguageManager.getInstance().formatString("P23203");
            float pairedTextWidth = paint.measureText(pairedText);
            float racIaqTextWidth = paint.measureText(racIaqText);
            // Each column title starts at 73% or 89% of the width, pulled left by 9% of its own
            // width. With width 1000 and text widths 200 and 150, this gives 712 and 876.5.
            float decorPairedDevicesX = (parent.getWidth() * 0.73f) - (pairedTextWidth * 0.09f);
            float decorRacIaqDevicesX = (parent.getWidth() * 0.89f) - (0.09f * racIaqTextWidth);
            float decorPairedTextSize = 16.0f;
            float decorRacIaqTextSize = 16.0f;
            // If a title would run into the next column or past the right edge, its sp size is
            // scaled by 90% of the free room over its width. In the example, (876.5 - 712) * 0.9 /
            // 200 gives about 11.84 sp, and (1000 - 876.5) * 0.9 / 150 gives about 11.86 sp.
            if (pairedTextWidth + decorPairedDevicesX >= decorRacIaqDevicesX) {
                decorPairedTextSize = (16.0f * (((decorRacIaqDevicesX - decorPairedDevicesX) * 0.9f) / pairedTextWidth));
            }
            if (racIaqTextWidth + decorRacIaqDevicesX >= ((float) parent.getWidth())) {
                decorRacIaqTextSize = (16.0f * ((parent.getWidth() - decorRacIaqDevicesX) * 0.9f / racIaqTextWidth));
            }
            // Both titles share one size, the smaller of the two, so 11.84 sp is used in the
            // example.
            if (decorPairedTextSize > decorRacIaqTextSize) {
                paint.setTextSize(CommonUtils.spToPx(decorRacIaqTextSize));
            } else {
                paint.setTextSize(CommonUtils.spToPx(decorPairedTextSize));
            }
            // All three rectangles use baseColor. Each covers the strip from headerHeight above
            // the child's top margin down to that margin, which is the space getItemOffsets
            // reserved.
            c.drawRect((float) left, (((float) child.getTop()) - ((float) params.topMargin)) - ((float) headerHeight), (float) right, ((float) child.getTop()) - ((float) params.topMargin), paint);
            c.drawRect(decorPairedDevicesX, (((float) child.getTop()) - ((float) params.topMargin)) - ((float) headerHeight), (float) right, ((float) child.getTop()) - ((float) params.topMargin), paint);
            c.drawRect(decorRacIaqDevicesX, (((float) child.getTop()) - ((float) params.topMargin)) - ((float) headerHeight), (float) right, ((float) child.getTop()) - ((float) params.topMargin), paint);
            paint.setColor(textColorBlack);
            paint.getTextBounds(((PairListEntity) items.get(position)).getGroupName(), 0, ((PairListEntity) items.get(position)).getGroupName().length(), textBounds);
            float groupNameWidth = paint.measureText(((PairListEntity) items.get(position)).getGroupName());
            // The baseline sits half a header minus half the text height above the strip's bottom.
            // With an 88 px header and 30 px tall text, it is 29 px above.
            float textMiddleLayoutY = (((float) child.getTop()) - ((float) params.topMargin)) - ((((float) headerHeight) / 2.0f) - (((float) textBounds.height()) / 2.0f));
            // A name longer than one character starts at an eighth of its width, for example 20 px
            // for a 160 px name. A single character is offset by its full width.
            if (((PairListEntity) items.get(position)).getGroupName().length() > 1) {
                decorTopLeftX = groupNameWidth / 8.0f;
            } else {
                decorTopLeftX = groupNameWidth;
            }
            c.drawText(((PairListEntity) items.get(position)).getGroupName(), decorTopLeftX, textMiddleLayoutY, paint);
            paint.getTextBounds(pairedText, 0, pairedText.length(), textBounds);
            c.drawText(pairedText, decorPairedDevicesX, textMiddleLayoutY, paint);
            paint.getTextBounds(racIaqText, 0, racIaqText.length(), textBounds);
            c.drawText(racIaqText, decorRacIaqDevicesX, textMiddleLayoutY, paint);
            return;
        }
        // Later headers draw only the strip and the group name, using the same placement rules as
        // the first header and whatever text size the paint last had.
        float groupNameX;
        paint.setColor(baseColor);
        c.drawRect((float) left, (((float) child.getTop()) - ((float) params.topMargin)) - ((float) headerHeight), (float) right, ((float) child.getTop()) - ((float) params.topMargin), paint);
        paint.setColor(textColorBlack);
        paint.getTextBounds(((PairListEntity) items.get(position)).getGroupName(), 0, ((PairListEntity) items.get(position)).getGroupName().length(), textBounds);
        float groupNameWidth = paint.measureText(((PairListEntity) items.get(position)).getGroupName());
        float textMiddleLayoutY = (((float) child.getTop()) - ((float) params.topMargin)) - ((((float) headerHeight) / 2.0f) - (((float) textBounds.height()) / 2.0f));
        if (((PairListEntity) items.get(position)).getGroupName().length() > 1) {
            groupNameX = groupNameWidth / 8.0f;
        } else {
            groupNameX = groupNameWidth;
        }
        c.drawText(((PairListEntity) items.get(position)).getGroupName(), groupNameX, textMiddleLayoutY, paint);
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int curPos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (curPos > -1) {
            if (curPos == 0) {
                outRect.set(0, headerHeight, 0, 0);
            } else if (((PairListEntity) items.get(curPos)).getGroupId() != null && !((PairListEntity) items.get(curPos)).getGroupId().equals(((PairListEntity) items.get(curPos - 1)).getGroupId())) {
                outRect.set(0, headerHeight, 0, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // Only attached children are visited, so headers are drawn just for rows currently laid
        // out.
        for (int layoutPos = 0; layoutPos < childCount; layoutPos++) {
            View child = parent.getChildAt(layoutPos);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int adapterPos = params.getViewLayoutPosition();
            // A position of -1 (RecyclerView.NO_POSITION) means the view has no layout position
            // yet, so it gets no header.
            if (adapterPos > -1) {
                if (adapterPos == 0) {
                    drawGroupHeader(c, left, right, child, params, adapterPos, parent);
                } else if (((PairListEntity) items.get(adapterPos)).getGroupId() != null && !((PairListEntity) items.get(adapterPos)).getGroupId().equals(((PairListEntity) items.get(adapterPos - 1)).getGroupId())) {
                    drawGroupHeader(c, left, right, child, params, adapterPos, parent);
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }
}
