/*
 * Guidance screen that shows initialization steps in one of two text sets, chosen by the boolean
 * extra under AppConstants.initButtonShowKey. The add-page set hides step 6 and shows a Next
 * button. The other set shows step 6 and hides Next together with its container. setupViews must
 * run before setupScrollView because it assigns scrollView. The scroll callbacks then decide
 * whether Next is enabled: it is enabled when the content cannot scroll, or once the user has
 * scrolled to the bottom. Next returns to HomeActivity, clearing the screens above it, with jump
 * flag 103.
 */
package com.zennolor.ACCsmart.ui.devicebind.hphw;

import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

import app.network.AppConstants;

public class HPHWInitializationActivity extends V2GuidanceBaseActivity {


    private static final String TAG = HPHWInitializationActivity.class.getSimpleName();

    AutoSizeTextView content1;
    AutoSizeTextView content2;
    AutoSizeTextView step1;
    AutoSizeTextView step1Content;
    AutoSizeTextView step2;
    AutoSizeTextView step2Content;
    AutoSizeTextView step3;
    AutoSizeTextView step3Content;
    AutoSizeTextView step4;
    AutoSizeTextView step4Content;
    AutoSizeTextView step5;
    AutoSizeTextView step6;
    AutoSizeTextView step6Content;
    AutoSizeTextView nextButton;
    View nextButtonContainer;
    NestedScrollView scrollView;

    /**
     * Set once the user reaches the bottom of scrollable content and never cleared, so later
     * layout changes cannot disable Next again.
     */
    private boolean nextUnlocked = false;
    private static String deviceTypeForGa4="";

    /**
     * Reads the extras, binds every view and fills the texts. Both variants share the step 1 to 4
     * views and differ only in the texts and in which of step 6 or Next is visible.
     */
    private void setupViews() {
        
        Bundle bundle = getIntent().getExtras();
        // Without extras the flag stays false, so the screen shows the variant with step 6 and
        // without Next.
        boolean isAddPage=false;
        if (bundle != null) {
            isAddPage = bundle.getBoolean(AppConstants.initButtonShowKey,false);
            deviceTypeForGa4 = bundle.getString("BUNDLE_KEY_DEV_TYPE_FOR_GA4","");
        }



        content1 = findViewById(R.id.hphw_initialization_content1);
        content2 = findViewById(R.id.hphw_initialization_content2);
        step1 = findViewById(R.id.hphw_initialization_step1);
        step1Content = findViewById(R.id.hphw_initialization_step1_content);
        step2 = findViewById(R.id.hphw_initialization_step2);
        step2Content = findViewById(R.id.hphw_initialization_step2_content);
        step3 = findViewById(R.id.hphw_initialization_step3);
        step3Content = findViewById(R.id.hphw_initialization_step3_content);
        step4 = findViewById(R.id.hphw_initialization_step4);
        step4Content = findViewById(R.id.hphw_initialization_step4_content);
        step5 = findViewById(R.id.hphw_initialization_step5);
        step6 = findViewById(R.id.hphw_initialization_step6);
        step6Content = findViewById(R.id.hphw_initialization_step6_content);
        nextButton = findViewById(R.id.hphw_initialization_next_bt);
        nextButtonContainer = findViewById(R.id.linerNextBtn);
        scrollView = findViewById(R.id.hphw_initialization_scroll);


        setTitleText(getLocalizedString("P31616"));

        content1.setTypeface(getMediumTypeface());
        step1.setTypeface(getMediumTypeface());
        step2.setTypeface(getMediumTypeface());
        step3.setTypeface(getMediumTypeface());
        step4.setTypeface(getMediumTypeface());
        step5.setTypeface(getMediumTypeface());
        step6.setTypeface(getMediumTypeface());

        // Both default to visible; each branch hides exactly one of them.
        int step6Visibility = View.VISIBLE;
        int nextvisible = View.VISIBLE;
        if(isAddPage){
            content1.setText(getLocalizedString("P31627"));
            // Two localized strings are joined on separate lines in one view.
            String content=getLocalizedString("P31628")+"\n"+getLocalizedString("P31629");
            content2.setText(content);
            step1Content.setText(getLocalizedString("P31630"));
            step2Content.setText(getLocalizedString("P31631"));
            step3Content.setText(getLocalizedString("P31632"));
            step4Content.setText(getLocalizedString("P31633"));
            step6Visibility= View.GONE;
        }else{
            content1.setText(getLocalizedString("P31617"));
            content2.setText(getLocalizedString("P31618"));
            step1Content.setText(getLocalizedString("P31619"));
            step2Content.setText(getLocalizedString("P31620"));
            step3Content.setText(getLocalizedString("P31621"));
            step4Content.setText(getLocalizedString("P31622"));
            String content=getLocalizedString("P31623")+"\n"+getLocalizedString("P31625");
            step6Content.setText(content);
            nextvisible = View.GONE;
        }
        nextButton.setText(getLocalizedString("P31634"));
        nextButton.setOnClickListener(this::onNextClick);
        step6.setVisibility(step6Visibility);
        step6Content.setVisibility(step6Visibility);

        // The button and its container are hidden together so no empty button area remains.
        nextButton.setVisibility(nextvisible);
        nextButtonContainer.setVisibility(nextvisible);
    }

    private void onNextClick(View view) {
        // Taps refused by the action lock are dropped.
        if (!app.lockAction(this, "hphw_initialization_next_bt @" + TAG)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 103);
        // Goes to HomeActivity, clearing the screens above it, with jump flag 103 in the bundle.
        startActivityClearTopWithBundle(HomeActivity.class, bundle);
    }

    @Override
    public void onScrollableChanged() {
        // Example: scrollable content that has not reached the bottom gives false, non-scrollable
        // content gives true, and content already scrolled to the bottom gives true.
        nextButton.setEnabled(!contentScrollable || nextUnlocked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hphw_initialization);

        setupViews();
        // Runs after setupViews because scrollView is only assigned there.
        setupScrollView(scrollView);
    }

    @Override
    public void onScrolledToBottom(boolean needScroll) {
        // Only when scrolling was needed does reaching the bottom unlock Next; otherwise
        // onScrollableChanged has already enabled it.
        if(needScroll) {
            nextUnlocked = true;
            nextButton.setEnabled(true);
        }
    }
}
