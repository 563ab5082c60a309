/*
 * Holds one value of any type, or null by default.
 */
package com.dorvomex.mart.Room

data class CustomPayload(
    var any: Any? = null
)
