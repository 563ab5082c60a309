/*
 * Parses a denomination list reply, where the list sits one level down under data.denomination
 * rather than directly in data.
 */
package com.dorvomex.mart.model.APIModel.Response;

import com.dorvomex.mart.model.APIModel.Misc.OttoagDenomModel;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The reply listing the OttoAG denominations of a product.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PpobOttoagDenomResponseModel extends BaseResponseModel {
    /**
     * Null when the reply lacks data, so reaching the list takes two null checks: first data, then
     * its denomination.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The denominations.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {
        /**
         * An empty array in the reply gives an empty list; a missing key leaves null.
         */
        private List<OttoagDenomModel> denomination;

        public List<OttoagDenomModel> getDenomination() {
            return denomination;
        }

        public void setDenomination(List<OttoagDenomModel> denomination) {
            this.denomination = denomination;
        }
    }
}
