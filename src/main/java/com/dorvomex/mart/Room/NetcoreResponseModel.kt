/*
 * Holds the fields of one push notification response; it carries no Room annotations, so it has no
 * table.
 */
package com.dorvomex.mart.Room

/**
 * Every field is nullable and defaults to null; carousel and actionButton hold untyped elements.
 */
data class NetcoreResponseModel(
        var image: String? = null,
        var sound: Boolean? = null,
        var deeplink: String? = null,
        var carousel: List<Any>? = null,
        var title: String? = null,
        var message: String? = null,
        var type: String? = null,
        var trid: String? = null,
        var subtitle: String? = null,
        var actionButton: List<Any>? = null,
        var publishedDate: String? = null,
        var customPayload: CustomPayload? = null,
        var status: String? = null
)
