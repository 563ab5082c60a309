/*
 * Runs step five of a loan application form, where the user supplies KTP, selfie and NPWP photos.
 * Each tap opens a camera activity. The returned file is media-scanned, compressed into a size
 * band, shown with Glide, saved on the host FormPengajuanActivity and turned into a string by
 * ImageUtil. Because the host keeps the photo files, insertToView and onResume can rebuild the
 * screen when the fragment is recreated. Next is enabled only once the KTP and selfie strings
 * exist, so NPWP is optional. Tapping Next stores the strings in SessionManager and opens step
 * six.
 */
package com.dorvomex.mart.ui.activity.pinjaman.fragmentFormPengajuan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Request.pinjaman.LoanConfirmationRequestModel
import com.dorvomex.mart.model.APIModel.Request.pinjaman.LoanPhoto
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.ImageUtil
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.ui.activity.pinjaman.FormPengajuanActivity
import com.dorvomex.mart.ui.activity.register.registerFromSales.registerPhotoInput.OpenCameraPinjamanActivity
import com.dorvomex.mart.ui.fragment.AppFragment

import id.zelory.compressor.Compressor

import java.io.File
import java.io.IOException

class FormPersetujuan5Fragment : AppFragment() {

    lateinit var rootView: View
    lateinit var btnNext: Button

    lateinit var ktp: ImageView
    lateinit var selfie: ImageView
    lateinit var npwp: ImageView
    lateinit var imgKTP: LinearLayout
    lateinit var imgSelfie: LinearLayout
    lateinit var imgNPWP: LinearLayout
    lateinit var imgReuploadKTP: LinearLayout
    lateinit var imgReuploadSelfie: LinearLayout
    lateinit var imgReuploadNPWP: LinearLayout
    private lateinit var ktpCont: CardView
    private lateinit var selfieCont: CardView
    /**
     * Only ever assigned here, so it stays false.
     */
    private var fromWallet = false

    var loanModel = LoanConfirmationRequestModel()


    /**
     * Request code passed to startActivityForResult; onActivityResult ignores any result with a
     * different code.
     */
    private val request_Code = 1234
    /**
     * The key is sent to the camera activity as the "Key" extra, and the result intent is read
     * under the same name.
     */
    private val KTPImage = "ktpimage"
    private val selfieImage = "selfieimage"
    private val npwpImage = "npwpimage"

    /**
     * Absolute paths of the accepted compressed files, used as ImageUtil input.
     */
    private var mSelfieResult: String = ""
    private var mKtpResult: String = ""
    private var mNpwpResult: String = ""

    /**
     * Encoded image strings that gate the Next button. They are nullable because ImageUtil may
     * return null.
     */
    private var ktpBase64: String? = ""
    private var selfieBase64: String? = ""
    private var npwpBase64: String? = ""

