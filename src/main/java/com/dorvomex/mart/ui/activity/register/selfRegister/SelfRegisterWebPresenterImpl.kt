/*
 * Builds a self-registration payload and, separately, shrinks image files toward a size target.
 * sendSelfregisterDataToWeb fills a SelfRegisterDataPojo from a fixed token, the last known
 * location, the device id and values held by SessionManager, then turns it into JSON with Gson.
 * compressImage does not touch that path; it recompresses a file with Compressor at falling
 * quality until the result is under 80 KB.
 */
package com.dorvomex.mart.ui.activity.register.selfRegister

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.dorvomex.mart.OttoMartApp
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.service.LocationService
import com.dorvomex.mart.support.util.SystemUtil
import id.zelory.compressor.Compressor
import java.io.File
import java.io.IOException

class SelfRegisterWebPresenterImpl(val mContext: Context) : SelfRegisterWebPresenter {

    /**
     * Set once in init and read only by sendSelfregisterDataToWeb as the payload token.
     */
    private val static_value_token: String

    init {
        static_value_token = "STATIC_VALUE_TOKEN_PLACEHOLDER"
    }

    /**
     * Returns null for a null image and the input itself when it is already under 80 KB. Otherwise
     * it returns the last compressed file: a 200 KB image is tried at quality 45, then 40, and so
     * on, down to 0 at most.
     */
    fun compressImage(context: Context, image: File?): File? {
        var compressedImageFile = image

        if (image != null) {
            var quality = 50
            while (quality > 0) { // starting from 50, lower the quality in steps of 5 while the file is 80kb or larger
                // Integer division truncates, so 81,919 bytes counts as 79 KB and ends the loop.
                if (compressedImageFile!!.length() / 1024 >= 80) { // compare image size against the 80kb target
                    quality -= 5

                    try {
                        // Each pass compresses the original image, not the previous result, so
                        // only the lower quality makes the file smaller.
                        compressedImageFile = Compressor(context).setQuality(quality).compressToFile(image) //compress image

                    } catch (e: IOException) {
                        // A failed pass keeps the previous file, and the loop goes on at the next
                        // lower quality.
                        e.printStackTrace()
                    }

                } else break // break the loop once the image is smaller than 80kb


            }
        } else {
            Log.d("Compress Error", "compressImage: image is empty")
        }
        return compressedImageFile
    }

    override fun sendSelfregisterDataToWeb() {
        val userToken = static_value_token

        val latitude = LocationService.getMyLastLocation().latitude
        val longitude = LocationService.getMyLastLocation().longitude

        // get device id data
        SystemUtil.getDeviceId(OttoMartApp.getContext())


        val androidInfo = SelfRegisterDataPojo()
        androidInfo.token = userToken
        androidInfo.appVersion = 180
        androidInfo.deviceId = SystemUtil.getDeviceId(mContext)
        androidInfo.latitude = latitude
        androidInfo.longitude = longitude
        androidInfo.firebaseToken = SessionManager.getFirebaseToken()
        androidInfo.mpan = SessionManager.getMPAN()
        androidInfo.mid = SessionManager.getMID()
        androidInfo.mobilePhone = ""
        androidInfo.versionId = 180.toString()

        val json = Gson().toJson(androidInfo)
        json.replace("\"", "\\\"")
    }
}
