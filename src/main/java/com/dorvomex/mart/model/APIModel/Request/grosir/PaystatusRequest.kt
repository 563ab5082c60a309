/*
 * Holds a single reffNo that is non-nullable, so it never reads as null.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir

class PaystatusRequest() {
    var reffNo    : String  = ""
}
