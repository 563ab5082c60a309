/*
 * Runs a camera preview tied to the activity lifecycle and hands one photo back to the caller.
 * onCreate reads the photo key through keyCheck and wires the capture button to takePicture; the
 * CameraView listener passes the JPEG bytes to onPicture, which writes them to the cache directory
 * through getImageUri, returns the file's URI under the same key and finishes. setContentLayout,
 * keyCheck and onPicture are open, so a subclass can change the layout, the key source or the
 * result handling.
 */
package com.dorvomex.mart.ui.activity.register.registerFromSales.registerPhotoInput

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.dorvomex.mart.R
import com.dorvomex.mart.ui.activity.AppActivity
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.InputStream

/**
 * Takes one photo for the screen that opened it. The "Key" extra names the photo: the picture is
 * saved under that name and its address returned under the same key.
 */
open class OpenCameraActivity : AppActivity() {

    lateinit var photoKey: String
    lateinit var cameraFrame: View
    lateinit var cameraView: CameraView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_open_camera)
        cameraFrame = findViewById(R.id.cameraFrame)
        cameraView = findViewById(R.id.cameraView)
        // keyCheck must run before any picture can arrive, because onPicture reads photoKey and an
        // unset lateinit field throws on access.
        keyCheck()
        cameraView.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(jpeg: ByteArray) = onPicture(jpeg)
        })
        findViewById<View>(R.id.btnCapture).setOnClickListener { cameraView.takePicture() }
    }

    override fun onResume() {
        super.onResume()
        // The preview runs only while the activity is in the foreground: it starts here, stops in
        // onPause and is released for good in onDestroy.
        cameraView.start()
    }

    override fun onPause() {
        cameraView.stop()
        super.onPause()
    }

    override fun onDestroy() {
        cameraView.destroy()
        super.onDestroy()
    }

    open fun setContentLayout(contentLayoutId: Int) {
        setContentView(contentLayoutId)
    }

    open fun keyCheck() {
        photoKey = intent.getStringExtra("Key") ?: ""
    }

    open fun onPicture(jpeg: ByteArray) {
        setResult(RESULT_OK, Intent().putExtra(photoKey, getImageUri(this, jpeg, photoKey).toString()))
        finish()
    }

    fun getImageUri(context: Context, jpeg: ByteArray, key: String): Uri {
        // A second photo with the same key overwrites the earlier file in the cache directory.
        val file = File(context.cacheDir, "$key.jpg")
        file.writeBytes(jpeg)
        return Uri.fromFile(file)
    }

    /**
     * An ID card is cropped to its own shape, 85.6 by 54 mm.
     */
    fun advancedConfig(uCrop: UCrop): UCrop = uCrop.withAspectRatio(85.6f, 54f)

    /**
     * The stream must not be null; use closes it after all its bytes are read.
     */
    fun getBytes(input: InputStream?): ByteArray = input!!.use { it.readBytes() }
}
