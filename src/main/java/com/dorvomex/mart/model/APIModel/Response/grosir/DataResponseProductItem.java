/*
 * Holds one product of a supplier's catalogue as parsed from a reply, with three nested types.
 * Image holds each picture address, Discount holds the percentage and discounted price, and Stock
 * holds a stock code and name. Every field is boxed or an object, so any key the reply omits reads
 * null rather than 0 or false.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * One product of a wholesale supplier: price, discount, minimum quantity, weight and stock.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataResponseProductItem {
    private Integer id;
    private String code;
    private String name;
    private String description;
    /**
     * A list of Image objects, not strings; the first picture's address is
     * images.get(0).getImage(), after checking that the list is non-null and non-empty.
     */
    private List<Image> images;
    /**
     * Kept apart from Discount.price; nothing here computes one from the other, so both are read
     * as sent.
     */
    private Long sell_price;
    /**
     * Null when the product has no discount block, so reaching the discounted price needs a null
     * check on this before getPrice.
     */
    private Discount discount;
    private Integer quantity_product;
    private Integer weight;
    private Boolean status_grosir;
    private Stock stock;
    /**
     * Unlike quantity_product, nothing else in this class reads or fills it; it stays null until
     * the reply carries temp_qty or setTemp_qty is called.
     */
    private Integer temp_qty;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public Long getSell_price() {
        return sell_price;
    }

    public void setSell_price(Long sell_price) {
        this.sell_price = sell_price;
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public Integer getQuantity_product() {
        return quantity_product;
    }

    public void setQuantity_product(Integer quantity_product) {
        this.quantity_product = quantity_product;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Boolean getStatus_grosir() {
        return status_grosir;
    }

    public void setStatus_grosir(Boolean status_grosir) {
        this.status_grosir = status_grosir;
    }

    public Stock getStock() {
        return stock;
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }

    public Integer getTemp_qty() {
        return temp_qty;
    }

    public void setTemp_qty(Integer temp_qty) {
        this.temp_qty = temp_qty;
    }

    /**
     * A product image address.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Image {
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * The discount of a product: percentage and discounted price.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Discount {
        /**
         * Nothing here ties percentage to price; for example, a sell_price of 10000 with
         * percentage 10 does not set price to 9000 unless the reply says so.
         */
        private Integer percentage;
        private Long price;

        public Integer getPercentage() {
            return percentage;
        }

        public void setPercentage(Integer percentage) {
            this.percentage = percentage;
        }

        public Long getPrice() {
            return price;
        }

        public void setPrice(Long price) {
            this.price = price;
        }
    }

    /**
     * The stock state of a product.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Stock {
        /**
         * Stock state arrives as a code and a name, not a count, so this class gives no number of
         * items left.
         */
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
