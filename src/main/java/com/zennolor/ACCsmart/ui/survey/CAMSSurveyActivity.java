/*
 * Shows a rating survey, lets the user pick one option and sends the choice through SurveySender.
 * onCreate looks up the views, reads messageId, pairId and surveyType from the intent, then sets
 * the texts and the layout for that survey type. surveyType 1 hides the fair and poor options,
 * leaving two choices. A tap on an option toggles its selected mark, sets selectedRating and
 * enables or disables the send button. Sending shows a progress dialog, and onSurveyResult opens
 * the completion screen on success or reports the error otherwise.
 */
package com.zennolor.ACCsmart.ui.survey;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.ResultCode;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.utils.CommonUtils;

/**
 * アンケート画面.
 */
public class CAMSSurveyActivity extends BaseActivity implements SurveySender.SurveyResultListener {

  private static final String TAG = "CAMSSurveyActivity";
  private Button sendButton;
  private RelativeLayout excellentLayout;
  private RelativeLayout goodLayout;
  private RelativeLayout fairLayout;
  private TextView operationDescribeText;
  private ImageView excellentSelectedImage;
  private TextView excellentText;
  private ImageView goodSelectedImage;
  private TextView goodText;
  private ImageView fairSelectedImage;
  private TextView fairText;
  private ImageView poorSelectedImage;
  private TextView poorText;
  private CheckBox rememberCheckBox;
  private SurveySender surveySender;
  private RelativeLayout poorLayout;

