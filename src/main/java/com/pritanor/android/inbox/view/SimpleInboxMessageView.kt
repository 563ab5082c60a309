/*
 * Shows a text-only inbox notification card with a title, a formatted timestamp, a message, up to
 * three action buttons and a click action for the whole card. setNotificationData stores the
 * notification through setData and then fills each part in turn. There is no media or download, so
 * every step completes synchronously within that call.
 */
package com.pritanor.android.inbox.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.pritanor.android.R
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.notification.models.SMTActionButtonData
import com.pritanor.android.notification.models.SMTNotificationData
import com.pritanor.android.utility.NotificationUtils

internal class SimpleInboxMessageView : NotificationItemView {

    /**
     * Holds the root returned by inflate with this as parent, which is this view itself, so
     * lookups through it cover the whole card.
     */
    private lateinit var mView: View

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    override fun setNotificationData(notification: SMTNotificationData) {
        // Must come first, since every later step reads mNotificationData.
        super.setData(notification)
        bindData()
        setupActionButtons()
        setupClickListener()
        updateBackground()
    }

    private fun initView(context: Context) {
        mView = LayoutInflater.from(context).inflate(R.layout.inbox_simple_message_layout, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
    }

    private fun bindData() {
        mView.findViewById<AppCompatTextView>(R.id.tv_simple_title).text = mNotificationData.mTitle
        mView.findViewById<AppCompatTextView>(R.id.tv_simple_timestamp).text = NotificationUtils.formatTimestamp(mNotificationData.mPublishedTimeStamp)
        mView.findViewById<AppCompatTextView>(R.id.tv_simple_message).text = mNotificationData.mMessage
    }

    private fun setupActionButtons() {
        try {
            // A null or empty list removes the whole button row with GONE, so the card takes no
            // space for it.
            if (!mNotificationData.mActionButtonList.isNullOrEmpty()) {
                mView.findViewById<LinearLayout>(R.id.actionLayout).visibility = View.VISIBLE
                // Resetting the slots clears any buttons left visible by a previously bound
                // notification, and INVISIBLE keeps the row's layout stable.
                hideActionButtons()

                // Up to three buttons fill the left, middle and right slots in order
                mNotificationData.mActionButtonList?.let { actionButtonList ->
                    var buttonIndex = 0
                    // Example: three actions fill left, middle and right, while any fourth or
                    // later action matches no branch and is dropped.
                    for (action in actionButtonList) {
                        buttonIndex++
                        when (buttonIndex) {
                            1 -> bindActionButton(R.id.tv_simple_left_action, action)
                            2 -> bindActionButton(R.id.tv_simple_middle_action, action)
                            3 -> bindActionButton(R.id.tv_simple_right_action, action)
                        }
                    }
                }
            } else {
                mView.findViewById<LinearLayout>(R.id.actionLayout).visibility = View.GONE
            }
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

    private fun hideActionButtons() {
        mView.findViewById<AppCompatTextView>(R.id.tv_simple_left_action).visibility = View.INVISIBLE
        mView.findViewById<AppCompatTextView>(R.id.tv_simple_middle_action).visibility = View.INVISIBLE
        mView.findViewById<AppCompatTextView>(R.id.tv_simple_right_action).visibility = View.INVISIBLE
    }

    private fun bindActionButton(viewId: Int, actionData: SMTActionButtonData) {
        // An error while binding one button is logged here, so the loop goes on to the next slot.
        try {
            val button = mView.findViewById<AppCompatTextView>(viewId)
            button?.let {
                it.text = actionData.actionName
                it.visibility = View.VISIBLE
                it.setOnClickListener { handleClick(actionData.actionDeeplink) }
            }
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }

    }

    private fun setupClickListener() {
        // The deeplink is read at click time from whatever notification is bound then.
        mView.setOnClickListener { handleClick(mNotificationData.mDeepLinkPath) }
    }
}
