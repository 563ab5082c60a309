package com.pritanor.android.notification

import android.content.Context
import android.os.Bundle
import com.pritanor.android.download.MediaDownloader
import com.pritanor.android.notification.models.SMTNotificationData

/** A push with an image: the image is downloaded, then shown as the big picture; if it fails, as plain text. */
class BigImageNotification : SimpleNotificationDispatcher() {

    fun show(context: Context, data: SMTNotificationData) {
        MediaDownloader().download(context, data, object : MediaDownloader.DownloadCallback {
            override fun onDownloadSuccess(data: SMTNotificationData) = dispatch(context, data)

            override fun onDownloadFailure(data: SMTNotificationData) {
                data.mNotificationType = NotificationType.SIMPLE.type
                dispatch(context, data)
            }
        })
    }

    fun handleClick(context: Context, extras: Bundle) = dispatchClick(context, extras)
}
