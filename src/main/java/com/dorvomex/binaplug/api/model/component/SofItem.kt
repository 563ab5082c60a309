/*
 * Holds one item's name, code, logo, account number and whether it is primary. Jackson skips
 * unknown fields when it reads one.
 */
package com.dorvomex.binaplug.api.model.component

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class SofItem(var name : String, var code : String , var logo : String
              , var isPrimary : Boolean, var accountNumber : String) {

}
