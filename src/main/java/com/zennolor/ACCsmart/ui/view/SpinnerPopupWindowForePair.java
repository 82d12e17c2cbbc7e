/*
 * Shows the current choice as a white text view with a trailing arrow. When tapped, it opens a
 * drop-down PopupWindow below itself that lists the same strings in a ListView. setItems fills one
 * list that both the view and its inner adapter hold, then sets the displayed text and the
 * listener. Tapping a row copies that row's string into the view and reports it with its position.
 * The popup is built once in the constructor, and its width is reset on every measure pass to the
 * width the view is measured against.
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

public class SpinnerPopupWindowForePair extends AppCompatTextView {
    private static final String TAG = SpinnerPopupWindowForePair.class.getSimpleName();
    private Context context;
    /**
     * Shared with the adapter by reference: setItems changes this list in place rather than
     * replacing it, which is how the adapter sees new data.
     */
    private List items;
    private SpinnerItemAdapter adapter;
    private PopupWindow popupWindow;

    public SpinnerPopupWindowForePair(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupView(context);
    }

    private void setupView(Context context) {
        this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow, 0);
        this.setBackgroundColor(Color.WHITE);
        this.setTextColor(ContextCompat.getColor(context, R.color.common_text_color_black));

        // Unless the text is centered, keep only vertical centering and give empty side paddings a default.
        int originalGravity = this.getGravity();
        // Gravity.CENTER must match exactly. The mask keeps only the vertical-centre bit, so the
        // default TOP|START becomes CENTER_VERTICAL alone: the text is vertically centred and
        // falls back to the left edge.
        if (Gravity.CENTER != originalGravity) {
            this.setGravity(originalGravity & Gravity.CENTER_VERTICAL);
        }

        // A non-zero side padding set in the layout is kept as is; a zero one becomes
        // view_drawable_padding, except in a centred view, which keeps zero.
        int startPadding = this.getPaddingLeft();
        if (startPadding == 0 && Gravity.CENTER != originalGravity) {
            startPadding = (int) context.getResources().getDimension(R.dimen.view_drawable_padding);
        }

        int endPadding = this.getPaddingRight();
        if (endPadding == 0 &&  Gravity.CENTER != originalGravity) {
            endPadding = (int) context.getResources().getDimension(R.dimen.view_drawable_padding);
        }
        this.setPadding(startPadding, this.getPaddingTop(), endPadding, this.getPaddingBottom());

        // The popup must exist before the first measure pass, since onMeasure sets its width
        // without a null check.
        setupPopup(context);

        this.setOnClickListener(anchor -> onAnchorClicked(context, anchor));
    }

    private void setupPopup(Context context) {
        View layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_spinner_popup_for_pair, null);
        ListView listView = layout.findViewById(R.id.spinner_popup_for_pair_lv);

        // Every element must be a String, because getItem and setItems cast elements for display.
        items = new ArrayList();

        adapter = new SpinnerItemAdapter(context, items);
        listView.setAdapter(adapter);

        // create a popup window
        popupWindow = new PopupWindow(
                layout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup is focusable (last constructor argument) and wraps the list's height; its
        // MATCH_PARENT width is replaced by onMeasure on every measure pass.
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        // set touchable
        popupWindow.setTouchable(true);
        // set an empty drawable as the background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void onAnchorClicked(Context context, View anchor) {
        // When lockAction returns false for this spinner's tag, the tap is ignored and the popup
        // stays hidden.
        if (!MainApplication.getInstance().lockAction(context, "spinner drop down show @" + TAG)) {
            return;
        }
        popupWindow.showAsDropDown(SpinnerPopupWindowForePair.this);
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    /**
     * Copies the given strings into the shared list, replacing earlier entries, so later changes
     * to the caller's list are not seen. selectedPosition is read only for a non-empty list and
     * must then be a valid index, or get throws; with an empty list the text keeps its old value.
     * The listener is replaced even when null, which stops later row taps from being reported.
     */
    public void setItems(List items, final int selectedPosition, OnItemSelectedListener itemListener) {
        this.items.clear();
        this.items.addAll(items);

        adapter.setItemListener(itemListener);
        if (items.size() > 0) {
            setText((CharSequence) items.get(selectedPosition));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // getDefaultSize returns the spec's size for EXACTLY and AT_MOST and the suggested minimum
        // only for UNSPECIFIED; an AT_MOST 600 px spec makes the popup 600 px wide whatever the
        // text needs.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        popupWindow.setWidth(width);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String item, int position);
    }

    /**
     * Binds the shared string list to popup rows; each row click goes through onItemsClicked,
     * which updates the outer view's text before calling the listener.
     */
    class SpinnerItemAdapter extends BaseAdapter {

        private final Context context;
        private final List items;
        private OnItemSelectedListener itemListener;

        SpinnerItemAdapter(Context context, List items) {
            this.context = context;
            this.items = items;
        }

        private void onItemsClicked(int pos, View view) {
            setText(getItem(pos));
            if (itemListener != null) {
                itemListener.onItemSelected(getItem(pos), pos);
            }
        }

        @Override
        public String getItem(int position) {
            // A non-String element throws ClassCastException here, on render or on click.
            return (String) items.get(position);
        }

        public void setItemListener(OnItemSelectedListener itemListener) {
            this.itemListener = itemListener;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_spinner_popup_item,
                        parent, false);
                // The typeface is applied only when a row is inflated; recycled rows already carry
                // it and are reached through the holder tag.
                CommonUtils.applyTypefaceRecursively((ViewGroup) convertView,
                        ThemeManager.getInstance(SpinnerPopupWindowForePair.this.getContext()).getTypeface());
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            holder.textView.setText(getItem(position));

            // Rebound on every getView call, because a recycled row may now show a different
            // position.
            holder.layout.setOnClickListener(v -> {
                onItemsClicked(position, v);
            });

            // The first row alone hides its divider, so lines appear between rows and not above
            // the list.
            if (position == 0) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        class ItemViewHolder {
            TextView textView;
            LinearLayout layout;
            View divider;

            ItemViewHolder(View view) {
                this.textView = view.findViewById(R.id.spinner_popup_item_tv);
                this.layout = (LinearLayout) view.findViewById(R.id.spinner_popup_item_layout);
                this.divider = view.findViewById(R.id.spinner_popup_item_line);
            }
        }
    }
}
