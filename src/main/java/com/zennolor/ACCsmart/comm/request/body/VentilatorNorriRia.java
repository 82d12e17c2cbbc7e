/*
 * Holds a list of VentilatorNorriRiaPattern entries, parcels it as a typed list through
 * VentilatorNorriRiaPattern.CREATOR, and deep-copies it in clone. VentilatorWeekly keeps a list of
 * these objects and calls clone on each one when it is cloned itself.
 */
package com.zennolor.ACCsmart.comm.request.body;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VentilatorNorriRia implements Parcelable, Cloneable {
    private List<VentilatorNorriRiaPattern> patternList;

    public VentilatorNorriRia() {

    }

    /**
     * Builds a new list and clones each pattern into it, so edits to the copy's patterns stay off
     * the original. patternList must be non-null here. VentilatorNorriRiaPattern has only
     * immutable fields, so its shallow clone is a full copy.
     */
    @Override
    public VentilatorNorriRia clone() {
        VentilatorNorriRia timer = null;
        try {
            timer = (VentilatorNorriRia) super.clone();
        } catch (CloneNotSupportedException ignored) {
        }

        if (timer != null) {
            timer.patternList = new ArrayList<>();
            for (VentilatorNorriRiaPattern pattern : patternList) {
                timer.patternList.add(pattern.clone());
            }
        }
        return timer;
    }

    /**
     * Private, so instances come only from the no-arg constructor, clone or CREATOR.
     */
    private VentilatorNorriRia(Parcel in) {
        patternList = in.createTypedArrayList(VentilatorNorriRiaPattern.CREATOR);
    }

    public static final Creator<VentilatorNorriRia> CREATOR = new Creator<VentilatorNorriRia>() {
        @Override
        public VentilatorNorriRia createFromParcel(Parcel in) {
            return new VentilatorNorriRia(in);
        }

        @Override
        public VentilatorNorriRia[] newArray(int size) {
            return new VentilatorNorriRia[size];
        }
    };

    public List<VentilatorNorriRiaPattern> getPatternList() {
        return patternList;
    }

    public void setPatternList(List<VentilatorNorriRiaPattern> patternList) {
        this.patternList = patternList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(patternList);
    }
}
