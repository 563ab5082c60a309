/*
 * Reads the access token through the helper that InmoduleAppRepository.setPreference creates, so
 * that call must come first.
 */
package com.dorvomex.binaplug.api.backendProvider.inmoduleRepo

class InmoduleAppdataLoader {


    val KEY_ACCESS_TOKEN = "POS_023948uthiregfjwiep082uy3tier"
    



    fun getAccessToken() : String{
        return java.lang.String.valueOf(
            InmoduleAppRepository.preference!!.getString(
                KEY_ACCESS_TOKEN
            )
        )
    }

}
