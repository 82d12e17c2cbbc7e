/*
 * A LinearLayoutManager whose horizontal scrolling can be switched off and whose smooth scrolls
 * bring the target item to the centre of the RecyclerView. smoothScrollToPosition builds a
 * CenterSmoothScroller. That scroller sets a slower per-pixel speed and returns a centring offset
 * instead of the default snap.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.ACCsmart.utils.AppLogger;

public class NoSlideGridLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    // コンストラクタ
    public NoSlideGridLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
    public NoSlideGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    // コンストラクタ ここまで
    // スライド有効/無効設定
    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    /**
     * 水平(左右)スクロール有効判定
     * @return true スクロール有効
     */
    @Override
    public boolean canScrollHorizontally() {
        // Only horizontal scrolling is gated here; the vertical check is left to
        // LinearLayoutManager.
        return scrollEnabled;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built on each call; starting it replaces any smooth scroll still
        // running.
        final RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
    public static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Time in milliseconds per pixel, worked out as 100 ms per inch of screen. At 480 dpi
            // this is 100/480, about 0.21 ms per pixel.
            return 100f / displayMetrics.densityDpi;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Distance from the view's centre to the box's centre, with snapPreference ignored.
            // Example: box 0–1000 (centre 500) and view 100–300 (centre 200) give 300, so the view
            // moves forward 300 px.
            final int toFit = boxStart + (boxEnd - boxStart) / 2 - (viewStart + ((viewEnd - viewStart) / 2));
            AppLogger.logDebug(NoSlideGridLayoutManager.class.getSimpleName(), "toFit = " + toFit);
            return toFit;
        }
    }
}
