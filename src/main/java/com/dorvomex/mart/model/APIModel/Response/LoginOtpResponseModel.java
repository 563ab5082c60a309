/*
 * Reuses the login response shape unchanged and skips unknown JSON fields during deserialization.
 */
package com.dorvomex.mart.model.APIModel.Response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginOtpResponseModel extends LoginResponseModel {
}
