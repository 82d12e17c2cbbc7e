/*
 * Holds the NorriRiaFragment pages of a FragmentPagerAdapter and replaces the whole list whenever
 * the data changes. Construction and each update create one fragment per data index. Each fragment
 * receives the full list, its index, its title and the shared DevNorriRia or VentilatorWeekly. The
 * new list then goes to replaceFragments, which removes the previous fragments from the manager
 * before adopting it. Because getItemPosition answers POSITION_NONE, notifyDataSetChanged makes
 * the pager drop every current page and fetch the new ones through getItem.
 */
package com.zennolor.ACCsmart.ui.norriria;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.zennolor.ACCsmart.comm.request.body.DevNorriRia;
import com.zennolor.ACCsmart.comm.request.body.VentilatorWeekly;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages one NorriRiaFragment per data entry. The pages are built from either the weekly-timer
 * list or the ventilator list, depending on which constructor is used.
 */
class NorriRiaPagerAdapter extends FragmentPagerAdapter {

    private List dataList;
    private List ventilatorDataList;
    private VentilatorWeekly ventilatorWeekly;
    private String[] titles;
    /**
     * Current pages read by getCount and getItem; only the init methods and replaceFragments
     * assign it.
     */
    private List fragments;
    private FragmentManager fragmentManager;
    private DevNorriRia devNorriRia;

    /**
     * Sets only dataList and devNorriRia, so pair it with updateDataList. titles needs at least
     * one entry per data item.
     */
    public NorriRiaPagerAdapter(FragmentManager fragmentManager, List dataList, String[] titles,DevNorriRia td) {
        super(fragmentManager);
        this.dataList = dataList;
        this.titles = titles;
        this.fragmentManager = fragmentManager;
        this.devNorriRia = td;
        initFragments();
    }

    public NorriRiaPagerAdapter(FragmentManager fragmentManager, List dataList, String[] titles, VentilatorWeekly endpoints) {
        super(fragmentManager);
        this.ventilatorDataList = dataList;
        this.titles = titles;
        this.fragmentManager = fragmentManager;
        this.ventilatorWeekly = endpoints;
        initVentilatorFragments();
    }

    private void initFragments() {
        fragments = new ArrayList<NorriRiaFragment>();
        for (int i = 0; i < dataList.size(); i++) {
            // The (ArrayList) cast requires the caller to pass an ArrayList, otherwise
            // ClassCastException.
            NorriRiaFragment fragment = NorriRiaFragment.newInstance((ArrayList) dataList, titles[i], i,devNorriRia);
            fragments.add(fragment);
        }
        replaceFragments(fragments);
    }

    private void initVentilatorFragments() {
        fragments = new ArrayList<NorriRiaFragment>();
        for (int i = 0; i < ventilatorDataList.size(); i++) {
            NorriRiaFragment fragment = NorriRiaFragment.newInstance((ArrayList) ventilatorDataList, titles[i], i, ventilatorWeekly);
            fragments.add(fragment);
        }
        replaceFragments(fragments);
    }

    // removes the current fragments from the manager before switching to the new list
    private void replaceFragments(List fragments) {
        if (this.fragments != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for (Object fragment : this.fragments) {
                fragmentTransaction.remove((Fragment) fragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
            // Runs the removal at once, so the old fragments are gone before the pager asks for
            // new pages. commitAllowingStateLoss permits the commit after state is saved, but that
            // removal is then not part of the restored state.
            fragmentManager.executePendingTransactions();

        }
        this.fragments = fragments;
    }

    /**
     * Reuses devNorriRia, which only the DevNorriRia constructor sets. Example: three items create
     * fragments 0, 1 and 2 with titles[0], titles[1] and titles[2].
     */
    public void updateDataList(List dataList) {
        this.dataList = dataList;

        List tmpList = new ArrayList<NorriRiaFragment>();
        for (int i = 0, n = dataList.size(); i < n; i++) {
            NorriRiaFragment fragment = NorriRiaFragment.newInstance((ArrayList) this.dataList, titles[i], i,devNorriRia);
            tmpList.add(fragment);
        }
        replaceFragments(tmpList);
        super.notifyDataSetChanged();
    }

    /**
     * Counterpart for the ventilator constructor; it reuses ventilatorWeekly and rebuilds every
     * page the same way.
     */
    public void updateVentilatorDataList(List dataList) {
        this.ventilatorDataList = dataList;

        List tmpList = new ArrayList<NorriRiaFragment>();
        for (int i = 0, n = dataList.size(); i < n; i++) {
            NorriRiaFragment fragment = NorriRiaFragment.newInstance((ArrayList) this.ventilatorDataList, titles[i], i, ventilatorWeekly);
            tmpList.add(fragment);
        }

        replaceFragments(tmpList);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Answering POSITION_NONE for every page forces all pages to be recreated on each
        // notifyDataSetChanged, which the wholesale fragment replacement depends on.
        return POSITION_NONE;
    }
}
