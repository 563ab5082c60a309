package com.dorvomex.mart.api;

import com.dorvomex.mart.model.APIModel.Request.LoginRequestModel;
import com.dorvomex.mart.model.APIModel.Request.RequestValidateOtp;
import com.dorvomex.mart.model.APIModel.Request.ResetOtpPinRequestModel;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;
import com.dorvomex.mart.model.APIModel.Response.CheckVersionResponseModel;
import com.dorvomex.mart.model.APIModel.Response.ContactUsResponse;
import com.dorvomex.mart.model.APIModel.Response.LoginResponseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The merchant API: sign-in, OTP, version check and the merchant's own data.
 */
public interface OttofinApiServices {

    @GET("version/check")
    Call<CheckVersionResponseModel> versionCheck(@HeaderMap Map<String, String> headers);

    @POST("auth/login")
    Call<LoginResponseModel> login(@HeaderMap Map<String, String> headers, @Body LoginRequestModel model);

    @POST("auth/otp/validate")
    Call<BaseResponseModel> validateOtp(@HeaderMap Map<String, String> headers, @Body RequestValidateOtp model);

    @POST("auth/otp/send")
    Call<BaseResponseModel> forgotPinOtp(@HeaderMap Map<String, String> headers, @Body ResetOtpPinRequestModel model);

    @GET("info/contact-us")
    Call<ContactUsResponse> contactUs(@HeaderMap Map<String, String> headers);
}
