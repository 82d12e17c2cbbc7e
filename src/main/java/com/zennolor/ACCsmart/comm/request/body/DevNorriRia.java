/*
 * Describes one device's NorriRia entries. Alongside the list it holds a permission value, a
 * device GUID, an availability flag, a temperature unit, a device type string and an optional
 * nested ModeAvlDecWeekly pair of int modes. Instances can be passed through Android Parcels and
 * deep-copied with clone(). writeToParcel and the private Parcel constructor must handle the
 * fields in the same order, because a Parcel returns values by position, not by name. clone()
 * replaces the list and the nested object with copies, so an edited copy never alters the
 * original's entries.
 */
package com.zennolor.ACCsmart.comm.request.body;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DevNorriRia implements Cloneable, Parcelable {
   private Integer permission;

   private String deviceGuid;

   private Boolean avlFlg;

   private Integer temperatureUnit;

   /**
    * Parcelable and cloneable pair of int modes. Both fields are primitives, so the shallow
    * super.clone already produces a fully independent copy.
    */
   public static class ModeAvlDecWeekly implements Parcelable, Cloneable {
       private int autoMode;
       private int fanMode;

       public ModeAvlDecWeekly() {
       }

       /**
        * Reads autoMode and then fanMode, the same order writeToParcel writes them. Reversing
        * either side would swap the two values on the way back.
        */
       protected ModeAvlDecWeekly(Parcel in) {
           autoMode = in.readInt();
           fanMode = in.readInt();

       }

       @Override
       public void writeToParcel(Parcel dest, int flags) {
           dest.writeInt(autoMode);
           dest.writeInt(fanMode);
       }

       /**
        * Creator that the Parcel framework uses to rebuild instances, for example when DevNorriRia
        * restores modeAvlList through readParcelable.
        */
       public static final Creator<ModeAvlDecWeekly> CREATOR = new Creator<ModeAvlDecWeekly>() {
           @Override
           public ModeAvlDecWeekly createFromParcel(Parcel in) {
               return new ModeAvlDecWeekly(in);
           }

           @Override
           public ModeAvlDecWeekly[] newArray(int size) {
               return new ModeAvlDecWeekly[size];
           }
       };

       /**
        * Object.clone throws CloneNotSupportedException only for classes that do not implement
        * Cloneable. This class implements it, so the null fallback is never returned.
        */
       @Override
       protected Object clone() {
           ModeAvlDecWeekly modeAvlDecWeekly = null;
           try {
               modeAvlDecWeekly = (ModeAvlDecWeekly) super.clone();

           } catch (CloneNotSupportedException e) {
               //Cannot happens
           }

           return modeAvlDecWeekly;
       }

       @Override
       public int describeContents() {
           return 0;
       }

       public int getAutoMode() {
           return autoMode;
       }

       public void setAutoMode(int autoMode) {
           this.autoMode = autoMode;
       }

       public int getFanMode() {
           return fanMode;
       }

       public void setFanMode(int fanMode) {
           this.fanMode = fanMode;
       }
   }

   /**
    * transient affects only Java serialization; deviceType is still written to the Parcel and read
    * back from it like the other fields.
    */
   private transient String deviceType;

   /**
    * clone() copies each element through NorriRia.clone(), so the two objects never share entries.
    */
   private List<NorriRia> norriRiaList;

   /**
    * May be null. writeParcelable and readParcelable carry a null through the Parcel, and clone()
    * leaves it null in the copy.
    */
   private ModeAvlDecWeekly modeAvlList;

   public DevNorriRia() {
   }

   /**
    * super.clone copies every field by reference. That is fine for the immutable Integer, Boolean
    * and String values, but the list and the nested mode object are replaced below so that the
    * copy owns its own instances.
    */
   @Override
   public DevNorriRia clone() {
      DevNorriRia devNorriRia = null;
      try {
            devNorriRia = (DevNorriRia) super.clone();
      } catch (CloneNotSupportedException e) {
         //Cannot happen.
      }
      if (devNorriRia != null) {
          // A fresh list of cloned timers means edits to the copy leave the original's timers
          // untouched. Expects norriRiaList to be set.
          devNorriRia.norriRiaList = new ArrayList<>();
          for (NorriRia norriRia : norriRiaList) {
              devNorriRia.norriRiaList.add(norriRia.clone());
          }

          // When modeAvlList is null, the copy keeps the null that super.clone already copied, so
          // no clone call is needed.
          if (modeAvlList != null)
              devNorriRia.modeAvlList = (ModeAvlDecWeekly) modeAvlList.clone();

      }
      return devNorriRia;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   /**
    * The field order here must match the private Parcel constructor exactly. writeValue is used
    * for the boxed fields because it records null and lets readValue return null, which writeInt
    * could not do.
    */
   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeValue(permission);
      dest.writeString(deviceGuid);
      dest.writeValue(avlFlg);
      dest.writeValue(temperatureUnit);
      dest.writeString(deviceType);
      // writeTypedList writes a size and then each NorriRia. A null list is written as a marker
      // that createTypedArrayList turns back into null.
      dest.writeTypedList(norriRiaList);
      dest.writeParcelable(modeAvlList, flags);
   }

   public static final Parcelable.Creator<DevNorriRia> CREATOR = new Parcelable.Creator<DevNorriRia>() {
      @Override
      public DevNorriRia createFromParcel(Parcel in) {
         return new DevNorriRia(in);
      }

      @Override
      public DevNorriRia[] newArray(int size) {
         return new DevNorriRia[size];
      }
   };

   /**
    * Private, so instances built from a Parcel come only through CREATOR. Each read mirrors the
    * write in the same position in writeToParcel.
    */
   private DevNorriRia(Parcel in) {
      permission = (Integer) in.readValue(Integer.class.getClassLoader());
      deviceGuid = in.readString();
      avlFlg = (Boolean) in.readValue(Boolean.class.getClassLoader());
      temperatureUnit = (Integer) in.readValue(Integer.class.getClassLoader());
      deviceType = in.readString();
      norriRiaList = in.createTypedArrayList(NorriRia.CREATOR);
      modeAvlList = in.readParcelable(ModeAvlDecWeekly.class.getClassLoader());
   }

   public Integer getPermission() {
      return permission;
   }

   public void setPermission(Integer permission) {
      this.permission = permission;
   }

   public String getDeviceGuid() {
      return deviceGuid;
   }

   public void setDeviceGuid(String deviceGuid) {
      this.deviceGuid = deviceGuid;
   }

   public Boolean getAvlFlg() {
      return avlFlg;
   }

   public void setAvlFlg(Boolean avlFlg) {
      this.avlFlg = avlFlg;
   }

   public Integer getTemperatureUnit() {
      return temperatureUnit;
   }

   public void setTemperatureUnit(Integer temperatureUnit) {
      this.temperatureUnit = temperatureUnit;
   }

   public String getDeviceType() {
      return deviceType;
   }

   public void setDeviceType(String deviceType) {
      this.deviceType = deviceType;
   }

   public List<NorriRia> getNorriRiaList() {
      return norriRiaList;
   }

   /**
    * Keeps the caller's list by reference, so the caller's later edits show here. Only clone()
    * produces an independent copy.
    */
   public void setNorriRiaList(List<NorriRia> norriRiaList) {
      this.norriRiaList = norriRiaList;
   }

    public ModeAvlDecWeekly getModeAvlList() {
        return modeAvlList;
    }

    public void setModeAvlList(ModeAvlDecWeekly modeAvlList) {
        this.modeAvlList = modeAvlList;
    }
}
