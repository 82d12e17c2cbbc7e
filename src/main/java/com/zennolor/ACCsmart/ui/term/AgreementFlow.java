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
import com.zennolor.ACCsmart.utils.AdapterConfig;
import com.zennolor.ACCsmart.utils.AppLog;
import com.zennolor.ACCsmart.utils.LanguageTable;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import callback.AgreementCallback;
import app.network.BaseApiRequest;
import errors.RequestStatus;

public class AgreementFlow {
    /**
     * Tag passed to every AppLog call in this class.
     */
    private static final String TAG = "b";

    private boolean isLoggedIn;
    private Context context;
    private AgreementCallback delegate;
    private Runnable successHandler;
    private Runnable cancelHandler;
    private boolean isSelectedTurkeyBeforeLogin;
    /**
     * Versions agreed on screen in this run, keyed by Integer type. They move to the
     * waiting-to-send map only after the last required screen.
     */
    private HashMap pendingAgreedVersions;
    /**
     * Sentinel for "no type". It must not appear in agreementTypes, so nextAgreementType treats it
     * as "start from the first type".
     */
    private final int noAgreementType = -1;
    public boolean isStarted = false;
    /**
     * The order here is the order the screens are shown in. It is set by resetState, so it is
     * never null after construction.
     */
    private List agreementTypes;

    private AgreementDocumentsRequest documentsRequest;
    private AgreementStatusRequest statusRequest;
    private AgreementStatusRequest sendStatusRequest;

    /**
     * Runs resetState so agreementTypes and pendingAgreedVersions exist before the first launch.
     */
    private AgreementFlow() {
        resetState();
    }

    /**
     * When logged in, the stored setting decides. Before login, the choice made with the second
     * agree button decides.
     */
    private boolean isAssumedTurkeyUser() {
        if (isLoggedIn) {
            boolean isTurkey = AdapterConfig.isTurkey(context);
            AppLog.logDebug(TAG, "isAssumedTurkeyUser isLoggedIn " + isLoggedIn
                    + " isTurkey " + isTurkey);
            return isTurkey;
        }
        AppLog.logDebug(TAG, "isAssumedTurkeyUser isLoggedIn " + isLoggedIn
                + " isTurkey " + isSelectedTurkeyBeforeLogin);
        return isSelectedTurkeyBeforeLogin;
    }

    // 利用規約(documents)取得後
    private void onFetchAgreementDocuments(RequestStatus status, AgreementDocumentsV2Entity model) {
        // With documents cached, the latest version per type is known. Every later "is latest"
        // check depends on this running first.
        if (RequestStatus.SUCCESS == status) {
            AppLog.logDebug(TAG, "fetchAgreementDocuments success");
            setAgreementDocumentsWithV2Model(model, true);
            fetchAgreementStatusIfLoggedIn();
        } else {
            AppLog.logDebug(TAG, "fetchAgreementDocuments failed");
            // On failure no handler is run and the flow stays started until the next launch or
            // cancel.
            showErrorDialog(status, null);
        }
    }

    // 同意状態(status)取得後
    private void onFetchAgreementStatus(RequestStatus status, AgreementStatusV2Entity model) {
        if (RequestStatus.SUCCESS == status) {
            AppLog.logDebug(TAG, "after fetchAgreementStatusWhenLoggedIn (success)");
            // allClear is true, so the server's list replaces the stored already-sent versions
            // instead of merging with them.
            setAgreedTermVersionAlreadySentWithV2Model(model, true);
            continueAfterLogin();
        } else {
            AppLog.logDebug(TAG, "after fetchAgreementStatusWhenLoggedIn (error)");
            showErrorDialog(status, null);
        }
    }

    // 同意状態(post)送信後
    private void onSendAgreementStatus(AgreementStatusV2Entity requestModel,
                                       RequestStatus status, CommonResultEntity resultModel) {
        if (RequestStatus.SUCCESS == status) {
            AppLog.logDebug(TAG, "sendAgreementStatusToServer after sendAgreementStatusToServer (success)");
            // allClear is false, so only the types just posted are overwritten and other stored
            // versions are kept.
            setAgreedTermVersionAlreadySentWithV2Model(requestModel, false);
            clearAgreedTermVersionWaitingToSend();
            finishAgreementFlow();
        } else {
            AppLog.logDebug(TAG, "sendAgreementStatusToServer after sendAgreementStatusToServer (error)");
            showErrorDialog(status, null);
        }
    }

