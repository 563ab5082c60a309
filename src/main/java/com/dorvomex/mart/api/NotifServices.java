/*
 * Retrofit declaration of the single inbox-creation POST, sent with the common and Authorization
 * header maps and an InboxCreatedRequest body, returning InboxCreatedResponse.
 */
package com.dorvomex.mart.api;

import com.dorvomex.mart.model.APIModel.Request.inbox.InboxCreatedRequest;
import com.dorvomex.mart.model.APIModel.Response.inbox.InboxCreatedResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface NotifServices {
    @POST("inbox/create")
    Call<InboxCreatedResponse> createInbox(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken,
            @Body InboxCreatedRequest model
    );
}
