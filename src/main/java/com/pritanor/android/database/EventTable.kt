package com.pritanor.android.database

/** The queue of the library's events, one JSON payload a row. */
internal class EventTable(wrapper: DatabaseHelper) : BaseDbTable(wrapper) {
    override fun createTable() = createPayloadTable("event")
}
