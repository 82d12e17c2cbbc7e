/*
 * Checks a server's list of resource versions and downloads each resource whose server version is
 * newer than the one stored in preferences. queueResourceRequest pushes the version-list GET. When
 * it succeeds, the JSON is parsed into versionEntity and saved, and buildDownloadQueue compares
 * each resource's stored version with the server's. For each resource to fetch, it records a tag
 * in pendingTags, then pushes a GET and executes it. Each download's success or failure adds
 * "__success" or "__failed" to its tag, and notifyCompletion reports to listener once every tag
 * carries a suffix. setPreparedListener must be called before any download is queued, since every
 * download queue method calls the listener without a null check.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.entity.ServerAPIErrorType;
import com.zennolor.ACCsmart.comm.request.entity.VersionEntity;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.ParameterManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

/**
 * Overrides buildRequest, onRequestSucceeded and onRequestFailed of BaseApiRequest, and uses its
 * inherited context, listener and execute.
 */
public class ResourceDownloadHandler extends BaseApiRequest {

    /**
     * Stays null until a version list parses in onRequestSucceeded; buildDownloadQueue
     * dereferences it and its entries directly.
     */
    private VersionEntity versionEntity = null;
    /**
     * Each entry is a download tag, prefix plus server version, such as "icon_down4". It gains
     * "__success" or "__failed" once that download ends. buildDownloadQueue replaces the whole
     * list.
     */
    List<String> pendingTags = new ArrayList<>();
    private final static String TAG = "ResourceDownloadHandler";
    /**
     * Raw list of okhttp3.Request. push adds at the front and buildRequest polls from the front,
     * so the most recently pushed request is taken first.
     */
    private LinkedList requestQueue = new LinkedList();

    public ResourceDownloadHandler(Context context) {
        super(context);
    }

    /**
     * Compares two dotted version strings split into parts.
     * Returns true when the current version is empty or the incoming one is newer.
     */
    private boolean isNewerVersion(String[] current, String[] incoming) {
        // An empty stored version string splits into a single empty part, so it always counts as
        // older; for example "" against "1.0" gives true.
        if (TextUtils.isEmpty(current[0])) {
            return true;
        }

        // Only the parts both versions have are compared here; any extra parts are settled by the
        // length test at the end.
        int length = Math.min(current.length, incoming.length);

        for (int i = 0; i < length; i++) {
            // Parts are compared as numbers, so a part that is not a decimal integer makes
            // Integer.parseInt throw NumberFormatException, which this method does not catch.
            int downloaded = Integer.parseInt(incoming[i]);
            int local = Integer.parseInt(current[i]);

            if (downloaded != local) {
                // The first differing part decides. Stored "1.2" against server "1.10" compares 2
                // with 10 and returns true, where a text comparison would not.
                return downloaded > local;
            }
        }

        // Equal common parts leave the longer version as newer. "1.2" against "1.2.1" gives true,
        // "1.2.0" against "1.2" gives false, and identical versions give false.
        return incoming.length > current.length;
    }

    /**
     * Each is*Valid method treats an entry as usable only when it is non-null and has a non-empty
     * version and url. buildDownloadQueue uses them for resources with no stored version.
     */
    private boolean isA2wFaqValid(VersionEntity.A2WFaq info) {
        if (info == null) {
            return false;
        }
        return !(TextUtils.isEmpty(info.version) || TextUtils.isEmpty(info.url));
    }

    private boolean isIaqUrlValid(VersionEntity.IaqUrl info) {
        if (info == null) {
            return false;
        }
        return !(TextUtils.isEmpty(info.version) || TextUtils.isEmpty(info.url));
    }

    private boolean isIconCacValid(VersionEntity.IconCacVersion info) {
        if (info == null) {
            return false;
        }
        return !(TextUtils.isEmpty(info.version) || TextUtils.isEmpty(info.url));
    }

    private boolean isIconIaqValid(VersionEntity.IconIAQVersion info) {
        if (info == null) {
            return false;
        }
        return !(TextUtils.isEmpty(info.version) || TextUtils.isEmpty(info.url));
    }

    private boolean isLanguageIaqValid(VersionEntity.LanguageIAQVersion languageInfo) {
        if (languageInfo == null) {
            return false;
        }
        return !(TextUtils.isEmpty(languageInfo.version) || TextUtils.isEmpty(languageInfo.url));
    }

    private boolean isLanguageValid(VersionEntity.LanguageVersion languageInfo) {
        if (languageInfo == null) {
            return false;
        }
        return !(TextUtils.isEmpty(languageInfo.version) || TextUtils.isEmpty(languageInfo.url));
    }

    private boolean isNanoeVisualizationValid(VersionEntity.NanoEVisualization info) {
        if (info == null) {
            return false;
        }
        return !(TextUtils.isEmpty(info.version) || TextUtils.isEmpty(info.url));
    }

