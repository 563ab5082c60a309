/*
 * Customer block of the cart request; address stays null unless set.
 */
package id.aldelio.imp.api.request.cartValidate

class customerData {
    var address: addressData? = null
    var name = ""
    var email = ""
    var phone = ""
    var fax = ""
    var merchantName = ""
}
