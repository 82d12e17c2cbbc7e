/*
 * Lists the weekly timers of the current group's ventilators. The user can switch one timer on or
 * off, switch all of them at once, or open one for editing, and the rows keep refreshing. Every
 * visit starts in onResume with a group-list request through NorriRiaManager; its result keeps the
 * first group, and its isUiFlg value, stored through AppState.setLoggedIn, picks the layout. For
 * the ListView, loads and posts run as VentilatorNorriRiaRequest batches whose per-row callbacks
 * update deviceEntities, and one Handler chains the follow-ups: a 3 s wait after a post, a 10 s
 * status check after success, a 60 s poll otherwise. For the RecyclerView, NorriRiaManager owns
 * the timers and calls norriRiaListener, which rebuilds weeklyEntities and pairEntities; both
 * paths then turn row statuses into one dialog, a message or the next timer.
 */
package com.zennolor.ACCsmart.ui.norriria;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorMessageBuilder;

import callback.RequestCallback;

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

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.VentilatorNorriRiaRequest;
import com.zennolor.ACCsmart.comm.request.body.VentilatorWeekly;
import com.zennolor.ACCsmart.comm.request.entity.DevPairNorriRiaGetRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaGetRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDevNorriRiaListEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDevNorriRiaPostRefEntity;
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

import norriria.NorriRiaHelper;
import norriria.NorriRiaManager;

import app.network.AppConstants;
import app.network.ResultCode;

/**
 * Shows the weekly-timer list for the current group's ventilators in one of two layouts. When
 * AppState reports logged in, the RecyclerView is fed through NorriRiaManager. Otherwise the
 * ListView is fed through this class's own requests and Handler timers. Request index 0 means the
 * first load, 1 a periodic poll and 2 a status check after a post.
 */
public class VentilatorNorriRiaListActivity extends BaseActivity implements VentilatorNorriRiaAdapter.VentilatorActionListener ,VentilatorNorriRiaListNewUiAdapter.OnItemActionListener{
    /**
     * Used as the log tag and as the key given to ErrorMessageBuilder for every error label built
     * in this class.
     */
    private static final String TAG = "VentilatorNorriRiaListActivity";

    /**
     * The group whose devices are listed. It is taken from AppState in onCreate and replaced by
     * the first entry of each successful group-list result. loadDisplayData and NorriRiaHelper
     * read it.
     */
    private GroupEntity currentGroup;

    /**
     * ListView rows, each a DevNorriRiaGetRefEntity, kept sorted by row index through
     * updateDeviceItem. It is a raw list, so every reader casts its elements.
     */
    private LinkedList deviceEntities;
    /**
     * ListView adapter. It is notified after each per-row result, and also after a refused click
     * so the rows are redrawn from the stored entities.
     */
    private VentilatorNorriRiaAdapter listAdapter;

    private TextView groupNameText;
    private ListView deviceListView;
    private LinearLayout listHeader;

    private TextView listHeaderName;
    private TextView listHeaderEdit;
    private TextView listHeaderDelete;
    /**
     * The bulk off and on buttons. Both go to onClick, and updatePermissionView or
     * updateAllButtons switches them between usable and unusable.
     */
    private AutoSizeTextView allOffButton, allOnButton;
    /**
     * Notice used only by the ListView layout; it is visible while no successfully loaded row
     * grants permission 2 or 3.
     */
    private View permissionView;
    private VentilatorNorriRiaListNewUiAdapter newUiAdapter;
    /**
     * New-layout rows for unpaired devices. rebuildEntities clears and refills this list on every
     * timer-list result.
     */
    private ArrayList weeklyEntities;
    /**
     * New-layout rows of type DevPairNorriRiaGetRefEntity, rebuilt together with weeklyEntities
     * and matched by the pairing's device GUID.
     */
    private ArrayList pairEntities;
    /**
     * Section titles handed to the new adapter; onTimerListResult resets them to a single entry
     * each time.
     */
    private ArrayList titles;
    /**
     * Created in setupViews only when the current group has a non-empty name. It drives the
     * group-list request for both layouts and every timer of the new layout.
     */
    private NorriRiaManager norriRiaManager;
    private RecyclerView newUiRecycler;
    /**
     * A single divider instance; callers remove it before adding it again, so the RecyclerView
     * never holds it twice.
     */
    private WeeklyItemDividerDecoration itemDecoration;


    static String getLogTagName() {
        return TAG;
    }

    /**
     * One Handler for the three ListView-layout timers. The no-argument constructor binds it to
     * the looper of the thread that builds the activity, and onPause clears everything queued on
     * it.
     */
    private final Handler handler = new Handler();

    /**
     * Fires 3 s after a post batch is executed, unless a post result or onFinish removes it first.
     */
    private final Runnable waitingRunnable = () -> doWaiting();

    /**
     * Created on first use and then reused across posts; each postWeeklyTimers call replaces its
     * listener, so the callbacks see the latest showProgress value.
     */
    private VentilatorNorriRiaRequest postRequest = null;
    /**
     * Created by loadDeviceStatuses in onCreate. Both cancel helpers call cancelRequests on it, so
     * they rely on onCreate having run.
     */
    private VentilatorNorriRiaRequest deviceRequest = null;

    /**
     * Posted by delayPolling with a 60 s delay; it reloads the list with request index 1.
     */
    private final Runnable pollingRunnable = () -> doPolling();

    /**
     * Posted by startStatusCheck with a 10 s delay; it reloads the list with request index 2.
     */
    private final Runnable checkStatusRunnable = () -> doCheckStatus();
    /**
     * Starts true and is recomputed by updatePermissionView or updateAllButtons, whichever layout
     * ran last; isAllDisabled returns it.
     */
    private boolean allDisabled = true;

    /**
     * Drops any queued status check and cancels deviceRequest's requests, which also stops a poll
     * in flight because both use that same request object.
     */
    private void cancelStatusCheck() {
        AppLogger.logDebug(TAG, "cancel check status");
        handler.removeCallbacks(checkStatusRunnable);
        deviceRequest.cancelRequests();
    }

    /**
     * Drops the queued poll. Like cancelStatusCheck, it also cancels whatever deviceRequest is
     * running.
     */
    private void cancelPolling() {
        AppLogger.logDebug(TAG, "cancel polling");
        handler.removeCallbacks(pollingRunnable);
        deviceRequest.cancelRequests();
    }

    private void updatePermissionView() {
        // The flag is reset first so that a row that lost its permission no longer keeps the
        // buttons usable, and an empty list leaves it true. Example: SUCCESS rows with permissions
        // 1 and 3 give false and hide the notice; a failed row with permission 3 does not count.
        allDisabled = true;
        for (Object o : deviceEntities) {
            DevNorriRiaGetRefEntity entity = (DevNorriRiaGetRefEntity) o;
            if (entity != null && entity.getVentilatorWeekly() != null && entity.getVentilatorWeekly().getPermission() != null) {
                if (entity.getStatus() == ResultCode.SUCCESS) {
                    int permission = entity.getVentilatorWeekly().getPermission();
                    if (permission == 2 || permission == 3) {
                        allDisabled = false;
                    }
                }
            }
        }

        if (allDisabled) {
            permissionView.setVisibility(View.VISIBLE);
            allOffButton.setClickable(false);
            allOnButton.setClickable(false);
        } else {
            permissionView.setVisibility(View.GONE);
            allOffButton.setClickable(true);
            allOnButton.setClickable(true);
        }
    }

