/*
 * Builds a three-tab pager of order-history lists, each an OrderHistoryFragment created with its
 * tab index. Titles are given in the same order as the pages.
 */
package id.aldelio.imp.adapters.history

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.dorvomex.mart.ui.Partials.adapter.FragmentPagerAdapter

import id.aldelio.imp.ui.fragment.history.OrderHistoryFragment

class OrderHistoryViewpagerAdapter(fm: FragmentManager, tabActive: Int) :
    FragmentPagerAdapter(fm) {
    companion object {
        /**
         * The argument key under which each page's tab index is stored.
         */
        val KEY_TAB_POSITION: String = "tab_position"
    }

    /**
     * For positions 0 and 1, a bundle holding the index is set as arguments after newInstance,
     * replacing any arguments it set. Position 2 builds a bundle but keeps whatever newInstance
     * set. A null from newInstance, or any other position, returns a blank Fragment.
     */
    override fun getItem(position: Int): Fragment {
        var fragment: Fragment = Fragment()
        when (position) {
            0 -> {
                val bundle = Bundle()
                bundle.putInt(KEY_TAB_POSITION, 0)
                OrderHistoryFragment.newInstance(0)?.let { fragment = it }
                fragment.setArguments(bundle)
            }

            1 -> {
                val bundle = Bundle()
                bundle.putInt(KEY_TAB_POSITION, 1)
                OrderHistoryFragment.newInstance(1)?.let { fragment = it }
                fragment.setArguments(bundle)
            }

            2 -> {
                val bundle = Bundle()
                bundle.putInt(KEY_TAB_POSITION, 2)
                OrderHistoryFragment.newInstance(2)?.let { fragment = it }
            }
        }
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "Semua"
            1 -> "Selesai"
            2 -> "Dibatalkan"
            else -> null
        }
    }


    /**
     * Fixed at three, matching the positions handled by getItem and getPageTitle.
     */
    override fun getCount(): Int {
        return 3
    }
}
