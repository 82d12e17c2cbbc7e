/*
 * Shows a confirmation page before device binding and, on OK, asks the server for the user's
 * agreement status and routes on the answer. onCreate reads the group id from the intent and wires
 * two request objects to the handler methods. An OK click shows a progress dialog and runs the
 * agreement request. Its handler either fetches the device list when the status is 1, or opens the
 * agreement web page in a browser or in WebViewActivity. The device-list handler opens
 * A2WDeviceSelectActivity when devices exist, or IntroductionActivity otherwise. Cancel only
 * finishes the activity.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import app.network.AppConstants;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.AgreementRequest;
import com.zennolor.ACCsmart.comm.request.DeviceListRequest;
import com.zennolor.ACCsmart.comm.request.entity.AgreementStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceListEntity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.A2WDeviceSelectActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.IntroductionActivity;
import com.zennolor.ACCsmart.ui.login.WebViewActivity;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.UrlUtil;

import java.text.MessageFormat;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.ResultCode;

/**
 * Activity for the A2W target country confirmation page.
 */

public class A2WTargetCountryConfirmationActivity extends GuidanceBaseActivity {

  /**
   * Passed to the error builder and error dialogs to identify this screen.
   */
  private String tag = A2WTargetCountryConfirmationActivity.class.getSimpleName();
  /**
   * Group id from the launching intent, or -1 when the extra is absent. It is forwarded to
   * A2WDeviceSelectActivity.
   */
  private Integer groupId;
  @BindView(R.id.tv_target_country_confirmation_head)
  TextView tvTargetCountryConfirmationHead;
  @BindView(R.id.btn_target_country_confirmation_ok)
  TextView btnTargetCountryConfirmationOk;
  @BindView(R.id.btn_target_country_confirmation_cancel)
  TextView btnTargetCountryConfirmationCancel;

  private DeviceListRequest deviceListRequest;
  private AgreementRequest agreementRequest;

  private void setupTexts() {
    // Called from onResume, so the texts are set again each time the page returns to the
    // foreground.
    setHeaderTitle( getLocalizedString("P3805"));
    // The head text joins three localized paragraphs with a blank line between each pair; for
    // texts A, B and C it reads A, a blank line, B, a blank line, C.
    tvTargetCountryConfirmationHead.setText(MessageFormat
                                                    .format( "{0}\n\n{1}\n\n{2}",
                                                             getLocalizedString("P20701"),
                                                             getLocalizedString("P20702"),
                                                             getLocalizedString("P20703")));
    btnTargetCountryConfirmationOk.setText( getLocalizedString("P20705"));
    btnTargetCountryConfirmationCancel.setText( getLocalizedString("P20704"));

  }

  /**
   * Handles the result of the agreement status request.
   */
  private void handleAgreementStatus(ResultCode status, AgreementStatusEntity agreementStatusEntity){

    //if Status is success
    if (ResultCode.SUCCESS == status) {
      // A server error code in the body takes precedence over a successful result. The dialog is
      // built from that code and no further request is made.
      if(agreementStatusEntity != null && !TextUtils.isEmpty( agreementStatusEntity.getA2wErrorCode())) {
        showErrorDialogFromResponse(false, agreementStatusEntity.getA2wErrorCode(), tag, null);
      } else {
        // Agreement status 1 leads on to the device list. Any other value sends the user to the
        // agreement web page instead.
        if (agreementStatusEntity.getAgreementStatus() == 1) {
          //call getDeviceList api
          deviceListRequest.getDeviceList("2");
          // The progress dialog stays open here; handleDeviceList dismisses it when this request
          // returns.
          deviceListRequest.execute();
        } else {
          // UrlUtil decides whether the page opens in an external browser or in WebViewActivity.
          // In the WebViewActivity case the URL and two mode values travel in the bundle.
          boolean consent =  UrlUtil.getInstance().isExternalUrl(getWebUrl()) ;
          if( consent ){
            openUrlInBrowser(getWebUrl());
          }else {
            Bundle bundle = new Bundle();
            bundle.putString( "WebUrl", getWebUrl());
            bundle.putInt( "cfcLoginMode", 2);
            bundle.putInt("TARGET_KEY", 2);
            startActivityWithBundle(WebViewActivity.class,bundle);
          }
        }
      }
    }else {
      // On a failed request the dialog is closed. An E03 message is then built with the last
      // recorded error code, logged and shown.
      dismissProgressDialog();
      String errorMessage = new ErrorMessageBuilder().build
          (ErrorCodes.E03, tag, AppConstants.lastErrorCode);
      logSystemError(errorMessage );
      showErrorDialog(false, errorMessage, status);
    }

  }

