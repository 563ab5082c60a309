/*
 * Fetches the user's point-program account data through OttoPointAPI, copies the returned status,
 * token, points and profile/signature fields into SessionManager, then reports the outcome to a
 * HandleOttopointResultV2 callback. The dashboard and register entry points later build web SDK
 * URLs only from those stored session values and open them in WebviewBaseActivity, so
 * initOttoPoint needs to have completed successfully first for them to carry current data. The
 * stored account status decides the route: a not-eligible status shows a dialog, an eligible one
 * opens registration, and any other non-empty status opens the dashboard.
 */
package com.dorvomex.mart.presenter.dao

import android.content.Context
import android.content.Intent
import android.util.Log
import app.zenroro.com.codebase.base.BaseDao
import com.dorvomex.mart.OttoMartApp
import com.dorvomex.mart.R
import com.dorvomex.mart.api.OttoPointAPI
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2
import com.dorvomex.mart.model.APIModel.Response.ottopoint.OttopointOasisBalanceResponse
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.SystemUtil
import com.dorvomex.mart.support.util.showToast
import com.dorvomex.mart.ui.actionView.HandleOttopointResultV2
import com.dorvomex.mart.ui.activity.login.LoginActivity
import com.dorvomex.mart.ui.component.dialog.InfoEligibleOttoPointDialog
import otto.biller.billerModule.view.WebviewBaseActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each companion entry point builds a fresh instance with the context as BaseDao's object;
 * instances hold only constant keys, so no state survives between calls except what SessionManager
 * stores.
 */
class OttoPointDaov2(obj : Any?) : BaseDao(obj) {

    private val TAG = "OttoPointDao"

    /**
     * REGISTER_KEY and NOT_ELIGIBLE_KEY are compared against the account status saved by the
     * response callback to choose the screen in gotoSdk.
     */
    private val REGISTER_KEY = "eligible";
    private val ACTIVATE_KEY = "unlinked";
    private val NOT_ELIGIBLE_KEY = "not eligible"
    private val START_SDK_KEY = "linked"

    companion object{
        /**
         * Only starts the asynchronous request; res hears the result later, from the Retrofit
         * callback.
         */
        fun initOttoPoint(ctx : Context, res : HandleOttopointResultV2){
            OttoPointDaov2(ctx).queryOttoPointData(ctx,res)
        }

        fun openOttopointDashboard(latlong : String, context : Context){
            OttoPointDaov2(context).gotoSdk(latlong, context)
        }

        fun openOttopointRegister(latlong : String, context : Context){
            OttoPointDaov2(context).gotoSdkRegister(latlong, context)
        }

        /**
         * Reads the account status that a successful query stored, so its value depends on the
         * last response with a 200 meta code.
         */
        fun getEligibility() : String{
            return SessionManager.getAccountStatusOttopoint()
        }
    }

    private fun gotoSdk(latlong: String, context: Context) {
        val eligibility: String = getEligibility()
        // An empty status opens nothing: no dialog and no web page.
        if (eligibility.isNotEmpty()){
            if (eligibility == NOT_ELIGIBLE_KEY){
                //Item Not Available
                InfoEligibleOttoPointDialog.showDialog(context,"",context.getString(R.string.message_feature_unavailable),{

                })

            }else if (eligibility == REGISTER_KEY){
                // Eligible users are sent to the registration screen instead of the dashboard.
                gotoSdkRegister(latlong, context)
            }else{
                // Every status other than the two keys above, for example "linked" or "unlinked",
                // opens the dashboard screen, authenticated by the token stored on the last
                // successful query.
                var webPageUrl: String? = "https://sdk.points.example/websdk/#/?idScreen=0&expiretime=" + SessionManager.getExpireTimeOttopoint() + "&InstitutionId=" + SessionManager.getInstitutionIdOttopoint() +
                        "&ChannelId=" + "SDK-WEB" + "&DeviceId=" + SystemUtil.getDeviceId(context) + "&GeoLocation=" + SessionManager.getLocationOttopoint() +
                        "&token=" + SessionManager.getTokenOttopoint() + "&AppsId=" + SessionManager.getAppsIdOttopoint() + "&agent=Android"

                val intent = Intent(context, WebviewBaseActivity::class.java)
                intent.putExtra("targeturl", webPageUrl)
                context.startActivity(intent)

            }
        }

    }

    private fun gotoSdkRegister(latlong : String, context : Context){
        // The registration screen needs profile and signature values; these come from the session,
        // so they reflect the latest response whose registerSignature was non-empty.
        var webPageUrl: String? = "https://sdk.points.example/websdk/#/?idScreen=1&expiretime=" + SessionManager.getExpireTimeOttopoint() +
                "&InstitutionId=" + SessionManager.getInstitutionIdOttopoint() +
                "&channelid=" + SessionManager.getChannelidOttopoint() + "&phone=" + SessionManager.getPhone() + "&sg=" + SessionManager.getSignatureOttopoint() +
                "&DeviceId=" + SystemUtil.getDeviceId(context) + "&geolocation="  + SessionManager.getLocationOttopoint() + "&appsid=" + SessionManager.getAppsIdOttopoint() +
                "&agent=Android" + "&firstname=" + SessionManager.getFirstNameOttopoint() + "&lastname=" + SessionManager.getLastNameOttopoint() + "&birthdate=" + SessionManager.getBirthdateOttopoint() +
                "&email=" + SessionManager.getEmailOttopoint() + "&gender=" + SessionManager.getGenderOttopoint() + "&ts=" + SessionManager.getTimestampStatusOttopoint() +
                "&sgl=" + SessionManager.getLoginSignatureOttopoint()
        var intent = Intent(context, WebviewBaseActivity::class.java)
        intent.putExtra("targeturl", webPageUrl)
        context.startActivity(intent)
    }


