package com.zennolor.ACCsmart.ui.main.information;

import callback.ResponseCallback;

import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;

import app.network.AppConstants;
import app.network.ResultCode;

import app.errorcode.ErrorMessageBuilder;

/**
 * Handles the result of a MessageDeleteRequest delete, used for service types other than 1, 2 and
 * 3. The dialog is dismissed first. Success reloads the whole list. Failure logs and shows an
 * error made from the activity tag plus lastErrorCode.
 */
class DeleteDefaultCallback implements ResponseCallback {
    final MessageDeleteClickListener listener;

    DeleteDefaultCallback(MessageDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(ResultCode status, Object entity) {
        handleDeleteResult(status, (CommonResultEntity) entity);
    }

    public void handleDeleteResult(ResultCode status, CommonResultEntity commonResultEntity) {
        listener.activity.dismissProgressDialog();
        if (ResultCode.SUCCESS == status) {
            listener.activity.requestMessageList();
        } else {
            String errorMessage = new ErrorMessageBuilder().build(InformationActivity.getLogTag()) + AppConstants.lastErrorCode;
            listener.activity.logSystemError(errorMessage);
            listener.activity.handleServerErrorMessage(status, errorMessage);
        }
    }
}
