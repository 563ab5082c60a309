package com.dorvomex.mart.ui.activity.register.registerFromSales.registerPhotoInput

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Stand-in for the loan form's camera screen: the camera is the device, which this host lacks.
 * It takes no picture and returns none (the photo's URI string comes back under the "Key" extra's
 * name where a camera hands it on); under Robolectric a test hands the picture back itself.
 */
class OpenCameraPinjamanActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
