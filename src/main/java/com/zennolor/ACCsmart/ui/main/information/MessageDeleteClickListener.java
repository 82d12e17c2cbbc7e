/*
 * Deletes a clicked message and then refreshes InformationActivity. A click is ignored unless the
 * application's action lock is obtained. Otherwise a progress dialog is shown and one of three
 * delete requests is sent, chosen by service type. Each result handler dismisses the dialog and,
 * on success, calls requestMessageList.
 */
package com.zennolor.ACCsmart.ui.main.information;

import android.view.View;

import com.zennolor.ACCsmart.comm.request.InformationRequest;
import com.zennolor.ACCsmart.comm.request.MessageDeleteRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.MessageEntity;

import app.errorcode.ErrorMessageBuilder;

import app.network.AppConstants;
import app.network.ResultCode;

/**
 * Deletes the clicked message with a request chosen by service type. Type 1 uses
 * MessageDeleteRequest, types 2 and 3 use InformationRequest, and any other type uses
 * MessageDeleteRequest. Every path reloads the list on success.
 */
class MessageDeleteClickListener extends InformationActivity.MessageClickListener {

    /**
     * Package-visible so that DeleteIaqCallback and DeleteDefaultCallback can reach the activity
     * through this listener.
     */
    final InformationActivity activity;

    MessageDeleteClickListener(InformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageClick(MessageEntity messageEntity, View v) {
        if (!activity.app.lockAction(activity, "delete icon click @" + InformationActivity.getLogTag())) {
            return;
        }
        activity.progressDialog = activity.showProgressDialog();
        // Service type 1 and the default branch both use MessageDeleteRequest, but they queue the
        // delete through different methods: enqueueDeleteMessage and deleteMessage.
        if (messageEntity.getServiceType() == 1) {
            MessageDeleteRequest request = new MessageDeleteRequest(activity);
            request.enqueueDeleteMessage(messageEntity.getMessageId());
            request.setListener((status, entity) -> onDeleteResult(status, (CommonResultEntity) entity));
            request.execute();
        } else if (messageEntity.getServiceType() == 2 || messageEntity.getServiceType() == 3) {
            InformationRequest request = new InformationRequest(activity);
            request.deleteInformation(messageEntity.getMessageId());
            request.setListener(new DeleteIaqCallback(this));
            request.execute();
        } else {
            MessageDeleteRequest request = new MessageDeleteRequest(activity);
            request.deleteMessage(messageEntity.getMessageId());
            request.setListener(new DeleteDefaultCallback(this));
            request.execute();
        }
    }

    private void onDeleteResult(ResultCode status, CommonResultEntity commonResultEntity) {
        activity.dismissProgressDialog();
        if (ResultCode.SUCCESS == status) {
            activity.requestMessageList();
        } else {
            // On failure, the text built for the activity's log tag is followed by
            // AppConstants.lastErrorCode, then logged and shown to the user.
            String errorMessage = new ErrorMessageBuilder().build(InformationActivity.getLogTag()) + AppConstants.lastErrorCode;
            activity.logSystemError(errorMessage);
            activity.handleServerErrorMessage(status, errorMessage);
        }
    }
}
