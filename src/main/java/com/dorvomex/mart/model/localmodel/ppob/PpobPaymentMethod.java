/*
 * Parcels a payment method's name, optional icon and selected flag so it can travel inside
 * PpobPayment. The read order in the parcel constructor must stay the same as the write order in
 * writeToParcel.
 */
package com.dorvomex.mart.model.localmodel.ppob;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A way to pay a PPOB bill (name and icon), carried inside PpobPayment, and whether it is the
 * selected one.
 */
public class PpobPaymentMethod implements Parcelable {
    private String name;
    /**
     * icon is a boxed Integer, so a method without an icon keeps null. writeValue and readValue
     * carry that null through the parcel, where writeInt would fail on unboxing.
     */
    private Integer icon;
    private boolean selected;

    public PpobPaymentMethod() {
    }

    protected PpobPaymentMethod(Parcel in) {
        name = in.readString();
        icon = (Integer) in.readValue(Integer.class.getClassLoader());
        // selected comes back true for any non-zero byte, matching the 1 or 0 that writeToParcel
        // writes.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeValue(icon);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PpobPaymentMethod> CREATOR = new Creator<PpobPaymentMethod>() {
        @Override
        public PpobPaymentMethod createFromParcel(Parcel in) {
            return new PpobPaymentMethod(in);
        }

        @Override
        public PpobPaymentMethod[] newArray(int size) {
            return new PpobPaymentMethod[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIcon() {
        return icon;
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
