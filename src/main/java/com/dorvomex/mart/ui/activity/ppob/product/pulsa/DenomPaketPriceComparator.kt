/*
 * Orders OttoagDenomModel items by ascending price using compareValues, where a null price sorts
 * first.
 */
package com.dorvomex.mart.ui.activity.ppob.product.pulsa

import com.dorvomex.mart.model.APIModel.Misc.OttoagDenomModel

import kotlin.comparisons.compareValues

class DenomPaketPriceComparator : Comparator<OttoagDenomModel> {
    /**
     * Equal prices return 0, so a stable sort keeps their incoming order.
     */
    override fun compare(a: OttoagDenomModel, b: OttoagDenomModel) = compareValues(a.price, b.price)
}
