/*
 * Status block of a reply: message and title may be null, status defaults to false, and code keeps
 * its preset string whenever the JSON leaves it out.
 */
package com.dorvomex.binaplug.api.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class BinaBasemeta{
    var message : String? = null;
    var status : Boolean = false;
    var title  : String? = null;
    var code :String ="900xx0099";
}
