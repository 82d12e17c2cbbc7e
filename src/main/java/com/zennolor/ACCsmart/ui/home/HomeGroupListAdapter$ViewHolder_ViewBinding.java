/*
 * Binds the four views of one group row to a HomeGroupListAdapter.ViewHolder, reached through
 * ButterKnife.bind in the holder's constructor, and clears those same fields on unbind. The holder
 * reference is the only state, and it marks whether the binding is still live.
 */
package com.zennolor.ACCsmart.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class HomeGroupListAdapter$ViewHolder_ViewBinding implements Unbinder
{
    private HomeGroupListAdapter.ViewHolder viewHolder;

    @UiThread
    public HomeGroupListAdapter$ViewHolder_ViewBinding(HomeGroupListAdapter.ViewHolder viewHolder, View view)
    {
        this.viewHolder = viewHolder;

        // Each lookup throws if the row layout lacks the id or the view has another type, so a
        // successful bind leaves no field null.
        viewHolder.homeAdapterTextViewTitle = Utils.findRequiredViewAsType(view, R.id.home_adapter_textView_title, "field 'homeAdapterTextViewTitle'", TextView.class);
        viewHolder.homeAdapterImageViewState = Utils.findRequiredViewAsType(view, R.id.home_adapter_imageView_state, "field 'homeAdapterImageViewState'", ImageView.class);
        viewHolder.homeAdapterLayoutTitle = Utils.findRequiredViewAsType(view, R.id.home_adapter_layout_title, "field 'homeAdapterLayoutTitle'", LinearLayout.class);
        viewHolder.homeAdapterExpandView = Utils.findRequiredViewAsType(view, R.id.home_adapter_expand_view, "field 'homeAdapterExpandView'", HomeExpandView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        HomeGroupListAdapter.ViewHolder viewHolder = this.viewHolder;

        // unbind may run only once; because this.viewHolder is nulled below, a second call finds
        // null and throws.
        if (viewHolder == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.viewHolder = null;

        viewHolder.homeAdapterTextViewTitle = null;
        viewHolder.homeAdapterImageViewState = null;
        viewHolder.homeAdapterLayoutTitle = null;
        viewHolder.homeAdapterExpandView = null;
    }
}
