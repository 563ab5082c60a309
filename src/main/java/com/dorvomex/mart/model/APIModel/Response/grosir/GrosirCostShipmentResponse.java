/*
 * Maps the shipping cost reply. The common reply fields are inherited, and data wraps the services
 * list, whose entries are bound one by one to ServiceCostShipment.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir;

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The reply listing the courier services and costs for an order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GrosirCostShipmentResponse extends BaseResponseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The courier services.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {
        /**
         * Stays null when the reply has no services key, so callers must check it before
         * iterating. An empty JSON array gives an empty list instead.
         */
        private List<ServiceCostShipment> services;

        public List<ServiceCostShipment> getServices() {
            return services;
        }

        public void setServices(List<ServiceCostShipment> services) {
            this.services = services;
        }
    }
}
