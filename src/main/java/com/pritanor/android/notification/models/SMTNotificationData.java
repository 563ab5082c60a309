/*
 * Moves a push between components as a Parcelable. writeToParcel packs the nineteen strings into
 * one array, the five ints into a second and the four booleans into a third. It then writes
 * isPlaying, the two maps, the carousel list and the button list. The Parcel constructor, reached
 * through CREATOR, reads them back in the same order. Intent extras carry it this way, such as the
 * click intent and the music service's start command.
 */
package com.pritanor.android.notification.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A push as the library keeps it: what the payload says (texts, media, carousel, buttons, deep
 * link, schedule) and what happened to it (downloaded file, status, notification id). Callers
 * read it both as fields and through getters.
 */
public class SMTNotificationData implements Parcelable {
    /**
     * Empty rather than null by default; NotificationDisplayer.show drops a push whose trid is
     * empty.
     */
    public String mTrid = "";
    public String mStatus;
    public String mPayload;
    public String mTitle;
    public String mMessage;
    public String mSubtitle;
    public String mDeepLinkPath;
    public String mMediaUrl;
    public String mMediaLocalPath;
    public String mNotificationType;
    public String mPublishedTimeStamp;
    public String mPNMeta;
    public String mCollapse;
    public String mScheduledDate;
    /**
     * NotificationDisplayer and NotificationProcessor set "s" here before storing a push for
     * later.
     */
    public String mScheduledPNStatus;
    public String mTtl;
    public String mSoundFile;
    public String mChannelId;
    public String action;
    /**
     * NotificationDataParser sets mSource and mSourceType to the same source value.
     */
    public int mSource;
    public int mSourceType;
    /**
     * 1 marks a scheduled push and 0 any other; dispatchClick passes it with the click event.
     */
    public int mIsScheduledPN;
    public int mIsSnoozedNotification;
    /**
     * 0 means not assigned yet; SimpleNotificationDispatcher.dispatch gives such a push a random
     * id before posting.
     */
    public int notificationId;
    public boolean mStickyEnabled;
    public boolean mSound;
    public boolean mIsForInbox;
    public boolean mIsDownloadInProgress;
    /**
     * Boxed so it can be unset: writeValue and readValue carry null as well as true and false, and
     * SMTMusicService plays only on true.
     */
    public Boolean isPlaying;
    public HashMap<String, Object> mCustomPayload;
    public HashMap<String, String> mSmtAttributePayload;
    public ArrayList<SMTCarouselItemData> mCarouselList;
    public ArrayList<SMTActionButtonData> mActionButtonList;

    public SMTNotificationData() {
    }

    @SuppressWarnings("unchecked")
    protected SMTNotificationData(Parcel in) {
        // Indices must match the array built in writeToParcel, from mTrid at 0 to action at 18.
        // Reordering one side without the other shifts every field after it.
        String[] texts = in.createStringArray();
        mTrid = texts[0];
        mStatus = texts[1];
        mPayload = texts[2];
        mTitle = texts[3];
        mMessage = texts[4];
        mSubtitle = texts[5];
        mDeepLinkPath = texts[6];
        mMediaUrl = texts[7];
        mMediaLocalPath = texts[8];
        mNotificationType = texts[9];
        mPublishedTimeStamp = texts[10];
        mPNMeta = texts[11];
        mCollapse = texts[12];
        mScheduledDate = texts[13];
        mScheduledPNStatus = texts[14];
        mTtl = texts[15];
        mSoundFile = texts[16];
        mChannelId = texts[17];
        action = texts[18];
        // numbers[0..4] and flags[0..3] follow the order of the int and boolean arrays written
        // out.
        int[] numbers = in.createIntArray();
        mSource = numbers[0];
        mSourceType = numbers[1];
        mIsScheduledPN = numbers[2];
        mIsSnoozedNotification = numbers[3];
        notificationId = numbers[4];
        boolean[] flags = in.createBooleanArray();
        mStickyEnabled = flags[0];
        mSound = flags[1];
        mIsForInbox = flags[2];
        mIsDownloadInProgress = flags[3];
        isPlaying = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // The maps and the button list come back through Java serialization and the carousel list
        // through its CREATOR; a null one is written and read back as null.
        mCustomPayload = (HashMap<String, Object>) in.readSerializable();
        mSmtAttributePayload = (HashMap<String, String>) in.readSerializable();
        mCarouselList = in.createTypedArrayList(SMTCarouselItemData.CREATOR);
        mActionButtonList = (ArrayList<SMTActionButtonData>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{mTrid, mStatus, mPayload, mTitle, mMessage, mSubtitle,
                mDeepLinkPath, mMediaUrl, mMediaLocalPath, mNotificationType, mPublishedTimeStamp, mPNMeta,
                mCollapse, mScheduledDate, mScheduledPNStatus, mTtl, mSoundFile, mChannelId, action});
        dest.writeIntArray(new int[]{mSource, mSourceType, mIsScheduledPN, mIsSnoozedNotification, notificationId});
        dest.writeBooleanArray(new boolean[]{mStickyEnabled, mSound, mIsForInbox, mIsDownloadInProgress});
        dest.writeValue(isPlaying);
        dest.writeSerializable(mCustomPayload);
        dest.writeSerializable(mSmtAttributePayload);
        dest.writeTypedList(mCarouselList);
        dest.writeSerializable(mActionButtonList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SMTNotificationData> CREATOR = new Creator<SMTNotificationData>() {
        @Override
        public SMTNotificationData createFromParcel(Parcel in) {
            return new SMTNotificationData(in);
        }

        @Override
        public SMTNotificationData[] newArray(int size) {
            return new SMTNotificationData[size];
        }
    };

    /**
     * Only these fields have accessors; every other field is read and written directly.
     */
    public String getMTrid() {
        return mTrid;
    }

    public String getMStatus() {
        return mStatus;
    }

    public void setMStatus(String status) {
        mStatus = status;
    }

    public void setMPayload(String payload) {
        mPayload = payload;
    }

    public String getMCollapse() {
        return mCollapse;
    }

    public HashMap<String, Object> getMCustomPayload() {
        return mCustomPayload;
    }

    public String getMPublishedTimeStamp() {
        return mPublishedTimeStamp;
    }

    public String getMScheduledDate() {
        return mScheduledDate;
    }

    public String getMScheduledPNStatus() {
        return mScheduledPNStatus;
    }

    public String getMTtl() {
        return mTtl;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int id) {
        notificationId = id;
    }
}
