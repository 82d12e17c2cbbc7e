/*
 * Pager adapter that builds a fragment for each device entry up front and caches it by position in
 * a SparseArray. Device type "101" gets a VentilatorFragment; every other type gets a
 * MainFragment. getItem returns the cached fragment and rebuilds a missing one by the same rule.
 * updateVentilatorStatus finds an entry by GUID, stores the new status on it, hands it to that
 * position's fragment and notifies the pager.
 */
package com.zennolor.ACCsmart.ui.main;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zennolor.ACCsmart.comm.request.entity.MainFragmentInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusEntity;

import java.util.List;

class MainPagerAdapter extends FragmentPagerAdapter {
    private SparseArray fragments;
    private List infos;

    MainPagerAdapter(FragmentManager fm, List infos) {
        super(fm);
        this.infos = infos;
        createFragments();
    }

    private void createFragments() {
        fragments = new SparseArray(infos.size());
        for (int i = 0; i < infos.size(); i++) {
            if(!((MainFragmentInfoEntity) infos.get(i)).getDeviceIdEntity().getDeviceType().equals("101")){
                // Each fragment receives its entry, its position and the total entry count.
                fragments.put(i, MainFragment.newInstance((MainFragmentInfoEntity) infos.get(i), i, infos.size()));
            }else {
                fragments.put(i, VentilatorFragment.newInstance((MainFragmentInfoEntity) infos.get(i), i, infos.size()));
            }


        }
    }

    public void updateVentilatorStatus(VentilatorDeviceStatusEntity ventilatorDeviceStatusEntity, String guid) {
        int i;
        MainFragmentInfoEntity info = null;
        for (i = 0; i < infos.size(); i++) {
            info = (MainFragmentInfoEntity) infos.get(i);
            if(info.getDeviceIdEntity().getDeviceGuid().equals(guid)){
                info.setVentilatorDeviceStatusEntity(ventilatorDeviceStatusEntity);
                break;
            }
        }
        // i is below the size only when the loop broke on a GUID match; with no match nothing is
        // pushed, but the pager is still notified.
        if(i < infos.size()){
            // The cast relies on the matched entry being a type "101" device, which getItem builds
            // as a VentilatorFragment.
            VentilatorFragment fragment = (VentilatorFragment) getItem(i);
            fragment.setFragmentInfo(info);
        }

        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // createFragments fills one slot per entry, so this equals the entry count.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = (Fragment) fragments.get(position);

        if (fragment == null) {
            if(!((MainFragmentInfoEntity) infos.get(position)).getDeviceIdEntity().getDeviceType().equals("101")){
                fragment = MainFragment.newInstance((MainFragmentInfoEntity) infos.get(position), position, infos.size());
                fragments.put(position, fragment);
            }else {
                fragment = VentilatorFragment.newInstance((MainFragmentInfoEntity) infos.get(position), position, infos.size());
                fragments.put(position, fragment);
            }


        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every item as changed on notifyDataSetChanged, so
        // pages are rebound after a status update.
        return POSITION_NONE;
    }
}
