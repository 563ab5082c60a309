package com.dorvomex.mart.model.APIModel.Misc

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The merchant's brand: colours as "#rrggbb" and image addresses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class MerchantTheme {
    var themeColor: String? = null
    var fontColor: String? = null
    var profileBackgroundImage: String? = null
    var dashboardLogo: String? = null
}
