/*
 * Holds the reply to an order-detail request as Jackson reads it: the data object nests a customer
 * with its address, a courier, and a list of order items, each with a product, its images and its
 * per-unit quantities. Each nested class carries its own ignoreUnknown annotation, so extra keys
 * are skipped at every level and not only at the top. The classes have getters only, so Jackson
 * fills the private fields through the properties those getters expose, and the shown classes
 * offer no way to change the values after parsing.
 */
package id.aldelio.imp.api.response.history;

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The detail of one IMP order: supplier, status, payment, customer, courier and the ordered products.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderHistoryDetailResponse extends BaseResponseModelv2 {
    /**
     * Null when the reply has no data key, so a caller checks it before reading anything about the
     * order.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The order.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {
        /**
         * Every field is a wrapper type, so a key missing from the reply reads as null rather than
         * false or zero; for example getStatusButtonApprove() then returns null, and using it
         * directly as an if condition throws on unboxing.
         */
        private Boolean statusButtonApprove;
        private String paymentStatus;
        private Integer btnDelivery;
        private String supplierImage;
        private String supplierName;
        private String supplierType;
        private String status;
        private String date;
        private String paymentReffNo;
        private String noInvoice;
        /**
         * totalAmount is a Double, while the courier cost is a Long and item quantities are
         * Integers, so adding them together needs explicit conversion.
         */
        private Double totalAmount;
        private String paymentMethod;
        /**
         * Null when the key is absent; otherwise it keeps the order the reply lists the items in.
         */
        private List<OrderItem> orderItems;
        private Customer customer;
        private Courier courier;

        public Boolean getStatusButtonApprove() {
            return statusButtonApprove;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public Integer getBtnDelivery() {
            return btnDelivery;
        }

        public String getSupplierImage() {
            return supplierImage;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public String getSupplierType() {
            return supplierType;
        }

        public String getStatus() {
            return status;
        }

        public String getDate() {
            return date;
        }

        public String getPaymentReffNo() {
            return paymentReffNo;
        }

        public String getNoInvoice() {
            return noInvoice;
        }

        public Double getTotalAmount() {
            return totalAmount;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public List<OrderItem> getOrderItems() {
            return orderItems;
        }

        public Customer getCustomer() {
            return customer;
        }

        public Courier getCourier() {
            return courier;
        }
    }

    /**
     * The customer the order goes to.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Customer {
        private String name;
        private String phone;
        private String email;
        /**
         * The address is a separate object, so a customer can arrive with a name and phone but a
         * null address.
         */
        private Address address;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public Address getAddress() {
            return address;
        }
    }

    /**
     * The delivery address.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Address {
        private String street;
        private String village;
        private String district;
        private String city;
        private String province;

        public String getStreet() {
            return street;
        }

        public String getVillage() {
            return village;
        }

        public String getDistrict() {
            return district;
        }

        public String getCity() {
            return city;
        }

        public String getProvince() {
            return province;
        }
    }

    /**
     * The courier of the order.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Courier {
        private String name;
        private String eta;
        private Long cost;

        public String getName() {
            return name;
        }

        public String getEta() {
            return eta;
        }

        public Long getCost() {
            return cost;
        }
    }

    /**
     * One ordered product with its quantities per unit and its gross amount.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class OrderItem {
        private Product product;
        /**
         * One Item per unit of measure; a product ordered in two units, say 2 of one code and 5 of
         * another, gives two entries here under a single product.
         */
        private List<Item> item;
        private Double grossAmount;

        public Product getProduct() {
            return product;
        }

        public List<Item> getItem() {
            return item;
        }

        public Double getGrossAmount() {
            return grossAmount;
        }
    }

    /**
     * The ordered product.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Product {
        private String title;
        /**
         * Null when the key is absent; a screen that shows one picture has to pick an element and
         * handle an empty list itself.
         */
        private List<Image> images;

        public String getTitle() {
            return title;
        }

        public List<Image> getImages() {
            return images;
        }
    }

    /**
     * A product image address.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * A quantity of the product in one unit of measure.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item {
        /**
         * Boxed, so a missing quantity is null, not 0.
         */
        private Integer qty;
        private String code;

        public Integer getQty() {
            return qty;
        }

        public String getCode() {
            return code;
        }
    }
}
