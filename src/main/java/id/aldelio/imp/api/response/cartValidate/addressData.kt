/*
 * Delivery address within a validated order; every field defaults to an empty string when its key
 * is missing.
 */
package id.aldelio.imp.api.response.cartValidate

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class addressData {
    var street: String = ""
    var villageCode: String = ""
    var village: String = ""
    var district: String = ""
    var city: String = ""
    var province: String = ""
    var postalCode: String = ""
    var partnerKey: String = ""
    var kelCode: String = ""
}
