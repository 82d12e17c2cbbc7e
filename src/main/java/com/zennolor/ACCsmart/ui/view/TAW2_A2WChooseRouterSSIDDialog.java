/*
 * Bottom-anchored dialog fragment that lists router SSIDs in a RecyclerView under a title and the
 * device MAC. The caller supplies the list with setSsids and a SsidChooseListener before the
 * dialog's view is created. setSsids appends a localized extra entry, row taps go straight to
 * onSsidSelected, and the close icon reports onClose. onResume pins the window to the bottom of
 * the screen at full width and 95.2% of the display height.
 */
package com.zennolor.ACCsmart.ui.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.Taw2SsidInfoEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.ui.view.adapter.TAW2_A2WRouterSSIDAdapter;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.ArrayList;
import java.util.Objects;

public class TAW2_A2WChooseRouterSSIDDialog extends BaseDialog {

    public static final String TAG = TAW2_A2WChooseRouterSSIDDialog.class.getSimpleName();

    private String mac;

    /**
     * Raw list of Taw2SsidInfoEntity; setSsids must run before onCreateView, because setupViews
     * hands this list to the adapter as is.
     */
    private ArrayList ssids;

    private TAW2_A2WRouterSSIDAdapter adapter;

    private AutoSizeTextView titleView;
    private AutoSizeTextView macView;
    private RecyclerView ssidListView;

    public interface SsidChooseListener {
        void onSsidSelected(Taw2SsidInfoEntity entity);
        void onClose(TAW2_A2WChooseRouterSSIDDialog owner);
    }

    SsidChooseListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Needs arguments: a missing bundle throws, and a missing mac key shows an empty string.
        mac = bundle.getString("mac","");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_taw2_a2w_router_ssid_choose, container);

        titleView = view.findViewById(R.id.taw2_router_ssid_choose_title);
        macView = view.findViewById(R.id.taw2_router_ssid_choose_mac);
        ssidListView = view.findViewById(R.id.taw2_router_ssid_choose_ssid_list);

        ImageView close = view.findViewById(R.id.taw2_router_ssid_choose_close);
        close.setOnClickListener(this::onClick);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setupViews();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setupViews() {
        setStyle(STYLE_NO_TITLE, 0);

        titleView.setText(LanguageManager.getInstance().formatString("P42801"));
        titleView.setTypeface(getRobotoMediumTypeface());

        adapter = new TAW2_A2WRouterSSIDAdapter(getActivity(), ssids);
        adapter.setTypeface(getRobotoRegularTypeface());
        adapter.setListener((entity) -> notifySsidSelected(entity));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        ssidListView.setLayoutManager(layoutManager);
        ssidListView.setAdapter(adapter);

        macView.setText(mac);
        macView.setTypeface(getRobotoRegularTypeface());

        // Logs a screen view whose screen_name comes from MainApplication.screenNames, keyed by
        // this class's simple name.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name",
                MainApplication.getInstance().screenNames.get(TAW2_A2WChooseRouterSSIDDialog.this.getClass().getSimpleName()));
        logScreenView(getActivity(), bundle);
    }

    private void notifySsidSelected(Taw2SsidInfoEntity entity) {
        // There is no null check here, so the listener must be set before any row is chosen or the
        // tap throws NullPointerException.
        listener.onSsidSelected(entity);
    }

    public void setSsids(ArrayList savedSsids) {
        // Null and empty input both end as a list that holds only the extra entry. A non-empty
        // list is not copied: the entry is appended to the caller's own list, so passing the same
        // list twice yields two such entries.
        if (null == savedSsids || savedSsids.isEmpty()) {
            savedSsids = new ArrayList<Taw2SsidInfoEntity>();
        }

        // The extra entry always comes last, after any saved SSIDs, with the P42802 text as its
        // SSID and an empty CERT.
        Taw2SsidInfoEntity addNotInListEntity = new Taw2SsidInfoEntity();
        addNotInListEntity.setSSID(LanguageManager.getInstance().formatString("P42802"));
        addNotInListEntity.setCERT("");
        savedSsids.add(addNotInListEntity);

        ssids = savedSsids;
    }

    public void setListener(SsidChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();

        Dialog d = getDialog();
        Objects.requireNonNull(d);
        Window window = d.getWindow();
        // Replaces the transparent background set in onCreateView with the dialog background
        // drawable.
        window.setBackgroundDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.main_new_nano_dialog_bg));

        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // For example, a 2000 px tall display gives (int) 1904.0 = 1904 px.
        layoutParams.height = (int)(size.y * 0.952);

        window.setAttributes(layoutParams);
    }

    public void onClick(View v) {
        // Only the close icon routes here; after the lockAction gate the listener decides what
        // happens, as the dialog does not dismiss itself.
        if (!MainApplication.getInstance().lockAction(getContext(), TAW2_A2WChooseRouterSSIDDialog.class.getSimpleName())) {
            return;
        }

        if (null != listener) {
            listener.onClose(this);
        }
    }
}
