/*
 * Classifies a response by the numeric prefix of its meta code: 2xx means success, 4xx means
 * failed, and anything else, such as 302 or 500, is unknown.
 */
package id.aldelio.imp.ui.activity.checkout

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

object ResponseProcessor {
    // Meta code layout: 3-digit status, 4-char entity, 2-char extension code.
    fun initIterate(metaData: BaseResponseModelv2, callback: V2Responantor) {
        // meta.code needs at least nine characters and a numeric first three, or substring or
        // parseInt throws before any callback runs.
        val metaCode: Int = Integer.parseInt(
                metaData.meta.code.substring(0, 3))
        val metaEntity: String = metaData.meta.code.substring(3, 7)
        val metaExtension: String = metaData.meta.code.substring(7, 9)

        if (metaCode in 200..299) {
            callback.onSuccess(metaCode, metaEntity, metaExtension)
        } else if (metaCode in 400..499) {
            callback.onFailed(metaCode, metaEntity, metaExtension)
        } else {
            callback.onUnknown(metaCode, metaEntity, metaExtension)
        }
    }
}
