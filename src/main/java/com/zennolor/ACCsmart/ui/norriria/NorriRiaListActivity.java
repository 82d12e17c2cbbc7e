/*
 * Shows the current group's weekly timers and lets the user edit them, toggle them one at a time,
 * or switch all of them on or off. Each resume shows a progress dialog and asks NorriRiaPoller for
 * the group list, and the flag in that reply picks the layout. One layout is a RecyclerView built
 * from the poller's weekly list into singleEntries, pairEntries and headerEntries. The other is a
 * ListView built from per-device NorriRiaRequest reads into deviceEntries. After each batch the
 * entries are scanned for blocking statuses (timeout, privacy notice, new version, token expiry,
 * maintenance), which end the refresh cycle and are reported. Otherwise the next poll or status
 * check is scheduled on the shared Handler. onPause removes every pending callback and the
 * poller's timers.
 */
package com.zennolor.ACCsmart.ui.norriria;

import callback.RequestCallback;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorMessageBuilder;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.NorriRiaRequest;
import com.zennolor.ACCsmart.comm.request.body.DevNorriRia;
import com.zennolor.ACCsmart.comm.request.body.NorriRia;
import com.zennolor.ACCsmart.comm.request.body.NorriRiaPattern;
import com.zennolor.ACCsmart.comm.request.entity.DevPairNorriRiaGetRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaGetRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaListEntity;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaPostRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.norriria.viewmode.WeeklyItemDividerDecoration;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import norriria.NorriRiaPoller;
import norriria.NorriRiaRefHelper;

import app.network.AppConstants;
import app.network.ResultCode;

/**
 * 週間スケジュール　リスト画面
 *
 */
public class NorriRiaListActivity extends BaseActivity implements NorriRiaListAdapter.NorriRiaActionListener, NorriRiaListNewUiAdapter.ItemActionListener {

    /**
     * Besides logging, the tag is the input to every ErrorMessageBuilder prefix built in this
     * screen.
     */
    private static final String TAG = "NorriRiaListActivity";

    /**
     * Each successful group-list reply replaces this with its first group, which is also saved to
     * preferences.
     */
    private GroupEntity group;
    /**
     * ListView data, kept ordered by getIndex() with at most one entry per index by
     * addOrUpdateSingle.
     */
    private LinkedList<DevNorriRiaGetRefEntity> deviceEntries;
    /**
     * RecyclerView data, rebuilt by applyListEntity on every weekly list reply. The same list
     * objects are handed to newUiAdapter.
     */
    private ArrayList<DevNorriRiaGetRefEntity> singleEntries;
    private ArrayList<DevPairNorriRiaGetRefEntity> pairEntries;
    /**
     * Reset on each weekly list reply to hold exactly one localized header string.
     */
    private ArrayList<String> headerEntries;

    private TextView groupNameView;

    private ListView deviceListView;
    private TextView listHeaderNameView;
    private TextView listHeaderEditView;
    private TextView listHeaderDeleteView;

    private AutoSizeTextView allOffButton;
    private AutoSizeTextView allOnButton;

    private View permissionView;
    private RecyclerView deviceRecyclerView;
    private NorriRiaListAdapter listAdapter;
    private NorriRiaListNewUiAdapter newUiAdapter;
    private LinearLayout listHeaderLayout;
    private WeeklyItemDividerDecoration dividerDecoration;

