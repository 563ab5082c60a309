/*
 * Fetches the media a push refers to on a background thread, writes each local path onto the push
 * data and reports the outcome on the main thread. download() starts the thread, fetchAll()
 * chooses between the carousel images and the single media URL, and fetch() hands each URL to
 * FileDownloader, whose null result counts as failure.
 */
package com.pritanor.android.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pritanor.android.notification.NotificationType;
import com.pritanor.android.notification.models.SMTCarouselItemData;
import com.pritanor.android.notification.models.SMTNotificationData;


/**
 * Downloads the media a push names (its image, audio or GIF, or each carousel image) into the
 * FileStore, sets the local paths on the data and reports on the main thread.
 */
public class MediaDownloader {
    /** The callers' three spellings of success and failure; the downloader calls the first pair. */
    public interface DownloadCallback {
        /**
         * By default, success goes on to onSuccess, and failure runs onDownloadFailure,
         * onDownloadFailed and onFailure in turn; overriding one link cuts off the ones after it.
         */
        default void onDownloadSuccess(SMTNotificationData data) {
            onSuccess(data);
        }

        default void onDownloadFailure(SMTNotificationData data) {
            onDownloadFailed(data);
        }

        default void onDownloadFailed(SMTNotificationData data) {
            onFailure(data);
        }

        default void onSuccess(SMTNotificationData data) {
        }

        default void onFailure(SMTNotificationData data) {
        }
    }

    public void download(Context context, SMTNotificationData data, DownloadCallback callback) {
        Context appContext = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = fetchAll(appContext, data);
            main.post(() -> {
                // The flag is cleared on the main thread just before the callback runs, so the
                // callback already sees the download as finished.
                data.mIsDownloadInProgress = false;
                if (ok) callback.onDownloadSuccess(data);
                else callback.onDownloadFailure(data);
            });
        }).start();
    }

    public void downloadMedia(Context context, SMTNotificationData data, DownloadCallback callback) {
        download(context, data, callback);
    }

    private boolean fetchAll(Context context, SMTNotificationData data) {
        // A push without a type is treated as an image; the carousel path needs both a carousel
        // list and one of the two carousel types.
        String type = data.mNotificationType == null ? "image" : data.mNotificationType;
        if (data.mCarouselList != null && (NotificationType.CAROUSEL_PORTRAIT.getType().equals(type)
                || NotificationType.CAROUSEL_LANDSCAPE.getType().equals(type))) {
            boolean ok = true;
            // Every item is tried even after one fails, and items without a URL are skipped
            // without counting as failure, so an empty list yields true.
            for (SMTCarouselItemData item : data.mCarouselList) {
                if (item.imgUrl == null || item.imgUrl.isEmpty()) continue;
                item.mMediaLocalPath = fetch(context, item.imgUrl, "image", data.mIsForInbox);
                ok &= item.mMediaLocalPath != null;
            }
            return ok;
        }
        if (data.mMediaUrl == null || data.mMediaUrl.isEmpty()) return false;
        data.mMediaLocalPath = fetch(context, data.mMediaUrl, type, data.mIsForInbox);
        return data.mMediaLocalPath != null;
    }

    private String fetch(Context context, String url, String type, boolean isForInbox) {
        return new FileDownloader(context, url, type, isForInbox).download();
    }
}
