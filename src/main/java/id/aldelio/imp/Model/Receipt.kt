package id.aldelio.imp.Model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * One label/value row of an IMP payment receipt.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Receipt {
    var key: String? = null
    var value: String? = null
}
