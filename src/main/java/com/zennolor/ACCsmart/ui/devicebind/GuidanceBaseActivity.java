/*
 * Provides a shared frame for the device-binding guidance screens: a header, a three-step
 * indicator and a frame into which each subclass's own layout is inflated. Subclasses call
 * setContentView with their layout as usual, and the override wraps that layout in the base
 * layout, looks up the header and step views, then fills the step labels. The showStep methods
 * then highlight one step. The launch methods route to the next instruction screen by comparing
 * the simple class name of the calling page. The step texts depend on the guide manager's model
 * code and on the static devType, which every instance shares.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import app.guide.GuideManager;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAcInitialConnectionModeSettingInstructionActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInRouterChangeActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChangeRouterSettingsActivity;
import com.zennolor.ACCsmart.ui.devicebind.cacac.CACAcInitialConnectionModeSettingInstructionActivity;
import com.zennolor.ACCsmart.comm.request.entity.VersionEntity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;

// 引導頁面共用基底
public class GuidanceBaseActivity extends BaseActivity {

    /**
     * Because it is static, every guidance screen shares this value. setStepTexts reads it, and
     * only "4" changes the labels, so the empty default falls through to the generic step texts.
     */
    public static String devType = "";

    private RelativeLayout guidanceHeaderLayout;

    private ImageView backImage;

    private AutoSizeTextView titleText;

    private ImageView menuImage; // menu button

    private LinearLayout stepLayout;

    private TextView step1Text;

    private TextView step2Text;

    private TextView step3Text;

    public boolean flag;

    // Set by GuidanceBaseActivity_ViewBinding for the subclasses bound with ButterKnife.
    RelativeLayout base_header_layout;

    ImageView mBaseHeaderBackImg;

    AutoSizeTextView mBaseHeaderTitle;

    ImageView mBaseHeaderMenu;

    public GuideManager getDeviceManager() {
        return GuideManager.InstanceHolder.INSTANCE.getManager();
    }

    /**
     * Overrides the platform call so the given layout becomes the inner content rather than the
     * whole screen. Order matters here: the base layout must be set before initViews can find the
     * header and step views, and those views must be found before setStepTexts writes to them, or
     * the fields would still be null.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_guidance_base);

        initViews();

        View v;

        // 將內容 inflate 至 main_layout 並套用字型
        FrameLayout mainLayout = findViewById(R.id.guidance_main_layout);
        // With attachToRoot true, inflate returns the root, so v is guidance_main_layout itself.
        // The typeface is therefore applied to the frame and to everything inflated into it, and
        // the cast to ViewGroup holds.
        v = LayoutInflater.from(this).inflate(layoutResID, mainLayout, true);
        CommonUtils.applyTypefaceRecursively((ViewGroup) v, ThemeManager.getInstance(this).getTypeface());

        markRestartRequired();

        setStepTexts();
    }

    private void initViews() {
        guidanceHeaderLayout = findViewById(R.id.base_header_layout);

        stepLayout = findViewById(R.id.guidance_step_layout);
        step1Text = findViewById(R.id.guidance_step_1);
        step2Text = findViewById(R.id.guidance_step_2);
        step3Text = findViewById(R.id.guidance_step_3);


        backImage = findViewById(R.id.base_header_back_img);
        titleText = findViewById(R.id.base_header_title);
        menuImage = findViewById(R.id.base_header_menu_img);
    }

    private void setStepTexts() {
        // 依機型調整步驟文字
        if ("101".equals(getDeviceManager().getModelCode())) {
            step1Text.setText(getLocalizedString("P13204"));
            step2Text.setText(getLocalizedString("P13205"));
            step3Text.setText(getLocalizedString("P13206"));
        } else if ("4".equals(GuidanceBaseActivity.devType)) {
            step1Text.setText(getLocalizedString("P12401"));
            step2Text.setText(getLocalizedString("P12402"));
            step3Text.setText(getLocalizedString("P12403"));
        } else {
            step1Text.setText(getLocalizedString("P4001"));
            step2Text.setText(getLocalizedString("P4002"));
            step3Text.setText(getLocalizedString("P4003"));
        }
    }

    /**
     * Each showStep method swaps the indicator background to that step's focus drawable, paints
     * the active label white and paints the other two in the common black. These methods need
     * setContentView to have run first, since the step views are looked up there.
     */
    protected void showStep1() {
        stepLayout.setVisibility(View.VISIBLE);
        stepLayout.setBackgroundResource(R.drawable.icon_step1_focus);
        step1Text.setTextColor(Color.WHITE);
        step2Text.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_black));
        step3Text.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_black));
    }

    protected void showStep2() {
        stepLayout.setVisibility(View.VISIBLE);
        stepLayout.setBackgroundResource(R.drawable.icon_step2_focus);
        step1Text.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_black));
        step2Text.setTextColor(Color.WHITE);
        step3Text.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_black));
    }

    protected void showStep3() {
        stepLayout.setVisibility(View.VISIBLE);
        stepLayout.setBackgroundResource(R.drawable.icon_step3_focus);
        step1Text.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_black));
        step2Text.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_black));
        step3Text.setTextColor(Color.WHITE);
    }

    /**
     * The A2W web page (login, agreement) named by the server's resource information; WebViewActivity
     * loads it with TARGET_KEY 2. Null while no resource information is held.
     */
    protected String getWebUrl() {
        VersionEntity resourceInfo = AppState.getResourceInfo();
        // Both the resource info and its A2W entry are null-checked, so a missing entry yields
        // null rather than an exception.
        return resourceInfo == null || resourceInfo.getA2w() == null ? null : resourceInfo.getA2w().url;
    }

    /**
     * Shows the back icon of the header.
     */
    public void showBackIcon() {
        backImage.setVisibility(View.VISIBLE);
    }

    /**
     * 隱藏 header 上的 menu 圖示。
     */
    public void hideMenuImage() {
        menuImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces the labels chosen by setStepTexts. Call it after setContentView, which sets those
     * labels again.
     */
    public void setStepLabels(String step1, String step2, String step3) {
        step1Text.setText(step1);
        step2Text.setText(step2);
        step3Text.setText(step3);
    }

    // 提示開啟定位服務或應用程式權限
    protected void showPermissionDialog(boolean forLocation) {
        String p;

        if (forLocation) { // 若為地理位置開啟提醒
            p = "P34401";
        } else { // 一般權限
            p = "T2705";
        }
        // Only the cancel path closes this screen. Confirming opens the system settings and leaves
        // this activity in place.
        showTwoButtonDialogAlt(getLocalizedString("T9901"), getLocalizedString(p),
                getLocalizedString("T2708"), getLocalizedString("T2707"),
                new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onDismissed() {

                    }

                    @Override
                    public void onCancel(CommonDialog dialog) {
                        GuidanceBaseActivity.this.finish();
                    }

                    @Override
                    public void onOk(CommonDialog dialog) {
                        // Go to permission settings in system
                        if (forLocation) {
                            // Location services are opened in a new task. The app-details screen
                            // is instead addressed by a package: URI built from this app's package
                            // name.
                            Intent locationSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            locationSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(locationSettingsIntent);
                        } else {
                            String packageName = "package:" + getPackageName();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(packageName));
                            startActivity(intent);
                        }
                    }
                });
    }

    // TYPE: 4
    public void launchGuidanceType4(String fromActivity) {
        // fromActivity must not be null, since equals is called on it. Coming from
        // V2ModuleChangeRouterSettingsActivity jumps to the CAC instruction screen with clear-top.
        // Every other origin is tagged with device type "4" under BUNDLE_KEY_DEV_TYPE_FOR_GA4 and
        // handed to openCacModuleTargetActivity. In both cases the caller's name travels as
        // BUNDLE_KEY_START_PAGE.
        Bundle bundle = new Bundle();

        bundle.putString("BUNDLE_KEY_START_PAGE", fromActivity);

        if (fromActivity.equals(V2ModuleChangeRouterSettingsActivity.class.getSimpleName())) {
            startActivityClearTopWithBundle(CACAcInitialConnectionModeSettingInstructionActivity.class, bundle);
        } else {
            bundle.putString("BUNDLE_KEY_DEV_TYPE_FOR_GA4", "4");
            openCacModuleTargetActivity(bundle);
        }
    }

    public void launchGuidanceType3(String fromActivity) {
        // Same routing as launchGuidanceType4, but for type "3". Both router-change pages lead to
        // the built-in instruction screen, and any other origin goes through
        // openV2ModuleTargetActivity with "3" as the device type.
        Bundle bundle = new Bundle();

        bundle.putString("BUNDLE_KEY_START_PAGE", fromActivity);

        if (fromActivity.equals(BuiltInRouterChangeActivity.class.getSimpleName()) || fromActivity.equals(V2ModuleChangeRouterSettingsActivity.class.getSimpleName())) { // 來自路由器切換設定頁面
            startActivityClearTopWithBundle(BuiltInAcInitialConnectionModeSettingInstructionActivity.class, bundle);
        } else {
            bundle.putString("BUNDLE_KEY_DEV_TYPE_FOR_GA4", "3");
            openV2ModuleTargetActivity(bundle);
        }
    }

    /**
     * 套用淺色系 header 樣式（白色背景）。
     */
    public void applyLightHeaderStyle() {
        // Must run after setContentView, because it uses the header views found in initViews.
        // Besides recolouring, it lowers the title's alpha to 0.8.
        guidanceHeaderLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white_with));
        backImage.setImageResource(R.drawable.a2w_top_back);
        titleText.setTextColor(ContextCompat.getColor(this, R.color.color_a2w_common_text));
        titleText.setAlpha(0.8f);
        menuImage.setImageResource(R.drawable.icon_menu_black);
    }
}
