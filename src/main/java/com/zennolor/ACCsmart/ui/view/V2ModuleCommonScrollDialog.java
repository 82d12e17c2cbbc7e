/*
 * A dialog with a title, an optional error code, a message and two buttons, all read from the
 * arguments in onCreate, whose window is fixed at a share of the screen size. Empty right-button
 * text hides that button and an empty error code hides the error line, while the left button
 * always stays visible, even with empty text. Taps go to the ScrollButtonListener, or dismiss the
 * dialog when none is set. onResume sets the window to 91% of the screen width and 51.4% of its
 * height.
 */
package com.zennolor.ACCsmart.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class V2ModuleCommonScrollDialog extends BaseDialog {

  public static final String TAG = V2ModuleCommonScrollDialog.class.getSimpleName();
  private String message = "";
  private String rightButton = "";
  private String title = "";
  private String errorCode = "";
  private String leftButton = "";
  private AutoSizeTextView titleView;
  private AutoSizeTextView errorCodeView;
  private AutoSizeTextView messageView;
  private AutoSizeTextView leftButtonView;
  private AutoSizeTextView rightButtonView;
  /**
   * Null means both buttons dismiss the dialog.
   */
  ScrollButtonListener listener;

  private void setupContent() {
    setStyle(STYLE_NO_TITLE, 0);
    titleView.setText(title);
    messageView.setText(message);
    if(TextUtils.isEmpty(rightButton)){
      rightButtonView.setVisibility(View.GONE);
    }
    // The error text is set only when it is non-empty.
    if(TextUtils.isEmpty(errorCode)){
      errorCodeView.setVisibility(View.GONE);
    } else {
      errorCodeView.setText(errorCode);
    }
    rightButtonView.setText(rightButton);
    rightButtonView.setOnClickListener(this::onClick);
    leftButtonView.setText(leftButton);
    leftButtonView.setOnClickListener(this::onClick);

    disableBackDismiss();
    applyLineSpacing();
  }

  private void applyLineSpacing() {
    String language = PreferencesUtil.getLanguageName(getContext());
    // For Burmese ("my") the only change is a 1.2× line-spacing multiplier that keeps the current
    // extra spacing; the typeface stays Roboto Medium.
    if(language.equals("my")){
      this.messageView.setLineSpacing(this.messageView.getLineSpacingExtra(), 1.2f);
    }
  }

  public void setListener(ScrollButtonListener listener) {
    this.listener = listener;
  }

  public void onClick(View v) {
    int id = v.getId();
    // There is no lockAction check here, and ids other than the two buttons fall through.
    if (id == R.id.dialog_builtin_v2_module_common_scroll_left_bt) {
      if (listener == null) {
        dismissAllowingStateLoss();
      } else {
        listener.onLeftClick(this);
      }
    } else if (id == R.id.dialog_builtin_v2_module_common_scroll_right_bt) {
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
    // A bundle is required here. Missing keys become "", which hides the right button and the
    // error line but leaves an empty left button showing.
    Bundle bundle = getArguments();
    message = bundle.getString("message", "");
    title = bundle.getString("title", "");
    errorCode = bundle.getString("errorCode", "");
    rightButton = bundle.getString("rightButton", "");
    leftButton = bundle.getString("leftButton", "");
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_v2_module_common_scroll, container);
    // Roboto Medium is applied recursively from the root before the fields are bound.
    CommonUtils.applyTypefaceRecursively((ViewGroup) view,getRobotoMediumTypeface());

    titleView = view.findViewById(R.id.dialog_builtin_v2_module_common_scroll_title);
    errorCodeView = view.findViewById(R.id.dialog_builtin_v2_module_common_scroll_error_code);
    messageView = view.findViewById(R.id.dialog_builtin_v2_module_common_scroll_message);
    leftButtonView = view.findViewById(R.id.dialog_builtin_v2_module_common_scroll_left_bt);
    rightButtonView = view.findViewById(R.id.dialog_builtin_v2_module_common_scroll_right_bt);

    getDialog().getWindow()
        .setBackgroundDrawableResource(R.drawable.background_corners_ffffff);

    setupContent();
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();

    // For example, a 1080 × 2340 display gives (int) 982.8 = 982 px by (int) 1202.76 = 1202 px.
    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    getDialog().getWindow().setLayout((int)(metrics.widthPixels * 0.91), (int)(metrics.heightPixels * 0.514));
  }

  /**
   * onLeftClick is abstract, so every listener must handle the left button; onRightClick does
   * nothing unless overridden.
   */
  public static abstract class ScrollButtonListener {
    public abstract void onLeftClick(V2ModuleCommonScrollDialog dialog);

    public void onRightClick(V2ModuleCommonScrollDialog dialog) {
    }
  }
}
