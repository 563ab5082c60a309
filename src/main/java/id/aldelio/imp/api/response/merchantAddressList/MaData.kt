/*
 * Holds one merchant address read from JSON; the class is open and Serializable, and every field
 * has a non-null default, so absent keys leave empty strings, zeros or false.
 */
package id.aldelio.imp.api.response.merchantAddressList

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
open class MaData: Serializable{
    var mid: String= ""
    var alias: String= ""
    var receivedBy: String= ""
    var phoneNumber: String= ""

    /**
     * The JSON keys provinceId, cityId, districtId and villageId fill these Code properties, so
     * the Kotlin names differ from the wire names.
     */
    @JsonProperty("provinceId")
    var proviceCode: Long= 0
    @JsonProperty("cityId")
    var cityCode: Long= 0
    @JsonProperty("districtId")
    var districtCode: Long= 0
    @JsonProperty("villageId")
    var villageCode: Long= 0
    var email: String= ""
    var street: String= ""
    var villageName: String= ""
    var districtName: String= ""
    var cityName: String= ""
    var provinceName: String= ""
    var isFavourited: Boolean= false
    var postalCode: String= ""
    var id: Int = 0

}
