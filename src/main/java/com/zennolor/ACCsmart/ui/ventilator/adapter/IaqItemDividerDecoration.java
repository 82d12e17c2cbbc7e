/*
 * Draws the theme's list divider drawable after RecyclerView rows, but only after rows whose
 * adapter view type is 3. getItemOffsets reserves divider space after every row whatever its type,
 * and onDraw picks the vertical or horizontal drawing path from the orientation checked by
 * setOrientation. Vertical lines are inset by 14 dp on each side and are never drawn below the
 * last attached child.
 */
package com.zennolor.ACCsmart.ui.ventilator.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.ACCsmart.utils.CommonUtils;

/**
 * IaqItemDividerDecoration is ventilator item's divider decoration
 */
public class IaqItemDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Theme attribute lookup for the platform list divider; the constructor reads index 0 of this
     * array.
     */
    private static final int[] ATTRS = new int[] { android.R.attr.listDivider };
    protected Drawable divider;

    private int orientation;

    public IaqItemDividerDecoration(Context context, int orientation) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // The TypedArray must be recycled after the drawable is read from it.
        styledAttributes.recycle();
        // Throws IllegalArgumentException for any value other than HORIZONTAL or VERTICAL.
        setOrientation(orientation);
    }


    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(child);
            int itemViewType = parent.getAdapter().getItemViewType(adapterPosition);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // The divider starts just past the child's right edge plus its right margin and spans
            // the parent's height inside its padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            // View type 3 is the value VentilatorNewUiAdapter gives its unpaired device rows, so
            // only those rows get a line.
            if (itemViewType == 3) {
                divider.draw(canvas);
            }
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        // Both ends are pulled in by 14 dp beyond the parent's padding, so the line is narrower
        // than the row.
        final int left = parent.getPaddingLeft() + CommonUtils.dpToPx(14.0F);
        final int right = parent.getWidth() - parent.getPaddingRight() - CommonUtils.dpToPx(14.0F);

        final int childCount = parent.getChildCount();
        // The loop stops one short of the child count, so the last attached child never gets a
        // line below it.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(child);
            int itemViewType = parent.getAdapter().getItemViewType(adapterPosition);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // The line sits under the child's bottom margin; for example bottom 200, margin 0 and
            // intrinsic height 2 give bounds from 200 to 202.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            if (itemViewType == 3) {
                divider.draw(canvas);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Space is reserved under every row, including rows whose divider is never drawn.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
}
