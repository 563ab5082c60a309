/*
 * Orders OttoagDenomModel items by their sort field, ascending, using compareValues; null values
 * come first.
 */
package com.dorvomex.mart.ui.activity.ppob.product.pulsa

import com.dorvomex.mart.model.APIModel.Misc.OttoagDenomModel

import kotlin.comparisons.compareValues

class DenomPaketSortComparator : Comparator<OttoagDenomModel> {
    /**
     * Ties return 0, so a stable sort leaves tied items in their incoming order.
     */
    override fun compare(a: OttoagDenomModel, b: OttoagDenomModel) = compareValues(a.sort, b.sort)
}
