/*
 * Base class for the guide screens that bind an A2W device. Its setContentView always installs a
 * shared frame and inflates the subclass layout into one of two containers. It then wires the back
 * button, title, next button and link to a single click handler guarded by the app's action lock.
 * That handler forwards to onBackClick, a2wNextClick or a2wLinkClick. The scroll container reports
 * overflow and bottom-reached state through the onScrollableChanged and onScrolledToBottom hooks.
 * Helpers supply fonts, settings dialogs, a hanging-indent span and the device Wi-Fi SSID and
 * password for the current model variant.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;
import com.zennolor.ACCsmart.comm.request.entity.VersionEntity;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;
import com.zennolor.ACCsmart.utils.WifiConnector;
import com.zennolor.cn.securitylib.PSecurity;

import listener.ConnectionListener;
import theme.FontManager;
import theme.ThemeManager;

import java.util.ArrayList;

/**
 * A2W guide base class
 */
public abstract class A2WGuidBaseActivity extends BaseActivity implements ConnectionListener {
    /**
     * Katakana middle dot character (U+30FB), available to subclasses as a separator.
     */
    public String separator = "\u30FB";

    private Button nextButton;
    private AutoSizeTextView linkView;
    private AutoSizeTextView titleView;

    /**
     * This method is fired by `next` button.
     */
    public abstract void a2wNextClick(View view);
    /**
     * No-op by default; subclasses that show the link override it.
     */
    public void a2wLinkClick(View view) {
    }
    public void onBackClick() {
        finish();
    }

    Typeface getBoldTypeface(){
        return FontManager.Holder.INSTANCE.getProvider().getTypeface(this, "fonts/Roboto-Bold.ttf");
    }
    Typeface getMediumTypeface(){
        return FontManager.Holder.INSTANCE.getProvider().getTypeface(this, "fonts/Roboto-Medium.ttf");
    }

    Typeface getRobotoRegularTypeface(){
        return FontManager.Holder.INSTANCE.getProvider().getTypeface(this, "fonts/Roboto-Regular.ttf");
    }

