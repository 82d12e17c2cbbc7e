/*
 * Handles the confirm dialog for switching every weekly timer off, choosing its path by login
 * state. When logged in, it passes the activity's single and pair entries with false to
 * NorriRiaRefHelper.collectUpdatedTimers and posts the result through the activity's
 * NorriRiaPoller. Otherwise it clones each successful ListView entry whose permission is 2 or 3,
 * turns the clone's available flag off, and gathers the clones in pendingUpdates. An
 * AllOffRunnable then sends them. Cancel only dismisses the dialog.
 */
package com.zennolor.ACCsmart.ui.norriria;

import android.os.Handler;

import com.zennolor.ACCsmart.comm.request.body.DevNorriRia;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaGetRefEntity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.List;

import norriria.NorriRiaRefHelper;

import app.network.ResultCode;

class AllOffConfirmListener extends CommonDialog.CommonDialogListenerAdapter {
    final NorriRiaListActivity activity;
    /**
     * The list comes from the caller. onOk appends clones to it, and AllOffRunnable later reads
     * this same object when it sends.
     */
    final List pendingUpdates;

    AllOffConfirmListener(NorriRiaListActivity activity, List localTimers) {
        this.activity = activity;
        this.pendingUpdates = localTimers;
    }

    @Override
    public void onCancel(CommonDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onOk(CommonDialog dialog) {

        if (AppState.isLoggedIn()) {
            List<DevNorriRia> configList = new NorriRiaRefHelper().collectUpdatedTimers(NorriRiaListActivity.getSingleEntries(activity), NorriRiaListActivity.getPairEntries(activity), false);
            // An empty result sends nothing and shows no loading dialog, but the dialog is still
            // dismissed at the end.
            if (configList.size() > 0) {
                NorriRiaListActivity.showLoadingDialog(activity);
                NorriRiaListActivity.getStatusSender(activity).postWeeklyTimers(configList, false);
            }
        } else {

            if (NorriRiaListActivity.getDeviceEntries(activity).size() > 0) {
                for (DevNorriRiaGetRefEntity entry : NorriRiaListActivity.getDeviceEntries(activity)) {
                    if (ResultCode.SUCCESS == entry.getStatus()) {
                        int perm = entry.getNorriRia().getPermission();
                        if (3 == perm || 2 == perm) {
                            DevNorriRia weekClone = entry.getNorriRia().clone();
                            // The change goes on the clone only. The shown entry keeps its old
                            // available flag and has its update flag cleared until a post result
                            // comes back.
                            entry.setUpdateFlag(false);
                            weekClone.setAvlFlg(Boolean.FALSE);
                            weekClone.setDeviceType(entry.getDevice().getDeviceType());

                            pendingUpdates.add(weekClone);
                        }
                    }
                }

                if (pendingUpdates.size() > 0) {
                    NorriRiaListActivity.showLoadingDialog(activity);
                    // Posting rather than sending inline lets the send run on this thread's looper
                    // after onOk has returned and the dialog has been dismissed.
                    Handler handler = new Handler();
                    handler.post(new AllOffRunnable(this));
                }
            }
        }

        dialog.dismiss();
    }
}
