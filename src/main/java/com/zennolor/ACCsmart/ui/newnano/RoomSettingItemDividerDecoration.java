/*
 * Draws divider lines between RecyclerView items and reserves room for them. The constructor reads
 * one drawable from the context's theme through DIVIDER_ATTRS. getItemOffsets adds the drawable's
 * intrinsic height below each item in vertical mode, or its intrinsic width to the right in
 * horizontal mode. onDraw then paints the drawable into those gaps according to the orientation.
 */
package com.zennolor.ACCsmart.ui.newnano;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's divider drawable below list rows (RecyclerView.VERTICAL) or right of columns
 * (RecyclerView.HORIZONTAL).
 */
public class RoomSettingItemDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * A single attribute; the constructor reads its drawable at index 0.
     */
    private static final int[] DIVIDER_ATTRS = {16843284};
    protected Drawable divider;
    private int orientation;

    public RoomSettingItemDividerDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(DIVIDER_ATTRS);
        this.divider = a.getDrawable(0);
        // The TypedArray is recycled right after reading, since only the drawable is kept.
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * Each child's divider spans the parent's height inside its top and bottom padding, starting
     * at the child's right edge plus its right margin.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int left = child.getRight() + ((RecyclerView.LayoutParams) child.getLayoutParams()).rightMargin;
            this.divider.setBounds(left, top, this.divider.getIntrinsicHeight() + left, bottom);
            this.divider.draw(c);
        }
    }

    /**
     * Dividers span the padded width and start at each child's bottom plus its bottom margin.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // The loop stops one short, so 4 visible children get 3 lines and nothing is drawn after
        // the last one.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            this.divider.setBounds(left, top, right, this.divider.getIntrinsicHeight() + top);
            this.divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offset is reserved for every item, including the last.
        if (this.orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The orientation here is always one of the two values, because setOrientation rejects
        // anything else.
        if (this.orientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Only RecyclerView.HORIZONTAL and VERTICAL are accepted; anything else throws, including
     * when called from the constructor.
     */
    public void setOrientation(int orientation) {
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
}
