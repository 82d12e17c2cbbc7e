/*
 * Guides the user to scan a device QR code and turns the scanned link into access-point
 * credentials and a registration check. The scan button becomes usable once the content does not
 * need scrolling or has been scrolled to the bottom. The scanner's result comes back through
 * onActivityResult to onQrScanResult. That method checks the link's format, derives the SSID,
 * password, passcode and credential key from the h, s and w query values, and stores them in
 * AppState. A router change then goes straight to network-mode selection; other flows send serial
 * s through A2wRegisterInfoRequest, whose reply handleRegisterResult routes to the next screen or
 * an error dialog. Bad codes post message 1001 to the main-thread handler, which shows the
 * incorrect-code dialog, and its retry leads to manual part ID selection.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.content.Intent;
import android.graphics.Paint;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorMessageBuilder;
import com.google.android.gms.common.util.Base64Utils;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.A2wRegisterInfoRequest;
import com.zennolor.ACCsmart.comm.request.entity.A2wRegisterInfoEntity;
import com.zennolor.ACCsmart.ui.devicebind.FamilySharingActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.TAW2_A2WQRCodeIncorrectDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.cn.securitylib.PSecurity;

import app.network.AppConstants;
import app.network.ResultCode;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class TAW2_A2WReadQRCodeGuidanceActivity extends V2GuidanceBaseActivity {

    /**
     * Serves as the log tag, as the error-code source, and as the page marker passed to later
     * screens.
     */
    private static final String TAG = TAW2_A2WReadQRCodeGuidanceActivity.class.getSimpleName();

    private AutoSizeTextView titleView10;
    private AutoSizeTextView noteView;
    private AutoSizeTextView descriptionView;
    private AutoSizeTextView toScanView;
    private AutoSizeTextView noQrView;
    private NestedScrollView scrollView;
    private ImageView scanLayView;

    /**
     * Created in setupViews, with a listener that forwards each reply to handleRegisterResult.
     */
    private A2wRegisterInfoRequest registerRequest;

    /**
     * Read from the from_page extra; "A2wReplaceDevice" and "A2wChangeRouter" change the note
     * text, the routing of the response and the post-scan path.
     */
    private String a2wFromPage;

    /**
     * Set once the user has scrolled to the bottom, and never cleared in this class; together with
     * contentScrollable it decides whether the scan button is enabled.
     */
    private boolean scanEnabled = false;
    /**
     * Set when a registration request is sent, so the next onResume shows a progress dialog;
     * handleRegisterResult dismisses that dialog.
     */
    private boolean needsRefresh = false;
    private boolean dhwFlag = false;

    /**
     * Messages with what 1001 show the incorrect-code dialog on the main looper; other messages
     * only reach the default handling.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                showIncorrectQrDialog();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Submit the serial read from the QR code
     *
     * @param serial serial
     */
    private void submitSerial(String serial) {
        // Serial s is non-empty here because parseQrContent already rejected a missing s. Serials
        // longer than five characters get a hyphen after the fifth, so "ABCDEFGH" is stored as
        // "ABCDE-FGH".
        if (serial.length() <= 5) {
            AppState.setMacAddress(serial);
        } else {
            AppState.setMacAddress(serial.substring(0, 5) + "-" + serial.substring(5));
        }
        needsRefresh = true;
        // The serial is set on the request before execute; the reply arrives through the listener
        // set in setupViews.
        registerRequest.getA2wRegisterInfo(serial);
        registerRequest.execute();
    }

    /**
     * On a zero return the key is read back from the PSecurity singleton; on any other return the
     * numeric code, as decimal text, goes in the key slot instead.
     */
    private String computeCredentialKey(String w) {
        PSecurity pSecurity = PSecurity.INSTANCE;
        int errorCode;
        if ((errorCode = pSecurity.createA2wCredentialKey(w)) == 0) {
            return pSecurity.getA2wCredentialKey();
        } else {
            return String.valueOf(errorCode);
        }
    }

    /**
     * The result slots are [0] SSID, [1] password, [2] passcode and [3] credential key; any failed
     * check or exception returns null instead.
     */
    private String[] parseQrContent(String url) {
        String[] qrContent = new String[4];
        try {
            Map<String, String> queryMap = parseQueryParams(url);
            String s = queryMap.get("s");
            AppLogger.logDebug(TAG, "s = " + s);
            if (s == null || s.length() == 0) {
                throw new IllegalArgumentException("S is null or length = 0");
            }
            String w = queryMap.get("w");
            // At least 13 characters are needed because the password is the first 13 characters of
            // w.
            if (w == null || w.length() < 13) {
                throw new IllegalArgumentException("W is null or length < 13");
            }
            String binary2W;
            // Each decoded byte becomes eight bits, most significant first, so 0x05 gives
            // "00000101"; sign extension from byte to int does not matter because only bits 7 to 0
            // are tested.
            byte[] data = Base64Utils.decode(w);
            StringBuilder builder = new StringBuilder(data.length * 8);
            for (int b : data) {
                for (int i = 7; i >= 0; i--) {
                    builder.append(String.format("%d", ((b & (1 << i)) != 0) ? 1 : 0));
                }
            }
            binary2W = builder.toString();
            // Both the passcode and the SSID number need a full 32-bit slice, so fewer than 4
            // decoded bytes is rejected.
            if (binary2W.length() < 32) {
                throw new IllegalArgumentException("binary2W length < 32");
            }
            String binarySsid = binary2W.substring(binary2W.length() - 32);
            // The last 32 bits are reduced to at most eight decimal digits; all ones gives
            // 4294967295, which becomes 94967295.
            long ssidNumber = binaryToLong(binarySsid) % 100000000;
            String h = queryMap.get("h");
            if (h == null || h.length() < 5) {
                throw new IllegalArgumentException("h is null or length < 5");
            }
            // The number is appended without zero padding, so h starting "ABCDE" with number 42
            // gives "ABCDE42", and with 94967295 gives "ABCDE94967295".
            String ssid = h.substring(0, 5) + ssidNumber;
            AppLogger.logDebug(TAG, "ssid = " + ssid);
            qrContent[0] = ssid;
            String pwd = w.substring(0, 13);
            qrContent[1] = pwd;

            // The passcode comes from the first 32 bits with the same reduction; with a 16-byte w
            // the two slices do not overlap, but with exactly 4 bytes they are the same bits.
            String passCode = binary2W.substring(0, 32);
            long passCodeNumber = binaryToLong(passCode) % 100000000;
            String credentialKey = computeCredentialKey(w);
            qrContent[2] = String.valueOf(passCodeNumber);
            qrContent[3] = credentialKey;
        } catch (Exception exception) {
            AppLogger.logInfo(TAG, exception.getLocalizedMessage());
            qrContent = null;
        }
        return qrContent;
    }

    /**
     * Splits the query into key=value pairs; getQuery has already percent-decoded the text. Pieces
     * that do not split into exactly two parts, such as "a", "a=" or "a=b=c", are dropped, and a
     * repeated key keeps its last value.
     */
    private Map<String, String> parseQueryParams(String url) {
        Map<String, String> queryMap = new HashMap<>();
        try {
            URI uri = new URI(url);
            String query = uri.getQuery();
            if (query == null || query.isEmpty()) {
                return queryMap;
            }
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                String[] tmpPair = pair.split("=");
                if (tmpPair.length == 2) {
                    queryMap.put(tmpPair[0], tmpPair[1]);
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return queryMap;
    }

    private void setupViews() {
        setTitleText(getLocalizedString("P41101"));
        BaseBundle bundle = getIntent().getExtras();
        if (bundle != null) {
            a2wFromPage = bundle.getString("from_page", "");
            dhwFlag = bundle.getBoolean("A2W_DHW_FLG", false);
        }
        // The note is hidden by default; it is shown with its first variant when there is no from
        // page, and with its second variant in the replace flow when the DHW flag is set.
        noteView.setVisibility(View.GONE);
        if (a2wFromPage == null || a2wFromPage.isEmpty()) {
            noteView.setVisibility(View.VISIBLE);
            String noteText = getLocalizedString("P41106") + "\n" + getLocalizedString("P41108");
            noteView.setText(noteText);
        } else if ("A2wReplaceDevice".equals(a2wFromPage)
                && dhwFlag) {
            noteView.setVisibility(View.VISIBLE);
            String noteText = getLocalizedString("P41106") + "\n" + getLocalizedString("P41107");
            noteView.setText(noteText);
        }
        titleView10.setText(getLocalizedString("P41102"));
        titleView10.setTypeface(getMediumTypeface());
        toScanView.setTypeface(getMediumTypeface());
        noQrView.setTypeface(getSemiBoldTypeface());
        descriptionView.setText(getLocalizedString("P41103"));
        toScanView.setText(getLocalizedString("P41104"));
        noQrView.setText(getLocalizedString("P41105"));
        // Underlines the no-QR link text to mark it as tappable.
        noQrView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        registerRequest = new A2wRegisterInfoRequest(this);
        registerRequest.setListener((responseCode, object) -> {
            handleRegisterResult(responseCode, (A2wRegisterInfoEntity) object);
        });
    }

    private boolean isValidQrUrl(String url){
        if (url == null || url.isEmpty()){
            return false;
        }
        // The whole string must match: an https link containing "aquareaplus", then v=1, h, s, and
        // finally w with exactly 22 characters from the standard or URL-safe Base64 alphabet, so w
        // must come last.
        final String urlPatternString = "^https://www\\.setup\\.example/(.*)aquareaplus(.*)v=1&h=(.*)&s=(.*)&w=([A-Za-z0-9+/=\\-_]{22})";
        final Pattern pattern = Pattern.compile(urlPatternString);
        return pattern.matcher(url).matches();
    }

    /**
     * handle A2w info api response
     *
     * @param responseCode resultCode
     * @param info         info
     */
    private void handleRegisterResult(final ResultCode responseCode,
                                      final A2wRegisterInfoEntity info) {
        // The progress dialog shown in onResume is closed before any reply is handled.
        dismissProgressDialog();
        if (ResultCode.SUCCESS == responseCode) {
            // A non-empty device error code from the server takes precedence, and the permission
            // value is ignored.
            if (!TextUtils.isEmpty(info.getA2wErrorCode())) {
                showErrorDialogFromResponse(false, info.getA2wErrorCode(), TAG, null);
            } else if ("A2wReplaceDevice".equals(a2wFromPage)) {
                // In the replace flow only permission 0 proceeds, with from_page set to
                // ReplaceDeviceIdActivity's name; any other value shows the already-registered
                // message.
                if (info.getPermission() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from_page", ReplaceDeviceIdActivity.class.getSimpleName());
                    bundle.putString(TAW2_A2WNetworkSetModeChooseActivity.formPageWirelessKey, TAG);
                    startActivityWithBundle(TAW2_A2WNetworkSetModeChooseActivity.class, bundle);
                } else {
                    ErrorMessageBuilder errorBuilder = new ErrorMessageBuilder();
                    ErrorCodeMapper codeMapper = new ErrorCodeMapper();
                    String errorCode = errorBuilder.buildErrorCode(ErrorCodes.E01, TAG);
                    String errorText = codeMapper.getCustomError("ERROR_KEY_DEVICE_ALREADY_REGISTERED");
                    showMessageDialog(errorCode + errorText, getLocalizedString("E00241"));
                }
            } else {
                // In the normal flow, 0 proceeds to network-mode selection, 1 and 2 show the
                // already-registered message, 3 opens family sharing, and other values do nothing.
                if (info.getPermission() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString(TAW2_A2WNetworkSetModeChooseActivity.formPageWirelessKey, TAG);
                    startActivityWithBundle(TAW2_A2WNetworkSetModeChooseActivity.class, bundle);
                } else if (info.getPermission() == 1) {
                    ErrorMessageBuilder errorBuilder = new ErrorMessageBuilder();
                    ErrorCodeMapper codeMapper = new ErrorCodeMapper();
                    String errorCode = errorBuilder.buildErrorCode(ErrorCodes.E01, TAG);
                    String errorText = codeMapper.getCustomError("ERROR_KEY_DEVICE_ALREADY_REGISTERED");
                    showMessageDialog(errorCode + errorText, getLocalizedString("E00241"));
                } else if (info.getPermission() == 2) {
                    ErrorMessageBuilder errorBuilder = new ErrorMessageBuilder();
                    ErrorCodeMapper codeMapper = new ErrorCodeMapper();
                    String errorCode = errorBuilder.buildErrorCode(ErrorCodes.E01, TAG);
                    String errorText = codeMapper.getCustomError("ERROR_KEY_DEVICE_ALREADY_REGISTERED");
                    showMessageDialog(errorCode + errorText, getLocalizedString("E00241"));
                } else if (info.getPermission() == 3) {
                    openActivity(FamilySharingActivity.class);
                }
            }
        } else {
            ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
            // A failed call builds a generic E03 message with the last error code; a data check
            // failure replaces it with the parameter-check message.
            String errorMessage = errorMessageBuilder.buildErrorCodeWithCount(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
            if (responseCode == ResultCode.DATA_CHECK_FAIL) {
                ErrorMessageBuilder paramsMessageBuilder = new ErrorMessageBuilder();
                String paramsErrorMessage = paramsMessageBuilder.buildParamCheckErrorCode(TAG);
                ErrorCodeMapper codeMapper = new ErrorCodeMapper();
                String customError = codeMapper.getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
                errorMessage = paramsErrorMessage + customError;
            }
            showErrorDialog(false, errorMessage, responseCode);
        }
    }

    private void onIncorrectDialogRetry(TAW2_A2WQRCodeIncorrectDialog dialog) {

        // If the lock is refused, the dialog stays open and nothing else happens.
        if (!app.lockAction(this, TAW2_A2WReadQRCodeGuidanceActivity.class.getSimpleName())) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("from_page", a2wFromPage);
        startActivityWithBundle(TAW2_A2WPartIDSelectActivity.class, bundle);
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onScrollableChanged() {
        super.onScrollableChanged();
        // The scan button is enabled when the content needs no scrolling or the bottom has already
        // been reached.
        scanLayView.setEnabled(!contentScrollable || scanEnabled);
    }

    /**
     * Adds 2 to the power of its position for each '1', reading the first character as the most
     * significant; any other character counts as zero, so "101" gives 4 + 1 = 5.
     */
    public long binaryToLong(String s) {

        long n = 0;
        int length = s.length();

        for (int i = 0; i < length; i++) {
            char c = s.charAt(i);
            if (c == '1') {
                n += Math.pow(2, length - 1 - i);
            }
        }

        return n;
    }

    /**
     * A null intent or a link that fails the pattern or the parse shows the incorrect-code dialog
     * through the handler, while null or empty contents return silently.
     */
    public void onQrScanResult(Intent data) {

        Message msg = handler.obtainMessage(1001);

        if (data == null) {
            handler.sendMessage(msg);
            return;
        }

        String contents = data.getStringExtra("QR_CODE_RESULT_BUNDLE_KEY");

        if (contents == null || contents.isEmpty()) {
            return;
        }

        if (!isValidQrUrl(contents)){
            handler.sendMessage(msg);
            return;
        }

        String[] qrData = parseQrContent(contents);
        if (qrData != null){
            // The four parsed values and the model variant are stored before either branch, so
            // both paths see them.
            AppState.setApInfo(qrData[0], qrData[1], qrData[2], qrData[3]);
            AppState.setModelVariant(AppState.ModelVariant.CZ_TAW2);
            // A router change skips the registration check, because the device only needs new
            // network settings.
            if ("A2wChangeRouter".equals(a2wFromPage)){
                Bundle bundle = new Bundle();
                bundle.putString("from_page", a2wFromPage);
                bundle.putString(TAW2_A2WNetworkSetModeChooseActivity.formPageWirelessKey, TAG);
                startActivityWithBundle(TAW2_A2WNetworkSetModeChooseActivity.class, bundle);
            } else {
                // The query is parsed again only to fetch s, which parseQrContent has already
                // checked as non-empty.
                Map<String, String> queryMap = parseQueryParams(contents);
                final String s = queryMap.get("s");
                AppLogger.logDebug(TAG, "s = " + s);
                submitSerial(s);
            }
        } else {
            handler.sendMessage(msg);
        }
    }

    public void showIncorrectQrDialog() {
        ErrorMessageBuilder errorBuilder = new ErrorMessageBuilder();
        // The same message is logged and passed to the dialog as an argument.
        String errorMessage = errorBuilder.buildErrorMessage(ErrorCodes.E01, TAG, "ERROR_KEY_PARSE_A2W_TAW2_CODE");

        logSystemError(errorMessage);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_BUNDLE_ERROR_KEY", errorMessage);

        TAW2_A2WQRCodeIncorrectDialog dialog = new TAW2_A2WQRCodeIncorrectDialog();
        dialog.setArguments(bundle);
        dialog.show( getSupportFragmentManager(), TAW2_A2WQRCodeIncorrectDialog.TAG);
        // Retry in the dialog leads to onIncorrectDialogRetry.
        dialog.setListener(this::onIncorrectDialogRetry);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity closes the progress dialog, even when the result is ignored.
        dismissProgressDialog();
        // Only request code 1001 with RESULT_OK is handled; the scanner sets RESULT_OK only after
        // decoding a code, so cancelled or denied scans are ignored.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            onQrScanResult(data);
        }
    }

    /**
     * onClick
     *
     * @param view view
     */
    public void onClick(View view) {

        if (!app.lockAction(this, "button click @ " + TAG)) {
            return;
        }

        int id = view.getId();
        if (id == R.id.taw2_a2w_qr_code_read_start_to_scan_lay) {
            // Tapping scan goes through the base-class camera permission check.
            checkCameraPermissionForA2w();
        } else if (id == R.id.taw2_a2w_qr_code_read_start_no_qr) {
            Bundle bundle = new Bundle();
            bundle.putString("from_page", a2wFromPage);
            // The no-QR link leads to manual part ID selection and keeps the same from page.
            startActivityWithBundle(TAW2_A2WPartIDSelectActivity.class, bundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taw2_a2w_start_read_qr_code);
        titleView10 = findViewById(R.id.taw2_a2w_qr_code_read_start_content);
        noteView = findViewById(R.id.taw2_a2w_qr_code_read_start_content_note);
        descriptionView = findViewById(R.id.taw2_a2w_qr_code_read_start_content_desc);
        toScanView = findViewById(R.id.taw2_a2w_qr_code_read_start_to_scan);
        noQrView = findViewById(R.id.taw2_a2w_qr_code_read_start_no_qr);
        noQrView.setOnClickListener(this::onClick);
        scrollView = findViewById(R.id.taw2_a2w_qr_code_read_start_scroll);
        scanLayView = findViewById(R.id.taw2_a2w_qr_code_read_start_to_scan_lay);
        scanLayView.setOnClickListener(this::onClick);
        // The scroll view is registered with the base class before the views are filled in.
        setupScrollView(scrollView);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so after submitSerial this shows the progress
        // dialog while the request is pending.
        if (needsRefresh) {
            needsRefresh = false;
            progressDialog = showProgressDialog();
        }
    }

    @Override
    public void onScrolledToBottom(boolean isCompleted) {
        super.onScrolledToBottom(isCompleted);
        // Once the bottom has been reached, scanning stays enabled even if the content later
        // becomes scrollable.
        if (isCompleted) {
            scanEnabled = true;
            scanLayView.setEnabled(true);
        }
    }
}
