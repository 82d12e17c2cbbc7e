/*
 * Draws the theme's list divider between RecyclerView items, but only after items whose adapter
 * view type is 3, in vertical or horizontal lists. getItemOffsets reserves the divider's size
 * after every item whatever its type, and onDraw picks drawVertical or drawHorizontal from the
 * orientation checked in setOrientation.
 */
package com.zennolor.ACCsmart.ui.main.conditioner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.ACCsmart.utils.CommonUtils;

public class AirConItemDividerDecoration extends RecyclerView.ItemDecoration {

  /**
   * Only android.R.attr.listDivider is requested, so index 0 of the styled attributes is that
   * drawable.
   */
  private static final int[] ATTRS = new
      int[]{
      android.R.attr.listDivider};
  protected Drawable divider;
  private int orientation;

  public AirConItemDividerDecoration(Context context, int orientation) {
    final TypedArray a = context.obtainStyledAttributes(ATTRS);
    divider = a.getDrawable(0);
    // The TypedArray is recycled once the drawable has been taken out of it.
    a.recycle();
    setOrientation(orientation);
  }

  public void drawHorizontal(Canvas c, RecyclerView parent) {
    final int top = parent.getPaddingTop();
    final int bottom = parent.getHeight() - parent.getPaddingBottom();

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      int childAdapterPosition = parent.getChildAdapterPosition(child);
      int viewType = parent.getAdapter().getItemViewType(childAdapterPosition);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
          child.getLayoutParams();
      final int left = child.getRight() + params.rightMargin;
      // The strip starts past the child's right margin, is as wide as the drawable's intrinsic
      // height and spans the list's padded height.
      final int right = left + divider.getIntrinsicHeight();
      divider.setBounds(left, top, right, bottom);
      // only items of view type 3 get a divider
      if (viewType == 3) {
        divider.draw(c);
      }
    }
  }

  public void drawVertical(Canvas c, RecyclerView parent) {
    // Lines are inset 14dp from each padded side of the list.
    final int left = parent.getPaddingLeft() + CommonUtils.dpToPx(14.0f);
    final int right = parent.getWidth() - parent.getPaddingRight() - CommonUtils.dpToPx(14.0f);

    final int childCount = parent.getChildCount();
    // Stops one short of childCount, so the last attached child never gets a line, even when it is
    // type 3.
    for (int i = 0; i < childCount - 1; i++) {
      final View child = parent.getChildAt(i);
      int childAdapterPosition = parent.getChildAdapterPosition(child);
      int viewType = parent.getAdapter().getItemViewType(childAdapterPosition);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
          child.getLayoutParams();
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + divider.getIntrinsicHeight();
      divider.setBounds(left, top, right, bottom);
      if (viewType == 3) {
        divider.draw(c);
      }
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
      state) {
    if (orientation == LinearLayoutManager.VERTICAL) {
      // Space is reserved for every item, so items of other view types still get an empty gap of
      // the divider's size.
      outRect
          .set(0, 0, 0, divider.getIntrinsicHeight());
    } else {
      outRect
          .set(0, 0, divider.getIntrinsicWidth(), 0);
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
    // Any other value throws, and the constructor calls this method, so a bad orientation makes
    // construction fail.
    if (orientation != LinearLayoutManager.HORIZONTAL && orientation !=
        LinearLayoutManager.VERTICAL) {
      throw new IllegalArgumentException("invalid orientation");
    }
    this.orientation = orientation;
  }
}
