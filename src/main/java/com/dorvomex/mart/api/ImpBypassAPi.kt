/*
 * Fetches the address hierarchy (provinces, cities, districts, villages) and hands each result to
 * the caller's Retrofit callback. Every public method first builds a fresh service through
 * initApiDomain, which configures the shared BaseApi instance, and then sends only a Bearer
 * Authorization header. The methods are @Synchronized, so on one ImpBypassAPi object the domain
 * switch and service setup of one request cannot interleave with those of another. The context
 * passed in is used only to build the Chucker HTTP inspector.
 */
package com.dorvomex.mart.api

import android.content.Context
import android.content.Intent

import app.zenroro.com.codebase.base.BaseApi

import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.dorvomex.mart.OttoMartApp
import com.dorvomex.mart.Room.CartRoomDatabase
import com.dorvomex.mart.model.APIModel.Response.impbypass.AddressResponseModelv2
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.AppId
import com.dorvomex.mart.support.util.SystemUtil
import com.dorvomex.mart.ui.activity.login.LoginActivity
import com.dorvomex.mart.ui.activity.settings.LanguageIdConverter

import java.util.HashMap

import retrofit2.Callback

class ImpBypassAPi(mContext : Context) :  BaseApi() {
    val mContext  = mContext

    /**
     * Builds device, language, location and app headers for a request.
     */
    private fun initHeader(): Map<String, String> {
        // A logged-in session whose token is the literal "TokenNaN" is logged out and sent to the
        // login screen. The headers are still built afterwards.
        if (SessionManager.getAccessToken() is Any && SessionManager.isLoggedIn() && SessionManager.getAccessToken() == "TokenNaN") {
            SessionManager.logout();
            val i = Intent(OttoMartApp.getContext(), LoginActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            OttoMartApp.getContext().startActivity(i)
        }
        val headers = HashMap<String, String>()

        headers["Device-Id"] = SystemUtil.getDeviceId(OttoMartApp.getContext())
        headers["Language-Id"] = LanguageIdConverter().languageId
        // This reads the Room location table on the calling thread. The first stored row supplies
        // Lat and Long, and with no rows both stay "0.0".
        val locations = CartRoomDatabase.getDatabase(OttoMartApp.getContext()).getLocationDao().getAll()
        val isExist = locations.isNotEmpty()
        var lat = "0.0"
        var longnya = "0.0"
        if (isExist){
            lat = locations[0].lattitude
            longnya = locations[0].longitude

        }
        headers["Lat"] = lat
        headers["Long"] = longnya
        headers["App-Id"] = AppId().appId
        return headers;
    }

    private fun initAccessTokenHeader(): Map<String, String> {
        val headers = HashMap<String, String>()
        // The header is built from whatever SessionManager holds at call time, so it must be
        // rebuilt for each request rather than cached.
        headers["Authorization"] = "Bearer " + SessionManager.getAccessToken()
        return headers

    }

    // Sets up a service on each domain in turn; only the second one is returned.
    private fun initApiDomain(mContext  :Context): ImpBypassApiServce {
        // The domain is set on the shared instance immediately before each setupApi call. The
        // returned service is the one set up once the domain points at the apkdriver path.
        getInstance().setApiDomain("https://api.payments.example/")

        val apiChucker2 = getInstance().setupApi(
            OttoMartApp.getAppComponent(),
            ImpBypassApiServce::class.java,
            false,
            180,
            false,
            ChuckerInterceptor.Builder(mContext!!)
                .collector(ChuckerCollector(mContext!!, true, RetentionManager.Period.ONE_HOUR))
                .redactHeaders("Auth-Token", "Bearer", "Authorization").build()
        ) as ImpBypassApiServce

        getInstance().setApiDomain("https://api.payments.example/cbs/apkdriver/")

        return getInstance().setupApi(
            OttoMartApp.getAppComponent(),
            ImpBypassApiServce::class.java,
            false,
            180,
            false,
            ChuckerInterceptor.Builder(mContext!!)
                .collector(ChuckerCollector(mContext!!, true, RetentionManager.Period.ONE_HOUR))
                .redactHeaders("Auth-Token", "Bearer", "Authorization").build()
        ) as ImpBypassApiServce
    }

/**
 * Each call builds a new service, so there is no state to reset between requests.
 */
@Synchronized fun impGetProvinceAPI(callback: Callback<AddressResponseModelv2>) {
    initApiDomain(mContext).impOpGrosirGetProvince(initAccessTokenHeader()).enqueue(callback)
    }

    @Synchronized fun impGetCityAPI(provinceid: Long,  callback: Callback<AddressResponseModelv2>) {
        // Long.toInt keeps only the low 32 bits, so an id of 4294967297 is sent as 1.
        initApiDomain(mContext).impOpGrosirGetCities(initAccessTokenHeader(),provinceid.toInt()).enqueue(callback)
    }

    @Synchronized fun impGetDistrictAPI(cityid: Long,  callback: Callback<AddressResponseModelv2>) {
        initApiDomain(mContext).impOpGrosirGetDistricts(initAccessTokenHeader(),cityid.toInt()).enqueue(callback)
    }

    @Synchronized fun impGetVillageAPI(districtid : Long, callback: Callback<AddressResponseModelv2>) {
        initApiDomain(mContext).impOpGrosirGetVillage(initAccessTokenHeader(),districtid.toInt()).enqueue(callback)
    }

}