    /**
     * go to home page
     */
    public void goToHome() {
        // The current screen is finished and the review operation counter reset to 0 before
        // HomeActivity is started with the top of the stack cleared.
        finish();
        //clear operate count
        PreferencesUtil.setReviewOperateOnCount(this, 0);
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 100);
        startActivityClearTopWithBundle(HomeActivity.class, bundle);
    }

    public void hideA2wTopBackButton() {
        findViewById(R.id.a2w_top_back).setVisibility(View.INVISIBLE);
    }

    /**
     * The A2W web page named by the server's resource information (see GuidanceBaseActivity).
     */
    protected String getWebUrl() {
        VersionEntity resourceInfo = AppState.getResourceInfo();
        // Returns null when the resource info or its A2W entry is missing, so callers must handle
        // null.
        return resourceInfo == null || resourceInfo.getA2w() == null ? null : resourceInfo.getA2w().url;
    }

    public void setTitleText(String title){
        titleView.setText(title);
    }

    /**
     * When location is true, the dialog shows the location text and OK opens the system location
     * settings in a new task. Otherwise OK opens this app's details page in system settings.
     * Cancel and close both dismiss the dialog and finish the screen, and OK leaves the dialog to
     * the settings screen.
     */
    protected void showSettingsDialog(boolean location) {
        String content = location ?
                getLocalizedString("P34801") : getLocalizedString("T2705");
        showSmallDialog(getLocalizedString("T23021"), content, getLocalizedString("P26604"), getLocalizedString("P27806"),
                new NewStyleSmallCommonDialog.ButtonListener() {
                    @Override
                    public void onDismissed() {
                    }

                    @Override
                    public void onCancel(NewStyleSmallCommonDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onOk(NewStyleSmallCommonDialog dialog) {
                        if (location) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            String pkg = "package:" + getPackageName();
                            Intent appDetailSettingsIntent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(pkg));
                            startActivity(appDetailSettingsIntent);
                        }
                    }

                    @Override
                    public void onClose(NewStyleSmallCommonDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                });
    }
    void setNextEnabled(boolean enabled){
        nextButton.setEnabled(enabled);
    }

    /**
     * Tries to join the device's access point using the SSID and password chosen for the current
     * model variant.
     */
    Boolean validateSsidCredentials(){
        return WifiConnector.getInstance(this).connectWifi(getSsid(), getPassword(), true);
    }
    /**
     * Recomputed on every global layout of the scroll container; it is true when the content is
     * taller than the viewport.
     */
    public boolean contentScrollable;

    @Override
    public void onScrollableChanged() {}

    @Override
    public void onScrolledToBottom(boolean atBottom) {}
    @Override
    protected void onResume() {
        super.onResume();

    }

    private boolean isContentOverflowing(NestedScrollView scrollView) {
        View content = scrollView.getChildAt(0);
        // False when the scroll view has no child, so an empty container never counts as
        // scrollable.
        return content != null && content.getMeasuredHeight() > scrollView.getHeight();
    }

    /**
     * Null or empty text leaves both the label and the visibility unchanged. setNextButtonText,
     * setNextEnabled and setLinkText need the scrolling branch of setContentView to have run,
     * because only that branch looks up these views.
     */
    public void setNextButtonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            nextButton.setText(text);
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    public void setLinkText(String text) {
        if (!TextUtils.isEmpty(text)) {
            linkView.setText(text);
            linkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Labels for the three steps of the guide progress indicator, shared by the subclasses.
     */
    ArrayList getStepLabels(){
        ArrayList labels = new ArrayList();
        labels.add("1");
        labels.add("2");
        labels.add("3");
        return labels;
    }
    /**
     * The given layout is never set as the window content itself; it is inflated into the shared
     * frame. Because the fields are looked up here, subclasses must call this before using
     * setTitleText or the next and link helpers.
     */
    @Override
    public void setContentView(int layoutId) {
        super.setContentView(R.layout.a2w_guid_base);
        // Part-ID selection layouts go into a fixed, non-scrolling container with the next-button
        // area removed. All other layouts go into the scroll container.
        if (layoutId == R.layout.activity_taw2_a2w_partid_select || layoutId == R.layout.activity_a2w_partid_select) {
            findViewById(R.id.a2w_guid_scroll_content).setVisibility(View.INVISIBLE);
            findViewById(R.id.a2w_guid_content1).setVisibility(View.VISIBLE);
            findViewById(R.id.bt_a2w_next_container).setVisibility(View.GONE);
            ViewGroup contentContainer = (FrameLayout) this.findViewById(R.id.a2w_guid_content1);

            LayoutInflater layoutInflater = LayoutInflater.from(this);

            // With attachToRoot set to true, inflate returns the container rather than the
            // inflated root, so the typeface is applied to the whole container.
            View childView = layoutInflater.inflate(layoutId, contentContainer,
                    true);
            CommonUtils.applyTypefaceRecursively((ViewGroup) childView,
                    ThemeManager.from(this).getDefaultTypeface());


        } else {
            findViewById(R.id.a2w_guid_scroll_content).setVisibility(View.VISIBLE);
            findViewById(R.id.a2w_guid_content1).setVisibility(View.GONE);
            findViewById(R.id.bt_a2w_next_container).setVisibility(View.VISIBLE);
            Space spaceView = findViewById(R.id.space_view);

            NestedScrollView scrollView = this.findViewById(R.id.a2w_guid_scroll_content);
            scrollView.canScrollVertically(2);
            // Fill-viewport stretches short content to the full height. The layout listener
            // re-evaluates overflow after every layout pass, so a subclass hears about changes in
            // content size.
            scrollView.setFillViewport(true);
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> A2WGuidBaseActivity.this.onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> A2WGuidBaseActivity.this.updateScrollableState(scrollView));
            View childView = scrollView.getChildAt(0);

            // Regular Roboto is applied to the scroll content before the subclass layout is
            // inflated. The inflated views then get the theme default typeface, which overrides
            // it.
            CommonUtils.applyTypefaceRecursively((ViewGroup) childView,
                    getRobotoRegularTypeface());
            ViewGroup view = (FrameLayout) this.findViewById(R.id.a2w_guid_content);

            LayoutInflater layoutInflater = LayoutInflater.from(this);

            childView = layoutInflater.inflate(layoutId, view,
                    true);
            CommonUtils.applyTypefaceRecursively((ViewGroup) childView,
                    ThemeManager.from(this).getDefaultTypeface());



            nextButton = findViewById(R.id.bt_a2w_next);
            nextButton.setOnClickListener(this.clickListener);

            linkView = findViewById(R.id.tv_link);
            linkView.setOnClickListener(this.clickListener);

            linkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            linkView.setTypeface(getMediumTypeface());

        }
        // Runs for both branches: the shared header is hidden and the frame's own back button and
        // title are used instead.
        hideHeader();
        ImageView backButton = findViewById(R.id.a2w_top_back);
        backButton.setOnClickListener(this.clickListener);

        titleView =  findViewById(R.id.a2w_guid_top_title);
        titleView.setTypeface(getMediumTypeface());
    }

    /**
     * Reports the bottom as reached when the scroll offset plus the viewport height covers the
     * content height. Example: with content 1500 and viewport 1000, scrollY 500 gives 1500 >=
     * 1500, so true, while 499 gives false. Content shorter than the viewport reports true at
     * offset 0.
     */
    private void onScrollChanged(NestedScrollView v, int x, int y, int sx, int sy) {
        int scrollY = v.getScrollY();
        View view = v.getChildAt(0);
        int contentHeight = view.getHeight();
        int height = v.getHeight();
        boolean reachedEnd = scrollY + height >= contentHeight;
        onScrolledToBottom(reachedEnd);
    }

    //add listener to button
    View.OnClickListener clickListener = this::onButtonClick;

    /**
     * The lock label includes the concrete subclass name. When the lock is refused, the click is
     * dropped before dispatch, so subclasses do not need their own lock for these three views.
     */
    private void onButtonClick(View view) {
        final String click = "button click @" + this.getClass().getSimpleName();
        final boolean connectedGlobal = app.lockAction(this, click);

        if(!connectedGlobal)
            return ;
        int id = view.getId();


        if (id == R.id.a2w_top_back) {
            onBackClick();
        } else if (id == R.id.bt_a2w_next) {
            a2wNextClick(view);
        } else if(id == R.id.tv_link) {
            a2wLinkClick(view);
        }

    }

    private void updateScrollableState(View view) {
        contentScrollable = isContentOverflowing( (NestedScrollView) view);
        onScrollableChanged();
    }

    /**
     * The first line starts at the margin and the following lines are indented by the measured
     * width of the prefix in the given paint. This lines up wrapped lines under the text that
     * follows a bullet or number.
     */
    SpannableString makeHangingIndent(String label, String prefix, TextPaint paint) {
        float indent = paint.measureText(prefix);
        SpannableString span = new SpannableString(label);
        span.setSpan(new LeadingMarginSpan.Standard(0, (int) indent), 0, span.length(), 0x12);
        return span;
    }

    /**
     * The password source depends on the model variant. For CZ_TAW1C it is derived from the
     * formatted MAC address. A status of 0 returns the generated password; any other status is
     * returned as its decimal text. Variants not listed get an empty string.
     */
    String getPassword(){
        AppState.ModelVariant mv = AppState.getModelVariant();
        if(mv == AppState.ModelVariant.CZ_TAW1B){
            return SecureSettingsCrypto.getA2wPwd(this);
        }else if(mv == AppState.ModelVariant.CZ_TAW1C){
            String macAddr = AppState.getMacAddressFormatted(true);
            PSecurity pSecurity = PSecurity.INSTANCE;
            int state = pSecurity.createA2wSsidPwd(macAddr);
            if(state == 0) {
                return pSecurity.getA2wSsidPwd();
            }else {
                return String.valueOf(state);
            }
        }else if(mv == AppState.ModelVariant.CZ_TAW2){
            return AppState.getApPassword();
        }else{
            return "";
        }
    }
    String getSsid(){
        AppState.ModelVariant mv = AppState.getModelVariant();
        // Both TAW1 variants read the SSID from the same secure settings; TAW2 takes it from app
        // state.
        if(mv == AppState.ModelVariant.CZ_TAW1B || mv == AppState.ModelVariant.CZ_TAW1C){
            return SecureSettingsCrypto.getA2wSsid(this);
        }else if(mv == AppState.ModelVariant.CZ_TAW2){
            return AppState.getApSsid();
        }else{
            return "";
        }
    }
}
