/*
 * Collects everything needed to post an order payment in one mutable object: a PIN, destination
 * city and district codes, payment type, source and method, delivery method, order number, store
 * type, supplier name and id, merchant phone, a shipment and the ordered items. Every field is set
 * through its own setter after the empty constructor, and nothing is validated or derived. Strings
 * and object fields start null and numeric fields start at 0, so the items list is null, not
 * empty, until setItems is called.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir;

import com.dorvomex.mart.model.APIModel.Response.grosir.HistoryOasisOrderShipment;

import java.util.ArrayList;

public class GrosirPostingBayarPesananRequest {
    private String pin;
    private long destination_aldelio_city_code;
    private long destination_aldelio_district_code;
    private String payment_type;
    private String delivery_method;
    private String no_order;
    private String store_type;
    private String supplier_name;
    private String payment_source;
    private String payment_method;
    /**
     * Its type comes from the response package. The setter keeps the reference it is passed, so
     * later changes to that object show up here.
     */
    private HistoryOasisOrderShipment shipment;
    private String merchant_phone;
    private int supplier_id;
    /**
     * Null until setItems is called. Each GrosirRequestItem carries either a productId or a
     * product_code, depending on which constructor built it.
     */
    private ArrayList<GrosirRequestItem> items;

    public GrosirPostingBayarPesananRequest() {
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public long getDestination_aldelio_city_code() {
        return destination_aldelio_city_code;
    }

    public void setDestination_aldelio_city_code(long destination_aldelio_city_code) {
        this.destination_aldelio_city_code = destination_aldelio_city_code;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public long getDestination_aldelio_district_code() {
        return destination_aldelio_district_code;
    }

    public void setDestination_aldelio_district_code(long destination_aldelio_district_code) {
        this.destination_aldelio_district_code = destination_aldelio_district_code;
    }

    public String getDelivery_method() {
        return delivery_method;
    }

    public void setDelivery_method(String delivery_method) {
        this.delivery_method = delivery_method;
    }

    public String getNo_order() {
        return no_order;
    }

    public void setNo_order(String no_order) {
        this.no_order = no_order;
    }

    public String getStore_type() {
        return store_type;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getPayment_source() {
        return payment_source;
    }

    public void setPayment_source(String payment_source) {
        this.payment_source = payment_source;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public HistoryOasisOrderShipment getShipment() {
        return shipment;
    }

    public void setShipment(HistoryOasisOrderShipment shipment) {
        this.shipment = shipment;
    }

    public String getMerchant_phone() {
        return merchant_phone;
    }

    public void setMerchant_phone(String merchant_phone) {
        this.merchant_phone = merchant_phone;
    }

    public int getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(int supplier_id) {
        this.supplier_id = supplier_id;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this request.
     */
    public ArrayList<GrosirRequestItem> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list rather than a copy; a null argument leaves items null.
     */
    public void setItems(ArrayList<GrosirRequestItem> items) {
        this.items = items;
    }
}