    private void onFinishShownRequiredAgreementScreen() {
        AppLog.logDebug(TAG, "onFinishShownRequiredAgreementScreen");

        // Pending versions become waiting-to-send here in both branches. When logged out, nothing
        // is posted and they stay in the profile map.
        setAgreedTermVersionFromPending();

        if (!isLoggedIn) {
            finishAgreementFlow();
        } else {
            // Return to the parent screen before the post, whose callback finishes or shows an
            // error.
            popToParentActivity();
            sendAgreementStatusToServer();
        }
    }

    /**
     * Enum singleton: one shared AgreementFlow, created when the enum is first initialized. Each
     * launch reuses it and resets its state.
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

    public void launch(boolean isLoggedIn,
                              Context context,
                              AgreementCallback delegate,
                              Runnable successHandler,
                              Runnable cancelHandler) {
        // Clears pending versions and the earlier choice from the previous run before the new
        // callbacks are stored.
        resetState();

        this.isLoggedIn = isLoggedIn;
        this.context = context;
        this.delegate = delegate;
        this.successHandler = successHandler;
        this.cancelHandler = cancelHandler;
        this.isStarted = true;
        start();
    }

    public void onPressAgreeButton(Integer agreementType) {
        AppLog.logDebug(TAG, "onPressAgreeButton");
        onPressAgreeButtonFor(agreementType, false);
    }

    public void onPressAgreeButtonFor(Integer agreementType, boolean isTurkeyMode) {
        AppLog.logDebug(TAG, "onPressAgreeButton agreementType:" + agreementType + " isSecondButton:" + isTurkeyMode);

        // The second-button choice is recorded only before login and only for MODE_TWO_ALIAS. That
        // is the only case where shouldShowSecondAgreeButton shows it.
        if (!isLoggedIn) {
            if (LanguageTable.MODE_TWO_ALIAS.equals(agreementType)) {
                this.isSelectedTurkeyBeforeLogin = isTurkeyMode;
            }
        }
        AppLog.logDebug(TAG, "isSelectedTurkeyBeforeLogin = "
                + isSelectedTurkeyBeforeLogin
                + " <- "
                + "isLoggedIn" + isLoggedIn
                + " ");

        // Null when no document is cached for this type. A null pending entry is skipped later by
        // setAgreedTermVersionFromPending.
        String latestTermVersion = getLatestTermVersion(agreementType);
        AppLog.logDebug(TAG, "onPressAgreeButton latestTermVersion " + latestTermVersion);
        setAgreedTermVersionPending(latestTermVersion, agreementType);
        // The search for the next screen starts after this type, so types earlier in
        // agreementTypes are not asked again.
        gotoNextAgreementScreen(agreementType);
    }

    public void onPressCancelButton(Integer agreementType) {
        AppLog.logDebug(TAG, "onPressCancelButton");
        onCancel();
    }

    //region Logics ---------------------------------------------------------------------------------------------------------------
    // 同意状態(post)送信する(onPressAgreeButtonFor → onFinishShownRequiredAgreementScreen → ここ)
    private void sendAgreementStatusToServer() {
        AppLog.logDebug(TAG, "sendAgreementStatusToServer");

        AgreementStatusV2Entity requestModel = buildAgreementStatusEntity();
        // No type qualifies, for example when logged out, since shouldShowAgreement then returns
        // false. The waiting map is cleared and the flow finishes without any request.
        if (requestModel.getAgreementList().isEmpty()) {
            clearAgreedTermVersionWaitingToSend();
            finishAgreementFlow();
            return;
        }

        AppLog.logDebug(TAG, "sendAgreementStatusToServer before sendToServer");

        sendStatusRequest = new AgreementStatusRequest(context);
        statusRequest.getAgreementStatus();
        sendStatusRequest.putAgreementStatus(requestModel);
        sendStatusRequest.setListener((status, sres) -> onSendAgreementStatus(requestModel, status, (CommonResultEntity) sres));
        sendStatusRequest.execute();
    }

    private void setAgreedTermVersionAlreadySent(String version, Integer agreementType) {
        AppLog.logDebug(TAG,"setAgreedTermVersionAlreadySent" + agreementType);
        PreferencesUtil.putAgreedTermVersion(context, agreementType, version);
    }

    private void setAgreedTermVersionAlreadySentWithV2Model(AgreementStatusV2Entity model, boolean allClear) {
        AppLog.logDebug(TAG, "setAgreedTermVersionAlreadySentWithV2Model");

        if (allClear) {
            setAgreedTermVersionsAlreadySentClear();
        }

        if ((model != null) && (model.getAgreementList() != null)) {
            for (AgreementStatusV2SingleEntity agreementStatus : model.getAgreementList()) {
                AppLog.logDebug(TAG, "agreementStatus " + agreementStatus);
                setAgreedTermVersionAlreadySent(agreementStatus.getVersion(), agreementStatus.getType());
            }
        } else {
            AppLog.logDebug(TAG, "do nothing");
        }
    }

    private void setAgreedTermVersionFromPending() {
        // Types with no pending version keep whatever waiting-to-send value they already had.
        for (Integer agreementType : (List<Integer>) agreementTypes) {
            String version = getAgreedTermVersionPending(agreementType);
            AppLog.logDebug(TAG, "setAgreedTermVersionFromPending agreementType "
                    + agreementType
                    + " version "
                    + version);
            if (version == null) {
                continue;
            }
            setAgreedTermVersionWaitingToSend(version, agreementType);
        }
    }

    private void setAgreedTermVersionPending(String version, Integer agreementType) {
        AppLog.logDebug(TAG,"setAgreedTermVersionPending start agreementType:" + agreementType);
        if (pendingAgreedVersions == null) {
            pendingAgreedVersions = new HashMap();
        }
        pendingAgreedVersions.put(agreementType, version);
    }

    private void setAgreedTermVersionWaitingToSend(String version, Integer agreementType) {
        AppLog.logDebug(TAG,"setAgreedTermVersionWaitingToSend start agreementType:" + agreementType);

        HashMap hash = AdapterConfig.getProfileMap();

        // A null profile map is replaced by a new one, which setProfileMap then stores.
        if (hash == null) {
            hash = new HashMap();
        }

        hash.put(agreementType, version);

        AdapterConfig.setProfileMap(hash);

        AppLog.logDebug(TAG,"setAgreedTermVersionWaitingToSend end agreementType:" + agreementType);
    }

    private void saveAgreementDocumentSingle(AgreementDocumentsV2SingleEntity agreementDocumentSingle, Integer agreementType) {
        AppLog.logDebug(TAG,"agreementDocumentSingle start agreementType:" + agreementType);
        HashMap hash = AdapterConfig.getCacheMap();
        if (hash == null) {
            hash = new HashMap();
            AdapterConfig.setCacheMap(hash);
        }
        // The document cache is keyed by String.valueOf(type), while the version maps use Integer
        // keys. getAgreementDocumentSingle must use the same String form, or a lookup misses.
        hash.put(String.valueOf(agreementType), agreementDocumentSingle);
        AdapterConfig.setCacheMap(hash);
        AppLog.logDebug(TAG,"agreementDocumentSingle end agreementType:" + agreementType);
    }

    private void setAgreementDocumentsWithV2Model(AgreementDocumentsV2Entity model, boolean allClear) {
        AppLog.logDebug(TAG, "setAgreementDocumentsWithV2Model");

        if (allClear) {
            clearAllAgreementDocuments();
        }

        if ((model != null) && (model.getAgreementList() != null)) {
            for (AgreementDocumentsV2SingleEntity agreementInfo : model.getAgreementList()) {
                AppLog.logDebug(TAG, "setAgreementDocumentsWithV2Model agreementInfo " + agreementInfo);
                saveAgreementDocumentSingle(agreementInfo, agreementInfo.getTypeInteger());
            }
        } else {
            AppLog.logDebug(TAG, "setAgreementDocumentsWithV2Model do nothing");
        }
    }

    /**
     * True only when logged in, for MODE_TWO_ALIAS, in the US region. The screen then gets an
     * agree button in place of the understood button.
     */
    private boolean shouldReplaceUnderstoodToAgree(Integer agreementType) {
        return isLoggedIn
                && LanguageTable.MODE_TWO_ALIAS.equals(agreementType)
                && AdapterConfig.isUsRegion(context);
    }

