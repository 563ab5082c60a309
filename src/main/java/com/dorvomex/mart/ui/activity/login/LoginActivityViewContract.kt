package com.dorvomex.mart.ui.activity.login

import com.dorvomex.mart.model.APIModel.Response.CheckVersionResponseModel

/**
 * Implemented by LoginActivity; the presenter and interactor report API results and UI updates
 * back through it.
 */
interface LoginActivityViewContract {
    fun initiate()
    fun loadOtpPage(phone: String)
    fun showProgressDialog()
    fun hideProgressDialog()
    fun setEdittextPhoneNumber(numbers:String)
    fun startActivationConfirmationActivity(phone: String)
    fun checkUserStatus()
    /**
     * Title may be null; body is never null.
     */
    fun onApiFailed(title: String?, body: String)
    fun updateDialog(data: CheckVersionResponseModel.CheckVersionResponseData?)
}
