/*
 * Supplies a two-tab pager whose pages are both HistoryDummyFragment instances, each told which
 * tab it is through the "TAB" argument (0 for "Saldo", 1 for "Deposit").
 */
package com.dorvomex.mart.ui.activity.pinjaman.ViewPagerAdapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dorvomex.mart.ui.Partials.adapter.FragmentPagerAdapter
import com.dorvomex.mart.ui.activity.Riwayat.Fragment.HistoryDummyFragment

class HistoryTransactionListViewPagerAdapter(fm: FragmentManager, tabActive: Int) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        // Positions other than 0 and 1 fall back to a plain empty Fragment, but since getCount is
        // 2 the pager only asks for those two.
        var holder: Fragment = Fragment()
        when (position) {
            0 -> {
                val bundel = Bundle()
                bundel.putInt("TAB", 0)
                holder = HistoryDummyFragment()
                holder.arguments = bundel
            }
            1 -> {
                val bundel = Bundle()
                bundel.putInt("TAB", 1)
                holder = HistoryDummyFragment()
                holder.arguments = bundel
            }
        }
        return holder
    }

    override fun getPageTitle(position: Int): CharSequence? {
        when (position) {
            0 -> return "Saldo"
            1 -> return "Deposit"
        }
        return null
    }

    override fun getCount(): Int {
        return 2
    }
}
