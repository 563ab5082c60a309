/*
 * Holds one cart entry: product identity and text, supplier details, prices, a checked flag and
 * two quantity counters. Every field is mutable, nullable and defaulted, so an entry can be built
 * empty.
 */
package id.aldelio.imp.Model

/**
 * As a data class, equals, hashCode and copy cover all seventeen constructor properties.
 */
data class CartModel (
        var product_id : Int?	= null,
        var product_code : String?	= null,
        var supplierMinOrder : String? = null,
        var supplierName : String? = null,
        var supplierID : String?= null,
        var supplierCode : String?= null,
        var supplierUrl : String?= null,
        var isChecked : Boolean?= false,
        var real_price : Int?= 0,
        var normal_price : Int?= 0,
        var discount : Int?= 0,
        var kelipatan : Int?= 0,
        var quantity : Int?= 0,
        var quantityProduct : Int?= 1,
        var product_name : String?= null,
        var product_desc : String?= null,
        var product_url : String?= null
)
