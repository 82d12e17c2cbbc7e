/*
 * Shows the live status of one paired unit (air-quality label, score, temperature, humidity, pm25,
 * co2 and nanoe state) and lets the user switch operation and step the set temperature. Each
 * resume or pull-to-refresh runs a two-step chain through PairStatusController:
 * requestMessageList, whose callback onMessageList records whether messages exist and then calls
 * requestPairedStatus with the same flag, whose callback onPairedStatus stores the entity and
 * renders it through bindPairedStatus. The flag is 0 for the resume load and 1 for
 * pull-to-refresh, and only a successful flag-0 load arms the exit-on-error behaviour. User edits
 * are written into the controller's pending control object, and leaving by the back or statistics
 * button calls applyOperate when hasPendingChange reports one. The controller's result arrives in
 * onStatusResult, which logs the change, rebuilds the control and calls navigateByMode to finish
 * or open the monitoring screen.
 */
package com.zennolor.ACCsmart.ui.cams;

import pairing.PairStatusController;
import pairing.PairedStatusPresenter;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.PairStatusControl;
import com.zennolor.ACCsmart.comm.request.entity.MessageListEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairStatusControlRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairedStatusEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.camsmonitoring.CAMSMonitoringActivity;
import com.zennolor.ACCsmart.ui.main.information.InformationActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;
import com.zennolor.ACCsmart.ui.view.DialogFactory;
import com.zennolor.ACCsmart.ui.view.NewUIAddCAMSDialog;
import com.zennolor.ACCsmart.ui.view.NewUIAddCAMSNanoePop;
import com.zennolor.ACCsmart.ui.view.ptr.PtrClassicFrameLayout;
import com.zennolor.ACCsmart.ui.view.ptr.PtrFrameLayout;
import com.zennolor.ACCsmart.ui.view.ptr.PtrHandler;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.CommonUtils;

import bubble.BubblePopupBuilder;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.ResultCode;

public class CAMSMainActivity extends BaseActivity implements CommonSwitchButton.OnSwitchCheckChangeListener, PairStatusController.Callback {
    /**
     * TAG also feeds the error message text and the labels passed to lockAction.
     */
    private static final String TAG = "CAMSMainActivity";
    private PairStatusController presenter;
    /**
     * Last entity delivered by a successful onPairedStatus; it is null until then, and rendering
     * and the temperature steps are skipped while it is null.
     */
    private PairedStatusEntity pairedStatus;
    private String pairId;
    private String groupName;
    /**
     * Set from the latest successful message list and read by bindPairedStatus to show or hide
     * infoButton; a failed list leaves the previous value.
     */
    private boolean hasMessages;
    private ImageView headerImage;
    private ImageView infoButton;
    private ImageView tempImage;
    private ImageView dryImage;
    private ImageView pm25Image;
    private ImageView co2Image;
    private ImageView naoImage;
    private ImageView tempMinusImage;
    private ImageView tempPlusImage;

    private ImageView pm25TipImage;
    /**
     * Whether the next error dialog from showErrorDialogWithExit closes the screen on OK; set true
     * in onCreate and after a successful flag-0 load, false after a successful flag-1 load, and
     * cleared once an error dialog consumes it.
     */
    private boolean exitOnFailure;
    private ImageView tempTipImage;
    private ImageView dryTipImage;
    private ImageView co2TipImage;

    private TextView pairTitleText;
    private TextView pairStatusText;
    private TextView statusDateText;
    private TextView statusText;
    private TextView scoreText;
    private TextView tempValueText;
    private TextView dryValueText;
    private TextView pm25ValueText;
    private TextView co2ValueText;
    private TextView tempIntegerText;
    private TextView tempDecimalText;
    private TextView tempUnitText;
    private TextView naoStatusText;

    private PtrClassicFrameLayout pullRefreshLayout;
    /**
     * Returned as is by checkCanDoRefresh, so setting it false stops pull-to-refresh from
     * starting.
     */
    public boolean ptrEnabled = true;
    /**
     * Info dialog shown while a control is pending; onStatusResult and showErrorDialog dismiss and
     * clear it, and onStatusControlCreated shows a new one only when none is showing.
     */
    private CommonDialog controlDialog;

