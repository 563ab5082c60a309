package com.dorvomex.mart.ui.activity.login

import android.app.Activity
import android.content.Context

/**
 * viewHook must implement LoginActivityViewContract, otherwise the cast in the property
 * initializer throws ClassCastException when the presenter is created.
 */
class LoginPresenterImpl(ctx: Context, viewHook: Activity) : LoginPresenter {
    val viewContract: LoginActivityViewContract = viewHook as LoginActivityViewContract

    override fun doVersionCheck() {
        TODO("Not yet implemented")
    }

    override fun doCheckPhoneNumber() {
        TODO("Not yet implemented")
    }

    override fun doSendOtp() {
        TODO("Not yet implemented")
    }

    override fun doResendOtp() {
        TODO("Not yet implemented")
    }

    override fun doCallUpdateTNCOCBI() {
        TODO("Not yet implemented")
    }

    override fun doCallLogin() {
        TODO("Not yet implemented")
    }

    override fun doCallLoginOtp() {
        TODO("Not yet implemented")
    }

    override fun doCallApiUpdateStatus() {
        TODO("Not yet implemented")
    }

    override fun doCallMerchantTheme() {
        TODO("Not yet implemented")
    }

    override fun doCallFeatureProduct() {
        TODO("Not yet implemented")
    }

    /**
     * Passes the title and message to the view's onApiFailed unchanged.
     */
    override fun handleError(title: String, message: String) {
        viewContract.onApiFailed(title, message)
    }
}
