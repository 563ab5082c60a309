/*
 * Supplies a fixed two-page pager with BayarPesananDiproses at position 0 and BayarPesananSelesai
 * at position 1, and looks up each page title from string resources by position.
 */
package id.aldelio.oasis.adapters

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.dorvomex.mart.R
import com.dorvomex.mart.ui.fragment.AppFragment

import id.aldelio.oasis.ui.fragment.BayarPesananDiproses
import id.aldelio.oasis.ui.fragment.BayarPesananSelesai

class BayarPesananAdapter(fm: FragmentManager, val context: Context) : FragmentPagerAdapter(fm) {

    /**
     * Both fragments are created once with the adapter and then reused; their order in this list
     * sets each page's position and the page count.
     */
    private val pages: List<AppFragment> = listOf(BayarPesananDiproses(), BayarPesananSelesai())

    override fun getItem(position: Int): Fragment {
        return pages[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Any position other than 0 gets the second title, so this only works while the list has
        // exactly two pages.
        return if (position == 0) {
            context.getString(R.string.tagihan)
        } else {
            context.getString(R.string.selesai_oasis)
        }
    }

    override fun getCount(): Int {
        return pages.size
    }
}
