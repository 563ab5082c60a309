/*
 * Carries the chosen language id; it stays null until set, and Gson omits null by default.
 */
package com.dorvomex.mart.model.APIModel.Request.setting

class LanguageSettingRequest {
    var language_id: String? = null
}
