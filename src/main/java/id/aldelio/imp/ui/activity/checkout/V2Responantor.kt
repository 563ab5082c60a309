/*
 * Callback set from which ResponseProcessor calls exactly one per parsed meta code.
 */
package id.aldelio.imp.ui.activity.checkout

interface V2Responantor {
    fun onSuccess(code: Int, entity: String, extensionCode: String)

    fun onFailed(code: Int, entity: String, extensionCode: String)

    fun onUnknown(code: Int, entity: String, extensionCode: String)
}
