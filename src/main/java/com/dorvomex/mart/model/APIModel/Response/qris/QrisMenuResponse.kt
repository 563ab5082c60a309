package com.dorvomex.mart.model.APIModel.Response.qris

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The QRIS main menu: its texts, banner, guide texts and the menu entries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class QrisMenuResponse : BaseResponseModel() {
    var data: Data? = null

    /**
     * The menu page.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        var title: String? = null
        var description: String? = null
        var info: String? = null
        var banner: String? = null
        var infoTitle: String? = null
        var infoDescription: String? = null
        var content: List<Content>? = null
    }

    /**
     * One menu entry, also one step of the guide (info holds HTML).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Content {
        var title: String? = null
        var description: String? = null
        var info: String? = null
    }
}
