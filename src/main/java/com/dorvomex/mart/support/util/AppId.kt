/*
 * Exposes a constant app id string and a header-name constant.
 */
package com.dorvomex.mart.support.util

class AppId {

		val appId: String
			get() = "1"

	companion object{
		const val KEY_HEADER_APP_ID : String = "App-Id"
	}
}
