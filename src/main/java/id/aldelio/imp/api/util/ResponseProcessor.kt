/*
 * Splits a v2 response's meta code into a three-digit status, a four-character entity and a
 * two-character extension, then calls one V2Responantor method by status range. 200–299 goes to
 * onSuccess, 400–499 to onFailed, and anything else to onUnknown. A 401 also opens
 * DashboardActivity before onFailed fires.
 */
package id.aldelio.imp.api.util

import android.content.Intent

import com.dorvomex.mart.OttoMartApp
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity

object ResponseProcessor {
    // Code layout: 3-digit status, 4-char entity, 2-char extension (at least 9 chars)

    fun initIterate(metaData: BaseResponseModelv2, callback: V2Responantor) {
        val code = metaData.meta.code

        // Example: "401USER02" gives status 401, entity USER and extension 02.
        val codeHead = code.substring(0, 3)
        // toInt throws NumberFormatException if the first three characters aren't digits, and
        // substring throws if the code is shorter than nine characters.
        val statusCode: Int = codeHead.toInt()
        val entity = metaData.meta.code.substring(3, 7)
        val extensionCode = metaData.meta.code.substring(7, 9)

        when (statusCode) {
            in 200..299 -> {
                //  success
                callback.onSuccess(statusCode, entity, extensionCode)
            }
            in 400..499 -> {
                if (statusCode == 401){
                    // unauthorized: send the user to the dashboard
                    OttoMartApp.getContext().run {
                        // FLAG_ACTIVITY_NEW_TASK is required because the application context, not
                        // an activity, starts this screen.
                        startActivity(Intent(OttoMartApp.getContext(), DashboardActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                }
                //  failed
                callback.onFailed(statusCode, entity, extensionCode)
            }
            else -> {
                //  unknown
                callback.onUnknown(statusCode, entity, extensionCode)
            }
        }

    }

}
