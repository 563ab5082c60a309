/*
 * Fetches order histories for a status through IDMService. It attaches headers from
 * BaseRepo.getAuth, built with the "idmAuthKey" key, and returns the service's Observable.
 */
package id.valrovan.data.repo

import id.valrovan.data.entity.idm.response.OrderHistoriesResponseModel
import id.valrovan.data.remote.idm.IDMService

import io.reactivex.Observable

import javax.inject.Inject

class OrderStatusRepo @Inject constructor(val remoteService: IDMService) : BaseRepo() {
    override fun getAuthKey(): String {
        return "idmAuthKey"
    }

    fun getOrderStatus(status: String, params: HashMap<String, String>): Observable<OrderHistoriesResponseModel> {
        // getAuth() runs on every call, so the headers are rebuilt each time; params are handed on
        // as given.
        return remoteService.serviceOrderHistories(getAuth(), status, params)
    }
}
