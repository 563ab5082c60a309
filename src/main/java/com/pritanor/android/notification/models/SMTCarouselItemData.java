/*
 * Carries one carousel item across parcels. writeToParcel writes the five strings in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * The order is the contract, so a new field must go at the same position in both.
 */
package com.pritanor.android.notification.models;

import android.os.Parcel;
import android.os.Parcelable;

/** One image of a carousel: its title, text, image URL, deep link and downloaded file. */
public class SMTCarouselItemData implements Parcelable {
    public String imgTitle;
    public String imgMsg;
    public String imgUrl;
    public String imgDeeplink;
    /**
     * NotificationDataParser doesn't fill this field from the payload; it travels through parcels
     * like the other strings.
     */
    public String mMediaLocalPath;

    public SMTCarouselItemData() {
    }

    protected SMTCarouselItemData(Parcel in) {
        imgTitle = in.readString();
        imgMsg = in.readString();
        imgUrl = in.readString();
        imgDeeplink = in.readString();
        mMediaLocalPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgTitle);
        dest.writeString(imgMsg);
        dest.writeString(imgUrl);
        dest.writeString(imgDeeplink);
        dest.writeString(mMediaLocalPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SMTCarouselItemData> CREATOR = new Creator<SMTCarouselItemData>() {
        @Override
        public SMTCarouselItemData createFromParcel(Parcel in) {
            return new SMTCarouselItemData(in);
        }

        @Override
        public SMTCarouselItemData[] newArray(int size) {
            return new SMTCarouselItemData[size];
        }
    };
}
