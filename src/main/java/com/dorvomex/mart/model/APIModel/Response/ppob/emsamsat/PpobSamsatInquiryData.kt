/*
 * Holds an inquiry payload and converts it into the generic PpobInquiryResponse.Data shape. The
 * nested classes mirror the payload, and inquiry_data defaults to an empty instance.
 * covertToGeneric copies selected figures into the shared InquiryData type and rebuilds the
 * key/value rows as WidgetBuilderModel entries.
 */
package com.dorvomex.mart.model.APIModel.Response.ppob.emsamsat

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Misc.WidgetBuilderModel
import com.dorvomex.mart.model.APIModel.Response.ppob.PpobInquiryResponse
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class PpobSamsatInquiryData : Serializable{

    var key_value_list :List<inquiryFields>? = null
    var inquiry_data : InquiryData =
        InquiryData()

    class inquiryFields : Serializable{
        var key = ""
        var value = ""
    }

    class InquiryData : Serializable{
        var amount = 0
        var penalty = 0
        var product_code = ""
        var admin_fee = 0
        var rrn = ""
        var amount_pokok = ""
    }

    fun covertToGeneric(): PpobInquiryResponse.Data {
        val data = PpobInquiryResponse.Data()
        val inquiryData = com.dorvomex.mart.model.APIModel.Response.ppob.InquiryData()
        // Only admin fee, rrn, product code and amount are copied, so penalty and amount_pokok do
        // not reach the generic result.
        inquiryData.admin_fee = inquiry_data.admin_fee
        inquiryData.rrn = inquiry_data.rrn
        inquiryData.productcode = inquiry_data.product_code
        inquiryData.amount = inquiry_data.amount
        data.inquiryData = inquiryData
        data.key_value_list = ArrayList()
        // key_value_list must be non-null, or the !! throws. Matching is case-insensitive. For
        // example, rows keyed Nama, Harga and BIAYA ADMIN yield a list holding only Nama.
        for (s in key_value_list!!) {
            val model =
                WidgetBuilderModel()
            model.key = s.key
            model.value = s.value
            // price and admin fee rows are left out of the generic list
            if (s.key.equals("harga", ignoreCase = true) || s.key.equals("biaya admin", ignoreCase = true)) {
                continue
            }
            data.key_value_list.add(model)
        }
        return data
    }

}
