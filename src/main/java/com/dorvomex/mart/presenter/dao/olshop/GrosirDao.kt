package com.dorvomex.mart.presenter.dao.olshop

import app.zenroro.com.codebase.base.BaseDao
import com.dorvomex.mart.api.OttofinAPI
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirGetCitiesRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirGetDistrictsRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirGetVillagesRequest
import retrofit2.Callback

/**
 * The address regions (province, city, district, village) of the wholesale address forms,
 * forwarded to OttofinAPI.
 */
class GrosirDao(ac: Any) : BaseDao(ac) {

    fun getProvince(callback: Callback<*>) {
        OttofinAPI.getProvince(callback)
    }

    fun getCities(request: GrosirGetCitiesRequest, callback: Callback<*>) {
        OttofinAPI.getCities(request, callback)
    }

    fun getDistricts(request: GrosirGetDistrictsRequest, callback: Callback<*>) {
        OttofinAPI.getDistricts(request, callback)
    }

    fun getVillages(request: GrosirGetVillagesRequest, callback: Callback<*>) {
        OttofinAPI.getVillages(request, callback)
    }
}