    /**
     * Logged out but logged in before: the flow finishes at once, without fetching documents or
     * showing screens.
     */
    private boolean shouldFinish() {
        boolean hasEverLoggedIn = PreferencesUtil.getAppHasEverLoggedIn(context);
        boolean result = !isLoggedIn && hasEverLoggedIn;
        AppLog.logDebug(TAG, "shouldFinish " + result
                + " (isLoggedIn " + isLoggedIn
                + " appHasEverLoggedIn " + hasEverLoggedIn + ")");
        return result;
    }

    /**
     * Back is allowed only while logged out on MODE_THREE.
     */
    private boolean shouldPreventBack(int agreementType, boolean isLoggedIn) {
        return isLoggedIn || (agreementType != LanguageTable.MODE_THREE);
    }

    /**
     * Decides whether a type goes into the post. It must be logged in, the already-sent version
     * must not be latest, and the waiting-to-send version must be latest.
     */
    private boolean shouldShowAgreement(Integer agreementType) {
        AppLog.logDebug(TAG, "agreementType:" + agreementType);

        if (!isLoggedIn) {
            AppLog.logDebug(TAG, "=> NO because _isLoggedIn==NO");
            return false;
        }
        if (LanguageTable.MODE_THREE.equals(agreementType)) {
            if (!isAssumedTurkeyUser()) {
                AppLog.logDebug(TAG, "=> NO because user is not assumed turkey");
                return false;
            }
        }
        String agreedTermVersionAlreadySent = getAgreedTermVersionAlreadySent(agreementType);
        boolean isAgreedTermVersionAlreadySentLatest = isAgreedTermVersionLatest(agreedTermVersionAlreadySent, agreementType);
        if (isAgreedTermVersionAlreadySentLatest) {
            AppLog.logDebug(TAG, "=> NO because agreedTermVersionAlreadySent is latest");
            return false;
        }

        String agreedVersionWaitingToSent = getAgreedTermVersionWaitingToSend(agreementType);
        boolean isAgreedVersionWaitingToSentLatest = isAgreedTermVersionLatest(agreedVersionWaitingToSent, agreementType);
        if (!isAgreedVersionWaitingToSentLatest) {
            AppLog.logDebug(TAG, "=> NO because agreedVersionWaitingToSent is NOT latest");
            return false;
        }

        AppLog.logDebug(TAG, "=> YES because isAgreedVersionWaitingToSentLatest " + isAgreedVersionWaitingToSentLatest
                + " isAgreedTermVersionAlreadySentLatest " + isAgreedTermVersionAlreadySentLatest);
        return true;
    }

