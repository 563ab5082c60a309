package com.dorvomex.mart.model.APIModel.Request.bogasari

/**
 * One product line of a Bogasari order: name, quantity and unit price.
 */
class BogasariInquiryProduct {
    var itemName: String? = null
    var itemQuantity: Int? = null
    var itemUnitPrice: Long? = null
}
