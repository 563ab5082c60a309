/*
 * Keeps notification lists and strings in a SharedPreferences file named after the app name that
 * ModuleMainInitiator stored, plus a fixed suffix, and keeps one lazily created repository
 * instance that holds an InmoduleAppRepoHelper. putNotifList turns a list into JSON and writes it
 * through putPreferenceString, and getNotifList reads it back through getPreferenceString and
 * parses it. Only setPreference creates the helper, so preference is null until setPreference has
 * run.
 */
package com.dorvomex.binaplug.api.backendProvider.inmoduleRepo

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorvomex.binaplug.api.model.component.InappnotifComponent
import kotlin.jvm.JvmStatic

class InmoduleAppRepository {

    private var helper: InmoduleAppRepoHelper? = null

    // SETs --------------------------
    private fun setPrefHelper(context: Context , preferenceName : String) {

        // Only the first call creates a helper, so later calls with another name keep the first
        // one.
        if (helper == null) {
            helper = InmoduleAppRepoHelper(context ,preferenceName)
        }

    }

    private val prefHelper: InmoduleAppRepoHelper?
        get() = this.helper

    companion object {

        val PREFERENCE_NAME = "_shared_preferences"
        /**
         * This is reassigned on every put or get, so it only points at the file used by the last
         * call.
         */
        var sharedPref: SharedPreferences? = null
        var pref: InmoduleAppRepository? = null


        fun putPreferenceString(key: String?, value: String?, context: Context) {
            // For example, the app name "shop" gives the file "shop_shared_preferences". Before
            // initMe runs, getAppname returns its default.
            val PREFERENCES_NAME =   ModuleMainInitiator.getAppname(context) + PREFERENCE_NAME
            sharedPref = context.getSharedPreferences(
                PREFERENCES_NAME,
                Context.MODE_PRIVATE)
            // apply writes to disk in the background but updates memory at once, so a get right
            // after this sees the new value.
            sharedPref!!.edit().putString(key, value).apply()
        }

        fun getPreferenceString(key: String?, context: Context): String? {
            val PREFERENCES_NAME =  ModuleMainInitiator.getAppname(context) + PREFERENCE_NAME
            sharedPref = context.getSharedPreferences(
                PREFERENCES_NAME,
                Context.MODE_PRIVATE)
            // A key that was never set gives "" rather than null, so the !! in getNotifList does
            // not throw for it.
            return sharedPref!!.getString(key, "")
        }


        fun  <T> putNotifList(
            key: String?,
            list : List<T>,
            context: Context
        ) {

            val preferencebody =  Gson().toJson(list)

            putPreferenceString(key, preferencebody, context)

        }


        fun getNotifList(
            key: String,
            context: Context
        ) : List<InappnotifComponent>{

            val preferencebody =  getPreferenceString(key, context)!!

            val gson = Gson()
            val type = object : TypeToken<List<InappnotifComponent?>?>() {

            }.type
           // Items always come back as InappnotifComponent, whatever T was used when the list was
           // written. Before any list is stored the read is empty, which Gson turns into null.
           return  gson.fromJson(preferencebody, type) ?: emptyList()


        }

        fun getInstance(): InmoduleAppRepository? {
            if (pref == null) {
                synchronized(InmoduleAppRepository::class.java) {
                    // Checking again inside the lock stops two threads that both saw null from
                    // each creating an instance.
                    if (pref == null) {
                        pref = InmoduleAppRepository()
                    }
                }
            }
            return pref
        }

        @JvmStatic
        fun setPreference(app: Application , preferenceName : String) {

            getInstance()!!.setPrefHelper(app , preferenceName)
        }

        /**
         * Returns null until setPreference has been called.
         */
        val preference: InmoduleAppRepoHelper?
            get() = getInstance()!!.prefHelper
    }

}
