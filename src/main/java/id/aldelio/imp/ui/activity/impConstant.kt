/*
 * Stores a random UUID under a fixed preference key. getTempCode makes and saves a new one on each
 * call, replacing the old value, while peekTempCode reads the saved value without changing it.
 */
package id.aldelio.imp.ui.activity

import android.content.Context

import com.dorvomex.mart.support.util.pref.Pref

import java.util.UUID

object impConstant {

    var tempkey: String = "fqw3r24twrerqt4awgew"

    fun getTempCode(mCtx: Context): String {
        val uuid = UUID.randomUUID().toString()
        Pref.putPreferenceString(tempkey, uuid, mCtx)
        return uuid
    }

    fun peekTempCode(mCtx: Context): String {
        return Pref.getPreferenceString(tempkey, mCtx)
    }

}