    private RelativeLayout statusLayout;

    private CommonSwitchButton operateSwitch;

    private AutoSizeTextView statisticsButton;

    /**
     * Bound to the looper of the thread that creates the activity; onPause drops all its queued
     * callbacks.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cams_main);

        pullRefreshLayout = findViewById(R.id.cams_main_activity_pull_refresh);


        // title area //
        headerImage = findViewById(R.id.cams_main_header);
        // The header image and the help icon share one branch of click, which opens the add-CAMS
        // dialog.
        headerImage.setOnClickListener(this::click);
        ImageView backImage = findViewById(R.id.cams_main_help);
        backImage.setOnClickListener(this::click);
        infoButton = findViewById(R.id.cams_main_info_btn);
        infoButton.setOnClickListener(this::click);
        pairTitleText = findViewById(R.id.cams_main_pair_title);

        // Status area //
        statusLayout = findViewById(R.id.cams_main_statues_lay);

        statusDateText = findViewById(R.id.cams_main_statues_date);
        statusText = findViewById(R.id.cams_main_statues_text);
        scoreText = findViewById(R.id.cams_main_statues_score);

        // temp area //
        tempImage = findViewById(R.id.cams_main_statues_temp);
        // Each tile icon opens an explanatory bubble through click; the tip images beside the
        // tiles are only shown or hidden by bindPairedStatus.
        tempImage.setOnClickListener(this::click);
        tempTipImage = findViewById(R.id.cams_main_statues_temp_tip);
        tempValueText = findViewById(R.id.cams_main_statues_temp_value);


        // dry area //
        dryImage = findViewById(R.id.cams_main_statues_dry);
        dryImage.setOnClickListener(this::click);
        dryTipImage = findViewById(R.id.cams_main_statues_dry_tip);
        dryValueText = findViewById(R.id.cams_main_statues_dry_value);


        // pm25 area //
        pm25Image = findViewById(R.id.cams_main_statues_pm25);
        pm25Image.setOnClickListener(this::click);
        pm25TipImage = findViewById(R.id.cams_main_statues_pm25_tip);
        pm25ValueText = findViewById(R.id.cams_main_statues_pm25_value);


        // co2 area //
        co2Image = findViewById(R.id.cams_main_statues_co2);
        co2Image.setOnClickListener(this::click);
        co2TipImage = findViewById(R.id.cams_main_statues_co2_tip);
        co2ValueText = findViewById(R.id.cams_main_statues_co2_value);


        // nao area //
        naoImage = findViewById(R.id.cams_main_statues_nao);
        naoImage.setOnClickListener(this::click);
        naoStatusText = findViewById(R.id.cams_main_statues_nao_statue);


        // control area //
        tempMinusImage = findViewById(R.id.cams_main_temp_minus);
        // Minus and plus edit the pending control through setPairStatusControl and are enabled
        // only when the bound status reports canControl.
        tempMinusImage.setOnClickListener(this::click);
        tempPlusImage = findViewById(R.id.cams_main_temp_plus);
        tempPlusImage.setOnClickListener(this::click);
        tempIntegerText = findViewById(R.id.cams_main_temp_integer_part);
        tempDecimalText = findViewById(R.id.cams_main_temp_decimal_part);
        tempUnitText = findViewById(R.id.cams_main_temp_uit);
        pairStatusText = findViewById(R.id.cams_main_pair_statue);

        // No click listener here: changes arrive through onSwitchCheckChanged, registered in
        // initData.
        operateSwitch = findViewById(R.id.cams_main_pair_operate);
        statisticsButton = findViewById(R.id.cams_main_statistics_button);
        statisticsButton.setOnClickListener(this::click);

        // Starts armed so that a failure on the very first load closes the screen.
        exitOnFailure = true;
        hasMessages = false;
        // initData must run after the view lookups because it sets the header title, the switch
        // listener and the statistics label on those views.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with disableListening in onPause.
        presenter.enableListening();
        // Each return to the screen starts the flag-0 chain (message list, then paired status)
        // behind a progress dialog.
        reloadStatus();
        // Set when the in-app review was requested, so it is asked again after returning from
        // elsewhere.
        if (reviewPending) {
            requestInAppReview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.disableListening();
        // Drops every queued callback and message of handler so none runs while paused.
        handler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            // The same two cancellations run at the start of a pull-to-refresh.
            presenter.cancelCheckStatus();
            presenter.cancelPolling();
        }
    }

    private void initData() {

        Bundle args = getIntent().getExtras();
        // Without extras, pairId and groupName stay null rather than empty, and both are passed on
        // as they are.
        if (args != null) {
            pairId = args.getString("pair_id", "");
            groupName = args.getString("group_name", "");
        }

        setHeaderTitle(groupName);
        operateSwitch.setOnSwitchCheckChangeListener(this);
        statisticsButton.setText(getLocalizedString("P22702"));
        // The controller is built for pairId and asked for a control object at once, before any
        // status has loaded.
        presenter = new PairStatusController(this, pairId);
        presenter.setCallback(this);
        presenter.createPairStatusControl();
        setupPullRefresh();
    }

    @Override
    public void onPairedStatus(int messageFlg, ResultCode code, PairedStatusEntity entity) {
        // Runs for both outcomes, so the progress dialog from reloadStatus is closed even on
        // error.
        dismissProgressDialog();
        if (ResultCode.SUCCESS == code) {
            // Flag 0 is the resume load and 1 the pull-to-refresh; only a successful flag-0 load
            // arms exiting on a later error.
            if (messageFlg == 0) {
                exitOnFailure = true;
            } else {
                exitOnFailure = false;
            }
            pairedStatus = entity;
            // The entity becomes the controller's backup and a new control object is created
            // before the views are rebound.
            presenter.updatePairingBackup(entity);
            presenter.createPairStatusControl();
            bindPairedStatus();
        } else {
            // A pairing removed elsewhere gets its own dialog built from code E03 and the last
            // server code; on OK it finishes only for the flag-0 load, so a failed pull-to-refresh
            // keeps the screen open.
            if (ResultCode.FAILURE_PAIR_REMOVE_BY_OTHER == code) {
                ErrorMessageBuilder builder = new ErrorMessageBuilder();
                String errorMsg = builder.buildErrorMessage(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
                logSystemError(errorMsg);
                String msg = errorMsg + "\n\n" + this.getLocalizedString("E00109");
                String title = this.getLocalizedString("P23701");
                String buttonLabel = this.getLocalizedString("P23703");
                showDialogWithButton(title, msg, buttonLabel, new CommonDialog.CommonDialogListenerAdapter() {
                    @Override
                    public void onOk(CommonDialog dialog) {
                        dialog.dismiss();
                        if (messageFlg == 0) {
                            finish();
                        }
                    }
                });
            } else {
                showErrorDialogWithExit(code);
            }
        }
        // Called on every outcome so the pull-to-refresh header is released whether the load
        // succeeded or not.
        pullRefreshLayout.refreshComplete();
    }

    void reloadStatus() {
        // progressDialog is the base-class field that onPairedStatus dismisses.
        progressDialog = showProgressDialog();
        // Flag 0 travels through onMessageList into requestPairedStatus and back into
        // onPairedStatus.
        presenter.requestMessageList(0);
    }

    private void navigateByMode() {
        // The count picks the exit path: 1 matches applyOperate(1) from the back button and
        // finishes, 3 matches applyOperate(3) from the statistics button and opens monitoring, and
        // any other value stays; the count is reset in every case.
        switch (presenter.getCheckCount()) {
            case 1:
                finish();
                break;
            case 3:
                Bundle args = new Bundle();
                args.putString("pair_id", pairId);
                args.putString("pair_name", pairedStatus.getPairingName());
                startActivityWithBundle(CAMSMonitoringActivity.class, args);
                break;
            default:
                break;
        }
        presenter.resetCheckCount();
    }

    /**
     * Reacts only to a change from anything other than 1 to 1, so a control that leaves the
     * operation on, or turns it off, never asks for a review. Review popup state 1 requests the
     * in-app review and sets the pending flag so onResume asks again; state 2 counts the
     * operation; other states do nothing.
     */
    private void handleOperatePermission(int operate, int backupOperate) {
        // only when the operation has just been switched on
        if (operate == 1 && operate != backupOperate) {
            int state = CommonUtils.getReviewPopupStatus(this);
            if (state == 1) {
                reviewPending = true;
                requestInAppReview();
            } else if (state == 2) {
                CommonUtils.incrementReviewOperateCount(this);
            }
        }
    }

