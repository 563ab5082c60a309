package com.dorvomex.mart.ui.activity.transaction.balance

import android.os.Bundle
import android.widget.FrameLayout
import com.dorvomex.mart.R
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.Riwayat.Fragment.HistoryDepositeFragment
import com.dorvomex.mart.ui.activity.Riwayat.HistoryTransactionListActivity

/**
 * The balance history that QuadrantConstants.OMZET_ACTIVITY names, in the history's own page: the
 * deposit's when is_from_omzet is false (as the QRIS balance menu opens it), else the omzet's.
 */
class OmzetActivity : AppActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.flContainer })
        if (savedInstanceState == null) {
            val page = HistoryDepositeFragment()
            page.isFromOmzet = intent.getBooleanExtra(HistoryTransactionListActivity.KEY_IS_FROM_OMZET, true)
            supportFragmentManager.beginTransaction().replace(R.id.flContainer, page).commit()
        }
    }
}