    private boolean isParameterAndroidValid(VersionEntity.ParameterAndroid info) {
        if (info == null) {
            return false;
        }
        return !(TextUtils.isEmpty(info.version) || TextUtils.isEmpty(info.url));
    }

    private boolean isServicePlusCountryValid(VersionEntity.ServicePlusCountry info) {
        if (info == null) {
            return false;
        }
        return !(TextUtils.isEmpty(info.version) || TextUtils.isEmpty(info.url));
    }

    private boolean isSvcCountryValid(VersionEntity.SvcCountry info) {
        if (info == null) {
            return false;
        }
        return !(TextUtils.isEmpty(info.version) || TextUtils.isEmpty(info.url));
    }

    private boolean isTempValid(VersionEntity.TempVersion info) {
        if (info == null) {
            return false;
        }
        return !(TextUtils.isEmpty(info.version) || TextUtils.isEmpty(info.url));
    }

    /**
     * Each is*Newer method rejects a missing entry or one with an empty version or url before
     * splitting anything. It then passes the stored version's parts as the first argument of
     * isNewerVersion and the server's as the second.
     */
    private boolean isA2wFaqNewer(VersionEntity.A2WFaq serverA2wFaq, String existA2wFaqResVer) {
        if (serverA2wFaq == null) {
            return false;
        }
        if (TextUtils.isEmpty(serverA2wFaq.version) || TextUtils.isEmpty(serverA2wFaq.url)) {
            return false;
        }
        // Despite its name, incomingFaqVersion holds the stored version's parts. The dot is
        // escaped because split takes a regular expression, so "2.10" becomes ["2", "10"].
        String[] incomingFaqVersion = existA2wFaqResVer.split("\\.");
        String[] localFaqVersion = serverA2wFaq.version.split("\\.");

        return isNewerVersion(incomingFaqVersion, localFaqVersion);
    }

    private boolean isIaqUrlNewer(VersionEntity.IaqUrl serverIaqUrl, String existIaqUrlResVer) {
        if (serverIaqUrl == null) {
            return false;
        }
        if (TextUtils.isEmpty(serverIaqUrl.version) || TextUtils.isEmpty(serverIaqUrl.url)) {
            return false;
        }
        String[] incomingFaqVersion = existIaqUrlResVer.split("\\.");
        String[] localFaqVersion = serverIaqUrl.version.split("\\.");

        return isNewerVersion(incomingFaqVersion, localFaqVersion);
    }

    private boolean isIconCacNewer(VersionEntity.IconCacVersion serverIconCac, String localIconCacResVer) {
        if (serverIconCac == null) {
            return false;
        }
        if (TextUtils.isEmpty(serverIconCac.version) || TextUtils.isEmpty(serverIconCac.url)) {
            return false;
        }
        String[] incomingIconVersion = localIconCacResVer.split("\\.");
        String [] localIconVersion = serverIconCac.version.split("\\.");

        return isNewerVersion(incomingIconVersion, localIconVersion);
    }

    private boolean isIconIaqNewer(VersionEntity.IconIAQVersion serverIconIAQ, String existIconIAQResVer) {
        if (serverIconIAQ == null) {
            return false;
        }
        if (TextUtils.isEmpty(serverIconIAQ.version) || TextUtils.isEmpty(serverIconIAQ.url)) {
            return false;
        }
        String[] incomingIconVersion = existIconIAQResVer.split("\\.");

        String [] localIconVersion = serverIconIAQ.version.split("\\.");

        return isNewerVersion(incomingIconVersion, localIconVersion);
    }

    private boolean isLanguageIaqNewer(VersionEntity.LanguageIAQVersion serverLangIaq, String existLangIaqResVer) {
        if (serverLangIaq == null) {
            return false;
        }
        if (TextUtils.isEmpty(serverLangIaq.version) || TextUtils.isEmpty(serverLangIaq.url)) {
            return false;
        }
        String[] incomingLangIAQVersion = existLangIaqResVer.split("\\.");

        String [] localLangIAQVersion = serverLangIaq.version.split("\\.");

        return isNewerVersion(incomingLangIAQVersion, localLangIAQVersion);
    }

    private boolean isLanguageNewer(VersionEntity.LanguageVersion serverLanguage, String existLanguageResVer) {
        if (serverLanguage == null) {
            return false;
        }
        if (TextUtils.isEmpty(serverLanguage.version) || TextUtils.isEmpty(serverLanguage.url)) {
            return false;
        }
        String[] incomingLanguageVersion = existLanguageResVer.split("\\.");

        String [] localLanguageVersion = serverLanguage.version.split("\\.");

        return isNewerVersion(incomingLanguageVersion, localLanguageVersion);
    }