    private void bindPairedStatus() {


        if (pairedStatus != null) {

            // A fresh presenter is built for each render and turns the entity into resources,
            // texts and visibilities.
            PairedStatusPresenter p = new PairedStatusPresenter(pairedStatus);


            headerImage.setImageResource(p.getHeaderLogo());
            pairTitleText.setText(p.getPairingNameShort());
            statusLayout.setBackgroundResource(p.getAirQualityIcon());

            statusDateText.setText(p.getTimestampText());
            statusText.setText(p.getAirQualityLabel());
            scoreText.setText(String.valueOf(pairedStatus.getScore()));

            tempImage.setImageResource(p.getTemperatureIcon());
            dryImage.setImageResource(p.getHumidityIcon());
            pm25Image.setImageResource(p.getPm25Icon());
            co2Image.setImageResource(p.getCo2Icon());

            tempTipImage.setVisibility(p.getInsideTemperatureVisibility());
            dryTipImage.setVisibility(p.getHumidityVisibility());
            pm25TipImage.setVisibility(p.getPm25Visibility());
            co2TipImage.setVisibility(p.getCo2Visibility());



            tempValueText.setText(p.getInsideTemperatureText());
            dryValueText.setText(p.getHumidityText());
            pm25ValueText.setText(p.getPm25Text());
            co2ValueText.setText(p.getCo2Text());



            naoStatusText.setText(p.getNanoeLabel(this));
            naoImage.setVisibility(p.getNanoeVisibility());
            naoImage.setImageResource(p.getNanoeIcon());
            naoStatusText.setVisibility(p.getNanoeVisibility());


            // The set temperature is split across two text views, and the decimal view's
            // visibility comes from getTemperatureDotVisibility.
            tempIntegerText.setText(p.getIntegerPart());
            tempDecimalText.setText(p.getDecimalPart());
            tempDecimalText.setVisibility(p.getTemperatureDotVisibility());

            pairStatusText.setText(p.getOperateLabel(this));
            operateSwitch.setChecked(p.isOperatingFlag());

            // In the load chain onMessageList sets hasMessages before onPairedStatus reaches this
            // render.
            infoButton.setVisibility(hasMessages ? View.VISIBLE: View.INVISIBLE);
            // Temperature steps need canControl while the switch needs hasControlPermission, two
            // separate checks on the same status; the switch's alpha comes from getControlAlpha.
            tempMinusImage.setEnabled(p.canControl());
            tempPlusImage.setEnabled(p.canControl());
            operateSwitch.setClickable(p.hasControlPermission());
            operateSwitch.setAlpha(p.getControlAlpha());
            // Every text tied to control permission takes its colour from getPermissionTextColor,
            // while the nanoe label has its own.
            pairStatusText.setTextColor(getResources().getColor(p.getPermissionTextColor()));
            tempIntegerText.setTextColor(getResources().getColor(p.getPermissionTextColor()));
            tempDecimalText.setTextColor(getResources().getColor(p.getPermissionTextColor()));

            naoStatusText.setTextColor(getResources().getColor(p.getNanoeTextColor()));

            tempUnitText.setTextColor(getResources().getColor(p.getPermissionTextColor()));

        }



    }

