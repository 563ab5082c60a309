package com.dorvomex.mart.model.localmodel.profile

import android.content.Intent

/**
 * One entry of the profile menu: its label and the screen it opens.
 */
class ProfileMenu {
    var name: String? = null
    var intent: Intent? = null
}
