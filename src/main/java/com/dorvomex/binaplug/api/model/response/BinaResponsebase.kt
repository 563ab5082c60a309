/*
 * Base for replies, whose meta is created eagerly so subclasses never see null.
 */
package com.dorvomex.binaplug.api.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
open class BinaResponsebase {
    var meta : BinaBasemeta = BinaBasemeta();
}
