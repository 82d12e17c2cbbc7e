/*
 * Lets the user pick a device type, shape, position and width for the current device, then saves
 * the choices and preloads simulation images before closing. onResume reads the stored settings
 * from the "device_statue" extra and asks the server for the tree of choices.
 * onSimulationInfoResult walks that tree (device type, then shape, then position, then width) to
 * preselect items and builds four adapters. Each spinner opens a full-screen PopupWindow whose
 * adapter calls back into an on…Selected method, which resets the lower levels and keeps
 * deviceInfo's settings in step. Confirm runs saveSimulationSettings, then loadSimulationStatus,
 * then imageLoadListener, which finishes with a result derived from the "result_code" extra.
 */
package com.zennolor.ACCsmart.ui.newnano;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceInfoRequest;
import com.zennolor.ACCsmart.comm.request.DeviceStatusQueryRequest;
import com.zennolor.ACCsmart.comm.request.SimulationInfoRequest;
import com.zennolor.ACCsmart.comm.request.body.DeviceInfo;
import com.zennolor.ACCsmart.comm.request.body.SimulationSettings;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.HouseInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.HouseShapeEntity;
import com.zennolor.ACCsmart.comm.request.entity.HouseSizeEntity;
import com.zennolor.ACCsmart.comm.request.entity.RacPositionEntity;
import com.zennolor.ACCsmart.comm.request.entity.SimulationInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.SimulationSettingsEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.main.NanoeSimulationHelper;
import com.zennolor.ACCsmart.ui.newnano.adapter.DeviceTypeInfoAdapter;
import com.zennolor.ACCsmart.ui.newnano.adapter.HousePositionInfoAdapter;
import com.zennolor.ACCsmart.ui.newnano.adapter.HouseShapeInfoAdapter;
import com.zennolor.ACCsmart.ui.newnano.adapter.HouseSizeInfoAdapter;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;

import java.io.File;
import java.util.ArrayList;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.ResultCode;