    private boolean isNanoeVisualizationNewer(VersionEntity.NanoEVisualization serverNanoeVisualization, String existNanoeVisualizationResVer) {
        if (serverNanoeVisualization == null) {
            return false;
        }
        if (TextUtils.isEmpty(serverNanoeVisualization.version) || TextUtils.isEmpty(serverNanoeVisualization.url)) {
            return false;
        }
        String[] incomingNanoeVisualizationVersion = existNanoeVisualizationResVer.split("\\.");

        String [] localNanoeVisualizationVersion = serverNanoeVisualization.version.split("\\.");

        return isNewerVersion(incomingNanoeVisualizationVersion, localNanoeVisualizationVersion);
    }

    private boolean isParameterAndroidNewer(VersionEntity.ParameterAndroid serverParameterAndroid, String existParameterAndroidResVer) {
        if (serverParameterAndroid == null) {
            return false;
        }
        if (TextUtils.isEmpty(serverParameterAndroid.version) || TextUtils.isEmpty(serverParameterAndroid.url)) {
            return false;
        }
        String[] incomingParameterVersion = existParameterAndroidResVer.split("\\.");

        String [] localParameterVersion = serverParameterAndroid.version.split("\\.");

        return isNewerVersion(incomingParameterVersion, localParameterVersion);
    }

    private boolean isServicePlusCountryNewer(VersionEntity.ServicePlusCountry serverServicePlusCountry, String existServicePlusCountryResVer) {
        if (serverServicePlusCountry == null) {
            return false;
        }
        if (TextUtils.isEmpty(serverServicePlusCountry.version) || TextUtils.isEmpty(serverServicePlusCountry.url)) {
            return false;
        }
        String[] incomingServicePlusCountryVersion = existServicePlusCountryResVer.split("\\.");

        String [] localServicePlusCountryVersion = serverServicePlusCountry.version.split("\\.");

        return isNewerVersion(incomingServicePlusCountryVersion, localServicePlusCountryVersion);
    }

    private boolean isSvcCountryNewer(VersionEntity.SvcCountry serverSvcCountry, String existSvcCountryResVer) {
        if (serverSvcCountry == null) {
            return false;
        }
        if (TextUtils.isEmpty(serverSvcCountry.version) || TextUtils.isEmpty(serverSvcCountry.url)) {
            return false;
        }
        String[] incomingSvcCountryVersion = existSvcCountryResVer.split("\\.");

        String [] localSvcCountryVersion = serverSvcCountry.version.split("\\.");

        return isNewerVersion(incomingSvcCountryVersion, localSvcCountryVersion);
    }

    private boolean isTempNewer(VersionEntity.TempVersion serverTemp, String existTempResVersion) {
        if (serverTemp == null) {
            return false;
        }
        if (TextUtils.isEmpty(serverTemp.version) || TextUtils.isEmpty(serverTemp.url)) {
            return false;
        }
        String[] incomingServerVErsion = existTempResVersion.split("\\.");
        String [] localServerVErsion = serverTemp.version.split("\\.");

        return isNewerVersion(incomingServerVErsion, localServerVErsion);
    }

    /**
     * Glide requires clearDiskCache to run off the main thread, which is why onRequestSucceeded
     * calls this from a new Thread.
     */
    private void clearGlideDiskCache() {
        Glide.get(context).clearDiskCache();
    }

    /**
     * Called only from the parameter-download branch of onRequestSucceeded, after the new
     * parameter version is stored and ParameterManager is re-initialised. Each
     * SecureSettingsCrypto call receives the application context rather than the handler's
     * context.
     */
    private void resetPreferences(){
        SecureSettingsCrypto.saveAesKey(context.getApplicationContext());
        SecureSettingsCrypto.saveAesIv(context.getApplicationContext());
        SecureSettingsCrypto.saveOutHost(context.getApplicationContext());
        SecureSettingsCrypto.saveOutPwd(context.getApplicationContext());
        SecureSettingsCrypto.saveOutSsid(context.getApplicationContext());
        SecureSettingsCrypto.saveBuiltinHost(context.getApplicationContext());
        SecureSettingsCrypto.saveBuiltinPwd(context.getApplicationContext());
        SecureSettingsCrypto.saveBuiltinSsid(context.getApplicationContext());
        SecureSettingsCrypto.saveBuiltinV1Host(context.getApplicationContext());
        SecureSettingsCrypto.saveBuiltinV2Pwd(context.getApplicationContext());
        SecureSettingsCrypto.saveBuiltinV2Ssid(context.getApplicationContext());
        SecureSettingsCrypto.saveHphwSsid(context.getApplicationContext());
        SecureSettingsCrypto.saveHphwPwd(context.getApplicationContext());
        SecureSettingsCrypto.saveCacHost(context.getApplicationContext());
        SecureSettingsCrypto.saveCacPwd(context.getApplicationContext());
        SecureSettingsCrypto.saveCacSsid(context.getApplicationContext());
        SecureSettingsCrypto.saveIaqHost(context.getApplicationContext());
        SecureSettingsCrypto.saveIaqPwd(context.getApplicationContext());
        SecureSettingsCrypto.saveIaqSsid(context.getApplicationContext());
        SecureSettingsCrypto.saveA2wHost(context.getApplicationContext());
        SecureSettingsCrypto.saveA2wPwd(context.getApplicationContext());
        SecureSettingsCrypto.saveA2wSsid(context.getApplicationContext());
        SecureSettingsCrypto.saveSearchPortHost(context.getApplicationContext());
        SecureSettingsCrypto.saveCacSsidRc(context.getApplicationContext());
        SecureSettingsCrypto.saveCacPwdRc(context.getApplicationContext());
        SecureSettingsCrypto.saveCacV2Ssid(context.getApplicationContext());
        SecureSettingsCrypto.saveCacV2Pwd(context.getApplicationContext());
    }

