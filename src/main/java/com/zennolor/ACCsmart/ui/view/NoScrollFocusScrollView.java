/*
 * A NestedScrollView that never scrolls itself to bring a child's rectangle into view, because the
 * scroll delta it computes for that is always zero.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class NoScrollFocusScrollView extends NestedScrollView {
    public NoScrollFocusScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
