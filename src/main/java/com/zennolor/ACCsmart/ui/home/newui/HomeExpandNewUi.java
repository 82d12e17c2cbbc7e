/*
 * Builds and tears down the expanded body of one home-screen group: a FrameLayout that inflates
 * its own layout and, on expand(), fills the home_more container with rows for the group's
 * pairings and devices. Pairing rows come first, one per PairingEntity, followed by device rows
 * holding two devices each. Each row view carries an ItemTagData tag that identifies its group and
 * slot. Taps go through MainApplication.lockAction to the OnExpandClickListener, and long presses
 * start a drag that DragListener handles. setGroupData and the group setters must be called before
 * expand(), because populateViews reads groupEntity and copies the group fields into every tag;
 * collapse() clears the rows again.
 */
package com.zennolor.ACCsmart.ui.home.newui;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.A2wZoneStatus;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.CommonUtils;

import app.device.display.DeviceDisplay;
import theme.ThemeManager;
import drag.DragListener;
import homedata.HomeDataCallback;
import homedata.ItemTagData;

import java.util.ArrayList;

/**
 * Acts as both click and long-click listener for every row view it creates, so onClick tells the
 * targets apart by view id.
 */
public class HomeExpandNewUi extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {

    private static final String LOG_TAG = "HomeExpandNewUi";
    /**
     * groupPosition, groupId and groupName are copied into every ItemTagData when the rows are
     * built, so changing them after expand() does not update rows that already exist.
     */
    private int groupPosition;
    /**
     * Guards expand() and collapse(), so that populating twice does not append a second set of
     * rows to moreContainer.
     */
    private boolean expanded;
    private Context context;
    private int groupId;
    private String groupName;
    private OnExpandClickListener expandClickListener;
    private HomeDataCallback homeDataCallback;
    /**
     * Looked up in populateViews, which means it stays null until the first expand(); collapse()
     * checks for null for that reason.
     */
    private ViewGroup moreContainer;

    private GroupEntity groupEntity = null;

    /**
     * Full window width in pixels, set in populateViews. It keeps its previous value (0 before the
     * first success) if the lookup throws. All item, spacer and badge widths are derived from it.
     */
    private int screenWidth;

    /**
     * Delegates with defStyleAttr 0, so the layout is already inflated by the time this returns.
     */
    public HomeExpandNewUi(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Inflates the child layout straight away, so findViewById works on this view as soon as it is
     * constructed.
     */
    public HomeExpandNewUi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
        this.context = context;
    }