    /**
     * preparedListener is called without a null check, so setPreparedListener must be called before any download
     * is queued.
     */
    private void queueA2wFaqDownload(VersionEntity serverData) {
        preparedListener.onPrepare();
        // The tag is the prefix followed by the server version, for example "a2w_json_down" +
        // "2.1" gives "a2w_json_down2.1". This equals the entry buildDownloadQueue added to
        // pendingTags, and onRequestSucceeded slices the version back out at the prefix length of
        // 13.
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(serverData.getA2wFaq().url)
                .tag("a2w_json_down" + serverData.getA2wFaq().version)
                .get()
                .build();

        // Pushing to the front means buildRequest returns this request next.
        requestQueue.push(request);
    }

    private void queueLanguageIaqDownload(VersionEntity serverData) {
        preparedListener.onPrepare();
        // The prefix "iaqLanguage_down" has a capital L, so the case-sensitive
        // contains("language_down") checks elsewhere do not match it.
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(serverData.getLanguageIAQ().url)
                .tag("iaqLanguage_down" + serverData.getLanguageIAQ().version)
                .get()
                .build();
        requestQueue.push(request);
    }

    private void queueIconIaqDownload(VersionEntity serverData) {
        preparedListener.onPrepare();
        okhttp3.Request request = new okhttp3.Request.Builder()
               .url(serverData.getIconIAQ().url)
                .tag("iaqIcon_down" + serverData.getIconIAQ().version)
                .get()
                .build();

        requestQueue.push(request);
    }

    private void queueIaqUrlDownload(VersionEntity serverData) {
        preparedListener.onPrepare();
        // The prefix "iaq_url_json_down" is 17 characters, the offset onRequestSucceeded uses to
        // read the version back.
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(serverData.getIaqUrl().url)
                .tag("iaq_url_json_down" + serverData.getIaqUrl().version)
                .get()
                .build();

        requestQueue.push(request);
    }

    private void queueIconCacDownload(VersionEntity serverData) {
        preparedListener.onPrepare();
        // The prefix "icon_down" is 9 characters, matching the substring offset used when this
        // download succeeds.
        okhttp3.Request request = new okhttp3.Request.Builder()
               .url(serverData.getIconCac().url)
                .tag("icon_down" + serverData.getIconCac().version)
                .get()
                .build();

        requestQueue.push(request);
    }

    private void queueTempDownload(VersionEntity serverData) {
        preparedListener.onPrepare();
        // The prefix "temperate_down" is 14 characters; onRequestSucceeded takes the version from
        // index 14.
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(serverData.getTemp().url)
                .tag("temperate_down" + serverData.getTemp().version)
                .get()
                .build();

        requestQueue.push(request);
    }

    /**
     * Reports only when every pending tag has a suffix: onResult(null, null) if none failed,
     * otherwise API_PARAMETERS_DOWNLOAD. ["icon_down3__success", "language_down5"] reports nothing
     * yet, while ["icon_down3__success", "language_down5__failed"] reports the error. An empty
     * list reports success at once.
     */
    void notifyCompletion() {
        if (this.listener != null) {
            if (allDownloadsFinished()) {
                    this.listener.onResult(null, allDownloadsSucceeded() ? null : ServerAPIErrorType.API_PARAMETERS_DOWNLOAD);
                }
            }
        }

    /**
     * notifyCompletion calls this only after allDownloadsFinished has confirmed every tag has
     * "__", so each split yields a suffix part to compare. "language_down5__failed" splits into
     * ["language_down5", "failed"].
     */
    boolean allDownloadsSucceeded() {
        for (String tag : pendingTags) {
            String[] split = tag.split("__");
            if (Objects.equals(split[1], "failed")) {
                return false;
            }
        }
        return true;
    }

    public void queueLanguageDownload(VersionEntity serverData) {
        preparedListener.onPrepare();
        // The prefix "language_down" is 13 characters, the offset used when storing the downloaded
        // version.
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(serverData.getLanguage().url)
                .tag("language_down" + serverData.getLanguage().version)
                .get()
                .build();

        requestQueue.push(request);
    }

