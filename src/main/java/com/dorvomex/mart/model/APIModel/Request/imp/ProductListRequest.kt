/*
 * Holds only a nullable page number, left null until the caller sets it.
 */
package com.dorvomex.mart.model.APIModel.Request.imp

class ProductListRequest {
    var page        : Int? = null
}
