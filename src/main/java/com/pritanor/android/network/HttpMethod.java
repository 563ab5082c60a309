package com.pritanor.android.network;

/** The HTTP methods of the library's requests. */
public enum HttpMethod {
    GET, POST
}
