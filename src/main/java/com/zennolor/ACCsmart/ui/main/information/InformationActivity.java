/*
 * Shows the user's messages as a list divided into sections, and reloads it from the server on
 * every resume. requestMessageList fetches the messages, reports any secondary status errors,
 * copies each entity into messageList and hands it to sortMessageList. That method regroups the
 * list by message type behind placeholder header entries, ends it with a marker and attaches a
 * fresh adapter. Clicks on list items go through MessageClickListener, whose delete implementation
 * calls requestMessageList again after a successful delete. A failed load closes the screen only
 * if it was the first load.
 */
package com.zennolor.ACCsmart.ui.main.information;

import callback.ResponseCallback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.errorcode.ErrorMessageBuilder;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.MessageListRequest;
import com.zennolor.ACCsmart.comm.request.entity.MessageEntity;
import com.zennolor.ACCsmart.comm.request.entity.MessageListEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.SvcCountry;

import app.network.AppConstants;
import app.network.ResultCode;

import java.util.ArrayList;
import java.util.Iterator;

public class InformationActivity extends BaseActivity {

    /**
     * Also exposed through getLogTag, so the delete handlers build their error text with the same
     * tag.
     */
    private static final String TAG = "InformationActivity";

    /**
     * Holds the raw copied messages until sortMessageList replaces them in place with the grouped
     * list that the adapter shows.
     */
    private final ArrayList messageList = new ArrayList();

    private ListView listView;

    /**
     * Stays true only until the first response arrives. A failure while it is still true closes
     * the activity when the error dialog is dismissed.
     */
    private boolean firstLoad = true;

    /**
     * Read from the from_page extra; any non-empty value makes the header back button also open
     * HomeActivity.
     */
    private String fromPage;

    /**
     * One instance is shared by every adapter that refreshAdapter creates.
     */
    private final MessageClickListener clickListener = new MessageDeleteClickListener(this);

    static String getLogTag() {
        return TAG;
    }

    @Override
    protected void onHeaderBackClick() {
        super.onHeaderBackClick();
        if (!TextUtils.isEmpty(fromPage)) {
            openActivity(HomeActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_information);
        bindListView();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromPage = extras.getString("from_page", null);
        }
        hideMenuButton();
    }

    /**
     * Rebuilds messageList in this order: the type 2 section, the type 1 section, then one section
     * for types 0, 3, 4 and 5, followed by an end marker with id -1 and type -1. For example,
     * server messages of types 1, 0, 2 and 7 become header(2), the type 2 message, header(1), the
     * type 1 message, header(0), the type 0 message and the end marker. The type 7 message is
     * dropped because no case matches it. Headers appear even when their section is empty. The
     * method expects messageList to hold only copied server messages, which requestMessageList
     * ensures by clearing it first.
     */
    private void sortMessageList() {
        ArrayList newList = new ArrayList();
        ArrayList groupList = new ArrayList();
        ArrayList pairingList = new ArrayList();
        ArrayList a2aList = new ArrayList();
        ArrayList a2aAutoDeleteList = new ArrayList();
        ArrayList capList = new ArrayList();
        // Placeholder entries with id -1 lead each category
        MessageEntity groupEntity = new MessageEntity();
        groupEntity.setMessageId(-1);
        groupEntity.setMessageType(0);
        newList.add(groupEntity);
        MessageEntity a2aEntity = new MessageEntity();
        a2aEntity.setMessageId(-1);
        a2aEntity.setMessageType(2);
        a2aList.add(a2aEntity);
        MessageEntity pairingEntity = new MessageEntity();
        pairingEntity.setMessageId(-1);
        pairingEntity.setMessageType(1);
        pairingList.add(pairingEntity);
        if (messageList.size() > 0) {
            Iterator it = messageList.iterator();
            while (it.hasNext()) {
                MessageEntity entity = (MessageEntity) it.next();
                switch (entity.getMessageType()) {
                    case 0:
                        // A type 0 message with service type 3 is kept only when the upper-cased
                        // current country code is contained in the SvcCountry data; otherwise it
                        // is left out with no notice.
                        if (entity.getServiceType() == 3) {
                            String countryCode = AppState.getCountryCode().toUpperCase();
                            if (SvcCountry.getInstance().getJson().contains(countryCode)) {
                                newList.add(entity);
                                break;
                            } else {
                                break;
                            }
                        } else {
                            newList.add(entity);
                            break;
                        }
                    case 1:
                        pairingList.add(entity);
                        break;
                    case 2:
                        a2aList.add(entity);
                        break;
                    case 3:
                    case 4:
                    case 5:
                        newList.add(entity);
                        break;
                }
            }
        }
        messageList.clear();
        messageList.addAll(a2aList);
        messageList.addAll(pairingList);
        messageList.addAll(newList);
        messageList.addAll(groupList);
        messageList.addAll(capList);
        messageList.addAll(a2aAutoDeleteList);
        MessageEntity endEntity = new MessageEntity();
        endEntity.setMessageId(-1);
        endEntity.setMessageType(-1);
        messageList.add(endEntity);
        refreshAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setHeaderTitle(getLocalizedString("P0701"));
        requestMessageList();
    }

