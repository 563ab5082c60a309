package com.pritanor.android.inbox.presenter

/** What the inbox screen asks of its presenter. */
interface InboxContract {
    fun loadInbox()
}
