/*
 * Watches one text field and reports length events to two optional listeners. While the text is
 * shorter than targetLength it signals onInputChanged, and when enabled, reaching the length
 * signals onLengthReached. When an edit leaves exactly targetLength characters, focus jumps to the
 * first empty field in the shared list. If no field is empty, or the length differs, onTextUpdated
 * is reported instead.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import listener.A2WActionListener;
import listener.InputValidationListener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.List;

public class AutoAdvanceWatcher implements TextWatcher {
    /**
     * Fields scanned in list order by afterTextChanged; each element is cast to EditText, so every
     * entry must be one.
     */
    private final List editTexts;
    private final int targetLength;
    private A2WActionListener listener;
    private InputValidationListener completeListener;
    private boolean enabled = false;
    private int index = 0;

    AutoAdvanceWatcher(List editTexts, int targetLength) {
        this.editTexts = editTexts;
        this.targetLength = targetLength;
    }

    AutoAdvanceWatcher(List editTexts, int targetLength, boolean enabled, int index) {
        this.editTexts = editTexts;
        this.targetLength = targetLength;
        this.enabled = enabled;
        this.index = index;
    }

    public void setListener(A2WActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With targetLength 4 and enabled true, typing the fourth digit after "123" fires
        // onLengthReached. With enabled false (as the two-argument constructor leaves it), that
        // same edit fires nothing here, because neither branch matches.
        if (enabled && s.length() >= targetLength) {
            if (completeListener != null) {
                completeListener.onLengthReached();
            }
        } else if (listener != null
                && s.length() < targetLength) {
            listener.onInputChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // onInputChanged is sent once for every field checked, up to and including the first empty
        // one. For example, it is sent three times when fields 0 and 1 are filled and field 2 is
        // empty, and the return then skips onTextUpdated.
        if (s.length() == targetLength) {
            // Move focus to the first empty field
            for (int i = 0; i < editTexts.size(); i++) {
                EditText et = (EditText) editTexts.get(i);
                if (listener != null) {
                    listener.onInputChanged();
                }

                if (et.getText().length() == 0) {
                    et.requestFocus();
                    return;
                }
            }
        }
        if (completeListener != null) {
            completeListener.onTextUpdated();
        }
    }

    public void setCompleteListener(InputValidationListener completeListener) {
        this.completeListener = completeListener;
    }
}
