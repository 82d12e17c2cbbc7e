/*
 * A dialog anchored to the bottom of the screen that lists Wi‑Fi networks in a RecyclerView, along
 * with a title, a MAC line and a close button. Callers must call setSsidList before the view is
 * created, because setupContent hands ssidItems straight to the adapter; setSsidList appends one
 * extra entry with a localized name on every call. onCreate reads the MAC from the arguments,
 * onCreateView binds the views and runs setupContent, and onActivityCreated then resizes the
 * window to full width and 95.2% of the screen height. A row tap reaches the SsidListener through
 * notifySsidSelected, and the close button reaches onClose after the lockAction check.
 */
package com.zennolor.ACCsmart.ui.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.ui.view.adapter.V2ModuleRouterSSIDAdapter;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.onboardingmanager.model.OMFrequency;
import com.zennolor.onboardingmanager.model.OMWiFiData;

import java.util.ArrayList;
import java.util.Objects;

public class V2ModuleChooseRouterSSIDDialog extends BaseDialog {
  public static final String TAG = V2ModuleChooseRouterSSIDDialog.class.getSimpleName();
  private String mac;
  /**
   * This holds a raw list of OMWiFiData. It is null until setSsidList runs, and setupContent
   * passes it unchanged to the adapter.
   */
  private ArrayList ssidItems;
  /*++++++User Interface objects++++++*/
  private AutoSizeTextView titleView, macView;
  private RecyclerView ssidListView;
  private ImageView closeButton;
  /**
   * This must be set before a row is tapped, because notifySsidSelected calls it without a null
   * check; onClick does check it.
   */
  SsidListener listener;
  private V2ModuleRouterSSIDAdapter adapter;

  private void setupContent() {
    setStyle(STYLE_NO_TITLE, 0);
    DeviceState state = DeviceState.getInstance();
    // The title key depends on DeviceState.isStateHphw(); setSsidList uses the same test to name
    // the extra entry.
    if (state.isStateHphw()) {
      titleView.setText(LanguageManager.getInstance().formatString("P30304"));
    } else {
      titleView.setText(LanguageManager.getInstance().formatString("P30301"));
    }
    titleView.setTypeface(getRobotoMediumTypeface());
    // The adapter receives the list built by setSsidList, including the appended entry, and row
    // taps are routed to notifySsidSelected.
    adapter = new V2ModuleRouterSSIDAdapter(getActivity(), ssidItems);
    adapter.setTypeface(getRobotoRegularTypeface());
    adapter.setListener(this::notifySsidSelected);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
        this.getContext());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    ssidListView.setLayoutManager(linearLayoutManager);
    ssidListView.setAdapter(adapter);

    macView.setText(mac);
    macView.setTypeface(getRobotoRegularTypeface());

    Bundle args = new Bundle();
    args.putString("screen_name",
        BaseActivity.getDeviceModelPrefix() + "V2モジュール_SSID選択画面");
    logScreenView(getActivity(), args);
  }

  private void notifySsidSelected(OMWiFiData ssidItem) {
    listener.onSsidSelected(ssidItem);
  }

  public void setSsidList(ArrayList ssidItems) {
    // Null or empty input is replaced by a new list. A non-empty list is kept by reference, so the
    // entry appended below also lands in the caller's list.
    if (ssidItems == null || ssidItems.isEmpty()) {
      this.ssidItems = new ArrayList<OMWiFiData>();
    } else {
      this.ssidItems = ssidItems;
    }

    DeviceState state = DeviceState.getInstance();
    String displayName = "";
    if (state.isStateHphw()) {
      displayName = LanguageManager.getInstance().formatString("P30305");
    } else {
      displayName = LanguageManager.getInstance().formatString("P30302");
    }

    // An extra entry is always appended at the end of the list
    OMWiFiData omWiFiData = new OMWiFiData(OMFrequency.Freq5GHz, displayName, "", "", 0, "");
    AppLogger.logDebug(TAG, "omWiFiData.getSsid() = " + omWiFiData.getSsid());

    // The add runs after both branches, so three networks become four items with this entry last,
    // and an empty input becomes a list of one. Calling setSsidList again appends a second such
    // entry.
    this.ssidItems.add(omWiFiData);
    AppLogger.logDebug(TAG,
        "last omWiFiData.getSsid() = " + ((OMWiFiData) this.ssidItems.get(this.ssidItems.size()
            - 1)).getSsid());
  }

  public void setListener(SsidListener listener) {
    this.listener = listener;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // If the fragment has no dialog, this fails before the window is touched.
    Dialog dialog = getDialog();
    Objects.requireNonNull(dialog);
    Window window = dialog.getWindow();

    // onActivityCreated runs after onCreateView, so this drawable replaces the transparent
    // background set there.
    Drawable drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.main_new_nano_dialog_bg);

    window.setBackgroundDrawable(drawable);

    // The display size is in pixels; the window height is 95.2% of it, so a 2000 px tall display
    // gives (int) 1904.0 = 1904 px. The width matches the parent and the gravity is bottom.
    Point size = new Point();
    Display display = getActivity().getWindowManager().getDefaultDisplay();
    display.getSize(size);

    WindowManager.LayoutParams windowParams = window.getAttributes();
    windowParams.gravity = Gravity.BOTTOM;
    windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    windowParams.height = (int) (size.y * 0.952);

    window.setAttributes(windowParams);
  }

  public void onClick(View v) {
    // A false lockAction result drops the tap; otherwise onClose receives this dialog, since
    // onClick itself does not dismiss it.
    if (!MainApplication.getInstance().lockAction(getContext(),
        V2ModuleChooseRouterSSIDDialog.class.getSimpleName())) {
      return;
    }
    if (listener != null) {
      listener.onClose(this);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle bundle = getArguments();
    // The arguments bundle is read without a null check, so this dialog must be created with
    // arguments; a missing "mac" key gives "".
    this.mac = bundle.getString("mac", "");
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_v2_module_router_ssid_choose, container);

    titleView = view.findViewById(R.id.builtin_v2_module_router_ssid_choose_title);
    macView = view.findViewById(R.id.builtin_v2_module_router_ssid_choose_mac);
    ssidListView = view.findViewById(R.id.builtin_v2_module_router_ssid_choose_ssid_list);
    closeButton = view.findViewById(R.id.builtin_v2_module_router_ssid_choose_close);
    closeButton.setOnClickListener(this::onClick);

    getDialog().getWindow()
        .requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow()
        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    // By this point setupContent needs ssidItems from setSsidList and mac from onCreate.
    setupContent();
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * onSsidSelected receives the tapped row's data, which may be the appended extra entry.
   */
  public interface SsidListener {

    public void onSsidSelected(OMWiFiData ssidItem);

    public void onClose(V2ModuleChooseRouterSSIDDialog dialog);
  }
}
