/*
 * Serves contact-us data from a preference cache and falls back to the API. getContactUs checks
 * the cached JSON and its expiry stamp. When both are valid, it decodes the JSON with Gson and
 * calls the listener straight away. Otherwise it fetches through OCBIDao and hands the body's
 * data, or null on failure, to the listener. savePref then stores the JSON along with a new expiry
 * stamp.
 */
package com.dorvomex.mart.ui.Partials

import com.google.gson.Gson
import com.dorvomex.mart.model.APIModel.Response.ContactUsResponse
import com.dorvomex.mart.presenter.dao.OCBIDao
import com.dorvomex.mart.support.util.pref.Pref

import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * shared pref manager (client side cache manager)
 */
class ContactUsRepo {

    fun getContactUs( listener: (ContactUsResponse.ContactUsData?) -> Unit) {
        val data: String? = Pref.getPreference().getString("pref_contact_us")
        // A blank or missing string, or an expired stamp, forces a network fetch.
        if (!data.isNullOrBlank() && isNotExpired()) {
            listener.invoke(Gson().fromJson(data, ContactUsResponse.ContactUsData::class.java))
        } else {
            getContactUsFromApi(listener)
        }
    }

    private fun isNotExpired(): Boolean {
        val expirationTime = Pref.getPreference().getLong("pref_contact_us_time")
        // A stored value of 0 or less counts as expired.
        return if (expirationTime > 0L) {
            val retrievedTime = Calendar.getInstance()
            retrievedTime.timeInMillis = expirationTime
            val currentTime = Calendar.getInstance()
            // Stays true only while the current moment is earlier than the stored expiry.
            currentTime.before(retrievedTime)
        } else {
            false
        }
    }

    private fun getContactUsFromApi( listener: (ContactUsResponse.ContactUsData?) -> Unit) {
        val dao: OCBIDao = OCBIDao(this)
        dao.contactUs(object : Callback<ContactUsResponse> {
            override fun onResponse(
                call: Call<ContactUsResponse>,
                response: Response<ContactUsResponse>
            ) {

                // The listener gets the fresh data first, then non-null data is cached.
                listener.invoke(response?.body()?.data)

                if (response?.body()?.data != null) savePref(response)
            }

            override fun onFailure(call: Call<ContactUsResponse>, t: Throwable) {
                // The cache is left unchanged on failure, so the next call tries the API again.
                listener.invoke(null)
            }

        })
    }

    internal fun savePref(response: Response<ContactUsResponse>) {
        // Called only with non-null data, so no null is cached until expiry.
        Pref.getPreference().putString("pref_contact_us", Gson().toJson(response?.body()?.data))
        //set expiry time
        val time = Calendar.getInstance()
        // Example: when saved at 10:15 on day D, the time becomes 23:59:00.000 on D and then moves
        // to 23:59 on D+1, so the cache lasts until just before the end of the next day.
        time.set(Calendar.HOUR_OF_DAY, 23)
        time.set(Calendar.MINUTE, 59)
        time.set(Calendar.SECOND, 0)
        time.set(Calendar.MILLISECOND, 0)
        // The day is added after the clock fields are set, so the date rolls over correctly at
        // month and year ends.
        time.add(Calendar.DAY_OF_YEAR, 1)
        Pref.getPreference().putLong("pref_contact_us_time", time.timeInMillis)
    }



}
