/*
 * Login response that adds an auth data payload to the shared base response; unknown JSON
 * properties are ignored, so extra server fields do not break parsing.
 */
package com.dorvomex.mart.model.APIModel.Response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dorvomex.mart.model.APIModel.Misc.AuthDataModel;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResponseModel extends BaseResponseModel implements Serializable {
    /**
     * Stays null when the payload has no data key.
     */
    AuthDataModel data;

    public AuthDataModel getData() {
        return data;
    }

    public void setData(AuthDataModel data) {
        this.data = data;
    }
}
