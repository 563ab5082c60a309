/*
 * Builds the two loan tabs, "Dana Talangan" and "Jatuh Tempo", passing each new fragment its admin
 * fee type and value through a Bundle. The due-date tab also gets the client loan id and a
 * "RIWAYAT" flag of "N". Constructor values are copied into public fields in init, and getItem
 * reads those fields each time it builds a fragment.
 */
package com.dorvomex.mart.ui.activity.pinjaman.ViewPagerAdapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dorvomex.mart.ui.Partials.adapter.FragmentPagerAdapter
import com.dorvomex.mart.ui.activity.pinjaman.fragmentPinjamanBank.JatuhTempoFragment
import com.dorvomex.mart.ui.activity.pinjaman.fragmentPinjamanBank.PinjamanFragment

class ViewPagerAdapter(fm: FragmentManager, clientLoanID: String, adminFeeTypeG: String, adminFeeValueG: Float) : FragmentPagerAdapter(fm) {
    /**
     * These are public vars, so changing them after construction affects only fragments created
     * later; fragments that already exist keep their old arguments.
     */
    var adminFeeType = ""
    var clientLoanId = ""
    var adminFeeValue = 0f

    override fun getItem(position: Int): Fragment {
        // A position outside 0..1 yields an empty Fragment; getCount keeps the pager at two pages.
        var fragmentHolder: Fragment = Fragment()
        when (position) {
            0 -> {
                val bundle = Bundle().apply {
                    putString("admin_type", adminFeeType)
                    putFloat("admin_value", adminFeeValue)
                }
                fragmentHolder = PinjamanFragment().also {
                    it.arguments = bundle
                }
            }
            1 -> {
                val bundle = Bundle().apply {
                    putString("RIWAYAT", "N")
                    putString("CLIENT_LOAN_ID", clientLoanId)
                    putString("admin_type", adminFeeType)
                    putFloat("admin_value", adminFeeValue)
                }
                fragmentHolder = JatuhTempoFragment().also {
                    it.arguments = bundle
                }
            }
        }
        return fragmentHolder
    }

    override fun getPageTitle(position: Int): CharSequence? {
        when (position) {
            0 -> {
                return "Dana Talangan"
            }
            1 -> {
                return "Jatuh Tempo"
            }
        }
        return null
    }

    override fun getCount(): Int {
        return 2
    }

    /**
     * This runs after the field initializers above it, so the constructor values replace the empty
     * defaults.
     */
    init {
        clientLoanId = clientLoanID
        adminFeeType = adminFeeTypeG
        adminFeeValue = adminFeeValueG
    }
}
