package com.dorvomex.mart.ui.Partials.adapter.ppob

import android.content.Context
import com.dorvomex.mart.model.APIModel.Misc.OttoagDenomModel

/**
 * The denominations of a voucher screen with their descriptions: a tap on a row goes to
 * itemSelected, a tap on its description to itemDetail.
 */
class PpobHiburanDenomAdapter(context: Context, dataset: List<OttoagDenomModel>) : PpobDenomAdapter(context, dataset, true) {
    var itemSelected: (OttoagDenomModel, Int) -> Unit = { _, _ -> }
    var itemDetail: (OttoagDenomModel, Int) -> Unit = { _, _ -> }

    init {
        setmOnViewClickListener(object : OnViewClickListener {
            override fun onViewClickListener(denom: OttoagDenomModel, position: Int) = itemSelected(denom, position)
            override fun onViewDetailClickListener(denom: OttoagDenomModel, position: Int) = itemDetail(denom, position)
        })
    }
}
