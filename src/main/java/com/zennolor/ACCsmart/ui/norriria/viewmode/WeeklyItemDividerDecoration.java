/*
 * Draws the theme's list divider after RecyclerView children whose adapter view type is 3, either
 * below them in a vertical list or to their right in a horizontal one. onDraw picks the drawing
 * path from the stored orientation. getItemOffsets reserves the divider's size after every item,
 * whatever its type, so items without a drawn divider still keep the gap.
 */
package com.zennolor.ACCsmart.ui.norriria.viewmode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.ACCsmart.utils.CommonUtils;

public class WeeklyItemDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Single-attribute array, so obtainStyledAttributes returns the current theme's listDivider at
     * index 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};


    protected Drawable divider;
    private int orientation;

    /**
     * Reads the divider from the context's theme and recycles the TypedArray right after. It then
     * validates the orientation, so an unsupported value fails at construction.
     */
    public WeeklyItemDividerDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * Accepts only LinearLayoutManager.HORIZONTAL or VERTICAL; any other value throws before the
     * field changes.
     */
    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Spans the list width minus padding and a further 14dp inset on each side. Each divider
     * starts just below its child's bottom margin, inside the space getItemOffsets reserved, and
     * is as tall as the drawable's intrinsic height.
     */
    public void drawVertical(@NonNull Canvas c, @NonNull RecyclerView parent) {
        final int left = parent.getPaddingLeft() + CommonUtils.dpToPx(14.0F);
        final int right = parent.getWidth() - parent.getPaddingRight() - CommonUtils.dpToPx(14.0F);

        final int childCount = parent.getChildCount();
        // Stops one short of the child count, so the last attached child never gets a divider.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int type = parent.getAdapter().getItemViewType(position);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            // only items of view type 3 get a divider
            if (type == 3) {
                divider.draw(c);
            }
        }
    }

    /**
     * Spans the full height inside the vertical padding and starts right of each child's right
     * margin. Unlike the vertical path, every attached child, including the last, is checked.
     */
    public void drawHorizontal(@NonNull Canvas c, @NonNull RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int type = parent.getAdapter().getItemViewType(position);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            if (type == 3) {
                divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
