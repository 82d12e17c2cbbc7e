package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import theme.ThemeManager;

/**
 * An input field with a delete icon at its end: the icon shows while the field has focus and
 * text, and a tap on it clears the text. setEmojiEdit(false) keeps emoji out of the field.
 */
public class DeleteIconEditText extends AppCompatEditText {
    private Drawable deleteIcon;
    private boolean deleteIconEnabled = true;
    private boolean emojiEdit = true;

    public DeleteIconEditText(Context context) {
        super(context);
        init();
    }

    public DeleteIconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeleteIconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        deleteIcon = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        if (deleteIcon != null) {
            int size = (int) (getTextSize() * 1.2f);
            deleteIcon.setBounds(0, 0, size, size);
        }
        // Keeps the filters the layout set (android:maxLength) and adds the emoji filter.
        InputFilter[] layoutFilters = getFilters();
        InputFilter[] filters = java.util.Arrays.copyOf(layoutFilters, layoutFilters.length + 1);
        filters[layoutFilters.length] = new EmojiFilter();
        setFilters(filters);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateDeleteIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateDeleteIcon();
    }

    /** Turns the delete icon off for fields that should not offer it. */
    protected void setDeleteIconEnabled(boolean enabled) {
        deleteIconEnabled = enabled;
        updateDeleteIcon();
    }

    /** false keeps emoji (and other symbol characters outside the basic plane) out of the field. */
    public void setEmojiEdit(boolean emojiEdit) {
        this.emojiEdit = emojiEdit;
    }

    /** Sets the hint, in the app's typeface. */
    public void setHintText(String hint, Context context) {
        setTypeface(ThemeManager.getInstance(context).getTypeface());
        setHint(hint);
    }

    /** Other names callers use for setHintText. */
    public void applyHint(String hint, Context context) {
        setHintText(hint, context);
    }

    public void setupHint(String hint, Context context) {
        setHintText(hint, context);
    }

    public void setHintWithListener(String hint, Context context) {
        setHintText(hint, context);
    }

    public void initLabel(String hint, Context context) {
        setHintText(hint, context);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDeleteIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            boolean onIcon = rtl
                    ? x <= getPaddingStart() + end.getBounds().width()
                    : x >= getWidth() - getPaddingEnd() - end.getBounds().width();
            if (onIcon) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void updateDeleteIcon() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        Editable text = getText();
        boolean show = deleteIconEnabled && isFocused() && text != null && text.length() > 0;
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? deleteIcon : null, drawables[3]);
    }

    /** Drops emoji while emojiEdit is false. */
    private class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (emojiEdit) {
                return null;
            }
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // Emoji are surrogate pairs, or symbols and dingbats of U+2600 to U+27BF.
                boolean emoji = Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF);
                if (emoji) {
                    if (kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(c);
                }
            }
            return kept;
        }
    }
}
