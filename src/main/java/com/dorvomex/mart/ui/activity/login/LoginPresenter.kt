/*
 * Actions the login screen requests; LoginPresenterImpl hands each to the interactor, while
 * handleError goes straight back to the screen.
 */
package com.dorvomex.mart.ui.activity.login

interface LoginPresenter {
    fun doVersionCheck()
    fun doCheckPhoneNumber()
    fun doSendOtp()
    fun doResendOtp()
    fun doCallUpdateTNCOCBI()
    fun doCallLogin()
    fun doCallLoginOtp()
    fun doCallApiUpdateStatus()
    fun doCallMerchantTheme()
    fun doCallFeatureProduct()
    fun handleError(title: String, message: String)
}
