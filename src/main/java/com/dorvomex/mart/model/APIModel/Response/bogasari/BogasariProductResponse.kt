package com.dorvomex.mart.model.APIModel.Response.bogasari

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The product list of a Bogasari reply; no caller reads its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class BogasariProductResponse
