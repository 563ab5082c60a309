package com.pritanor.android.network.models

/** A reply of the library's server: its HTTP status and body. */
open class NetworkResponse {
    var status = 0
    var responseBody: String? = null

    val isSuccessful: Boolean
        get() = status in 200..299
}
