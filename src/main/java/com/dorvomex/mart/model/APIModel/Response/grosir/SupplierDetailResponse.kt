/*
 * Holds one parsed supplier record: SupplierDetailResponse adds a single Data to BaseResponse, and
 * Data nests lists of couriers and delivery methods plus a payment type, supplier type, address
 * type and warehouse. Every property has a private setter, so once an object is filled, code
 * outside its class can read the values but cannot change them. Each class ignores undeclared JSON
 * keys, and every property starts null, so keys absent from the payload stay null.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import id.valrovan.data.entity.base.BaseResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class SupplierDetailResponse : BaseResponse() {
    /**
     * Bound explicitly to the data key; null when that key is missing or null.
     */
    @JsonProperty("data")
    var data: Data? = null
        private set

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        var address: String? = null
            private set
        var code: String? = null
            private set
        /**
         * Both the list and each entry are nullable, so a JSON null inside the array becomes a
         * null element that iteration must skip.
         */
        var courier: List<Courier?>? = null
            private set
        var delivery_method: List<DeliveryMethod?>? = null
            private set
        var description: String? = null
            private set
        var id: Int? = null
            private set
        var image: String? = null
            private set
        var kota: String? = null
            private set
        /**
         * minimum_order arrives as a String, not a number, so any arithmetic on it needs a parse.
         */
        var minimum_order: String? = null
            private set
        var name: String? = null
            private set
        var noo_type: String? = null
            private set
        /**
         * PaymentType here resolves to the nested class below, not to the top-level PaymentType of
         * the same package, because the nested name shadows it.
         */
        var payment_type: PaymentType? = null
            private set
        var phone: String? = null
            private set
        var product_set_id: Int? = null
            private set
        var registered: Boolean? = null
            private set
        var status_favorite: Boolean? = null
            private set
        var supp_address_type: SuppAddressType? = null
            private set
        var supplier_type: SupplierType? = null
            private set
        var warehouse: Warehouse? = null
            private set
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Courier {
        var code: String? = null
            private set
        var etd: String? = null
            private set
        var image_path: String? = null
            private set
        var is_supplier_courier: Boolean? = null
            private set
        var name: String? = null
            private set
        var price: String? = null
            private set
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class DeliveryMethod {
        var code: String? = null
            private set
        var name: String? = null
            private set
        var national_holiday: String? = null
            private set
        var operational_day: String? = null
            private set
        var operational_hour: String? = null
            private set
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class PaymentType {
        var code: String? = null
            private set
        var name: String? = null
            private set
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class SupplierType {
        var code: String? = null
            private set
        var name: String? = null
            private set
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Warehouse {
        var address: String? = null
            private set
        var code: String? = null
            private set
        var description: String? = null
            private set
        /**
         * Coordinates are strings, so they need parsing before numeric use.
         */
        var latitude: String? = null
            private set
        var longitude: String? = null
            private set
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class SuppAddressType {
        var code: String? = null
            private set
        var name: String? = null
            private set
    }
}
