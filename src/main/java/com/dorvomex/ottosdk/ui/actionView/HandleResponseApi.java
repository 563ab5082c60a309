/*
 * Result callbacks for a Retrofit call: success gets the parsed BaseResponse plus the raw
 * Response, and failure gets a message and code.
 */
package com.dorvomex.ottosdk.ui.actionView;

import app.zenroro.com.codebase.base.response.BaseResponse;

import retrofit2.Response;

public interface HandleResponseApi {
    void resultApiSuccess(BaseResponse baseResponse, Response response);
    void resultApiFailed(String message, int responseCode);
}
