/*
 * Makes the login flow's server calls and turns each answer into calls on the login screen.
 * Construction reads any self-registration data from the activity's intent. A successful version
 * check passes its result to the screen and, if that data holds both a phone and a PIN, signs in
 * with them. doCallLoginApi builds a request with the RSA-encrypted PIN, location, Firebase token
 * and language, stores it in mLoginRequest and sends it. doCallLoginOtpApi sends that same stored
 * request again after the OTP page.
 */
package com.dorvomex.mart.ui.activity.login

import android.app.Activity
import android.content.Context
import com.google.gson.Gson
import com.dorvomex.mart.api.CallbackOverride
import com.dorvomex.mart.model.APIModel.Misc.MyLastLocation
import com.dorvomex.mart.model.APIModel.Request.LoginRequestModel
import com.dorvomex.mart.model.APIModel.Response.CheckVersionResponseModel
import com.dorvomex.mart.model.APIModel.Response.LoginResponseModel
import com.dorvomex.mart.model.APIModel.Response.selfRegister.SelfRegisterResponse
import com.dorvomex.mart.presenter.dao.AuthDao
import com.dorvomex.mart.presenter.dao.EtcDao
import com.dorvomex.mart.presenter.dao.OCBIDao
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.encryption.RSAEncryption
import com.dorvomex.mart.ui.activity.register.selfRegister.SelfRegisterActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * viewHook must be a LoginActivity, or the cast below throws ClassCastException during
 * construction.
 */
class LoginIntractorImpl(ctx: Context, viewHook: Activity) : LoginInteractor {
    private val KEY_CODE_INPUT_CREATE_PIN = 100
    private val KEY_CODE_INPUT_OTP = 101

    private val KEY_API_LOGIN = 444
    private val KEY_API_LOGIN_OTP = 445
    private val KEY_API_MERCHANT_THEME = 446
    private val KEY_API_FEATURE_MERCHANT = 447
    private val KEY_API_LOGIN_STATUS = 448
    private val KEY_OC_CONFIRM = 432

    val viewContract: LoginActivityViewContract = viewHook as LoginActivity
    /**
     * Its latitude and longitude are copied into each sign-in request.
     */
    val myLastLocation = MyLastLocation()


    val authDao = AuthDao(ctx)
    val etcDao = EtcDao(ctx)
    val ocbiDao = OCBIDao(ctx)

    /**
     * Set only in init; null when the activity was opened without self-registration data, and then
     * the version check starts no sign-in.
     */
    private var mSelfRegisterResponse: SelfRegisterResponse? = null
    /**
     * Last request built by doCallLoginApi; while null, doCallLoginOtpApi sends nothing.
     */
    private var mLoginRequest: LoginRequestModel? = null

    init {
        if (viewHook.intent.hasExtra(SelfRegisterActivity.KEY_DATA_SELF_REGISTER)) {
            mSelfRegisterResponse =
                Gson().fromJson(
                    viewHook.intent.getStringExtra(SelfRegisterActivity.KEY_DATA_SELF_REGISTER),
                    SelfRegisterResponse::class.java
                )
        }
    }

    override fun doVersionCheckApi() {
        // Hidden again by updateDialog on success or by onApiFailed on any error.
        viewContract.showProgressDialog()
        EtcDao(this).versionCheckDao(object : CallbackOverride<CheckVersionResponseModel>() {

            override fun onResponse(
                call: Call<CheckVersionResponseModel>,
                response: Response<CheckVersionResponseModel>
            ) {
                // The elvis binds before ==, so a missing body, meta or code counts as 400 and
                // takes the error branch.
                if (response.body()?.meta?.code ?: 400 == 200) {
                    checkVersionHandler(response.body()!!.data)
                } else {
                    viewContract.onApiFailed(
                        (response.body()?.meta?.title
                            ?: "Terjadi Kesalah pada server"),
                        response.body()?.meta?.message ?: ""
                    )
                }
            }

            override fun onFailure(call: Call<CheckVersionResponseModel>, t: Throwable) {

                // The throwable is dropped; the screen gets the fixed server-error title and an
                // empty body.
                viewContract.onApiFailed("Terjadi Kesalah pada server", "")
            }
        });
    }

