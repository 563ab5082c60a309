package com.pritanor.android.database

/** The geofences, one JSON payload a row. */
internal class GeoFenceTable(wrapper: DatabaseHelper) : BaseDbTable(wrapper) {
    override fun createTable() = createPayloadTable("geoFence")
}
