/*
 * Shows the inbox as a swipeable RecyclerView of notifications and keeps it in step with the
 * presenter, the data store and local broadcasts. An InboxPresenter, created in onCreateView,
 * loads the inbox and pushes the result back through setNotifications on the UI thread. Items are
 * marked viewed once they are fully visible, either on the first layout or after a scroll settles.
 * A swipe or a dismiss broadcast removes an item. The context stored in onAttach is needed by
 * every later step, and the broadcast receiver registered in onCreateView is unregistered in
 * onDestroy.
 */
package com.pritanor.android.inbox.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pritanor.android.R
import com.pritanor.android.database.AppInboxTable
import com.pritanor.android.database.DataStore
import com.pritanor.android.inbox.view.adapter.NotificationAdapter
import com.pritanor.android.event.EventTracker
import com.pritanor.android.inbox.utility.ItemSpacingDecoration
import com.pritanor.android.inbox.utility.SwipeActionListener
import com.pritanor.android.inbox.utility.SwipeToDeleteCallback
import com.pritanor.android.inbox.view.ProgressDialogHelper
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.notification.carousel.CarouselPayload
import com.pritanor.android.notification.models.SMTNotificationData

import java.lang.ref.WeakReference

/**
 * Acts as the InboxView for InboxPresenter, which drives it through showLoading and
 * setNotifications.
 */
class InboxFragment : Fragment(), InboxView {
    private lateinit var messageRecyclerView: RecyclerView
    private lateinit var inboxMessageLayout: LinearLayout
    private lateinit var noMessageTextView: TextView
    private lateinit var view: View
    /**
     * Set in onAttach and used for the adapter, the presenter, the event tracker and the broadcast
     * manager, so it must be set before onCreateView runs.
     */
    private lateinit var context: Context
    private var loadingDialog: AlertDialog? = null
    private var listener: InboxContract? = null
    /**
     * Read from the fragment arguments; when true, updateBackButton hides the back control.
     */
    private var disableBack = false
    private var scrolling = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, or no "disableBack" key, the default of false keeps the back control
        // visible.
        arguments?.let {
            if(it.containsKey("disableBack")) {
                disableBack = it.getBoolean("disableBack")
            }
            
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.inbox_fragment_layout, null)
        noMessageTextView = view.findViewById(R.id.no_notification_text)
        messageRecyclerView = view.findViewById(R.id.notifications_list)
        inboxMessageLayout = view.findViewById(R.id.inbox_notifcation_layout)
        // Must run before loadInbox, because setNotifications casts the adapter with a non-safe
        // cast and would throw if no NotificationAdapter were set yet.
        setupRecyclerView()
        listener = InboxPresenter(this, context)
        listener?.loadInbox()