    /**
     * Queues the version-list request for the resourcePath endpoint. Its result goes to the
     * resourcePath branches of onRequestSucceeded and onRequestFailed. Unlike the download
     * requests, it does not call preparedListener.onPrepare.
     */
    public void queueResourceRequest(String tag) {
        // Both result callbacks recognise this request by the URL path "/resource/resourcePath",
        // not by its tag, so changing this URL's path means changing both comparisons.
        okhttp3.Request request = new okhttp3.Request.Builder()
                .tag(tag)
                .url("https://api.example/resource/resourcePath")
                .get()
                .build();
        requestQueue.push(request);
    }

    public void queueParameterDownload(VersionEntity serverData) {
        preparedListener.onPrepare();
        // The prefix "parameter_json_down" is 19 characters; onRequestSucceeded reads the version
        // from index 19 and also re-initialises ParameterManager for this tag.
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(serverData.getParameterAndroid().url)
                .tag("parameter_json_down" + serverData.getParameterAndroid().version)
                .get()
                .build();

        requestQueue.push(request);
    }

    public void queueServicePlusCountryDownload(VersionEntity serverData) {
        preparedListener.onPrepare();
        // The prefix "service_plus_country_down" is 25 characters, the offset used when this
        // download succeeds.
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(serverData.getServicePlusCountry().url)
                .tag("service_plus_country_down" + serverData.getServicePlusCountry().version)
                .get()
                .build();

        requestQueue.push(request);
    }

    @Override
    protected void onRequestFailed(okhttp3.Call requestInfo, ResultCode resultCode) {
        // There are three outcomes. A version-list failure is reported as API_RESOURCE. A request
        // whose tag() string holds none of the download prefixes is passed straight to the listener.
        // A download failure is recorded against its tag.
        if ("/resource/resourcePath".equals(requestInfo.request().url().url().getPath())) {
        // Failures of the version list are reported directly and do not touch pendingTags or call
        // notifyCompletion.
        if (this.listener != null) {
            this.listener.onResult(resultCode, ServerAPIErrorType.API_RESOURCE);
        }
    } else if (
            !requestInfo.request().tag().toString().contains("icon_down") &&
            !requestInfo.request().tag().toString().contains("iaqIcon_down") &&
            !requestInfo.request().tag().toString().contains("temperate_down") &&
            !requestInfo.request().tag().toString().contains("language_down") &&
            !requestInfo.request().tag().toString().contains("iaqLanguage_down") &&
            !requestInfo.request().tag().toString().contains("a2w_json_down")&&
            !requestInfo.request().tag().toString().contains("parameter_json_down") &&
            !requestInfo.request().tag().toString().contains("service_plus_country_down") &&
            !requestInfo.request().tag().toString().contains("svc_country_down") &&
            !requestInfo.request().tag().toString().contains("iaq_url_json_down")) {
        if (this.listener != null) {
            this.listener.onResult(resultCode, null);
        }
    } else {
            //set failed status to pending tag
            String tag = requestInfo.request().tag().toString();

            // The lookup needs an exact match with the bare tag. A tag that already has a suffix,
            // or one from a list since rebuilt by buildDownloadQueue, gives -1 and leaves
            // pendingTags unchanged.
            int pendingTagIndex = pendingTags.indexOf(tag);

            if (pendingTagIndex != -1) {
                String update = tag + "__failed";
                pendingTags.set(pendingTagIndex, update);
            }

            // Runs even when no tag was updated. It reports the final result only if this failure
            // closed the last outstanding tag.
            notifyCompletion();
        }
}

public void queueSvcCountryDownload(VersionEntity serverData) {
    preparedListener.onPrepare();
    // The prefix "svc_country_down" is 16 characters; it is also one of the prefixes
    // onRequestFailed treats as a download.
    okhttp3.Request request = new okhttp3.Request.Builder()
            .url(serverData.getSvcCountry().url)
            .tag("svc_country_down" + serverData.getSvcCountry().version)
            .get()
            .build();

    requestQueue.push(request);
}
    @Override
    protected void onRequestSucceeded(okhttp3.Call requestInfo, String response) {
        okhttp3.Request request = requestInfo.request();

        // The version list is recognised by its URL path; every other success is handled as a
        // download below.
        if ("/resource/resourcePath".equals(request.url().url().getPath())) {
        Gson gson = new Gson();
        try {
            // The parsed list is kept in the field because buildDownloadQueue reads it rather than
            // taking it as an argument.
            this.versionEntity = gson.fromJson(response, VersionEntity.class);
        } catch (JsonSyntaxException | JsonIOException e) {
            AppLogger.logInfoWithThrowable(TAG, e.getMessage(), e);
            // The parse error is logged, the shared lastErrorCode is set, and the result is
            // reported as API_RESOURCE. The return skips the notifyCompletion call at the end of
            // the method.
            AppConstants.lastErrorCode = 5600;
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, ServerAPIErrorType.API_RESOURCE);
            return;
        }

        // All ten downloadable entries must be present, because buildDownloadQueue reads their
        // version fields without null checks; the two privacy-notice entries are required as well.
        // The nanoe visualisation entry is not checked here because its helpers handle null.
        if (versionEntity.getParameterAndroid() == null ||
                versionEntity.getLanguage() == null ||
                versionEntity.getIconCac() == null ||
                versionEntity.getIconIAQ() == null ||
                versionEntity.getTemp() == null ||
                versionEntity.getLanguageIAQ() == null ||
                versionEntity.getA2wFaq() == null ||
                versionEntity.getServicePlusCountry() == null ||
                versionEntity.getSvcCountry() == null ||
                versionEntity.getIaqUrl() == null ||
                versionEntity.getGooglePrivacyNotice() == null ||
                versionEntity.getPlaidPrivacyNotice() == null) {
            AppConstants.lastErrorCode = 5600;
            listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, ServerAPIErrorType.API_RESOURCE);
            return;
        }

