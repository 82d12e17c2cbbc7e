/*
 * Reports edits of one text field to an optional A2WActionListener from afterTextChanged, either
 * on every edit or, when matchLength is set, only when the text has exactly targetLength
 * characters.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import listener.A2WActionListener;

import android.text.Editable;
import android.text.TextWatcher;

public class LengthWatcher implements TextWatcher {

    private final int targetLength;
    private final boolean matchLength;
    private A2WActionListener listener;

    LengthWatcher(int targetLength, boolean matchLength) {
        this.targetLength = targetLength;
        this.matchLength = matchLength;
    }

    public void setListener(A2WActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With targetLength 6 and matchLength true, "12345" and "1234567" send nothing and
        // "123456" sends onInputChanged; with matchLength false, all three do.
        if (matchLength) {
            if (s.length() == targetLength && listener != null) {
                listener.onInputChanged();
            }
        } else {
            if (listener != null) {
                listener.onInputChanged();
            }
        }
    }
}
