/*
 * Owns one DatapackModel of user state; getDatapack returns that same instance, so writes made
 * through it persist for later reads.
 */
package otto.biller.billerModule.interactor

import otto.biller.billerModule.model.statepack.DatapackModel

class WebviewBaseInteractor {

    val data = DatapackModel()

    fun getDatapack() : DatapackModel { return data }
    fun setToken(value : String) { data.setToken(value) }
    fun setAppId(value : String) { data.setAppsId(value) }
    fun isKyc(value : Boolean) { data.setKyc(value) }
    fun setBalance(value : Float) { data.setBalance(value) }
}
