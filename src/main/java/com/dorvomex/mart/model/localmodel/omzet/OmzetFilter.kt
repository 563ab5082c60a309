package com.dorvomex.mart.model.localmodel.omzet

/**
 * One choice of the turnover history filter (a payment or transaction type) and whether it is
 * selected.
 */
class OmzetFilter {
    var code: String? = null
    var isSelected: Boolean = false
}