    /**
     * A type needs a screen unless the waiting-to-send or already-sent version equals the latest
     * document version. MODE_THREE also needs an assumed Turkey user.
     */
    private boolean isNextAgreementNeeded(int agreementType) {
        AppLog.logDebug(TAG, "agreementType:" + agreementType);

        if (agreementType == LanguageTable.MODE_THREE) {
            if (!isAssumedTurkeyUser()) {
                AppLog.logDebug(TAG, "=> NO because is not turkey");
                return false;
            }
        }

        String agreedTermVersionWaitingToSend = getAgreedTermVersionWaitingToSend(agreementType);
        boolean isAgreedTermVersionLatest = isAgreedTermVersionLatest(agreedTermVersionWaitingToSend, agreementType);
        if (isAgreedTermVersionLatest) {
            AppLog.logDebug(TAG, "=> NO because agreedTermVersionWaitingToSend was latest");
            return false;
        }

        String agreedTermVersionAlreadySent = getAgreedTermVersionAlreadySent(agreementType);
        boolean isAgreedTermVersionAlreadySentLatest = isAgreedTermVersionLatest(agreedTermVersionAlreadySent, agreementType);
        if (isAgreedTermVersionAlreadySentLatest) {
            AppLog.logDebug(TAG, "=> NO because agreedTermVersionAlreadySent was latest");
            return false;
        }
        AppLog.logDebug(TAG, "=> YES (tail of function)");

        return true;
    }

    private boolean shouldShowSecondAgreeButton(int agreementType, boolean isLoggedIn) {
        return !isLoggedIn && (agreementType == LanguageTable.MODE_TWO_ALIAS);
    }

    private void showAgreementScreen(Integer agreementType) {
        AppLog.logDebug(TAG, "showAgreementScreen agreementType:" + agreementType);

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
        // For the US MODE_TWO_ALIAS case, the waiting version is dropped so that type fails the
        // "latest" check and its screen is shown again.
        clearTurkeyAgreementPending();
        // Passing the sentinel makes the search start from the first type in agreementTypes.
        gotoNextAgreementScreen(noAgreementType);
    }

