/*
 * Describes one loan entry, with bank details, account, phone and store numbers, a limit and a
 * tenor, and can be passed around as Serializable.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class Pinjaman(
    var id: Int,
    var bankCode: String,
    var bankLogo: String,
    var bankName: String,
    var bankDesc: String,
    var accountNumber: String,
    var limit: Int,
    var mid: String,
    var phoneNumber: String,
    var storeNumber: String,
    var tenor: Int
):Serializable{
    /**
     * Gives an instance with zeros and empty strings that callers can then fill in through the var
     * properties.
     */
    constructor() : this(0, "", "", "", "", "",0, "", "", "",0)
}
