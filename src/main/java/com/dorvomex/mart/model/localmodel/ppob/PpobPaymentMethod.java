package com.dorvomex.mart.model.localmodel.ppob;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A way to pay a PPOB bill, carried inside PpobPayment; no caller reads its fields.
 */
public class PpobPaymentMethod implements Parcelable {

    public PpobPaymentMethod() {
    }

    protected PpobPaymentMethod(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
}
