/*
 * Request holder for an account number and code, both empty strings until set.
 */
package com.dorvomex.binaplug.api.model.request

class BinaWebviewUrlRequest {
    var code: String = "";
    var accountNo: String ="";
}
