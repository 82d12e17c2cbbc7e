/*
 * Runs the terms-agreement flow as one shared instance. `launch` resets state and then either
 * finishes at once or fetches the agreement documents, followed by the server's agreed status when
 * logged in. It then walks a fixed list of three agreement types in order and asks the delegate to
 * open a screen for each type whose latest version is not yet agreed; the screen answers through
 * `onPressAgreeButtonFor` or `onPressCancelButton`. Agreed versions move from an in-memory pending
 * map to a waiting-to-send map in AppState's profile map, and from there to a per-type record in
 * preferences once posted. Finishing and cancelling both tear down the flow before running the
 * handler saved at launch.
 */
package com.zennolor.ACCsmart.ui.term;

import android.content.Context;
import android.os.Bundle;

import com.zennolor.ACCsmart.comm.request.AgreementDocumentsRequest;
import com.zennolor.ACCsmart.comm.request.AgreementStatusRequest;
import com.zennolor.ACCsmart.comm.request.entity.AgreementDocumentsV2Entity;
import com.zennolor.ACCsmart.comm.request.entity.AgreementDocumentsV2SingleEntity;
import com.zennolor.ACCsmart.comm.request.entity.AgreementStatusV2Entity;
import com.zennolor.ACCsmart.comm.request.entity.AgreementStatusV2SingleEntity;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import agreement.AgreementCallback;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class AgreementFlow {
    /**
     * Tag passed to every AppLogger call in this class.
     */
    private static final String TAG = "b";

    /**
     * Login state passed to `launch`; it decides whether the status is fetched and posted, and
     * which flags each screen receives.
     */
    private boolean isLoggedIn;
    private Context context;
    private AgreementCallback delegate;
    private Runnable successHandler;
    private Runnable cancelHandler;
    /**
     * Choice made with the second agree button on the `modeTwoAlias` screen while logged out;
     * `isAssumedTurkeyUser` reads it instead of the region when not logged in.
     */
    private boolean isSelectedTurkeyBeforeLogin;
    /**
     * Versions agreed in the current run, keyed by agreement type; copied to the waiting-to-send
     * map only when no further screen is needed.
     */
    private HashMap pendingAgreedVersions;
    /**
     * Sentinel meaning "no type": passed to start a scan from the first type, and returned when no
     * screen is needed.
     */
    private final int noAgreementType = -1;
    /**
     * Set true by `launch` and false again by `resetState`.
     */
    public boolean isStarted = false;
    /**
     * Fixed scan order of the agreement screens, rebuilt by `resetState`; `nextAgreementType`
     * walks it by index.
     */
    private List agreementTypes;

    /**
     * The three requests are kept in fields so `cancelRequests` can cancel whichever ones exist;
     * `resetState` does not clear them.
     */
    private AgreementDocumentsRequest documentsRequest;
    private AgreementStatusRequest statusRequest;
    private AgreementStatusRequest sendStatusRequest;

    /**
     * Private; the only instance is the one the `Singleton` enum creates.
     */
    private AgreementFlow() {
        resetState();
    }

    /**
     * When logged in, the answer comes from the region check in AppState. Otherwise it is the
     * second-button choice recorded before login, which is false after every reset.
     */
    private boolean isAssumedTurkeyUser() {
        if (isLoggedIn) {
            boolean isTurkey = AppState.isTurkishRegion(context);
            AppLogger.logDebug(TAG, "isAssumedTurkeyUser isLoggedIn " + isLoggedIn
                    + " isTurkey " + isTurkey);
            return isTurkey;
        }
        AppLogger.logDebug(TAG, "isAssumedTurkeyUser isLoggedIn " + isLoggedIn
                + " isTurkey " + isSelectedTurkeyBeforeLogin);
        return isSelectedTurkeyBeforeLogin;
    }

    // 利用規約(documents)取得後
    private void onFetchAgreementDocuments(ResultCode status, AgreementDocumentsV2Entity model) {
        // On success the document cache is rebuilt and the flow continues to the status step. On
        // failure the delegate shows an error and the flow stays where it is, with no retry from
        // here.
        if (ResultCode.SUCCESS == status) {
            AppLogger.logDebug(TAG, "fetchAgreementDocuments success");
            // Passing true clears the cache first, so a type missing from the response no longer
            // has a latest version.
            setAgreementDocumentsWithV2Model(model, true);
            fetchAgreementStatusIfLoggedIn();
        } else {
            AppLogger.logDebug(TAG, "fetchAgreementDocuments failed");
            showErrorDialog(status, null);
        }
    }

    // 同意状態(status)取得後
    private void onFetchAgreementStatus(ResultCode status, AgreementStatusV2Entity model) {
        if (ResultCode.SUCCESS == status) {
            AppLogger.logDebug(TAG, "after fetchAgreementStatusWhenLoggedIn (success)");
            // Passing true replaces the whole preferences record with the server's list, so
            // locally remembered versions the server lacks are dropped.
            setAgreedTermVersionAlreadySentWithV2Model(model, true);
            continueAfterLogin();
        } else {
            AppLogger.logDebug(TAG, "after fetchAgreementStatusWhenLoggedIn (error)");
            showErrorDialog(status, null);
        }
    }

    // 同意状態(post)送信後
    private void onSendAgreementStatus(AgreementStatusV2Entity requestModel,
                                       ResultCode status, CommonResultEntity resultModel) {
        if (ResultCode.SUCCESS == status) {
            AppLogger.logDebug(TAG, "sendAgreementStatusToServer after sendAgreementStatusToServer (success)");
            // Passing false adds the posted versions without clearing other types. The waiting map
            // is emptied only after they are recorded as sent.
            setAgreedTermVersionAlreadySentWithV2Model(requestModel, false);
            clearAgreedTermVersionWaitingToSend();
            finishAgreementFlow();
        } else {
            AppLogger.logDebug(TAG, "sendAgreementStatusToServer after sendAgreementStatusToServer (error)");
            showErrorDialog(status, null);
        }
    }

    /**
     * Reached once `nextAgreementType` finds no more screens. Logged-out users finish without
     * posting, so their agreed versions stay in the profile map. A later logged-in run can then
     * include them in the post through `shouldShowAgreement`.
     */
    private void onFinishShownRequiredAgreementScreen() {
        AppLogger.logDebug(TAG, "onFinishShownRequiredAgreementScreen");

        setAgreedTermVersionFromPending();

        if (!isLoggedIn) {
            finishAgreementFlow();
        } else {
            // The agreement screens are closed before the post; the success path pops again
            // through `resetAgreementFlow`.
            popToParentActivity();
            sendAgreementStatusToServer();
        }
    }

    /**
     * Enum-based singleton: the JVM creates `INSTANCE` once, on first use of the enum, and that
     * construction builds the single `AgreementFlow`.
     */
    public enum Singleton {
        INSTANCE;

        private final AgreementFlow instance;

        public AgreementFlow getInstance() {
            return this.instance;
        }

        Singleton() {
            this.instance = new AgreementFlow();
        }
    }

    /**
     * Entry point. `resetState` runs first to drop the previous run's login state, delegate and
     * pending versions; the handlers and request fields are simply overwritten or kept.
     */
    public void launch(boolean isLoggedIn,
                              Context context,
                              AgreementCallback delegate,
                              Runnable successHandler,
                              Runnable cancelHandler) {
        resetState();

        this.isLoggedIn = isLoggedIn;
        this.context = context;
        this.delegate = delegate;
        this.successHandler = successHandler;
        this.cancelHandler = cancelHandler;
        this.isStarted = true;
        start();
    }

    /**
     * Same as pressing the first agree button, so the second-button flag is false.
     */
    public void onPressAgreeButton(Integer agreementType) {
        AppLogger.logDebug(TAG, "onPressAgreeButton");
        onPressAgreeButtonFor(agreementType, false);
    }

    /**
     * Records the latest version of the pressed type as pending, then moves on to the next type
     * after it. `isTurkeyMode` matters only before login on the `modeTwoAlias` screen.
     */
    public void onPressAgreeButtonFor(Integer agreementType, boolean isTurkeyMode) {
        AppLogger.logDebug(TAG, "onPressAgreeButton agreementType:" + agreementType + " isSecondButton:" + isTurkeyMode);

        // The choice is stored only before login and only for `modeTwoAlias`; after login the
        // region decides instead.
        if (!isLoggedIn) {
            if (DeviceSettings.modeTwoAlias.equals(agreementType)) {
                this.isSelectedTurkeyBeforeLogin = isTurkeyMode;
            }
        }
        AppLogger.logDebug(TAG, "isSelectedTurkeyBeforeLogin = "
                + isSelectedTurkeyBeforeLogin
                + " <- "
                + "isLoggedIn" + isLoggedIn
                + " ");

        // When no document is cached for the type this is null; the pending entry is then null and
        // `setAgreedTermVersionFromPending` skips it.
        String latestTermVersion = getLatestTermVersion(agreementType);
        AppLogger.logDebug(TAG, "onPressAgreeButton latestTermVersion " + latestTermVersion);
        setAgreedTermVersionPending(latestTermVersion, agreementType);
        // Passing the current type makes the scan start at the following type in `agreementTypes`.
        gotoNextAgreementScreen(agreementType);
    }

    /**
     * The type is ignored: any cancel ends the whole flow and runs the cancel handler.
     */
    public void onPressCancelButton(Integer agreementType) {
        AppLogger.logDebug(TAG, "onPressCancelButton");
        onCancel();
    }

    //region Logics ---------------------------------------------------------------------------------------------------------------
    // 同意状態(post)送信する(onPressAgreeButtonFor → onFinishShownRequiredAgreementScreen → ここ)
    private void sendAgreementStatusToServer() {
        AppLogger.logDebug(TAG, "sendAgreementStatusToServer");

        // Only types that pass `shouldShowAgreement` are included, each with its waiting-to-send
        // version.
        AgreementStatusV2Entity requestModel = buildAgreementStatusEntity();
        // Nothing to post still counts as success: the waiting map is cleared and the success
        // handler runs.
        if (requestModel.getAgreementList().isEmpty()) {
            clearAgreedTermVersionWaitingToSend();
            finishAgreementFlow();
            return;
        }

        AppLogger.logDebug(TAG, "sendAgreementStatusToServer before sendToServer");

        sendStatusRequest = new AgreementStatusRequest(context);
        statusRequest.getAgreementStatus();
        sendStatusRequest.putAgreementStatus(requestModel);
        // The lambda keeps `requestModel`, so on success exactly the posted versions are recorded
        // as sent.
        sendStatusRequest.setListener((status, sres) -> onSendAgreementStatus(requestModel, status, (CommonResultEntity) sres));
        sendStatusRequest.execute();
    }

    /**
     * Persists one type's version in preferences; this is the record
     * `getAgreedTermVersionAlreadySent` reads.
     */
    private void setAgreedTermVersionAlreadySent(String version, Integer agreementType) {
        AppLogger.logDebug(TAG,"setAgreedTermVersionAlreadySent" + agreementType);
        PreferencesUtil.putAgreedTermVersion(context, agreementType, version);
    }

    /**
     * `allClear` true wipes the preferences record before writing, for a full server snapshot;
     * false merges. A null model or list writes nothing, though a clear has already happened.
     */
    private void setAgreedTermVersionAlreadySentWithV2Model(AgreementStatusV2Entity model, boolean allClear) {
        AppLogger.logDebug(TAG, "setAgreedTermVersionAlreadySentWithV2Model");

        if (allClear) {
            setAgreedTermVersionsAlreadySentClear();
        }

        if ((model != null) && (model.getAgreementList() != null)) {
            for (AgreementStatusV2SingleEntity agreementStatus : model.getAgreementList()) {
                AppLogger.logDebug(TAG, "agreementStatus " + agreementStatus);
                setAgreedTermVersionAlreadySent(agreementStatus.getVersion(), agreementStatus.getType());
            }
        } else {
            AppLogger.logDebug(TAG, "do nothing");
        }
    }

    /**
     * Copies each non-null pending version into the waiting-to-send map, visiting only the types
     * in `agreementTypes`. The pending map itself is left as is until the next reset.
     */
    private void setAgreedTermVersionFromPending() {
        for (Integer agreementType : (List<Integer>) agreementTypes) {
            String version = getAgreedTermVersionPending(agreementType);
            AppLogger.logDebug(TAG, "setAgreedTermVersionFromPending agreementType "
                    + agreementType
                    + " version "
                    + version);
            if (version == null) {
                continue;
            }
            setAgreedTermVersionWaitingToSend(version, agreementType);
        }
    }

    /**
     * A later press for the same type replaces the earlier version.
     */
    private void setAgreedTermVersionPending(String version, Integer agreementType) {
        AppLogger.logDebug(TAG,"setAgreedTermVersionPending start agreementType:" + agreementType);
        if (pendingAgreedVersions == null) {
            pendingAgreedVersions = new HashMap();
        }
        pendingAgreedVersions.put(agreementType, version);
    }

    /**
     * Read-modify-write of AppState's profile map, keyed by the Integer type. It is written back
     * so a newly created map is stored too.
     */
    private void setAgreedTermVersionWaitingToSend(String version, Integer agreementType) {
        AppLogger.logDebug(TAG,"setAgreedTermVersionWaitingToSend start agreementType:" + agreementType);

        HashMap hash = AppState.getProfileMap();

        if (hash == null) {
            hash = new HashMap();
        }

        hash.put(agreementType, version);

        AppState.setProfileMap(hash);

        AppLogger.logDebug(TAG,"setAgreedTermVersionWaitingToSend end agreementType:" + agreementType);
    }

    /**
     * Caches one document under `String.valueOf(type)`, for example 2 becomes "2", so lookups must
     * use the same string form, as `getAgreementDocumentSingle` does.
     */
    private void saveAgreementDocumentSingle(AgreementDocumentsV2SingleEntity agreementDocumentSingle, Integer agreementType) {
        AppLogger.logDebug(TAG,"agreementDocumentSingle start agreementType:" + agreementType);
        HashMap hash = AppState.getCacheMap();
        if (hash == null) {
            hash = new HashMap();
            AppState.setCacheMap(hash);
        }
        hash.put(String.valueOf(agreementType), agreementDocumentSingle);
        AppState.setCacheMap(hash);
        AppLogger.logDebug(TAG,"agreementDocumentSingle end agreementType:" + agreementType);
    }

    /**
     * `allClear` true empties the whole document cache before storing the response; each entry is
     * stored under its own `getTypeInteger()`.
     */
    private void setAgreementDocumentsWithV2Model(AgreementDocumentsV2Entity model, boolean allClear) {
        AppLogger.logDebug(TAG, "setAgreementDocumentsWithV2Model");

        if (allClear) {
            clearAllAgreementDocuments();
        }

        if ((model != null) && (model.getAgreementList() != null)) {
            for (AgreementDocumentsV2SingleEntity agreementInfo : model.getAgreementList()) {
                AppLogger.logDebug(TAG, "setAgreementDocumentsWithV2Model agreementInfo " + agreementInfo);
                saveAgreementDocumentSingle(agreementInfo, agreementInfo.getTypeInteger());
            }
        } else {
            AppLogger.logDebug(TAG, "setAgreementDocumentsWithV2Model do nothing");
        }
    }

    /**
     * True only when logged in, the type is `modeTwoAlias` and AppState reports the US region. It
     * sets the replace-button flag and also triggers `clearTurkeyAgreementPending`.
     */
    private boolean shouldReplaceUnderstoodToAgree(Integer agreementType) {
        return isLoggedIn
                && DeviceSettings.modeTwoAlias.equals(agreementType)
                && AppState.isUsRegion(context);
    }

    /**
     * Example: logged out but having logged in before gives true, so `start` finishes at once as a
     * success. Logged out and never logged in gives false, so the screens are shown.
     */
    private boolean shouldFinish() {
        boolean hasEverLoggedIn = PreferencesUtil.getAppHasEverLoggedIn(context);
        boolean result = !isLoggedIn && hasEverLoggedIn;
        AppLogger.logDebug(TAG, "shouldFinish " + result
                + " (isLoggedIn " + isLoggedIn
                + " appHasEverLoggedIn " + hasEverLoggedIn + ")");
        return result;
    }

    /**
     * Back is blocked when logged in, or for any type other than `modeThree`; only a logged-out
     * `modeThree` screen allows it.
     */
    private boolean shouldPreventBack(int agreementType, boolean isLoggedIn) {
        return isLoggedIn || (agreementType != DeviceSettings.modeThree);
    }

    /**
     * Decides whether a type goes into the post. It requires being logged in, passing the region
     * check for `modeThree`, a sent version that is not the latest and a waiting version that is.
     * Example: latest "2", sent "1", waiting "2" gives true; sent "2" or waiting null gives false.
     */
    private boolean shouldShowAgreement(Integer agreementType) {
        AppLogger.logDebug(TAG, "agreementType:" + agreementType);

        if (!isLoggedIn) {
            AppLogger.logDebug(TAG, "=> NO because _isLoggedIn==NO");
            return false;
        }
        if (DeviceSettings.modeThree.equals(agreementType)) {
            if (!isAssumedTurkeyUser()) {
                AppLogger.logDebug(TAG, "=> NO because user is not assumed turkey");
                return false;
            }
        }
        String agreedTermVersionAlreadySent = getAgreedTermVersionAlreadySent(agreementType);
        boolean isAgreedTermVersionAlreadySentLatest = isAgreedTermVersionLatest(agreedTermVersionAlreadySent, agreementType);
        if (isAgreedTermVersionAlreadySentLatest) {
            AppLogger.logDebug(TAG, "=> NO because agreedTermVersionAlreadySent is latest");
            return false;
        }

        String agreedVersionWaitingToSent = getAgreedTermVersionWaitingToSend(agreementType);
        boolean isAgreedVersionWaitingToSentLatest = isAgreedTermVersionLatest(agreedVersionWaitingToSent, agreementType);
        if (!isAgreedVersionWaitingToSentLatest) {
            AppLogger.logDebug(TAG, "=> NO because agreedVersionWaitingToSent is NOT latest");
            return false;
        }

        AppLogger.logDebug(TAG, "=> YES because isAgreedVersionWaitingToSentLatest " + isAgreedVersionWaitingToSentLatest
                + " isAgreedTermVersionAlreadySentLatest " + isAgreedTermVersionAlreadySentLatest);
        return true;
    }

    /**
     * Decides whether a screen is shown, with no login check. The screen is needed unless the
     * waiting or the sent version equals the latest one. Example: latest "3", waiting null, sent
     * "2" gives true. With no cached document the latest is null, so nothing matches and the
     * screen counts as needed.
     */
    private boolean isNextAgreementNeeded(int agreementType) {
        AppLogger.logDebug(TAG, "agreementType:" + agreementType);

        if (agreementType == DeviceSettings.modeThree) {
            if (!isAssumedTurkeyUser()) {
                AppLogger.logDebug(TAG, "=> NO because is not turkey");
                return false;
            }
        }

        String agreedTermVersionWaitingToSend = getAgreedTermVersionWaitingToSend(agreementType);
        boolean isAgreedTermVersionLatest = isAgreedTermVersionLatest(agreedTermVersionWaitingToSend, agreementType);
        if (isAgreedTermVersionLatest) {
            AppLogger.logDebug(TAG, "=> NO because agreedTermVersionWaitingToSend was latest");
            return false;
        }

        String agreedTermVersionAlreadySent = getAgreedTermVersionAlreadySent(agreementType);
        boolean isAgreedTermVersionAlreadySentLatest = isAgreedTermVersionLatest(agreedTermVersionAlreadySent, agreementType);
        if (isAgreedTermVersionAlreadySentLatest) {
            AppLogger.logDebug(TAG, "=> NO because agreedTermVersionAlreadySent was latest");
            return false;
        }
        AppLogger.logDebug(TAG, "=> YES (tail of function)");

        return true;
    }

    /**
     * The second agree button appears only before login, on the `modeTwoAlias` screen.
     */
    private boolean shouldShowSecondAgreeButton(int agreementType, boolean isLoggedIn) {
        return !isLoggedIn && (agreementType == DeviceSettings.modeTwoAlias);
    }

    /**
     * Packs the flags for one screen, computed from the current login state and type, and hands
     * them to the delegate. Asking for acceptance is always on here.
     */
    private void showAgreementScreen(Integer agreementType) {
        AppLogger.logDebug(TAG, "showAgreementScreen agreementType:" + agreementType);

        Bundle bundle = new Bundle();
        bundle.putInt("AGREEMENT_TYPE", agreementType);
        bundle.putBoolean("SHOULD_ASK_FOR_ACCEPT", true);
        bundle.putBoolean("SHOULD_SHOW_SECOND_AGREE_BUTTON", shouldShowSecondAgreeButton(agreementType, isLoggedIn));
        bundle.putBoolean("SHOULD_PREVENT_BACK", shouldPreventBack(agreementType, isLoggedIn));
        bundle.putBoolean("EXTRA_SHOULD_REPLACE_UNDERSTOOD_BUTTON_TO_AGREE_BUTTON", shouldReplaceUnderstoodToAgree(agreementType));

        startActivity(bundle);
    }
    //endregion Logics ---------------------------------------------------------------------------------------------------------------

    private void continueAfterLogin() {
        clearTurkeyAgreementPending();
        gotoNextAgreementScreen(noAgreementType);
    }

    //region Table ---------------------------------------------------------------------------------------------------------------
    private AgreementStatusV2SingleEntity createAgreementStatusEntity(Integer agreementType, String version) {
        AgreementStatusV2SingleEntity status = new AgreementStatusV2SingleEntity(agreementType, version);
        AppLogger.logDebug(TAG, "type:"+status.getType()+", version:"+status.getVersion());
        return status;
    }

    /**
     * Builds the post body in `agreementTypes` order; it may be empty, which the caller treats as
     * nothing to send.
     */
    private AgreementStatusV2Entity buildAgreementStatusEntity() {
        ArrayList agreementList = new ArrayList();
        for (Integer agreementType : (List<Integer>)agreementTypes) {
            if (!shouldShowAgreement(agreementType)) {
                continue;
            }
            AgreementStatusV2SingleEntity agreementStatus = createAgreementStatusEntity(
                    agreementType,
                    getAgreedTermVersionWaitingToSend(agreementType));
            AppLogger.logDebug(TAG, "agreementStatus "+agreementStatus);
            agreementList.add(agreementStatus);
        }
        AppLogger.logDebug(TAG, "agreementList "+agreementList);

        AgreementStatusV2Entity model = new AgreementStatusV2Entity(agreementList);
        AppLogger.logDebug(TAG, "model:"+model);
        return model;
    }
    //endregion

    private void cancelRequests() {
        for (BaseApiRequest request : Arrays.asList(
                this.documentsRequest,
                this.statusRequest,
                this.sendStatusRequest)) {
            if (request != null) {
                request.cancelRequests();
            }
        }
    }

    /**
     * Installs a new empty map rather than emptying the existing one.
     */
    private void clearAgreedTermVersionWaitingToSend() {
        AppLogger.logDebug(TAG, "clearAgreedTermVersionWaitingToSend");

        AppState.setProfileMap(new HashMap());
    }

    /**
     * Only acts when `shouldReplaceUnderstoodToAgree` holds for `modeTwoAlias`.
     */
    private void clearTurkeyAgreementPending() {
        Integer agreementType = DeviceSettings.modeTwoAlias;
        if (this.shouldReplaceUnderstoodToAgree(agreementType)) {
            this.removeAgreedTermVersionWaitingToSend(agreementType);
        }
    }

    /**
     * Removes from the map AppState returns, without calling `setProfileMap` afterwards.
     */
    private void removeAgreedTermVersionWaitingToSend(Integer agreementType) {
        AppState.getProfileMap().remove(agreementType);
    }

    private void clearAllAgreementDocuments() {
        AppLogger.logDebug(TAG, "clearAllAgreementDocuments");
        AppState.setCacheMap(new HashMap());
    }

    /**
     * Resets only in-memory state. The handlers, the request fields, the AppState maps and the
     * preferences record are kept.
     */
    private void resetState() {
        isLoggedIn = false;
        isStarted = false;
        context = null;
        delegate = null;
        isSelectedTurkeyBeforeLogin = false;
        pendingAgreedVersions = new HashMap();
        // This order fixes the order of the screens.
        agreementTypes = Arrays.asList(DeviceSettings.modeOneAlias,
                DeviceSettings.modeTwoAlias,
                DeviceSettings.modeThree);
    }

    /**
     * The pop has to come before `resetState`, because `popToParentActivity` does nothing once the
     * delegate is null.
     */
    private void resetAgreementFlow() {
        cancelRequests();
        popToParentActivity();
        resetState();
    }

    /**
     * Example: -1 is not in the list, so the scan starts at index 0. `modeOneAlias` is at index 0,
     * so the scan starts at 1. It returns the first type that still needs a screen, or -1 when
     * none does.
     */
    private int nextAgreementType(int agreementType) {
        AppLogger.logDebug(TAG, "agreementType:" + agreementType);

        int index = agreementTypes.indexOf(agreementType);

        if (index == -1) {
            index = 0;
        } else {
            index++;
        }

        for (int i = index; i < (agreementTypes.size()); i++) {
            int type = (int)agreementTypes.get(i);
            if (isNextAgreementNeeded(type)) {
                AppLogger.logDebug(TAG, "nextAgreementType:" + type);
                return type;
            }
        }

        AppLogger.logDebug(TAG, "nextAgreementType not found");
        return noAgreementType;
    }

    /**
     * The handler runs after the reset, so a handler that calls `launch` again is not wiped out by
     * it.
     */
    private void onCancel() {
        AppLogger.logDebug(TAG, "cancelHandler");

        Runnable canceller = cancelHandler;

        resetAgreementFlow();

        if (canceller != null) {
            AppLogger.logDebug(TAG, "handler is not null");
            canceller.run();
        }
    }

    /**
     * Same ordering as `onCancel`: reset first, then the success handler, if one was supplied.
     */
    private void finishAgreementFlow() {
        Runnable handler = this.successHandler;
        this.resetAgreementFlow();
        if (handler != null) {
            AppLogger.logDebug(TAG, "handler is not null");
            handler.run();
        }
    }

    /**
     * Either finishes at once as a success or starts the network chain with the documents fetch.
     */
    private void start() {
        AppLogger.logDebug(TAG, "start");

        if (this.shouldFinish()) {
            AppLogger.logDebug(TAG, "finish because not logged in NOW but has EVER logged in.");
            this.finishAgreementFlow();
        } else {
            this.fetchAgreementDocuments();
        }
    }

    //region HttpRequest ---------------------------------------------------------------------------------------------------------------
    private void fetchAgreementDocuments() {
        // The listener is set before `execute`, and the untyped result is cast to the documents
        // entity.
        documentsRequest = new AgreementDocumentsRequest(context);
        documentsRequest.requestDefaultAgreementDocuments();
        documentsRequest.setListener((status, model) -> onFetchAgreementDocuments(status, (AgreementDocumentsV2Entity) model));
        documentsRequest.execute();
    }

    /**
     * When logged out the server status is not fetched, so the preferences record is used as it
     * stands.
     */
    private void fetchAgreementStatusIfLoggedIn() {
        AppLogger.logDebug(TAG, "fetchAgreementStatusIfLogined");
        if (isLoggedIn) {
            statusRequest = new AgreementStatusRequest(context);
            statusRequest.getAgreementStatus();
            statusRequest.setListener((status, model) -> onFetchAgreementStatus(status, (AgreementStatusV2Entity) model));
            statusRequest.execute();
        } else {
            this.continueAfterLogin();
        }
    }
    //endregion HttpRequest ---------------------------------------------------------------------------------------------------------------

    //region Getter ---------------------------------------------------------------------------------------------------------------
    private String getAgreedTermVersionAlreadySent(Integer agreementType) {
        // Reads the per-type record written by `setAgreedTermVersionAlreadySent`.
        String version = PreferencesUtil.getAgreedTermVersion(context, agreementType);
        AppLogger.logDebug(TAG, "getAgreedTermVersionAlreadySent agreementType:" + agreementType + " " + version);
        return version;
    }

    /**
     * Returns null when the type has no pending entry or the map is null.
     */
    private String getAgreedTermVersionPending(Integer agreementType) {
        String version = null;
        if (this.pendingAgreedVersions != null) {
            version = (String) pendingAgreedVersions.get(agreementType);
        }
        AppLogger.logDebug(TAG, "agreementType:" + agreementType + " version " + version);
        return version;
    }

    /**
     * Returns null when the profile map is null or has no entry for the type.
     */
    private String getAgreedTermVersionWaitingToSend(Integer agreementType) {

        HashMap hash = AppState.getProfileMap();
        String version = null;
        if (hash != null) {
            version = (String)hash.get(agreementType);
        }
        AppLogger.logDebug(TAG, "getAgreedTermVersionWaitingToSend agreementType:" + agreementType + " " + version);
        return version;
    }

    /**
     * Looks up with the same string key form that `saveAgreementDocumentSingle` writes.
     */
    private AgreementDocumentsV2SingleEntity getAgreementDocumentSingle(Integer agreementType) {
        HashMap hash = AppState.getCacheMap();
        AgreementDocumentsV2SingleEntity agreementDocumentsV2SingleEntity =
                (AgreementDocumentsV2SingleEntity)hash.get(String.valueOf(agreementType));
        AppLogger.logDebug(TAG, "getAgreementDocumentSingle: agreementType:" + agreementType + " " + agreementDocumentsV2SingleEntity);
        return agreementDocumentsV2SingleEntity;
    }

    /**
     * Null when no document is cached for the type.
     */
    private String getLatestTermVersion(Integer agreementType) {
        AgreementDocumentsV2SingleEntity agreementDocumentsV2SingleEntity = getAgreementDocumentSingle(agreementType);
        if (agreementDocumentsV2SingleEntity == null) {
            return null;
        }
        return agreementDocumentsV2SingleEntity.getVersion();
    }
    //endregion Getter ---------------------------------------------------------------------------------------------------------------

    private void gotoNextAgreementScreen(int agreementType) {
        AppLogger.logDebug(TAG, "gotoNextAgreementScreen agreementType:" + agreementType);
        int nextAgreementType = nextAgreementType(agreementType);
        AppLogger.logDebug(TAG, "nextAgreementType :" + nextAgreementType);
        if (nextAgreementType != noAgreementType) {
            showAgreementScreen(nextAgreementType);
        } else {
            onFinishShownRequiredAgreementScreen();
        }
    }

    /**
     * Exact string equality with no version ordering: "1.0" against "1.00" is not latest, and a
     * null agreed version never is.
     */
    private boolean isAgreedTermVersionLatest(String agreedTermVersion, Integer agreementType) {
        String latestTermVersion = getLatestTermVersion(agreementType);
        boolean isLatest = agreedTermVersion != null && agreedTermVersion.equals(latestTermVersion);
        AppLogger.logDebug(TAG, "isAgreedTermVersionLatest"
                        + " agreementType " + agreementType
                        + " agreedTermVersion " + agreedTermVersion
                        + " latestTermVersion " + latestTermVersion
                        + " -> isLatest " + isLatest);
        return isLatest;
    }

    /**
     * Empties the whole preferences record of sent versions.
     */
    void setAgreedTermVersionsAlreadySentClear() {
        PreferencesUtil.clearAgreedTermVersionAlreadySentMap(context);
    }

    /**
     * Does nothing when no delegate is set, as before `launch` or after a reset.
     */
    void showErrorDialog(ResultCode status, Runnable runnable) {
        if (delegate == null) {
            AppLogger.logDebug(TAG, "showErrorDialog delegate is null");
            return;
        }
        delegate.showErrorDialog(status, runnable);
    }

    /**
     * Same delegate guard; called by both the teardown and the logged-in finish path.
     */
    void popToParentActivity() {
        if (delegate == null) {
            AppLogger.logDebug(TAG, "popToParentActivity delegate is null");
            return;
        }

        delegate.popToParentActivity();
    }

    /**
     * Same delegate guard; hands the screen flags to the delegate to open the agreement screen.
     */
    void startActivity(Bundle bundle) {
        if (delegate == null) {
            AppLogger.logDebug(TAG, "startActivity delegate is null");
            return;
        }

        delegate.startAgreementV2Activity(bundle);
    }
}
