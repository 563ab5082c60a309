/*
 * Fills the profile screen in two passes. First the session's stored profile, phone and address
 * show at once; then the server's profile replaces the stored one when the KEY_PROFILE call
 * returns. showProfile is the one writer of the name and the M.ID for both passes. A failed or
 * refused call leaves the session values on screen and shows a toast.
 */
package com.dorvomex.mart.ui.activity.profile

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.zenroro.com.codebase.base.BaseActivity
import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Misc.ProfileResponseData
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.dorvomex.mart.model.APIModel.Response.ProfileResponseModel
import com.dorvomex.mart.presenter.dao.ProfileDao
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.showToast
import com.dorvomex.mart.ui.activity.AppActivity
import kotlinx.android.synthetic.main.activity_profile_detail.*
import retrofit2.Response

/**
 * The merchant's profile: name and M.ID from the server, phone and address from the session.
 */
class ProfileDetailActivity : AppActivity() {

    /**
     * Request code of the profile call; replies with other codes are ignored.
     */
    private val KEY_PROFILE = 812

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_detail)
        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.title_profile_detail)
        findViewById<View>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }
        val login = SessionManager.getPrefLogin()
        // The session's profile shows until the server's arrives.
        showProfile(SessionManager.getUserProfile())
        tvPhone.text = login.phone
        // Empty parts are dropped before joining. Example: parts A, empty, C, D, E give "A, C, D,
        // E", with no doubled comma.
        tvAddress.text = listOf(login.address, login.addressVillage, login.addressDistrict, login.addressCity, login.addressProvince)
            .filter { it.isNotEmpty() }.joinToString(", ")
        // The reply arrives later in onApiResponseCallback; until then the session values stay.
        ProfileDao(this).getProfile(BaseDao.getInstance(this, KEY_PROFILE).callback)
    }

    private fun showProfile(profile: ProfileResponseData?) {
        // The merchant name wins over the person's name; with a null profile both fields are set
        // to null.
        tvName.text = profile?.merchant_name ?: profile?.name
        tvMid.text = profile?.mid
    }

    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        super.onApiResponseCallback(br, responseCode, response)
        if (responseCode != KEY_PROFILE) return
        // Success needs a response, an HTTP success status and meta code 200; as? gives null for a
        // body of another type, which counts as failure instead of throwing.
        if (response != null && response.isSuccessful && (br as? BaseResponseModel)?.meta?.code == 200) {
            showProfile((br as ProfileResponseModel).data)
        } else {
            // The server's message is used when present, otherwise the generic error text.
            showToast((br as? BaseResponseModel)?.meta?.message ?: getString(R.string.text_error), this)
        }
    }

    override fun onApiFailureCallback(message: String?, activity: BaseActivity?) {
        // A transport failure only shows a toast; the session values stay on screen.
        showToast(getString(R.string.text_error), this)
    }
}
