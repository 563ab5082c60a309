/*
 * Describes one selectable product with its codes, name, logo, sort value, description and a
 * disabled flag. The strings default to empty and the numbers to zero. It and its nested viewItem
 * are Serializable, so they can be passed through Java serialization.
 */
package com.dorvomex.mart.model.APIModel.Response.ppob.emsamsat

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class PpobSamsatDenomData : Serializable{

    var disabled = false
    var fields : List<viewItem>? = null
    @SerializedName("biller_code")
    var biller_code = ""
    @SerializedName("product_code")
    var product_code = ""
    @SerializedName("product_name")
    var product_name = ""
    var sort = 0
    var logo = ""
    var description = ""

    class viewItem : Serializable{
        var key = 0
        var name = ""
    }

}
