package com.dorvomex.mart.support.util.formValidation

import android.content.Context
import android.util.Patterns

/**
 * The form rules of the app's input screens.
 */
class FormValidation(private val context: Context) {

    fun isRequired(value: String?): Boolean = !value.isNullOrBlank()

    fun isValidEmail(value: String?): Boolean =
        !value.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(value).matches()

    /**
     * An Indonesian mobile number: 08 or 628 and 10 to 14 digits in all.
     */
    fun isValidHandphone(value: String?): Boolean =
        value != null && Regex("^(08[0-9]{8,12}|628[0-9]{7,11})$").matches(value)

    fun isValidMobilePhone(value: String?): Boolean = isValidHandphone(value)

    /**
     * A fixed-line or mobile number: 0 and 8 to 14 digits in all.
     */
    fun isValidPhone(value: String?): Boolean =
        value != null && Regex("^0[0-9]{7,13}$").matches(value)

    fun isValidNoPdam(value: String?): Boolean =
        value != null && Regex("^[0-9]{5,20}$").matches(value)

    /**
     * A land and building tax object number has 18 digits.
     */
    fun isValidPBB(value: String?): Boolean =
        value != null && Regex("^[0-9]{18}$").matches(value)
}
