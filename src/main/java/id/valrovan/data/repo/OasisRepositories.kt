/*
 * Repository over OASISService whose headers are built with the key "idmAuthKey", the same key
 * OrderStatusRepo uses.
 */
package id.valrovan.data.repo

import id.valrovan.data.remote.oasis.OASISService

class OasisRepositories(val oasisService: OASISService) : BaseRepo() {
    override fun getAuthKey(): String {
        return "idmAuthKey"
    }

    var instance: OasisRepositories? = null
}
