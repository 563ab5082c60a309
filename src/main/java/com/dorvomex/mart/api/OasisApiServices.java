package com.dorvomex.mart.api;

import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirCheckSupplierRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRegisterSupplierRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRequestSupplier;
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirCheckSupplierRespond;
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirListSupplierResponse;
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirRegisterSupplierResponse;
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirResponseListMitraGrosir;

import com.dorvomex.mart.model.APIModel.Request.grosir.DiscountProductRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRequestAddFavorite;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRequestListProductMitra;
import com.dorvomex.mart.model.APIModel.Request.grosir.OasisListCategoryRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.SupplierDetailRequest;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;
import com.dorvomex.mart.model.APIModel.Response.grosir.DiscountProductResponse;
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirResponseListProduct;
import com.dorvomex.mart.model.APIModel.Response.grosir.OasisListCategoryResponse;
import com.dorvomex.mart.model.APIModel.Response.grosir.SupplierDetailResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The wholesale ordering (OASIS) endpoints: distributors and mitra suppliers.
 */
public interface OasisApiServices {
    @POST("distributor/list")
    Call<GrosirListSupplierResponse> supplierList(@HeaderMap Map<String, String> headers, @Body GrosirRequestSupplier model);

    @POST("distributor/check")
    Call<GrosirCheckSupplierRespond> checkSupplier(@HeaderMap Map<String, String> headers, @Body GrosirCheckSupplierRequest model);

    @POST("distributor/register")
    Call<GrosirRegisterSupplierResponse> registerSupplier(@HeaderMap Map<String, String> headers, @Body GrosirRegisterSupplierRequest model);

    @POST("mitra/list")
    Call<GrosirResponseListMitraGrosir> supplierListMitra(@HeaderMap Map<String, String> headers, @Body GrosirRequestSupplier model);

    @POST("mitra/check")
    Call<GrosirCheckSupplierRespond> checkSupplierMitra(@HeaderMap Map<String, String> headers, @Body GrosirCheckSupplierRequest model);

    @POST("mitra/register")
    Call<GrosirRegisterSupplierResponse> registerSupplierMitra(@HeaderMap Map<String, String> headers, @Body GrosirRegisterSupplierRequest model);

    @POST("product/list")
    Call<GrosirResponseListProduct> productList(@HeaderMap Map<String, String> headers, @Body GrosirRequestListProductMitra model);

    @POST("product/category")
    Call<OasisListCategoryResponse> productCategories(@HeaderMap Map<String, String> headers, @Body OasisListCategoryRequest model);

    @POST("mitra/favorite")
    Call<BaseResponseModel> addFavorite(@HeaderMap Map<String, String> headers, @Body GrosirRequestAddFavorite model);

    @POST("mitra/detail")
    Call<SupplierDetailResponse> supplierMitraDetail(@HeaderMap Map<String, String> headers, @Body SupplierDetailRequest model);

    @POST("distributor/detail")
    Call<SupplierDetailResponse> supplierDistributorDetail(@HeaderMap Map<String, String> headers, @Body SupplierDetailRequest model);

    @POST("product/discount")
    Call<DiscountProductResponse> discountProduct(@HeaderMap Map<String, String> headers, @Body DiscountProductRequest model);
}
