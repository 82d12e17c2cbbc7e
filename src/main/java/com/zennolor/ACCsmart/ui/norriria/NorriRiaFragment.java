/*
 * Shows one day's timer patterns as a list and a graph, choosing between two data shapes by a
 * device type code. A static newInstance overload stores the weekly list, title, day index and
 * device object in the fragment arguments and records the device type in a static field.
 * onCreateView reads the arguments back, and updateContent builds the matching adapter and graph.
 * Code "101" takes the ventilator path and any other code takes the NorriRia path. Row taps pass
 * the position to the host activity, and the host calls refreshGraph after it changes the
 * patterns.
 */
package com.zennolor.ACCsmart.ui.norriria;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.DevNorriRia;
import com.zennolor.ACCsmart.comm.request.body.VentilatorWeekly;
import com.zennolor.ACCsmart.comm.request.body.VentilatorNorriRia;
import com.zennolor.ACCsmart.comm.request.body.NorriRia;
import com.zennolor.ACCsmart.ui.view.VentilatorNorriRiaPatternView;
import com.zennolor.ACCsmart.ui.view.NorriRiaPatternView;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.ArrayList;
import java.util.List;


public class NorriRiaFragment extends Fragment {
    private NorriRiaActivity activity;
    private ListView patternListView;
    private NorriRiaPatternView graphView;
    private TextView titleView;

    private TextView nameHeaderView;
    private TextView timeHeaderView;
    private TextView settingsHeaderView;
    /**
     * Static, so it is shared by every instance and holds the type from the most recent
     * newInstance call rather than one stored per fragment.
     */
    private static String deviceType;
    /**
     * Index into the weekly list that selects the day shown; updateContent and refreshGraph both
     * use it with list.get, so it must be within the list's size.
     */
    private int dayOfWeek;
    private String title;
    private NorriRiaPatternListAdapter patternAdapter;
    private VentilatorNorriRiaPatternAdapter ventilatorPatternAdapter;
    private List weeklyTimers;
    private List ventilatorWeeklyTimers;
    private DevNorriRia timer;
    private VentilatorWeekly ventilatorWeekly;
    private VentilatorNorriRiaPatternView ventilatorGraphView;