    public void click(View view) {
        // lockAction gates every branch; when it returns false the tap is dropped.
        if (app.lockAction(this, "headerLeftClick @" + TAG)) {
            // Screen width w scales the bubble offsets below; at w = 1080 the temperature bubble
            // gets y = 97.2 and cropX = 432.
            Display display = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int w = point.x;

            int id = view.getId();
            if (id == R.id.cams_main_header || id == R.id.cams_main_help) {

                NewUIAddCAMSDialog dialog = DialogFactory.createNewUIAddCAMSDialog(getLocalizedString("P22101") + "\n" + getLocalizedString("P22102"),
                        getLocalizedString("P22103"));
                dialog.show(getSupportFragmentManager(), NewUIAddCAMSDialog.TAG);

            } else if (id == R.id.cams_main_info_btn) {
                openActivity(InformationActivity.class);
            }  else if (id == R.id.cams_main_statues_nao) {
                NewUIAddCAMSNanoePop nanoeDialog = DialogFactory.createNewUIAddCAMSNanoePop();
                nanoeDialog.show(getSupportFragmentManager(), NewUIAddCAMSNanoePop.TAG);
            } else if (id == R.id.cams_main_statues_temp) {
                String message = getLocalizedString("P22704");
                showBubbleTip(view, message, 0.09f * w, 0.4f * w);
            } else if (id == R.id.cams_main_statues_dry) {
                String message = getLocalizedString("P22705") + "\n" + getLocalizedString("P22706");
                showBubbleTip(view, message, 0.26f * w, 0.26f * w);
            }  else if (id == R.id.cams_main_statues_pm25) {
                String message = getLocalizedString("P22707") + "\n" + getLocalizedString("P22708");
                showBubbleTip(view, message, 0.335f * w, 0.2f * w);
            } else if (id == R.id.cams_main_statues_co2) {
                String message = getLocalizedString("P22709") + "\n" + getLocalizedString("P22710");
                showBubbleTip(view, message, 0.53f * w, 0.15f * w);
            } else if (id == R.id.cams_main_temp_minus) {
                if (pairedStatus != null) {
                    PairedStatusPresenter p = new PairedStatusPresenter(pairedStatus);
                    // decreaseTemperature returns the new set value, the texts are refreshed from
                    // the same presenter right after the step, and the value is folded into the
                    // controller's current control with flag 0.
                    Float t = p.decreaseTemperature();
                    tempIntegerText.setText(p.getIntegerPart());
                    tempDecimalText.setText(p.getDecimalPart());
                    presenter.setPairStatusControl(p.withTemperatureSet(presenter.getPairStatusControl(), t), 0);
                }
            }  else if (id == R.id.cams_main_temp_plus) {
                if (pairedStatus != null) {
                    PairedStatusPresenter p = new PairedStatusPresenter(pairedStatus);
                    // Mirror of the minus branch, stepping the set temperature up instead.
                    Float t = p.increaseTemperature();
                    tempIntegerText.setText(p.getIntegerPart());
                    tempDecimalText.setText(p.getDecimalPart());
                    presenter.setPairStatusControl(p.withTemperatureSet(presenter.getPairStatusControl(), t), 0);
                }
            } else if (id == R.id.cams_main_statistics_button) {
                // With an unsent change, applyOperate(3) is called, and navigateByMode's case 3
                // opens the same screen with the same extras; with nothing pending, monitoring
                // opens at once.
                if (presenter.hasPendingChange()) {
                    presenter.applyOperate(3);
                } else {
                    Bundle args = new Bundle();
                    args.putString("pair_id", pairId);
                    args.putString("pair_name", pairedStatus.getPairingName());
                    startActivityWithBundle(CAMSMonitoringActivity.class, args);
                }
            }
        }
    }

