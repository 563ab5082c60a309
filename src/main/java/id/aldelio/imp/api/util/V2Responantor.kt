/*
 * Receives the split status, entity and extension from ResponseProcessor, one method per outcome.
 */
package id.aldelio.imp.api.util

interface V2Responantor {
    fun onSuccess(code: Int, entity: String, extensionCode: String)
    fun onFailed(code: Int, entity: String, extensionCode: String)
    fun onUnknown(code: Int, entity: String, extensionCode: String)
}
