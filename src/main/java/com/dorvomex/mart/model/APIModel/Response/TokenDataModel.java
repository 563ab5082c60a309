/*
 * Holds token fields in package-private variables; expires_in is an int, so it defaults to 0.
 */
package com.dorvomex.mart.model.APIModel.Response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
class TokenDataModel {
    String access_token;
    int expires_in;
    String refresh_token;
    String token_type;
}
