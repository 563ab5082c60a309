package com.dorvomex.mart.model.APIModel.Misc

/**
 * One banner page: its image address and the link it opens.
 */
class BannerModel {
    var id: Int? = null
    var image: String? = null
    var image_thumb: String? = null
    var status: String? = null
    var link: String? = null
}
