/*
 * Lists what the presenter and the activity rely on the screen to do: show placeholders, render
 * the source list, apply a balance to a row by index, react to a tap and stop the shimmer.
 */
package com.dorvomex.mart.ui.activity.profile.balance

import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalance
import com.dorvomex.mart.model.APIModel.Response.accountBinding.sof.Sof
import com.dorvomex.mart.model.APIModel.Response.balance.BalancesItem

interface BalanceView {
    fun initView()
    fun displaySofLoading()
    fun displaySofList(sofList: List<Sof>?, isLoading: Boolean)
    fun sofSelected(item: BalancesItem, position: Int)
    fun getBalanceSuccess(sofBalance: SofBalance, position: Int)
    fun hideShimmer()
}
