/*
 * Shows a fixed history screen: onCreate only calls the base class, and onCreateView inflates the
 * deposit history layout without attaching it and keeps the result in rootView.
 */
package com.dorvomex.mart.ui.activity.Riwayat.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dorvomex.mart.R
import com.dorvomex.mart.ui.fragment.AppFragment

class HistoryDummyFragment : AppFragment() {

    /**
     * Assigned only in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_history_deposite, container, false)
        return rootView
    }

}