    /**
     * Posts weekly timers for the ListView layout. Polling and status checks stop first so that no
     * GET overlaps the post. With showProgress true (the single switch), each result is handled as
     * it arrives. With false (the bulk buttons), evaluateStatuses judges the batch once, in
     * onFinish.
     */
    private synchronized void postWeeklyTimers(final List handlerList, final boolean showProgress) {
        cancelPolling();
        cancelStatusCheck();
        if (postRequest == null) {
            postRequest = new VentilatorNorriRiaRequest(this);
        }
        postRequest.enqueueNorriRiaPosts(handlerList);
        postRequest.setSecondListener(new RequestCallback() {
            @Override
            public void onResult(ResultCode status, Object result) {
                handleResult(status, (VentilatorDevNorriRiaPostRefEntity) result);
            }

            // With showProgress, each result closes the dialogs and picks the next timer. SUCCESS
            // or FAILURE_CANCELED schedules the 10 s status check. Any other status shows the
            // server error and schedules the 60 s poll, unless the status is the privacy notice.
            public void handleResult(ResultCode status, VentilatorDevNorriRiaPostRefEntity entity) {
                if (showProgress) {
                    cancelWaiting();
                    dismissProgressDialog();
                    infoDialog.dismiss();
                    if (ResultCode.SUCCESS == status || ResultCode.FAILURE_CANCELED == status) {
                        startStatusCheck();
                    } else {
                        String errorLabel = new ErrorMessageBuilder().getPrefix(TAG) + AppConstants.lastErrorCode;
                        logSystemError(errorLabel);
                        handleServerErrorAlt(status, errorLabel);
                        if (ResultCode.FAILURE_PRIVACY_NOTICE != status) {
                            delayPolling();
                        }
                    }
                }
                // Runs for every result in both modes, so the matching row takes on the post
                // status whether or not the post succeeded.
                applyVentilatorDevicePostResult(status, entity);
            }

            @Override
            public void onFinish() {
                // Bulk posts skip the per-result handling, so the dialogs are closed and the
                // statuses judged here, in onFinish.
                if (!showProgress) {
                    cancelWaiting();
                    dismissProgressDialog();
                    infoDialog.dismiss();
                    listAdapter.notifyDataSetChanged();
                    evaluateStatuses();
                }
                // Runs in both modes so that the notice and the buttons follow the row statuses
                // just changed by the post results.
                updatePermissionView();
            }
        });

        postRequest.executeBatch();
        // The wait is started after the batch is executed; if nothing removes it within 3 s,
        // doWaiting closes the progress dialog and falls back to polling.
        startWaiting();
    }

    /**
     * Builds the GET request behind every ListView-layout load, poll and status check. The index
     * that loadDisplayData sets before each batch tells these callbacks which of the three is
     * running.
     */
    private void loadDeviceStatuses() {
        deviceRequest = new VentilatorNorriRiaRequest(this);
        deviceRequest.setSecondListener(new RequestCallback() {
            @Override
            public void onResult(ResultCode status, Object result) {
                handleResult(status, (DevNorriRiaGetRefEntity) result);
            }

            public void handleResult(ResultCode status, DevNorriRiaGetRefEntity entity) {
                AppLogger.logDebug(TAG, "GetNorriRiaInfoRequest#onResult--> status:" + status + ", dev id:" + entity.getDevice().getDeviceGuid());
                // Only rows from the first load carry the init flag; a poll or status check
                // replaces them with the flag cleared.
                entity.setInitFlag(deviceRequest.getIndex() == 0);
                // updateDeviceItem replaces the row that has the same index, so repeated polls
                // keep the list length stable.
                updateDeviceItem(status, entity);
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                AppLogger.logDebug(TAG, "GetNorriRiaInfoRequest#onFinish");
                dismissProgressDialog();
                listAdapter.notifyDataSetChanged();

                boolean timeout = false;
                boolean privacy = false;
                boolean newVersion = false;
                boolean tokenExpired = false;
                boolean maintenance = false;
                boolean otherError = false;

                // On the first load a named failure gets its own dialog, and a timeout also closes
                // the activity on OK. Polls and status checks go to evaluateDeviceFailures, which
                // shows nothing for a timeout.
                if (deviceRequest.getIndex() == 0) {
                    // Scanning stops at the first row with one of the named failures, and that row
                    // decides the dialog. Any other non-success status only sets otherError and
                    // scanning continues, so a named failure later in the list still wins.
                    // FAILURE_WAIT_ALLOW and FAILURE_NORRIRIA_SETTING_CAMS_ON are not errors
                    // here.
                    for (Object o : deviceEntities) {
                        DevNorriRiaGetRefEntity entity = (DevNorriRiaGetRefEntity) o;
                        if (ResultCode.FAILURE_TIMEOUT == entity.getStatus()) {
                            timeout = true;
                            break;
                        } else if (ResultCode.FAILURE_PRIVACY_NOTICE == entity.getStatus()) {
                            privacy = true;
                            break;
                        } else if (entity.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                            newVersion = true;
                            break;
                        } else if (entity.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                            tokenExpired = true;
                            break;
                        } else if (entity.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                            maintenance = true;
                            break;
                        } else {
                            if (entity.getStatus() != ResultCode.SUCCESS &&
                                    entity.getStatus() != ResultCode.FAILURE_WAIT_ALLOW && ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON != entity.getStatus()) {
                                otherError = true;
                            }
                        }
                    }

                    // Built once from AppConstants.lastErrorCode and reused by whichever branch
                    // fires below.
                    String errorLabel = new ErrorMessageBuilder().getPrefix(TAG) + AppConstants.lastErrorCode;

                    if (timeout) {
                        logSystemError(errorLabel);
                        showServerErrorWithDialog(ResultCode.FAILURE_TIMEOUT, errorLabel, new CommonDialog.CommonDialogListenerAdapter() {
                            @Override
                            public void onOk(CommonDialog dialog) {
                                finish();
                            }
                        });
                    } else if (privacy) {
                        handleServerErrorAlt(ResultCode.FAILURE_PRIVACY_NOTICE, errorLabel);
                        logSystemError(errorLabel);
                    } else if (newVersion) {
                        handleServerErrorAlt(ResultCode.FAILURE_NEW_VERSION, errorLabel);
                        logSystemError(errorLabel);
                    } else if (tokenExpired) {
                        handleServerErrorAlt(ResultCode.FAILURE_TOKEN_EXPIRES, errorLabel);
                        logSystemError(errorLabel);
                    } else if (maintenance) {
                        handleServerErrorAlt(ResultCode.FAILURE_MAINTENANCE_ERR, errorLabel);
                        logSystemError(errorLabel);
                    } else {
                        // Reached only when no named failure was found, so polling resumes.
                        // Example: statuses SUCCESS, FAILURE_WAIT_ALLOW and one unnamed failure
                        // set otherError, which shows the message, and the 60 s poll is still
                        // scheduled.
                        if (otherError) {
                            showMessageOnly(getLocalizedString("T11020"), "");
                            logSystemError(errorLabel);
                        }
                        delayPolling();
                    }
                } else {
                    evaluateDeviceFailures();
                }
                // Runs after every batch, first load or not, so the notice follows the latest
                // statuses.
                updatePermissionView();
            }
        });
    }

