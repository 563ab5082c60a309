package com.dorvomex.mart.model.APIModel.Misc;

/**
 * A water (PDAM) product; no caller reads its fields.
 */
public class AirProductModel {
}
