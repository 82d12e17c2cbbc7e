package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The on/off switch of the device lists and settings. The listener hears the flips the user makes
 * (a tap or a drag), not setChecked from code: the lists set each row's state when they bind it,
 * before its tag is set. setThumbDragEnable(false) leaves taps as the only way to flip it.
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
    /** True while a tap or a drag of the user is changing the state. */
    private boolean byUser;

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
            setOnCheckedChangeListener((button, checked) -> {
                if (byUser) {
                    listener.onSwitchCheckChanged(button, checked);
                }
            });
        }
    }

    @Override
    public void toggle() {
        boolean outer = byUser;
        byUser = true;
        try {
            super.toggle();
        } finally {
            byUser = outer;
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
        byUser = true;
        try {
            return super.onTouchEvent(ev);
        } finally {
            byUser = false;
        }
    }
}
