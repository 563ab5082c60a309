/*
 * Stores a host-supplied login profile, an auth string, a category value and flag, and a per-phone
 * showcase marker in the shared Pref store, and reads them back on demand. saveInfoLogin writes
 * six login fields and turns the category flag on, and getInfoLogin rebuilds a LoginFromHost from
 * those same keys. logout clears the login fields and auth, but leaves the category, category flag
 * and showcase entries in place. The showcase marker is tied to the stored phone, so it only reads
 * as set for the phone that was stored when saveShowcase ran.
 */
package com.dorvomex.ottosdk.presenter.sessionManager

import com.dorvomex.ottosdk.model.APIModel.ottopoint.LoginFromHost
import com.dorvomex.ottosdk.support.util.pref.Pref

class OttoPointSessionManager {

    private val KEY_OTTOPOINT_ISEXIST: String = "OTTOPOINT_KEY_ISEXIST_Derq3124t2r413gwe23afgfdgfdsgfdg"
    private val KEY_OTTOPOINT_TOKEN: String = "OTTOPOINT_KEY_Derq3124t2r413gwe23afgfdgfdsgfdg"
    private val KEY_OTTOPOINT_CUSTOMER_ID: String = "CUSTOMER_ID_OTTOPOINT_Derq3124t2r413gwe23afgfdgfdsgfdg"
    private val KEY_OTTOPOINT_POINT: String = "OTTOPOINT_POINT_Derq3124t2r413gwe23afgfdgfdsgfdg"
    private val KEY_OTTOPOINT_PHONE_NUMBER: String = "OTTOPOINT_PHONE_NUMBER_Derq3124t2r413gwe23afgfdgfdsgfdg"

    fun saveInfoLogin(loginFromHost: LoginFromHost){

        Pref.getPreference().putString("ottopoint_institution_id", loginFromHost.institutionId)
        Pref.getPreference().putString("ottopoint_channel_id", loginFromHost.channelId)
        Pref.getPreference().putString("ottopoint_apps_id", loginFromHost.appsId)
        Pref.getPreference().putString("ottopoint_device_id", loginFromHost.deviceId)
        Pref.getPreference().putString("ottopoint_geolocation", loginFromHost.geolocation)
        Pref.getPreference().putString("ottopoint_Phone", loginFromHost.phone)
        // Each login sets the category flag back to true, even if it was saved as false before.
        saveCatogoryAllow(true)
    }

    /**
     * Key strings must match saveInfoLogin exactly, including the capital P in "ottopoint_Phone",
     * or a different entry is read. The second constructor argument is never stored, so it comes
     * back as an empty string.
     */
    fun getInfoLogin() :LoginFromHost {
        var phone = Pref.getPreference().getString("ottopoint_Phone")
        var institutionId = Pref.getPreference().getString("ottopoint_institution_id")
        var device_id = Pref.getPreference().getString("ottopoint_device_id")
        var apps_id = Pref.getPreference().getString("ottopoint_apps_id")
        var channel_id = Pref.getPreference().getString("ottopoint_channel_id")
        var geolocation = Pref.getPreference().getString("ottopoint_geolocation")

        // phone, (empty), institution id, channel id, apps id, device id, geolocation
        return LoginFromHost(
                phone,
                "",
                institutionId,
                channel_id,
                apps_id,
                device_id,
                geolocation
        )

    }


    fun saveAuth(auth: String){
        Pref.getPreference().putString("ottopoint_auth", auth)
    }

    fun getAuth(): String{
        return Pref.getPreference().getString("ottopoint_auth")
    }


    /**
     * Only login fields and auth are removed, so a later login sees the earlier category and
     * showcase values.
     */
    fun logout(){

        Pref.getPreference().remove("ottopoint_institution_id")
        Pref.getPreference().remove("ottopoint_channel_id")
        Pref.getPreference().remove("ottopoint_apps_id")
        Pref.getPreference().remove("ottopoint_device_id")
        Pref.getPreference().remove("ottopoint_geolocation")
        Pref.getPreference().remove("ottopoint_Phone")
        Pref.getPreference().remove("ottopoint_auth")

    }

    fun saveCatogory(catogory: String){
        Pref.getPreference().putString("ottopoint_Category", catogory)
    }
    fun getCatogory(): String{
        return Pref.getPreference().getString("ottopoint_Category")
    }

    fun saveCatogoryAllow(catogory: Boolean){
        Pref.getPreference().putBoolean("ottopoint_Category_Allow", catogory)
    }
    fun getCatogoryAllow(): Boolean?{
        return Pref.getPreference().getBoolean("ottopoint_Category_Allow")
    }

    fun saveShowcase(ischeck: Boolean) {
        val savePhone = Pref.getPreference().getString("ottopoint_Phone")
        // Saves the current phone with the flag appended as text, so phone "0812" and true gives
        // "0812true".
        Pref.getPreference().putString("ottopoint_SHOW_case_number", savePhone+ischeck)
    }

    fun getsaveShowcase(): Boolean? {
        val showcaseEntry = Pref.getPreference().getString("ottopoint_SHOW_case_number")
        if(showcaseEntry != null){
            val phone = Pref.getPreference().getString("ottopoint_Phone")
            // Both checks must pass. With stored "0812true", phone "0812" gives true. After phone
            // "0899" logs in, the same entry gives false, so each phone keeps its own showcase
            // state until it is saved again.
            if(showcaseEntry.startsWith(phone) && showcaseEntry.endsWith("true")){
                return  true
            }else{
                return false
            }
        }else{
            return  false
        }
    }
}
