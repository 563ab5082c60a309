/*
 * Tracks the UI state of one source of fund: whether it is selected, loading, or retrying, plus
 * its balance.
 */
package com.dorvomex.mart.model.localmodel.sof

import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalance
import com.dorvomex.mart.model.APIModel.Response.accountBinding.sof.Sof

class SourceOfFund {
    var isSelected : Boolean ?= null
    var isLoading : Boolean ?= null
    var retryStatus : Boolean ?= null
    var sof : Sof ?= null
    var sofBalance : SofBalance ?= null
    /**
     * Unlike the nullable flags above, this defaults to false.
     */
    var isBalanceLoaded : Boolean = false
}
