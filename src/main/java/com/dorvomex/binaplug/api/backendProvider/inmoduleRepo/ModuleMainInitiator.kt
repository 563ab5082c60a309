/*
 * Stores and reads two strings, the app name and a value under TELEPORTEROUT, in the fixed
 * preferences file BINAPLUGREQ. InmoduleAppRepository uses the app name to build its file name, so
 * initMe must run before it.
 */
package com.dorvomex.binaplug.api.backendProvider.inmoduleRepo

import android.content.Context

class ModuleMainInitiator(var vctx : Context) {


    fun initMe(st: String) {
        vctx.getSharedPreferences("BINAPLUGREQ", Context.MODE_PRIVATE).edit().putString("APPNAME", st).apply()
    }

    fun setTeleporter(st: String) {
       vctx.getSharedPreferences("BINAPLUGREQ", Context.MODE_PRIVATE).edit().putString("TELEPORTEROUT", st).apply()
    }

    companion object{
        fun getAppname(rctx : Context) : String?{
            return rctx.getSharedPreferences("BINAPLUGREQ", Context.MODE_PRIVATE).getString("APPNAME", "ALDELIO")
        }

        fun getTeleporter(rctx : Context):String?{
            // Returns an empty string until setTeleporter has stored a value.
            return rctx.getSharedPreferences("BINAPLUGREQ", Context.MODE_PRIVATE).getString("TELEPORTEROUT", "")
        }
    }

}
