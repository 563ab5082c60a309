package com.dorvomex.mart.model.APIModel.Response.ottocash

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The data of the OttoCash status reply; no caller reads its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class StatusOttocashData
