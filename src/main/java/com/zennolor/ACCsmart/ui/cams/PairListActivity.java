/*
 * Lists the user's pairings and opens the edit or delete screen for one of them. onCreate binds
 * the RecyclerView and builds the adapter, decorations, mapper and presenter around one shared
 * pairs list. Every onResume calls loadPairs, which asks the presenter for the group list, so the
 * list reloads after returning from another screen. onGroupListResult maps a non-empty result into
 * pairs and refreshes the view. The adapter's edit and delete actions pass pair details as extras
 * to PairEditActivity or PairDeleteActivity.
 */
package com.zennolor.ACCsmart.ui.cams;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import pairing.PairListMapper;
import pairing.PairListPresenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.cams.adapter.PairListAdapter;
import com.zennolor.ACCsmart.ui.cams.viewmode.PairListItemDecoration;
import com.zennolor.ACCsmart.ui.cams.viewmode.PairListItemDividerDecoration;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.ArrayList;

import app.network.AppConstants;
import app.network.ResultCode;

public class PairListActivity extends BaseActivity implements PairListPresenter.PairListCallback, PairListAdapter.OnPairActionListener {
    private static final String TAG = PairListActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private PairListAdapter adapter;
    private PairListItemDecoration itemDecoration;
    private PairListItemDividerDecoration dividerDecoration;
    /**
     * Cleared and refilled in place and never reassigned; the adapter gets this reference, and so
     * does itemDecoration through setItems.
     */
    private final ArrayList pairs = new ArrayList<>();
    private PairListMapper listMapper;
    private PairListPresenter presenter;

    private void loadPairs() {
        // The callback is registered before each request so that onGroupListResult reaches this
        // activity.
        presenter.setCallback(this);
        presenter.requestGroupList(this);
        progressDialog = showProgressDialog();
    }

    private void setupViews() {
        setHeaderTitle(getLocalizedString("P23201"));
        itemDecoration = new PairListItemDecoration(this);
        dividerDecoration = new PairListItemDividerDecoration(this, LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PairListAdapter(this, pairs);
        adapter.setPairListener(this);
        recyclerView.setAdapter(adapter);
        listMapper = new PairListMapper();
        presenter = new PairListPresenter();
    }

    private void findViews() {
        recyclerView = findViewById(R.id.paired_list_recycler);
    }

    @Override
    public void onGroupListResult(ResultCode resultCode, GroupListEntity entity) {
        // Uses the dialog that loadPairs created, so this result must follow a loadPairs call.
        progressDialog.dismiss();
        if (ResultCode.SUCCESS == resultCode) {
            // A successful but null or empty group list leaves the current pairs and view
            // untouched; they are not cleared.
            if (entity != null && entity.getGroupList() != null && !entity.getGroupList().isEmpty()) {
                AppState.setLoggedIn(entity.isUiFlg());
                pairs.clear();
                // Both decorations are removed before the refill and added again after setItems.
                // This keeps repeated loads from stacking duplicate decorations and lets the item
                // decoration see the new items.
                recyclerView.removeItemDecoration(itemDecoration);
                recyclerView.removeItemDecoration(dividerDecoration);
                pairs.addAll(listMapper.map(entity));
                itemDecoration.setItems(pairs);
                recyclerView.addItemDecoration(itemDecoration);
                recyclerView.addItemDecoration(dividerDecoration);
                adapter.refresh();
            }
        } else {
            ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
            String errorCodeMsgJC0301 = errorMessageBuilder.buildErrorMessage(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
            // A DATA_CHECK_FAIL result replaces the E03 message with the input-error prefix plus
            // ERROR_KEY_PARAMETER_CHECK_FAILED.
            if (resultCode == ResultCode.DATA_CHECK_FAIL) {
                ErrorCodeMapper errorCodeMapper = new ErrorCodeMapper();
                errorCodeMsgJC0301 = new ErrorMessageBuilder().getInputErrorPrefix(TAG) + errorCodeMapper.getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
            }
            logSystemError(errorCodeMsgJC0301);
            handleServerErrorMessage(resultCode, errorCodeMsgJC0301);
        }
    }

    @Override
    public void onDeletePair(PairingEntity pair) {
        Bundle bundle = new Bundle();
        bundle.putString(PairDeleteActivity.EXTRA_PAIR_NAME, pair.getPairingName());
        bundle.putString(PairDeleteActivity.EXTRA_PAIR_ID, pair.getPairingId());
        // Assumes every pairing carries both device infos; the same holds in onEditPair.
        bundle.putString(PairDeleteActivity.EXTRA_RAC_NAME, pair.getRacDeviceInfo().getDeviceName());
        bundle.putString(PairDeleteActivity.EXTRA_IAQ_NAME, pair.getIaqDeviceInfo().getDeviceName());
        startActivityWithBundle(PairDeleteActivity.class, bundle);
    }

    @Override
    public void onEditPair(PairingEntity pair, String groupName) {
        Bundle bundle = new Bundle();
            bundle.putString(PairEditActivity.EXTRA_GROUP_NAME, groupName);
            bundle.putString(PairEditActivity.EXTRA_PAIR_NAME, pair.getPairingName());
            bundle.putString(PairEditActivity.EXTRA_PAIR_ID, pair.getPairingId());
            bundle.putString(PairEditActivity.EXTRA_RAC_NAME, pair.getRacDeviceInfo().getDeviceName());
            bundle.putString(PairEditActivity.EXTRA_IAQ_NAME, pair.getIaqDeviceInfo().getDeviceName());
         Intent intent = new Intent();
         intent.setClass(this, PairEditActivity.class);
         intent.putExtras(bundle);
         // With FLAG_ACTIVITY_NO_HISTORY, the edit screen is not kept in the back stack once the
         // user leaves it.
         intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_pair_list);
            findViews();
            markRestartRequired();
            // setupViews creates the presenter that loadPairs uses, so it must run in onCreate
            // before the first onResume.
            setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so changes made on the edit or delete screens
        // show up on return.
        loadPairs();
    }
}
