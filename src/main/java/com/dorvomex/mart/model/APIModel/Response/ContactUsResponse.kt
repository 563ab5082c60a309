/*
 * Parses the contact-us reply, whose data gives email, phone, website, operating hours and
 * WhatsApp as strings.
 */
package com.dorvomex.mart.model.APIModel.Response

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

class ContactUsResponse : BaseResponseModel() {
    /**
     * Null if the reply has no data; the inner strings start empty instead.
     */
    var data: ContactUsData? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    class ContactUsData {
        var email: String = ""
        var telepon: String = ""
        var website: String = ""
        var jamoperasional: String = ""
        var whatsapp: String = ""
    }
}