    /**
     * New layout. FAILURE_NORRIRIA_SETTING_CAMS_ON counts like success here. A pair row enables
     * the buttons only when its pairing operate value is 0. Unlike updatePermissionView, this uses
     * setEnabled and leaves the permission notice alone.
     */
    private void updateAllButtons() {
        allDisabled = true;
        for (Object o : weeklyEntities) {
            DevNorriRiaGetRefEntity entity = (DevNorriRiaGetRefEntity) o;
            if (entity != null && entity.getVentilatorWeekly() != null && entity.getVentilatorWeekly().getPermission() != null) {
                if (entity.getStatus() == ResultCode.SUCCESS || entity.getStatus() == ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON) {
                    int permission = entity.getVentilatorWeekly().getPermission();
                    if (permission == 2 || permission == 3) {
                        allDisabled = false;
                    }
                }
            }
        }
        for (Object o : pairEntities) {
            DevPairNorriRiaGetRefEntity entity = (DevPairNorriRiaGetRefEntity) o;
            if (entity != null && entity.getVentilatorWeekly() != null && entity.getVentilatorWeekly().getPermission() != null) {
                if (entity.getStatus() == ResultCode.SUCCESS || entity.getStatus() == ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON) {
                    int permission = entity.getVentilatorWeekly().getPermission();
                    // Example: a SUCCESS pair row with permission 3 enables the buttons only if
                    // its operate value is 0; with operate 1 the row is ignored.
                    if ((permission == 2 || permission == 3) && entity.getPairingEntity().getOperate() == 0) {
                        allDisabled = false;
                    }
                }
            }
        }

        if (allDisabled) {
            allOffButton.setEnabled(false);
            allOnButton.setEnabled(false);
        } else {
            allOffButton.setEnabled(true);
            allOnButton.setEnabled(true);
        }
    }

    /**
     * Matches a post result to a row by device GUID, checking device rows first and then pair
     * rows; each loop stops at its first match. Rows visited before and at the match lose their
     * init flag, and rows after it keep theirs.
     */
    private void applyVentilatorPostResult(ResultCode status, VentilatorDevNorriRiaPostRefEntity entity) {
        VentilatorWeekly result = entity.getNorriRia();
        for (Object item : weeklyEntities) {
            DevNorriRiaGetRefEntity dev = (DevNorriRiaGetRefEntity) item;
            dev.setInitFlag(false);
            VentilatorWeekly weekly = dev.getVentilatorWeekly();
            if (weekly != null && weekly.getDeviceGuid() != null && weekly.getDeviceGuid().equals(result.getDeviceGuid())) {
                dev.setStatus(status);
                dev.setUpdateFlag(true);
                weekly.setAvlFlg(result.getAvlFlg());
                break;
            }
        }

        for (Object item : pairEntities) {
            DevPairNorriRiaGetRefEntity pair = (DevPairNorriRiaGetRefEntity) item;
            pair.setInitFlag(false);
            PairingEntity pairEnt = pair.getPairingEntity();
            VentilatorWeekly weekly = pair.getVentilatorWeekly();
            // For pair rows, the weekly GUID is only checked for null; the comparison uses the
            // GUID from the pairing's IAQ device info.
            if (weekly != null && weekly.getDeviceGuid() != null && pairEnt.getIaqDeviceInfo().getDeviceGuid().equals(result.getDeviceGuid())) {
                pair.setStatus(status);
                pair.setUpdateFlag(true);
                weekly.setAvlFlg(result.getAvlFlg());
                break;
            }
        }
        // The decoration is removed and added again, then the same lists are handed back to the
        // adapter before it is notified.
        newUiRecycler.removeItemDecoration(itemDecoration);
        newUiRecycler.addItemDecoration(itemDecoration);
        newUiAdapter.setData(weeklyEntities, titles, pairEntities);
        newUiAdapter.notifyDataSetChanged();
    }


