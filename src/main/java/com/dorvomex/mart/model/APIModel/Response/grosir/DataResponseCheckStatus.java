package com.dorvomex.mart.model.APIModel.Response.grosir;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The order totals of a wholesale checkout status: each order's amount and shipping.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataResponseCheckStatus {
    private List<Order> data;

    public List<Order> getData() {
        return data;
    }

    public void setData(List<Order> data) {
        this.data = data;
    }

    /**
     * One order: its amount and shipment.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Order {
        private long total_amount;
        private Shipment shipment;

        public long getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(long total_amount) {
            this.total_amount = total_amount;
        }

        public Shipment getShipment() {
            return shipment;
        }

        public void setShipment(Shipment shipment) {
            this.shipment = shipment;
        }
    }

    /**
     * The shipment of an order.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Shipment {
        private long courier_cost;

        public long getCourier_cost() {
            return courier_cost;
        }

        public void setCourier_cost(long courier_cost) {
            this.courier_cost = courier_cost;
        }
    }
}
