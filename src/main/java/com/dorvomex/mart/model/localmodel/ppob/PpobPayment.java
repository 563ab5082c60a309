/*
 * Carries one PPOB payment between screens as a Parcelable, including the nested PpobProductType
 * and PpobPaymentMethod, which are Parcelable themselves. Screens fill it through the ten-argument
 * constructor or the setters. The parcel constructor and writeToParcel then move all twelve fields
 * in one fixed order.
 */
package com.dorvomex.mart.model.localmodel.ppob;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A PPOB payment being prepared: customer number, product, period, commission and payment
 * method, passed from the input screen to the confirmation and receipt screens.
 */
public class PpobPayment implements Parcelable {
    private String custNumber;
    private String email;
    /**
     * komisi and totalPayment are boxed Longs rather than primitives, so an unknown commission or
     * total can stay null. That is why both are parceled with writeValue and readValue instead of
     * writeLong and readLong.
     */
    private Long komisi;
    private String period;
    private String productCode;
    private Long totalPayment;
    private boolean favorite;
    private PpobProductType ppobProductType;
    private PpobPaymentMethod ppobPaymentMethod;
    private String productName;
    /**
     * Neither constructor sets serverId or roleName, so both stay null until their setters are
     * called. They are still written to and read from the parcel like every other field.
     */
    private String serverId;
    private String roleName;

    public PpobPayment() {
    }

    /**
     * Fills ten of the twelve fields in parameter order. serverId and roleName must be set
     * separately through their setters.
     */
    public PpobPayment(String custNumber, String email, Long komisi, String period, String productCode,
                       Long totalPayment, boolean favorite, PpobProductType ppobProductType,
                       PpobPaymentMethod ppobPaymentMethod, String productName) {
        this.custNumber = custNumber;
        this.email = email;
        this.komisi = komisi;
        this.period = period;
        this.productCode = productCode;
        this.totalPayment = totalPayment;
        this.favorite = favorite;
        this.ppobProductType = ppobProductType;
        this.ppobPaymentMethod = ppobPaymentMethod;
        this.productName = productName;
    }

    /**
     * Must mirror writeToParcel field for field. A parcel carries no keys, so skipping or swapping
     * one read makes every later read pick up the wrong data.
     */
    protected PpobPayment(Parcel in) {
        custNumber = in.readString();
        email = in.readString();
        // readValue undoes writeValue, including its null marker, so a null komisi written by
        // writeToParcel comes back as null. The same holds for totalPayment.
        komisi = (Long) in.readValue(Long.class.getClassLoader());
        period = in.readString();
        productCode = in.readString();
        totalPayment = (Long) in.readValue(Long.class.getClassLoader());
        // The boolean travels as a single byte, so any non-zero byte reads as true, matching the 1
        // or 0 written below.
        favorite = in.readByte() != 0;
        // Each nested object is rebuilt through its own class's CREATOR. A null reference written
        // by writeParcelable reads back as null here.
        ppobProductType = in.readParcelable(PpobProductType.class.getClassLoader());
        ppobPaymentMethod = in.readParcelable(PpobPaymentMethod.class.getClassLoader());
        productName = in.readString();
        serverId = in.readString();
        roleName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(custNumber);
        dest.writeString(email);
        // writeValue stores a type tag along with the value, so a null komisi is written safely.
        // writeLong would throw when unboxing a null Long.
        dest.writeValue(komisi);
        dest.writeString(period);
        dest.writeString(productCode);
        dest.writeValue(totalPayment);
        dest.writeByte((byte) (favorite ? 1 : 0));
        // Passes flags on so the nested objects are written in the same write context as this one.
        dest.writeParcelable(ppobProductType, flags);
        dest.writeParcelable(ppobPaymentMethod, flags);
        dest.writeString(productName);
        dest.writeString(serverId);
        dest.writeString(roleName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PpobPayment> CREATOR = new Creator<PpobPayment>() {
        @Override
        public PpobPayment createFromParcel(Parcel in) {
            return new PpobPayment(in);
        }

        @Override
        public PpobPayment[] newArray(int size) {
            return new PpobPayment[size];
        }
    };

    public String getCustNumber() {
        return custNumber;
    }

    public void setCustNumber(String custNumber) {
        this.custNumber = custNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Long getKomisi() {
        return komisi;
    }

    public void setKomisi(Long komisi) {
        this.komisi = komisi;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public Long getTotalPayment() {
        return totalPayment;
    }

    public void setTotalPayment(Long totalPayment) {
        this.totalPayment = totalPayment;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public PpobProductType getPpobProductType() {
        return ppobProductType;
    }

    public void setPpobProductType(PpobProductType ppobProductType) {
        this.ppobProductType = ppobProductType;
    }

    public PpobPaymentMethod getPpobPaymentMethod() {
        return ppobPaymentMethod;
    }

    public void setPpobPaymentMethod(PpobPaymentMethod ppobPaymentMethod) {
        this.ppobPaymentMethod = ppobPaymentMethod;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
