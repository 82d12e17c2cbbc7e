/*
 * Draws the theme's list divider drawable between RecyclerView rows, either below rows in vertical
 * mode or to the right of them in horizontal mode. getItemOffsets reserves the drawable's
 * intrinsic size on each item and onDraw paints it into that gap. setOrientation limits the mode
 * to the two RecyclerView constants.
 */
package com.zennolor.ACCsmart.ui.cams.viewmode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class PairListItemDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    protected Drawable divider;
    private int orientation;

    public PairListItemDividerDecoration(Context context, int orientation) {
        // The drawable comes from android.R.attr.listDivider in the context's theme, and the
        // TypedArray is recycled right after reading it.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        this.divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int left = child.getRight() + ((ViewGroup.MarginLayoutParams) ((RecyclerView.LayoutParams) child.getLayoutParams())).rightMargin;
            this.divider.setBounds(left, top, this.divider.getIntrinsicHeight() + left, bottom);
            this.divider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // The loop stops one short of the last child, so no divider is painted after the last
        // visible row even though its offset was reserved.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            // Drawing starts below the child's bottom margin, so the divider sits in the offset
            // gap rather than over the row.
            int top = child.getBottom() + ((ViewGroup.MarginLayoutParams) ((RecyclerView.LayoutParams) child.getLayoutParams())).bottomMargin;
            this.divider.setBounds(left, top, right, this.divider.getIntrinsicHeight() + top);
            this.divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, including the last, gets the bottom or right gap.
        if (this.orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (this.orientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Only RecyclerView.HORIZONTAL and VERTICAL are accepted.
     */
    public void setOrientation(int orientation) {
        // Any other value throws IllegalArgumentException, including when called from the
        // constructor.
        if (orientation == RecyclerView.HORIZONTAL || orientation == RecyclerView.VERTICAL) {
            this.orientation = orientation;
            return;
        }
        throw new IllegalArgumentException("invalid orientation");
    }
}
