package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that the weekly timer screen also turns page by page from its arrow buttons.
 */
public class CommonViewPager extends ViewPager {

    public CommonViewPager(Context context) {
        super(context);
    }

    public CommonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Goes one page back; on the first page nothing changes. */
    public void previousPage() {
        int current = getCurrentItem();
        if (current > 0) {
            setCurrentItem(current - 1, true);
        }
    }

    /** Goes one page on; on the last page nothing changes. */
    public void nextPage() {
        int current = getCurrentItem();
        if (getAdapter() != null && current < getAdapter().getCount() - 1) {
            setCurrentItem(current + 1, true);
        }
    }
}
