/*
 * Declares a class with no fields or members, so an instance carries no data.
 */
package com.dorvomex.binaplug.api.model.request

class BinaWebviewPaymentUrlRequest
