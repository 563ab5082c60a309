/*
 * Extends the base response with a data field typed as Object, which accepts any JSON shape.
 */
package com.dorvomex.mart.model.APIModel.Response.inbox;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;

public class InboxUpdateBulkResponse extends BaseResponseModel {
    /**
     * Typed as Object, so Jackson keeps whatever data holds as maps, lists or plain values.
     */
    @JsonProperty("data")
    Object data;
}
