/*
 * Holds one account's name, logo, raw and formatted balance, code and account number.
 */
package com.dorvomex.binaplug.api.model.component

class BalanceValueComponent(var name : String, var logo : String , var balance : String, var formattedBalance : String,
                            var code : String,  var accountNo : String) {
}
