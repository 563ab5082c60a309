/*
 * Parses the favourites reply: the base meta plus a list of favourite items.
 */
package com.dorvomex.mart.model.APIModel.Response;

import com.dorvomex.mart.model.APIModel.Misc.FavoriteItemModel;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The merchant's saved PPOB favourites of one product type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FavoriteListResponseModel extends BaseResponseModel {
    /**
     * Stays null when the reply has no data key, so callers must check it before iterating.
     */
    private List<FavoriteItemModel> data;

    public List<FavoriteItemModel> getData() {
        return data;
    }

    public void setData(List<FavoriteItemModel> data) {
        this.data = data;
    }
}
