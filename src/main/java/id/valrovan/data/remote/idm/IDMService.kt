package id.valrovan.data.remote.idm

import id.valrovan.data.entity.idm.response.OrderHistoriesResponseModel
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface IDMService {
    /**
     * The merchant's orders with that status, one page (params: page, count, order_no).
     */
    @GET("v1/order/histories/{status}")
    fun serviceOrderHistories(
        @HeaderMap headers: HashMap<String, String>,
        @Path("status") status: String,
        @QueryMap params: HashMap<String, String>
    ): Observable<OrderHistoriesResponseModel>
}
