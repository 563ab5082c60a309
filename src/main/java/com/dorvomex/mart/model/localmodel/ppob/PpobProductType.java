/*
 * Describes a product type and moves it between screens as a Parcelable, and it is also nested
 * inside PpobPayment. All seven instance fields are parceled in declaration order. The two static
 * constants are not parceled, since they belong to the class, not to an instance.
 */
package com.dorvomex.mart.model.localmodel.ppob;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A PPOB product type (pulsa, listrik, PBB, ...): its names and codes, whether it is prepaid or
 * postpaid, and whether it goes through the old (OttoAG) API.
 */
public class PpobProductType implements Parcelable {
    /**
     * type is a plain String, so nothing in this class limits it to these two values or checks it
     * against them.
     */
    public static final String PRABAYAR = "PRABAYAR";
    public static final String PASCABAYAR = "PASCABAYAR";

    private String name;
    private String code;
    private String favoriteCode;
    private String icon;
    private boolean oldApi;
    /**
     * The six-argument constructor does not take setKomisi, so the field starts false until
     * setSetKomisi is called. The doubled prefix in that setter follows from the field name.
     */
    private boolean setKomisi;
    private String type;

    public PpobProductType() {
    }

    public PpobProductType(String name, String code, String favoriteCode, String icon, boolean oldApi, String type) {
        this.name = name;
        this.code = code;
        this.favoriteCode = favoriteCode;
        this.icon = icon;
        this.oldApi = oldApi;
        this.type = type;
    }

    /**
     * Reads name, code, favoriteCode, icon, oldApi, setKomisi and type in the exact order
     * writeToParcel uses. Both booleans are single bytes, and any non-zero value reads as true.
     */
    protected PpobProductType(Parcel in) {
        name = in.readString();
        code = in.readString();
        favoriteCode = in.readString();
        icon = in.readString();
        oldApi = in.readByte() != 0;
        setKomisi = in.readByte() != 0;
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(favoriteCode);
        dest.writeString(icon);
        // oldApi and setKomisi are written as 1 or 0, one byte each. This keeps them in step with
        // the != 0 checks in the parcel constructor.
        dest.writeByte((byte) (oldApi ? 1 : 0));
        dest.writeByte((byte) (setKomisi ? 1 : 0));
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PpobProductType> CREATOR = new Creator<PpobProductType>() {
        @Override
        public PpobProductType createFromParcel(Parcel in) {
            return new PpobProductType(in);
        }

        @Override
        public PpobProductType[] newArray(int size) {
            return new PpobProductType[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFavoriteCode() {
        return favoriteCode;
    }

    public void setFavoriteCode(String favoriteCode) {
        this.favoriteCode = favoriteCode;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isOldApi() {
        return oldApi;
    }

    public void setOldApi(boolean oldApi) {
        this.oldApi = oldApi;
    }

    public boolean isSetKomisi() {
        return setKomisi;
    }

    public void setSetKomisi(boolean setKomisi) {
        this.setKomisi = setKomisi;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
