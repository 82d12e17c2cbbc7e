/*
 * Shows the Wi-Fi networks the device reports, lets the user pick one and enter its password, and
 * sends the choice to the device. Each onResume requests the access-point list; onSuccess parses
 * it line by line into ssidList, keeps WPA networks with legal names, sorts them by signal and
 * appends a manual-entry item, then refreshes the adapter sharing that list. Tapping a network
 * opens a password dialog whose confirmation calls connectToSsid, while the manual item opens the
 * SSID input screen. startPage is forwarded to each next screen and decides where a failed
 * connection returns.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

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
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.comm.request.entity.SSIDEntity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceWifiPwdDialog;
import com.zennolor.ACCsmart.ui.view.CommonDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.AppLogger;


import app.network.ResultCode;
import app.network.DeviceHttpClient;

import theme.ThemeManager;

/**
 * CAC下选择的WIfi
 */
public class CACAcApSetupWifiSelectedActivity extends GuidanceBaseActivity {

    private static final String logTag = CACAcApSetupWifiSelectedActivity.class.getSimpleName();

    @BindView(R.id.guidance_choose_wifi_lv) ListView mGuidanceChooseWifiLv;
    /**
     * Created in the constructor and handed to the adapter in setupViews, so it is the one list
     * the ListView shows; scan results are cleared and refilled in place, never replaced.
     */
    private List<SSIDEntity> ssidList;
    private CACAcApSetupWifiSelectedAdapter adapter;
    /**
     * Kept so the next button can close a password dialog that is still showing.
     */
    private GuidanceWifiPwdDialog pwdDialog;

    TextView titleText;
    TextView macAddressText;
    TextView descriptionText;
    TextView noticeText;
    Button nextButton;

    private String startPage;

    public CACAcApSetupWifiSelectedActivity() {
        ssidList = new ArrayList<SSIDEntity>();
    }

