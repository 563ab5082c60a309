/*
 * Adds no fields or methods; every member is inherited from AirProductModel.
 */
package com.dorvomex.mart.model.APIModel.Request;

import com.dorvomex.mart.model.APIModel.Misc.AirProductModel;

public class PpobAirInquiryRequestModel extends AirProductModel {

}
