/*
 * A RecyclerView that keeps two enclosing containers, a pull-to-refresh layout and a pager, from
 * scrolling while the user drags it mostly sideways, and frees them once the finger lifts. On the
 * first touch it finds both ancestors by fixed depth and caches them. Each touch event first
 * updates their no-scroll flags, then goes on to the normal RecyclerView handling.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.ACCsmart.ui.view.ptr.PtrClassicFrameLayout;

public class HorizontalRecyclerView extends RecyclerView {

    /**
     * Cached on first use and never looked up again, so the view must not be moved to a different
     * hierarchy afterwards.
     */
    private ViewParent refreshParent;
    private ViewParent pagerParent;
    private int touchStartX;
    private int touchStartY;

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void setParentsNoScroll(boolean isNoScroll) {
        //PTR
        if (this.refreshParent == null) {
            // The view must be nested at least five levels deep here; with fewer ancestors one of
            // these getParent calls returns null and the next call throws.
            this.refreshParent = this.getParent().getParent().getParent().getParent().getParent();
        }
        //VIEW PAGER
        if (this.pagerParent == null) {
            this.pagerParent = this.getParent().getParent().getParent();
        }

        if (this.refreshParent instanceof PtrClassicFrameLayout) {
            PtrClassicFrameLayout ptrParent = (PtrClassicFrameLayout) this.refreshParent;
            ptrParent.setNoScroll(isNoScroll);
        }

        if (this.pagerParent instanceof NoScrollViewPager) {
            NoScrollViewPager pagerParent = (NoScrollViewPager) this.pagerParent;
            pagerParent.setNoScroll(isNoScroll);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                setParentsNoScroll(true);
                this.touchStartX = (int) e.getX();
                this.touchStartY = (int) e.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = e.getX();
                float y = e.getY();
                // Ties count as horizontal. Example: a drag from (100,100) to (130,110) gives 30
                // >= 10, so both parents stay locked, while a drag to (105,140) gives 5 < 40 and
                // releases them.
                boolean isHorizontal = Math.abs(x - this.touchStartX) >= Math.abs(y - this.touchStartY);
                setParentsNoScroll(isHorizontal);
                break;
            }

            case MotionEvent.ACTION_UP:
                this.touchStartX = this.touchStartY = 0;
                setParentsNoScroll(false);
                break;

        }
        // The RecyclerView always receives the event, whatever was decided for the parents.
        return super.dispatchTouchEvent(e);
    }


}
