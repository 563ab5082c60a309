/*
 * Product described by an order line; strings default to empty and the image list starts empty, so
 * absent keys never leave nulls.
 */
package id.aldelio.imp.api.response.cartValidate

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class productData {
    var id: String = ""
    var title: String = ""
    var description: String = ""
    var subBrand: String = ""
    var productCode: String = ""
    var principalId: String = ""
    var itemSn: String = ""
    var barcode: String = ""
    var image: ArrayList<imageData> = ArrayList()
}