    // 远程服务连接请求 到指定的SSID 并且拿到反馈
    private void connectToSsid(final SSIDEntity ssIDEntity, String password) {
        // Reached only from list entries other than the manual item, so the CERT sent is WPA, the
        // only value kept during parsing.
        progressDialog = showProgressDialog();
        new DeviceHttpClient(this)
                .sendWirelessSetup(ssIDEntity.getSSID(), password, ssIDEntity.getCERT(), this, new DeviceHttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(Call response, ResultCode status) {
                        dismissProgressDialog();
                        AppLogger.logInfo(logTag, "status:" + status);
                        showOkDialog(LanguageManager.getInstance().getMessage("T8701"), new CommonDialog.ErrorConfirmListener() {
                            @Override
                            public void onConfirm(CommonDialog dialog) {
                                dialog.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                                // After the error dialog is confirmed, add and adapter-exchange
                                // entries return to their start page, router change reopens Wi-Fi
                                // preparation, and any other value only closes the dialog.
                                if (startPage.equals(AddNewCACAirConActivity.class.getSimpleName())||
                                        startPage.equals(CACAdapterExchangeActivity.class.getSimpleName())) {
                                    backToStartPage(bundle);
                                } else if (startPage.equals(CACRouterChangeActivity.class.getSimpleName())) {
                                    startActivityWithBundle(CACAcWifiPreparationActivity.class,bundle);

                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Call response, String result) {
                        dismissProgressDialog();
                        AppLogger.logInfo(logTag, "data:" + result);
                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_KEY_START_PAGE",startPage);
                        // Opens the result-check screen for a result with request code 2017, the
                        // same code used when launching the SSID input screen.
                        bundle.putBoolean("bundle_key_change_wifi",true);
                        startActivityForResultWithBundle(CACAcWIFIResultCheckActivity.class,bundle,2017);
                    }
                });
    }


    // 扫描wifi热点
    private void scanWifiNetworks() {
        // Every failure shows a dialog whose confirmation finishes this screen; adapter-internal
        // and timeout codes get their own messages, and anything else goes to the shared
        // server-error handler.
        progressDialog = showProgressDialog();
        new DeviceHttpClient(this).requestApList(new DeviceHttpClient.ResponseCallback() {
            @Override
            public void onFailure(Call response, ResultCode status) {
                AppLogger.logInfo(logTag, status.toString());
                dismissProgressDialog();
                if (status == ResultCode.FAILURE_ADAPTER_INTERNAL) {
                    showOkDialog(getLocalizedString("E0023"), new CommonDialog.ErrorConfirmListener() {
                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else if (status == ResultCode.FAILURE_TIMEOUT) {
                    showOkDialog(getLocalizedString("E0024"), new CommonDialog.ErrorConfirmListener() {
                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    handleServerErrorWithDialog(status, new CommonDialog.ErrorConfirmListener() {
                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Call response, String result) {
                // Clearing first matters because onResume rescans on each return to this screen;
                // without it entries would pile up.
                ssidList.clear();
                dismissProgressDialog();
                // The response is split on CRLF and each line is tested on its own, so one line
                // may set the MAC text, add a network, both or neither.
                String[] responseArr = result.split("\r\n");
                for (String piece: responseArr) {
                    if (piece.contains("MAC:")) {
                        // With an empty suffix the helper returns everything after the MAC marker
                        // to the end of the line.
                        String macAddress = extractBetween(piece,"MAC:","");
                        macAddressText.setText(macAddress);
                    }

                    // A network line needs all three markers; for example
                    // SSID=Home&RSSI=-50&CERT=WPA yields the name Home before decoding, signal -50
                    // and type WPA.
                    if (piece.contains("SSID=")&& piece.contains("&RSSI=")&& piece.contains("&CERT=")) {
                        SSIDEntity ssidEntity = new SSIDEntity();
                        String SSID = extractBetween(piece,"SSID=","&RSSI=");
                        SSID = CommonUtils.decode(SSID);
                        // Names that fail the illegal-text check after decoding are skipped, as
                        // are networks whose CERT is anything but WPA; both paths use continue, so
                        // the entity is never added.
                        if (CommonUtils.isIllegalText(SSID)) {
                            continue;
                        } else {
                            ssidEntity.setSSID(SSID);
                        }
                        int RSSI = Integer.valueOf(extractBetween(piece,"&RSSI=","&CERT="));
                        ssidEntity.setRSSI(RSSI);

                        String CERT = extractBetween(piece,"&CERT=","");
                        if ("WPA".equals(CERT)) {
                            ssidEntity.setCERT(CERT);
                        } else {
                            continue;
                        }

                        ssidList.add(ssidEntity);
                    }
                }
                Collections.sort(ssidList, new Comparator<SSIDEntity>() {

                    @Override
                    public int compare(SSIDEntity o1, SSIDEntity o2) {
                        // Sorts strongest first: RSSI -40 comes before -70 because -40 minus -70
                        // is positive, which returns -1.
                        return o1.getRSSI() - o2.getRSSI() > 0 ? -1 :
                                o1.getRSSI() - o2.getRSSI() < 0 ? 1 : 0;
                    }
                });

                // 加一项，Other(手动添加SSID)
                SSIDEntity last = new SSIDEntity();
                // Added after sorting, so the manual-entry item stays last whatever its RSSI of
                // 10000; its CERT of OTHER is how the click handler recognizes it.
                last.setSSID(LanguageManager.getInstance().getMessage("P5208"));
                last.setRSSI(10000);
                last.setCERT("OTHER");
                ssidList.add(last);


                adapter.notifyDataSetChanged();
            }
        });
    }

    // 根据前后标识符，获取中间字符串
    private String extractBetween(String origin, String prefix, String postFix) {
        // Prefix and postfix are joined as regex text around a greedy group; the loop keeps the
        // last match, and null is returned when nothing matches.
        Pattern pattern = Pattern.compile(prefix+"(.*)"+postFix);
        Matcher matcher = pattern.matcher(origin);
        String swapValue = null;
        while (matcher.find()) {
            swapValue = matcher.group(1);
        }
        return swapValue;
    }

    // 加载之后的初始化操作
    private void setupViews() {
        setHeaderTitle(getLocalizedString("P4008"));
        initGuidanceViews();
        // The adapter receives the shared list and start page; it must exist before any scan
        // result arrives, which holds because onCreate runs this before onResume.
        adapter = new CACAcApSetupWifiSelectedAdapter(this, ssidList,startPage);
        View header = LayoutInflater.from(this).inflate(R.layout.layout_cac_ac_wifi_header, null);
        View footer = LayoutInflater.from(this).inflate(R.layout.layout_cac_ac_wifi_footer, null);

        Typeface typeface = ThemeManager.getInstance(this).getTypeface();
        titleText.setTypeface(typeface);
        nextButton.setTypeface(typeface);
        descriptionText.setTypeface(typeface);
        noticeText.setTypeface(typeface);
        macAddressText.setTypeface(typeface);

        titleText.setText(getLocalizedString("P11701"));
        nextButton.setText(getLocalizedString("P5207"));
        descriptionText.setText(getLocalizedString("P5205"));
        noticeText.setText(getLocalizedString("P5206"));

        // The header sits at position 0 and the footer after the last network, so list positions
        // are one higher than ssidList indexes.
        mGuidanceChooseWifiLv.addHeaderView(header);
        mGuidanceChooseWifiLv.addFooterView(footer);
        mGuidanceChooseWifiLv.setAdapter(adapter);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!app.lockAction(CACAcApSetupWifiSelectedActivity.this, "button click @" + logTag)) {
                    return;
                }
                // A password dialog left open is dismissed before the logout dialog appears.
                if (pwdDialog != null && pwdDialog.getDialog() != null && pwdDialog.getDialog().isShowing()) {
                    pwdDialog.dismiss();
                }
                showLogoutDialog();
            }
        });

        mGuidanceChooseWifiLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!app.lockAction(CACAcApSetupWifiSelectedActivity.this, "item click @" + logTag)) {
                    return;
                }
                // 点击列表头部或尾部时不处理
                if (position < 1 || position > ssidList.size()) {
                    return;
                }
                final SSIDEntity ssidEntity = ssidList.get(position - 1);
                // The manual item opens the SSID input screen with the same start page; any other
                // entry prompts for a password and connects only after it is confirmed.
                if ("OTHER".equals(ssidEntity.getCERT())) {
                    // Other
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_START_PAGE",startPage);
                    startActivityForResultWithBundle(CACAcApSetupWifiSSIDActivity.class, bundle, 2017);
                } else {
                    // 输入密码
                    CommonUtils.hideKeyboardFromActivity(CACAcApSetupWifiSelectedActivity.this);
                    pwdDialog = new GuidanceWifiPwdDialog();
                    pwdDialog.setListener(new GuidanceWifiPwdDialog.PasswordListener() {
                        @Override
                        public void onPasswordConfirmed(GuidanceWifiPwdDialog dialog, String password) {
                            connectToSsid(ssidEntity, password);
                        }
                    });
                    pwdDialog.show(getSupportFragmentManager(), CACAcApSetupWifiSelectedActivity.class.getSimpleName());
                }
            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化视图
        setContentView(R.layout.activity_cac_ac_ap_setup_wifi_selected);
        // 将视图与该类进行绑定
        ButterKnife.bind(this);
        // 获取上个页面传递过来的值
        Bundle bundle = getIntent().getExtras();
        // The start page must be read before setupViews, which passes it to the adapter.
        startPage = bundle.getString("BUNDLE_KEY_START_PAGE");

        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 扫描wifi热点
        scanWifiNetworks();
    }
}
