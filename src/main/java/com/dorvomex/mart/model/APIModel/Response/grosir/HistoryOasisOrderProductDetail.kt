package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * The product details of an oasis order line; no caller reads its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class HistoryOasisOrderProductDetail : Serializable