    /**
     * Has no effect on rows that are already built; call it before expand().
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String name) {
        this.groupName = name;
    }

    public void setHomeDataCallBack(HomeDataCallback callback) {
        this.homeDataCallback = callback;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public void setOnExpandClickListener(OnExpandClickListener listener) {
        this.expandClickListener = listener;
    }

    /**
     * Attaches view_home_new_ui_expand directly as a child of this FrameLayout.
     */
    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_new_ui_expand, this, true);
    }

    /**
     * Called only from expand(). It dereferences groupEntity without a check, so setGroupData must
     * have been called first.
     */
    private void populateViews() {
        // Null device or pairing lists are treated as empty, so a group with no data produces no
        // rows instead of failing.
        ArrayList<DeviceIdEntity> deviceList = groupEntity.getDeviceList() == null ? new ArrayList<>() : groupEntity.getDeviceList();
        ArrayList<PairingEntity> pairingList = groupEntity.getPairingList() == null ? new ArrayList<>() : groupEntity.getPairingList();

        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // On API 30 and above, the current window bounds are used. Older versions read the real
        // metrics of the default display, which include system decorations.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                final WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
                screenWidth = windowMetrics.getBounds().width();
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getRealMetrics(metrics);
                screenWidth = metrics.widthPixels;
            }
        } catch (IllegalStateException e) {
            AppLogger.logErrorWithThrowable(LOG_TAG,"drag get",e);
        }
        moreContainer = findViewById(R.id.home_more);
        // Device rows hold two devices each, so this rounds up: 5 devices give 5 / 2 + 1 = 3 rows,
        // and 4 devices give 2 rows.
        int deviceSize = deviceList.size();
        deviceSize = deviceSize % 2 == 0 ? deviceSize / 2 : deviceSize / 2 + 1;
        if (null != expandIcon)
            expandIcon.setVisibility(INVISIBLE);
        // The total row count is the device rows plus one row per pairing; for example, 2 pairings
        // and 5 devices give 5 rows.
        addItemViews(moreContainer, deviceList, pairingList, 0, deviceSize + pairingList.size());
        // Applied after the rows are added, so every new TextView under moreContainer gets the
        // theme typeface.
        CommonUtils.applyTypefaceRecursively(moreContainer, ThemeManager.getInstance(context).getTypeface());
    }

    /**
     * Rows with index below pairingList.size() are pairing rows, and the remaining rows map to
     * device pairs. startIndex is not read.
     */
    private void addItemViews(ViewGroup parent, ArrayList<DeviceIdEntity> deviceList, ArrayList<PairingEntity> pairingList, int startIndex, int count) {
        // One DragListener instance is shared by every draggable view in this group's rows.
        DragListener dragListener = new DragListener(homeDataCallback, context);

        // item width is 0.4 and spacer width 0.2 of the screen width minus padding
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                (int) ((screenWidth - CommonUtils.dpToPx(24)) * 0.4), CommonUtils.dpToPx(105) );
        // Example: a 1080 px screen with 24 dp = 72 px gives items of 403 px and a spacer of 201
        // px. These two LayoutParams instances are reused by every device row.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                (int) ((screenWidth - CommonUtils.dpToPx(24)) * 0.2), CommonUtils.dpToPx(105) );

        // Example with 2 pairings and 3 devices: count is 2 + 2 = 4, so i = 0 and 1 are pairing
        // rows and i = 2 and 3 are device rows.
        for (int i = 0; i < count; i++) {
            // The first clause is true only when pairingList is non-empty, which the second clause
            // already requires. In effect, a row is a pairing row exactly when i <
            // pairingList.size().
            if (count - pairingList.size() != count && i < pairingList.size()) {
                LinearLayout itemDoubleLayout = new LinearLayout(context);
                View.inflate(context, R.layout.item_home_new_ui_paired, itemDoubleLayout);
                // The inflated paired layout becomes the only child of the wrapper LinearLayout,
                // so child 0 is the paired card.
                View pairedContainer = itemDoubleLayout.getChildAt(0);
                LinearLayout.LayoutParams pairedLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The first pairing row gets 16 dp above and below it; later rows get only the
                // bottom gap, so adjacent cards are spaced by 16 dp.
                if (i == 0)
                    pairedLayoutParams.setMargins(0, CommonUtils.dpToPx(16),0, CommonUtils.dpToPx(16));
                else
                    pairedLayoutParams.setMargins(0, 0, 0, CommonUtils.dpToPx(16));
                pairedContainer.setLayoutParams(pairedLayoutParams);
                // Both halves of a pairing can be long-pressed to drag and tapped to open;
                // paired_state is tap-only and is routed to onPairedStateClick.
                pairedContainer.findViewById(R.id.new_item_left_device).setOnLongClickListener(this);
                pairedContainer.findViewById(R.id.new_item_right_device).setOnLongClickListener(this);
                pairedContainer.findViewById(R.id.new_item_left_device).setOnClickListener(this);
                pairedContainer.findViewById(R.id.new_item_right_device).setOnClickListener(this);
                pairedContainer.findViewById(R.id.paired_state).setOnClickListener(this);
                pairedContainer.findViewById(R.id.new_item_left_device).setOnDragListener(dragListener);
                pairedContainer.findViewById(R.id.new_item_right_device).setOnDragListener(dragListener);

                // Both halves get item type 1 with index and row equal to i. The left half carries
                // the RAC device of the pairing and the right half carries the IAQ device.
                PairingEntity pairing = pairingList.get(i);
                ItemTagData itemTagData = new ItemTagData();
                itemTagData.setItemType(1);
                itemTagData.setGroupPosition(groupPosition);
                itemTagData.setGroupId(groupId);
                itemTagData.setGroupName(groupName);
                itemTagData.setIndex(i);
                itemTagData.setRow(i);
                itemTagData.setDevice(pairing.getRacDeviceInfo());
                pairedContainer.findViewById(R.id.new_item_left_device).setTag(itemTagData);

                ItemTagData itemTagData1 = new ItemTagData();
                itemTagData1.setItemType(1);
                itemTagData1.setGroupPosition(groupPosition);
                itemTagData1.setGroupId(groupId);
                itemTagData1.setGroupName(groupName);
                itemTagData1.setIndex(i);
                itemTagData1.setRow(i);
                itemTagData1.setDevice(pairing.getIaqDeviceInfo());
                pairedContainer.findViewById(R.id.new_item_right_device).setTag(itemTagData1);

                // Runs after the tags are set; bindPairedView also sets the paired_state tag,
                // which onClick reads as the pairing id.
                bindPairedView(pairedContainer, pairing);
                parent.addView(itemDoubleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                LinearLayout itemSingleLayout = new LinearLayout(context);
                // Index of the left device in this row. With 2 pairings, i = 3 is device row 1, so
                // posIndex = 2 and the row shows devices 2 and 3.
                int posIndex = (i - pairingList.size()) * 2;
                // The first device row starts with top rounded corners and later rows start
                // square. The checks below may replace this once the last device is known.
                if (posIndex == 0) {
                    itemSingleLayout.setBackgroundResource(R.drawable.item_home_new_ui_top_conner_back);
                } else {
                    itemSingleLayout.setBackgroundResource(R.drawable.item_home_new_ui_no_corners_back);
                }
                // Inflates into the same LinearLayout three times, so the children are, in order,
                // the left item (0), the spacer (1) and the right item (2).
                View.inflate(context, R.layout.item_layout_home_new_ui, itemSingleLayout);
                View.inflate(context, R.layout.item_layout_home_new_ui_space, itemSingleLayout);
                View.inflate(context, R.layout.item_layout_home_new_ui, itemSingleLayout);

                View left = itemSingleLayout.getChildAt(0);
                left.setLayoutParams(layoutParams);
                // Child 1 is the spacer. The variable is reassigned to the real right item (child
                // 2) further down.
                View right = itemSingleLayout.getChildAt(1);
                right.setLayoutParams(dividerParams);
                left.setOnLongClickListener(this);
                // posIndex is always within range here, because the rounded-up row count never
                // puts a left slot past the last device.
                DeviceIdEntity deviceIdEntity = deviceList.get(posIndex);

                ItemTagData itemTagData = new ItemTagData();
                itemTagData.setDevice(deviceIdEntity);
                itemTagData.setGroupPosition(groupPosition);
                itemTagData.setGroupId(groupId);
                itemTagData.setGroupName(groupName);
                itemTagData.setItemType(2);
                // index holds the left device's position, and row holds the absolute row number,
                // which includes the pairing rows.
                itemTagData.setIndex(posIndex);
                itemTagData.setRow(i);
                left.setTag(itemTagData);
                left.setOnDragListener(dragListener);
                bindDeviceView(left, deviceIdEntity);
                // Position of the right device in this row, which is one past the left one.
                posIndex = (i - pairingList.size()) * 2 + 1;
                AppLogger.logDebug(LOG_TAG,"secondIndex = " + posIndex);
                // If a device exists at this position, the right slot is filled. If posIndex
                // equals the list size, the device count is odd and the right slot is left empty.
                // No other case can arise from the row count computed in populateViews.
                if (deviceList.size() > posIndex) {
                    right = itemSingleLayout.getChildAt(2);
                    right.setLayoutParams(layoutParams);
                    deviceIdEntity = deviceList.get(posIndex);
                    itemTagData = new ItemTagData();
                    itemTagData.setDevice(deviceIdEntity);
                    itemTagData.setGroupPosition(groupPosition);
                    itemTagData.setGroupId(groupId);
                    itemTagData.setGroupName(groupName);
                    itemTagData.setItemType(2);
                    // This sets the same index as the left item of the row (posIndex - 1), not the
                    // right device's own position.
                    itemTagData.setIndex(posIndex - 1);
                    itemTagData.setRow(i);
                    right.setTag(itemTagData);
                    right.setOnDragListener(dragListener);
                    right.setOnLongClickListener(this);
                    // Only the final row changes its background: a single row holding 2 devices
                    // gets fully rounded corners, and with more devices the last row gets bottom
                    // rounded corners.
                    if (posIndex == (deviceList.size() - 1)) {
                        if (deviceList.size() <= 2)
                            itemSingleLayout.setBackgroundResource(R.drawable.item_home_new_ui_back);
                        else
                            itemSingleLayout.setBackgroundResource(R.drawable.item_home_new_ui_bottom_conner_back);
                    }
                    bindDeviceView(right, deviceIdEntity);
                } else if (deviceList.size() == posIndex) {
                    itemSingleLayout.setBackgroundResource(R.drawable.item_home_new_ui_bottom_conner_back);
                    if (deviceList.size() <= 2)
                        itemSingleLayout.setBackgroundResource(R.drawable.item_home_new_ui_back);
                    // The empty right item is sized and made INVISIBLE rather than GONE, so it
                    // still takes up its width and the left item keeps the same position as in
                    // full rows.
                    right = itemSingleLayout.getChildAt(2);
                    right.setLayoutParams(layoutParams);
                    right.setVisibility(INVISIBLE);
                } else {
                    AppLogger.logError(LOG_TAG,"do nothing");
                }
                // Each row fills the container width, and rows are stacked in loop order.
                parent.addView(itemSingleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Routes taps on the item to onClick, then sets visibility, alpha, icons and text from a
     * DeviceDisplay wrapper. Some later steps read visibility that earlier steps set, so the order
     * of the blocks matters.
     */
    private void bindDeviceView(View view, DeviceIdEntity device) {
        view.setOnClickListener(this);
        // The wrapper is given groupId as its position, not the row or device index.
        final DeviceDisplay dev = new DeviceDisplay();
        dev.setDevice(device);
        dev.setPosition(groupId);

        ImageView imageMode = view.findViewById(R.id.image_mode);
        TextView roomTemperatureInteger = view.findViewById(R.id.text_temperature_int);
        TextView roomTemperatureSeparator = view.findViewById(R.id.text_temperature_dot);
        TextView roomTemperatureDecimal = view.findViewById(R.id.text_temperature_decimal);
        ImageView fanSpeedImg = view.findViewById(R.id.ventilator_home_fan_speed_img);
        TextView operateStatus = view.findViewById(R.id.text_operate_status);
        ImageView deviceIcon = view.findViewById(R.id.image_icon);
        ImageView imageVentilator = view.findViewById(R.id.image_ventilator);
        AutoSizeTextView deviceName = view.findViewById(R.id.text_title);

        TextView a2wRoomTemperatureInteger = view.findViewById(R.id.a2w_new_ui_text_temperature_int);
        TextView a2wRoomTemperatureSeparator = view.findViewById(R.id.a2w_new_ui_text_temperature_dot);
        TextView a2wRoomTemperatureDecimal = view.findViewById(R.id.a2w_new_ui_text_temperature_decimal);


        TextView a2wTankTemperatureInteger = view.findViewById(R.id.a2w_tank_new_ui_text_temperature_int);
        TextView a2wTankTemperatureSeparator = view.findViewById(R.id.a2w_tank_new_ui_text_temperature_dot);
        TextView a2wTankTemperatureDecimal = view.findViewById(R.id.a2w_tank_new_ui_text_temperature_decimal);
        TextView a2wNoStatusText = view.findViewById(R.id.a2w_new_ui_text_no_statue);

        /* room temperature */
        roomTemperatureInteger.setVisibility(dev.isIaqDevice() ? GONE : VISIBLE);
        roomTemperatureSeparator.setVisibility(dev.isIaqDevice() ? GONE : VISIBLE);
        roomTemperatureDecimal.setVisibility(dev.isIaqDevice() ? GONE : VISIBLE);
        // IAQ devices hide the room temperature digits and the device icon, and show
        // imageVentilator in their place. The zone loop below can still change the temperature
        // visibility.
        deviceIcon.setVisibility(dev.isIaqDevice() ? GONE : VISIBLE);
        imageVentilator.setVisibility(dev.isIaqDevice() ? VISIBLE : GONE);
        /* operate mode icon */
        imageMode.setVisibility(dev.isSimpleDisplay() ? GONE : VISIBLE);
        /* tank temperature */
        if (dev.isNotStandardDevice()) {
            // Non-standard devices hide every a2w tank view and the no-status text. fanSpeedImg
            // becomes INVISIBLE rather than GONE, so it keeps its space.
            a2wTankTemperatureInteger.setVisibility(GONE);
            a2wTankTemperatureSeparator.setVisibility(GONE);
            a2wTankTemperatureDecimal.setVisibility(GONE);
            fanSpeedImg.setVisibility(INVISIBLE);
            a2wNoStatusText.setVisibility(GONE);
        } else {
            // Tank temperature is shown only when the device reports one and also has zone status.
            a2wTankTemperatureInteger.setVisibility(dev.hasTankTemperature() && !dev.hasNoZoneStatus() ? VISIBLE : GONE);
            a2wTankTemperatureSeparator.setVisibility(dev.hasTankTemperature() && !dev.hasNoZoneStatus() ? VISIBLE : GONE);
            a2wTankTemperatureDecimal.setVisibility(dev.hasTankTemperature() && !dev.hasNoZoneStatus() ? VISIBLE : GONE);
            // In this branch fanSpeedImg later shows the icon_tank drawable, which is visible only
            // when tank operation status exists and zone status is present.
            fanSpeedImg.setVisibility(dev.hasTankOperationStatus() && !dev.hasNoZoneStatus() ? VISIBLE : INVISIBLE);
            /* no status */
            a2wNoStatusText.setVisibility(dev.isPlainDevice() || dev.hasNoZoneStatus()?VISIBLE : GONE);
        }
        /* air conditional - operation status */
        operateStatus.setVisibility(dev.isNotStandardDevice() ? VISIBLE : GONE);

        // temperature and operation status of A2W zones 1 and 2
        boolean zone1Stopped = false;
        // Only the first two zones are read, and each one is marked stopped only when its
        // operation status is exactly 0; a null status counts as running.
        boolean zone2Stopped = false;
        // Empty strings are the defaults for zones that do not exist, and they are passed to
        // getIntegerPart further down.
        String zone1Temperature = "";
        String zone2Temperature = "";
        /* room temperature */
        if (dev.hasZoneStatus()) { // if has zone status
            int zoneSize = 0;
            // zoneSize counts zones in list order. Index 0 fills the primary room temperature
            // views and index 1 fills the a2w room temperature views; any later zones are skipped.
            for (A2wZoneStatus zone : device.getZoneStatus()) {
                if (zoneSize == 0) {
                    if (zone.getOperationStatus() != null && zone.getOperationStatus() == 0) {
                        zone1Stopped = true;
                    }
                    zone1Temperature = zone.getTemperature();
                    // For the first zone, the temperature views depend only on whether a
                    // temperature is present. This replaces the visibility set from isIaqDevice
                    // above.
                    roomTemperatureInteger.setVisibility(zone1Temperature == null ? GONE :VISIBLE);
                    roomTemperatureSeparator.setVisibility(zone1Temperature == null ? GONE :VISIBLE);
                    roomTemperatureDecimal.setVisibility(zone1Temperature == null ? GONE :VISIBLE);
                }
                if (zoneSize == 1) {
                    if (zone.getOperationStatus() != null && zone.getOperationStatus() == 0) {
                        zone2Stopped = true;
                    }
                    zone2Temperature = zone.getTemperature();
                    a2wRoomTemperatureInteger.setVisibility(zone2Temperature == null ? GONE :VISIBLE);
                    a2wRoomTemperatureSeparator.setVisibility(zone2Temperature == null ? GONE :VISIBLE);
                    a2wRoomTemperatureDecimal.setVisibility(zone2Temperature == null ? GONE :VISIBLE);
                }
                zoneSize ++;
            }
        } else {
            // Without zone status, standard devices hide the primary temperature, while
            // non-standard devices keep the visibility already chosen from isIaqDevice. The
            // second-zone views are always hidden.
            if (!dev.isNotStandardDevice()){
                roomTemperatureInteger.setVisibility(GONE);
                roomTemperatureSeparator.setVisibility(GONE);
                roomTemperatureDecimal.setVisibility(GONE);
            }
            a2wRoomTemperatureInteger.setVisibility(GONE);
            a2wRoomTemperatureSeparator.setVisibility(GONE);
            a2wRoomTemperatureDecimal.setVisibility(GONE);
        }

        /* make blur view */
        if (dev.isNotStandardDevice()) { // if is not standard device
            // For non-standard devices, the dimmed set is applied when the device is off or
            // hasEditPermission returns true. Nothing resets alpha to 1 here, which relies on each
            // row view being freshly inflated.
            if (dev.isOperateOff() || dev.hasEditPermission()) {
                roomTemperatureInteger.setAlpha(0.3f);
                roomTemperatureSeparator.setAlpha(0.3f);
                roomTemperatureDecimal.setAlpha(0.3f);
                operateStatus.setAlpha(0.3f);
                deviceName.setAlpha(0.3f);
                imageMode.setAlpha(0.3f);
            }
        } else {
            // For standard devices each value is dimmed on its own: the name when there is no zone
            // status, each zone when it is stopped, and the tank when its operation is stopped.
            deviceName.setAlpha(dev.hasNoZoneStatus() ? 0.3f : 1.0f);
            roomTemperatureInteger.setAlpha(zone1Stopped ? 0.3f : 1.0f);
            roomTemperatureSeparator.setAlpha(zone1Stopped ? 0.3f : 1.0f);
            roomTemperatureDecimal.setAlpha(zone1Stopped ? 0.3f : 1.0f);
            a2wRoomTemperatureInteger.setAlpha(zone2Stopped ? 0.3f : 1.0f);
            a2wRoomTemperatureSeparator.setAlpha(zone2Stopped ? 0.3f : 1.0f);
            a2wRoomTemperatureDecimal.setAlpha(zone2Stopped ? 0.3f : 1.0f);
            a2wTankTemperatureInteger.setAlpha(dev.isTankOperationStopped() ? 0.3f : 1.0f);
            a2wTankTemperatureSeparator.setAlpha(dev.isTankOperationStopped() ? 0.3f : 1.0f);
            a2wTankTemperatureDecimal.setAlpha(dev.isTankOperationStopped() ? 0.3f : 1.0f);
        }

        /* set icon drawable */
        if (dev.isIaqDevice()) {
            // The icon goes to whichever image view the IAQ check above made visible.
            imageVentilator.setImageDrawable(dev.createDeviceIcon(context));
        } else {
            deviceIcon.setImageDrawable(dev.createDeviceIcon(context));
        }
        /* set device name */
        deviceName.setText(dev.getDisplayName());

        // A small paired badge is added into image_area on every bind. This is safe because
        // collapse() discards the rows and each expand() inflates new ones.
        ViewGroup imageLayout = view.findViewById(R.id.image_area);

        RelativeLayout pairedArea = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The badge's right margin is a fraction of the screen width. On a 1080 px screen this is
        // 1080 × 0.4 / 3.8 = 113 px for IAQ devices and 1080 × 0.4 / 7 = 61 px otherwise.
        if (dev.isIaqDevice())
            layoutParams.rightMargin =(int) (screenWidth * 0.4/3.8);
        else
                layoutParams.rightMargin =(int) (screenWidth *0.4/7);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pairedArea.setLayoutParams(layoutParams);

        ImageView pairedIcon = new ImageView(context);
        pairedIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pairedIcon.setLayoutParams(new ViewGroup.LayoutParams(CommonUtils.dpToPx(15),CommonUtils.dpToPx(15)));
        // The badge is always created but shows only for paired devices, which keeps the view tree
        // the same shape.
        pairedIcon.setVisibility(dev.isPairedDevice()?VISIBLE:GONE);
        pairedIcon.setImageResource(dev.getPairingTopIcon(device));
        pairedArea.addView(pairedIcon);
        imageLayout.addView(pairedArea);
        /* set others */
        if (dev.isNotStandardDevice() && !dev.isGuestPermission() && dev.hasOperationModeSet()) {
            // Both branches of the ternary request the icon for mode 5, so the IAQ check only
            // decides whether imageMode gets it.
            boolean iaqStop = dev.isIaqDevice();
            int operationMode = iaqStop ? dev.getIconForMode(5) : dev.getIconForMode(5);
            if (!dev.isIaqDevice()) {
                imageMode.setImageResource(operationMode);
            }
            if (dev.isNotStandardDevice()) {
                if (dev.isIaqDevice()) {
                    AppLogger.logDebug(LOG_TAG,"not display iaq fan speed");
                } else {
                    // Non-IAQ devices show their temperature split into an integer part, a
                    // separator and a decimal part with its unit.
                    roomTemperatureInteger.setText(dev.getIntegerTemperatureText());
                    roomTemperatureSeparator.setText(dev.getSeparatorIfValid());
                    roomTemperatureDecimal.setText(dev.getDecimalTextWithUnit());
                }
            } else {
                deviceName.setAlpha(0.3f);
            }
        } else if (!dev.isNotStandardDevice()) {
            // When the zone 1, zone 2 and tank temperatures are all visible, every integer and
            // decimal text shrinks to 9 and 7 sp so that the three readings fit in the card.
            if (a2wRoomTemperatureInteger.getVisibility() == VISIBLE && roomTemperatureInteger.getVisibility() == VISIBLE && a2wTankTemperatureInteger.getVisibility() == VISIBLE) {
                a2wRoomTemperatureInteger.setTextSize(9);
                a2wRoomTemperatureDecimal.setTextSize(7);
                roomTemperatureInteger.setTextSize(9);
                roomTemperatureDecimal.setTextSize(7);
                a2wTankTemperatureInteger.setTextSize(9);
                a2wTankTemperatureDecimal.setTextSize(7);
            }
            // Standard devices always get the mode 9 icon and the tank drawable, regardless of
            // their state.
            imageMode.setImageResource(dev.getIconForMode(9));
            fanSpeedImg.setImageResource(R.drawable.icon_tank);
            // If the integer part is "-", only that dash is written, and the separator and decimal
            // views keep the text from the layout.
            if ( !(dev.getIntegerPart(zone1Temperature).equals("-"))) {
                roomTemperatureInteger.setText(dev.getIntegerPart(zone1Temperature));
                roomTemperatureSeparator.setText(dev.getSeparator());
                roomTemperatureDecimal.setText(dev.getDecimalPartWithUnit(zone1Temperature));
            } else {
                roomTemperatureInteger.setText(dev.getIntegerPart(zone1Temperature));
            }
            if (!(dev.getIntegerPart(zone2Temperature).equals("-"))) {
                a2wRoomTemperatureInteger.setText(dev.getIntegerPart(zone2Temperature));
                a2wRoomTemperatureSeparator.setText(dev.getSeparator());
                a2wRoomTemperatureDecimal.setText(dev.getDecimalPartWithUnit(zone2Temperature));
            } else {
                a2wRoomTemperatureInteger.setText(dev.getIntegerPart(zone2Temperature));
            }
            if (!(dev.getIntegerPart(dev.getTankTemperature()).equals("-"))) {
                a2wTankTemperatureInteger.setText(dev.getIntegerPart(dev.getTankTemperature()));
                a2wTankTemperatureSeparator.setText(dev.getSeparator());
                a2wTankTemperatureDecimal.setText(dev.getDecimalPartWithUnit(dev.getTankTemperature()));
            } else {
                a2wTankTemperatureInteger.setText(dev.getIntegerPart(dev.getTankTemperature()));
            }
            // The placeholder text is always set, but it only shows when the no-status visibility
            // above made the view visible.
            a2wNoStatusText.setText(dev.getPlaceholderText());
        }
    }

    /**
     * A single DeviceDisplay is reused: it is pointed first at the RAC device and then at the IAQ
     * device, so every call made before the second setDevice refers to the RAC device.
     */
    private void bindPairedView(View pairView, PairingEntity pairing) {
        final DeviceDisplay device = new DeviceDisplay();
        TextView pairName = pairView.findViewById(R.id.new_item_device_name);
        TextView pairLevel = pairView.findViewById(R.id.new_item_paired_statue);
        ImageView editButton = pairView.findViewById(R.id.edit_paired);
        ImageView air_image_mode = pairView.findViewById(R.id.rac_image_mode);
        TextView air_room_temperature_integer = pairView.findViewById(R.id.rac_text_temperature_int);
        TextView air_room_temperature_separator = pairView.findViewById(R.id.rac_text_temperature_dot);
        TextView air_room_temperature_decimal = pairView.findViewById(R.id.rac_text_temperature_decimal);
        ImageView air_image_icon = pairView.findViewById(R.id.rac_image_icon);
        TextView air_device_name = pairView.findViewById(R.id.rac_text_title);
        ImageView air_paired_state = pairView.findViewById(R.id.paired_state);
        ImageView iaq_image_icon = pairView.findViewById(R.id.iaq_image_ventilator);
        TextView iaq_device_name = pairView.findViewById(R.id.iaq_text_title);
        /* set paired name */
        pairName.setText(pairing.getPairingName());
        // The pairing level colour and text, and the owner check, take the pairing directly and
        // are read before any device is attached to the wrapper.
        pairLevel.setTextColor(context.getResources().getColor(device.getPairingLevelColor(pairing)));
        pairLevel.setText(device.getPairingLevelText(pairing));
        // Non-owners get INVISIBLE rather than GONE, so the header layout does not shift; the
        // button's taps reach onEditPairedClick.
        editButton.setVisibility(device.isOwner(pairing) ? VISIBLE : INVISIBLE);
        editButton.setOnClickListener(this);

        device.setDevice(pairing.getRacDeviceInfo());
        air_image_mode.setImageResource(device.getIconForMode(5));
        air_room_temperature_integer.setText(device.getIntegerTemperatureText());
        air_room_temperature_separator.setText(device.getSeparatorIfValid());
        air_room_temperature_decimal.setText(device.getDecimalTextWithUnit());
        air_image_icon.setImageDrawable(device.createDeviceIcon(context));
        air_device_name.setText(device.getDisplayName());

        // A RAC device that is off has its temperature, mode icon and name dimmed to 0.3.
        if (device.isOperateOff()) {
            air_room_temperature_integer.setAlpha(0.3f);
            air_room_temperature_separator.setAlpha(0.3f);
            air_room_temperature_decimal.setAlpha(0.3f);
            air_image_mode.setAlpha(0.3f);
            air_device_name.setAlpha(0.3f);
        }
        /* set up link button */
        air_paired_state.setImageResource(device.getLinkButtonIcon(pairing));
        // onClick reads this tag back as a String pairing id.
        air_paired_state.setTag(pairing.getPairingId());
        // From here on, the wrapper describes the IAQ device, which only gets an icon, a name and
        // dimming when it is off.
        device.setDevice(pairing.getIaqDeviceInfo());
        iaq_image_icon.setImageDrawable(device.createDeviceIcon(context));
        iaq_device_name.setText(device.getDisplayName());
        if (device.isOperateOff())
            iaq_device_name.setAlpha(0.3f);
    }

    /**
     * Removes the rows but keeps the container, so a later expand() rebuilds everything from the
     * current groupEntity and setters.
     */
    public void collapse() {
        if (expanded) {
            expanded = false;
            if (null != moreContainer)
                moreContainer.removeAllViews();
        }
    }

    /**
     * Does nothing when already expanded. Otherwise it rebuilds all rows, so new data takes effect
     * through collapse() followed by expand().
     */
    public void expand() {
        if (!expanded) {
            expanded = true;
            populateViews();
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Replaces the child tree with a fresh copy of the layout. With a null root, the XML root's
     * layout params are not applied, and addView gives it FrameLayout defaults. expanded and
     * moreContainer are not changed.
     */
    public void reset() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_home_new_ui_expand, null);
        removeAllViews();
        addView(view);
    }

    ImageView expandIcon;

    /**
     * Runs only when a listener is set and lockAction grants the action; otherwise the tap is
     * ignored.
     */
    @Override
    public void onClick(View view) {
        if (expandClickListener != null) {
            if (MainApplication.getInstance().lockAction(context, "click item @homePage")) {
                final int id = view.getId();
                // paired_state passes the pairing id stored in its tag, edit_paired passes the
                // group entity, and every other view (device items and pairing halves) goes to
                // onItemClick.
                if (id == R.id.paired_state) {
                    expandClickListener.onPairedStateClick(view, (String) view.getTag(), groupName);
                } else if (id == R.id.edit_paired) {
                    expandClickListener.onEditPairedClick(view, groupEntity);
                } else {
                    expandClickListener.onItemClick(view, groupEntity);
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // The view itself is the local state, so the DragListener on the drop target can read the
        // source view and its ItemTagData. The clip data is empty because only the local state is
        // used.
        view.startDragAndDrop(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), view, 0);
        // Returning false reports that the long click was not consumed.
        return false;
    }

    /**
     * Implemented by the screen that hosts the group. Each method gets the tapped view, so its tag
     * can be read if needed.
     */
    public interface OnExpandClickListener {
        void onItemClick(View view, GroupEntity entity);
        void onPairedStateClick(View view, String pairingId, String groupName);
        void onEditPairedClick(View view, GroupEntity entity);
    }

    /**
     * Stores a reference only; rows are built from it on the next expand().
     */
    public void setGroupData(GroupEntity group) {
        this.groupEntity = group;
    }
}
