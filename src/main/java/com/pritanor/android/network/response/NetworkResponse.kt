package com.pritanor.android.network.response

/** The parsers' name for the server's reply. */
typealias NetworkResponse = com.pritanor.android.network.models.NetworkResponse
