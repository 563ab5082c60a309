/*
 * Work behind the login presenter; LoginPresenterImpl forwards its calls here and
 * LoginIntractorImpl carries them out.
 */
package com.dorvomex.mart.ui.activity.login

interface LoginInteractor {
    fun doVersionCheckApi()
    fun doCheckPhoneNumberApi()
    fun doSendOtpApi()
    fun doResendOtpApi()
    fun callOtpPage()
    fun doCallLoginOtpApi()
    fun doCheckOcTnc()
    fun doCallApiUpdateStatusApi()
    fun doCallMerchantThemeApi()
    fun doCallFeatureProductApi()
    fun doCallUpdateTNCOCBIApi()
    fun doCallLoginApi(num: String, code: String)
}
