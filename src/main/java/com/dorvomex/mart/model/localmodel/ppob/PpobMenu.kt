package com.dorvomex.mart.model.localmodel.ppob

import android.content.Intent

/**
 * One menu entry: its title, a drawable or an image address for the icon, the screen it opens,
 * and a count shown as a badge.
 */
class PpobMenu(
    var title: String?,
    var icon: Int?,
    var iconUrl: String?,
    var intent: Intent?
) {
    var counter: Int = 0
}
