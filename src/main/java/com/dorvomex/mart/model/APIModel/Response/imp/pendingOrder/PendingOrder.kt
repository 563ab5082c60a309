package com.dorvomex.mart.model.APIModel.Response.imp.pendingOrder

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * One pending IMP order; no caller reads its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class PendingOrder
