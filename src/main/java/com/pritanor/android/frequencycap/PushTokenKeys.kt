/*
 * Picks four token key names from the push provider given at construction. The init block stores
 * the provider, then initKeys compares its value with known providers and assigns the names.
 */
package com.pritanor.android.frequencycap

import com.pritanor.android.utility.PushProvider

internal class PushTokenKeys(gwSource: PushProvider) {
  private val pushProvider: PushProvider

  lateinit var oldTokenPreferenceKeyName: String

  lateinit var oldPushTokenPreferenceKeyName: String

  lateinit var currentTokenPreferenceKeyName: String

  lateinit var currentPushTokenPreferenceKeyName: String

  /**
   * FCM and PUSH_AMP share one set of names. Any other provider value matches no branch and leaves
   * all four lateinit fields unset, so reading one then throws
   * UninitializedPropertyAccessException.
   */
  private fun initKeys() = pushProvider.value.let {

    if (it == com.pritanor.android.utility.PushProvider.FCM.value || it == com.pritanor.android.utility.PushProvider.PUSH_AMP.value) {

      currentPushTokenPreferenceKeyName = "push_token_current"

      currentTokenPreferenceKeyName = "fcm_push_token_current"

      oldPushTokenPreferenceKeyName = "push_token_old"

      oldTokenPreferenceKeyName = "fcm_push_token_old"

    } else if (it == com.pritanor.android.utility.PushProvider.XIAOMI.value) {

      currentPushTokenPreferenceKeyName = "xiaomi_token_current"

      currentTokenPreferenceKeyName = "xiaomi_push_token_current"

      oldPushTokenPreferenceKeyName = "xiaomi_token_old"

      oldTokenPreferenceKeyName = "xiaomi_push_token_old"
    }

  }

  init {
    // Must come before initKeys, which reads pushProvider.
    this.pushProvider = gwSource
    initKeys()
  }
}
