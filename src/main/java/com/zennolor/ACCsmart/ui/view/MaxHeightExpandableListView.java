package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.widget.ExpandableListView;

public class MaxHeightExpandableListView extends ExpandableListView {

    public MaxHeightExpandableListView(Context context) {
        super(context);
    }

    /**
     * The cap Integer.MAX_VALUE >> 2 = 536870911 fits the size bits of a MeasureSpec, leaving the
     * mode bits intact. The parent's height limit is ignored.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with a near-unbounded height so every row is laid out
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
