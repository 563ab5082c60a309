/*
 * Mutable binding-registration payload whose seven string fields all start as empty strings rather
 * than null.
 */
package com.dorvomex.binaplug.api.model.request

class BinaBindingRegistarRequest {
    var accountNo: String = ""
    var username: String = ""
    var code: String = ""
    var inAppId: String = ""
    var userToken: String = ""
    var refreshToken: String = ""
    var referenceNo: String = ""
}
