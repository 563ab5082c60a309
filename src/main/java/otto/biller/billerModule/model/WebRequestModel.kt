/*
 * Holds one parsed bridge message: its command name and the optional JSON payload under data.
 */
package otto.biller.billerModule.model

import com.fasterxml.jackson.databind.JsonNode

class WebRequestModel {

    val command : String = ""
    var data : JsonNode? = null
        private set
}