    override fun doCheckPhoneNumberApi() {
        TODO("Not yet implemented")
    }

    override fun doSendOtpApi() {
        TODO("Not yet implemented")
    }

    override fun doResendOtpApi() {
        TODO("Not yet implemented")
    }

    override fun callOtpPage() {
        viewContract.loadOtpPage("")
    }

    override fun doCallUpdateTNCOCBIApi() {
        TODO("Not yet implemented")
    }

    /**
     * After the OTP page, the same sign-in is sent again; the server now knows the device.
     */
    override fun doCallLoginOtpApi() {
        mLoginRequest?.let { sendLogin(it) }
    }

    override fun doCheckOcTnc() {
        TODO("Not yet implemented")
    }

    override fun doCallApiUpdateStatusApi() {
        TODO("Not yet implemented")
    }

    override fun doCallMerchantThemeApi() {
        TODO("Not yet implemented")
    }

    override fun doCallFeatureProductApi() {
        TODO("Not yet implemented")
    }

    override fun doCallLoginApi(num: String, code: String) {

        var mRequest = LoginRequestModel()
        mRequest.user_id = num
        mRequest.pin = RSAEncryption().encryptData(code)
        mRequest.latitude = myLastLocation.latitude
        mRequest.longitude = myLastLocation.longitude
        mRequest.firebase_token = SessionManager.getFirebaseToken()
        mRequest.version = "180" // app version
        mRequest.lang = SessionManager.getLanguageCode()
        mRequest.indomarco_status = false
        // Stored before sending so that the post-OTP resend reuses this exact request, including
        // the encrypted PIN and the location read now.
        mLoginRequest = mRequest
        sendLogin(mRequest)
    }

    /**
     * A server that asks for an OTP gets the OTP page; a signed-in merchant is kept in the session
     * and the screen checks the user's status; any other answer shows the server's message.
     */
    private fun sendLogin(mRequest: LoginRequestModel) {
        authDao.loginOttofinDao(mRequest, object : Callback<LoginResponseModel> {
            override fun onResponse(
                call: Call<LoginResponseModel>,
                response: Response<LoginResponseModel>
            ) {
                viewContract.hideProgressDialog()
                val body = response.body()
                val data = body?.data
                // A non-200 code, a missing body or missing data all count as failure; for
                // example, code 200 with null data shows the server's title and message.
                if (body?.meta?.code != 200 || data == null) {
                    viewContract.onApiFailed(body?.meta?.title, body?.meta?.message ?: "")
                } else if (data.otp_required) {
                    // user_id holds the phone given to doCallLoginApi, so the OTP page receives
                    // that number.
                    viewContract.loadOtpPage(mRequest.user_id ?: "")
                } else {
                    // The session is saved first because checkUserStatus decides by
                    // SessionManager.isLoggedIn().
                    SessionManager.login(data)
                    viewContract.checkUserStatus()
                }
            }

            override fun onFailure(call: Call<LoginResponseModel>, t: Throwable) {
                viewContract.onApiFailed("Terjadi Kesalah pada server", "")
            }
        });
    }


    private fun checkVersionHandler(data: CheckVersionResponseModel.CheckVersionResponseData) {
        viewContract.updateDialog(data)
        // The automatic sign-in below runs after updateDialog, whether or not a forced-update
        // dialog was shown.
        mSelfRegisterResponse?.let {
            val phone = it.getPhoneNumber()
            val pin = it.getPin()
            // Both values are needed; if either is null, the phone field stays untouched and no
            // sign-in is sent.
            if (phone != null && pin != null) {
                viewContract.setEdittextPhoneNumber(phone)
                doCallLoginApi(phone, pin)
            }
        }
    }
}
