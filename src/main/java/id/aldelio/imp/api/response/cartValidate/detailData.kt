/*
 * One order line: product, amounts before and after validation, stock update flag, margin settings
 * and unit-of-measure entries.
 */
package id.aldelio.imp.api.response.cartValidate

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

@JsonIgnoreProperties(ignoreUnknown = true)
class detailData {
    var product: productData? = null
    var amount: Double = 0.0
    var oldAmount: Double = 0.0
    var hasUpdatedStock: Boolean = false
    /**
     * The JSON key is updatedStock for both Gson and Jackson.
     */
    @SerializedName("updatedStock")
    @JsonProperty("updatedStock")
    var stock: Int = 0
    /**
     * Margin fields default to 1, not 0, when the JSON omits them.
     */
    var marginType: Int = 1
    var marginValue: Int = 1
    var item: ArrayList<uomData> = ArrayList()
}
