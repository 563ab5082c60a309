/*
 * Wraps a private SharedPreferences file in typed put and get methods, and each put commits
 * synchronously. Strings are AES-GCM encrypted with Encryptor.KEYENC before they are stored. If
 * encryption fails, the plain value is stored instead. getString returns the raw stored value when
 * decryption fails. All other types are stored unencrypted.
 */
package com.dorvomex.binaplug.api.backendProvider.inmoduleRepo

import android.content.Context
import android.content.SharedPreferences

class InmoduleAppRepoHelper(context: Context,preferenceName:String?) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)

    /**
     * Each read of this property starts a new Editor, so every put makes and commits its own
     * separate edit.
     */
    val editor: SharedPreferences.Editor
        get() = sharedPreferences.edit()

    fun putString(key: String?, value: String) {
        var valueEncrypted = value
        try {
            valueEncrypted = Encryptor.EncryptByteArray(valueEncrypted.toByteArray(), Encryptor.KEYENC)
        }catch (e:Exception){
            e.printStackTrace()
        }
        editor.putString(key, valueEncrypted).commit()
    }
    fun getString(key: String?): String? {
        return try {
            // For a missing key, !! throws, and the catch reads null again, so getString returns
            // null for absent keys.
            String( Encryptor.decryptByteArray(sharedPreferences.getString(key, null)!!, Encryptor.KEYENC) )
        }catch (e:Exception){
            sharedPreferences.getString(key, null)
        }

    }

    fun putInt(key: String?, value: Int) {
        editor.putInt(key, value).commit()
    }
    fun getInt(key: String?): Int {
        // A missing int reads as -1, a missing long or float as 0, and a missing boolean as false,
        // so a stored value equal to these defaults looks the same as an absent key.
        return sharedPreferences.getInt(key, -1)
    }

    fun putLong(key: String?, value: Long) {
        editor.putLong(key, value).commit()
    }
    fun getLong(key: String?): Long {
        return sharedPreferences.getLong(key, 0)
    }

    fun putBoolean(key: String?, value: Boolean) {
        editor.putBoolean(key, value).commit()
    }
    fun getBoolean(key: String?): Boolean {
        return sharedPreferences.getBoolean(key, false)
    }

    fun putFloat(key: String?, value: Float) {
        editor.putFloat(key, value).commit()
    }
    fun getFloat(key: String?): Float {
        return sharedPreferences.getFloat(key, 0.0f)
    }

    fun remove(key: String?) {
        editor.remove(key).commit()
    }
}
