/*
 * Shows the Wi-Fi networks reported by the device setup client and sends the chosen network's
 * SSID, password and security type for setup. onCreate reads the connection origin and builds the
 * list once; every onResume starts a new scan. A scan clears and refills ssidList, which the
 * adapter shares, and its parsing keeps only WPA entries. The list is sorted by signal, and an
 * "Other" entry is appended last. A row tap opens either the other-network page or a password
 * dialog whose confirmation calls connectWifi. Success leads to light confirmation, while failure
 * picks a reset page from the origin.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import okhttp3.Call;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.SSIDEntity;
import com.zennolor.ACCsmart.ui.device.AdapterExchangeActivity;
import com.zennolor.ACCsmart.ui.device.RouterChangeSettingsActivity;
import com.zennolor.ACCsmart.ui.devicebind.cacac.CACAcApSetupWifiSelectedAdapter;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.AppLogger;


import app.network.ResultCode;
import app.network.WirelessSetupClient;

import theme.ThemeManager;

public class GuidanceWifiChooseActivity extends GuidanceBaseActivity{
    private static final String TAG = GuidanceWifiChooseActivity.class.getSimpleName();

    @BindView(R.id.guidance_choose_wifi_lv) ListView mGuidanceChooseWifiLv;

    /**
     * Built over the ssidList object itself, so refilling that list and calling
     * notifyDataSetChanged is how the rows change.
     */
    private CACAcApSetupWifiSelectedAdapter adapter;

    /**
     * True until the first scan completes; only a failure on that first scan closes the screen,
     * later failures just dismiss their dialog.
     */
    private boolean firstScan = true;

    /**
     * Latest password dialog, kept so the cancel button can dismiss it before the logout dialog
     * appears.
     */
    private GuidanceWifiPwdDialog pwdDialog;

    private List<SSIDEntity> ssidList = new ArrayList<>();

    /**
     * Selects the failure route in connectWifi and is forwarded to every page opened from here.
     */
    private String connectionFrom;

    TextView titleText;
    TextView passwordHintText;
    TextView sectionText;
    TextView macText;
    Button nextButton;


    /**
     * Runs once from onCreate. The header added here shifts every row position by one, which the
     * item click handler undoes.
     */
    private void setupViews() {
        // 1.set title
        setHeaderTitle(getLocalizedString("P4008"));

        showBackIcon();

        // 3.list adapter
        adapter = new CACAcApSetupWifiSelectedAdapter(this, this.ssidList, connectionFrom);


        // 4.header
        View headerView =  LayoutInflater.from(this).inflate(R.layout.cell_guidance_wifi_choose_header, null);
        // footer
        View footerView =  LayoutInflater.from(this).inflate(R.layout.cell_guidance_wifi_choose_footer, null);

        // The theme typeface is applied to these five labels before their texts are set.
        Typeface typeface = ThemeManager.getInstance(GuidanceWifiChooseActivity.this).getTypeface();
        titleText.setTypeface(typeface);
        nextButton.setTypeface(typeface);
        sectionText.setTypeface(typeface);
        passwordHintText.setTypeface(typeface);
        macText.setTypeface(typeface);

        // 5.set text
        titleText.setText(getLocalizedString("P5204"));
        // 6.set button
        nextButton.setText(getLocalizedString("P5207"));
        // 7.set text
        sectionText.setText(getLocalizedString("P5205"));
        // 8.set text
        passwordHintText.setText(getLocalizedString("P5206"));


        mGuidanceChooseWifiLv.addHeaderView(headerView);
        mGuidanceChooseWifiLv.addFooterView(footerView);
        // Header and footer are attached before setAdapter, so they wrap the adapter rows from the
        // start.
        mGuidanceChooseWifiLv.setAdapter(adapter);

        // 9.close the password dialog, then cancel
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!app.lockAction(GuidanceWifiChooseActivity.this, "button click @" + TAG)) return;

                // Dismisses only when a dialog fragment exists and its dialog is actually showing.
                if(pwdDialog != null && pwdDialog.getDialog() != null && pwdDialog.getDialog().isShowing()) {
                    pwdDialog.dismiss();
                }

                showLogoutDialog();
            }
        });

        mGuidanceChooseWifiLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row taps go through the same lockAction gate as the cancel button.
                if (!app.lockAction(GuidanceWifiChooseActivity.this, "item click @" + TAG)) return;
                // position 0 is the header and size+1 the footer; neither is a network
                if (position < 1 || position > ssidList.size()) return;
                // Row positions map to list indexes minus one: with three networks plus Other,
                // valid positions are 1 to 4, and position 1 is ssidList index 0.
                final SSIDEntity entity = ssidList.get(position-1);

                // 11.If you select "Other"，go to [GuidanceWifiOtherActivity] page.
                Bundle bundle = new Bundle();
                bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", connectionFrom);

                // The "OTHER" type marks only the synthetic last entry that scanWifi appends, so
                // that row opens the manual entry page.
                if("OTHER".equals(entity.getCERT())){
                    startActivityForResultWithBundle(GuidanceWifiOtherActivity.class, bundle, 1016);

                } else {

                    // 12.show the password dialog
                    CommonUtils.hideKeyboardFromActivity(GuidanceWifiChooseActivity.this);
                    // A new dialog is created on every tap, and the final entity pairs the
                    // confirmed password with the row that was tapped.
                    pwdDialog = new GuidanceWifiPwdDialog();
                    pwdDialog.setListener(new GuidanceWifiPwdDialog.PasswordListener() {
                        @Override
                        public void onPasswordConfirmed(GuidanceWifiPwdDialog pwdDialog, String password) {
                            connectWifi(entity, password);
                        }
                    });
                    pwdDialog.show(GuidanceWifiChooseActivity.this.getSupportFragmentManager(), GuidanceWifiChooseActivity.class.getSimpleName());
                }
            }
        });
    }

    /**
     * Shows a progress dialog and sends the chosen SSID, the password and the entity's type, which
     * is "WPA" for every scanned row. Both callbacks dismiss the progress dialog before acting.
     */
    private void connectWifi(final SSIDEntity entity, String password) {

        // [Step] Connecting...
        progressDialog = showProgressDialog();

        // 14.Connecting to Wi-Fi
        WirelessSetupClient wifiConnector = new WirelessSetupClient(this);
        // onFailure carries a failure and onSuccess a success. Both close the loading dialog first.
        wifiConnector.requestWirelessSetup(entity.getSSID(), password, entity.getCERT(), this, new WirelessSetupClient.WirelessResultCallback() {
            @Override
            public void onFailure(Call result, ResultCode resultCode) {
                // [Step] Finish connecting...
                dismissProgressDialog();
                // 15.show the error, then go to the reset guidance
                AppLogger.logInfo(TAG, "status:" + resultCode);
                // Confirming the failure dialog is the only way to reach the reset pages.
                showOkDialog(LanguageManager.getInstance().getMessage("T5201"), new CommonDialog.ErrorConfirmListener() {
                    @Override
                    public void onConfirm(CommonDialog fragment) {
                        fragment.dismiss();
                        Bundle bundle = new Bundle();
                        Class cls = null;
                        // AddNewAirConActivity leads to the reset guidance,
                        // AdapterExchangeActivity to the repeat-reset page with its own texts and
                        // link-status flag, and RouterChangeSettingsActivity to the
                        // status-light-off page. Any other origin leaves cls null, so the dialog
                        // just closes and this screen stays.
                        if (connectionFrom.equals(AddNewAirConActivity.class.getSimpleName())) {
                            cls = GuidanceResetActivity.class;
                        } else if (connectionFrom.equals(AdapterExchangeActivity.class.getSimpleName())) {
                            cls = GuidanceResetRepeatActivity.class;
                            bundle.putString("KEY_SHOW_IMG", GuidanceConnectionActivity.class.getSimpleName());
                            bundle.putString("KEY_SHOW_TEXT", getLocalizedString("P4704"));
                            bundle.putString("KEY_BTN_NEXT", getLocalizedString("P4706"));
                            bundle.putString("KEY_BTN_CANCEL", getLocalizedString("P4707"));
                            bundle.putString("KEY_TITLE", getLocalizedString("P4708"));
                            bundle.putBoolean("KEY_TO_LINK_STATUS", true);
                        } else if (connectionFrom.equals(RouterChangeSettingsActivity.class.getSimpleName())) {
                            cls = GuidanceStatusLightOFFActivity.class;
                        }
                        if (cls != null) {
                            bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", connectionFrom);
                            startActivityWithBundle(cls, bundle);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(Call result, String responseString) {
                // [Step] Finish connecting...
                dismissProgressDialog();
                AppLogger.logInfo(TAG, "data:" + responseString);
                // 16.If selected Wi-Fi connected, go to [GuidanceLightConfirmActivity] page
                Bundle bundle = new Bundle();
                bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", connectionFrom);
                // Tells the light confirmation page which screen launched it, besides the original
                // connection origin.
                bundle.putString("KEY_GUIDANCE_LIGHT_CONFIRM_FROM", GuidanceWifiChooseActivity.class.getSimpleName());
                // Request code 1016 is shared with the Other page launch.
                startActivityForResultWithBundle(GuidanceLightConfirmActivity.class, bundle, 1016);

            }
        });
    }

    // returns the text between prefix and suffix of the last match, or null
    private String extractBetween(String str, String prefix, String suffix) {
        // Prefix and suffix are joined into a regex, not matched literally. The greedy group runs
        // to the last occurrence of the suffix, and with an empty suffix it takes the rest of the
        // line: for SSID=Home&RSSI=-40&CERT=WPA, prefix SSID= and suffix &RSSI= yield Home.
        String regex = prefix + "(.*)" + suffix;
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        String result = null;
        // Only the last match is kept; the result is null when the prefix and suffix are not
        // found.
        while (matcher.find()) {
            result = matcher.group(1);
        }
        return result;
    }

    /**
     * Called from every onResume, so returning from the Other page or light confirmation triggers
     * a fresh scan.
     */
    private void scanWifi() {

        // [Step] scanning
        progressDialog = showProgressDialog();

        // 18.Get Wi-Fi list
        WirelessSetupClient wifiConnector = new WirelessSetupClient(this);
        wifiConnector.requestApList(new WirelessSetupClient.WirelessResultCallback() {

            @Override
            public void onFailure(Call result, ResultCode resultCode) {
                AppLogger.logInfo(GuidanceWifiChooseActivity.class.getSimpleName(), resultCode.toString());

                dismissProgressDialog();
                handleServerErrorWithDialog(resultCode, new CommonDialog.ErrorConfirmListener() {
                    @Override
                    public void onConfirm(CommonDialog fragment) {
                        fragment.dismiss();
                        // A failure on the first scan finishes the screen after the dialog is
                        // confirmed; later failures keep the current list.
                        if(firstScan) {
                            firstScan = false;
                            finish();
                        }
                    }

                });
            }

            @Override
            public void onSuccess(Call result, String responseString) {

                // Cleared first, so each successful scan replaces the rows instead of appending to
                // them.
                ssidList.clear();
                // [Step] Finish scanning...
                dismissProgressDialog();

                if (firstScan) {
                    firstScan = false;
                }

                // 4.set list
                String[] lines = responseString.split("\r\n");
                String line = "";
                SSIDEntity entity = null;

                for (int i = 0; i < lines.length; i++) {
                    line = lines[i];

                    if (line.contains("MAC:")) {
                        // Everything after "MAC:" on that line is shown in macText.
                        String mac = extractBetween(line, "MAC:", "");
                        macText.setText(mac);
                    }
                    // A line needs all three keys to count as a network entry.
                    if (line.contains("SSID=") && line.contains("&RSSI=") && line.contains("&CERT=")) {
                        entity = new SSIDEntity();

                        String ssid = extractBetween(line, "SSID=", "&RSSI=");
                        ssid = CommonUtils.normalize(ssid);
                        if(CommonUtils.isEmpty(ssid)){
                            // Entries whose SSID is empty after normalize are skipped.
                            continue;
                        }

                        entity.setSSID(ssid);
                        // The RSSI text must be an integer; otherwise Integer.valueOf throws
                        // NumberFormatException inside this callback.
                        entity.setRSSI(Integer.valueOf(extractBetween(line, "&RSSI=", "&CERT=")));

                        String certWifi = extractBetween(line, "&CERT=", "");
                        // Only entries whose type is exactly "WPA" are kept; any other value,
                        // including empty, skips the entry.
                        if ("WPA".equals(certWifi)) {
                            entity.setCERT("WPA");
                        } else {
                            continue;
                        }

                        ssidList.add(entity);
                    }
                }
                // strongest signal first
                Collections.sort(ssidList, new Comparator<SSIDEntity>() {
                    public int compare(SSIDEntity first, SSIDEntity second) {
                        // The sign of the difference gives descending RSSI, e.g. -40 sorts before
                        // -70, and equal values keep their order.
                        return first.getRSSI() - second.getRSSI() > 0 ? -1 : first.getRSSI() - second.getRSSI() < 0 ? 1 : 0;
                    }
                });

                // Appended after sorting, so Other is always the last row; its RSSI of 10000 plays
                // no part in ordering.
                entity = new SSIDEntity();
                entity.setSSID(LanguageManager.getInstance().getMessage("P5208"));
                entity.setRSSI(10000);
                entity.setCERT("OTHER");
                ssidList.add(entity);

                // The rows change only here, after the whole response has been parsed and sorted.
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance_wifi_choose);
        ButterKnife.bind(this);

        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        connectionFrom = getIntent().getExtras().getString("KEY_GUIDANCE_CONNECTION_FROM");

        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume starts a new scan, including the first one after onCreate.
        scanWifi();
    }
}