    /**
     * Nothing is returned here; success or failure reaches cb only through the callback built
     * below.
     */
    private fun queryOttoPointData(ctx : Context, cb : HandleOttopointResultV2){
        OttoPointAPI.getOttopointCollection(
            ctx,
            generateCallbackOttopointV2(cb)
        )
    }

    private fun generateCallbackOttopointV2(cb : HandleOttopointResultV2) : Callback<OttopointOasisBalanceResponse>{
        return object  : Callback<OttopointOasisBalanceResponse>{
            override fun onFailure(
                call: Call<OttopointOasisBalanceResponse>,
                t: Throwable
            ) {
                // When there is no HTTP response, the throwable's message is passed through
                // buildDefaultMessage, or null if it has none, and -1 is used for both codes.
                cb.resultFailed(t.message?.let { buildDefaultMessage(it) },-1,-1)
            }

            override fun onResponse(
                call: Call<OttopointOasisBalanceResponse>,
                response: Response<OttopointOasisBalanceResponse>
            ) {
                val baseModel = response.body()
                if (response.isSuccessful) {
                    var baseModel = response.body() as BaseResponseModelv2
                    // Only the first three characters of meta.code decide success, so a code such
                    // as "20001" is treated as "200".
                    val code = baseModel.meta.code.substring(0, 3)
                    if (code.contains("200")) {
                        baseModel = response.body()!!
                        var detail = (baseModel as OttopointOasisBalanceResponse).data!!
                        // This stored status is what getEligibility and gotoSdk read later.
                        SessionManager.setAccountStatusOttopoint(detail.accountStatus)
                        SessionManager.setTokenOttopoint(detail.token)
                        // A missing points value is stored as 0.0.
                        SessionManager.setOttopointPoint(detail.points?.toDouble() ?: 0.0)

                        // Account status, token and points are stored on every success, but the profile
                        // and signature fields are stored only when registerSignature is
                        // non-empty; otherwise the values from an earlier response stay in the
                        // session.
                        if (detail.registerSignature != "") {
                            SessionManager.setBirthdateOttopoint(detail.birthDate)
                            SessionManager.setEmailOttopoint(detail.email)
                            SessionManager.setFirstNameOttopoint(detail.firstName)
                            SessionManager.setGenderOttopoint(detail.gender)
                            SessionManager.setLastNameOttopoint(detail.lastName)
                            SessionManager.setSignatureOttopoint(detail.registerSignature)
                            SessionManager.setTimestampStatusOttopoint(detail.timestamp)
                            SessionManager.setChannelidOttopoint(detail.channelId)
                            SessionManager.setExpireTimeOttopoint(detail.expireTime)
                            SessionManager.setLoginSignatureOttopoint(detail.loginSignature)
                            SessionManager.setAppsIdOttopoint(detail.appId)
                            SessionManager.setInstitutionIdOttopoint(detail.institutionId)
                        }
                        // The session is updated before cb runs, so the callback can already read
                        // the new values.
                        cb.resultSuccess(baseModel,response)
                    }else{
                        // A non-200 meta code is reported with the server's own meta message,
                        // unfiltered, and 400 in both code slots.
                        cb.resultFailed(baseModel.meta.message,400,400)
                    }


                }else{
                    // On HTTP 401 the session is cleared and the user is sent to login; cb is not
                    // called on this path.
                    if (response.code() == 401) {
                        Log.d("Request Error", "401 | Session Expired")
                        SessionManager.logout()


                        showToast("Maaf sesi aplikasi kamu telah habis - mohon login ulang", OttoMartApp.getContext())

                        // The application context is used because the callback holds no activity;
                        // starting an activity from it requires FLAG_ACTIVITY_NEW_TASK.
                        val intent = Intent(OttoMartApp.getContext(), LoginActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)

                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                        OttoMartApp.getContext().startActivity(intent)
                    } else {
                        // Other HTTP errors pass the status code in both slots, e.g. a 500 gives
                        // resultFailed(message, 500, 500).
                        cb.resultFailed(buildDefaultMessage(response.message()), response.code(), response.code())
                    }
                }
            }

        }
    }

    // Hides error messages that reveal the server host
    internal fun buildDefaultMessage(responseMessage : String):String{
        // The fragment to look for is derived from the API base address by removing the scheme,
        // every slash and every occurrence of "api", not just the path segment.
        val stringToReplace = "https://api.merchant.example/api/".replace("https://","").replace("http://","").replace("/","").replace("api","")
        // An empty message is also replaced by the generic text; otherwise the message is returned
        // unchanged.
        if(responseMessage.contains(stringToReplace) || responseMessage.isEmpty()){
            return "Terjadi Kesalahan Internal Server"
        }else{
            return responseMessage
        }
    }
}
