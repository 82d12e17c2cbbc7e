package com.zennolor.ACCsmart.ui.copyright;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorMessageBuilder;
import app.network.ResultCode;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.CopyrightDownloadRequest;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CopyrightManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.LanguageManager;

public class CopyrightActivity extends BaseActivity {

    TextView copyrightText;
    private CopyrightDownloadRequest request;

    /**
     * Lets ResultDialogListener reuse this activity's request for a retry. It is null until
     * onCreate has run.
     */
    static CopyrightDownloadRequest getRequest(CopyrightActivity activity) {
        return activity.request;
    }

    // An empty stored version always counts as older
    private boolean isVersionNewer(String[] oldVersionArray, String[] newVersionArray) {
        if (TextUtils.isEmpty(oldVersionArray[0])) {
            return true;
        }

        // Compares part by part as integers over the shorter array, so old 1.2 against new 1.10
        // compares 2 with 10 and returns true. If all shared parts match, the longer version wins:
        // 1.2 against 1.2.1 is true, and 1.2 against 1.2 is false. A non-numeric part makes
        // Integer.parseInt throw NumberFormatException.
        int size = Math.min(oldVersionArray.length, newVersionArray.length);
        for (int i = 0; i < size; i++) {
            if (Integer.parseInt(newVersionArray[i]) != Integer.parseInt(oldVersionArray[i])) {
                return Integer.parseInt(newVersionArray[i]) > Integer.parseInt(oldVersionArray[i]);
            }
        }
        return newVersionArray.length > oldVersionArray.length;

    }

    private boolean hasCopyrightInfo() {
        if (AppState.getResourceInfoCopyrightAndroid() == null) {
            return false;
        }
        return !TextUtils.isEmpty(AppState.getResourceInfoCopyrightAndroid().version) && !TextUtils.isEmpty(AppState.getResourceInfoCopyrightAndroid().url);
    }

    private boolean isVersionUpToDate(String version) {
        if (AppState.getResourceInfoCopyrightAndroid() == null) {
            return false;
        }
        if (!TextUtils.isEmpty(AppState.getResourceInfoCopyrightAndroid().version) && !TextUtils.isEmpty(AppState.getResourceInfoCopyrightAndroid().url)) {
            // True only when the server's version is newer than the given stored one. Missing
            // server info, or an empty server version or URL, gives false.
            return isVersionNewer(version.split("\\."), AppState.getResourceInfoCopyrightAndroid().version.split("\\."));
        }
        return false;
    }

    private void onDownloadResult(ResultCode rc, String msg) {
        dismissProgressDialog();
        if (rc == ResultCode.SUCCESS) {
            PreferencesUtil.setCopyrightVersion(this, msg);
            CopyrightManager.getInstance().init(this);
            copyrightText.setText(CopyrightManager.getInstance().getCopyrightText());
        } else {
            String title = LanguageManager.getInstance().formatString("T9901");
            String message = LanguageManager.getInstance().formatString("E0035");
            String negative = LanguageManager.getInstance().formatString("E0036");
            String positive = LanguageManager.getInstance().formatString("T9802");
            String errorMessage = new ErrorMessageBuilder().buildErrorPrefix(CopyrightActivity.class.getSimpleName()) + new ErrorCodeMapper().getCustomError("ERROR_KEY_PARAMETER_DOWNLOAD_FAILED");
            logSystemError(errorMessage);
            // The positive button retries the download and the negative one closes the activity,
            // both through ResultDialogListener.
            showErrorDialogWithButtons(title, errorMessage + "\n\n" + message, positive, negative, new ResultDialogListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copyright);
        copyrightText = findViewById(R.id.copyright_content);
        hideMenuButton();
        setHeaderTitle(getLocalizedString("P3401"));

        loadDeviceGuid();
        request = new CopyrightDownloadRequest(this);
        request.setListener((rc, msg) -> onDownloadResult(rc, (String) msg));
    }

    @Override
    protected void onResume() {
        super.onResume();
        String version = PreferencesUtil.getCopyrightVersion(this);
        // Download when nothing is stored yet or the server offers a newer version
        if (TextUtils.isEmpty(version) && hasCopyrightInfo() || isVersionUpToDate(version)) {
            progressDialog = showProgressDialog();
            request.enqueueCopyrightDownload(AppState.getResourceInfoCopyrightAndroid());
            request.execute();
        } else {
            CopyrightManager.getInstance().init(this);
            copyrightText.setText(CopyrightManager.getInstance().getCopyrightText());
        }
    }

}
