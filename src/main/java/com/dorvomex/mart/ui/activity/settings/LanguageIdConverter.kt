/*
 * Maps the session's language code to a three-letter id: "in" gives "ind", while "en" or any other
 * code gives "eng".
 */
package com.dorvomex.mart.ui.activity.settings

import com.dorvomex.mart.presenter.sessionManager.SessionManager

class LanguageIdConverter {
    val languageId: String
        get() {
            val languageCode = SessionManager.getLanguageCode()
            return getLanguageId(languageCode)
        }

    fun getLanguageId(languageCode: String): String {
        var languageId = "eng"
        if (languageCode != "en") {
            if (languageCode == "in") {
                languageId = "ind"
            }
        }

        return languageId
    }
}