    @Override
    protected void onHeaderBackClick() {
        if (app.lockAction(this, "headerLeftClick @" + TAG)) {
            // A pending change is handed to applyOperate(1), whose counterpart in navigateByMode
            // finishes; with nothing pending the screen finishes at once.
            if (presenter.hasPendingChange()) {
                 presenter.applyOperate( 1);
            } else {
                finish();
            }
        }
    }

    /**
     * Inflates the bubble layout with no parent, sets the message and shows it above showView; y
     * and cropX arrive unchanged from click's width fractions.
     */
    public void showBubbleTip(View showView, String message, float y, float cropX) {

        BubblePopupBuilder builder = new BubblePopupBuilder(this);

        View bubbleView = LayoutInflater.from(this).inflate(R.layout.view_bubble_pop_layout, null);
        TextView valueTextView = bubbleView.findViewById(R.id.bubble_view_tv);


        valueTextView.setText(message);
        builder.setContentView(bubbleView);

        builder.show(showView, Gravity.TOP, y, cropX);
    }


    @Override
    public void onSwitchCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        PairedStatusPresenter p = new PairedStatusPresenter(pairedStatus);
        if (isChecked) {
            // Checked maps to operate 1 and unchecked to 0, written into the pending control with
            // flag 0; bindPairedStatus then renders the screen again from pairedStatus.
            presenter.setPairStatusControl(p.withOperate(presenter.getPairStatusControl(), 1), 0);
        } else {
            presenter.setPairStatusControl(p.withOperate(presenter.getPairStatusControl(), 0), 0);
        }
        bindPairedStatus();
    }

    private void showErrorDialogWithExit(ResultCode code) {
        // The flag is read into a local and cleared before any early return, so only the first
        // error after arming can close the screen, even when that error is a cancel that shows
        // nothing.
        boolean shouldExit = exitOnFailure;
        if (shouldExit) exitOnFailure = false;
        if (ResultCode.FAILURE_CANCELED == code) {
            return;
        }
        // No second dialog while the alertDialog is already showing, and in that case the error is
        // not logged either.
        if (alertDialog != null && alertDialog.getDialog() != null &&
                alertDialog.getDialog().isShowing()) {
            return;
        }
        ErrorMessageBuilder builder = new ErrorMessageBuilder();
        String errorMsg = builder.getMessage(TAG) + AppConstants.lastErrorCode;
        logSystemError(errorMsg);
        showServerErrorWithDialog(code, errorMsg, new CommonDialog.CommonDialogListenerAdapter() {
            @Override
            public void onOk(CommonDialog dialog) {
                dialog.dismiss();
                // A no-permission error closes the screen regardless of the flag.
                if (shouldExit || ResultCode.FAILURE_NO_PERMISSION == code) {
                    finish();
                }
            }
        });
    }

    private void setupPullRefresh() {
        pullRefreshLayout.disableWhenHorizontalMove(true);
        pullRefreshLayout.getHeader().setOnRefreshTitle(this::setRefreshTitle);
        pullRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // ptrEnabled alone decides whether a pull may start.
                return ptrEnabled;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // In-flight checks and polling are cancelled before the flag-1 load, whose
                // onPairedStatus ends the refresh with refreshComplete.
                presenter.cancelCheckStatus();
                presenter.cancelPolling();
                presenter.requestMessageList(1);
            }
        });
    }

    private void setRefreshTitle(TextView textView) {
        textView.setText(getLocalizedString("P15304"));
    }

    private void showErrorDialog(ResultCode code) {
        // An open control dialog is closed first, since this runs only when a control result has
        // failed.
        if (controlDialog != null && controlDialog.getDialog() != null &&
                controlDialog.getDialog().isShowing()) {
            controlDialog.dismiss();
            controlDialog = null;
        }
        if (ResultCode.FAILURE_CANCELED == code) {
            return;
        }
        if (alertDialog != null && alertDialog.getDialog() != null &&
                alertDialog.getDialog().isShowing()) {
            return;
        }
        ErrorMessageBuilder builder = new ErrorMessageBuilder();
        String errorMsg = builder.getMessage(TAG) + AppConstants.lastErrorCode;
        logSystemError(errorMsg);
        // Unlike showErrorDialogWithExit, only a no-permission error closes the screen here.
        showServerErrorWithDialog(code, errorMsg, new CommonDialog.CommonDialogListenerAdapter() {
            @Override
            public void onOk(CommonDialog dialog) {
                dialog.dismiss();
                if (ResultCode.FAILURE_NO_PERMISSION == code) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onMessageList(int messageFlg, ResultCode code, MessageListEntity entity) {
        AppLogger.logDebug(TAG, "getMessageResult");
        // On failure hasMessages and exitOnFailure keep their values, but the paired status is
        // still requested.
        if (ResultCode.SUCCESS == code) {
            if (messageFlg == 0) {
                exitOnFailure = true;
            } else {
                exitOnFailure = false;
            }
            hasMessages = entity.getMessageList().size() > 0;
        }
        presenter.requestPairedStatus(messageFlg);
    }

    @Override
    public void onStatusControlCreated(PairStatusControl control) {
        // A control dialog that is already showing is left as it is; otherwise a new info dialog
        // is shown, whose timeout listener closes it and runs navigateByMode, the same exit as a
        // successful result.
        if (controlDialog != null && controlDialog.getDialog() != null &&
                controlDialog.getDialog().isShowing()) {
            // Ignore
        } else {
            controlDialog = this.showInfoDialogWithTitle();
            controlDialog.setTimeout(0L, new CommonDialog.CommonDialogTimeoutListener() {
                @Override
                public void onTimeout(CommonDialog dialog) {
                    if (dialog != null && dialog.getDialog() != null &&
                            dialog.getDialog().isShowing()) {
                        dialog.dismiss();
                    }
                    navigateByMode();
                }
            });
        }
    }

    @Override
    public void onStatusResult(ResultCode resultCode, PairStatusControlRefEntity entity) {

        if (resultCode == ResultCode.SUCCESS) {
            // The pending control is cleared first, then rebuilt from the returned reference once
            // the change has been logged and checked.
            presenter.clearPairStatusControl();
            if (entity != null) {
                Bundle bundle = new Bundle();
                // The analytics event records the sent pairing id, operate, set temperature and
                // mode; the mode's integer value is stored with putFloat, so mode 2 becomes 2.0f.
                bundle.putString("eventName","CAMSControl");
                bundle.putString("pairingId", entity.getControl().getPairStatusControlBody().getPairingId());
                bundle.putInt("operate",entity.getControl().getPairStatusControlBody().getPairingParameters().getOperate());
                bundle.putFloat("temperatureSet", entity.getControl().getPairStatusControlBody().getPairingParameters().getTemperatureSet());
                bundle.putFloat("operationMode", entity.getControl().getPairStatusControlBody().getPairingParameters().getOperationMode().intValue());
                logAnalyticsEvent(bundle);

                // The review check needs both the sent and the backup operate values and is
                // skipped if either is null; backup 0 with sent 1 reaches the review logic, while
                // 1 with 1 does nothing there.
                if(entity.getControl().getPairStatusBackup().getPairingParameters().getOperate() != null
                        && entity.getControl().getPairStatusControlBody().getPairingParameters().getOperate() != null ){
                    handleOperatePermission(entity.getControl().getPairStatusControlBody().getPairingParameters().getOperate()
                            , entity.getControl().getPairStatusBackup().getPairingParameters().getOperate());
                }
                presenter.createPairStatusControlFromRef(entity);
            }

            // The dialog is closed and cleared so that onStatusControlCreated can show a new one
            // later.
            if (controlDialog != null && controlDialog.getDialog() != null &&
                    controlDialog.getDialog().isShowing()) {
                controlDialog.dismiss();
                controlDialog = null;
            }
            navigateByMode();
        } else {
            // On failure the control's no-control-error flag is set false and an error dialog that
            // finishes only on no permission is shown; with no control object the failure is only
            // logged.
            if (presenter.getPairStatusControl() != null) {
                presenter.getPairStatusControl().setNoCtrlErr(false);
                showErrorDialog(resultCode);
            }
            else {
                AppLogger.logWarn(TAG, "mDeviceStatusControl is null.");
            }
        }
    }

}
