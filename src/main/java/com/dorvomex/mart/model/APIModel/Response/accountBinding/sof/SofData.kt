/*
 * Holds a nullable Sof list with no base response fields, and ignores unknown keys.
 */
package com.dorvomex.mart.model.APIModel.Response.accountBinding.sof

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class SofData {
    var sof: List<Sof>?= null
}
