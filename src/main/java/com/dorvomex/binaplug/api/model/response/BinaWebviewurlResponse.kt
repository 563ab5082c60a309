/*
 * Web view URL reply with inherited meta; callers must null-check data first.
 */
package com.dorvomex.binaplug.api.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class BinaWebviewurlResponse: BinaResponsebase() {
    var data :BinaResponseData? = null;
}
