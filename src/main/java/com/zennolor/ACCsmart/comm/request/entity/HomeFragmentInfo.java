/*
 * Holds an icon URL, an item name and a cloud name for one home-screen entry and carries them
 * across an Android Parcel. The private constructor and writeToParcel use the same three-string
 * order.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeFragmentInfo implements Parcelable {
    private String iconUrl;
    private String itemName;
    private String cloudName;

    public HomeFragmentInfo() {
    }

    /**
     * Private, so Parcel input reaches it only through CREATOR. The reads follow writeToParcel's
     * order, and writeString/readString keep a null string as null.
     */
    private HomeFragmentInfo(Parcel in) {
        this.iconUrl = in.readString();
        this.itemName = in.readString();
        this.cloudName = in.readString();
    }

    public static final Creator<HomeFragmentInfo> CREATOR = new Creator<HomeFragmentInfo>() {
        @Override
        public HomeFragmentInfo createFromParcel(Parcel in) {
            return new HomeFragmentInfo(in);
        }

        @Override
        public HomeFragmentInfo[] newArray(int size) {
            return new HomeFragmentInfo[size];
        }
    };

    public String getCloudName() {
        return cloudName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getItemName() {
        return itemName;
    }

    public void setCloudName(String cloudName) {
        this.cloudName = cloudName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is iconUrl, itemName, cloudName. A change here needs the same change in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconUrl);
        dest.writeString(itemName);
        dest.writeString(cloudName);
    }

}
