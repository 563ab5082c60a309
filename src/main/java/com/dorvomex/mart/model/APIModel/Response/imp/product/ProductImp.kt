package com.dorvomex.mart.model.APIModel.Response.imp.product

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * One product of an IMP supplier's catalogue, with its images and its price per unit of measure.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ProductImp {
    var id: String? = null
    var productCode: String? = null
    var title: String? = null
    var description: String? = null
    var images: List<Image>? = null
    var price: Price? = null

    /**
     * A product image address.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Image {
        var url: String? = null
    }

    /**
     * The price set of the product: one price per unit of measure.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Price {
        var id: String? = null
        var uom: List<Uom>? = null
    }

    /**
     * A unit of measure: its code, order, conversion to the base unit and price.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Uom {
        var code: String? = null
        var order: Int? = null
        var convert: Int? = null
        var price: Double? = null
    }
}
