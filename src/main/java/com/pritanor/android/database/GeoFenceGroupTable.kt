package com.pritanor.android.database

/** The geofence groups, one JSON payload a row. */
internal class GeoFenceGroupTable(wrapper: DatabaseHelper) : BaseDbTable(wrapper) {
    override fun createTable() = createPayloadTable("geoFenceGroup")
}
