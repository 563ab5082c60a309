package com.pritanor.android.database

/** The in-app message rules, one JSON payload a row. */
internal class InAppRulesTable(wrapper: DatabaseHelper) : BaseDbTable(wrapper) {
    override fun createTable() = createPayloadTable("inAppRule")
}
