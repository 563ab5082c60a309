/*
 * Customer on a validated order; address stays null unless the JSON supplies one.
 */
package id.aldelio.imp.api.response.cartValidate

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class customerData {
    var name: String = ""
    var phone: String = ""
    var fax: String = ""
    var address: addressData? = null
}
