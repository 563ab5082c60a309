package com.dorvomex.mart.ui.activity.settings

import com.dorvomex.mart.presenter.sessionManager.SessionManager

class LanguageIdConverter {
    val languageId: String
        get() {
            val languageeId = SessionManager.getLanguageCode()
            return getLanguageId(languageeId)
        }

    /**
     * Only "in" maps to "ind"; "en" and any other code fall back to "eng".
     */
    fun getLanguageId(languageeId: String): String {
        var languageId = "eng"
        if (languageeId != "en") {
            if (languageeId == "in") {
                languageId = "ind"
            }
        }

        return languageId
    }
}
