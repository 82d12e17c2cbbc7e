/*
 * Turns a text view into a country drop-down. Tapping the view opens a PopupWindow below it that
 * lists strings, and tapping a row copies that string into the view and reports it with its
 * position to an OnCountrySelectedListener. The constructor gives the view a white background and
 * an arrow icon, adjusts gravity and padding, then builds the popup. No style attribute is read.
 * The adapter shares one list with this view, which setData refills before notifying it, and
 * onMeasure sets the popup width from this view's width spec.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.graphics.Color;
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

public class SpinnerPopupWindowForeCountry extends AppCompatTextView {
    private static final String TAG = "SpinnerPopupWindowForeCountry";
    private CountryAdapter adapter;
    private Context context;
    /**
     * Raw list of Strings shared with the adapter; each element is cast on display, so non-String
     * elements fail there.
     */
    private List items;
    private PopupWindow popupWindow;

    public interface OnCountrySelectedListener {
        void onSelected(String item, int position);
    }

    private void initPopup(Context context) {
        // Uses its own list layout and ListView id, while rows use the same item layout as the
        // plain spinner.
        View inflate = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_spinner_popup_target_country, null);
        ListView listView = inflate.findViewById(R.id.spinner_popup_target_lv);
        this.items = new ArrayList();
        this.adapter = new CountryAdapter(context, this.items);
        listView.setAdapter(this.adapter);
        // Focusable is true and a background is set below, so the popup takes key focus and can
        // close on back or on a touch outside it; the width is replaced in onMeasure.
        this.popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Runs from the constructor after super, so gravity and padding from XML are already applied.
     */
    private void init(final Context context) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow, 0);
        setBackgroundColor(Color.WHITE);
        setTextColor(ContextCompat.getColor(context, R.color.common_text_color_black));
        int gravity = getGravity();
        // Gravity.CENTER is kept; any other gravity is reduced to its CENTER_VERTICAL bit, e.g.
        // CENTER_VERTICAL|LEFT gives CENTER_VERTICAL and TOP gives 0.
        if (Gravity.CENTER != gravity) {
            setGravity(gravity & Gravity.CENTER_VERTICAL);
        }
        // A zero left or right padding gets a default only when the text is not centred; values
        // from XML are kept.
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
            public final void onClick(View view) {
                SpinnerPopupWindowForeCountry.this.showDropDown(context, view);
            }
        });
    }

    private void showDropDown(Context context, View view) {
        // The drop-down opens only when MainApplication.lockAction allows the action named with
        // this class's tag.
        if (MainApplication.getInstance().lockAction(context, "spinner drop down show @" + TAG)) {
            this.popupWindow.showAsDropDown(this);
        }
    }

    public void dismissPopup() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * Copies the list into the shared one and replaces any earlier listener. When the list is
     * non-empty the position must index it: with ["JP","US"] and position 0 the view shows JP. An
     * empty list leaves the text unchanged.
     */
    public void setData(List list, int position, OnCountrySelectedListener onCountrySelectedListener) {
        this.items.clear();
        this.items.addAll(list);
        this.adapter.setListener(onCountrySelectedListener);
        if (list.size() > 0) {
            setText((CharSequence) list.get(position));
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize gives the spec size for an exact or at-most spec and the suggested
        // minimum width when unspecified, so the popup follows this view's width.
        this.popupWindow.setWidth(View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec));
    }

    public SpinnerPopupWindowForeCountry(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init(context);
    }

    /**
     * Builds one row per string and passes row taps to notifySelected; inner so it can set the
     * enclosing view's text.
     */
    class CountryAdapter extends BaseAdapter {
        private final Context context;
        private OnCountrySelectedListener listener;
        // Shared with the popup so that list updates show after notifyDataSetChanged()
        private final List items;

        class CountryViewHolder {
            LinearLayout itemLayout;
            View lineView;
            TextView titleView;

            CountryViewHolder(View view) {
                this.titleView = view.findViewById(R.id.spinner_popup_item_tv);
                this.itemLayout = view.findViewById(R.id.spinner_popup_item_layout);
                this.lineView = view.findViewById(R.id.spinner_popup_item_line);
            }
        }

        CountryAdapter(Context context, List list) {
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

        public void setListener(OnCountrySelectedListener onCountrySelectedListener) {
            this.listener = onCountrySelectedListener;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            CountryViewHolder countryViewHolder;
            // Only a new row is inflated and styled; a recycled row reuses the holder kept in its
            // tag.
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.view_spinner_popup_item, viewGroup, false);
                CommonUtils.applyTypefaceRecursively((ViewGroup) view, ThemeManager.getInstance(SpinnerPopupWindowForeCountry.this.getContext()).getTypeface());
                CountryViewHolder newHolder = new CountryViewHolder(view);
                view.setTag(newHolder);
                countryViewHolder = newHolder;
            } else {
                countryViewHolder = (CountryViewHolder) view.getTag();
            }
            countryViewHolder.titleView.setText(getItem(position));
            // A new listener is bound on every call so it captures this row's current position.
            countryViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    CountryAdapter.this.notifySelected(position, clickedView);
                }
            });
            // The first row hides its divider; both branches are needed because recycled rows keep
            // an earlier visibility.
            if (position == 0) {
                countryViewHolder.lineView.setVisibility(View.GONE);
            } else {
                countryViewHolder.lineView.setVisibility(View.VISIBLE);
            }
            return view;
        }

        private void notifySelected(int position, View view) {
            // The text is set before the listener runs, so the listener sees the new text. The
            // popup is not dismissed here; dismissPopup does that.
            SpinnerPopupWindowForeCountry.this.setText(getItem(position));
            if (this.listener != null) {
                this.listener.onSelected(getItem(position), position);
            }
        }
    }
}
