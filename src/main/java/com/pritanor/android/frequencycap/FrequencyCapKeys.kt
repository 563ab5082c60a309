/*
 * Holds eight fixed key strings and exposes each through a read-only getter that returns its
 * private constant, so callers can read the names but can't reassign them. The keys form three
 * groups: an enable flag; day, week and month limits; and a last-millis value with matching day,
 * week and month counts.
 */
package com.pritanor.android.frequencycap

internal object FrequencyCapKeys {

    private const val ENABLE_KEY = "smt_fc_in_app_enable"
    private const val DAY_LIMIT_KEY = "smt_fc_in_app_day_limit"
    private const val WEEK_LIMIT_KEY = "smt_fc_in_app_week_limit"
    private const val MONTH_LIMIT_KEY = "smt_fc_in_app_month_limit"
    private const val LAST_MILLIS_KEY = "smt_fc_in_app_last_millis"
    private const val DAY_COUNT_KEY = "smt_fc_in_app_day_count"
    private const val WEEK_COUNT_KEY = "smt_fc_in_app_week_count"
    private const val MONTH_COUNT_KEY = "smt_fc_in_app_month_count"

    val enableKey: String
        get() = ENABLE_KEY

    val dayLimitKey: String
        get() = DAY_LIMIT_KEY

    val weekLimitKey: String
        get() = WEEK_LIMIT_KEY

    val monthLimitKey: String
        get() = MONTH_LIMIT_KEY

    val lastMillisKey: String
        get() = LAST_MILLIS_KEY

    val dayCountKey: String
        get() = DAY_COUNT_KEY

    val weekCountKey: String
        get() = WEEK_COUNT_KEY

    val monthCountKey: String
        get() = MONTH_COUNT_KEY
}