    /**
     * Fills the headers, list and graph from the fields read in onCreateView, so it must run after
     * they are set. Each branch casts the element at dayOfWeek to the type its device code
     * expects, either NorriRia or VentilatorNorriRia.
     */
    private void updateContent() {
        titleView.setText(title);
        if ("101".equals(deviceType)) {
            nameHeaderView.setText(LanguageManager.getInstance().formatString("P1310"));
            timeHeaderView.setText(LanguageManager.getInstance().formatString("P1311"));
            settingsHeaderView.setText(LanguageManager.getInstance().formatString("P1312"));
        } else {
            nameHeaderView.setText(LanguageManager.getInstance().formatString("P1303"));
            timeHeaderView.setText(LanguageManager.getInstance().formatString("P1304"));
            settingsHeaderView.setText(LanguageManager.getInstance().formatString("P1305"));
        }
        // Only one adapter is ever built per fragment, so refreshGraph must test the same device
        // code before touching an adapter, or it would reach the one left null.
        if (!deviceType.equals("101")) {
            patternAdapter = new NorriRiaPatternListAdapter(getActivity(), ((NorriRia) (weeklyTimers.get(dayOfWeek))).getPatternList(), timer);
            patternListView.setAdapter(patternAdapter);
            patternListView.setOnItemClickListener((((parent, view, position, id) -> onPatternItemClick(parent, view, position, id))));
            patternAdapter.notifyDataSetChanged();
        } else {

            ventilatorPatternAdapter = new VentilatorNorriRiaPatternAdapter(getActivity(), ((VentilatorNorriRia) (ventilatorWeeklyTimers.get(dayOfWeek))).getPatternList(), ventilatorWeekly);
            patternListView.setAdapter(ventilatorPatternAdapter);
            patternListView.setOnItemClickListener((((parent, view, position, id) -> onVentilatorPatternItemClick(parent, view, position, id))));
            ventilatorPatternAdapter.notifyDataSetChanged();
        }

        // Exactly one of the two graph views is visible at a time, and refreshGraph relies on that
        // visibility to decide whether to redraw.
        if ("101".equals(deviceType)) {
            graphView.setVisibility(View.GONE);
            ventilatorGraphView.setVisibility(View.VISIBLE);
            ventilatorGraphView.setPatterns(ventilatorWeeklyTimers, dayOfWeek);
        }else {
            ventilatorGraphView.setVisibility(View.GONE);
            graphView.setVisibility(View.VISIBLE);
            graphView.setWeeklyTimers(weeklyTimers, dayOfWeek);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_norriria, container, false);
        CommonUtils.applyTypefaceRecursively((ViewGroup) view, ThemeManager.getInstance(getActivity()).getTypeface());
        bindViews(view);
        // The host must be a NorriRiaActivity, because pattern clicks are forwarded to it.
        activity = (NorriRiaActivity) getActivity();
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Both lists are read from the same key: the bundle holds a single list, and the
            // device type decides which field is used later.
            weeklyTimers = bundle.getParcelableArrayList("NorriRiaFragmentBundleKey");
            ventilatorWeeklyTimers = bundle.getParcelableArrayList("NorriRiaFragmentBundleKey");
            title = bundle.getString("NorriRiaFragmentTitleKey");
            dayOfWeek = bundle.getInt("DayOfWeek");
            // "temperateUnit" holds a VentilatorWeekly or a DevNorriRia, depending on which
            // newInstance overload built the arguments.
            if (deviceType.equals("101")) {
                ventilatorWeekly = bundle.getParcelable("temperateUnit");
            }else {
                timer = bundle.getParcelable("temperateUnit");
            }

        }
        updateContent();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.weekly_timer_fragment_title);
        patternListView = view.findViewById(R.id.weekly_timer_pattern_list);
        graphView = view.findViewById(R.id.weekly_timer_graph_bg);
        ventilatorGraphView = view.findViewById(R.id.ventilator_weekly_timer_graph_bg);
        nameHeaderView = view.findViewById(R.id.weekly_timer_list_header_name);
        timeHeaderView = view.findViewById(R.id.weekly_timer_list_header_time);
        settingsHeaderView = view.findViewById(R.id.weekly_timer_list_header_settings);
    }

    private void onPatternItemClick(AdapterView parent, View view, int position, long id) {
        activity.onWeeklyPatternSelected(position);
    }

    private void onVentilatorPatternItemClick(AdapterView parent, View view, int position, long id) {
        activity.onVentilatorPatternSelected(position);
    }

    /**
     * Must be called before the fragment's view is created, because it sets the static deviceType
     * that onCreateView and updateContent branch on.
     */
    static NorriRiaFragment newInstance(ArrayList weeklyTimers, String title, int dayOfWeek, DevNorriRia timer) {
        NorriRiaFragment fragment = new NorriRiaFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("NorriRiaFragmentBundleKey", weeklyTimers);
        bundle.putString("NorriRiaFragmentTitleKey", title);
        bundle.putInt("DayOfWeek", dayOfWeek);
        bundle.putParcelable("temperateUnit", timer);
        deviceType = timer.getDeviceType();
        fragment.setArguments(bundle);
        return fragment;
    }

    static NorriRiaFragment newInstance(ArrayList weeklyTimers, String title, int dayOfWeek, VentilatorWeekly weekly) {
        NorriRiaFragment fragment = new NorriRiaFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("NorriRiaFragmentBundleKey", weeklyTimers);
        bundle.putString("NorriRiaFragmentTitleKey", title);
        bundle.putInt("DayOfWeek", dayOfWeek);
        bundle.putParcelable("temperateUnit", weekly);
        fragment.setArguments(bundle);
        deviceType = weekly.getDeviceType();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Redraws only when the matching graph is visible; the null check covers calls that arrive
     * before onCreateView has bound the views. It then notifies the adapter so the list shows the
     * same edited patterns as the graph.
     */
    void refreshGraph() {
        if ("101".equals(deviceType)) {
            if (ventilatorGraphView != null && View.VISIBLE == ventilatorGraphView.getVisibility()) {
                ventilatorGraphView.setPatterns(ventilatorWeeklyTimers, dayOfWeek);
                ventilatorPatternAdapter.notifyDataSetChanged();
            }
        } else {
            if (graphView != null && View.VISIBLE == graphView.getVisibility()) {
                graphView.setWeeklyTimers(weeklyTimers, dayOfWeek);
                patternAdapter.notifyDataSetChanged();
            }
        }
    }
}
