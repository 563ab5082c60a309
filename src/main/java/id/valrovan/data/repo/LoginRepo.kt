/*
 * A repository over IDMService and the IDM session. It tells BaseRepo which preference key its
 * token is kept under.
 */
package id.valrovan.data.repo

import id.valrovan.data.manager.IDMSessionManager
import id.valrovan.data.remote.idm.IDMService

class LoginRepo(val remoteService: IDMService, val sessionManager: IDMSessionManager) : BaseRepo() {
    override fun getAuthKey(): String {
        return "idmAuthKey"
    }
}
