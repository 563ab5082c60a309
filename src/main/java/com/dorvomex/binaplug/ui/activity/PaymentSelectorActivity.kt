/*
 * Declares an empty activity with no behaviour beyond AppCompatActivity.
 */
package com.dorvomex.binaplug.ui.activity

import androidx.appcompat.app.AppCompatActivity

class PaymentSelectorActivity : AppCompatActivity()
