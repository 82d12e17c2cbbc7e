package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.Set;

/**
 * The step row of the built-in V2 module screens. It draws like V2StepProgressView; the screens
 * mark the steps done so far through setSelectedIndexSet or setCompletedSteps.
 */
public class BuiltInV2StepProgressView extends V2StepProgressView {

    public BuiltInV2StepProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Marks the steps (0-based indexes) that are done. */
    public void setSelectedIndexSet(Set<Integer> selectedIndexSet) {
        setSteps(selectedIndexSet);
    }

    public void setCompletedSteps(Set<Integer> completedSteps) {
        setSteps(completedSteps);
    }
}
