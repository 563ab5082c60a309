/*
 * Fetches inbox messages from a server, replaces the locally stored set with the response, and
 * reports the outcome to one waiting callback. fetchInbox stores the callback and source, builds a
 * POST request and hands it to NetworkClient with this object as listener. The network layer then
 * calls onResponseSuccess or onResponseFailure. On success, handleInboxResponse rewrites storage
 * before the callback reads messages back from DataStore, so that order must hold. Both fields are
 * shared by the single instance, so a second fetchInbox before a response replaces the first
 * caller's callback.
 */
package com.pritanor.android.inbox

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pritanor.android.database.AppInboxTable
import com.pritanor.android.database.DataStore
import com.pritanor.android.download.FileStore
import com.pritanor.android.event.DeviceInfoProvider
import com.pritanor.android.event.EventTracker
import com.pritanor.android.frequencycap.SdkInstanceHolder
import com.pritanor.android.listeners.SMTInboxCallback
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.network.HttpMethod
import com.pritanor.android.network.NetworkClient
import com.pritanor.android.network.NetworkConfig
import com.pritanor.android.network.SMTResponseListener
import com.pritanor.android.network.models.InboxResponse
import com.pritanor.android.network.models.NetworkResponse
import com.pritanor.android.network.models.RequestBuilder2
import com.pritanor.android.utility.SdkUtils
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

/**
 * Only one instance exists; the private constructor leaves getInstance as the sole way to create
 * it.
 */
internal class InboxManager private constructor(private val contextReference: WeakReference<Context>) :
    SMTResponseListener {

    private val tag = "a"
    /**
     * Passed to getInboxMessages when answering a success; each fetchInbox sets it, and each
     * success resets it to 2.
     */
    private var inboxSource = 2
    /**
     * Cleared after every success or failure, so a callback is answered at most once.
     */
    private var inboxCallback: SMTInboxCallback? = null

    /**
     * Broadcasts only when the preference is_auto_fetch_location_inbox equals 1, and does nothing
     * if the context has been collected.
     */
    private fun sendInboxRefreshBroadcast() {
        contextReference.get()?.let {
            val isAutoFetchEnabled =
                SdkInstanceHolder.PreferenceStore.getInstance(it, null).getInt("is_auto_fetch_location_inbox")
            if (isAutoFetchEnabled != 1)
                return@let
            val intent = Intent("com.smartech.EVENT_INBOX_REFRESH")
            LocalBroadcastManager.getInstance(it)
                .sendBroadcast(intent)
        }
    }

    companion object {

        @Volatile
        private var instance: InboxManager? = null

        /**
         * The volatile read skips the lock once an instance exists, and the second check inside
         * the lock stops two threads both creating one. Only the first caller's reference is kept;
         * later arguments are ignored.
         */
        fun getInstance(contextReference: WeakReference<Context>): InboxManager {
            return instance ?: synchronized(InboxManager::class.java)
            {
                instance ?: createInstance(contextReference).apply {
                    instance = this
                }
            }
        }

        private fun createInstance(contextReference: WeakReference<Context>) = InboxManager(contextReference)
    }

    private fun getInboxEndpoint(): String {
        val context = contextReference.get()
        // With no context the query part is empty, giving "app/v1/inbox?".
        return "app/v1/inbox?" + (context?.let { DeviceInfoProvider(it).getQueryParams() } ?: "")
    }

    private fun getBaseUrl(): String {
        // Once the context is collected, a fixed fallback URL is returned instead of the stored
        // SMT_BASE_URL.
        val context = contextReference.get() ?: return "https://MOCKAPI_PROJECT_ID.mockapi.io/nearBygeofences"
        return SdkInstanceHolder.PreferenceStore.getInstance(context.applicationContext, null).getString("SMT_BASE_URL")
    }

    /**
     * Returns a one-element array whose object holds appid, os and identity. The !! throws if the
     * context is gone, and fetchInbox catches that and reports onInboxFail.
     */
    private fun buildRequestPayload(): JSONArray {
        val headerPair = HashMap<String, String>()
        val jsonArray = JSONArray()
        headerPair["appid"] = SdkInstanceHolder.PreferenceStore.getInstance(contextReference.get()!!, null)
            .getString("app_id")
        headerPair["os"] = "android"
        headerPair["identity"] = SdkInstanceHolder.PreferenceStore.getInstance(contextReference.get()!!, null)
            .getString("smt_user_identity")
        return jsonArray.put(JSONObject(headerPair))
    }

    internal fun getContextReference(): WeakReference<Context> {
        return contextReference
    }

    override fun onResponseFailure(response: NetworkResponse) {
        inboxCallback?.onInboxFail()
        inboxCallback = null
    }

    override fun onResponseSuccess(response: NetworkResponse) {
        handleInboxResponse(response)
        SdkUtils.getInstance(contextReference).setStatus(1)
        // Reads storage after handleInboxResponse, so the callback gets the new set, or the
        // previous one when the response was empty.
        inboxCallback?.onInboxSuccess(DataStore.getInstance(contextReference).getInboxMessages(inboxSource))
        inboxCallback = null
        inboxSource = 2
    }

    internal fun fetchInbox(inboxCallback: SMTInboxCallback?, inboxSource: Int) {
        try {
            this.inboxCallback = inboxCallback
            this.inboxSource = inboxSource
            val request =
                RequestBuilder2.RequestBuilderBuilder().setHttpMethod(HttpMethod.POST).setEndPoint(getInboxEndpoint())
                    .setRequestType(RequestBuilder2.RequestType.INBOX_API).setResponseListener(this)
                    .setParams(buildRequestPayload()).setBaseUrl(getBaseUrl())
            // Progress is reported before the request is sent.
            inboxCallback?.onInboxProgress()
            NetworkClient.getInstance(NetworkConfig.NetworkConfigProvider.getInstance()).sendRequest(request.build())
            SMTLogger.i(tag, "INBOX API called 1")
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            this.inboxCallback?.onInboxFail()
            this.inboxCallback = null
        }
    }

    private fun handleInboxResponse(response: NetworkResponse) {

        (response as InboxResponse).let {

            val notifications = it.getInboxItems()
            // A null or empty list returns early, leaving stored messages and files untouched.
            if (notifications.isNullOrEmpty())
                return

            // Old messages and files go first, so storage afterwards holds only this response's
            // items.
            DataStore.getInstance(contextReference).deleteInboxMessages()
            FileStore.clear(contextReference)
            it.getInboxItems()?.let { items ->
                items.forEach { notification ->

                    DataStore.getInstance(getContextReference()).insertInboxMessage(notification)
                    // Only items with the sent status produce an event, each carrying its trid, no
                    // link and the value 1.
                    if (notification.getStatus() == AppInboxTable.NotificationStatus.getStatusSent()) {

                        getContextReference().get()?.let { context ->
                            EventTracker.getInstance(context).recordInboxEvent(
                                notification.getTrid(),
                                null,
                                1
                            )
                        }
                    }
                }

                // Runs once after all items are stored, not once per item.
                sendInboxRefreshBroadcast()
            }
        }
    }
}
