/*
 * Supplies three history pages to a pager, in this order: HistoryPesanan, HistorySelesai and
 * HistoryBatal. Each page's tab title is read from a string resource through the given context.
 */
package id.aldelio.oasis.adapters

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.dorvomex.mart.R
import com.dorvomex.mart.ui.fragment.AppFragment

import id.aldelio.oasis.ui.fragment.HistoryBatal
import id.aldelio.oasis.ui.fragment.HistoryPesanan
import id.aldelio.oasis.ui.fragment.HistorySelesai

class HistoryOasisAdapter(fm: FragmentManager, val context: Context): FragmentPagerAdapter(fm) {

    /**
     * The three fragments are created once with the adapter, so getItem returns the same instance
     * each time it is asked for a position.
     */
    private val pages = listOf<AppFragment>(
        HistoryPesanan(),
        HistorySelesai(),
        HistoryBatal()
    )
    override fun getItem(position: Int): Fragment = pages[position]

    override fun getCount(): Int = pages.size

    /**
     * Titles follow the order of pages. Any position other than 0 or 1, such as 2, gets
     * dibatalkan_oasis.
     */
    override fun getPageTitle(position: Int): CharSequence = when (position) {
        0 -> {
            context.getString(R.string.proses_oasis)
        }
        1 -> {
            context.getString(R.string.selesai_oasis)

        }
        else -> context.getString(R.string.dibatalkan_oasis)
    }
}
