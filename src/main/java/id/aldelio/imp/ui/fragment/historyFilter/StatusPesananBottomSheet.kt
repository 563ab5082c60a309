package id.aldelio.imp.ui.fragment.historyFilter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import id.aldelio.imp.R

/**
 * The order-status filter of the order history: the same single-choice sheet as the store filter,
 * in its own layout.
 */
class StatusPesananBottomSheet(context: Context? = null, fragmentManager: FragmentManager? = null) :
    StatusTokoBottomSheet(context, fragmentManager) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_status_pesanan_bottom_sheet, container, false)
}
