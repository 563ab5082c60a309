/*
 * Layer between LoginActivity and the interactor. Most methods forward unchanged, while
 * doCallLogin shows the progress dialog and reads both input fields from the activity itself. The
 * activity is cast to the view contract during construction, so it must implement
 * LoginActivityViewContract.
 */
package com.dorvomex.mart.ui.activity.login

import android.app.Activity
import android.content.Context
import android.widget.EditText
import com.dorvomex.mart.R

class LoginPresenterImpl(ctx: Context, viewHook: Activity) : LoginPresenter {
    val viewContract: LoginActivityViewContract = viewHook as LoginActivityViewContract

    /**
     * Made on first use: the interactor reads the activity's intent, which the activity has only
     * once it is started.
     */
    private val interactor: LoginInteractor by lazy { LoginIntractorImpl(ctx, viewHook) }
    private val view = viewHook

    override fun doVersionCheck() {
        interactor.doVersionCheckApi()
    }

    override fun doCheckPhoneNumber() {
        interactor.doCheckPhoneNumberApi()
    }

    override fun doSendOtp() {
        interactor.doSendOtpApi()
    }

    override fun doResendOtp() {
        interactor.doResendOtpApi()
    }

    override fun doCallUpdateTNCOCBI() {
        interactor.doCallUpdateTNCOCBIApi()
    }

    /**
     * Signs in with the phone and PIN that the screen holds.
     */
    override fun doCallLogin() {
        // Progress appears before the request; the login callback or onApiFailed hides it. The
        // field text is passed as typed, without trimming.
        viewContract.showProgressDialog()
        interactor.doCallLoginApi(
            view.findViewById<EditText>(R.id.etPhone).text.toString(),
            view.findViewById<EditText>(R.id.etPin).text.toString()
        )
    }

    override fun doCallLoginOtp() {
        interactor.doCallLoginOtpApi()
    }

    override fun doCallApiUpdateStatus() {
        interactor.doCallApiUpdateStatusApi()
    }

    override fun doCallMerchantTheme() {
        interactor.doCallMerchantThemeApi()
    }

    override fun doCallFeatureProduct() {
        interactor.doCallFeatureProductApi()
    }

    override fun handleError(title: String, message: String) {
        viewContract.onApiFailed(title, message)
    }
}
