package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The on/off switch of the device lists and settings. The listener hears every change of the
 * checked state; setThumbDragEnable(false) leaves taps as the only way to flip it.
 */
public class CommonSwitchButton extends SwitchCompat {

    /** Hears the switch flip. */
    public interface OnSwitchCheckChangeListener {
        void onSwitchCheckChanged(CompoundButton buttonView, boolean isChecked);
    }

    /** Another name callers use for OnSwitchCheckChangeListener. */
    public interface SwitchCheckListener extends OnSwitchCheckChangeListener {
    }

    private boolean thumbDragEnable = true;

    public CommonSwitchButton(Context context) {
        super(context);
    }

    public CommonSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSwitchCheckChangeListener(final OnSwitchCheckChangeListener listener) {
        if (listener == null) {
            setOnCheckedChangeListener(null);
        } else {
            setOnCheckedChangeListener(listener::onSwitchCheckChanged);
        }
    }

    public void setThumbDragEnable(boolean thumbDragEnable) {
        this.thumbDragEnable = thumbDragEnable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!thumbDragEnable && isEnabled() && isClickable()) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
