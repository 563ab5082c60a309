/*
 * Describes one page of a list of orders with billing and payment state, read from JSON by
 * Jackson. The outer class carries the paging counters next to the order list. Each Order nests
 * NameCode pairs for channel, delivery method, payment type and supplier type. Every class skips
 * unknown JSON fields. All fields are nullable vals that default to null, so callers must handle
 * absent values.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class ListTagihanDataResponse
{
        val count: Int? = null
        val order: List<Order>? = null
        val page: Int? = null
        val total_row: Int? = null

        @JsonIgnoreProperties(ignoreUnknown = true)
        class Order
        {
                val channel: NameCode? = null
                val delivery_method: NameCode? = null
                val grand_total: Int? = null
                val grand_total_received: Int? = null
                val id: Int? = null
                val image_supplier: String? = null
                val internal_status: Int? = null
                val order_date: String? = null
                val order_no: String? = null
                val payment_status: String? = null
                val payment_type: NameCode? = null
                val prepaid_payment_ref: String? = null
                val status_btn_approve: Boolean? = null
                val status_order: String? = null
                val status_release: Int? = null
                val status_tagihan: String? = null
                val supplier_code: String? = null
                val supplier_name: String? = null
                val supplier_type: NameCode? = null
        }

        // A shared code and name pair; either part may be null on its own.
        @JsonIgnoreProperties(ignoreUnknown = true)
        class NameCode
        {
        val code: String? = null
        val name: String? = null
        }
}
