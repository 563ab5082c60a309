/*
 * Holds the result of a wholesale checkout status check as a list of orders. Each Order keeps its
 * total, status, number, date and payment status, and a nested Shipment keeps the courier cost.
 * The class does not extend BaseResponseModel, so it has no meta of its own.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The orders of a wholesale checkout status: each order's status, number, date, amount and shipping.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataResponseCheckStatus {
    /**
     * Null when the key is missing; an empty array gives an empty list.
     */
    private List<Order> data;

    public List<Order> getData() {
        return data;
    }

    public void setData(List<Order> data) {
        this.data = data;
    }

    /**
     * One order: its status, number, date, payment status, amount and shipment.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Order {
        /**
         * A primitive long, so a missing total reads 0 rather than null, unlike the String fields
         * of the order.
         */
        private long total_amount;
        /**
         * Null when the order has no shipment, so reading courier_cost needs a check first.
         */
        private Shipment shipment;
        private String status_order;
        private String order_no;
        private String order_date;
        /**
         * Unlike the snake_case fields beside it, this one is camelCase, so the getter
         * getPaymentStatus maps it to the key paymentStatus, not payment_status.
         */
        private String paymentStatus;

        public String getStatus_order() {
            return status_order;
        }

        public void setStatus_order(String status_order) {
            this.status_order = status_order;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getOrder_date() {
            return order_date;
        }

        public void setOrder_date(String order_date) {
            this.order_date = order_date;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(String paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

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
