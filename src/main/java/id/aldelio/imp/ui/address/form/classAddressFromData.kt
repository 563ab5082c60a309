/*
 * Plain mutable holder for one address form's values, where every text field starts as an empty
 * string, the id as 0 and favorited as false.
 */
package id.aldelio.imp.ui.address.form

class classAddressFromData {
    var id: Long = 0
    var name                : String    =""
    var recipientName       : String    =""
    var phoneNumber         : String    =""
    var email               : String    =""
    var zip_code            : String    =""
    var address             : String    =""
    var location1Spinner    : String   =""
    var location2Spinner    : String  =""
    var location3Spinner    : String  =""
    var location4Spinner    : String  =""
    var favorited : Boolean = false
}