    //region Table ---------------------------------------------------------------------------------------------------------------
    private AgreementStatusV2SingleEntity createAgreementStatusEntity(Integer agreementType, String version) {
        AgreementStatusV2SingleEntity status = new AgreementStatusV2SingleEntity(agreementType, version);
        AppLog.logDebug(TAG, "type:"+status.getType()+", version:"+status.getVersion());
        return status;
    }

    private AgreementStatusV2Entity buildAgreementStatusEntity() {
        ArrayList agreementList = new ArrayList();
        // Each entry carries the waiting-to-send version, which shouldShowAgreement has just
        // checked equals the latest one.
        for (Integer agreementType : (List<Integer>)agreementTypes) {
            if (!shouldShowAgreement(agreementType)) {
                continue;
            }
            AgreementStatusV2SingleEntity agreementStatus = createAgreementStatusEntity(
                    agreementType,
                    getAgreedTermVersionWaitingToSend(agreementType));
            AppLog.logDebug(TAG, "agreementStatus "+agreementStatus);
            agreementList.add(agreementStatus);
        }
        AppLog.logDebug(TAG, "agreementList "+agreementList);

        AgreementStatusV2Entity model = new AgreementStatusV2Entity(agreementList);
        AppLog.logDebug(TAG, "model:"+model);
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

    private void clearAgreedTermVersionWaitingToSend() {
        AppLog.logDebug(TAG, "clearAgreedTermVersionWaitingToSend");

        AdapterConfig.setProfileMap(new HashMap());
    }

    private void clearTurkeyAgreementPending() {
        Integer agreementType = LanguageTable.MODE_TWO_ALIAS;
        if (this.shouldReplaceUnderstoodToAgree(agreementType)) {
            this.removeAgreedTermVersionWaitingToSend(agreementType);
        }
    }

    private void removeAgreedTermVersionWaitingToSend(Integer agreementType) {
        AdapterConfig.getProfileMap().remove(agreementType);
    }

    private void clearAllAgreementDocuments() {
        AppLog.logDebug(TAG, "clearAllAgreementDocuments");
        AdapterConfig.setCacheMap(new HashMap());
    }

    private void resetState() {
        isLoggedIn = false;
        isStarted = false;
        context = null;
        delegate = null;
        isSelectedTurkeyBeforeLogin = false;
        // A fresh map on every reset, so agree presses from an earlier run are never sent.
        pendingAgreedVersions = new HashMap();
        agreementTypes = Arrays.asList(LanguageTable.MODE_ONE_ALIAS,
                LanguageTable.MODE_TWO_ALIAS,
                LanguageTable.MODE_THREE);
    }

    private void resetAgreementFlow() {
        // The order matters. popToParentActivity needs the delegate, which resetState sets to
        // null.
        cancelRequests();
        popToParentActivity();
        resetState();
    }

    private int nextAgreementType(int agreementType) {
        AppLog.logDebug(TAG, "agreementType:" + agreementType);

        // Example with types [A, B, C]: after B, index 1 becomes 2, so only C is checked. The
        // sentinel gives index -1, which becomes 0, so A, B and C are checked.
        int index = agreementTypes.indexOf(agreementType);

        if (index == -1) {
            index = 0;
        } else {
            index++;
        }

        for (int i = index; i < (agreementTypes.size()); i++) {
            int type = (int)agreementTypes.get(i);
            if (isNextAgreementNeeded(type)) {
                AppLog.logDebug(TAG, "nextAgreementType:" + type);
                return type;
            }
        }

        AppLog.logDebug(TAG, "nextAgreementType not found");
        // No remaining type needs a screen. gotoNextAgreementScreen then ends the screen sequence.
        return noAgreementType;
    }

    private void onCancel() {
        AppLog.logDebug(TAG, "cancelHandler");

        // The handler is read before the reset and run after it, so it sees an idle flow and may
        // call launch again without that run being undone.
        Runnable canceller = cancelHandler;

        resetAgreementFlow();

        if (canceller != null) {
            AppLog.logDebug(TAG, "handler is not null");
            canceller.run();
        }
    }

    private void finishAgreementFlow() {
        // Same order as onCancel: the success handler runs only after the flow has been reset.
        Runnable handler = this.successHandler;
        this.resetAgreementFlow();
        if (handler != null) {
            AppLog.logDebug(TAG, "handler is not null");
            handler.run();
        }
    }

    private void start() {
        AppLog.logDebug(TAG, "start");

        if (this.shouldFinish()) {
            AppLog.logDebug(TAG, "finish because not logged in NOW but has EVER logged in.");
            this.finishAgreementFlow();
        } else {
            this.fetchAgreementDocuments();
        }
    }

    //region HttpRequest ---------------------------------------------------------------------------------------------------------------
    private void fetchAgreementDocuments() {
        documentsRequest = new AgreementDocumentsRequest(context);
        documentsRequest.requestDefaultAgreementDocuments();
        documentsRequest.setListener((status, model) -> onFetchAgreementDocuments(status, (AgreementDocumentsV2Entity) model));
        documentsRequest.execute();
    }

    /**
     * When logged out there is no server status to read, so the flow goes straight to the screens.
     */
    private void fetchAgreementStatusIfLoggedIn() {
        AppLog.logDebug(TAG, "fetchAgreementStatusIfLogined");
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
        String version = PreferencesUtil.getAgreedTermVersion(context, agreementType);
        AppLog.logDebug(TAG, "getAgreedTermVersionAlreadySent agreementType:" + agreementType + " " + version);
        return version;
    }

    private String getAgreedTermVersionPending(Integer agreementType) {
        String version = null;
        if (this.pendingAgreedVersions != null) {
            version = (String) pendingAgreedVersions.get(agreementType);
        }
        AppLog.logDebug(TAG, "agreementType:" + agreementType + " version " + version);
        return version;
    }

    private String getAgreedTermVersionWaitingToSend(Integer agreementType) {

        HashMap hash = AdapterConfig.getProfileMap();
        String version = null;
        if (hash != null) {
            version = (String)hash.get(agreementType);
        }
        AppLog.logDebug(TAG, "getAgreedTermVersionWaitingToSend agreementType:" + agreementType + " " + version);
        return version;
    }

    private AgreementDocumentsV2SingleEntity getAgreementDocumentSingle(Integer agreementType) {
        HashMap hash = AdapterConfig.getCacheMap();
        AgreementDocumentsV2SingleEntity agreementDocumentsV2SingleEntity =
                (AgreementDocumentsV2SingleEntity)hash.get(String.valueOf(agreementType));
        AppLog.logDebug(TAG, "getAgreementDocumentSingle: agreementType:" + agreementType + " " + agreementDocumentsV2SingleEntity);
        return agreementDocumentsV2SingleEntity;
    }

    /**
     * Null when no document is cached for the type. isAgreedTermVersionLatest then returns false
     * for any agreed version.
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
        AppLog.logDebug(TAG, "gotoNextAgreementScreen agreementType:" + agreementType);
        int nextAgreementType = nextAgreementType(agreementType);
        AppLog.logDebug(TAG, "nextAgreementType :" + nextAgreementType);
        if (nextAgreementType != noAgreementType) {
            showAgreementScreen(nextAgreementType);
        } else {
            onFinishShownRequiredAgreementScreen();
        }
    }

    /**
     * A null agreed version is never latest. Example: agreed "2" with latest "2" gives true, and
     * agreed "2" with latest null gives false.
     */
    private boolean isAgreedTermVersionLatest(String agreedTermVersion, Integer agreementType) {
        String latestTermVersion = getLatestTermVersion(agreementType);
        boolean isLatest = agreedTermVersion != null && agreedTermVersion.equals(latestTermVersion);
        AppLog.logDebug(TAG, "isAgreedTermVersionLatest"
                        + " agreementType " + agreementType
                        + " agreedTermVersion " + agreedTermVersion
                        + " latestTermVersion " + latestTermVersion
                        + " -> isLatest " + isLatest);
        return isLatest;
    }

    void setAgreedTermVersionsAlreadySentClear() {
        PreferencesUtil.clearAgreedTermVersionAlreadySentMap(context);
    }

    /**
     * With no delegate, for example after resetState, the dialog is only logged and skipped. The
     * same rule applies to the two methods below.
     */
    void showErrorDialog(RequestStatus status, Runnable runnable) {
        if (delegate == null) {
            AppLog.logDebug(TAG, "showErrorDialog delegate is null");
            return;
        }
        delegate.showErrorDialog(status, runnable);
    }

    void popToParentActivity() {
        if (delegate == null) {
            AppLog.logDebug(TAG, "popToParentActivity delegate is null");
            return;
        }

        delegate.popToParentActivity();
    }

    void startActivity(Bundle bundle) {
        if (delegate == null) {
            AppLog.logDebug(TAG, "startActivity delegate is null");
            return;
        }

        delegate.startActivity(bundle);
    }
}
