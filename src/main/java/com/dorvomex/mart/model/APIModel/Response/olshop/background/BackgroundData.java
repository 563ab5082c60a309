package com.dorvomex.mart.model.APIModel.Response.olshop.background;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The background event of the online shop; no caller reads its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BackgroundData {
}
