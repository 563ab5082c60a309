/*
 * Holds one page of the order-history list as Jackson reads it: a data object with the count of
 * orders awaiting payment and the orders of this page. Each order carries only summary fields plus
 * orderReffNo; every field is a boxed or reference type, so absent keys read as null.
 */
package id.aldelio.imp.api.response.history;

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * A page of the merchant's IMP order history and the number of orders awaiting payment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderHistoryListResponse extends BaseResponseModelv2 {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The page of orders.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {
        /**
         * Read from its own key, not counted from orders, so it need not equal the size of the
         * list on this page.
         */
        private Integer countOrderPending;
        private List<Order> orders;

        public Integer getCountOrderPending() {
            return countOrderPending;
        }

        public List<Order> getOrders() {
            return orders;
        }
    }

    /**
     * One order of the history.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Order {
        private String status;
        private String paymentStatus;
        private Integer btnDelivery;
        private String supplierName;
        private String date;
        private String noInvoice;
        private Double totalAmount;
        /**
         * The list gives orderReffNo, while the detail reply gives paymentReffNo and noInvoice
         * instead, so the two classes do not share a reference field.
         */
        private String orderReffNo;

        public String getStatus() {
            return status;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public Integer getBtnDelivery() {
            return btnDelivery;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public String getDate() {
            return date;
        }

        public String getNoInvoice() {
            return noInvoice;
        }

        public Double getTotalAmount() {
            return totalAmount;
        }

        public String getOrderReffNo() {
            return orderReffNo;
        }
    }
}