    /**
     * The key of the most recent camera launch; only the non-OK result branch reads it.
     */
    private var openCameraType: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_form_persetujuan5, container, false)

        (activity as FormPengajuanActivity?)?.showIndicator(5)

        val bundle = this.arguments
        // The !! throws if the host is not a FormPengajuanActivity or getLocal returns null.
        loanModel = (activity as FormPengajuanActivity?)?.getLocal()!!

        initView()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restores photos the host already holds, for example after returning from step six. Index
        // and null errors during the restore are swallowed so the view still opens.
        try {
            insertToView()
        } catch (ex: IndexOutOfBoundsException) {

        } catch (ex: NullPointerException) {

        }

        // Sets the initial button state before any photo arrives.
        validasiInput()

        // The placeholder and the reupload control for each photo open the same camera flow.
        imgReuploadKTP.setOnClickListener { openCamera(KTPImage) }
        imgReuploadNPWP.setOnClickListener { openCamera(npwpImage) }
        imgReuploadSelfie.setOnClickListener { openCamera(selfieImage) }

        imgKTP.setOnClickListener { openCamera(KTPImage) }
        imgSelfie.setOnClickListener { openCamera(selfieImage) }
        imgNPWP.setOnClickListener { openCamera(npwpImage) }

    }

    override fun onResume() {
        super.onResume()

        // Recompresses and redisplays all three photos only when every string, NPWP included, is
        // already filled. Otherwise it just refreshes the button.
        if (!ktpBase64.isNullOrEmpty() && !selfieBase64.isNullOrEmpty() && !npwpBase64.isNullOrEmpty()) {
            setImageCompressed(npwpImage, compressImage(context, (activity as FormPengajuanActivity?)?.fotoNPWP))
            setImageCompressed(KTPImage, compressImage(context, (activity as FormPengajuanActivity?)?.fotoKTP))
            setImageCompressed(selfieImage, compressImage(context, (activity as FormPengajuanActivity?)?.fotoSelfie))
        }
        validasiInput()
    }

    fun openCamera(key: String) {
        // Remembers which photo was requested before the camera activity takes over.
        openCameraType = key

        val intent = Intent(context, OpenCameraPinjamanActivity::class.java)
        intent.putExtra("Key", key)
        startActivityForResult(intent, request_Code)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == request_Code) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // The extra holds a URI string, and the file is built from its path. KTP and
                    // selfie are exclusive branches, but NPWP is checked on its own, so one result
                    // could set both NPWP and another photo.
                    if (data!!.getStringExtra(KTPImage) != null) {
                        val uri = Uri.parse(data.getStringExtra(KTPImage))
                        val file = File(uri.path)

                        // Asks the media scanner to index the new file; the callback only logs the
                        // scanned path and URI.
                        MediaScannerConnection.scanFile(context, arrayOf(file.toString()), null
                        ) { path, uri ->
                            Log.i("ExternalStorage", "Scanned $path:")
                            Log.i("ExternalStorage", "-> uri=$uri")
                        }

                        setImageCompressed(KTPImage, compressImage(context, file))
                    } else if (data.getStringExtra(selfieImage) != null) {
                        val uri = Uri.parse(data.getStringExtra(selfieImage))
                        val file = File(uri.path)

                        MediaScannerConnection.scanFile(context, arrayOf(file.toString()), null
                        ) { path, uri ->
                            Log.i("ExternalStorage", "Scanned $path:")
                            Log.i("ExternalStorage", "-> uri=$uri")
                        }

                        setImageCompressed(selfieImage, compressImage(context, file))
                    }
                    if (data.getStringExtra(npwpImage) != null) {
                        val uri = Uri.parse(data.getStringExtra(npwpImage))
                        val file = File(uri.path)
                        MediaScannerConnection.scanFile(context, arrayOf(file.toString()), null
                        ) { path, uri ->
                            Log.i("ExternalStorage", "Scanned $path:")
                            Log.i("ExternalStorage", "-> uri=$uri")
                        }
                        setImageCompressed(npwpImage, compressImage(context, file))
                    }
                }
                else -> {
                    // A cancelled or failed capture changes nothing; the earlier photo and state
                    // remain.
                    if (openCameraType == KTPImage) {
                    }
                }
            }
        }
    }

    /**
     * Applies a compressed photo to the matching slot, matching the key case-insensitively. A file
     * with an empty path is ignored.
     */
    private fun setImageCompressed(key: String, file: File?) {
        when {
            key.equals(KTPImage, true) -> {
                // Only the KTP slot reacts to a null file, which compressImage returns for an
                // undersized original. It shows the size toast and clears the KTP state, so Next
                // becomes disabled on the next validation.
                if (file != null) {
                    if (file.path != "") {
                        (activity as FormPengajuanActivity?)?.fotoKTP = file
                        mKtpResult = file.absolutePath
                        ktp.visibility = View.VISIBLE
                        imgReuploadKTP.visibility = View.VISIBLE
                        imgKTP.visibility = View.GONE
                        Glide.with(this).load(file).into(ktp)
                        // If the byte conversion returns null, the field stays null, so
                        // validasiInput treats the photo as missing.
                        ktpBase64 = ImageUtil.getByteArrayFromImageURL(mKtpResult, context)
                        validasiInput()

                    }
                } else {
                    Toast.makeText(context, "Ukuran file yang diizinkan adalah minimum 300KB dan maksimum 2MB", Toast.LENGTH_LONG).show()
                    ktp.visibility = View.GONE
                    imgReuploadKTP.visibility = View.GONE
                    imgKTP.visibility = View.VISIBLE
                    ktpBase64 = ""
                    mKtpResult = ""
                }
            }
            // A null NPWP file is ignored silently, leaving any earlier NPWP photo in place.
            key.equals(npwpImage, true) -> if(file != null)if (file.path != "") {
                (activity as FormPengajuanActivity?)?.fotoNPWP = file
                mNpwpResult = file.absolutePath
                npwp.visibility = View.VISIBLE
                imgReuploadNPWP.visibility = View.VISIBLE
                imgNPWP.visibility = View.GONE
                Glide.with(this).load(file).into(npwp)
                npwpBase64 = ImageUtil.getByteArrayFromImageURL(mNpwpResult, context)
                validasiInput()
            }
            // A null selfie file is ignored silently as well. Because insertToView calls this
            // without a null check, a missing selfie is simply skipped.
            key.equals(selfieImage, true) -> if(file != null)if (file.path != "") {
                (activity as FormPengajuanActivity?)?.fotoSelfie = file
                mSelfieResult = file.absolutePath
                selfie.visibility = View.VISIBLE
                imgReuploadSelfie.visibility = View.VISIBLE
                imgSelfie.visibility = View.GONE
                Glide.with(this).load(file).into(selfie)
                selfieBase64 = ImageUtil.getByteArrayFromImageURL(mSelfieResult, context)
                validasiInput()

            }
        }
    }

    // Lowers the quality in steps of 5 until the file is 307..2048 KB; an original file under 307 KB gives null.
    fun compressImage(context: Context?, image: File?): File? {
        // A null input is returned as is, so the caller gets null.
        try {
            if (image == null) {
                Log.d("Compress Error", "compressImage: image is empty")
                return image
            } else {
                // Each pass checks the current file, then lowers the quality by 5 and compresses
                // the original again, not the previous output.
                var compressQuality = 50
                var mFile: File? = image

                // Example: a 3000 KB photo is checked at 50, then compressed at 45. If that gives
                // 1500 KB, the next check returns it. If the size stays above 2048 KB, the loop
                // goes on down to quality 0 and returns that last file even if it is still too
                // large.
                while (compressQuality > 0) {
                    // Size in whole kilobytes, so 2048 means 2 MB.
                    val streamLength = mFile!!.length() / 1024
                    if (streamLength < 307) {
                        // A compressed result below 307 KB is still accepted; only the untouched
                        // original is rejected.
                        return if (mFile == image) null else mFile
                    }
                    if (streamLength in 307..2048) {
                        return mFile
                    }
                    compressQuality -= 5
                    try {
                        mFile = Compressor(context).setQuality(compressQuality)
                                .compressToFile(image)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                return mFile
            }
        } catch (ex: KotlinNullPointerException) {

        }
        return null
    }

    /**
     * Must run before any listener or setImageCompressed call, because every view field here is
     * lateinit.
     */
    fun initView() {
        imgKTP = rootView.findViewById(R.id.imgKTP)
        imgSelfie = rootView.findViewById(R.id.imgSelfie)
        imgNPWP = rootView.findViewById(R.id.imgNPWP)
        imgReuploadKTP = rootView.findViewById(R.id.img_reuploadKTP)
        imgReuploadSelfie = rootView.findViewById(R.id.img_reuploadSelfie)
        imgReuploadNPWP = rootView.findViewById(R.id.img_reuploadNPWP)
        ktp = rootView.findViewById(R.id.ktp)
        selfie = rootView.findViewById(R.id.selfie)
        npwp = rootView.findViewById(R.id.npwp)
        btnNext = rootView.findViewById(R.id.btnNext)
    }

    fun insertToModel() {
        val model = LoanPhoto()
        // Newlines are stripped from each string before it is stored. A null string stays null
        // through the safe call.
        model.selfie = this.selfieBase64?.replace("\n", "")
        SessionManager.setSELFIEKUM(model.selfie)
        model.ktp = this.ktpBase64?.replace("\n", "")
        SessionManager.setKTPKUM(model.ktp)
        model.npwp = this.npwpBase64?.replace("\n", "")
        SessionManager.setNPWPKUM(model.npwp)
    }

    fun validasiInput() {
        // NPWP is not part of this check, so the form can continue without it.
        if (!ktpBase64.isNullOrBlank() && !selfieBase64.isNullOrBlank()) {
            btnNext.isEnabled = true
            context?.let {
                btnNext.setBackgroundColor(ContextCompat.getColor(it, R.color.ocean_blue_soft))
            }
            // The listener is set again on every validation; each call replaces the earlier one.
            btnNext.setOnClickListener {
                insertToModel()
                val bundle = Bundle()
                val fragment6 = FromPersetujuan6Fragment()
                fragment6.arguments = bundle

                (context as FragmentActivity?)?.supportFragmentManager?.beginTransaction()?.apply {
                    // Adding the step to the back stack means Back returns to this photo step,
                    // where insertToView restores the photos from the host.
                    addToBackStack("FORM6")
                    replace(R.id.fragmentContainer, fragment6)
                    commit()
                }
            }
        } else {
            btnNext.isEnabled = false
            btnNext.background = context?.let { ContextCompat.getDrawable(it, R.drawable.grey_rounded_color) }
        }
    }

    override fun onDestroy() {
        // Sends an "Application_close" event whenever this fragment is destroyed, not only when
        // the app closes.
        SmartechHelper.trackEvent(context, "Application_close")
        super.onDestroy()
    }

    /**
     * Deletes the file if it exists and prints the outcome; a missing path does nothing.
     */
    fun deleteFile(filePath: String) {
        val file = File(filePath)
        if (file.exists()) {
            if (file.delete()) {
                println("file Deleted :$filePath")
            } else {
                println("file not Deleted :$filePath")
            }
        }
    }

    /**
     * Restores each photo from the host's saved files by running it through the same display and
     * encoding path as a new capture.
     */
    fun insertToView(){
        (activity as FormPengajuanActivity?)?.fotoKTP?.let {
            // The let skips a null file, so a null fotoKTP does not reach the KTP branch.
            setImageCompressed(KTPImage,(activity as FormPengajuanActivity?)?.fotoKTP)
        }

        (activity as FormPengajuanActivity?)?.fotoSelfie.let {
            setImageCompressed(selfieImage,(activity as FormPengajuanActivity?)?.fotoSelfie)
        }

        (activity as FormPengajuanActivity?)?.fotoNPWP.let {
            setImageCompressed(npwpImage,(activity as FormPengajuanActivity?)?.fotoNPWP)
        }
    }



}