    void requestMessageList() {
        // The dialog is kept in the inherited progressDialog field, so this callback and the
        // delete handlers can dismiss it.
        progressDialog = showProgressDialog();
        final ArrayList receivedMessages = new ArrayList();
        receivedMessages.clear();
        MessageListRequest request = new MessageListRequest(this);
        request.requestMessageList();
        request.setListener(new ResponseCallback() {
            @Override
            public void onResult(ResultCode status, Object entity) {
                handleResult(status, (MessageListEntity) entity);
            }

            public void handleResult(ResultCode status, MessageListEntity entity) {
                dismissProgressDialog();
                if (ResultCode.SUCCESS == status) {
                    // These two status checks only show dialogs; the message list is still rebuilt
                    // below whatever their outcome.
                    if (entity.getA2wStatus() != null && !TextUtils.isEmpty(entity.getA2wStatus().getCode())) {
                        showErrorDialogFromResponse(false, entity.getA2wStatus().getCode(), TAG, null);
                    }
                    // The IAQ status counts as failed for any status code other than 200. The
                    // failure type shown is derived from that number together with the status's
                    // code string.
                    if (entity.getIaqStatus() != null && entity.getIaqStatus().getStatusCode() != 200) {
                        String errorMessage = new ErrorMessageBuilder().build(TAG) + entity.getIaqStatus().getCode();
                        showErrorWithMessage(CommonUtils.toFailureType(entity.getIaqStatus().getStatusCode(), entity.getIaqStatus().getCode()), errorMessage, null);
                    }
                    if (firstLoad) {
                        firstLoad = false;
                    }
                    // The list is cleared before copying, so a reload after a delete replaces the
                    // old contents instead of appending to them.
                    messageList.clear();
                    receivedMessages.addAll(entity.getMessageList());
                    Iterator it = receivedMessages.iterator();
                    while (it.hasNext()) {
                        MessageEntity messageEntity = (MessageEntity) it.next();
                        // Each message is copied field by field into a new entity. The note is
                        // copied only for type 2 messages that have a non-empty note, and is left
                        // unset on every other copy.
                        MessageEntity newEntity = new MessageEntity();
                        newEntity.setMessageId(messageEntity.getMessageId());
                        newEntity.setMessageType(messageEntity.getMessageType());
                        newEntity.setServiceType(messageEntity.getServiceType());
                        newEntity.setGroupName(messageEntity.getGroupName());
                        newEntity.setDeviceName(messageEntity.getDeviceName());
                        newEntity.setDeviceGuid(messageEntity.getDeviceGuid());
                        newEntity.setMessage(messageEntity.getMessage());
                        newEntity.setErrorCode(messageEntity.getErrorCode());
                        newEntity.setUsrId(messageEntity.getUsrId());
                        newEntity.setPairingId(messageEntity.getPairingId());
                        newEntity.setSurveyType(messageEntity.getSurveyType());
                        newEntity.setPairingName(messageEntity.getPairingName());
                        newEntity.setOptionMessage(messageEntity.getOptionMessage());
                        if (2 == messageEntity.getMessageType() && !TextUtils.isEmpty(messageEntity.getNote())) {
                            newEntity.setNote(messageEntity.getNote());
                        }
                        messageList.add(newEntity);
                    }
                    sortMessageList();
                } else {
                    // The error text is the builder output for TAG followed by
                    // AppConstants.lastErrorCode.
                    String errorMessage = new ErrorMessageBuilder().build(TAG) + AppConstants.lastErrorCode;
                    logSystemError(errorMessage);
                    showErrorWithMessage(status, errorMessage, new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onOk(CommonDialog dialog) {
                            dialog.dismiss();
                            // Only a failure on the very first load ends the activity; later
                            // failures keep the list shown before.
                            if (firstLoad) {
                                firstLoad = false;
                                finish();
                            }
                        }
                    });
                }
            }
        });
        request.execute();
    }

    private void bindListView() {
        listView = findViewById(R.id.main_info_list_view);
    }

    private void refreshAdapter() {
        // A new adapter is created on every call, and each one shares messageList and the single
        // clickListener.
        BaseAdapter adapter = new InformationAdapter(this, messageList, clickListener);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Base for item click handlers. The clicked view's tag must hold the MessageEntity it shows,
     * because onClick casts the tag and passes it with the view to onMessageClick.
     */
    static abstract class MessageClickListener implements View.OnClickListener {
        public abstract void onMessageClick(MessageEntity messageEntity, View view);

        @Override
        public void onClick(View v) {
            onMessageClick((MessageEntity) v.getTag(), v);
        }
    }
}
