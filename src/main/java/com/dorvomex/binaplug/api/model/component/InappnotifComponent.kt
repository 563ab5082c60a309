/*
 * Holds one in-app notification, the item type that getNotifList parses. Jackson skips unknown
 * JSON fields when it reads one.
 */
package com.dorvomex.binaplug.api.model.component

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class InappnotifComponent(var title : String, var description : String,
                          var inAppId : String, var deeplink : String) {
}
