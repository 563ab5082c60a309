package com.dorvomex.mart.model.APIModel.Misc.history

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * One entry of the OttoCash history; no caller reads its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class OttoCashHistory
