/*
 * A ViewPager whose paging can be locked. While noScroll is set, touch interception, touch
 * handling and performClick all report false, though the pager still receives each event. The
 * pager keeps its own currentPosition, updated by both setCurrentItem overloads and by the
 * page-change listener. scrollToNext and scrollToPrevious step one page from that position.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    /**
     * Mirrors the selected page. It is written by setCurrentItem and by onPageSelected, so it also
     * follows swipes.
     */
    private int currentPosition;
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        currentPosition = item;
    }
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
        currentPosition = item;
    }

    /**
     * true の間、スワイプおよびタッチ操作によるページ遷移を禁止する
     */
    private boolean noScroll = false;

    public NoScrollViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
        // Registered once here, so currentPosition tracks page selections from any source.
        initPageListener();
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    private void initPageListener() {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
               currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void scrollToNext(){
        // An adapter must be set first, since its count is read here.
        if (currentPosition < getAdapter().getCount()){
            setCurrentItem(currentPosition + 1);
        }
    }

    public void scrollToPrevious(){
        if (currentPosition > 0){
            setCurrentItem(currentPosition - 1);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from the pager's touch handling is swallowed and the event is not intercepted
        boolean bError = false;
        boolean result = true;
        try {
            // super is still called while locked, so the pager's own drag state sees the event
            // even though its result is discarded.
            result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            bError = true;
        }
        // Example: with noScroll true this gives false whatever super returned. With noScroll
        // false and no exception, super's result passes through.
        return !noScroll && !bError? result : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from the pager's touch handling is swallowed and the event is not consumed
        this.performClick();

        boolean bError = false;
        boolean result = true;
        try {
            result = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            bError = true;
        }
        return !noScroll && !bError ? result : false;
    }

    @Override
    public boolean performClick() {
        // onTouchEvent calls this on every touch event it gets. While noScroll is set, the View
        // click handling in super is skipped and false is returned.
        if (noScroll) {
            return false;
        } else {
            return super.performClick();
        }
    }
}
