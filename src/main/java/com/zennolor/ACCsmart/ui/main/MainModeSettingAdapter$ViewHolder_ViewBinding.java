/*
 * Binds the four views of one mode-list row into its ViewHolder and clears them on unbind. The
 * holder's constructor reaches this class through ButterKnife.bind, the constructor runs on the UI
 * thread, and a second unbind throws because the target is cleared on the first.
 */
package com.zennolor.ACCsmart.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class MainModeSettingAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MainModeSettingAdapter.ViewHolder target;

    @UiThread
    public MainModeSettingAdapter$ViewHolder_ViewBinding(MainModeSettingAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Each lookup is required, so a row layout without one of these ids, or with a different
        // view class, throws while the holder is being built.
        viewHolder.itemModeAdapterImg = Utils.findRequiredViewAsType(view, R.id.item_mode_adapter_img, "field 'itemModeAdapterImg'", ImageView.class);
        viewHolder.itemModeAdapterTv = Utils.findRequiredViewAsType(view, R.id.item_mode_adapter_tv, "field 'itemModeAdapterTv'", TextView.class);
        viewHolder.itemModeAdapterImg2 = Utils.findRequiredViewAsType(view, R.id.item_mode_adapter_img2, "field 'itemModeAdapterImg2'", ImageView.class);
        viewHolder.mItemModeLayout = Utils.findRequiredViewAsType(view, R.id.layout_item_mode, "field 'mItemModeLayout'", LinearLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MainModeSettingAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.itemModeAdapterImg = null;
        viewHolder.itemModeAdapterTv = null;
        viewHolder.itemModeAdapterImg2 = null;
        viewHolder.mItemModeLayout = null;
    }
}
