/*
 * Pairs a JSON array of events with an array of Int ids.
 */
package com.pritanor.android.notification.models

import org.json.JSONArray

data class SMTEventPayload(val eventArray: JSONArray, val idArray: Array<Int>)