    /**
     * Created in setupViews only when a group exists.
     */
    private NorriRiaPoller statusSender;
    /**
     * One handler carries the waiting, polling and status-check runnables, so a single
     * removeCallbacksAndMessages(null) stops all three.
     */
    private final Handler handler = new Handler();
    /**
     * Runs 3 seconds after sendUpdate unless a post result cancels it first. It then hides the
     * progress dialog and falls back to the 60-second poll.
     */
    private final Runnable waitingRunnable = new Runnable() {
        @Override
        public void run() {
            AppLogger.logDebug(TAG, "do waiting");
            dismissProgressDialog();
            delayPolling();
        }
    };
    /**
     * Batch reader for the ListView layout. Its timer index carries the refresh mode, which the
     * finish callback reads back to pick between the full scan and checkSingleStatus.
     */
    private NorriRiaRequest infoRequest = null;
    /**
     * Re-reads every device of the group with mode 1, which skips the full error scan.
     */
    private final Runnable pollingRunnable = new Runnable() {
        @Override
        public void run() {
            AppLogger.logDebug(TAG, "do polling");
            loadDisplayData(1);
        }
    };
    /**
     * Re-reads with mode 2; it is scheduled 10 seconds after a post so the rows show the device
     * state after the change.
     */
    private final Runnable statusCheckRunnable = new Runnable() {
        @Override
        public void run() {
            AppLogger.logDebug(TAG, "do check status");
            loadDisplayData(2);
        }
    };
    /**
     * Created on the first send and reused after that. Each sendUpdate replaces its post list and
     * its callback.
     */
    private NorriRiaRequest updateRequest = null;
    /**
     * Set to true at the start of updateAllButtons and updateEditVisibility, and cleared when any
     * qualifying entry has permission 2 or 3.
     */
    private boolean canEdit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_norriria_list);
        // Views must be bound before setupViews and bindLabels write to them.
        bindViews();

        group = AppState.getCurrentGroup();
        deviceEntries = new LinkedList<>();
        singleEntries = new ArrayList<>();
        pairEntries = new ArrayList<>();
        headerEntries = new ArrayList<>();

        // When there is no group, setupViews finishes the activity, but the request below is still
        // built.
        setupViews();
        infoRequest = new NorriRiaRequest(this);
        infoRequest.setSecondListener(new RequestCallback() {
            @Override
            public void onResult(ResultCode status, Object data) {
                // Each result goes through handleEntry, which stores it and redraws the ListView.
                handleEntry(status, (DevNorriRiaGetRefEntity) data);
            }

            public void handleEntry(ResultCode code, DevNorriRiaGetRefEntity entity) {
                AppLogger.logDebug(TAG, "GetNorriRiaInfoRequest#onResult--> status:" + code + ", dev id:" + entity.getDevice().getDeviceGuid());
                // Only rows from a mode-0 read are flagged as initial; poll and status-check reads
                // clear the flag.
                entity.setInitFlag(infoRequest.getTimerIndex() == 0);
                addOrUpdateSingle(code, entity);
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                AppLogger.logDebug(TAG, "GetNorriRiaInfoRequest#onFinish");
                dismissProgressDialog();
                listAdapter.notifyDataSetChanged();

                // Mode 0 runs the full scan with the generic-failure dialog. Modes 1 and 2 only
                // look for the four non-timeout blocking statuses in checkSingleStatus.
                if (infoRequest.getTimerIndex() == 0) {
                    int localHasTimeout = 0;
                    int localNotYetOpened = 0;
                    int localNeedUpdate = 0;
                    int localNeedLogin = 0;
                    int localNeedShutdown = 0;
                    int localFailedConditions = 0;

                    // The first entry holding one of the five blocking statuses ends the scan and
                    // alone decides the outcome. Other non-SUCCESS, non-FAILURE_WAIT_ALLOW entries
                    // seen before it only set the generic flag. For example, with statuses
                    // [FAILURE_WAIT_ALLOW, another failure, FAILURE_NEW_VERSION], the new-version
                    // handler runs and neither T1201 nor the next poll is shown or scheduled.
                    for (DevNorriRiaGetRefEntity entity : deviceEntries) {
                        if (ResultCode.FAILURE_TIMEOUT == entity.getStatus()) {
                            localHasTimeout = 1;
                            localNotYetOpened = 0;
                            localNeedUpdate = 0;
                            localNeedLogin = 0;
                            localNeedShutdown = 0;
                            break;
                        } else if (ResultCode.FAILURE_PRIVACY_NOTICE == entity.getStatus()) {
                            localNotYetOpened = 1;
                            localNeedUpdate = 0;
                            localNeedLogin = 0;
                            localNeedShutdown = 0;
                            localHasTimeout = 0;
                            break;
                        } else if (entity.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                            localNeedUpdate = 1;
                            localNotYetOpened = 0;
                            localNeedLogin = 0;
                            localNeedShutdown = 0;
                            localHasTimeout = 0;
                            break;
                        } else if (entity.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                            localNeedLogin = 1;
                            localNotYetOpened = 0;
                            localNeedUpdate = 0;
                            localNeedShutdown = 0;
                            localHasTimeout = 0;
                            break;
                        } else if (entity.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                            localNeedShutdown = 1;
                            localNotYetOpened = 0;
                            localNeedUpdate = 0;
                            localNeedLogin = 0;
                            localHasTimeout = 0;
                            break;
                        }

                        if (entity.getStatus() != ResultCode.SUCCESS && entity.getStatus() != ResultCode.FAILURE_WAIT_ALLOW) {
                            localFailedConditions = 1;
                        }
                    }

                    // The code comes from the global AppConstants.lastErrorCode, not from the
                    // entry that failed.
                    String retryMessage = new ErrorMessageBuilder().buildErrorPrefix(TAG) + AppConstants.lastErrorCode;

                    // Confirming the timeout dialog closes the screen, and no further poll is
                    // scheduled on this path.
                    if (localHasTimeout != 0) { // ResultCode.FAILURE_TIMEOUT
                        logSystemError(retryMessage);

                        showErrorWithMessage(ResultCode.FAILURE_TIMEOUT,
                                retryMessage,
                                new CommonDialog.CommonDialogListenerAdapter() {
                                    @Override
                                    public void onOk(CommonDialog dialog) {
                                        finish();
                                    }
                                });
                    } else if (localNotYetOpened != 0) { // ResultCode.FAILURE_PRIVACY_NOTICE

                        // Each of these blocking branches hands off to the base-class handlers and
                        // stops the poll cycle.
                        logSystemError(retryMessage);
                        handleServerError(ResultCode.FAILURE_PRIVACY_NOTICE);
                    } else if (localNeedUpdate != 0) { // ResultCode.FAILURE_NEW_VERSION

                        logSystemError(retryMessage);
                        handleServerErrorMessage(ResultCode.FAILURE_NEW_VERSION, retryMessage);
                    } else if (localNeedLogin != 0) { // ResultCode.FAILURE_TOKEN_EXPIRES

                        logSystemError(retryMessage);
                        handleServerErrorMessage(ResultCode.FAILURE_TOKEN_EXPIRES, retryMessage);
                    } else if (localNeedShutdown != 0) { // ResultCode.FAILURE_MAINTENANCE_ERR

                        logSystemError(retryMessage);
                        handleServerErrorMessage(ResultCode.FAILURE_MAINTENANCE_ERR, retryMessage);
                    } else {
                        // A generic failure shows T1201 but still reschedules the 60-second poll.
                        if (localFailedConditions != 0) {

                            logSystemError(retryMessage);
                            showSimpleErrorDialog(getLocalizedString("T1201"));
                        }

                        delayPolling();
                    }
                } else {
                    checkSingleStatus();
                }
                // Runs for every mode so the permission view and the all buttons follow the latest
                // rows.
                updateEditVisibility();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears all three runnables. onResume restarts everything from the group list, so nothing
        // needs to survive the pause.
        handler.removeCallbacksAndMessages(null);
        if (statusSender != null) {
            statusSender.cancelTimeout();
            statusSender.cancelRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads from the group list in mode 0.
        refreshOnResumeState();
    }

    // ======================================================================================================================

    private void setupViews() {
        hideMenuButton();
        bindLabels();
        // Without a group, nothing can be loaded. An analytics event with the user id records
        // this, and then the activity finishes.
        if (group != null) {
            if(!TextUtils.isEmpty(group.getGroupName())) {
                groupNameView.setText(group.getGroupName());
            }

            // The poller is bound to this group id. Its callbacks arrive through statusListener.
            statusSender = new NorriRiaPoller(this, group.getGroupId());
            statusSender.setListener(statusListener);
            dividerDecoration = new WeeklyItemDividerDecoration(this, DividerItemDecoration.VERTICAL);
            deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            newUiAdapter = new NorriRiaListNewUiAdapter(this, singleEntries, headerEntries, pairEntries);
            newUiAdapter.setListener(this);
            newUiAdapter.setHasStableIds(true);
            deviceRecyclerView.setAdapter(newUiAdapter);
            deviceRecyclerView.setHasFixedSize(true);

            // The ListView adapter reads deviceEntries directly, so every change to that list must
            // be followed by listAdapter.notifyDataSetChanged().
            listAdapter = new NorriRiaListAdapter(this, deviceEntries, this);
            deviceListView.setAdapter(listAdapter);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("wTimerLstGrpInfoNull", "norriRiaList group info is null");
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            firebaseAnalytics.setUserId(PreferencesUtil.getExternalUsrId(this));
            firebaseAnalytics.logEvent("NorriRiaCrashLog", bundle);
            finish();
        }
    }

    private void bindViews() {
        groupNameView = findViewById(R.id.weekly_timer_list_group_name);
        deviceListView = findViewById(R.id.weekly_timer_list_device_list);
        listHeaderNameView = findViewById(R.id.weekly_timer_list_list_header_name);
        listHeaderEditView = findViewById(R.id.weekly_timer_list_list_header_edit);
        listHeaderDeleteView = findViewById(R.id.weekly_timer_list_list_header_delete);

        allOffButton = findViewById(R.id.weekly_timer_all_off);
        // Both all buttons share onClick, which picks the confirm dialog by view id.
        allOffButton.setOnClickListener(this::onClick);
        allOnButton = findViewById(R.id.weekly_timer_all_on);
        allOnButton.setOnClickListener(this::onClick);

        permissionView = findViewById(R.id.weekly_timer_permission);
        deviceRecyclerView = findViewById(R.id.weekly_timer_list_device_list_new_ui);
        listHeaderLayout = findViewById(R.id.weekly_timer_list_list_header);
    }

    private void bindLabels() {
        setHeaderTitle(getLocalizedString("P1201"));

        listHeaderNameView.setText(getLocalizedString("P1202"));
        listHeaderEditView.setText(getLocalizedString("P1203"));
        listHeaderDeleteView.setText(getLocalizedString("P1204"));
        allOffButton.setText(getLocalizedString("P1205"));
        allOnButton.setText(getLocalizedString("P1206"));
    }

    /**
     * リスト取得
     */
    private void applyListEntity(ResultCode status, DevNorriRiaListEntity entity) {
        // Both lists are cleared and rebuilt from the reply, so per-row state from earlier
        // replies, such as statuses set by posts, is dropped.
        pairEntries.clear();
        singleEntries.clear();

        NorriRiaRefHelper helper = new NorriRiaRefHelper();
        for (DevNorriRiaGetRefEntity refEntry : helper.buildDeviceRefs(group, entity)) {
            // Every row gets the reply's overall status, even on failure, and is flagged initial
            // only while the poller mode is 0.
            refEntry.setInitFlag(statusSender.getMode() == 0);
            refEntry.setStatus(status);
            singleEntries.add(refEntry);
        }

        for (DevPairNorriRiaGetRefEntity refEntry : helper.buildPairRefs(group, entity)) {
            refEntry.setInitFlag(statusSender.getMode() == 0);
            refEntry.setStatus(status);
            pairEntries.add(refEntry);
        }

        // The adapter gets the same list objects again before being redrawn.
        newUiAdapter.updateData(singleEntries, headerEntries, pairEntries);
        newUiAdapter.notifyDataSetChanged();
    }

    /**
     * Reports the canEdit value last computed by updateAllButtons or updateEditVisibility.
     */
    public boolean isEditable() {
        return canEdit;
    }

    /**
     * タイマー状態　レシーバー
     */
    NorriRiaPoller.NorriRiaListener statusListener = new NorriRiaPoller.NorriRiaListener() {

        @Override
        public void onRefresh() {
            // The returned dialog is kept in progressDialog so that later dismissProgressDialog
            // calls can close it.
            progressDialog = showProgressDialog();
        }

        @Override
        public void onGroupListLoaded(ResultCode status, GroupListEntity entity, int refreshMode) {
            if (status == ResultCode.SUCCESS) {
                // A non-200 status inside a successful reply shows an error, but loading still
                // goes on below.
                if (entity.getIaqStatus() != null && entity.getIaqStatus().getStatusCode() != 200) {
                    String toastMessage = new ErrorMessageBuilder().buildErrorPrefix(TAG) + entity.getIaqStatus().getCode();
                    logSystemError(toastMessage);
                    showErrorWithMessage(CommonUtils.toFailureType(entity.getIaqStatus().getStatusCode(), entity.getIaqStatus().getCode()),
                            toastMessage, null);
                }
                // The reply's flag becomes the login state, and that state picks the RecyclerView
                // or ListView layout.
                AppState.setLoggedIn(entity.isUiFlg());
                if (entity.getGroupList().size() > 0) {
                    // Only the first group of the reply is used and saved.
                    group = entity.getGroupList().get(0);
                    PreferencesUtil.setCurrentGroup(NorriRiaListActivity.this, group);

                    if (AppState.isLoggedIn()) {
                        deviceRecyclerView.setVisibility(View.VISIBLE);
                        listHeaderLayout.setVisibility(View.GONE);
                        deviceListView.setVisibility(View.GONE);
                        // Logged in, the weekly list comes from the poller, and the result arrives
                        // in onWeeklyListLoaded.
                        statusSender.requestWeeklyTimers(group.getGroupId(), refreshMode);
                    } else {
                        // The flag saved here lets onWeeklyListLoaded show the pairing dialog
                        // once, and it is cleared after that dialog is shown.
                        new NorriRiaRefHelper().savePairFlag(NorriRiaListActivity.this, true);
                        deviceRecyclerView.setVisibility(View.GONE);
                        listHeaderLayout.setVisibility(View.VISIBLE);
                        deviceListView.setVisibility(View.VISIBLE);
                        // A group with no devices sends the user to HomeActivity instead of
                        // reading timers.
                        if (group.getDeviceList().size() > 0) {
                            loadDisplayData(refreshMode);
                        } else {
                            openActivity(HomeActivity.class);
                        }
                    }
                } else {
                    openActivity(HomeActivity.class);
                }
            } else {
                dismissProgressDialog();

                // On the first load (mode 0), a failure shows a dialog that closes the screen. On
                // later refreshes the rows only take on the failure status, through onGlobalError.
                if (refreshMode == 0) {
                    String message = new ErrorMessageBuilder().buildErrorPrefix(TAG) + AppConstants.lastErrorCode;
                    // A data-check failure uses the parameter-check prefix and mapped custom text
                    // instead of the last error code.
                    if (status == ResultCode.DATA_CHECK_FAIL) {
                        message = new ErrorMessageBuilder().buildParamCheckPrefix(TAG) + new ErrorCodeMapper().getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
                    }
                    logSystemError(message);
                    showErrorWithMessage(status, message,
                            new CommonDialog.CommonDialogListenerAdapter() {
                                @Override
                                public void onOk(CommonDialog dialog) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                } else {
                    onGlobalError(status);
                }
            }
        }

        /**
         * 更新後
         */
        @Override
        public void onPostFinished(boolean silent) {
            // Silent posts skip closing the dialogs and skip the list scan, but the all buttons
            // are always recomputed.
            if (!silent) {
                cancelWaiting();
                dismissProgressDialog();
                infoDialog.dismiss();
                newUiAdapter.notifyDataSetChanged();
                handleListResult();
            }
            updateAllButtons();
        }

        /**
         * リスト取得
         */
        @Override
        public void onWeeklyListLoaded(ResultCode status, DevNorriRiaListEntity entity) {
            dismissProgressDialog();
            headerEntries.clear();
            headerEntries.add(getLocalizedString("P0611"));
            // The decoration is removed before being added so that repeated replies do not stack
            // it.
            deviceRecyclerView.removeItemDecoration(dividerDecoration);
            deviceRecyclerView.addItemDecoration(dividerDecoration);

            applyListEntity(status, entity);
            if (ResultCode.SUCCESS == status) {
                NorriRiaRefHelper helper = new NorriRiaRefHelper();
                // The dialog needs both an operating pairing in this reply and the flag saved in
                // the logged-out branch. The flag is then cleared so it shows once.
                if (helper.hasOperatingPairing(group, entity) && helper.isWeeklyPairSaved(NorriRiaListActivity.this)) {
                    showDialogWithButton("", getLocalizedString("T21016"), getLocalizedString("P23504"), null);
                    helper.savePairFlag(NorriRiaListActivity.this, false);
                }
            }

            /*
             * 多変化.
             * エラー状態を軟件側で選別し、出力する.
             */
            if (statusSender.getMode() == 0) {
                int localHasTimeout = 0;
                int localNotYetOpened = 0;
                int localNeedUpdate = 0;
                int localNeedLogin = 0;
                int localNeedShutdown = 0;
                int localFailedConditions = 0;

                // Singles are checked for all five blocking statuses.
                // FAILURE_NORRIRIA_SETTING_CAMS_ON does not count as a failure.
                for (DevNorriRiaGetRefEntity entry : singleEntries) {
                    if (ResultCode.FAILURE_TIMEOUT == entry.getStatus()) {
                        localHasTimeout = 1;
                        break;
                    } else if (ResultCode.FAILURE_PRIVACY_NOTICE == entry.getStatus()) {
                        localNotYetOpened = 1;
                        break;
                    } else if (entry.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                        localNeedUpdate = 1;
                        break;
                    } else if (entry.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                        localNeedLogin = 1;
                        break;
                    } else if (entry.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                        localNeedShutdown = 1;
                        break;
                    } else if (entry.getStatus() != ResultCode.SUCCESS && entry.getStatus() != ResultCode.FAILURE_WAIT_ALLOW
                            && ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON != entry.getStatus()) {
                        localFailedConditions = 1;
                    }
                }

                // The pair loop runs even when the single loop stopped early, and it stops only on
                // timeout or privacy notice. New version, token expiry and maintenance on a pair
                // count as generic failures here. For example, if the singles stop with the
                // new-version flag and a pair has FAILURE_TIMEOUT, both flags are set and the
                // chain below reports the timeout.
                for (DevPairNorriRiaGetRefEntity entry : pairEntries) {
                    if (ResultCode.FAILURE_TIMEOUT == entry.getStatus()) {
                        localHasTimeout = 1;
                        break;
                    } else if (ResultCode.FAILURE_PRIVACY_NOTICE == entry.getStatus()) {
                        localNotYetOpened = 1;
                        break;
                    } else if (entry.getStatus() != ResultCode.SUCCESS && entry.getStatus() != ResultCode.FAILURE_WAIT_ALLOW
                            && ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON != entry.getStatus()) {
                        localFailedConditions = 1;
                    }
                }

                String retryMessage = new ErrorMessageBuilder().buildErrorPrefix(TAG) + AppConstants.lastErrorCode;

                if (localHasTimeout != 0) { // ResultCode.FAILURE_TIMEOUT

                    logSystemError(retryMessage);
                    showErrorWithMessage(ResultCode.FAILURE_TIMEOUT,
                            retryMessage,
                            new CommonDialog.CommonDialogListenerAdapter() {
                                @Override
                                public void onOk(CommonDialog dialog) {
                                    finish();
                                }
                            });
                } else if (localNotYetOpened != 0) { // ResultCode.FAILURE_PRIVACY_NOTICE

                    handleServerError(ResultCode.FAILURE_PRIVACY_NOTICE);
                    logSystemError(retryMessage);
                } else if (localNeedUpdate != 0) { // ResultCode.FAILURE_NEW_VERSION

                    handleServerErrorMessage(ResultCode.FAILURE_NEW_VERSION, retryMessage);
                    logSystemError(retryMessage);
                } else if (localNeedLogin != 0) { // ResultCode.FAILURE_TOKEN_EXPIRES

                    handleServerErrorMessage(ResultCode.FAILURE_TOKEN_EXPIRES, retryMessage);
                    logSystemError(retryMessage);
                } else if (localNeedShutdown != 0) { // ResultCode.FAILURE_MAINTENANCE_ERR

                    handleServerErrorMessage(ResultCode.FAILURE_MAINTENANCE_ERR, retryMessage);
                    logSystemError(retryMessage);
                } else {
                    if (localFailedConditions != 0) {

                        showSimpleErrorDialog(getLocalizedString("T1201"));
                        logSystemError(retryMessage);
                    }
                    // The next refresh is scheduled only when no blocking status was found; a
                    // generic failure still shows T1201 first.
                    statusSender.scheduleRefresh();
                }
            } else {
                onPairStatusReady();
            }
            // Runs for every mode and status so the buttons match the rebuilt lists.
            updateAllButtons();
        }

        @Override
        public void onPostResult(ResultCode status, DevNorriRiaPostRefEntity entity, boolean isEnd) {
            // Only the last result of a batch closes the dialogs and decides the next step, while
            // every result still updates its own row below.
            if (isEnd) {
                dismissProgressDialog();
                infoDialog.dismiss();

                // FAILURE_CANCELED and FAILURE_NORRIRIA_SETTING_CAMS_ON count as accepted here,
                // like SUCCESS, and start the poller's timeout.
                if (ResultCode.SUCCESS == status || ResultCode.FAILURE_CANCELED == status
                        || ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON == status) {
                    statusSender.startTimeout();
                } else {
                    String retryMessage = new ErrorMessageBuilder().buildErrorPrefix(TAG) + AppConstants.lastErrorCode;
                    handleServerErrorMessage(status, retryMessage);

                    // After a privacy-notice failure no refresh is scheduled, so the screen waits
                    // for that handler.
                    if (ResultCode.FAILURE_PRIVACY_NOTICE != status) {
                        statusSender.scheduleRefresh();
                    }
                }
            }

            updateDeviceStatus(status, entity);
        }
    };

    /**
     * Runs after a non-silent post finishes in the RecyclerView layout. Unlike the list-load scan,
     * pairs are checked for all five blocking statuses, and a clean result calls startTimeout
     * instead of scheduleRefresh. The flag resets only clear lower flags, so a later pair can add
     * a second flag. For example, singles stopping on maintenance and a pair with new version
     * together report new version.
     */
    private void handleListResult() {
        /**
         * 多変化.
         * エラー状態を軟件側で選別し、出力する.
         */
        int localHasTimeout = 0;
        int localNotYetOpened = 0;
        int localNeedUpdate = 0;
        int localNeedLogin = 0;
        int localNeedShutdown = 0;
        int localFailedConditions = 0;

        for (DevNorriRiaGetRefEntity entity : singleEntries) {
            if (ResultCode.FAILURE_TIMEOUT == entity.getStatus()) {
                localHasTimeout = 1;
                localNotYetOpened = 0;
                localNeedUpdate = 0;
                localNeedLogin = 0;
                localNeedShutdown = 0;
                break;
            } else if (ResultCode.FAILURE_PRIVACY_NOTICE == entity.getStatus()) {
                localNotYetOpened = 1;
                localNeedUpdate = 0;
                localNeedLogin = 0;
                localNeedShutdown = 0;
                break;
            } else if (entity.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                localNeedUpdate = 1;
                localNeedLogin = 0;
                localNeedShutdown = 0;
                break;
            } else if (entity.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                localNeedLogin = 1;
                localNeedShutdown = 0;
                break;
            } else if (entity.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                localNeedShutdown = 1;
                break;
            } else if (entity.getStatus() != ResultCode.SUCCESS && entity.getStatus() != ResultCode.FAILURE_WAIT_ALLOW && entity.getStatus() != ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON) {
                localFailedConditions = 1;
            }
        }

        for (DevPairNorriRiaGetRefEntity entity : pairEntries) {
            if (ResultCode.FAILURE_TIMEOUT == entity.getStatus()) {
                localHasTimeout = 1;
                localNotYetOpened = 0;
                localNeedUpdate = 0;
                localNeedLogin = 0;
                localNeedShutdown = 0;
                break;
            } else if (ResultCode.FAILURE_PRIVACY_NOTICE == entity.getStatus()) {
                localNotYetOpened = 1;
                localNeedUpdate = 0;
                localNeedLogin = 0;
                localNeedShutdown = 0;
                break;
            } else if (entity.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                localNeedUpdate = 1;
                localNeedLogin = 0;
                localNeedShutdown = 0;
                break;
            } else if (entity.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                localNeedLogin = 1;
                localNeedShutdown = 0;
                break;
            } else if (entity.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                localNeedShutdown = 1;
                break;
            } else if (entity.getStatus() != ResultCode.SUCCESS && entity.getStatus() != ResultCode.FAILURE_WAIT_ALLOW && entity.getStatus() != ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON) {
                localFailedConditions = 1;
            }
        }

        String retryMessage = new ErrorMessageBuilder().buildErrorPrefix(TAG) + AppConstants.lastErrorCode;

        // A timeout here goes through handleServerErrorMessage and does not finish the screen on
        // confirmation.
        if (localHasTimeout != 0) { // ResultCode.FAILURE_TIMEOUT

            handleServerErrorMessage(ResultCode.FAILURE_TIMEOUT, retryMessage);
            logSystemError(retryMessage);
        } else if (localNotYetOpened != 0) { // ResultCode.FAILURE_PRIVACY_NOTICE

            handleServerError(ResultCode.FAILURE_PRIVACY_NOTICE);
            logSystemError(retryMessage);
        } else if (localNeedUpdate != 0) { // ResultCode.FAILURE_NEW_VERSION

            handleServerErrorMessage(ResultCode.FAILURE_NEW_VERSION, retryMessage);
            logSystemError(retryMessage);
        } else if (localNeedLogin != 0) { // ResultCode.FAILURE_TOKEN_EXPIRES

            handleServerErrorMessage(ResultCode.FAILURE_TOKEN_EXPIRES, retryMessage);
            logSystemError(retryMessage);
        } else if (localNeedShutdown != 0) { // ResultCode.FAILURE_MAINTENANCE_ERR

            handleServerErrorMessage(ResultCode.FAILURE_MAINTENANCE_ERR, retryMessage);
            logSystemError(retryMessage);
        } else if (localFailedConditions != 0) {

            showSimpleErrorDialog(getLocalizedString("T1201"));
            logSystemError(retryMessage);
            // A generic failure reschedules the refresh, while a clean result instead starts the
            // poller's timeout below.
            statusSender.scheduleRefresh();
        } else {
            statusSender.startTimeout();
        }
    }

    @Override
    public void onErrorClick(ResultCode status) {
        // Data-check failures get the parameter-check prefix; all others use the last error code.
        String retryMessage = new ErrorMessageBuilder().buildErrorPrefix(TAG) + AppConstants.lastErrorCode;
        if (status == ResultCode.DATA_CHECK_FAIL) {
            retryMessage = new ErrorMessageBuilder().buildParamCheckPrefix(TAG) + new ErrorCodeMapper().getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
        }
        logSystemError(retryMessage);
        handleServerErrorMessage(status, retryMessage);
    }

    /**
     * Returns at once when app.lockAction refuses. Pattern modes 5 and 6 are rewritten to 8 and 10
     * on the objects reached through the entity before it goes into the bundle; patterns with a
     * null mode stay as they are.
     */
    @Override
    public void onEditRequested(DevNorriRiaGetRefEntity entity) {
        if (!app.lockAction(this, "edit icon click @" + TAG)) return;
        AppLogger.logDebug(TAG, "onEditIconClick.");

        Bundle bundle = new Bundle();
        for (NorriRia norriRia : entity.getNorriRia().getNorriRiaList()) {
            for (NorriRiaPattern norriRiaPattern : norriRia.getPatternList()) {
                if (norriRiaPattern.getMode() != null && norriRiaPattern.getMode() == 5) {
                    norriRiaPattern.setMode(8);
                }
                if (norriRiaPattern.getMode() != null && norriRiaPattern.getMode() == 6) {
                    norriRiaPattern.setMode(10);
                }
            }
        }
        bundle.putParcelable("NorriRiaBundleKey", entity);
        startActivityWithBundle(NorriRiaActivity.class, bundle);
    }

    /**
     * Same steps as onEditRequested: the mode 5 to 8 and 6 to 10 rewrite, then NorriRiaActivity
     * with the entity under NorriRiaBundleKey.
     */
    @Override
    public void onNoPairEditClick(DevNorriRiaGetRefEntity entity) {
        if (!app.lockAction(this, "edit icon click @" + TAG)) return;
        AppLogger.logDebug(TAG, "onEditIconClick.");

        Bundle bundle = new Bundle();
        for (NorriRia norriRia : entity.getNorriRia().getNorriRiaList()) {
            for (NorriRiaPattern norriRiaPattern : norriRia.getPatternList()) {
                if (norriRiaPattern.getMode() != null && norriRiaPattern.getMode() == 5) {
                    norriRiaPattern.setMode(8);
                }
                if (norriRiaPattern.getMode() != null && norriRiaPattern.getMode() == 6) {
                    norriRiaPattern.setMode(10);
                }
            }
        }
        bundle.putParcelable("NorriRiaBundleKey", entity);
        startActivityWithBundle(NorriRiaActivity.class, bundle);
    }

    /**
     * A pair entry is first converted with toDeviceRef. The mode rewrite and the bundle then use
     * the converted entity, not the pair.
     */
    @Override
    public void onPairEditClick(DevPairNorriRiaGetRefEntity entity) {
        if (!app.lockAction(this, "edit icon click @" + TAG)) return;
        NorriRiaRefHelper helper = new NorriRiaRefHelper();
        DevNorriRiaGetRefEntity refEntity = helper.toDeviceRef(entity);
        AppLogger.logDebug(TAG, "onEditIconClick.");

        Bundle bundle = new Bundle();
        for (NorriRia norriRia : refEntity.getNorriRia().getNorriRiaList()) {
            for (NorriRiaPattern norriRiaPattern : norriRia.getPatternList()) {
                if (norriRiaPattern.getMode() != null && norriRiaPattern.getMode() == 5) {
                    norriRiaPattern.setMode(8);
                }
                if (norriRiaPattern.getMode() != null && norriRiaPattern.getMode() == 6) {
                    norriRiaPattern.setMode(10);
                }
            }
        }
        bundle.putParcelable("NorriRiaBundleKey", refEntity);
        startActivityWithBundle(NorriRiaActivity.class, bundle);
    }

    @Override
    public void onSwitchToggled(DevNorriRiaGetRefEntity entity, boolean isOn) {
        AppLogger.logDebug(TAG, "onSwitchCheckedChanged.");
        if (!app.lockAction(this, "button click @" + TAG)) {
            // A refused tap redraws the ListView from deviceEntries before returning.
            listAdapter.notifyDataSetChanged();
            return;
        }

        // Rows that did not load successfully ignore the switch.
        if (ResultCode.SUCCESS != entity.getStatus()) {
            return;
        }
        // The clone carries the new flag, so the row keeps its stored value until applyPostResult
        // copies the result back.
        final DevNorriRia norriRia = entity.getNorriRia().clone();
        norriRia.setAvlFlg(isOn);
        norriRia.setDeviceType(entity.getDevice().getDeviceType());
        showLoadingIfHidden();
        final List<DevNorriRia> entries = new ArrayList<>();
        entries.add(norriRia);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Sent as silent, so each result closes the dialogs and schedules the next read
                // itself instead of waiting for the batch scan.
                sendUpdate(entries, true);
            }
        });
    }

    /**
     * RecyclerView counterpart of onSwitchToggled. It posts through the poller directly, and a
     * refused lock returns without redrawing.
     */
    @Override
    public void onSwitchChanged(DevNorriRia norriRia, ResultCode resultCode, boolean isOn) {
        AppLogger.logDebug(TAG, "onSwitchCheckedChanged.");
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }

        if (ResultCode.SUCCESS != resultCode) {
            return;
        }
        DevNorriRia clone = norriRia.clone();
        clone.setAvlFlg(isOn);
        clone.setDeviceType(norriRia.getDeviceType());
        showLoadingIfHidden();
        List<DevNorriRia> entries = new ArrayList<>();
        entries.add(clone);
        // Silent here means onPostFinished skips the dialog cleanup and list scan and only
        // refreshes the all buttons.
        statusSender.postWeeklyTimers(entries, true);
    }

    @Override
    public void onErrorClicked(DevNorriRiaGetRefEntity entity) {
        if (!app.lockAction(this, "error icon click @" + TAG)) return;

        // An error code of 0 falls back to AppConstants.lastErrorCode in the message.
        int errorCode = entity.getErrorCode() == 0 ? AppConstants.lastErrorCode : entity.getErrorCode();
        String retryMessage = new ErrorMessageBuilder().buildErrorPrefix(TAG) + errorCode;
        AppLogger.logDebug(TAG, "onErrorIconClick.");
        if (entity.getStatus() == ResultCode.DATA_CHECK_FAIL) {
            retryMessage = new ErrorMessageBuilder().buildParamCheckPrefix(TAG) + new ErrorCodeMapper().getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
        }
        logSystemError(retryMessage);
        String deviceType = entity.getDevice().getDeviceType();
        // The first argument is true only for device types "6", "10", "5" and "9".
        showCommonDialog("6".equals(deviceType) || "10".equals(deviceType) || "5".equals(deviceType) || "9".equals(deviceType), retryMessage, entity.getStatus(), null);
    }

    void refreshOnResumeState() {
        // Mode 0 marks this as the first load, so a group-list failure shows a dialog that
        // finishes the screen.
        progressDialog = showProgressDialog();
        statusSender.requestGroupList(0);
    }

    /**
     * Checks rows whose status is SUCCESS or FAILURE_NORRIRIA_SETTING_CAMS_ON and whose permission
     * is not null. Permission 2 or 3 clears canEdit unless the single is coordinable, or the row
     * is a pair, with an operate value other than 0. For example, one non-coordinable single with
     * SUCCESS and permission 3 clears canEdit, which enables both buttons; with no such row both
     * stay disabled.
     */
    private void updateAllButtons() {
        canEdit = true;
        for (DevNorriRiaGetRefEntity entity : singleEntries) {
            if (entity != null && entity.getNorriRia() != null && entity.getNorriRia().getPermission() != null) {
                if (entity.getStatus() == ResultCode.SUCCESS || ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON == entity.getStatus()) {
                    int permission = entity.getNorriRia().getPermission();
                    if (entity.getDevice().isCoordinableFlg()) {
                        if (permission == 2 || permission == 3) {
                            if (entity.getDevice().getPairingOperate() == 0) {
                                canEdit = false;
                            }
                        }
                    } else if (permission == 2 || permission == 3) {
                        canEdit = false;
                    }
                }
            }
        }

        for (DevPairNorriRiaGetRefEntity entity : pairEntries) {
            if (entity != null && entity.getNorriRia() != null && entity.getNorriRia().getPermission() != null) {
                if (entity.getStatus() == ResultCode.SUCCESS || ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON == entity.getStatus()) {
                    int permission = entity.getNorriRia().getPermission();
                    if (permission == 2 || permission == 3) {
                        if (entity.getPairingEntity().getOperate() == 0) {
                            canEdit = false;
                        }
                    }
                }
            }
        }

        if (canEdit) {
            allOffButton.setEnabled(false);
            allOnButton.setEnabled(false);
        } else {
            allOffButton.setEnabled(true);
            allOnButton.setEnabled(true);
        }
    }

    /**
     * ListView counterpart of updateAllButtons: only SUCCESS rows of deviceEntries count, with no
     * pairing exceptions. It switches the permission view and the buttons' clickable state rather
     * than their enabled state.
     */
    private void updateEditVisibility() {
        canEdit = true;
        for (DevNorriRiaGetRefEntity entity : deviceEntries) {
            if (entity != null && entity.getNorriRia() != null && entity.getNorriRia().getPermission() != null) {
                if (entity.getStatus() == ResultCode.SUCCESS) {
                    int permission = entity.getNorriRia().getPermission();
                    if (permission == 2 || permission == 3) {
                        canEdit = false;
                    }
                }
            }
        }

        if (canEdit) {
            permissionView.setVisibility(View.VISIBLE);
            allOffButton.setClickable(false);
            allOnButton.setClickable(false);
        } else {
            permissionView.setVisibility(View.GONE);
            allOffButton.setClickable(true);
            allOnButton.setClickable(true);
        }
    }

    public void onClick(View view) {
        if (!app.lockAction(this, "button click @" + TAG)) {
            // A refused tap only redraws the ListView and opens no dialog.
            listAdapter.notifyDataSetChanged();
            return;
        }

        // Each click gets a fresh list, which the confirm listener fills and its runnable later
        // sends.
        final List<DevNorriRia> entities = new ArrayList<>();
        int viewId = view.getId();
        if (viewId == R.id.weekly_timer_all_off) {
            showCloseConfirm(getLocalizedString("T9902"), getLocalizedString("T1202"), new AllOffConfirmListener(this, entities));
        } else if (viewId == R.id.weekly_timer_all_on) {
            showCloseConfirm(getLocalizedString("T9902"), getLocalizedString("T1203"), new AllOnConfirmListener(this, entities));
        }
    }

    private void onGlobalError(ResultCode status) {
        // Every row takes the failure status, loses its initial flag and gains the update flag, so
        // the RecyclerView shows the error on each row.
        for (DevNorriRiaGetRefEntity entry : singleEntries) {
            entry.setInitFlag(false);
            entry.setStatus(status);
            entry.setUpdateFlag(true);
        }

        for (DevPairNorriRiaGetRefEntity entry : pairEntries) {
            entry.setInitFlag(false);
            entry.setStatus(status);
            entry.setUpdateFlag(true);
        }

        deviceRecyclerView.removeItemDecoration(dividerDecoration);
        deviceRecyclerView.addItemDecoration(dividerDecoration);
        newUiAdapter.updateData(singleEntries, headerEntries, pairEntries);
        newUiAdapter.notifyDataSetChanged();
    }

    /**
     * Polling and the status check are cancelled, and their in-flight reads with them, so no
     * scheduled read runs while the post is going.
     */
    private synchronized void sendUpdate(List<DevNorriRia> entries, boolean silent) {
        cancelPolling();
        cancelStatusCheck();

        if (updateRequest == null) {
            updateRequest = new NorriRiaRequest(this);
        }
        updateRequest.buildPostRequests(entries);
        // The callback is replaced on every call, so the silent value of the latest send is the
        // one its results see.
        updateRequest.setSecondListener(new RequestCallback() {
            @Override
            public void onResult(ResultCode status, Object data) {
                handlePostEntry(status, (DevNorriRiaPostRefEntity) data);
            }

            public void handlePostEntry(ResultCode status, DevNorriRiaPostRefEntity entity) {
                // In silent mode each result closes the dialogs. On SUCCESS or FAILURE_CANCELED it
                // schedules a status check in 10 seconds; on other failures it falls back to the
                // 60-second poll, except for a privacy notice.
                if (silent) {
                    cancelWaiting();
                    dismissProgressDialog();
                    infoDialog.dismiss();

                    if (ResultCode.SUCCESS == status || ResultCode.FAILURE_CANCELED == status) {
                        startStatusCheck();
                    } else {
                        String toastMessage = new ErrorMessageBuilder().buildErrorPrefix(TAG) + AppConstants.lastErrorCode;
                        logSystemError(toastMessage);
                        handleServerErrorMessage(status, toastMessage);
                        if (ResultCode.FAILURE_PRIVACY_NOTICE != status) {
                            delayPolling();
                        }
                    }
                }

                // Every result, silent or not, is copied onto its row in deviceEntries.
                applyPostResult(status, entity);
            }

            @Override
            public void onFinish() {
                // Non-silent sends wait for the whole batch and then run onSingleResultsReady
                // once.
                if (!silent) {
                    cancelWaiting();

                    dismissProgressDialog();
                    infoDialog.dismiss();
                    listAdapter.notifyDataSetChanged();

                    onSingleResultsReady();
                }
                updateEditVisibility();
            }
        });
        updateRequest.executeBatch();

        // Started after the batch is executed. If no result cancels it within 3 seconds,
        // waitingRunnable hides the progress dialog and falls back to polling.
        startWaiting();
    }

    private void startWaiting() {
        AppLogger.logDebug(TAG, "waiting");
        // Removing first keeps at most one waiting callback pending, so a repeat call restarts the
        // 3 seconds.
        handler.removeCallbacks(waitingRunnable);
        handler.postDelayed(waitingRunnable, 3000);
    }

    private void cancelWaiting() {
        AppLogger.logDebug(TAG, "cancel waiting");
        handler.removeCallbacks(waitingRunnable);
    }

    private void loadDisplayData(int refreshMode) {
        AppLogger.logDebug(TAG, "get display data");
        // The mode is stored on the request so that the batch's onFinish can read it back.
        infoRequest.setTimerIndex(refreshMode);
        infoRequest.buildGetRequests(group.getDeviceList());
        infoRequest.executeBatch();
    }

    private void delayPolling() {
        AppLogger.logDebug(TAG, "delay polling");
        // Removing first means a repeat call restarts the full 60 seconds instead of queuing a
        // second poll.
        handler.removeCallbacks(pollingRunnable);
        handler.postDelayed(pollingRunnable, 60000);
    }

    private void cancelPolling() {
        AppLogger.logDebug(TAG, "cancel polling");
        handler.removeCallbacks(pollingRunnable);
        // This also cancels reads already sent, not just the next scheduled one.
        infoRequest.cancelRequests();
    }

    private void startStatusCheck() {
        AppLogger.logDebug(TAG, "check status");
        // Polling is cancelled so that only the 10-second check stays pending.
        cancelPolling();
        handler.removeCallbacks(statusCheckRunnable);
        handler.postDelayed(statusCheckRunnable, 10000);
    }

    private void cancelStatusCheck() {
        AppLogger.logDebug(TAG, "cancel check status");
        handler.removeCallbacks(statusCheckRunnable);
        infoRequest.cancelRequests();
    }

    private void showLoadingIfHidden() {
        // A new info dialog is shown only when none exists or the current one is not showing, so
        // repeated taps do not stack dialogs.
        if ((infoDialog == null || infoDialog.getDialog() == null) || !infoDialog.getDialog().isShowing()) {
            showInfoDialogDefault();
        }
    }

    /**
     * Keeps deviceEntries ordered by getIndex(). A matching index replaces the entry, a smaller
     * one inserts before the first larger index, and anything else appends. For example, with
     * indices [1, 3, 5], index 3 replaces at position 1, index 4 inserts at position 2, and index
     * 7 appends; an empty list simply appends.
     */
    private void addOrUpdateSingle(ResultCode status, DevNorriRiaGetRefEntity entity) {
        entity.setStatus(status);
        int pos = 0;
        boolean needReplace = false;
        while (pos < deviceEntries.size()) {
            DevNorriRiaGetRefEntity local = deviceEntries.get(pos);
            if (entity.getIndex() < local.getIndex()) {
                break;
            } else if (entity.getIndex() == local.getIndex()) {
                needReplace = true;
                break;
            }
            pos++;
        }

        if (pos == deviceEntries.size()) {
            deviceEntries.add(entity);
        } else if (needReplace) {
            deviceEntries.set(pos, entity);
        } else {
            deviceEntries.add(pos, entity);
        }
    }

    /**
     * Clears the initial flag on each row up to and including the first row whose stored timer has
     * the posted guid; rows after that match keep their flag. The matched row takes the status,
     * the update flag and the posted available flag.
     */
    private void applyPostResult(ResultCode status, DevNorriRiaPostRefEntity entity) {
        DevNorriRia norriRia = entity.getNorriRia();

        for (DevNorriRiaGetRefEntity refEntry : deviceEntries) {
            refEntry.setInitFlag(false);
            DevNorriRia oldEntry = refEntry.getNorriRia();
            if (oldEntry != null && oldEntry.getDeviceGuid() != null && oldEntry.getDeviceGuid().equals(norriRia.getDeviceGuid())) {
                refEntry.setStatus(status);
                refEntry.setUpdateFlag(true);
                oldEntry.setAvlFlg(norriRia.getAvlFlg());
                // An analytics event is logged only for a successful post that carries a non-null
                // flag.
                if (ResultCode.SUCCESS == status && norriRia.getAvlFlg() != null) {
                    Bundle params = new Bundle();
                    params.putString("eventName", "WeeklyTimer1");
                    params.putString("deviceId", norriRia.getDeviceGuid());
                    params.putBoolean("operation", norriRia.getAvlFlg());
                    logAnalyticsEvent(params);
                }
                break;
            }
        }

        listAdapter.notifyDataSetChanged();
    }

    /**
     * ListView scan after a non-silent post finishes. SUCCESS rows are skipped, and
     * FAILURE_NORRIRIA_SETTING_CAMS_ON counts as a generic failure here. A generic failure shows
     * T1201 and returns to the 60-second poll. A clean result schedules the 10-second status check
     * instead.
     */
    private void onSingleResultsReady() {
        int localHasTimeout = 0;
        int localNotYetOpened = 0;
        int localNeedUpdate = 0;
        int localNeedLogin = 0;
        int localNeedShutdown = 0;
        int localFailedConditions = 0;

        for (DevNorriRiaGetRefEntity entry : deviceEntries) {
            if (ResultCode.SUCCESS != entry.getStatus()) {
                if (ResultCode.FAILURE_TIMEOUT == entry.getStatus()) {
                    localHasTimeout = 1;
                    localNotYetOpened = 0;
                    localNeedUpdate = 0;
                    localNeedLogin = 0;
                    localNeedShutdown = 0;
                    break;
                } else if (ResultCode.FAILURE_PRIVACY_NOTICE == entry.getStatus()) {
                    localNotYetOpened = 1;
                    localNeedUpdate = 0;
                    localNeedLogin = 0;
                    localNeedShutdown = 0;
                    break;
                } else if (entry.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                    localNeedUpdate = 1;
                    localNeedLogin = 0;
                    localNeedShutdown = 0;
                    break;
                } else if (entry.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                    localNeedLogin = 1;
                    localNeedShutdown = 0;
                    break;
                } else if (entry.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                    localNeedShutdown = 1;
                    break;
                } else if (entry.getStatus() != ResultCode.SUCCESS && entry.getStatus() != ResultCode.FAILURE_WAIT_ALLOW) {
                    localFailedConditions = 1;
                }
            }
        }

        String retryMessage = new ErrorMessageBuilder().buildErrorPrefix(TAG) + AppConstants.lastErrorCode;
        if (localHasTimeout != 0) {
            logSystemError(retryMessage);
            handleServerErrorMessage(ResultCode.FAILURE_TIMEOUT, retryMessage);
        } else if (localNotYetOpened != 0) {
            logSystemError(retryMessage);
            handleServerError(ResultCode.FAILURE_PRIVACY_NOTICE);
        } else if (localNeedUpdate != 0) {
            logSystemError(retryMessage);
            handleServerErrorMessage(ResultCode.FAILURE_NEW_VERSION, retryMessage);
        } else if (localNeedLogin != 0) {
            logSystemError(retryMessage);
            handleServerErrorMessage(ResultCode.FAILURE_TOKEN_EXPIRES, retryMessage);
        } else if (localNeedShutdown != 0) {
            logSystemError(retryMessage);
            handleServerErrorMessage(ResultCode.FAILURE_MAINTENANCE_ERR, retryMessage);
        } else if (localFailedConditions != 0) {

            logSystemError(retryMessage);
            showSimpleErrorDialog(getLocalizedString("T1201"));
            delayPolling();
        } else {
            startStatusCheck();
        }
    }

    /**
     * Copies one post result onto the RecyclerView rows and rebinds the adapter. Singles match on
     * their stored timer's guid, while pairs match on the pairing's device info guid. In each
     * list, only the first match is changed, and the initial flag is cleared only on rows up to
     * that match.
     */
    private void updateDeviceStatus(ResultCode status, DevNorriRiaPostRefEntity entity) {
        DevNorriRia norriRia = entity.getNorriRia();

        for (DevNorriRiaGetRefEntity refEntry : singleEntries) {
            refEntry.setInitFlag(false);
            DevNorriRia oldEntry = refEntry.getNorriRia();
            if (oldEntry != null && oldEntry.getDeviceGuid() != null && oldEntry.getDeviceGuid().equals(norriRia.getDeviceGuid())) {
                refEntry.setStatus(status);
                refEntry.setUpdateFlag(true);
                oldEntry.setAvlFlg(norriRia.getAvlFlg());
                break;
            }
        }

        for (DevPairNorriRiaGetRefEntity refEntry : pairEntries) {
            refEntry.setInitFlag(false);
            PairingEntity pairingEntity = refEntry.getPairingEntity();
            DevNorriRia oldEntry = refEntry.getNorriRia();
            if (oldEntry != null && oldEntry.getDeviceGuid() != null && pairingEntity.getRacDeviceInfo().getDeviceGuid().equals(norriRia.getDeviceGuid())) {
                refEntry.setStatus(status);
                refEntry.setUpdateFlag(true);
                oldEntry.setAvlFlg(norriRia.getAvlFlg());
                break;
            }
        }

        deviceRecyclerView.removeItemDecoration(dividerDecoration);
        deviceRecyclerView.addItemDecoration(dividerDecoration);
        newUiAdapter.updateData(singleEntries, headerEntries, pairEntries);
        newUiAdapter.notifyDataSetChanged();
    }

    /**
     * Used for weekly list replies outside mode 0. Timeouts and generic failures are ignored here;
     * only the four remaining blocking statuses stop the cycle, and otherwise the poller schedules
     * its next refresh.
     */
    private void onPairStatusReady() {
        int localNotYetOpened = 0;
        int localNeedUpdate = 0;
        int localNeedLogin = 0;
        int localNeedShutdown = 0;

        for (DevNorriRiaGetRefEntity entry : singleEntries) {
            if (entry.getStatus() != ResultCode.SUCCESS) {
                if (ResultCode.FAILURE_PRIVACY_NOTICE == entry.getStatus()) {
                    localNotYetOpened = 1;
                    break;
                } else if (entry.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                    localNeedUpdate = 1;
                    break;
                } else if (entry.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                    localNeedLogin = 1;
                    break;
                } else if (entry.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                    localNeedShutdown = 1;
                    break;
                }
            }
        }

        for (DevPairNorriRiaGetRefEntity entry : pairEntries) {
            if (entry.getStatus() != ResultCode.SUCCESS) {
                if (ResultCode.FAILURE_PRIVACY_NOTICE == entry.getStatus()) {
                    localNotYetOpened = 1;
                    break;
                } else if (entry.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                    localNeedUpdate = 1;
                    break;
                } else if (entry.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                    localNeedLogin = 1;
                    break;
                } else if (entry.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                    localNeedShutdown = 1;
                    break;
                }
            }
        }

        String retryMessage = new ErrorMessageBuilder().buildErrorPrefix(TAG) + AppConstants.lastErrorCode;
        if (localNotYetOpened != 0) {
            handleServerError(ResultCode.FAILURE_PRIVACY_NOTICE);
            logSystemError(retryMessage);
        } else if (localNeedUpdate != 0) {
            handleServerErrorMessage(ResultCode.FAILURE_NEW_VERSION, retryMessage);
            logSystemError(retryMessage);
        } else if (localNeedLogin != 0) {
            handleServerErrorMessage(ResultCode.FAILURE_TOKEN_EXPIRES, retryMessage);
            logSystemError(retryMessage);
        } else if (localNeedShutdown != 0) {
            handleServerErrorMessage(ResultCode.FAILURE_MAINTENANCE_ERR, retryMessage);
            logSystemError(retryMessage);
        } else {
            statusSender.scheduleRefresh();
        }
    }

    private void checkSingleStatus() {
        int localNotYetOpened = 0;
        int localNeedUpdate = 0;
        int localNeedLogin = 0;
        int localNeedShutdown = 0;

        // ListView counterpart of onPairStatusReady, used for poll and status-check reads. Without
        // one of the four blocking statuses it returns to the 60-second poll.
        for (DevNorriRiaGetRefEntity entity : deviceEntries) {
            if (entity.getStatus() != ResultCode.SUCCESS) {
                if (ResultCode.FAILURE_PRIVACY_NOTICE == entity.getStatus()) {
                    localNotYetOpened = 1;
                    break;
                } else if (entity.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                    localNeedUpdate = 1;
                    break;
                } else if (entity.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                    localNeedLogin = 1;
                    break;
                } else if (entity.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                    localNeedShutdown = 1;
                    break;
                }
            }
        }

        String retryMessage = new ErrorMessageBuilder().buildErrorPrefix(TAG) + AppConstants.lastErrorCode;
        if (localNotYetOpened != 0) {
            logSystemError(retryMessage);
            handleServerError(ResultCode.FAILURE_PRIVACY_NOTICE);
        } else if (localNeedUpdate != 0) {
            logSystemError(retryMessage);
            handleServerErrorMessage(ResultCode.FAILURE_NEW_VERSION, retryMessage);
        } else if (localNeedLogin != 0) {
            logSystemError(retryMessage);
            handleServerErrorMessage(ResultCode.FAILURE_TOKEN_EXPIRES, retryMessage);
        } else if (localNeedShutdown != 0) {
            logSystemError(retryMessage);
            handleServerErrorMessage(ResultCode.FAILURE_MAINTENANCE_ERR, retryMessage);
        } else {
            delayPolling();
        }
    }

    // ======================================================================================================================

    static LinkedList<DevNorriRiaGetRefEntity> getDeviceEntries(NorriRiaListActivity inst) {
        // These accessors return the live fields, so the confirm listeners read and change the
        // same entries the screen shows.
        return inst.deviceEntries;
    }

    static ArrayList<DevNorriRiaGetRefEntity> getSingleEntries(NorriRiaListActivity inst) {
        return inst.singleEntries;
    }

    static ArrayList<DevPairNorriRiaGetRefEntity> getPairEntries(NorriRiaListActivity inst) {
        return inst.pairEntries;
    }

    static NorriRiaPoller getStatusSender(NorriRiaListActivity inst) {
        return inst.statusSender;
    }

    static void showLoadingDialog(NorriRiaListActivity activity) {
        activity.showLoadingIfHidden();
    }

    /**
     * Lets the confirm runnables call the private sendUpdate with their collected clones.
     */
    static void sendUpdateRequest(NorriRiaListActivity activity, List<DevNorriRia> entries, boolean silent) {
        activity.sendUpdate(entries, silent);
    }

}