  /**
   * Handles the result of the device list request.
   */
  private void handleDeviceList(ResultCode status, DeviceListEntity deviceListEntity){
    // Dismissed first, so the dialog opened by onClick closes on every outcome of this request.
    dismissProgressDialog();

    if (ResultCode.SUCCESS == status) {
      if(deviceListEntity != null && !TextUtils.isEmpty( deviceListEntity.getA2wErrorCode())) {
        showErrorDialogFromResponse(false, deviceListEntity.getA2wErrorCode(), tag,
           null);
      } else {
        // A null entity or an empty list both lead to IntroductionActivity. A non-empty list goes
        // to the device selection page together with this page's name and groupId.
        if (deviceListEntity != null && !deviceListEntity.getDeviceList().isEmpty()) {
          Bundle bundle = new Bundle();
          bundle.putString( "BUNDLE_FROM_PAGE",
                            A2WTargetCountryConfirmationActivity.class.getSimpleName());
          bundle.putParcelableArrayList( "device_list",
                                                   deviceListEntity.getDeviceList());
          bundle.putInt("group_id", groupId);
          startActivityWithBundle( A2WDeviceSelectActivity.class, bundle);
        } else {
          openActivity( IntroductionActivity.class);
        }
      }
    }else {
      String errorMessage = new ErrorMessageBuilder().build
          (ErrorCodes.E03, tag, AppConstants.lastErrorCode);
      logSystemError(errorMessage );
      showErrorDialog(false, errorMessage, status);
    }
  }

  @OnClick({R.id.btn_target_country_confirmation_ok, R.id.btn_target_country_confirmation_cancel})
  public void onClick(View view){
    // When app.lockAction returns false the click is ignored, so that click starts no request.
    if (!app.lockAction(A2WTargetCountryConfirmationActivity.this,
                                         "button click @" + TargetCountryConfirmationActivity.class
                                             .getSimpleName())) {
      return;
    }
    switch (view.getId()) {
      case R.id.btn_target_country_confirmation_cancel:
        finish();
        break;
      case R.id.btn_target_country_confirmation_ok:
        // This dialog is closed by handleDeviceList, or by handleAgreementStatus when the request
        // fails.
        progressDialog = showProgressDialog();
        //check the agreement status
        agreementRequest.prepareParams();
        agreementRequest.execute();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(  R.layout.activity_global_a2w_target_confirmation);
    // Binding must follow setContentView, so that ButterKnife finds the views in the inflated
    // layout.
    ButterKnife.bind(this);

    //Intent get GroupId
    Intent intent = getIntent();
    groupId = intent.getIntExtra("KEY_GROUP_ID", -1);
    // Both requests are created once per activity instance and reused for every OK click. Their
    // callbacks route back into the two handler methods.
    deviceListRequest = new DeviceListRequest(this);
    agreementRequest = new AgreementRequest(this);

    //setup callbacks
    agreementRequest.setCallback( (ResultCode status, AgreementStatusEntity agreementStatusEntity) ->
      handleAgreementStatus( status, agreementStatusEntity));

    deviceListRequest.setListener( (ResultCode status, DeviceListEntity deviceListEntity) ->
        handleDeviceList(status, deviceListEntity));


  }

  @Override
  protected void onResume() {
    super.onResume();
    setupTexts();
  }
}
