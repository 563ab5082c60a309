/*
 * Camera screen for self-registration that reuses the capture flow of OpenCameraActivity and sets
 * it up from the "Key" extra. With "frontcam" it uses the front camera and a selfie overlay, and
 * it passes the JPEG straight to the base onPicture. With "backcam" it uses the back camera and a
 * KTP overlay, and it first sends the shot through uCrop. The cropped file reaches the base
 * onPicture in onActivityResult. Any other key gets a transparent frame and the back camera.
 */
package com.dorvomex.mart.ui.activity.register.selfRegister

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.otaliastudios.cameraview.Facing
import com.dorvomex.mart.R
import com.dorvomex.mart.ui.activity.register.registerFromSales.registerPhotoInput.OpenCameraActivity
import com.yalantis.ucrop.UCrop

import java.io.File
import java.io.IOException

class SelfRegisterCameraActivity : OpenCameraActivity() {

    /**
     * These values are compared with the "Key" extra of the launching intent.
     */
    private val KTPImage: String = "backcam"
    private val selfieImage: String = "frontcam"
    /**
     * Set to 1 for the front camera and 0 for the back camera; other keys leave it unchanged.
     */
    private var cameraFacing = 0

    /**
     * The passed layout id is ignored and this screen's layout is always used.
     */
    override fun setContentLayout(contentLayoutId: Int) {
        setContentView(R.layout.activity_selfregister_camcapture)
    }

    override fun keyCheck() {
        val desc1 = findViewById<TextView>(R.id.desc1)
        val desc2 = findViewById<TextView>(R.id.desc2)

        findViewById<ImageView>(com.dorvomex.binaplug.R.id.imgToolbarLeft).setOnClickListener {
                onBackPressed()
            }
        // The intent must carry extras with a String "Key"; otherwise the !! or the cast throws.
        photoKey = intent.extras!!.get("Key") as String
        if (photoKey.equals(selfieImage, ignoreCase = true)) {
            cameraFrame.background = ResourcesCompat.getDrawable(resources,R.drawable.idm_scrim2, null)
            cameraView.facing = Facing.FRONT
            cameraFacing = 1
            desc1.setText("Pastikan wajah terlihat jelas tanpa\nmenggunakan masker, kacamata, topi")
            desc2.visibility = View.GONE
            findViewById<TextView>(com.dorvomex.binaplug.R.id.tvToolbarTitle).text = getString(R.string.selfregIdmSelfieTitle)
        } else if (photoKey.equals(KTPImage, ignoreCase = true)) {
            cameraFrame.background = ResourcesCompat.getDrawable(resources,R.drawable.scrim_idm, null)
            cameraView.facing = Facing.BACK
            cameraFacing = 0
            desc1.setText("Pastikan posisi foto KTP Anda sudah benar\ndan terlihat dengan jelas")
            desc2.visibility = View.VISIBLE
            findViewById<TextView>(com.dorvomex.binaplug.R.id.tvToolbarTitle).text = getString(R.string.selfregIdmKtpTitle)
        } else {
            cameraFrame.background = ResourcesCompat.getDrawable(resources,R.color.transparent, null)
            cameraView.facing = Facing.BACK
            desc2.visibility = View.VISIBLE
        }
    }

    /**
     * The key is read again from the intent here; only an exact "frontcam" skips cropping.
     */
    override fun onPicture(
        jpeg: ByteArray
    ) {
        val key = intent.extras!!.get("Key") as String
        if (key == selfieImage) {

            //Kalau Selfie gak di Crop lagi, tandanya ke sini, kalau bague
            //langsung nyalain on picture bypass aja
            onPictureBypass(jpeg)
        } else {
            //Kalau KTP, mau di cropping dulu
            val croppedUri = Uri.fromFile(File(this.cacheDir,"regIdmPic.jpg"))
            val usedUri = getImageUri(applicationContext, jpeg, key)
            advancedConfig(UCrop.of(usedUri, croppedUri))
                .start(this)


        }
    }

    /**
     * Gives this class and the crop result a way to reach the base onPicture, because onPicture
     * itself is overridden here.
     */
    fun onPictureBypass(
        jpeg: ByteArray
    ) {
        super.onPicture(jpeg);
    }
    override fun onBackPressed() {
        super.onBackPressed()
    }
    /**
     * Only a successful crop result goes on. A cancelled crop or any other request closes the
     * activity. If reading the cropped file fails, the error is printed and the screen stays open.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP){
            val croppedImage: Uri? = UCrop.getOutput(data!!)
            try{
                onPictureBypass(getBytes(contentResolver.openInputStream(croppedImage!!)))
            } catch (e: IOException){
                e.printStackTrace()
            }
        } else {
            finish()
        }
    }
}
