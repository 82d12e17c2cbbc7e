/*
 * Pull-to-refresh container that installs a PtrClassicHeaderView as its header and registers it
 * for the frame's UI callbacks. Calling setNoScroll(true) sends every touch to
 * dispatchTouchEventSuper instead of PtrFrameLayout.dispatchTouchEvent.
 */
package com.zennolor.ACCsmart.ui.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PtrClassicFrameLayout extends PtrFrameLayout {
	private PtrClassicHeaderView header;
	private boolean noScroll = false;

	public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		 initHeader();
	}
	
	private void initHeader() {
		setHeaderView(header = new PtrClassicHeaderView(getContext()));
        addPtrUIHandler(header);
	}
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if(noScroll) {
            return dispatchTouchEventSuper(e);
        }
        return super.dispatchTouchEvent(e);
    }

	public PtrClassicHeaderView getHeader() {
		return this.header;
	}

	/**
	 * Despite the parameter name, passing true is what turns the pull handling off.
	 */
	public void setNoScroll(boolean needScroll) {
		this.noScroll = needScroll;
	}
}