        // When tag() gives "A2W", the resource info is not stored and no downloads are queued.
        // notifyCompletion still runs below.
        if (!request.tag().toString().equals("A2W")) {
        PreferencesUtil.setResInfo(this.context, versionEntity);
        AppState.setCopyrightAndroid(this.versionEntity.getCopyrightAndroid());
        String simulationPictureVersion = PreferencesUtil.getSimulationPictureVersion(this.context);
        // && binds tighter than ||, so this reads (no stored version and a valid entry) or a newer
        // entry. With nothing stored and no entry, the newer check returns false before splitting
        // the null. With "1.0" stored and "1.1" on the server, it passes.
        if (simulationPictureVersion == null && isNanoeVisualizationValid(versionEntity.getNanoeVisualization()) || isNanoeVisualizationNewer(versionEntity.getNanoeVisualization(), simulationPictureVersion)) {
            // The new version is saved before the cache clear starts. The entry must be non-null
            // here because the condition can only pass for a non-null entry.
            PreferencesUtil.setSimulationPictureVersion(this.context, versionEntity.getNanoeVisualization().version);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ResourceDownloadHandler.this.clearGlideDiskCache();
                }
            }).start();
        }
        // Rebuilds pendingTags and starts the downloads; the notifyCompletion call below then
        // reports at once if nothing needed downloading.
        buildDownloadQueue();
      }
    }
        // a finished download: mark its tag and store the version that follows the tag prefix
        else {
          // This branch treats the response string as the finished download's tag. It looks the
          // tag up in pendingTags and slices its version from it.
          int index = pendingTags.indexOf(response);
          if (index != -1) {
                String update = response + "__success";
                pendingTags.set(index, update);
          }
          if(response.contains("parameter_json_down")) {
               // The prefix "parameter_json_down" is 19 characters long, so
               // "parameter_json_down3.2" gives "3.2".
               String paramVer = response.substring(19);
               PreferencesUtil.setParametersVersion(this.context, paramVer);
               // The new parameter version is written before ParameterManager is re-initialised
               // and before resetPreferences runs.
               ParameterManager.getInstance().init(this.context);
               resetPreferences();
          }
        if(response.contains("language_down")) {
           String langResVer = response.substring(13);
           PreferencesUtil.setLangResVer(this.context, langResVer);
        }

        // contains is case-sensitive, so "iaqIcon_down4" does not enter this branch.
        // "icon_down4".substring(9) gives "4".
        if(response.contains("icon_down")) {
           String iconResVer = response.substring(9);
           PreferencesUtil.setIconResVer(this.context, iconResVer);
        }

        if(response.contains("iaqIcon_down")) {
            // "iaqIcon_down" is 12 characters long, so "iaqIcon_down7" gives "7".
            String iaqIconResVer = response.substring(12);
            PreferencesUtil.setIaqIconResVer(this.context, iaqIconResVer);
        }

        if(response.contains("temperate_down")) {
            String tempResVer = response.substring(14);
            PreferencesUtil.setTemperateResVer(this.context, tempResVer);
        }
         if(response.contains("iaqLanguage_down")) {
            // "iaqLanguage_down" is 16 characters long; the capital L keeps it out of the
            // language_down branch above.
            String iaqLangResVer = response.substring(16);
            PreferencesUtil.setIaqLangResVer(this.context, iaqLangResVer);
        }
        if(response.contains("a2w_json_down")) {
            String a2wJsonResVer = response.substring(13);
            PreferencesUtil.setA2wJsonResVer(this.context, a2wJsonResVer);
        }
        if(response.contains("service_plus_country_down")) {
            // "service_plus_country_down" is 25 characters long, so "service_plus_country_down1.4"
            // stores "1.4".
            String servicePlusJsonResVer = response.substring(25);
            PreferencesUtil.setServicePlusJsonResVer(this.context, servicePlusJsonResVer);
        }
        if(response.contains("svc_country_down")) {
            String svcCountryJsonResVer = response.substring(16);
            PreferencesUtil.setSvcCountryJsonResVer(this.context, svcCountryJsonResVer);
        }
        if(response.contains("iaq_url_json_down")) {
            // Takes the version after the 17-character prefix "iaq_url_json_down".
            String svcIaqUrlJsonResVer = response.substring(17);
            PreferencesUtil.setIaqUrlJsonResVer(this.context, svcIaqUrlJsonResVer);
        }
    }
    // Runs after both the version-list path and any download, but not after the early returns for
    // a bad version list.
    notifyCompletion();
}

    /**
     * onPrepare is called once for each download request as it is queued, before the request is
     * built; the version-list request does not call it.
     */
    public interface DownloadPreparedListener {
        void onPrepare();
    }

    private DownloadPreparedListener preparedListener;

    /**
     * Must be set before buildDownloadQueue runs, because every download queue method calls
     * preparedListener without a null check.
     */
    public void setPreparedListener(DownloadPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    /**
     * Needs versionEntity set with all ten downloadable entries non-null, as onRequestSucceeded
     * checks. It replaces pendingTags, so tags and results from any earlier run are dropped.
     */
    public void buildDownloadQueue() {
        String existingIconCacResVer = PreferencesUtil.getIconResVer(this.context);
        String existingIconIaqResVer = PreferencesUtil.getIaqIconResVer(this.context);
        String existingIconTempResVer = PreferencesUtil.getTemperateResVer(this.context);
        String existingLanguageIAQResVer = PreferencesUtil.getIaqLangResVer(this.context);
        String existingA2WJsonResVer = PreferencesUtil.getA2wJsonResVer(this.context);
        String existingServicePlusJsonResVer = PreferencesUtil.getServicePlusJsonResVer(this.context);
        String existingSvcCountryJsonResVer = PreferencesUtil.getSvcCountryJsonResVer(this.context);
        String existingIaqUrlJsonResVer = PreferencesUtil.getIaqUrlJsonResVer(this.context);
        String existingLangResVer = PreferencesUtil.getLangResVer(this.context);

        pendingTags = new ArrayList<>();

        // Create tags for the parameter
        String parameterLogRef = PreferencesUtil.getParametersVersion(this.context);
        // The tag is built whether or not it is queued, because the loop below matches pending
        // tags against these values.
        String parameterValue = "parameter_json_down" + this.versionEntity.getParameterAndroid().version;

        // Reads as (nothing stored and a valid entry) or a newer entry. With nothing stored and an
        // invalid entry, isParameterAndroidNewer returns false before splitting the null, so a
        // missing stored version never reaches split. A stored "3.1" against server "3.2" adds the
        // tag.
        if (
            parameterLogRef == null &&
            isParameterAndroidValid(this.versionEntity.getParameterAndroid()) ||
            isParameterAndroidNewer(this.versionEntity.getParameterAndroid(), parameterLogRef)
            ) {
            this.pendingTags.add(parameterValue);
        }

        // Create tags for the language
        String languageLogRef = existingLangResVer;
        String languageValue = "language_down" + this.versionEntity.getLanguage().version;

        if (
                languageLogRef == null &&
                        isLanguageValid(this.versionEntity.getLanguage()) ||
                        isLanguageNewer(this.versionEntity.getLanguage(), languageLogRef)
        ) {
            // Stored "5" against server "5" adds nothing, since equal versions are not newer.
            this.pendingTags.add(languageValue);
        }

        // Create tags for the icon cac
        String existingIconCacVersion = existingIconCacResVer;
        String iconCacValue = "icon_down" + this.versionEntity.getIconCac().version;

        if (
                existingIconCacVersion == null &&
                        isIconCacValid(this.versionEntity.getIconCac()) ||
                        isIconCacNewer(this.versionEntity.getIconCac(), existingIconCacVersion)
        ) {
            this.pendingTags.add(iconCacValue);
        }

      // Create tags for the icon Iaq
      String existingIconIaqVersion = existingIconIaqResVer;
      String iconIaqValue = "iaqIcon_down" + this.versionEntity.getIconIAQ().version;

        if (
                existingIconIaqVersion == null &&
                        isIconIaqValid(this.versionEntity.getIconIAQ()) ||
                        isIconIaqNewer(this.versionEntity.getIconIAQ(), existingIconIaqVersion)
        ) {
            this.pendingTags.add(iconIaqValue);
        }

      // Create tags for the Temp
      String existingTemperateVersion = existingIconTempResVer;
      String iconTemperateValue = "temperate_down" + this.versionEntity.getTemp().version;

      if (
              existingTemperateVersion == null &&
                      isTempValid(this.versionEntity.getTemp()) ||
                      isTempNewer(this.versionEntity.getTemp(), existingTemperateVersion)
      ) {
          this.pendingTags.add(iconTemperateValue);
        }

      // Create tags for the LanguageIaq
      String existingLanguageIaqVersion = existingLanguageIAQResVer;
      String iconLanguageIaqValue = "iaqLanguage_down" + this.versionEntity.getLanguageIAQ().version;

      if (
              existingLanguageIaqVersion == null &&
                      isLanguageIaqValid(versionEntity.getLanguageIAQ()) ||
                      isLanguageIaqNewer(versionEntity.getLanguageIAQ(),existingLanguageIaqVersion)
      ) {
          pendingTags.add(iconLanguageIaqValue);
      }

      // Create tags for the A2W faq newer
      String existingA2wFaqVersion = existingA2WJsonResVer;
      String iconA2wFaqValue = "a2w_json_down" + this.versionEntity.getA2wFaq().version;

      if (
              existingA2wFaqVersion == null &&
                      isA2wFaqValid(versionEntity.getA2wFaq()) ||
                      isA2wFaqNewer(versionEntity.getA2wFaq(),existingA2wFaqVersion)
      ) {
          pendingTags.add(iconA2wFaqValue);
      }

      // Create tags for the service plus newer
      String existingServicePlusCountryVersion = existingServicePlusJsonResVer;
      String iconServicePlusCountryValue = "service_plus_country_down" + this.versionEntity.getServicePlusCountry().version;

      if (
              existingServicePlusCountryVersion == null &&
                      isServicePlusCountryValid(versionEntity.getServicePlusCountry()) ||
                      isServicePlusCountryNewer(versionEntity.getServicePlusCountry(),existingServicePlusCountryVersion)
      ) {
          pendingTags.add(iconServicePlusCountryValue);
      }

      // Create tags for the Svc Country newer
      String existingSvcCountryVersion = existingSvcCountryJsonResVer;
      String iconSvcCountryValue = "svc_country_down" + this.versionEntity.getSvcCountry().version;

      if (
              existingSvcCountryVersion == null &&
                      isSvcCountryValid(versionEntity.getSvcCountry()) ||
                      isSvcCountryNewer(versionEntity.getSvcCountry(),existingSvcCountryVersion)
      ) {
          pendingTags.add(iconSvcCountryValue);
      }

      // Create tags for the Iaq Url newer
      String existingIaqUrlVersion = existingIaqUrlJsonResVer;
      String iconIaqUrlValue = "iaq_url_json_down" + this.versionEntity.getIaqUrl().version;

      if (
              existingIaqUrlVersion == null &&
                      isIaqUrlValid(versionEntity.getIaqUrl()) ||
                      isIaqUrlNewer(versionEntity.getIaqUrl(),existingIaqUrlVersion)
      ) {
          pendingTags.add(iconIaqUrlValue);
      }

        for (String tag : pendingTags) {
            // start downloading the parameter
            if (tag.contains(parameterValue)) {
                this.queueParameterDownload(this.versionEntity);
                execute();
            }

            if (tag.contains(languageValue)) {
                queueLanguageDownload(this.versionEntity);
                execute();
            }

            if (tag.contains(iconCacValue)) {
                queueIconCacDownload(this.versionEntity);
                execute();
            }

            if (tag.contains(iconIaqValue)) {
                queueIconIaqDownload(this.versionEntity);
                execute();
            }

            if (tag.contains(iconTemperateValue)) {
                queueTempDownload(versionEntity);
                execute();
            }

          if (tag.contains(iconLanguageIaqValue)) {
              queueLanguageIaqDownload(this.versionEntity);
              execute();
          }

          if (tag.contains(iconA2wFaqValue)) {
              queueA2wFaqDownload(this.versionEntity);
              execute();
          }
          if (tag.contains(iconServicePlusCountryValue)) {
              queueServicePlusCountryDownload(this.versionEntity);
              execute();
          }
          if (tag.contains(iconSvcCountryValue)) {
              queueSvcCountryDownload(this.versionEntity);
              execute();
          }
          if (tag.contains(iconIaqUrlValue)) {
              queueIaqUrlDownload(this.versionEntity);
              execute();
          }
        }


    }

    /**
     * Returns the next queued request, or null when the queue is empty.
     */
    @Override
    protected okhttp3.Request buildRequest() {
        // Since the queue methods push to the front, this hands out the most recently pushed
        // request first.
        return (okhttp3.Request) requestQueue.poll();
    }

    /**
     * True when every tag has a "__" suffix, including when pendingTags is empty; a bare tag means
     * its download has not reported yet.
     */
    boolean allDownloadsFinished() {
        for (String tag : pendingTags) {
            if (!tag.contains("__")) {
                return false;
            }
        }
        return true;
    }
}
