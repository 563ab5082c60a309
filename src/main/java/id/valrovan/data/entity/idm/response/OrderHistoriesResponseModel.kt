package id.valrovan.data.entity.idm.response

import com.dorvomex.mart.model.APIModel.Response.grosir.HistoryOasisOrderResponseModel

/**
 * The order history reply is the app's oasis order history reply.
 */
typealias OrderHistoriesResponseModel = HistoryOasisOrderResponseModel
