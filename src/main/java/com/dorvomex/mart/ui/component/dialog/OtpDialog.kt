package com.dorvomex.mart.ui.component.dialog

import androidx.fragment.app.DialogFragment

/**
 * The dialog that asks for a login OTP.
 */
class OtpDialog : DialogFragment()
