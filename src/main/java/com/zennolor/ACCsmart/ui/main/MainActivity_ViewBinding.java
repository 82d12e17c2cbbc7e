/*
 * Binds the activity's required pager and pull-to-refresh frame from its root view into its
 * fields, and nulls those fields again on unbind. The target field doubles as the bound flag, so a
 * second unbind throws IllegalStateException.
 */
package com.zennolor.ACCsmart.ui.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.NoScrollViewPager;
import com.zennolor.ACCsmart.ui.view.ptr.PtrClassicFrameLayout;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        this.target = mainActivity;
        // Each lookup throws if the id is missing or the view is not of the given class, and the
        // quoted text names the field in that error.
        mainActivity.mMainActivityVp = Utils.findRequiredViewAsType(view, R.id.main_activity_vp, "field 'mMainActivityVp'", NoScrollViewPager.class);
        mainActivity.mMainActivityPullRefresh = Utils.findRequiredViewAsType(view, R.id.main_activity_pull_refresh, "field 'mMainActivityPullRefresh'", PtrClassicFrameLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MainActivity mainActivity = this.target;
        if (mainActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        mainActivity.mMainActivityVp = null;
        mainActivity.mMainActivityPullRefresh = null;
    }
}