        registerReceiver()
        updateBackButton()
        return view
    }



    override fun onDestroy() {
        // Uses the same LocalBroadcastManager and receiver instance that registerReceiver
        // registered, so the unregister matches it.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        messageRecyclerView.clearOnScrollListeners()
        super.onDestroy()
    }

    private fun setupRecyclerView() {
        messageRecyclerView.layoutManager = LinearLayoutManager(context)
        messageRecyclerView.addItemDecoration(ItemSpacingDecoration(20))

        val adapter = NotificationAdapter(context)
        messageRecyclerView.adapter = adapter
        // Items are only marked on SCROLL_STATE_IDLE, so rows that pass by during a drag or fling
        // are not counted as viewed until scrolling stops with them on screen.
        messageRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        scrolling = false
                        markVisibleItemsRead()
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        scrolling = true
                    }
                }
            }
        })

        // Marks the rows visible on the first layout, before the user scrolls, and then removes
        // itself so this runs only once.
        messageRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                markVisibleItemsRead()
                messageRecyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        val deleteIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_delete)

        val swipeCallback = SwipeToDeleteCallback(object : SwipeActionListener {
            override fun onItemSwiped(position: Int) {
                // A user swipe is tracked, unlike removals triggered by a dismiss broadcast.
                dismissItem(position, shouldTrack = true)
            }
        }, deleteIcon!!)

        val itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper.attachToRecyclerView(messageRecyclerView)
        messageRecyclerView.setHasFixedSize(true)
        messageRecyclerView.setItemViewCacheSize(25)
    }

    private fun updateBackButton() {
        if(disableBack) {
            view.findViewById<RelativeLayout>(R.id.ivBack).visibility = View.GONE
        } else {
            view.findViewById<RelativeLayout>(R.id.ivBack).visibility = View.VISIBLE
        }
    }

    /**
     * Only completely visible rows count. For example, if rows 3 to 6 are fully on screen,
     * positions 3, 4, 5 and 6 are each checked. If the layout manager is not a
     * LinearLayoutManager, both bounds fall back to 0 and only row 0 is checked.
     */
    private fun markVisibleItemsRead() {
        val layoutManager = messageRecyclerView.layoutManager as? LinearLayoutManager
        val firstVisible = layoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
        val lastVisible = layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
        for (position in firstVisible..lastVisible) {
            (messageRecyclerView.adapter as? NotificationAdapter)?.getItem(position)?.let {
                markItemRead(it, position)
            }
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            SMTLogger.d("receiver", "Got message and action is " + intent.action + ": ")
            handleBroadcast(context, intent)
        }
    }

    private fun handleBroadcast(context: Context, intent: Intent) {
        val action = intent.action
        // A refresh reloads the inbox from DataStore. A null or empty result leaves the current
        // list unchanged rather than clearing it.
        if (action == "com.smartech.EVENT_INBOX_REFRESH") {
            val messageList = DataStore.getInstance(WeakReference(context)).getInboxNotifications(2)
            if (messageList != null && messageList.size > 0) {
                (messageRecyclerView.adapter as? NotificationAdapter)?.updateNotifications(messageList)
            }
        } else {
            // Reads the tracking id from either supported parcel type. A missing parcel or any
            // other type yields "", which makes findPositionByTrid return -1.
            val payload = when (val obj = intent.extras?.getParcelable<Parcelable>("notificationParcel")) {
                is com.pritanor.android.notification.models.SMTNotificationData -> obj.mTrid
                is com.pritanor.android.notification.carousel.CarouselPayload -> {
                    obj.trackingId
                }

                else -> ""
            }
            val position = findPositionByTrid(payload)
            when (action) {
                "com.smartech.EVENT_PN_CLICKED" -> {
                    (messageRecyclerView.adapter as? NotificationAdapter)?.updateStatus(position, AppInboxTable.statusClicked)
                }

                "com.smartech.EVENT_PN_DISMISSED" -> {
                    // A dismissal is applied only when the item is found in the current list.
                    if (position > -1) {
                        dismissItem(position, false)
                    }
                }
            }
        }
    }

    /**
     * Returns the index of the first item whose mTrid equals trid, checked by linear search. A
     * null or empty id returns -1 without searching.
     */
    private fun findPositionByTrid(trid: String?): Int {
        if (trid.isNullOrEmpty()) return -1
        val itemList = (messageRecyclerView.adapter as? NotificationAdapter)?.getNotifications()
        itemList?.let {
            for (i in it.indices) if (trid == it[i].mTrid) return i
        }
        return -1
    }

    private fun registerReceiver() {
        val filter = IntentFilter().apply {
            addAction("com.smartech.EVENT_PN_CLICKED")
            addAction("com.smartech.EVENT_PN_DISMISSED")
            addAction("com.smartech.EVENT_INBOX_REFRESH")
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
    }

    // Ranks a status; 1 means the item has not been viewed yet
    private fun statusPriority(status: String?) = when (status) {
        // Higher values mean a further-advanced status: dismissed 4, clicked 3, viewed 2.
        // markItemRead acts only on rank 1 or lower.
        AppInboxTable.statusClicked -> 3
        AppInboxTable.statusViewed -> 2
        AppInboxTable.statusDismissed -> 4
        else -> 1
    }

    private fun markItemRead(item: com.pritanor.android.notification.models.SMTNotificationData, position: Int) {
        // A null status becomes "", which falls to rank 1, so it is marked. An item already
        // "viewed" ranks 2 and is skipped.
        if (statusPriority(item.mStatus ?: "") <= 1) {
            (messageRecyclerView.adapter as? NotificationAdapter)?.updateStatus(position, AppInboxTable.statusViewed)
            // Updates the model in place so that later passes over the same row see rank 2 and do
            // not record the event again.
            item.mStatus = AppInboxTable.statusViewed
            EventTracker.getInstance(context).recordInboxEvent(item.mTrid, null, 2)
        }
    }

    /**
     * Swipes pass shouldTrack true and record event code 4. Broadcast dismissals pass false, so no
     * event is recorded here. The item is read before removeItem, while it is still at that
     * position, and the title count is then refreshed from the adapter.
     */
    private fun dismissItem(position: Int, shouldTrack: Boolean) {
        if (shouldTrack) {
            (messageRecyclerView.adapter as? NotificationAdapter)?.getItem(position)?.let {
                EventTracker.getInstance(context).recordInboxEvent(it.mTrid, null, 4)
            }
        }
        (messageRecyclerView.adapter as? NotificationAdapter)?.removeItem(position)
        (messageRecyclerView.adapter as? NotificationAdapter)?.let {
            updateTitleCount(it.itemCount)
        }

    }

    /**
     * Any earlier dialog is dismissed before a new one is shown, so loadingDialog always refers to
     * the dialog that is currently shown.
     */
    override fun showLoading(isShowing: Boolean) {
        if (isShowing) {
            ProgressDialogHelper.dismissDialog(loadingDialog)
            loadingDialog = ProgressDialogHelper.showProgressDialog(context, getString(R.string.loading))
        } else {
            loadingDialog?.let { ProgressDialogHelper.dismissDialog(it) }
        }

    }

    override fun setNotifications(messageList: List<com.pritanor.android.notification.models.SMTNotificationData>?) {
        // Posts to the UI thread through the activity. If the fragment has no activity, the update
        // is dropped.
        this@InboxFragment.activity?.runOnUiThread {
            showLoading(false)
            // A non-empty list shows the list and its count. A null or empty list shows the
            // empty-state text and hides the list.
            if (messageList != null && messageList.size > 0) {
                hideView(noMessageTextView)
                showView(inboxMessageLayout)
                updateTitleCount(messageList.size)
                (messageRecyclerView.adapter as NotificationAdapter).updateNotifications(messageList)
                (messageRecyclerView.adapter as NotificationAdapter).notifyDataSetChanged()
            } else {
                showView(noMessageTextView)
                hideView(inboxMessageLayout)
            }
        }
    }

    private fun updateTitleCount(totalNotifications: Int) {
        val title: TextView = view.findViewById(R.id.all_notiications)
        val text = getString(R.string.all_notifications)
        // Inserts the count, as a string, into the all_notifications resource format. For example,
        // 5 becomes "5" in the title.
        val formattedString = String.format(text, totalNotifications.toString())
        title.text = formattedString
    }

    private fun showView(view: android.view.View) {
        view.visibility = android.view.View.VISIBLE
    }

    private fun hideView(view: android.view.View) {
        view.visibility = android.view.View.GONE
    }

    fun getListener(): InboxContract? {
        return listener
    }

    /**
     * A listener set before onCreateView is replaced there by a new InboxPresenter.
     */
    fun setListener(listener: InboxContract?) {
        this.listener = listener
    }
}
