/*
 * Builds per-request headers: each subclass names its auth key, which is set on the injected
 * AuthHeader before it supplies the bearer token and device id.
 */
package id.valrovan.data.repo

import id.valrovan.data.helper.AuthHeader

import javax.inject.Inject

abstract class BaseRepo {

    /**
     * Must be injected before getAuth runs, or this lateinit property throws on access.
     */
    @Inject
    lateinit var authHeader: AuthHeader

    abstract fun getAuthKey() : String

    fun getAuth(): HashMap<String, String> {
        authHeader.setAuthKey(getAuthKey())
        return hashMapOf("Authorization" to "Bearer ${authHeader.getAuth()}",
                "Device-Id" to authHeader.getDeviceId())
    }
}
