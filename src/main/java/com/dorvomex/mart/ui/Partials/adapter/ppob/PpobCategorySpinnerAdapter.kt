package com.dorvomex.mart.ui.Partials.adapter.ppob

import android.content.Context
import android.widget.ArrayAdapter
import com.dorvomex.mart.model.APIModel.Misc.CategoryModel

/**
 * A spinner of choices (years, regions, ...), each shown by its name.
 */
class PpobCategorySpinnerAdapter(context: Context, items: List<CategoryModel>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items.map { it.name ?: "" }) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
