/*
 * Holds a list of NorriRiaPattern entries and carries it across Android Parcels and through clone.
 * writeToParcel and the Parcel constructor use writeTypedList and createTypedArrayList with
 * NorriRiaPattern.CREATOR, so the list's layout in the parcel follows that class's own field
 * order. clone copies each pattern through NorriRiaPattern.clone.
 */
package com.zennolor.ACCsmart.comm.request.body;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NorriRia implements Cloneable, Parcelable {
    private List<NorriRiaPattern> patternList;

    public NorriRia() {

    }

    /**
     * Rebuilds the list element by element, so swapping or editing patterns in the copy's list
     * does not reach the original's list. patternList must be non-null here. super.clone succeeds
     * because the class implements Cloneable.
     */
    @Override
    public NorriRia clone() {
        NorriRia timer = null;
        try {
            timer = (NorriRia) super.clone();
        } catch (CloneNotSupportedException ignored) {
        }

        if (timer != null) {
            timer.patternList = new ArrayList<>();
            for (NorriRiaPattern pattern : patternList) {
                timer.patternList.add(pattern.clone());
            }
        }
        return timer;
    }

    /**
     * Reads the list in the typed-list format that writeToParcel writes, building each entry
     * through NorriRiaPattern.CREATOR.
     */
    protected NorriRia(Parcel in) {
        patternList = in.createTypedArrayList(NorriRiaPattern.CREATOR);
    }

    public static final Parcelable.Creator<NorriRia> CREATOR = new Parcelable.Creator<NorriRia>() {
        @Override
        public NorriRia createFromParcel(Parcel in) {
            return new NorriRia(in);
        }

        @Override
        public NorriRia[] newArray(int size) {
            return new NorriRia[size];
        }
    };

    public List<NorriRiaPattern> getPatternList() {
        return patternList;
    }

    public void setPatternList(List<NorriRiaPattern> patternList) {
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
