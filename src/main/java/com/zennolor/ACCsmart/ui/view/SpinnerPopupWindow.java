/*
 * Turns a text view into a drop-down selector. Tapping the view opens a PopupWindow below it that
 * lists strings, and tapping a row copies that string into the view and reports it with its
 * position to an OnItemSelectedListener. The constructor styles the view from the isV2Style
 * attribute, adjusts gravity and padding, then builds the popup. The popup's adapter shares one
 * list with this view, which setData and updateItems refill before notifying the adapter.
 * onMeasure sets the popup's width from the same width spec this view is measured with, so the
 * list lines up under it.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SpinnerPopupWindow extends AppCompatTextView {
    private static final String TAG = "SpinnerPopupWindow";
    private SpinnerAdapter adapter;
    private Context context;
    /**
     * Raw list of Strings shared with the adapter; setText and getItem cast each element, so other
     * element types fail when shown.
     */
    private List items;
    private PopupWindow popupWindow;

    public interface OnItemSelectedListener {
        void onItemSelected(String item, int position);
    }

    public SpinnerPopupWindow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // Runs after super so that getGravity and the padding getters already reflect the XML
        // attributes.
        init(context, attributeSet);
    }

    private void initPopup(Context context) {
        // Inflated with no parent, because the popup window, not a view tree, hosts the list.
        View inflate = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_spinner_popup, null);
        ListView listView = inflate.findViewById(R.id.spinner_popup_lv);
        this.items = new ArrayList();
        this.adapter = new SpinnerAdapter(context, this.items);
        listView.setAdapter(this.adapter);
        // Focusable is true, and a background is set below, so the popup takes key focus and can
        // close on back or on a touch outside it; the MATCH_PARENT width is replaced in onMeasure.
        this.popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    private void init(final Context context, AttributeSet attributeSet) {
        // isV2Style is read from the DeleteIconEdittextStyle attribute set and defaults to false;
        // it picks both the end icon and the background below.
        boolean isV2Style = getContext().obtainStyledAttributes(attributeSet, R.styleable.DeleteIconEdittextStyle).getBoolean(R.styleable.DeleteIconEdittextStyle_isV2Style, false);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, isV2Style ? R.drawable.icon_down : R.drawable.icon_arrow, 0);
        setBackgroundResource(isV2Style ? R.drawable.shape_v2_common_btn_background : R.drawable.selector_spinner_button);
        setTextColor(ContextCompat.getColor(context, R.color.common_text_color_black));
        int gravity = getGravity();
        // CENTER is left as is. Any other gravity keeps only its CENTER_VERTICAL bit:
        // CENTER_VERTICAL|LEFT gives CENTER_VERTICAL, while TOP gives 0.
        if (Gravity.CENTER != gravity) {
            setGravity(gravity & Gravity.CENTER_VERTICAL);
        }
        // Default padding is applied only when the XML left it at 0 and the text is not centred; a
        // value set in XML is kept.
        int paddingLeft = getPaddingLeft();
        if (paddingLeft == 0 && Gravity.CENTER != gravity) {
            paddingLeft = (int) context.getResources().getDimension(R.dimen.view_text_padding);
        }
        int paddingRight = getPaddingRight();
        if (paddingRight == 0 && Gravity.CENTER != gravity) {
            paddingRight = (int) context.getResources().getDimension(R.dimen.view_drawable_padding);
        }
        setPadding(paddingLeft, getPaddingTop(), paddingRight, getPaddingBottom());
        initPopup(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup opens only when MainApplication.lockAction allows the action named
                // with this class's tag.
                if (MainApplication.getInstance().lockAction(context, "spinner drop down show @" + SpinnerPopupWindow.TAG)) {
                    SpinnerPopupWindow.this.popupWindow.showAsDropDown(SpinnerPopupWindow.this);
                }
            }
        });
    }

    public void dismissPopup() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * Copies the list into the shared one, so later changes to the caller's list do not show until
     * the next call. The position must be a valid index when the list is non-empty: with ["A","B"]
     * and position 1 the view shows B, while position 2 throws. An empty list leaves the current
     * text unchanged.
     */
    public void setData(List list, int position, OnItemSelectedListener onItemSelectedListener) {
        this.items.clear();
        this.items.addAll(list);
        // Replaces any listener from an earlier call.
        this.adapter.setListener(onItemSelectedListener);
        if (list.size() > 0) {
            setText((CharSequence) list.get(position));
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize gives the spec size for an exact or at-most spec and the suggested
        // minimum width when unspecified; this runs on every measure pass.
        this.popupWindow.setWidth(View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec));
    }

    /**
     * Same refill as setData but keeps the current listener; the adapter is notified before the
     * text is set.
     */
    public void updateItems(List list, int position) {
        this.items.clear();
        this.items.addAll(list);
        this.adapter.notifyDataSetChanged();
        if (list.size() > 0) {
            setText((CharSequence) list.get(position));
        }
    }

    /**
     * Builds one row per string and handles row taps; inner so it can set the text of the
     * enclosing view.
     */
    class SpinnerAdapter extends BaseAdapter {
        private final Context context;
        private OnItemSelectedListener listener;
        // Shared with the popup so that list updates show after notifyDataSetChanged()
        private final List items;

        class SpinnerViewHolder {
            LinearLayout itemLayout;
            View lineView;
            TextView titleView;

            SpinnerViewHolder(View view) {
                this.titleView = view.findViewById(R.id.spinner_popup_item_tv);
                this.itemLayout = view.findViewById(R.id.spinner_popup_item_layout);
                this.lineView = view.findViewById(R.id.spinner_popup_item_line);
            }
        }

        SpinnerAdapter(Context context, List list) {
            this.context = context;
            this.items = list;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public String getItem(int position) {
            return (String) this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setListener(OnItemSelectedListener onItemSelectedListener) {
            this.listener = onItemSelectedListener;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            SpinnerViewHolder spinnerViewHolder;
            // Only a new row is inflated and styled; a recycled row reuses the holder stored in
            // its tag.
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.view_spinner_popup_item, viewGroup, false);
                CommonUtils.applyTypefaceRecursively((ViewGroup) view, ThemeManager.getInstance(SpinnerPopupWindow.this.getContext()).getTypeface());
                SpinnerViewHolder newHolder = new SpinnerViewHolder(view);
                view.setTag(newHolder);
                spinnerViewHolder = newHolder;
            } else {
                spinnerViewHolder = (SpinnerViewHolder) view.getTag();
            }
            spinnerViewHolder.titleView.setText(getItem(position));
            // A new listener is bound on every call so it captures this row's current position;
            // the tap itself leaves the popup open, and dismissPopup closes it.
            spinnerViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // The text is set before the callback, so the listener already sees the new
                    // text when it reads the view.
                    SpinnerPopupWindow.this.setText(SpinnerAdapter.this.getItem(position));
                    if (SpinnerAdapter.this.listener != null) {
                        SpinnerAdapter.this.listener.onItemSelected(SpinnerAdapter.this.getItem(position), position);
                    }
                }
            });
            // The first row hides its divider.
            if (position == 0) {
                // Both branches are needed because recycled rows keep the visibility set by an
                // earlier position.
                spinnerViewHolder.lineView.setVisibility(View.GONE);
            } else {
                spinnerViewHolder.lineView.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }
}
