/*
 * Holds a reference number in two separate fields, reference_number and referenceNumber, each set
 * independently.
 */
package com.dorvomex.mart.model.APIModel.Request.history

class HistoryDetailRequest() {
    var reference_number        : String? = null
    var referenceNumber         : String? = null
}
