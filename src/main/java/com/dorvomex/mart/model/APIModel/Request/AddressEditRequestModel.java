package com.dorvomex.mart.model.APIModel.Request;

/**
 * The request editing a shipping address; no caller sets its fields.
 */
public class AddressEditRequestModel {
}
