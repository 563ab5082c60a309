package com.dorvomex.mart.model.APIModel.Response.ppob.emsamsat

import com.dorvomex.mart.model.APIModel.Response.ppob.PpobInquiryResponse

/**
 * Inherits the generic inquiry fields and adds a Samsat-shaped data property.
 */
class PpobEsamsatInquiryResponse : PpobInquiryResponse(){
    // Separate getter name keeps it apart from the inherited getData()
    @get:JvmName("getData_2")
    var data: PpobSamsatInquiryData? = null
}