public class RoomSettingActivity extends BaseActivity implements HouseShapeInfoAdapter.OnHouseShapeSelectedListener, HousePositionInfoAdapter.OnHousePositionSelectedListener, HouseSizeInfoAdapter.OnHouseSizeSelectedListener, DeviceTypeInfoAdapter.OnDeviceTypeSelectedListener {
    private static final String TAG = RoomSettingActivity.class.getSimpleName();
    private AutoSizeTextView contentText;
    private Button confirmButton;
    /**
     * Stored ids read from the device status in loadSimulationData. Each is 0 when the status has
     * no simulation settings or that id is null. They are used only to find the preselected
     * indices.
     */
    private int positionId;
    private int widthId;
    private int shapeId;
    private int devPositionTypeId;
    private AutoSizeTextView shapeText;
    private AutoSizeTextView sizeText;
    private AutoSizeTextView positionText;
    private AutoSizeTextView shapeSpinner;
    private AutoSizeTextView sizeSpinner;
    private AutoSizeTextView positionSpinner;
    private AutoSizeTextView deviceTypeText;
    private LinearLayout deviceTypeLayout;
    private View deviceTypeLayoutDevice;
    private LinearLayout shapeSpinnerLayout;
    private AutoSizeTextView deviceTypeSpinner;
    private ImageView houseShapeImage;
    private HouseShapeInfoAdapter shapeListAdapter;
    private HousePositionInfoAdapter positionListAdapter;
    private HouseSizeInfoAdapter sizeListAdapter;
    private DeviceTypeInfoAdapter deviceTypeListAdapter;
    private PopupWindow shapePopup;
    private PopupWindow positionPopup;
    private PopupWindow sizePopup;
    private PopupWindow deviceTypePopup;
    /**
     * Indices into simulationInfoList and its nested lists. The on…Selected methods compare
     * against them to skip re-selecting the same item, and reset the lower levels when a higher
     * one changes.
     */
    private int shapeIndex = 0;
    private int positionIndex;
    private int sizeIndex;
    private int deviceTypeIndex;
    private boolean shapeSelectionActive = true;
    /**
     * Untyped list of SimulationInfoEntity, cast on each read, with one entry per device type
     * returned by the server.
     */
    private ArrayList simulationInfoList;
    private SimulationInfoEntity simulationInfo;
    /**
     * Value of the "result_code" extra, or -1 when absent. Only 11011 and 11012 lead to a result
     * being set on finish.
     */
    private int resultCode;
    private DeviceStatusEntity deviceStatus;
    /**
     * Request body for the save, rebuilt on each loadSimulationData. After onSimulationInfoResult
     * it holds the ids shown in the spinners, and every selection keeps it updated.
     */
    private DeviceInfo deviceInfo;
    /**
     * Counters for the image chain. imageIndex is the picture number within a group and
     * loadedImageCount is the number of pictures loaded so far; loadSimulationStatus resets both
     * to 0 before the first load.
     */
    int imageIndex = 0;
    int loadedImageCount = 0;
    NanoeSimulationHelper imageHelper = new NanoeSimulationHelper();
    RequestListener<File> imageLoadListener = new RequestListener<File>() {
        @Override
        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
            // Trace starting from the first load (true,0): later callbacks request (true,1),
            // (true,2), (false,0), (false,1) and (false,2). The sixth callback reaches count 6 and
            // finishes instead of loading. Once count reaches 3 the first argument becomes false,
            // and the index wraps from 3 back to 0.
            int index = ++imageIndex;
            int count = ++loadedImageCount;
            // the image index cycles through 0..2
            if (index == 3) {
                imageIndex = 0;
            }
            String url = count < 3 ? imageHelper.buildImageUrl(true, imageIndex)
                    : imageHelper.buildImageUrl(false, imageIndex);
            // Loads run one at a time, each started from the previous one's success callback, so
            // each save requests exactly six pictures.
            if (loadedImageCount < 6) {
                imageHelper.preloadImage(RoomSettingActivity.this, url, imageLoadListener);
            } else {
                // The dialog is dismissed through runOnUiThread so the dismissal happens on the UI
                // thread, whichever thread delivers the callback.
                runOnUiThread(() -> dismissProgressDialog());
                // Passes the incoming code back as the result, using the same mapping as
                // onLoadFailed.
                if (resultCode == 11011) {
                    setResult(11011);
                } else if (resultCode == 11012) {
                    setResult(11012);
                } else {
                    AppLogger.logDebug(TAG, "no activity result code");
                }
                finish();
            }
            // Returning true tells Glide that the listener handled the event, so the target is not
            // notified.
            return true;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
            runOnUiThread(() -> dismissProgressDialog());
            if (resultCode == 11011) {
                setResult(11011);
            } else if (resultCode == 11012) {
                setResult(11012);
            } else {
                AppLogger.logDebug(TAG, "no activity result code");
            }
            finish();
            return true;
        }
    };

    /**
     * Shows the device-type list at MATCH_PARENT size, anchored at Gravity.BOTTOM to the
     * spinner's grandparent. The PopupWindow is created once and reused; only its content view
     * is rebuilt on each show.
     */
    private void showDeviceTypePopup(View view) {
        RoomSettingItemDividerDecoration itemDivider = new RoomSettingItemDividerDecoration(this, LinearLayoutManager.VERTICAL);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_room_setting_select, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.room_setting_shape_recycler);
        recyclerView.removeItemDecoration(itemDivider);
        recyclerView.addItemDecoration(itemDivider);
        // Tapping the mask outside the list dismisses the popup without calling onItemSelected, so
        // the selection stays unchanged.
        contentView.findViewById(R.id.pop_window_mask).setOnClickListener(view1 -> dismissDeviceTypePopup(view1));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Vertical, matching the decoration's vertical mode.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Created on the first show only. Later shows reuse it and just swap in the content view
        // set below.
        if (this.deviceTypePopup == null) {
            this.deviceTypePopup = new PopupWindow((View) view.getParent().getParent(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The listener is set on each show so that taps in the adapter reach onItemSelected on
        // this activity.
        this.deviceTypeListAdapter.setListener(this);
        recyclerView.setAdapter(this.deviceTypeListAdapter);
        this.deviceTypePopup.setContentView(contentView);
        // Focusable, so the popup takes touch and key input while shown.
        this.deviceTypePopup.setFocusable(true);
        this.deviceTypePopup.showAtLocation((View) view.getParent().getParent(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Raises the progress dialog for the save. It stays up until imageLoadListener or
     * showSaveError dismisses it.
     */
    private void refreshSimulation() {
        this.progressDialog = showProgressDialog();
    }

    /**
     * The field is null until the first show. Only the mask inside this popup's own content calls
     * this, so the popup already exists when it runs.
     */
    private void dismissDeviceTypePopup(View view) {
        this.deviceTypePopup.dismiss();
    }

    /**
     * Same construction as showDeviceTypePopup, but with the position adapter, onPositionSelected
     * as the callback, and the popup cached in positionPopup.
     */
    private void showPositionPopup(View view) {
        RoomSettingItemDividerDecoration itemDivider = new RoomSettingItemDividerDecoration(this, LinearLayoutManager.VERTICAL);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_room_setting_select, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.room_setting_shape_recycler);
        recyclerView.removeItemDecoration(itemDivider);
        recyclerView.addItemDecoration(itemDivider);
        contentView.findViewById(R.id.pop_window_mask).setOnClickListener(view1 -> dismissPositionPopup(view1));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (this.positionPopup == null) {
            this.positionPopup = new PopupWindow((View) view.getParent().getParent(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        this.positionListAdapter.setListener(this);
        recyclerView.setAdapter(this.positionListAdapter);
        this.positionPopup.setContentView(contentView);
        this.positionPopup.setFocusable(true);
        this.positionPopup.showAtLocation((View) view.getParent().getParent(), Gravity.BOTTOM, 0, 0);
    }

    private void dismissPositionPopup(View view) {
        this.positionPopup.dismiss();
    }

    /**
     * Same construction as showDeviceTypePopup, but with the shape adapter, onShapeSelected as the
     * callback, and the popup cached in shapePopup.
     */
    private void showShapePopup(View view) {
        RoomSettingItemDividerDecoration itemDivider = new RoomSettingItemDividerDecoration(this, LinearLayoutManager.VERTICAL);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_room_setting_select, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.room_setting_shape_recycler);
        recyclerView.removeItemDecoration(itemDivider);
        recyclerView.addItemDecoration(itemDivider);
        contentView.findViewById(R.id.pop_window_mask).setOnClickListener(view1 -> dismissShapePopup(view1));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (this.shapePopup == null) {
            this.shapePopup = new PopupWindow((View) view.getParent().getParent(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        this.shapeListAdapter.setListener(this);
        recyclerView.setAdapter(this.shapeListAdapter);
        this.shapePopup.setContentView(contentView);
        this.shapePopup.setFocusable(true);
        this.shapePopup.showAtLocation((View) view.getParent().getParent(), Gravity.BOTTOM, 0, 0);
    }

    private void dismissShapePopup(View view) {
        this.shapePopup.dismiss();
    }

    /**
     * Same construction as showDeviceTypePopup, but with the size adapter, onWidthSelected as the
     * callback, and the popup cached in sizePopup.
     */
    private void showSizePopup(View view) {
        RoomSettingItemDividerDecoration itemDivider = new RoomSettingItemDividerDecoration(this, LinearLayoutManager.VERTICAL);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_room_setting_select, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.room_setting_shape_recycler);
        recyclerView.removeItemDecoration(itemDivider);
        recyclerView.addItemDecoration(itemDivider);
        contentView.findViewById(R.id.pop_window_mask).setOnClickListener(view1 -> dismissSizePopup(view1));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (this.sizePopup == null) {
            this.sizePopup = new PopupWindow((View) view.getParent().getParent(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        this.sizeListAdapter.setListener(this);
        recyclerView.setAdapter(this.sizeListAdapter);
        this.sizePopup.setContentView(contentView);
        this.sizePopup.setFocusable(true);
        this.sizePopup.showAtLocation((View) view.getParent().getParent(), Gravity.BOTTOM, 0, 0);
    }

    private void dismissSizePopup(View view) {
        this.sizePopup.dismiss();
    }

    @Override
    public void onShapeSelected(int index) {
        // Dismisses first, so even re-picking the current shape closes the popup.
        this.shapePopup.dismiss();
        this.shapeSelectionActive = true;
        // A new shape resets position and size to their first entries. For example, picking shape
        // 2 while on position 1 and width 3 shows position 0 and width 0 of shape 2. The picture,
        // the spinners, the deviceInfo ids and the position and size adapters all follow.
        if (this.shapeIndex != index) {
            this.shapeIndex = index;
            this.positionIndex = 0;
            this.sizeIndex = 0;
            NanoeSimulationHelper helper = new NanoeSimulationHelper();
            HouseShapeEntity houseShape = simulationInfo.getShapeList().get(shapeIndex);
            RacPositionEntity racPosition = houseShape.getPositionList().get(positionIndex);
            HouseSizeEntity sizeInfo = racPosition.getWidthList().get(sizeIndex);
            // The picture depends only on the shape and position ids, which is why width changes
            // leave it alone.
            this.houseShapeImage.setImageResource(helper.getShapeResource(houseShape.getShapeId(), racPosition.getPositionId()));
            this.shapeSpinner.setText(houseShape.getShapeName());
            this.positionSpinner.setText(racPosition.getPositionName());
            this.sizeSpinner.setText(sizeInfo.getWidthName());
            deviceInfo.getSimulationSettings().setShapeId(houseShape.getShapeId());
            deviceInfo.getSimulationSettings().setPositionId(racPosition.getPositionId());
            deviceInfo.getSimulationSettings().setWidthId(sizeInfo.getWidthId());
            // Re-feeds the lower adapters with the new shape's lists, so their next popup shows
            // the right items with the first entry marked.
            this.positionListAdapter.setData(houseShape.getPositionList(), racPosition.getPositionId());
            this.sizeListAdapter.setData(racPosition.getWidthList(), sizeInfo.getWidthId());
        }
    }

    @Override
    public void onPositionSelected(int index) {
        // Keeps the shape, resets the width to index 0 of the new position's list, and updates the
        // picture because it depends on position.
        this.positionPopup.dismiss();
        this.shapeSelectionActive = false;
        if (this.positionIndex != index) {
            this.positionIndex = index;
            this.sizeIndex = 0;
            NanoeSimulationHelper helper = new NanoeSimulationHelper();
            HouseShapeEntity houseShape = simulationInfo.getShapeList().get(shapeIndex);
            RacPositionEntity racPosition = houseShape.getPositionList().get(positionIndex);
            HouseSizeEntity sizeInfo = racPosition.getWidthList().get(sizeIndex);
            this.houseShapeImage.setImageResource(helper.getShapeResource(houseShape.getShapeId(), racPosition.getPositionId()));
            this.positionSpinner.setText(racPosition.getPositionName());
            this.sizeSpinner.setText(sizeInfo.getWidthName());
            deviceInfo.getSimulationSettings().setPositionId(racPosition.getPositionId());
            deviceInfo.getSimulationSettings().setWidthId(sizeInfo.getWidthId());
            this.sizeListAdapter.setData(racPosition.getWidthList(), sizeInfo.getWidthId());
        }
    }

    @Override
    public void onWidthSelected(int index) {
        // Lowest level: only the width text and widthId change, and nothing below needs resetting.
        this.sizePopup.dismiss();
        if (this.sizeIndex != index) {
            this.sizeIndex = index;
            HouseShapeEntity houseShape = simulationInfo.getShapeList().get(shapeIndex);
            HouseSizeEntity sizeInfo = houseShape.getPositionList().get(positionIndex).getWidthList().get(sizeIndex);
            this.sizeSpinner.setText(sizeInfo.getWidthName());
            deviceInfo.getSimulationSettings().setWidthId(sizeInfo.getWidthId());
        }
    }

    @Override
    public void onItemSelected(int index) {
        // A new device type swaps simulationInfo for that entry and resets shape, position and
        // width to index 0. It then rebuilds every spinner, the deviceInfo ids and the three lower
        // adapters from that entry.
        this.deviceTypePopup.dismiss();
        if (this.deviceTypeIndex != index) {
            this.deviceTypeIndex = index;
            this.shapeIndex = 0;
            this.positionIndex = 0;
            this.sizeIndex = 0;
            NanoeSimulationHelper helper = new NanoeSimulationHelper();
            // The helper gets the new entry before getShapeResource is asked for the picture.
            helper.setSimulationInfo((SimulationInfoEntity) this.simulationInfoList.get(this.deviceTypeIndex));
            this.simulationInfo = (SimulationInfoEntity) this.simulationInfoList.get(this.deviceTypeIndex);
            HouseShapeEntity houseShape = ((SimulationInfoEntity) this.simulationInfoList.get(this.deviceTypeIndex)).getShapeList().get(shapeIndex);
            RacPositionEntity racPosition = houseShape.getPositionList().get(positionIndex);
            HouseSizeEntity sizeInfo = racPosition.getWidthList().get(sizeIndex);
            this.houseShapeImage.setImageResource(helper.getShapeResource(houseShape.getShapeId(), racPosition.getPositionId()));
            this.deviceTypeSpinner.setText(((SimulationInfoEntity) this.simulationInfoList.get(this.deviceTypeIndex)).getDevPositionTypeName());
            this.shapeSpinner.setText(houseShape.getShapeName());
            this.positionSpinner.setText(racPosition.getPositionName());
            this.sizeSpinner.setText(sizeInfo.getWidthName());
            deviceInfo.getSimulationSettings().setDevPositionTypeId(simulationInfo.getDevPositionTypeId());
            deviceInfo.getSimulationSettings().setShapeId(houseShape.getShapeId());
            deviceInfo.getSimulationSettings().setPositionId(racPosition.getPositionId());
            deviceInfo.getSimulationSettings().setWidthId(sizeInfo.getWidthId());
            this.shapeListAdapter.setData(simulationInfo.getShapeList(), houseShape.getShapeId());
            this.positionListAdapter.setData(houseShape.getPositionList(), racPosition.getPositionId());
            this.sizeListAdapter.setData(racPosition.getWidthList(), sizeInfo.getWidthId());
        }
    }

    @Override
    protected void onHeaderBackClick() {
        // Back maps the incoming code differently from a save: 11011 becomes 11014 and 11012
        // becomes 11015, so back and save return different codes. Any other code finishes without
        // setting a result.
        if (MainApplication.getInstance().lockAction(this, RoomSettingActivity.class.getSimpleName())) {
            int i = this.resultCode;
            if (i == 11011) {
                setResult(11014);
                finish();
            } else if (i == 11012) {
                setResult(11015);
                finish();
            } else {
                finish();
                AppLogger.logDebug(TAG, "no activity result code");
            }
        }
    }

    public void onClick(View view) {
        if (MainApplication.getInstance().lockAction(this, RoomSettingActivity.class.getSimpleName())) {
            // One handler serves the confirm button and the four spinners, dispatched on view id.
            // Ids that match no branch do nothing.
            int id = view.getId();
            if (id == R.id.room_setting_confirm_bt) {
                // onClick runs on the UI thread, so runOnUiThread runs refreshSimulation
                // immediately and the progress dialog is up before the save request starts.
                runOnUiThread(() -> refreshSimulation());
                saveSimulationSettings();
            } else if (id == R.id.room_setting_shape_spinner) {
                showShapePopup(view);
            } else if (id == R.id.room_setting_size_spinner) {
                showSizePopup(view);
            } else if (id == R.id.room_setting_position_spinner) {
                showPositionPopup(view);
            } else if (id == R.id.room_setting_device_type_spinner) {
                showDeviceTypePopup(view);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_setting);
        // Views must be found before bindTexts uses them. Loading the data waits until onResume.
        findViews();
        bindTexts();
    }

    private void bindTexts() {
        hideMenuButton();
        setHeaderTitle(getLocalizedString("P24101"));
        this.contentText.setText(getLocalizedString("P24102"));
        this.shapeText.setText(getLocalizedString("P24103"));
        this.sizeText.setText(getLocalizedString("P24113"));
        this.positionText.setText(getLocalizedString("P24106"));
        this.confirmButton.setText(getLocalizedString("P24115"));
        this.confirmButton.setOnClickListener(this::onClick);
        this.deviceTypeText.setText(getLocalizedString("P24118"));
        this.shapeSpinner.setOnClickListener(this::onClick);
        this.shapeSpinnerLayout.setOnClickListener(this::onClick);
        this.sizeSpinner.setOnClickListener(this::onClick);
        this.positionSpinner.setOnClickListener(this::onClick);
        this.deviceTypeSpinner.setOnClickListener(this::onClick);
    }

    private void findViews() {
        this.contentText = findViewById(R.id.room_setting_content);
        this.houseShapeImage = findViewById(R.id.room_setting_house_shape_image);
        this.shapeText = findViewById(R.id.room_setting_shape_content);
        this.sizeText = findViewById(R.id.room_setting_size_content);
        this.positionText = findViewById(R.id.room_setting_position_content);
        this.confirmButton = findViewById(R.id.room_setting_confirm_bt);
        this.shapeSpinner = findViewById(R.id.room_setting_shape_spinner);
        this.sizeSpinner = findViewById(R.id.room_setting_size_spinner);
        this.positionSpinner = findViewById(R.id.room_setting_position_spinner);
        this.shapeSpinnerLayout = findViewById(R.id.room_setting_shape_spinner_lay);
        this.deviceTypeLayout = findViewById(R.id.room_setting_device_type_lay);
        this.deviceTypeLayoutDevice = findViewById(R.id.room_setting_device_type_lay_dev);
        this.deviceTypeText = findViewById(R.id.room_setting_device_type_content);
        this.deviceTypeSpinner = findViewById(R.id.room_setting_device_type_spinner);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. Returning to the screen therefore refetches the choices and resets
        // the selections to the settings stored in the intent, dropping unsaved picks.
        loadSimulationData();
    }

    private void loadSimulationData() {
        this.progressDialog = showProgressDialog();
        Bundle extras = getIntent().getExtras();
        // -1 marks a missing code. Only 11011 and 11012 affect the results set later.
        this.resultCode = extras.getInt("result_code", -1);
        this.deviceStatus = (DeviceStatusEntity) extras.getParcelable("device_statue");
        NanoeSimulationHelper simulationHelper = new NanoeSimulationHelper();
        simulationHelper.setDeviceStatus(this.deviceStatus);
        // When the helper reports control locked, the shape area, the three labels and confirm are
        // disabled, and the layout takes the other background color.
        this.shapeSpinnerLayout.setEnabled(!simulationHelper.isControlLocked());
        this.shapeSpinnerLayout.setBackgroundColor(!simulationHelper.isControlLocked() ? getResources().getColor(R.color.house_info_setting_lay_background_normal) : getResources().getColor(R.color.house_info_setting_lay_background));
        this.shapeText.setEnabled(!simulationHelper.isControlLocked());
        this.sizeText.setEnabled(!simulationHelper.isControlLocked());
        this.positionText.setEnabled(!simulationHelper.isControlLocked());
        this.confirmButton.setEnabled(!simulationHelper.isControlLocked());
        SimulationSettingsEntity simulationSettings = this.deviceStatus.getSimulationSettings();
        // Stored ids are used only when the flag is set and the settings object is not empty.
        // Otherwise every id is 0, so preselection looks for id 0 and falls back to first entries.
        if (this.deviceStatus.getSimulationSettingFlg() && !simulationSettings.isNull()) {
            this.shapeId = simulationSettings.getShapeId() == null ? 0 : simulationSettings.getShapeId().intValue();
            this.positionId = simulationSettings.getPositionId() == null ? 0 : simulationSettings.getPositionId().intValue();
            this.widthId = simulationSettings.getWidthId() == null ? 0 : simulationSettings.getWidthId().intValue();
            this.devPositionTypeId = simulationSettings.getDevPositionTypeId() == null ? 0 : simulationSettings.getDevPositionTypeId().intValue();
        } else {
            this.shapeId = 0;
            this.positionId = 0;
            this.widthId = 0;
            this.devPositionTypeId = 0;
        }
        // A fresh body on each load, holding only the device GUID and empty settings;
        // onSimulationInfoResult fills in the settings.
        this.deviceInfo = new DeviceInfo();
        deviceInfo.setSimulationSettings(new SimulationSettings());
        deviceInfo.setDeviceGuid(AppState.getCurrentRac().getDeviceGuid());
        SimulationInfoRequest request = new SimulationInfoRequest(this);
        request.requestSimulationInfo(deviceInfo.getDeviceGuid());
        // The listener is attached before execute(), and the result is cast to HouseInfoEntity.
        request.setListener((status, result) -> onSimulationInfoResult(status, (HouseInfoEntity) result));
        request.execute();
    }

    /**
     * Shows the choices of the device: the stored ids are preselected (the first entry of a list
     * when an id is not in it) and written into deviceInfo, which the confirm button saves. A
     * failure closes the screen once its error is confirmed.
     */
    private void onSimulationInfoResult(ResultCode status, HouseInfoEntity houseInfo) {
        dismissProgressDialog();
        // A success that carries no data is turned into a server error, so the error path below
        // handles it instead of the code indexing an empty list.
        if (ResultCode.SUCCESS == status && (houseInfo == null || houseInfo.getSimulationInfo() == null || houseInfo.getSimulationInfo().isEmpty())) {
            status = ResultCode.FAILURE_SERVER_INTERNAL;
        }
        if (ResultCode.SUCCESS != status) {
            String errorMessage = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
            logSystemError(errorMessage);
            showErrorWithMessage(status, errorMessage, new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog dialog) {
                    dialog.dismiss();
                    finish();
                }
            });
            return;
        }
        this.simulationInfoList = houseInfo.getSimulationInfo();
        // The device-type row shows only when the flag is exactly Boolean.TRUE; null or false
        // hides both views.
        int typeVisibility = Boolean.TRUE.equals(houseInfo.getDevPositionTypeFlg()) ? View.VISIBLE : View.GONE;
        this.deviceTypeLayout.setVisibility(typeVisibility);
        this.deviceTypeLayoutDevice.setVisibility(typeVisibility);
        this.deviceTypeIndex = 0;
        // The loop never breaks, so with duplicate ids the last match wins, and with no match the
        // index stays 0. For example, a stored type 0 with entries of ids 5 and 7 selects index 0.
        for (int i = 0; i < this.simulationInfoList.size(); i++) {
            if (((SimulationInfoEntity) this.simulationInfoList.get(i)).getDevPositionTypeId() == this.devPositionTypeId) {
                this.deviceTypeIndex = i;
            }
        }
        this.simulationInfo = (SimulationInfoEntity) this.simulationInfoList.get(this.deviceTypeIndex);
        this.shapeIndex = 0;
        // Same rule for the shape within the chosen device type: the last match wins, otherwise
        // the first entry.
        for (int i = 0; i < simulationInfo.getShapeList().size(); i++) {
            if (simulationInfo.getShapeList().get(i).getShapeId() == this.shapeId) {
                this.shapeIndex = i;
            }
        }
        HouseShapeEntity houseShape = simulationInfo.getShapeList().get(shapeIndex);
        this.positionIndex = 0;
        // Same last-match-or-first rule for the position within the chosen shape.
        for (int i = 0; i < houseShape.getPositionList().size(); i++) {
            if (houseShape.getPositionList().get(i).getPositionId() == this.positionId) {
                this.positionIndex = i;
            }
        }
        RacPositionEntity racPosition = houseShape.getPositionList().get(positionIndex);
        this.sizeIndex = 0;
        // Same last-match-or-first rule for the width within the chosen position.
        for (int i = 0; i < racPosition.getWidthList().size(); i++) {
            if (racPosition.getWidthList().get(i).getWidthId() == this.widthId) {
                this.sizeIndex = i;
            }
        }
        HouseSizeEntity sizeInfo = racPosition.getWidthList().get(sizeIndex);
        NanoeSimulationHelper helper = new NanoeSimulationHelper();
        helper.setSimulationInfo(simulationInfo);
        this.houseShapeImage.setImageResource(helper.getShapeResource(houseShape.getShapeId(), racPosition.getPositionId()));
        this.deviceTypeSpinner.setText(simulationInfo.getDevPositionTypeName());
        this.shapeSpinner.setText(houseShape.getShapeName());
        this.positionSpinner.setText(racPosition.getPositionName());
        this.sizeSpinner.setText(sizeInfo.getWidthName());
        // Writes the preselected ids, so confirming without any change saves what is shown.
        deviceInfo.getSimulationSettings().setDevPositionTypeId(simulationInfo.getDevPositionTypeId());
        deviceInfo.getSimulationSettings().setShapeId(houseShape.getShapeId());
        deviceInfo.getSimulationSettings().setPositionId(racPosition.getPositionId());
        deviceInfo.getSimulationSettings().setWidthId(sizeInfo.getWidthId());
        // The adapters exist only after this runs. The show…Popup methods read them from these
        // fields, each built with its list and the selected id.
        this.deviceTypeListAdapter = new DeviceTypeInfoAdapter(this, this.simulationInfoList, simulationInfo.getDevPositionTypeId());
        this.shapeListAdapter = new HouseShapeInfoAdapter(this, simulationInfo.getShapeList(), houseShape.getShapeId());
        this.positionListAdapter = new HousePositionInfoAdapter(this, houseShape.getPositionList(), racPosition.getPositionId());
        this.sizeListAdapter = new HouseSizeInfoAdapter(this, racPosition.getWidthList(), sizeInfo.getWidthId());
    }

    /**
     * Saves the chosen room (PUT https://cloud.example/device/deviceInfo with deviceGuid and
     * simulationSettings), then reads the device status back for the simulation numbers the
     * cloud derived from it, and preloads the simulation pictures through imageLoadListener,
     * which finishes the screen. A failure shows its error and leaves the screen open.
     */
    private void saveSimulationSettings() {
        DeviceInfoRequest request = new DeviceInfoRequest(this);
        request.updateDeviceInfo(deviceInfo, TAG);
        request.setListener((status, result) -> {
            // The status read starts only after a successful save, so it is requested after the
            // new settings were sent.
            if (ResultCode.SUCCESS == status) {
                loadSimulationStatus();
            } else {
                showSaveError(status);
            }
        });
        request.execute();
    }

    private void loadSimulationStatus() {
        DeviceStatusQueryRequest request = new DeviceStatusQueryRequest(this);
        request.requestNowStatus(AppState.getCurrentRac());
        request.setListener((status, result) -> {
            DeviceStatusEntity entity = (DeviceStatusEntity) result;
            // A null entity is handled the same way as a failed status.
            if (ResultCode.SUCCESS != status || entity == null) {
                showSaveError(status);
                return;
            }
            // The main screen shows the simulation from the shared helper when this screen
            // returns 11011, so it gets the new status too.
            NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE.getHelper().setDeviceStatus(entity);
            // Without settings in the new status there are no pictures to load. onLoadFailed is
            // called directly instead, to dismiss the dialog, set the result and finish.
            if (entity.getSimulationSettings() == null || entity.getSimulationSettings().isNull()) {
                imageLoadListener.onLoadFailed(null, null, null, false);
                return;
            }
            // imageHelper gets the status before any URL is built. Both counters restart, so a
            // second confirm replays the full six-picture chain.
            imageHelper.setDeviceStatus(entity);
            imageIndex = 0;
            loadedImageCount = 0;
            // First link of the chain: group true, index 0.
            imageHelper.preloadImage(RoomSettingActivity.this, imageHelper.buildImageUrl(true, 0), imageLoadListener);
        });
        request.execute();
    }

    private void showSaveError(ResultCode status) {
        // Shared by both save steps. It dismisses the dialog raised by refreshSimulation and
        // reports through handleServerErrorMessage without finishing the screen.
        dismissProgressDialog();
        String errorMessage = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
        logSystemError(errorMessage);
        handleServerErrorMessage(status, errorMessage);
    }
}
