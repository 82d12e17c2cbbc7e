/*
 * A two-button popup that shows a title and a description read from the arguments in onCreate,
 * always in Roboto faces. The buttons, found by the generic left_bt and right_bt ids, pass the
 * lockAction check before reaching the PasswordListener. onClick never dismisses and
 * disableBackDismiss is applied, so closing is left to the listener. onResume sets the window to
 * 91.4% of the screen width and 53.8% of its height.
 */
package com.zennolor.ACCsmart.ui.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseDialog;

public class V2ModuleHasDevicePasswordPopup extends BaseDialog {
  public static final String TAG = V2ModuleHasDevicePasswordPopup.class.getSimpleName();
  private String titleText = "";
  private String descText = "";
  private String leftButtonText = "";
  private String rightButtonText = "";

  /*++++++User Interface objects++++++*/
  private AutoSizeTextView contentView,descView,
      leftButton, rightButton;
  /**
   * With a null listener, taps still pass the lockAction check but then do nothing.
   */
  PasswordListener listener;

  private void setupContent() {
    setStyle(STYLE_NO_TITLE, 0);

    contentView.setText(titleText);
    contentView.setTypeface(getRobotoMediumTypeface());

    descView.setText(descText);
    descView.setTypeface(getRobotoRegularTypeface());

    leftButton.setText(leftButtonText);
    leftButton.setTypeface(getRobotoMediumTypeface());

    rightButton.setText(rightButtonText);
    rightButton.setTypeface(getRobotoMediumTypeface());

    leftButton.setOnClickListener(this::onClick);
    rightButton.setOnClickListener(this::onClick);

    disableBackDismiss();
  }

  public void setListener(PasswordListener listener) {
    this.listener = listener;
  }



  public void onClick(View v) {
    // A false lockAction result ends the tap before the id is checked.
    if (!MainApplication.getInstance().lockAction(getContext(), V2ModuleHasDevicePasswordPopup.class.getSimpleName())) return;

    int id = v.getId();
    // The generic ids must match this layout's buttons; any other id is ignored.
    if (id == R.id.left_bt) {
      if (listener != null) {
        listener.onLeftClick(this);
      }
    } else if (id == R.id.right_bt) {
      if (listener != null) {
        listener.onRightClick(this);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle bundle = getArguments();
    // With no bundle, all four strings stay empty.
    if (bundle != null) {
      titleText = bundle.getString("TITLE_CONTENT_KEY", "");
      descText = bundle.getString("DESC_CONTENT_KEY", "");
      leftButtonText = bundle.getString("LEFT_BUTTON_KEY", "");
      rightButtonText = bundle.getString("RIGHT_BUTTON_KEY", "");
    }
  }
  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_v2_module_has_device_password, container);

    contentView = view.findViewById(R.id.builtin_v2_module_has_device_password_content);
    descView = view.findViewById(R.id.builtin_v2_module_has_device_password_desc);
    leftButton = view.findViewById(R.id.left_bt);
    rightButton = view.findViewById(R.id.right_bt);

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

    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // For example, a 1080 × 2340 display gives (int) 987.12 = 987 px by (int) 1258.92 = 1258 px.
    getDialog().getWindow()
        .setLayout((int)(metrics.widthPixels * 0.914), (int)(metrics.heightPixels * 0.538));
  }

  /**
   * Both methods are abstract, so every implementer must handle both buttons.
   */
  public interface PasswordListener {
    public void onLeftClick(V2ModuleHasDevicePasswordPopup dialog);
    public void onRightClick(V2ModuleHasDevicePasswordPopup dialog);
  }
}