    /**
     * The ListView counterpart: the same GUID match and the same init-flag clearing up to the
     * first match, then a list refresh.
     */
    private void applyVentilatorDevicePostResult(ResultCode status, VentilatorDevNorriRiaPostRefEntity entity) {
        VentilatorWeekly result = entity.getNorriRia();
        for (Object item : deviceEntities) {
            DevNorriRiaGetRefEntity dev = (DevNorriRiaGetRefEntity) item;
            dev.setInitFlag(false);
            VentilatorWeekly weekly = dev.getVentilatorWeekly();
            if (weekly != null && weekly.getDeviceGuid() != null && weekly.getDeviceGuid().equals(result.getDeviceGuid())) {
                dev.setStatus(status);
                dev.setUpdateFlag(true);
                weekly.setAvlFlg(result.getAvlFlg());
                break;
            }
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Removing the callback first keeps only one pending wait, so a second post within 3 s
     * restarts the countdown instead of adding another.
     */
    private void startWaiting() {
        AppLogger.logDebug(TAG, "waiting");
        handler.removeCallbacks(waitingRunnable);
        handler.postDelayed(waitingRunnable, 3000);
    }

    private void cancelWaiting() {
        AppLogger.logDebug(TAG, "cancel waiting");
        handler.removeCallbacks(waitingRunnable);
    }

    /**
     * Cancelling polling also cancels deviceRequest, so any poll in flight is dropped before the
     * check is queued 10 s out.
     */
    private void startStatusCheck() {
        AppLogger.logDebug(TAG, "check status");
        cancelPolling();
        handler.removeCallbacks(checkStatusRunnable);
        handler.postDelayed(checkStatusRunnable, 10000);
    }

    /**
     * Legacy bulk-post evaluation, called from onFinish when showProgress is false. SUCCESS rows
     * are skipped. The first row with a named failure stops the scan, while other failures only
     * set otherError. Here FAILURE_NORRIRIA_SETTING_CAMS_ON counts as otherError; only
     * FAILURE_WAIT_ALLOW is exempt.
     */
    private void evaluateStatuses() {
        boolean timeout = false;
        boolean newVersion = false;
        boolean tokenExpired = false;
        boolean privacy = false;
        boolean maintenance = false;
        boolean otherError = false;

        for (Object o : deviceEntities) {
            DevNorriRiaGetRefEntity entity = (DevNorriRiaGetRefEntity) o;
            if (entity.getStatus() == ResultCode.SUCCESS) continue;
            if (ResultCode.FAILURE_TIMEOUT == entity.getStatus()) {
                timeout = true;
                break;
            } else if (ResultCode.FAILURE_PRIVACY_NOTICE == entity.getStatus()) {
                privacy = true;
                break;
            } else if (entity.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                newVersion = true;
                break;
            } else if (entity.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                tokenExpired = true;
                break;
            } else if (entity.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                maintenance = true;
                break;
            } else {
                if (entity.getStatus() != ResultCode.SUCCESS && entity.getStatus() != ResultCode.FAILURE_WAIT_ALLOW) {
                    otherError = true;
                }
            }
        }

        // Example: a row with FAILURE_NORRIRIA_SETTING_CAMS_ON sets otherError here, so the
        // message shows and polling resumes in 60 s. If every row is SUCCESS or
        // FAILURE_WAIT_ALLOW, a status check follows 10 s later instead.
        String errorLabel = new ErrorMessageBuilder().getPrefix(TAG) + AppConstants.lastErrorCode;

        if (timeout) {
            handleServerErrorAlt(ResultCode.FAILURE_TIMEOUT, errorLabel);
            logSystemError(errorLabel);
        } else if (privacy) {
            // The privacy branch passes an empty label to the dialog, but still logs the full
            // label.
            handleServerErrorAlt(ResultCode.FAILURE_PRIVACY_NOTICE, "");
            logSystemError(errorLabel);
        } else if (newVersion) {
            handleServerErrorAlt(ResultCode.FAILURE_NEW_VERSION, errorLabel);
            logSystemError(errorLabel);
        } else if (tokenExpired) {
            handleServerErrorAlt(ResultCode.FAILURE_TOKEN_EXPIRES, errorLabel);
            logSystemError(errorLabel);
        } else if (maintenance) {
            handleServerErrorAlt(ResultCode.FAILURE_MAINTENANCE_ERR, errorLabel);
            logSystemError(errorLabel);
        } else {
            if (otherError) {
                showMessageOnly(getLocalizedString("T1201"), "");
                logSystemError(errorLabel);
                delayPolling();
            } else {
                startStatusCheck();
            }
        }
    }

    /**
     * The index is set before the batch is queued so the callbacks in loadDeviceStatuses read the
     * right one; one GET is queued for each device in currentGroup's list.
     */
    private void loadDisplayData(int index) {
        AppLogger.logDebug(TAG, "get display data");
        deviceRequest.setIndex(index);
        deviceRequest.enqueueDeviceGetRequests(currentGroup.getDeviceList());
        deviceRequest.executeBatch();
    }

    /**
     * Used after polls and status checks. Only the privacy, new-version, token-expired and
     * maintenance statuses show anything, and each of them ends the chain of polls. Every other
     * outcome, a timeout included, only schedules the next poll.
     */
    private void evaluateDeviceFailures() {
        boolean privacy = false;
        boolean newVersion = false;
        boolean tokenExpired = false;
        boolean maintenance = false;
        for (Object o : deviceEntities) {
            DevNorriRiaGetRefEntity entity = (DevNorriRiaGetRefEntity) o;
            if (entity.getStatus() == ResultCode.SUCCESS) continue;
            if (ResultCode.FAILURE_PRIVACY_NOTICE == entity.getStatus()) {
                privacy = true;
                break;
            } else if (entity.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                newVersion = true;
                break;
            } else if (entity.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                tokenExpired = true;
                break;
            } else if (entity.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                maintenance = true;
                break;
            }
        }

        String errorLabel = new ErrorMessageBuilder().getPrefix(TAG) + AppConstants.lastErrorCode;

        if (privacy) {
            handleServerErrorAlt(ResultCode.FAILURE_PRIVACY_NOTICE, "");
            logSystemError(errorLabel);
        } else if (newVersion) {
            handleServerErrorAlt(ResultCode.FAILURE_NEW_VERSION, errorLabel);
            logSystemError(errorLabel);
        } else if (tokenExpired) {
            handleServerErrorAlt(ResultCode.FAILURE_TOKEN_EXPIRES, errorLabel);
            logSystemError(errorLabel);
        } else if (maintenance) {
            handleServerErrorAlt(ResultCode.FAILURE_MAINTENANCE_ERR, errorLabel);
            logSystemError(errorLabel);
        } else {
            delayPolling();
        }
    }

    private void setLabels() {
        // Every visible label comes from getLocalizedString keys; the three header columns belong
        // only to the ListView layout.
        setHeaderTitle(getLocalizedString("P1208"));

        listHeaderName.setText(getLocalizedString("P1207"));
        listHeaderEdit.setText(getLocalizedString("P1209"));
        listHeaderDelete.setText(getLocalizedString("P1210"));

        allOffButton.setText(getLocalizedString("P1211"));
        allOnButton.setText(getLocalizedString("P1212"));
    }


    /**
     * Must run after bindViews, because it writes to the bound views, and after the lists exist,
     * because both adapters receive them here. Without a named group, norriRiaManager stays null.
     */
    private void setupViews() {
        hideMenuButton();

        setLabels();

        if (currentGroup != null && !TextUtils.isEmpty(currentGroup.getGroupName())) {
            groupNameText.setText(currentGroup.getGroupName());
            norriRiaManager = new NorriRiaManager(this, currentGroup.getGroupId());
            norriRiaManager.setListener(norriRiaListener);
        }
        listAdapter = new VentilatorNorriRiaAdapter(this, deviceEntities, this);

        deviceListView.setAdapter(listAdapter);
        newUiRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        newUiAdapter = new VentilatorNorriRiaListNewUiAdapter(this, weeklyEntities, titles, pairEntities);
        itemDecoration = new WeeklyItemDividerDecoration(this, DividerItemDecoration.VERTICAL);
        newUiRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        newUiAdapter.setListener(this);
        // With stable ids, RecyclerView expects the adapter's getItemId to return the same id for
        // the same row across data changes.
        newUiAdapter.setHasStableIds(true);
        newUiRecycler.setAdapter(newUiAdapter);
        newUiRecycler.setHasFixedSize(true);

    }

    private void bindViews() {
        // Both layouts are bound here; onGroupListResult later hides one and shows the other.
        groupNameText = findViewById(R.id.ventilator_weekly_timer_list_group_name);
        deviceListView = findViewById(R.id.ventilator_weekly_timer_list_device_list);

        listHeaderName = findViewById(R.id.ventilator_weekly_timer_list_list_header_name);
        listHeaderEdit = findViewById(R.id.ventilator_weekly_timer_list_list_header_edit);
        listHeaderDelete = findViewById(R.id.ventilator_weekly_timer_list_list_header_delete);

        allOffButton = findViewById(R.id.ventilator_weekly_timer_all_off);
        allOffButton.setOnClickListener(this::onClick);

        allOnButton = findViewById(R.id.ventilator_weekly_timer_all_on);
        allOnButton.setOnClickListener(this::onClick);

        permissionView = findViewById(R.id.ventilator_weekly_timer_permission);
        newUiRecycler = findViewById(R.id.ventilator_weekly_timer_list_new_ui_list);
        listHeader = findViewById(R.id.ventilator_weekly_timer_list_list_header);

    }

    // Keeps the device list ordered by index: replaces an entry with the same index or inserts before the first larger one.
    private void updateDeviceItem(ResultCode status, DevNorriRiaGetRefEntity entity) {
        boolean isUpdate = false;
        entity.setStatus(status);
        int index = 0;
        // Example: with indices 0, 2, 5, an incoming 3 stops the loop at position 2 and is
        // inserted there, giving 0, 2, 3, 5. An incoming 2 replaces position 1, and an incoming 7
        // runs off the end and is appended.
        for (index = 0; index < deviceEntities.size(); index++) {
            DevNorriRiaGetRefEntity dev = (DevNorriRiaGetRefEntity) deviceEntities.get(index);
            if (entity.getIndex() < dev.getIndex()) {
                break;
            } else if (entity.getIndex() == dev.getIndex()) {
                isUpdate = true;
                break;
            }
        }
        if (index == deviceEntities.size()) {
            deviceEntities.add(entity);
        } else if (isUpdate) {
            deviceEntities.set(index, entity);
        } else {
            deviceEntities.add(index, entity);
        }
    }

    @Override
    public void onSwitchChanged(VentilatorWeekly weekly, ResultCode status, boolean isOn) {
        AppLogger.logDebug(TAG, "onSwitchCheckedChanged.");
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }

        if (ResultCode.SUCCESS != status) {
            return;
        }

        VentilatorWeekly result = weekly.clone();
        result.setAvlFlg(isOn);
        result.setDeviceType(weekly.getDeviceType());
        showInfoDialogIfHidden();
        List handlerList = new ArrayList();
        handlerList.add(result);
        norriRiaManager.postWeeklyTimers(handlerList, true);

    }

    @Override
    public void onErrorClick(ResultCode status) {
        String errorLabel = new ErrorMessageBuilder().getPrefix(TAG) + AppConstants.lastErrorCode;
        logSystemError(errorLabel);
        handleServerErrorAlt(status, errorLabel);
    }

    @Override
    public void onEditRequested(DevNorriRiaGetRefEntity norriRiaGetRefEntity) {
        if (!app.lockAction(this, "edit icon click @" + TAG)) {
            return;
        }
        AppLogger.logDebug(TAG, "onEditIconClick.");
        Bundle bundle = new Bundle();
        bundle.putParcelable("NorriRiaBundleKey", norriRiaGetRefEntity);
        startActivityWithBundle(NorriRiaActivity.class, bundle);
    }

    @Override
    public void onNoPairEditClick(DevNorriRiaGetRefEntity norriRiaGetRefEntity) {
        if (!app.lockAction(this, "edit icon click @" + TAG)) {
            return;
        }
        AppLogger.logDebug(TAG, "onEditIconClick.");
        Bundle bundle = new Bundle();
        bundle.putParcelable("NorriRiaBundleKey", norriRiaGetRefEntity);
        startActivityWithBundle(NorriRiaActivity.class, bundle);
    }

    @Override
    public void onPairEditClick(DevPairNorriRiaGetRefEntity entity) {
        if (!app.lockAction(this, "edit icon click @" + TAG)) {
            return;
        }
        DevNorriRiaGetRefEntity norriRiaGetRefEntity = new NorriRiaHelper().toDeviceEntity(entity);
        AppLogger.logDebug(TAG, "onEditIconClick.");
        Bundle bundle = new Bundle();
        bundle.putParcelable("NorriRiaBundleKey", norriRiaGetRefEntity);
        startActivityWithBundle(NorriRiaActivity.class, bundle);
    }

    /**
     * Called from onResume, so each return to the screen restarts from a group-list request with
     * index 0.
     */
    void reloadGroupList() {
        this.progressDialog = showProgressDialog();
        this.norriRiaManager.loadGroupList(0);
    }

    @Override
    public void onSwitchToggled(DevNorriRiaGetRefEntity entity, boolean isOn) {
        AppLogger.logDebug(TAG, "onSwitchCheckedChanged.");
        if (!app.lockAction(this, "button click @" + TAG)) {
            listAdapter.notifyDataSetChanged();
            return;
        }

        if (ResultCode.SUCCESS != entity.getStatus()) {
            return;
        }

        VentilatorWeekly result = entity.getVentilatorWeekly().clone();
        result.setAvlFlg(isOn);
        result.setDeviceType(entity.getDevice().getDeviceType());
        List handlerList = new ArrayList();
        handlerList.add(result);
        showInfoDialogIfHidden();

        new Handler().post(() -> postWeeklyTimersWithProgress(handlerList));
    }

    @Override
    public void onErrorClicked(DevNorriRiaGetRefEntity entity) {
        if (!app.lockAction(this, "error icon click @" + TAG)) {
            return;
        }
        String errorLabel = new ErrorMessageBuilder().getPrefix(TAG)
                + (entity.getErrorCode() == 0 ? AppConstants.lastErrorCode.intValue() : entity.getErrorCode());
        AppLogger.logDebug(TAG, "onErrorIconClick.");
        logSystemError(errorLabel);
        handleServerErrorAlt(entity.getStatus(), errorLabel);
    }

    /**
     * Both bulk buttons ask for confirmation first. Logged in, NorriRiaHelper builds the list
     * from the new-layout rows. Otherwise only legacy rows with a successful load and permission 2
     * or 3 are sent. An empty list sends nothing and just closes the dialog.
     */
    public void onClick(View v) {
        if (!app.lockAction(this, "button click @" + TAG)) {
            listAdapter.notifyDataSetChanged();
            return;
        }

        // Filled only by the ListView branches and captured by the dialog callbacks; the logged-in
        // branches build their own lists through NorriRiaHelper.
        List handlerList = new ArrayList();
        int id = v.getId();

        if (id == R.id.ventilator_weekly_timer_all_off) {
            showRetryDialog(getLocalizedString("T14501"), getLocalizedString("T11021"), new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onCancel(CommonDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onOk(CommonDialog dialog) {
                    if (AppState.isLoggedIn()) {
                        List handlerList = new NorriRiaHelper().buildSwitchList(weeklyEntities, pairEntities, false);
                        if (handlerList.size() > 0) {
                            showInfoDialogIfHidden();
                            norriRiaManager.postWeeklyTimers(handlerList, false);
                        }
                    } else if (deviceEntities.size() > 0) {
                        for (Object dev : deviceEntities) {
                            DevNorriRiaGetRefEntity entity = (DevNorriRiaGetRefEntity) dev;
                            if (ResultCode.SUCCESS == entity.getStatus()) {
                                int permission = entity.getVentilatorWeekly().getPermission();
                                if (3 == permission || 2 == permission) {
                                    VentilatorWeekly weekly = entity.getVentilatorWeekly().clone();
                                    // The row's update flag is cleared before sending, and
                                    // applyVentilatorDevicePostResult sets it again on the row
                                    // that a result matches.
                                    entity.setUpdateFlag(false);
                                    weekly.setAvlFlg(false);
                                    weekly.setDeviceType(entity.getDevice().getDeviceType());
                                    handlerList.add(weekly);
                                }
                            }
                        }
                        if (handlerList.size() > 0) {
                            showInfoDialogIfHidden();
                            // Deferred through a new Handler, so the post starts after this dialog
                            // callback returns.
                            new Handler().post(() -> postList(handlerList));
                        }
                    }
                    // The confirmation closes whether or not anything was sent.
                    dialog.dismiss();
                }

                private void postList(final List handlerList) {
                    postWeeklyTimers(handlerList, false);
                }
            });
        } else if (id == R.id.ventilator_weekly_timer_all_on) {
            // Mirrors the all-off branch, except that every sent clone gets the flag set to true.
            showRetryDialog(getLocalizedString("T14501"), getLocalizedString("T11022"), new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onCancel(CommonDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onOk(CommonDialog dialog) {
                    if (AppState.isLoggedIn()) {
                        List handlerList = new NorriRiaHelper().buildSwitchList(weeklyEntities, pairEntities, true);
                        if (handlerList.size() > 0) {
                            showInfoDialogIfHidden();
                            norriRiaManager.postWeeklyTimers(handlerList, false);
                        }
                    } else if (deviceEntities.size() > 0) {
                        for (Object dev : deviceEntities) {
                            DevNorriRiaGetRefEntity entity = (DevNorriRiaGetRefEntity) dev;
                            if (ResultCode.SUCCESS == entity.getStatus()) {
                                int permission = entity.getVentilatorWeekly().getPermission();
                                if (3 == permission || 2 == permission) {
                                    VentilatorWeekly weekly = entity.getVentilatorWeekly().clone();
                                    entity.setUpdateFlag(false);
                                    weekly.setAvlFlg(true);
                                    weekly.setDeviceType(entity.getDevice().getDeviceType());
                                    handlerList.add(weekly);
                                }
                            }
                        }
                        if (handlerList.size() > 0) {
                            showInfoDialogIfHidden();
                            new Handler().post(() -> postList(handlerList));
                        }
                    }

                    dialog.dismiss();
                }

                private void postList(final List handlerList) {
                    postWeeklyTimers(handlerList, false);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ventilator_norriria_list);
        bindViews();
        currentGroup = AppState.getCurrentGroup();
        deviceEntities = new LinkedList<>();
        weeklyEntities = new ArrayList<>();
        pairEntities = new ArrayList<>();
        titles = new ArrayList<>();
        setupViews();
        loadDeviceStatuses();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null token removes every pending callback and message, so the wait, the poll and the
        // status check all stop; the manager's own timers are stopped separately below.
        handler.removeCallbacksAndMessages(null);


        if (this.norriRiaManager != null) {
            this.norriRiaManager.cancelStatusCheck();
            this.norriRiaManager.cancelPolling();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        reloadGroupList();
    }

    /**
     * Reached only when nothing removed the wait within 3 s; it closes the progress dialog and
     * falls back to the 60 s poll.
     */
    private void doWaiting() {
        AppLogger.logDebug(TAG, "do waiting");
        dismissProgressDialog();
        delayPolling();
    }

    private void doPolling() {
        AppLogger.logDebug(TAG, "do polling");
        loadDisplayData(1);
    }

    private void doCheckStatus() {
        AppLogger.logDebug(TAG, "do check status");
        loadDisplayData(2);
    }

    /**
     * Gives the Handler lambda in onSwitchToggled a method to call with showProgress set to true.
     */
    private void postWeeklyTimersWithProgress(final List handlerList) {
        postWeeklyTimers(handlerList, true);
    }

    /**
     * Removing the callback first keeps a single pending poll, and each call restarts the 60 s
     * count.
     */
    private void delayPolling() {
        AppLogger.logDebug(TAG, "delay polling");
        handler.removeCallbacks(pollingRunnable);
        handler.postDelayed(pollingRunnable, 60000);
    }

    /**
     * Opens the info dialog unless one is already showing, so a second switch during a post does
     * not stack dialogs.
     */
    private void showInfoDialogIfHidden() {
        if (infoDialog == null || infoDialog.getDialog() == null || !infoDialog.getDialog().isShowing()) {
            showInfoDialogWithTitle();
        }
    }

    /**
     * The only path for group-list results in both layouts, and for every new-layout timer-list
     * and post result.
     */
    NorriRiaManager.NorriRiaListener norriRiaListener = new NorriRiaManager.NorriRiaListener() {

        @Override
        public void onStart() {
            // The progress dialog is reassigned at the start of each manager request.
            progressDialog = showProgressDialog();
        }

        @Override
        public void onGroupListResult(ResultCode status, GroupListEntity groupListEntity, int requestIndex) {
            if (ResultCode.SUCCESS == status) {
                // A request can succeed and still carry a non-200 IAQ status. On the first load
                // the error dialog shows, processing stops, and OK finishes the activity. For
                // later requests the dialog shows and the returned list is still processed.
                if (groupListEntity.getIaqStatus().getStatusCode() != 200) {
                    dismissProgressDialog();
                    String errorLabel = new ErrorMessageBuilder().getPrefix(TAG) + groupListEntity.getIaqStatus().getCode();
                    showServerErrorWithDialog(
                            CommonUtils.toFailureType(groupListEntity.getIaqStatus().getStatusCode(), groupListEntity.getIaqStatus().getCode()), errorLabel, new CommonDialog.CommonDialogListenerAdapter() {
                                @Override
                                public void onOk(CommonDialog dialog) {
                                    dialog.dismiss();
                                    if (requestIndex == 0) {
                                        VentilatorNorriRiaListActivity.this.finish();
                                    }
                                }
                            });


                    if (requestIndex == 0) {
                        return;
                    }

                }
                // The isUiFlg value decides the layout; it is stored through AppState, and onClick
                // reads it back from there.
                AppState.setLoggedIn(groupListEntity.isUiFlg());
                if (groupListEntity.getGroupList().size() > 0) {
                    // Only the first group is used, and it is saved through PreferencesUtil. An
                    // empty group list leaves both layouts as they are.
                    currentGroup = groupListEntity.getGroupList().get(0);

                    PreferencesUtil.setCurrentGroup(VentilatorNorriRiaListActivity.this, currentGroup);
                    if (AppState.isLoggedIn()) {
                        // Switching to the new layout stops the ListView timers; requestIndex is
                        // passed on, and onTimerListResult later reads it back from the manager.
                        cancelStatusCheck();
                        cancelPolling();

                        newUiRecycler.setVisibility(View.VISIBLE);
                        listHeader.setVisibility(View.GONE);
                        deviceListView.setVisibility(View.GONE);
                        norriRiaManager.requestTimerList(currentGroup.getGroupId(), requestIndex);
                    } else {
                        // Re-arms the one-time notice shown by onTimerListResult, and stops the
                        // manager's timers because the ListView layout drives its own.
                        new NorriRiaHelper().setNoticeEnabled(VentilatorNorriRiaListActivity.this, true);
                        norriRiaManager.cancelPolling();
                        norriRiaManager.cancelStatusCheck();

                        newUiRecycler.setVisibility(View.GONE);
                        listHeader.setVisibility(View.VISIBLE);
                        deviceListView.setVisibility(View.VISIBLE);
                        // The group is read back from AppState.getCurrentGroup(). With no group,
                        // or a group with no devices, HomeActivity opens instead of a load.
                        if (AppState.getCurrentGroup() != null) {
                            currentGroup = AppState.getCurrentGroup();
                            if (currentGroup.getDeviceList().size() > 0) {
                                loadDisplayData(0);
                            } else {
                                openActivity(HomeActivity.class);
                            }
                        } else {
                            openActivity(HomeActivity.class);
                        }
                    }
                }

            } else {
                dismissProgressDialog();
                if (requestIndex == 0) {
                    String errorLabel = new ErrorMessageBuilder().getPrefix(TAG) + AppConstants.lastErrorCode;

                    // DATA_CHECK_FAIL gets a different prefix and a mapped custom code in place of
                    // lastErrorCode.
                    if (status == ResultCode.DATA_CHECK_FAIL) {
                        errorLabel = new ErrorMessageBuilder().getCheckFailedPrefix(TAG) + new ErrorCodeMapper().getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
                    }
                    logSystemError(errorLabel);
                    showServerErrorWithDialog(status, errorLabel, new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onOk(CommonDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    // Later request failures do not close the screen; every new-layout row takes
                    // on the failure status instead.
                    setAllStatus(status);
                }
            }
        }

        @Override
        public void onPostFinish(boolean isNewUi) {
            if (!isNewUi) {
                cancelWaiting();
                dismissProgressDialog();
                infoDialog.dismiss();
                newUiAdapter.notifyDataSetChanged();
                evaluateNewUiStatuses();
            }
            updateAllButtons();
        }

        @Override
        public void onPostResult(ResultCode status, VentilatorDevNorriRiaPostRefEntity ventilatorDevNorriRiaPostRefEntity, boolean isNewUi) {
            if (isNewUi) {
                dismissProgressDialog();
                infoDialog.dismiss();
                // FAILURE_CANCELED and FAILURE_NORRIRIA_SETTING_CAMS_ON lead to a status check
                // like success does. Other failures fall back to polling, except the privacy
                // notice.
                if (ResultCode.SUCCESS == status || ResultCode.FAILURE_CANCELED == status || ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON == status) {
                    norriRiaManager.startStatusCheck();
                } else {
                    String errorLabel = new ErrorMessageBuilder().getPrefix(TAG) + AppConstants.lastErrorCode;
                    handleServerErrorAlt(status, errorLabel);
                    if (ResultCode.FAILURE_PRIVACY_NOTICE != status) {
                        norriRiaManager.delayPolling();
                    }
                }
            }
            applyVentilatorPostResult(status, ventilatorDevNorriRiaPostRefEntity);

        }

        @Override
        public void onTimerListResult(ResultCode status, VentilatorDevNorriRiaListEntity data) {
            dismissProgressDialog();
            titles.clear();
            titles.add(getLocalizedString("P0611"));
            rebuildEntities(status, data);
            newUiRecycler.removeItemDecoration(itemDecoration);
            newUiRecycler.addItemDecoration(itemDecoration);
            if (norriRiaManager.getRequestIndex() == 0) {
                boolean timeout = false;
                boolean newVersion = false;
                boolean tokenExpired = false;
                boolean privacy = false;
                boolean maintenance = false;
                boolean otherError = false;
                // Device rows stop the scan only on a timeout or the privacy notice; their
                // new-version, token-expired and maintenance statuses only set otherError. Because
                // rebuildEntities gives every row the same status, FAILURE_MAINTENANCE_ERR sets
                // otherError here, and the pair loop then sets maintenance, which wins. With no
                // pair rows, it shows the message and polls.
                for (Object o : weeklyEntities) {
                    DevNorriRiaGetRefEntity entity = (DevNorriRiaGetRefEntity) o;
                    if (ResultCode.FAILURE_TIMEOUT == entity.getStatus()) {
                        timeout = true;
                        break;
                    } else if (ResultCode.FAILURE_PRIVACY_NOTICE == entity.getStatus()) {
                        privacy = true;
                        break;
                    } else {
                        if (entity.getStatus() != ResultCode.SUCCESS &&
                                entity.getStatus() != ResultCode.FAILURE_WAIT_ALLOW && ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON != entity.getStatus()) {
                            otherError = true;
                        }
                    }
                }

                for (Object item : pairEntities) {
                    DevPairNorriRiaGetRefEntity pair = (DevPairNorriRiaGetRefEntity) item;
                    if (ResultCode.FAILURE_TIMEOUT == pair.getStatus()) {
                        timeout = true;
                        break;
                    } else if (ResultCode.FAILURE_PRIVACY_NOTICE == pair.getStatus()) {
                        privacy = true;
                        break;
                    } else if (pair.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                        newVersion = true;
                        break;
                    } else if (pair.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                        tokenExpired = true;
                        break;
                    } else if (pair.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                        maintenance = true;
                        break;
                    } else {
                        if (pair.getStatus() != ResultCode.SUCCESS &&
                                pair.getStatus() != ResultCode.FAILURE_WAIT_ALLOW && ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON != pair.getStatus()) {
                            otherError = true;
                        }
                    }
                }
                String errorLabel = new ErrorMessageBuilder().getPrefix(TAG) + AppConstants.lastErrorCode;
                if (timeout) {
                    logSystemError(errorLabel);
                    showServerErrorWithDialog(ResultCode.FAILURE_TIMEOUT, errorLabel, new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onOk(CommonDialog dialog) {
                            finish();
                        }
                    });

                } else if (privacy) {
                    handleServerErrorAlt(ResultCode.FAILURE_PRIVACY_NOTICE, "");
                    logSystemError(errorLabel);
                } else if (newVersion) {
                    handleServerErrorAlt(ResultCode.FAILURE_NEW_VERSION, errorLabel);
                    logSystemError(errorLabel);
                } else if (tokenExpired) {
                    handleServerErrorAlt(ResultCode.FAILURE_TOKEN_EXPIRES, errorLabel);
                    logSystemError(errorLabel);
                } else if (maintenance) {
                    handleServerErrorAlt(ResultCode.FAILURE_MAINTENANCE_ERR, errorLabel);
                    logSystemError(errorLabel);
                } else {
                    if (otherError) {
                        showMessageOnly(getLocalizedString("T11020"), "");
                    }
                    // Polling resumes whenever no named failure was found, with or without the
                    // message.
                    norriRiaManager.delayPolling();
                }


            } else {
                // Polls and status checks only report the named failures; anything else leads back
                // to polling.
                evaluateNewUiFailures();
            }
            newUiAdapter.setData(weeklyEntities, titles, pairEntities);
            newUiAdapter.notifyDataSetChanged();
            updateAllButtons();
            // The notice shows once: the helper flag is switched off before the dialog opens, and
            // onGroupListResult switches it back on only when the group is not logged in.
            if (ResultCode.SUCCESS == status) {
                NorriRiaHelper helper = new NorriRiaHelper();
                if (helper.isNoticeTarget(currentGroup, data) && helper.isNoticeEnabled(VentilatorNorriRiaListActivity.this)) {
                    helper.setNoticeEnabled(VentilatorNorriRiaListActivity.this, false);
                    showConfirmDialog("", getLocalizedString("T21016"), getLocalizedString("P23703"), "", null);
                }
            }
        }
    };

    /**
     * Both lists are cleared and refilled from NorriRiaHelper. Every row gets the list-wide
     * status, and the init flag is true only when the manager's request index is 0.
     */
    private void rebuildEntities(ResultCode status, VentilatorDevNorriRiaListEntity data) {
        pairEntities.clear();
        weeklyEntities.clear();
        NorriRiaHelper helper = new NorriRiaHelper();
        for (DevNorriRiaGetRefEntity entity : helper.buildDeviceEntities(currentGroup, data)
        ) {
            entity.setInitFlag(norriRiaManager.getRequestIndex() == 0);
            entity.setStatus(status);
            weeklyEntities.add(entity);
        }

        for (DevPairNorriRiaGetRefEntity entity : helper.buildPairEntities(currentGroup, data)
        ) {
            entity.setInitFlag(norriRiaManager.getRequestIndex() == 0);
            entity.setStatus(status);
            pairEntities.add(entity);
        }
    }

    /**
     * Marks every new-layout row with the failed group-list status, clears its init flag, sets its
     * update flag, and redraws the list.
     */
    private void setAllStatus(ResultCode status) {
        for (Object item : weeklyEntities) {
            DevNorriRiaGetRefEntity dev = (DevNorriRiaGetRefEntity) item;
            dev.setInitFlag(false);
            dev.setStatus(status);
            dev.setUpdateFlag(true);
        }

        for (Object item : pairEntities) {
            DevPairNorriRiaGetRefEntity pair = (DevPairNorriRiaGetRefEntity) item;
            pair.setInitFlag(false);
            pair.setStatus(status);
            pair.setUpdateFlag(true);
        }
        newUiRecycler.removeItemDecoration(itemDecoration);
        newUiRecycler.addItemDecoration(itemDecoration);
        newUiAdapter.setData(weeklyEntities, titles, pairEntities);
        newUiAdapter.notifyDataSetChanged();
    }


    /**
     * New-layout bulk-post evaluation. SUCCESS device rows are skipped, and FAILURE_WAIT_ALLOW and
     * FAILURE_NORRIRIA_SETTING_CAMS_ON do not count as errors. Pair rows are scanned even if a
     * device row already stopped its loop, so a device-row flag can coexist with one from a pair
     * row; the if-chain below then takes the first in its order.
     */
    private void evaluateNewUiStatuses() {
        boolean timeout = false;
        boolean newVersion = false;
        boolean tokenExpired = false;
        boolean privacy = false;
        boolean maintenance = false;
        boolean otherError = false;

        for (Object o : weeklyEntities) {
            DevNorriRiaGetRefEntity entity = (DevNorriRiaGetRefEntity) o;
            if (entity.getStatus() == ResultCode.SUCCESS) continue;
            if (ResultCode.FAILURE_TIMEOUT == entity.getStatus()) {
                timeout = true;
                break;
            } else if (ResultCode.FAILURE_PRIVACY_NOTICE == entity.getStatus()) {
                privacy = true;
                break;
            } else if (entity.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                newVersion = true;
                break;
            } else if (entity.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                tokenExpired = true;
                break;
            } else if (entity.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                maintenance = true;
                break;
            } else {
                if (entity.getStatus() != ResultCode.SUCCESS &&
                        entity.getStatus() != ResultCode.FAILURE_WAIT_ALLOW && ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON != entity.getStatus()) {
                    otherError = true;
                }
            }
        }


        for (Object item : pairEntities) {
            DevPairNorriRiaGetRefEntity pair = (DevPairNorriRiaGetRefEntity) item;
            if (ResultCode.FAILURE_TIMEOUT == pair.getStatus()) {
                timeout = true;
                break;
            } else if (ResultCode.FAILURE_PRIVACY_NOTICE == pair.getStatus()) {
                privacy = true;
                break;
            } else if (pair.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                newVersion = true;
                break;
            } else if (pair.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                tokenExpired = true;
                break;
            } else if (pair.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                maintenance = true;
                break;
            } else {
                if (pair.getStatus() != ResultCode.SUCCESS &&
                        pair.getStatus() != ResultCode.FAILURE_WAIT_ALLOW && ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON != pair.getStatus()) {
                    otherError = true;
                }
            }
        }


        String errorLabel = new ErrorMessageBuilder().getPrefix(TAG) + AppConstants.lastErrorCode;
        if (timeout) {
            handleServerErrorAlt(ResultCode.FAILURE_TIMEOUT, errorLabel);
            logSystemError(errorLabel);
        } else if (privacy) {
            handleServerErrorAlt(ResultCode.FAILURE_PRIVACY_NOTICE, "");
            logSystemError(errorLabel);
        } else if (newVersion) {
            handleServerErrorAlt(ResultCode.FAILURE_NEW_VERSION, errorLabel);
            logSystemError(errorLabel);
        } else if (tokenExpired) {
            handleServerErrorAlt(ResultCode.FAILURE_TOKEN_EXPIRES, errorLabel);
            logSystemError(errorLabel);
        } else if (maintenance) {
            handleServerErrorAlt(ResultCode.FAILURE_MAINTENANCE_ERR, errorLabel);
            logSystemError(errorLabel);
        } else {
            // Example: a device row with FAILURE_WAIT_ALLOW and pair rows all SUCCESS set no flag,
            // so norriRiaManager.startStatusCheck runs. One pair row with an unnamed failure sets
            // otherError, which shows the message and schedules a poll.
            if (otherError) {
                showMessageOnly(getLocalizedString("T1201"), "");
                logSystemError(errorLabel);
                norriRiaManager.delayPolling();
            } else {
                norriRiaManager.startStatusCheck();
            }

        }
    }

    /**
     * Used after new-layout polls and status checks. Device rows skip SUCCESS, and on pair rows
     * SUCCESS matches no branch. Only the four named statuses show an error; everything else,
     * timeouts included, schedules the next poll through the manager.
     */
    private void evaluateNewUiFailures() {
        boolean newVersion = false;
        boolean tokenExpired = false;
        boolean privacy = false;
        boolean maintenance = false;

        for (Object o : weeklyEntities) {
            DevNorriRiaGetRefEntity entity = (DevNorriRiaGetRefEntity) o;
            if (entity.getStatus() == ResultCode.SUCCESS) continue;
            if (ResultCode.FAILURE_PRIVACY_NOTICE == entity.getStatus()) {
                privacy = true;
                break;
            } else if (entity.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                newVersion = true;
                break;
            } else if (entity.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                tokenExpired = true;
                break;
            } else if (entity.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                maintenance = true;
                break;
            }
        }


        for (Object item : pairEntities) {
            DevPairNorriRiaGetRefEntity pair = (DevPairNorriRiaGetRefEntity) item;
            if (ResultCode.FAILURE_PRIVACY_NOTICE == pair.getStatus()) {
                privacy = true;
                break;
            } else if (pair.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                newVersion = true;
                break;
            } else if (pair.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                tokenExpired = true;
                break;
            } else if (pair.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                maintenance = true;
                break;
            }
        }


        String errorLabel = new ErrorMessageBuilder().getPrefix(TAG) + AppConstants.lastErrorCode;


        if (privacy) {
            handleServerErrorAlt(ResultCode.FAILURE_PRIVACY_NOTICE, "");
            logSystemError(errorLabel);
        } else if (newVersion) {
            handleServerErrorAlt(ResultCode.FAILURE_NEW_VERSION, errorLabel);
            logSystemError(errorLabel);
        } else if (tokenExpired) {
            handleServerErrorAlt(ResultCode.FAILURE_TOKEN_EXPIRES, errorLabel);
            logSystemError(errorLabel);
        } else if (maintenance) {
            handleServerErrorAlt(ResultCode.FAILURE_MAINTENANCE_ERR, errorLabel);
            logSystemError(errorLabel);

        } else {
            norriRiaManager.delayPolling();
        }
    }

    /**
     * Returns the value last computed by updatePermissionView or updateAllButtons; it stays true
     * until one of them finds a permitted row.
     */
    public boolean isAllDisabled() {
        return allDisabled;
    }
}
