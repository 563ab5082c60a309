/*
 * Plain holder of five lateinit strings; reading one before assignment throws.
 */
package com.pritanor.android.inapp.event

internal class InAppEvent {
    lateinit var id: String
    lateinit var eventPayload: String
    lateinit var eventDate: String

    lateinit var reservedOne: String

    lateinit var reservedTwo: String
}
