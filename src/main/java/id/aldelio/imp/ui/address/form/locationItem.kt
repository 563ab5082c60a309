/*
 * Mutable pair of location id and name, both defaulting to empty.
 */
package id.aldelio.imp.ui.address.form

class locationItem {
    var locationid : String = ""
    var locationName  : String = ""
}
