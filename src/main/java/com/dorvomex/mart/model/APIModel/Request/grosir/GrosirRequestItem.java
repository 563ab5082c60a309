/*
 * Describes one ordered line: which product, its price now and before discount, the quantity, an
 * optional new price, a percentage and a product set id. Six constructors decide the identifier:
 * two fill productId and leave product_code null, and four fill product_code and leave productId
 * at 0. Constructors without a new price set it to 0. None sets percentage, which stays 0 until
 * setPercentage is called.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir;

public class GrosirRequestItem {

    private int productId;
    private long real_price;
    private long real_price_before_discount;
    private int quantity;
    private long new_price;
    private int percentage;
    private String product_code;
    private int product_set_id;

    /**
     * new_price arrives as a boxed Long and is unboxed into a long field, so passing null throws
     * NullPointerException.
     */
    public GrosirRequestItem(int productId, long real_price, long real_price_before_discount, int quantity, Long new_price) {
        this.productId = productId;
        this.real_price = real_price;
        this.real_price_before_discount = real_price_before_discount;
        this.quantity = quantity;
        this.new_price = new_price;
    }

    /**
     * Same as the five-argument productId form, with new_price fixed at 0.
     */
    public GrosirRequestItem(int productId, long real_price, long real_price_before_discount, int quantity) {
        this.productId = productId;
        this.real_price = real_price;
        this.real_price_before_discount = real_price_before_discount;
        this.quantity = quantity;
        this.new_price = 0L;
    }


    public GrosirRequestItem(String product_code, long real_price, long real_price_before_discount, int quantity, Long new_price) {
        this.product_code = product_code;
        this.real_price = real_price;
        this.real_price_before_discount = real_price_before_discount;
        this.quantity = quantity;
        this.new_price = new_price;
    }

    /**
     * Only this overload and the int productSetId one below set product_set_id; in every other
     * case it stays 0.
     */
    public GrosirRequestItem(String product_code, long real_price, long real_price_before_discount, int quantity, Long new_price, int productSetId) {
        this.product_code = product_code;
        this.real_price = real_price;
        this.real_price_before_discount = real_price_before_discount;
        this.quantity = quantity;
        this.new_price = new_price;
        this.product_set_id = productSetId;
    }

    /**
     * Code-based counterpart of the four-argument productId form; new_price and product_set_id are
     * both 0.
     */
    public GrosirRequestItem(String product_code, long real_price, long real_price_before_discount, int quantity) {
        this.product_code = product_code;
        this.real_price = real_price;
        this.real_price_before_discount = real_price_before_discount;
        this.quantity = quantity;
        this.new_price = 0L;
    }

    /**
     * The overload is chosen by the last argument's type. new GrosirRequestItem("A", 1000, 1200,
     * 2, 500) matches this int form, giving product_set_id 500 and new_price 0. Passing 500L
     * instead boxes to Long and picks the new_price form, giving new_price 500 and product_set_id
     * 0.
     */
    public GrosirRequestItem(String product_code, long real_price, long real_price_before_discount, int quantity, int productSetId) {
        this.product_code = product_code;
        this.real_price = real_price;
        this.real_price_before_discount = real_price_before_discount;
        this.quantity = quantity;
        this.new_price = 0L;
        this.product_set_id = productSetId;
    }


    public long getReal_price_before_discount() {
        return real_price_before_discount;
    }

    public void setReal_price_before_discount(long real_price_before_discount) {
        this.real_price_before_discount = real_price_before_discount;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public long getReal_price() {
        return real_price;
    }

    public void setReal_price(long real_price) {
        this.real_price = real_price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public long getNew_price() {
        return new_price;
    }

    /**
     * Takes a primitive long, so unlike the constructors it cannot receive null.
     */
    public void setNew_price(long new_price) {
        this.new_price = new_price;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public int getProduct_set_id() {
        return product_set_id;
    }

    public void setProduct_set_id(int product_set_id) {
        this.product_set_id = product_set_id;
    }
}
