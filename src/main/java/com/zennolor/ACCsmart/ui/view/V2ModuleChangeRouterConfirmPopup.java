/*
 * A confirmation dialog that shows a title, an SSID, a MAC line and two buttons, all taken as
 * strings from the fragment arguments in onCreate and pushed into views during onCreateView.
 * onCreate has to run before onCreateView so the fields hold the argument values when setupContent
 * reads them. setupContent picks Myanmar or Roboto typefaces from the saved language name, wires
 * both buttons to onClick and logs a screen view. Taps pass the application's lockAction check and
 * then go to the ConfirmListener given through setListener; onClick never dismisses, so closing is
 * left to the listener. onResume sizes the window to 91.4% of the screen width.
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
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class V2ModuleChangeRouterConfirmPopup extends BaseDialog {
  public static final String TAG = V2ModuleChangeRouterConfirmPopup.class.getSimpleName();
  /**
   * The display strings start empty, so when onCreate finds no arguments bundle each view is given
   * "".
   */
  String title = "";
  String ssid = "";
  String mac = "";
  String leftButtonText = "";
  String rightButtonText = "";
  /*++++++User Interface objects++++++*/
  private AutoSizeTextView titleView, ssidView, macView,
      leftButton, rightButton;
  /**
   * This may stay null; onClick checks it before each call, so a tap without a listener does
   * nothing after the lockAction call.
   */
  ConfirmListener listener;

  private void setupContent() {
    // A stored language name of "my" selects the Noto Sans Myanmar faces below; any other value
    // selects the Roboto faces.
    String languageName = PreferencesUtil.getLanguageName(getActivity());
    boolean isMyanmarString = false;
    if (languageName.equals("my")) {
      isMyanmarString = true;
    }
    setStyle(STYLE_NO_TITLE, 0);

    titleView.setText(title);
    if (isMyanmarString) {
      titleView.setTypeface(getNotoSansMyanmarMediumTypeface());
    } else {
      titleView.setTypeface(getRobotoMediumTypeface());
    }

    ssidView.setText(ssid);
    if (isMyanmarString) {
      ssidView.setTypeface(getNotoSansMyanmarMediumTypeface());
    } else {
      ssidView.setTypeface(getRobotoMediumTypeface());
    }
    ssidView.setTypeface(getRobotoMediumTypeface());

    macView.setText(mac);
    if (isMyanmarString) {
      macView.setTypeface(getNotoSansMyanmarRegularTypeface());
    } else {
      macView.setTypeface(getRobotoRegularTypeface());
    }

    leftButton.setText(leftButtonText);
    if (isMyanmarString) {
      leftButton.setTypeface(getNotoSansMyanmarMediumTypeface());
    } else {
      leftButton.setTypeface(getRobotoMediumTypeface());
    }

    rightButton.setText(rightButtonText);
    if (isMyanmarString) {
      rightButton.setTypeface(getNotoSansMyanmarMediumTypeface());
    } else {
      rightButton.setTypeface(getRobotoMediumTypeface());
    }

    leftButton.setOnClickListener(this::onClick);
    rightButton.setOnClickListener(this::onClick);

    disableBackDismiss();

    // The analytics screen view uses the device model prefix followed by a fixed label for this
    // popup, and is logged each time the view is built.
    Bundle args = new Bundle();
    args.putString("screen_name",
        BaseActivity.getDeviceModelPrefix() + "V2モジュール_ルーター変更ポップアップ画面");
    logScreenView(getActivity(), args);
  }

  public void setListener(ConfirmListener listener) {
    this.listener = listener;
  }

  public void onClick(View v) {
    // When lockAction returns false the tap is dropped and neither listener method runs.
    if (!MainApplication.getInstance().lockAction(getContext(),
        V2ModuleChangeRouterConfirmPopup.class.getSimpleName())) {
      return;
    }

    // The buttons are told apart by view id; a view with any other id falls through with no
    // effect.
    int id = v.getId();
    if (id == R.id.builtin_v2_module_router_change_confirm_left_bt) {
      if (listener != null) {
        listener.onLeftClick(this);
      }
    } else if (id == R.id.builtin_v2_module_router_change_confirm_right_bt) {
      if (listener != null) {
        listener.onRightClick(this);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The arguments are optional; with no bundle all five strings stay empty. The literal keys
    // below are the ones a caller must use when building the bundle.
    Bundle bundle = getArguments();
    if (bundle != null) {
      title = bundle.getString("TITLE_CONTENT_KEY", "");
      ssid = bundle.getString("SSID_CONTENT_KEY", "");
      mac = bundle.getString("MAC_CONTENT_KEY", "");
      leftButtonText = bundle.getString("LEFT_BUTTON_KEY", "");
      rightButtonText = bundle.getString("RIGHT_BUTTON_KEY", "");
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The findViewById lookups below depend on these ids being present in this layout.
    View view = inflater.inflate(R.layout.dialog_v2_module_router_change_confirm, container);

    titleView = view.findViewById(R.id.builtin_v2_module_router_change_confirm_title);
    ssidView = view.findViewById(R.id.builtin_v2_module_router_change_confirm_ssid_content);
    macView = view.findViewById(R.id.builtin_v2_module_router_change_confirm_mac_information);
    leftButton = view.findViewById(R.id.builtin_v2_module_router_change_confirm_left_bt);
    rightButton = view.findViewById(R.id.builtin_v2_module_router_change_confirm_right_bt);

    getDialog().getWindow()
        .setBackgroundDrawableResource(R.drawable.background_corners_ffffff);

    // setupContent dereferences every view field, so it has to run after all five are bound.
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

    // The width is 91.4% of the display width and the height wraps the content; for example, 1080
    // px gives (int) 987.12 = 987 px. This is reapplied on every resume.
    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    getDialog().getWindow()
        .setLayout((int) (metrics.widthPixels * 0.914),
            ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  /**
   * This is the callback for the two buttons; each method receives this dialog so the caller can
   * act on it, for example by dismissing it.
   */
  public interface ConfirmListener {

    void onLeftClick(V2ModuleChangeRouterConfirmPopup dialog);

    void onRightClick(V2ModuleChangeRouterConfirmPopup dialog);
  }

    /** ConfirmListener under the name callers also use. */
    public interface ButtonClickListener extends ConfirmListener {
    }
}
