/*
 * A general dialog with a title, an optional error code, a message and up to two buttons, all
 * filled from argument strings read in onCreate. An empty string hides the related view: missing
 * left or right text hides that button, and a missing error code hides the error line. Roboto
 * Medium is applied to the whole inflated layout, and applyLocaleStyle then adjusts only the
 * message for the "my" language. Taps go to the ButtonListener when one is set and otherwise
 * dismiss the dialog. setGravity chooses the message alignment.
 */
package com.zennolor.ACCsmart.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class V2ModuleCommonDialog extends BaseDialog {

  public static final String TAG = V2ModuleCommonDialog.class.getSimpleName();
  private String message = "";
  private String errorCode = "";
  private String title = "";
  private String rightButton = "";
  /**
   * Null means Gravity.START. setupContent reads this during onCreateView, so setGravity must be
   * called before then to take effect.
   */
  private Integer gravity;
  private AutoSizeTextView errorCodeView;
  private AutoSizeTextView titleView;
  private AutoSizeTextView messageView;
  private AutoSizeTextView leftButton;
  private AutoSizeTextView rightButtonView;
  private String leftButtonText = "";
  /**
   * This is optional; without a listener, either button just dismisses the dialog.
   */
  ButtonListener listener;

  private void setupContent() {
    setStyle(STYLE_NO_TITLE, 0);
    titleView.setText(title);
    messageView.setText(message);
    if (gravity == null) {
      messageView.setGravity(Gravity.START);
    } else {
      messageView.setGravity(gravity);
    }
    if (TextUtils.isEmpty(leftButtonText)) {
      leftButton.setVisibility(View.GONE);
    }
    if (TextUtils.isEmpty(rightButton)) {
      rightButtonView.setVisibility(View.GONE);
    }
    if(TextUtils.isEmpty(this.errorCode)){
      errorCodeView.setVisibility(View.GONE);
    }
    errorCodeView.setText(this.errorCode);
    rightButtonView.setText(rightButton);
    rightButtonView.setOnClickListener(this::onClick);
    leftButton.setText(leftButtonText);
    leftButton.setOnClickListener(this::onClick);

    // This uses a zero height offset and the layout helpers, and the left button is the only view
    // passed true.
    disableBackDismiss();
    setHeightOffset(0);
    applyWindowLayout(titleView,false);
    applyWindowLayout(errorCodeView,false);
    applyWindowLayout(messageView,false);
    applyWindowLayout(leftButton,true);
    applyLocaleStyle();
  }

  private void applyLocaleStyle() {
    String language = PreferencesUtil.getLanguageName(getContext());
    if (language.equals("my")) {
      // Only an error code containing "-8308", such as "E-8308", switches the message to the
      // Myanmar regular face; otherwise the message keeps the Roboto Medium set in onCreateView.
      if (errorCode.contains("-8308")) {
        this.messageView.setTypeface(getNotoSansMyanmarRegularTypeface());
      } else {
        //Burmese語だが、エラーコード-8308以外のケースだとレイアウトのLineHeightの調節だけ必要。
        this.messageView.setLineSpacing(this.messageView.getLineSpacingExtra(), 1.2f);
      }
    }
  }

  public void setListener(ButtonListener listener) {
    this.listener = listener;
  }

  public void setGravity(Integer gravity) {
    this.gravity = gravity;
  }

  /**
   * Unlike the confirm popups, there is no lockAction check here, and ids other than the two
   * buttons are ignored.
   */
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.dialog_builtin_v2_module_common_left_button) {
      if (listener == null) {
        dismissAllowingStateLoss();
      } else {
        listener.onLeftClick(this);
      }
    } else if (id == R.id.dialog_builtin_v2_module_common_right_button) {
      if (listener == null) {
        dismissAllowingStateLoss();
      } else {
        listener.onRightClick(this);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    // getArguments is used without a null check, so a bundle is required. Each missing key falls
    // back to "", which hides that view in setupContent.
    errorCode = bundle.getString("errorCode", "");
    message = bundle.getString("message", "");
    title = bundle.getString("title", "");
    rightButton = bundle.getString("rightButton", "");
    leftButtonText = bundle.getString("leftButton", "");
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_v2_module_common, container);
    // Roboto Medium is applied recursively from the root before the fields are bound, and
    // applyLocaleStyle may later change only the message.
    CommonUtils.applyTypefaceRecursively((ViewGroup) view,getRobotoMediumTypeface());

    errorCodeView = view.findViewById(R.id.dialog_builtin_v2_module_common_error_code);
    titleView = view.findViewById(R.id.dialog_builtin_v2_module_common_title);
    messageView = view.findViewById(R.id.dialog_builtin_v2_module_common_message);
    leftButton = view.findViewById(R.id.dialog_builtin_v2_module_common_left_button);
    rightButtonView = view.findViewById(R.id.dialog_builtin_v2_module_common_right_button);

    getDialog().getWindow()
        .setBackgroundDrawableResource(R.drawable.background_corners_ffffff);

    setupContent();
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Both callbacks are no-ops by default. A subclass that overrides only one leaves the other
   * button doing nothing, rather than dismissing, because a listener is present.
   */
  public static abstract class ButtonListener {

    public void onLeftClick(V2ModuleCommonDialog dialog) {

    }

    public void onRightClick(V2ModuleCommonDialog dialog) {
    }
  }

  /** ButtonListener under the name callers also use. */
  public static abstract class ButtonClickListener extends ButtonListener {
  }
}
