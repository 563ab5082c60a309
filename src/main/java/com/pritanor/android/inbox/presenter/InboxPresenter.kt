/*
 * Presenter for the inbox screen. loadInbox either shows notifications read from DataStore or
 * starts an InboxManager fetch. The fetch callback toggles the view's progress indicator and, on
 * success, displays the list. The notifications field keeps the last list read from DataStore, so
 * later loadInbox calls see it.
 */
package com.pritanor.android.inbox.presenter

import android.content.Context
import com.pritanor.android.database.DataStore
import com.pritanor.android.inbox.InboxManager
import com.pritanor.android.listeners.SMTInboxCallback
import com.pritanor.android.notification.models.SMTNotificationData
import com.pritanor.android.utility.SdkUtils
import java.lang.ref.WeakReference

class InboxPresenter(val view: InboxView, val context: Context) : InboxContract {

    var notifications: List<SMTNotificationData>? = null

    private fun fetchInbox() {
        InboxManager.getInstance(WeakReference(context.applicationContext)).fetchInbox(
            object : SMTInboxCallback {
                // On failure only the progress indicator is hidden. Nothing is displayed and
                // notifications keeps its previous value.
                override fun onInboxFail() {
                    view.showProgress(false)
                }

                override fun onInboxProgress() {
                    view.showProgress(true)
                }

                override fun onInboxSuccess(allInboxNotifications: List<SMTNotificationData>) {
                    view.showProgress(false)
                    // The displayed list is re-read from DataStore with the same argument 2,
                    // rather than taken from the callback's allInboxNotifications.
                    notifications =
                        DataStore.getInstance(WeakReference(context)).getNotifications(2)
                    view.displayNotifications(notifications)
                }
            }, 2
        )
    }

    override fun loadInbox() {
        // A zero status always fetches; otherwise stored notifications are shown unless empty
        val shouldFetch =
            SdkUtils.getInstance(WeakReference(context)).getStatus() == 0

        if (!shouldFetch) {
            notifications =
                DataStore.getInstance(WeakReference(context)).getNotifications(2)
        }

        // With a nonzero status and a null stored list, this condition is false. The view is then
        // given null instead of a fetch starting. With status 0, any stored list is skipped and a
        // fetch always starts.
        if ((notifications != null && notifications!!.isEmpty()) || shouldFetch) {
            view.showProgress(true)
            fetchInbox()
        } else {
            view.displayNotifications(notifications)
        }
    }
}
