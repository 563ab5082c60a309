/*
 * Reply payload holding a web view URL, which stays empty when not sent.
 */
package com.dorvomex.binaplug.api.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class BinaResponseData {
    var webViewUrl : String = "";
}
