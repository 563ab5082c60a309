/*
 * Address nested in customerData; every field defaults to an empty string.
 */
package id.aldelio.imp.api.request.cartValidate

class addressData {
    var street = ""
    var postalCode = ""
    var city = ""
    var province = ""
    var district = ""
    var village = ""
    var partnerKey = ""
    var kelCode = ""
}
