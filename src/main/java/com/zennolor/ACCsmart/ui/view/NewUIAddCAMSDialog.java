/*
 * Shows a two-page swipeable dialog with one indicator per page. onCreate reads the top and bottom
 * texts from its arguments, onCreateView inflates the frame and builds both pages, and onResume
 * sizes the window to 89% by 78% of the screen. Both pages show the same styled top text; the
 * first page's bottom text comes from the arguments and the second's from a localised string. The
 * dialog listens to its own pager and enables the indicator for the current page.
 */
package com.zennolor.ACCsmart.ui.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.ArrayList;

public class NewUIAddCAMSDialog extends BaseDialog implements ViewPager.OnPageChangeListener {

    public static final String TAG = NewUIAddCAMSDialog.class.getSimpleName();
    private ViewPager pager;
    private ImageView firstIndicator;
    private ImageView secondIndicator;
    private String topText, bottomText;

    /**
     * Must run after the pager and indicators are found in onCreateView. Pages are inflated
     * without a parent and handed to the adapter as a fixed list, and the indicators start on page
     * 0.
     */
    private void setupPages() {

        setStyle(STYLE_NO_TITLE, 0);
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View v1 = layoutInflater.inflate(R.layout.dialog_new_ui_add_cams_first_page, null);
        TextView firstTopText = v1.findViewById(R.id.new_ui_add_cams_top_first);
        TextView firstBottomText = v1.findViewById(R.id.new_ui_add_cams_first);

        SpannableString topFirstPageSpannable = CommonUtils.createStyledSpan(topText, "Complete", "System",
                new StyleSpan(Typeface.BOLD_ITALIC), null);
        firstTopText.setText(topFirstPageSpannable);

        firstBottomText.setText(bottomText);
        View v2 = layoutInflater.inflate(R.layout.dialog_new_ui_add_cams_second_page, null);

        TextView secondTopText = v2.findViewById(R.id.new_ui_add_cams_top_second);
        TextView secondBottomText = v2.findViewById(R.id.new_ui_add_cams_second);
        SpannableString des = CommonUtils.createStyledSpan(topText, "Complete", "System",
                new StyleSpan(Typeface.BOLD_ITALIC), null);
        secondTopText.setText(des);


        String secondPageBottomText = LanguageManager.getInstance().formatString("P22104");
        secondBottomText.setText(secondPageBottomText);

        ArrayList<View> views = new ArrayList<>();
        views.add(v1);
        views.add(v2);
        PagesAdapter pagesAdapter = new PagesAdapter(views);
        pager.setAdapter(pagesAdapter);
        pager.addOnPageChangeListener(this);
        firstIndicator.setEnabled(true);
        secondIndicator.setEnabled(false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Arguments are required; a missing text key becomes an empty string.
        Bundle args = getArguments();
        topText = args.getString("text_top", "");
        bottomText = args.getString("text_bottom", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_new_ui_add_cams, container);
        pager = view.findViewById(R.id.banner_view_pager);
        firstIndicator = view.findViewById(R.id.first_indicator);
        secondIndicator = view.findViewById(R.id.second_indicator);
        setupPages();

        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // Any position other than 0 lights the second indicator; the adapter holds only two pages.
        if (position == 0) {

            firstIndicator.setEnabled(true);
            secondIndicator.setEnabled(false);

        } else {

            firstIndicator.setEnabled(false);
            secondIndicator.setEnabled(true);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. Example: a 1080 × 2000 px screen gives a 961 × 1560 px window.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = (int) (metrics.widthPixels * 0.89);
        int height = (int) (metrics.heightPixels * 0.78);
        getDialog().getWindow().setLayout(width, height);

    }

    /**
     * Serves prebuilt views, each page view acting as its own key object.
     */
    static class PagesAdapter extends PagerAdapter {

        private final ArrayList pages;

        PagesAdapter(ArrayList pages) {
            this.pages = pages;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the stored view for this position, matching the view added in
            // instantiateItem.
            container.removeView((View) this.pages.get(position));
        }

        @Override
        public int getCount() {
            return this.pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored view and returns it as the key, which isViewFromObject matches by
            // identity.
            container.addView((View) this.pages.get(position));
            return this.pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return (obj == view);
        }

    }

}
