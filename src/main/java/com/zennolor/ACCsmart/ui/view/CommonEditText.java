package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plain input field of the registration screens: a DeleteIconEditText without the delete icon.
 */
public class CommonEditText extends DeleteIconEditText {

    public CommonEditText(Context context) {
        super(context);
        setDeleteIconEnabled(false);
    }

    public CommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDeleteIconEnabled(false);
    }
}
