package com.dorvomex.mart.support.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.dorvomex.mart.Room.CartRoomDatabase

/**
 * Finds the mobile operator of a phone number from the prefix table kept in the local database
 * (filled from the API's prefix list).
 */
object CheckOperator {

    /**
     * The operator name for the number's first four digits, with its logo shown in the image view;
     * null when no stored prefix matches.
     */
    @JvmStatic
    fun getOperatorFromLocal(number: String, logo: ImageView, context: Context): String? {
        if (number.length < 4) return null
        val prefix = number.substring(0, 4)
        val operator = CartRoomDatabase.getDatabase(context).phonePrefixDao
            .getByPrefix(prefix).firstOrNull() ?: return null
        if (operator.operatorLogo.isNotEmpty()) {
            Glide.with(context).load(operator.operatorLogo).into(logo)
            logo.visible()
        }
        return operator.operatorName
    }
}
