/*
 * Single product image reference, holding only its URL string.
 */
package id.aldelio.imp.api.response.cartValidate

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class imageData {
    var url: String = ""
}
