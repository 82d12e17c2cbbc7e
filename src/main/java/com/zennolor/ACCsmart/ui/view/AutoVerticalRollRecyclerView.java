/*
 * A RecyclerView that scrolls itself vertically, 20 pixels every 30 ms, until it is stopped or
 * touched. The view is its own Runnable and posts itself to its message queue. Each start method
 * first cancels any running loop, then sets the direction and posts the first step. run re-posts
 * itself for as long as autoScrolling stays true.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class AutoVerticalRollRecyclerView extends RecyclerView implements Runnable {
    private boolean autoScrolling = false;
    /**
     * 0 scrolls down by +20 px and 1 scrolls up by -20 px. It is null until a start method runs;
     * run only unboxes it while autoScrolling is true, and both start methods assign it before
     * setting that flag.
     */
    private Integer scrollDirection;

    public AutoVerticalRollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void startScrollDown() {
        stopAutoScroll();
        if(autoScrolling) return;

        scrollDirection = 0;
        autoScrolling = true;
        postDelayed(this,30);
    }

    public void startScrollUp() {
        stopAutoScroll();
        if(autoScrolling) return;

        scrollDirection = 1;
        autoScrolling = true;
        postDelayed(this,30);
    }

    public void stopAutoScroll(){
        if(!autoScrolling) return;

        autoScrolling = false;
        // Dropping the pending post ends the loop at once; run also checks the flag, so clearing
        // it alone would stop the loop after one more step.
        removeCallbacks(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A touch ends auto-scrolling so the loop does not fight the user's drag, and normal touch
        // handling still follows.
        stopAutoScroll();
        performClick();
        return super.onTouchEvent(e);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void run() {
        if(autoScrolling){
            switch (scrollDirection){
                case 0:
                    scrollBy(0,20);
                    break;

                case 1:
                    scrollBy(0,-20);
                    break;
            }
            postDelayed(this, 30);
        }
    }
}
