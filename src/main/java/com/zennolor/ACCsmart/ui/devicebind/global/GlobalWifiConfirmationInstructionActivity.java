/*
 * Guide screen that fills its texts and a device-specific image, then routes by which of three
 * answer buttons is pressed: off and blink open a second instruction screen, on opens the
 * connection-in-process screen, and cancel shows the unlink dialog. onCreate applies the saved
 * language, inflates the layout, binds the views and fills them, and only then reads the start
 * page from the intent extras. The start page is passed on in every forward navigation. The
 * content area gets a minimum height derived from the real display height, which is corrected once
 * after the first layout.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import app.guide.GuideKey;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.Locale;

public class GlobalWifiConfirmationInstructionActivity extends GuidanceBaseActivity {
    private static final String TAG = GlobalWifiConfirmationInstructionActivity.class.getSimpleName();

    private TextView contentTextView; // コネクション
    private ImageView imageView; // コネクションイメージ
    private TextView imageInfoTextView; // コネクション説明
    private AutoSizeTextView offButton; // ランプが消灯している
    private AutoSizeTextView onButton; // ランプが点灯している
    private AutoSizeTextView blinkButton; // ランプが点滅している
    private AutoSizeTextView cancelButton; // キャンセルボタン
    private LinearLayout contentLayout; // コンテントレイアウト
    /**
     * Name of the screen the flow started from, or null when the intent had no extras. It is read
     * after setupContent, which works because the click handlers only read it when tapped.
     */
    private String startPage;

    /**
     * Must run after setContentView, since findViewById finds nothing before the layout is
     * inflated.
     */
    private void findViews() {
        contentTextView = findViewById(R.id.global_init_conn_content);
        imageView = findViewById(R.id.global_init_conn_image);
        imageInfoTextView = findViewById(R.id.global_init_conn_image_info);
        offButton = findViewById(R.id.global_init_conn_btn_off);
        onButton = findViewById(R.id.global_init_conn_btn_on);
        blinkButton = findViewById(R.id.global_init_conn_btn_blink);
        cancelButton = findViewById(R.id.global_init_conn_cancel_btn);
        contentLayout = findViewById(R.id.global_init_conn_content_lay);
    }

    /**
     * 画面の高さに合わせてコンテンツの最小高さを設定
     */
    private void adjustContentHeight() {
        // Minimum height is the real display height minus a 24 dp bottom margin, the 40 dp header
        // padding plus the header height, and a further 234 px. Example at density 2.0 on a 1920
        // px display with a 112 px header: 1920 − 48 − (80 + 112) − 234 = 1446 px. getRealMetrics
        // includes the system bars in the height.
        DisplayMetrics d = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getRealMetrics(d);
        final int heightPixels = d.heightPixels;
        final int bottomMargin_dp = 24;
        final int bottomMarginPixels = (int) (bottomMargin_dp * d.density);
        final int headerTopPadding_dp = 40;
        final int headerTopPaddingPixels = (int) (headerTopPadding_dp * d.density);
        final int headerHeightPixels = getResources().getDimensionPixelSize(R.dimen.header_height);
        contentLayout.setMinimumHeight(heightPixels - bottomMarginPixels
                - (headerTopPaddingPixels + headerHeightPixels) - 234);
        this.getWindow().getDecorView().getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Old left and right both zero means the root had no earlier bounds, so this runs
                // on the first layout pass. It replaces the earlier minimum, subtracting the
                // visible frame's top offset instead of the bottom margin and a fixed 700 px. The
                // listener stays attached, so a later layout whose old bounds were zero would
                // apply it again.
                if (oldLeft == 0 && oldRight == 0)
                {
                    Rect r = new Rect();
                    GlobalWifiConfirmationInstructionActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r); //上のメニュー含めた全体の高さ
                    int vs = r.top;  //上のメニューの高さ
                    contentLayout.setMinimumHeight(heightPixels - vs - (headerTopPaddingPixels + headerHeightPixels) - 700);
                }
            }
        });
    }

    /**
     * 画面の文言とリスナーを設定
     */
    private void setupContent() {

        setHeaderTitle(getLocalizedString("P15002"));
        // Called after findViews because it needs contentLayout; showStep1 runs last, once all
        // texts and listeners are set.
        adjustContentHeight();
        contentTextView.setText(getDeviceManager().getText(GuideKey.CONFORMATION_SMART_PHONE_WIFI_GUID_TIP));
        imageInfoTextView.setText(getLocalizedString("P15003"));
        imageView.setImageResource(getDeviceManager().getDrawable(GuideKey.DEVICE_WIFI_STATUE_GUID_TIP_DRAW));
        offButton.setText(getLocalizedString("P15004"));
        offButton.setOnClickListener(this::onClick);
        onButton.setText(getLocalizedString("P15005"));
        onButton.setOnClickListener(this::onClick);
        blinkButton.setText(getLocalizedString("P15006"));
        blinkButton.setOnClickListener(this::onClick);
        cancelButton.setText(getLocalizedString("P15007"));
        cancelButton.setOnClickListener(this::onClick);
        showStep1();
    }

    public void onClick(View v) {
        // A tap is handled only when app.lockAction returns true.
        if (!app.lockAction(GlobalWifiConfirmationInstructionActivity.this, "button click @" + TAG)) {
            return; // Click guard
        }

        // The start page is forwarded unchanged, null included, to whichever screen opens next.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);

        int viewId = v.getId();
        if (viewId == R.id.global_init_conn_btn_off || viewId == R.id.global_init_conn_btn_blink) {
            startActivityForResultWithBundle(GlobalWifiConfirmation2InstructionActivity.class, bundle, 2001);
        } else if (viewId == R.id.global_init_conn_btn_on) {
            // The on answer opens the in-process screen without keeping it in history; both
            // forward routes use request code 2001.
            startActivityForResultNoHistory(GlobalWifiConnectionInProcessActivity.class, bundle, 2001);
        } else if (viewId == R.id.global_init_conn_cancel_btn) {
            showSkillUnlinkDialog();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved language name is set as the locale on the resources configuration before the
        // layout is inflated.
        String languageName = PreferencesUtil.getLanguageName(this);
        Locale locale = new Locale(languageName);
        Resources resources = this.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);

        setContentView(R.layout.activity_global_wifi_confirmation_instruction);
        findViews();
        setupContent();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            startPage = extras.getString("BUNDLE_KEY_START_PAGE");
        }
    }


}