  /**
   * These fields are filled from the intent extras in initSurveyData; an intent without extras
   * keeps these defaults.
   */
  private int messageId = 0;
  private String pairId = "";
  /**
   * surveyType 1 selects the two-option layout, texts and rating values; every other value uses
   * the four-option version.
   */
  private int surveyType = 0;
  /**
   * This is the rating sent to the server. Excellent gives 3, or 1 when surveyType is 1. Good
   * gives 2, or 0 when surveyType is 1. Fair gives 1 and poor gives 0.
   */
  private int selectedRating = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cams_survey);
    // findViews must run before bindTexts, which writes into the views. initSurveyData must also
    // run before bindTexts, which reads surveyType.
    findViews();
    initSurveyData();
    bindTexts();
  }

  private void findViews() {

    operationDescribeText = findViewById(R.id.survey_operation_describe);
    excellentSelectedImage = findViewById(R.id.survey_excellent_selected);
    excellentText = findViewById(R.id.survey_excellent_text);
    goodSelectedImage = findViewById(R.id.survey_good_selected);
    goodText = findViewById(R.id.survey_good_text);
    fairSelectedImage = findViewById(R.id.survey_fair_selected);
    fairText = findViewById(R.id.survey_fair_text);
    poorSelectedImage = findViewById(R.id.survey_poor_selected);
    poorText = findViewById(R.id.survey_poor_text);

    rememberCheckBox = findViewById(R.id.survey_remember_display);

    sendButton = findViewById(R.id.bt_survey_send);
    // All clickable views share onClick, which branches on the view id.
    sendButton.setOnClickListener(this::onClick);

    excellentLayout = findViewById(R.id.survey_excellent_layout);
    excellentLayout.setOnClickListener(this::onClick);

    goodLayout = findViewById(R.id.survey_good_layout);
    goodLayout.setOnClickListener(this::onClick);
    fairLayout = findViewById(R.id.survey_fair_layout);
    fairLayout.setOnClickListener(this::onClick);
    poorLayout = findViewById(R.id.survey_poor_layout);
    poorLayout.setOnClickListener(this::onClick);

    LinearLayout rememberLayout = findViewById(R.id.survey_remember_layout);
    rememberLayout.setOnClickListener(this::onClick);
  }

  public void onClick(View v) {

    // When lockAction returns false, the tap is dropped and no selection or send takes place.
    if (!app.lockAction(CAMSSurveyActivity.this, "button click @" + CAMSSurveyActivity.class.getSimpleName())) {
      return;
    }

    final int id = v.getId();
    if (id == R.id.survey_excellent_layout) {
      //快適をクリック
      if (excellentSelectedImage.getVisibility() == View.VISIBLE) {
        // Tapping the option that is already selected clears it: the mark hides, send is disabled
        // and the backgrounds return to their selector drawables. selectedRating keeps its value,
        // but it cannot be sent until another option is picked.
        excellentSelectedImage.setVisibility(View.GONE);
        sendButton.setEnabled(false);
        excellentLayout.setBackgroundResource(R.drawable.survey_excellent_selector);
        // In the two-option layout the good option uses the poor selector drawable, matching the
        // background set in bindTexts.
        if (surveyType == 1) {
          goodLayout.setBackgroundResource(R.drawable.survey_poor_selector);
        } else {
          goodLayout.setBackgroundResource(R.drawable.survey_good_selector);
        }
        fairLayout.setBackgroundResource(R.drawable.survey_fair_selector);
        poorLayout.setBackgroundResource(R.drawable.survey_poor_selector);
      } else {
        // Selecting an option hides the marks of the other three, so only one mark is visible at a
        // time.
        sendButton.setEnabled(true);
        excellentSelectedImage.setVisibility(View.VISIBLE);
        goodSelectedImage.setVisibility(View.GONE);
        fairSelectedImage.setVisibility(View.GONE);
        poorSelectedImage.setVisibility(View.GONE);
        // Excellentの時
        if (surveyType == 1) {
          // Example: with surveyType 1, excellent gives rating 1; with surveyType 0, it gives 3.
          selectedRating = 1;
        } else {
          selectedRating = 3;
        }
        // 選択された時の表示更新
        excellentLayout.setBackgroundResource(R.drawable.survey_excellent_selector);
        // The unselected options switch to the survey_excellent_select background, while the
        // chosen one keeps its own selector.
        fairLayout.setBackgroundResource(R.drawable.survey_excellent_select);
        poorLayout.setBackgroundResource(R.drawable.survey_excellent_select);

        goodLayout.setBackgroundResource(R.drawable.survey_excellent_select);
      }

    } else if (id == R.id.survey_good_layout) {
      // 良好をクリック
      if (goodSelectedImage.getVisibility() == View.VISIBLE) {
        goodSelectedImage.setVisibility(View.GONE);
        sendButton.setEnabled(false);
        excellentLayout.setBackgroundResource(R.drawable.survey_excellent_selector);
        goodLayout.setBackgroundResource(R.drawable.survey_good_selector);
        fairLayout.setBackgroundResource(R.drawable.survey_fair_selector);
        poorLayout.setBackgroundResource(R.drawable.survey_poor_selector);
      } else {
        sendButton.setEnabled(true);
        excellentSelectedImage.setVisibility(View.GONE);
        goodSelectedImage.setVisibility(View.VISIBLE);
        fairSelectedImage.setVisibility(View.GONE);
        poorSelectedImage.setVisibility(View.GONE);
        // With surveyType 1, good is the lower of two choices and sends 0; otherwise it sends 2.
        if (surveyType == 1) {
          selectedRating = 0;
          goodLayout.setBackgroundResource(R.drawable.survey_poor_selector);
        } else {
          selectedRating = 2;
          goodLayout.setBackgroundResource(R.drawable.survey_good_selector);
        }
        excellentLayout.setBackgroundResource(R.drawable.survey_excellent_select);
        fairLayout.setBackgroundResource(R.drawable.survey_excellent_select);
        poorLayout.setBackgroundResource(R.drawable.survey_excellent_select);
      }

    } else if (id == R.id.survey_fair_layout) {
      //普通
      selectedRating = 1;
      // Fair and poor set selectedRating before the toggle check, so the value changes even when
      // the tap clears the selection. In that case send is disabled.
      if (fairSelectedImage.getVisibility() == View.VISIBLE) {
        fairSelectedImage.setVisibility(View.GONE);
        sendButton.setEnabled(false);
        excellentLayout.setBackgroundResource(R.drawable.survey_excellent_selector);
        goodLayout.setBackgroundResource(R.drawable.survey_good_selector);
        fairLayout.setBackgroundResource(R.drawable.survey_fair_selector);
        poorLayout.setBackgroundResource(R.drawable.survey_poor_selector);
      } else {
        sendButton.setEnabled(true);
        excellentSelectedImage.setVisibility(View.GONE);
        goodSelectedImage.setVisibility(View.GONE);
        fairSelectedImage.setVisibility(View.VISIBLE);
        poorSelectedImage.setVisibility(View.GONE);

        excellentLayout.setBackgroundResource(R.drawable.survey_excellent_select);
        goodLayout.setBackgroundResource(R.drawable.survey_excellent_select);
        fairLayout.setBackgroundResource(R.drawable.survey_fair_selector);
        poorLayout.setBackgroundResource(R.drawable.survey_excellent_select);
      }

    } else if (id == R.id.survey_poor_layout) {

      //良くない
      selectedRating = 0;
      if (poorSelectedImage.getVisibility() == View.VISIBLE) {
        poorSelectedImage.setVisibility(View.GONE);
        sendButton.setEnabled(false);
        excellentLayout.setBackgroundResource(R.drawable.survey_excellent_selector);
        goodLayout.setBackgroundResource(R.drawable.survey_good_selector);
        fairLayout.setBackgroundResource(R.drawable.survey_fair_selector);

      } else {
        sendButton.setEnabled(true);
        excellentSelectedImage.setVisibility(View.GONE);
        goodSelectedImage.setVisibility(View.GONE);
        fairSelectedImage.setVisibility(View.GONE);
        poorSelectedImage.setVisibility(View.VISIBLE);

        excellentLayout.setBackgroundResource(R.drawable.survey_excellent_select);
        goodLayout.setBackgroundResource(R.drawable.survey_excellent_select);
        fairLayout.setBackgroundResource(R.drawable.survey_excellent_select);
      }
      // This runs after either branch, so the poor option always ends with its own selector
      // background.
      poorLayout.setBackgroundResource(R.drawable.survey_poor_selector);
    } else if (id == R.id.survey_remember_layout) {
      // A tap anywhere on the row toggles the checkbox, not only a tap on the box itself.
      boolean isChecked = rememberCheckBox.isChecked();
      rememberCheckBox.setChecked(!isChecked);
      //アンケートを送信
    } else if (id == R.id.bt_survey_send) {
      boolean checked = rememberCheckBox.isChecked();
      // The progress dialog is shown before the request starts, and onSurveyResult calls
      // dismissDialogs first for every result.
      progressDialog = showProgressDialog();
      // The last argument is the inverse of the checkbox: a checked box sends false and an
      // unchecked box sends true.
      surveySender.send(this, messageId, pairId, surveyType, selectedRating, !checked);
    }
  }

  private void initSurveyData() {
    // The activity registers itself as the callback, so the send result comes back to
    // onSurveyResult.
    surveySender = new SurveySender();
    surveySender.setCallback(this);
    Bundle extras = getIntent().getExtras();
    if(null != extras) {
      messageId   = extras.getInt ("messageId",   0);
      // A missing pairId extra yields null here, replacing the empty-string default. With no
      // extras at all, the three fields keep their defaults.
      pairId = extras.getString("pairId", null);
      surveyType = extras.getInt ("surveyType", 0);
    }

  }

  private void bindTexts() {
    final String completeText  = "Complete";
    final String systemText  = "System";

    hideMenuButton();
    setHeaderTitle(getLocalizedString("P23601"));

    String servicesUsedInfoText;

    // The description key depends on surveyType. That text, the two words and a bold-italic span
    // are passed to createStyledSpan, and its result becomes the description.
    if (surveyType == 1) {
      servicesUsedInfoText = getLocalizedString("P23602");
    } else {
      servicesUsedInfoText = getLocalizedString("P23002");
    }
    StyleSpan span = new StyleSpan(Typeface.BOLD_ITALIC);
    CharSequence describeText = CommonUtils.createStyledSpan(servicesUsedInfoText, completeText, systemText, span, null);
    operationDescribeText.setText(describeText);
    // INVISIBLE rather than GONE, so the hidden fair and poor options keep their space in the
    // layout.
    if (surveyType == 1) {
      //Fairを見なくせる
      fairLayout.setVisibility(View.INVISIBLE);
    } else {
      fairLayout.setVisibility(View.VISIBLE);
    }
    if (surveyType == 1) {
      poorLayout.setVisibility(View.INVISIBLE);
    } else {
      poorLayout.setVisibility(View.VISIBLE);
    }
    if (surveyType == 1) {
      goodLayout.setBackgroundResource(R.drawable.survey_poor_selector);
    } else {
      goodLayout.setBackgroundResource(R.drawable.survey_good_selector);
    }

    // Send starts disabled and is enabled only once an option is selected in onClick.
    sendButton.setEnabled(false);
    rememberCheckBox.setText(getLocalizedString("P23007"));
    sendButton.setText(getLocalizedString("P23008"));

    // Fair and poor texts are set only for the four-option layout, since those rows are invisible
    // when surveyType is 1.
    if (surveyType == 1) {
      excellentText.setText(getLocalizedString("P23603"));
      goodText.setText(getLocalizedString("P23604"));
    } else {
      excellentText.setText(getLocalizedString("P23003"));
      goodText.setText(getLocalizedString("P23004"));
      fairText.setText(getLocalizedString("P23005"));
      poorText.setText(getLocalizedString("P23006"));
    }

  }

  @Override
  public void onSurveyResult(ResultCode result) {

    // Dialogs are dismissed first, for success and failure alike.
    dismissDialogs();

    if (ResultCode.SUCCESS == result) {
      // 成功
      this.closeCachedFlutterEngine();
      // On success the cached Flutter engine is closed before the completion screen opens.
      openActivity(CAMSSurveyCompleteActivity.class);
    } else {
      // 失敗
      String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
      // On failure the message is built from error code E03, this class's tag and the last error
      // code held in AppConstants. It is logged, then passed with the result to
      // handleServerErrorMessage.
      logSystemError(errorMsg);
      handleServerErrorMessage(result, errorMsg);
    }
  }
}
