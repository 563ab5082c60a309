/*
 * Same success callback as HandleResponseApi, but the failure callback also carries an extra int
 * beside the message and response code.
 */
package com.dorvomex.ottosdk.ui.actionView;

import app.zenroro.com.codebase.base.response.BaseResponse;

import retrofit2.Response;

public interface HandleResponseApiTwo {
    void resultApiSuccess(BaseResponse baseResponse, Response response);
    void resultApiFailed(String message, int responseCode, int extra);
}
