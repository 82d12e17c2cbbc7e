package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The type Weekly timer mode recycler.
 */
public class NorriRiaModeRecycler extends RecyclerView {

    /**
     * Constructor
     *
     * @param context context
     * @param attrs   attrs
     */
    public NorriRiaModeRecycler(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        int currentScrollX = computeHorizontalScrollOffset();
        int horizontalScrollRange = computeHorizontalScrollRange();
        // The scrollable distance is the full range minus the visible extent.
        int horizontalInnerRange = horizontalScrollRange - computeHorizontalScrollExtent();

        // Không có phần nào để scroll
        if (horizontalInnerRange == 0) return false;

        // Cho phép sai lệch 1 px khi direction > 0
        if (direction > 0) {
            // A positive direction reports true once the offset is past 1 px.
            return currentScrollX > 1;
        }

        // Cho phép sai lệch 2 px ở phía còn lại
        return currentScrollX < horizontalInnerRange - 2;
    }
}
