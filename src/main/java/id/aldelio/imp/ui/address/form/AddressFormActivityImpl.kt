/*
 * Runs a screen that adds a new address or edits or deletes an existing one, chosen by whether the
 * launching intent carries an "address" extra holding a JSON MaData. Six numbered inputs
 * (positions 1–6) are read and written through the position-based methods, while region data comes
 * from an Address2PickerFragment placed in hsvFrame, whose callback stores its result in
 * temporalModelforHsv. Submit and delete each pass through a confirmation bottom sheet before
 * reaching the presenter. The presenter reports back through onSubmitComplete, onDeleteComplete or
 * showErrorDialog, and the two success paths close the activity once their dialog is dismissed or
 * its button is pressed.
 */
package id.aldelio.imp.ui.address.form

import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.dorvomex.mart.model.APIModel.Request.olshop.AddressRequestModel
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.AlertDialogBottomSheet
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.ConfirmationDialogBottomSheet
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import com.dorvomex.mart.ui.fragment.reusable.Address2PickerFragment
import id.aldelio.imp.R
import id.aldelio.imp.api.response.merchantAddressList.MaData
import id.aldelio.imp.utils.gone
import id.aldelio.imp.utils.visible

/**
 * Implements the AddressFormActivity view contract; the presenter drives the fields through the
 * inputable* methods and initHsv, and the activity handles validation and dialogs itself.
 */
class AddressFormActivityImpl : AppActivity(), AddressFormActivity {


    /**
     * Created as the object is built, before onCreate, and given this activity for both
     * constructor arguments; the same instance serves the whole screen.
     */
    private val presenter: AddressFormPresenter = AddressFormPresenterImpl(this,this)
    fun getPresenter(): AddressFormPresenter {
        return presenter
    }

    /**
     * Set to true only in the edit branch of initInternals; the other checks in this class test
     * the intent extra directly.
     */
    var isEdit: Boolean = false
    lateinit var btnSubmit : Button
    lateinit var btnToolbarBack: LinearLayout
    lateinit var tvToolbarTitle:TextView
    lateinit var btnDelete: Button

    /**
     * Assigned only when the intent has the "address" extra; deleteAddress reads it, and that path
     * can only be reached in edit mode because btnDelete is shown only there.
     */
    lateinit var ad:MaData

    /**
     * Stays null until the picker's onFormComplete callback supplies a model; a non-null value is
     * required for onSubmitClicked to submit.
     */
    var temporalModelforHsv:AddressRequestModel?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initInternals, because every findViewById in this class
        // depends on it.
        setContentView(R.layout.activity_address_add)
        initInternals()
        // Hides the mandatory marker for position 4, which matches onSubmitClicked treating an
        // empty email as valid.
        inputableSetMandatory(4,false)

    }

    /**
     * Binds the toolbar and buttons, then chooses add or edit mode and asks the presenter to fill
     * the form.
     */
    private fun initInternals() {
        btnSubmit = findViewById(R.id.btnSubmit)
        btnToolbarBack = findViewById(R.id.btnToolbarBack)
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle)
        btnDelete = findViewById(R.id.btnDelete)

        btnSubmit.setOnClickListener{
            addEditConfirmationDialog()
        }

        // The add-mode title and hidden delete button are the defaults; the edit branch below
        // overwrites both.
        tvToolbarTitle.text = "Tambah Alamat"

        gone(btnDelete)

        // The presence of this extra is the single switch between edit and add mode, and the same
        // check is repeated in the dialogs, submit and initHsv.
        if (intent.hasExtra("address")) {
            tvToolbarTitle.text = "Ubah Alamat"
            visible(btnDelete)
            isEdit = true

            // The extra is parsed here into ad, and it is parsed again in onSubmitClicked and
            // initHsv rather than read back from this field.
            ad = Gson().fromJson(intent.getStringExtra("address"),MaData::class.java)
            presenter.initData(ad)
        }else{
            // In add mode the presenter starts from an empty form and ad stays uninitialised.
            presenter.initDataWhenEmpty()
        }

        btnToolbarBack.setOnClickListener {
            onBackPressed()
        }

        btnDelete.setOnClickListener {
            deleteConfirmationDialog()
        }

    }

    // on delete initiate

    private fun deleteConfirmationDialog() {
        // Builds the delete confirmation sheet; nothing is deleted unless the positive button runs
        // the action below.
        val dialog = ConfirmationDialogBottomSheet(this, supportFragmentManager)
        dialog.setTitle("Yakin Ingin Hapus Alamat?")
        dialog.setMessage("Alamat yang telah dihapus tidak akan muncul di daftar alamat")
        dialog.setIsShowIcon(false)
        dialog.setPositiveButton("Iya, Hapus")
        dialog.setNegativeButton("Kembali")
        // The negative button has no action set, so choosing it only closes the sheet.
        dialog.setPositiveAction {
            deleteAddress()
        }
        dialog.setMessageGravity(Gravity.LEFT)
        dialog.show()
    }
    /**
     * Builds the save confirmation, with its wording picked by mode; validation runs only after
     * the user confirms, not when the submit button is tapped.
     */
    private fun addEditConfirmationDialog() {
        val dialog = ConfirmationDialogBottomSheet(this, supportFragmentManager)
        if (intent.hasExtra("address"))
        {
            dialog.setTitle("Yakin Ingin Ubah Alamat?")
            dialog.setMessage("Alamat yang diubah akan menyesuaikan daftar toko grosir dan distributor di area tersebut")
            dialog.setPositiveButton("Iya, Ubah")
        }else{
            dialog.setTitle("Yakin Ingin Tambah Alamat?")
            dialog.setMessage("Alamat yang dipilih akan menyesuaikan daftar toko grosir dan distributor di area tersebut")
            dialog.setPositiveButton("Iya, Tambah")
        }
        dialog.setIsShowIcon(false)
        dialog.setNegativeButton("Kembali")
        // The Boolean result of onSubmitClicked is discarded here; failures are shown through the
        // field errors and the validation dialog.
        dialog.setPositiveAction {
            onSubmitClicked()
        }
        dialog.setMessageGravity(Gravity.LEFT)
        dialog.show()
    }
    /**
     * Sends the id of the edited address to the presenter; the outcome arrives through
     * onDeleteComplete or showErrorDialog.
     */
    fun deleteAddress(){
        presenter.deleteAddress(ad.id)
    }


    /**
     * Inputtable views Section
     */

    override fun inputableSetTitle(pos: Int, title: String) {
        // Positions outside 1–6 match no branch and are silently ignored, as they are in
        // inputableSetMandatory and inputableSetContent.
        when (pos) {
            1 -> findViewById<TextView>(R.id.title1).text = title
            2 -> findViewById<TextView>(R.id.title2).text = title
            3 -> findViewById<TextView>(R.id.title3).text = title
            4 -> findViewById<TextView>(R.id.title4).text = title
            5 -> findViewById<TextView>(R.id.title5).text = title
            6 -> findViewById<TextView>(R.id.title6).text = title
        }
    }

    /**
     * Hides the marker with GONE rather than INVISIBLE, so the marker frees its layout space when
     * not mandatory.
     */
    override fun inputableSetMandatory(pos: Int, isMandatory: Boolean) {
        when (pos) {
            1 -> findViewById<TextView>(R.id.mandatory1).visibility =
                if (!isMandatory) View.GONE else View.VISIBLE
            2 -> findViewById<TextView>(R.id.mandatory2).visibility =
                if (!isMandatory) View.GONE else View.VISIBLE
            3 -> findViewById<TextView>(R.id.mandatory3).visibility =
                if (!isMandatory) View.GONE else View.VISIBLE
            4 -> findViewById<TextView>(R.id.mandatory4).visibility =
                if (!isMandatory) View.GONE else View.VISIBLE
            5 -> findViewById<TextView>(R.id.mandatory5).visibility =
                if (!isMandatory) View.GONE else View.VISIBLE
            6 -> findViewById<TextView>(R.id.mandatory6).visibility =
                if (!isMandatory) View.GONE else View.VISIBLE
        }
    }

    /**
     * Replaces the whole text of the field at that position; for example, passing an empty string
     * clears it.
     */
    override fun inputableSetContent(pos: Int, content: String) {
        when (pos) {
            1 -> findViewById<EditText>(R.id.contentContainer1)
                .text = SpannableStringBuilder(content)
            2 -> findViewById<EditText>(R.id.contentContainer2)
                .text = SpannableStringBuilder(content)
            3 -> findViewById<EditText>(R.id.contentContainer3)
                .text = SpannableStringBuilder(content)
            4 -> findViewById<EditText>(R.id.contentContainer4)
                .text = SpannableStringBuilder(content)
            5 -> findViewById<EditText>(R.id.contentContainer5)
                .text = SpannableStringBuilder(content)
            6 -> findViewById<EditText>(R.id.contentContainer6)
                .text = SpannableStringBuilder(content)
        }
    }

    override fun getInputableItem(pos: Int): EditText {
        // Maps positions 1–6 to their EditText, and any other number falls back to the sixth
        // field, so this method never fails for a bad position.
        return when (pos) {
            1 -> findViewById<EditText>(R.id.contentContainer1)
            2 -> findViewById<EditText>(R.id.contentContainer2)
            3 -> findViewById<EditText>(R.id.contentContainer3)
            4 -> findViewById<EditText>(R.id.contentContainer4)
            5 -> findViewById<EditText>(R.id.contentContainer5)
            6 -> findViewById<EditText>(R.id.contentContainer6)
            else -> findViewById<EditText>(R.id.contentContainer6)
        }
    }

    /**
     * Marks one field as invalid by turning its title red, tinting its input red and showing msg
     * below it; resetErrorMsg undoes each of these steps.
     */
    private fun setErrorMsg(pos: Int, msg: String) {
        when (pos) {
            1 -> {
                findViewById<TextView>(R.id.title1).setTextColor(
                        ContextCompat.getColor(this, com.dorvomex.mart.R.color.red_custom)
                )
                // The backgroundTintList setter on views exists only from API 21, so older devices
                // get the red title and message without the tinted input.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<EditText>(R.id.contentContainer1).backgroundTintList =
                            ContextCompat.getColorStateList(this, com.dorvomex.mart.R.color.red_custom)
                }
                findViewById<TextView>(R.id.textErr1).text = msg
                findViewById<TextView>(R.id.textErr1).visibility = View.VISIBLE
            }

            2 -> {
                findViewById<TextView>(R.id.title2).setTextColor(
                        ContextCompat.getColor(this, com.dorvomex.mart.R.color.red_custom)
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<EditText>(R.id.contentContainer2).backgroundTintList =
                            ContextCompat.getColorStateList(this, com.dorvomex.mart.R.color.red_custom)
                }
                findViewById<TextView>(R.id.textErr2).text = msg
                findViewById<TextView>(R.id.textErr2).visibility = View.VISIBLE
            }

            3 -> {
                findViewById<TextView>(R.id.title3).setTextColor(
                        ContextCompat.getColor(this, com.dorvomex.mart.R.color.red_custom)
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<EditText>(R.id.contentContainer3).backgroundTintList =
                            ContextCompat.getColorStateList(this, com.dorvomex.mart.R.color.red_custom)
                }
                findViewById<TextView>(R.id.textErr3).text = msg
                findViewById<TextView>(R.id.textErr3).visibility = View.VISIBLE
            }
            4 -> {
                findViewById<TextView>(R.id.title4).setTextColor(
                        ContextCompat.getColor(this, com.dorvomex.mart.R.color.red_custom)
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<EditText>(R.id.contentContainer4).backgroundTintList =
                            ContextCompat.getColorStateList(this, com.dorvomex.mart.R.color.red_custom)
                }
                findViewById<TextView>(R.id.textErr4).text = msg
                findViewById<TextView>(R.id.textErr4).visibility = View.VISIBLE
            }
            5 -> {
                findViewById<TextView>(R.id.title5).setTextColor(
                        ContextCompat.getColor(this, com.dorvomex.mart.R.color.red_custom)
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<EditText>(R.id.contentContainer5).backgroundTintList =
                            ContextCompat.getColorStateList(this, com.dorvomex.mart.R.color.red_custom)
                }
                findViewById<TextView>(R.id.textErr5).text = msg
                findViewById<TextView>(R.id.textErr5).visibility = View.VISIBLE
            }
            6 -> {
                findViewById<TextView>(R.id.title6).setTextColor(
                        ContextCompat.getColor(this, com.dorvomex.mart.R.color.red_custom)
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<EditText>(R.id.contentContainer6).backgroundTintList =
                            ContextCompat.getColorStateList(this, com.dorvomex.mart.R.color.red_custom)
                }
                findViewById<TextView>(R.id.textErr6).text = msg
                findViewById<TextView>(R.id.textErr6).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Restores the normal title colour and input tint and hides the error text; the old message
     * text stays set but is no longer visible.
     */
    private fun resetErrorMsg(pos: Int) {
        when (pos) {
            1 -> {
                findViewById<TextView>(R.id.title1).setTextColor(
                        ContextCompat.getColor(this, com.dorvomex.mart.R.color.blue_grey)
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<EditText>(R.id.contentContainer1).backgroundTintList =
                            ContextCompat.getColorStateList(this, com.dorvomex.mart.R.color.android_def)
                }
                findViewById<TextView>(R.id.textErr1).visibility = View.GONE
            }
            2 -> {
                findViewById<TextView>(R.id.title2).setTextColor(
                        ContextCompat.getColor(this, com.dorvomex.mart.R.color.blue_grey)
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<EditText>(R.id.contentContainer2).backgroundTintList =
                            ContextCompat.getColorStateList(this, com.dorvomex.mart.R.color.android_def)
                }
                findViewById<TextView>(R.id.textErr2).visibility = View.GONE
            }
            3 -> {
                findViewById<TextView>(R.id.title3).setTextColor(
                        ContextCompat.getColor(this, com.dorvomex.mart.R.color.blue_grey)
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<EditText>(R.id.contentContainer3).backgroundTintList =
                            ContextCompat.getColorStateList(this, com.dorvomex.mart.R.color.android_def)
                }
                findViewById<TextView>(R.id.textErr3).visibility = View.GONE
            }
            4 -> {
                findViewById<TextView>(R.id.title4).setTextColor(
                        ContextCompat.getColor(this, com.dorvomex.mart.R.color.blue_grey)
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<EditText>(R.id.contentContainer4).backgroundTintList =
                            ContextCompat.getColorStateList(this, com.dorvomex.mart.R.color.android_def)
                }
                findViewById<TextView>(R.id.textErr4).visibility = View.GONE
            }
            5 -> {
                findViewById<TextView>(R.id.title5).setTextColor(
                        ContextCompat.getColor(this, com.dorvomex.mart.R.color.blue_grey)
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<EditText>(R.id.contentContainer5).backgroundTintList =
                            ContextCompat.getColorStateList(this, com.dorvomex.mart.R.color.android_def)
                }
                findViewById<TextView>(R.id.textErr5).visibility = View.GONE
            }
            6 -> {
                findViewById<TextView>(R.id.title6).setTextColor(
                        ContextCompat.getColor(this, com.dorvomex.mart.R.color.blue_grey)
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<EditText>(R.id.contentContainer6).backgroundTintList =
                            ContextCompat.getColorStateList(this, com.dorvomex.mart.R.color.android_def)
                }
                findViewById<TextView>(R.id.textErr6).visibility = View.GONE
            }
        }
    }

    /**
     * Returns true only when the text is strictly longer than sizer, so sizer is one less than the
     * minimum length: with sizer 2, "Al" (length 2) fails and "Ali" (length 3) passes.
     */
    private fun submitCheckerInternal(sizer: Int, item: EditText): Boolean {
        return item.text.length > sizer
    }

    /**
     * Relies on the Android platform email pattern; the caller only invokes it for non-empty text.
     */
    private fun isEmailValid(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Checks every field in turn and marks or clears each one's error before combining the
     * results, so a single tap shows all invalid fields at once instead of stopping at the first.
     */
    internal fun onSubmitClicked(): Boolean {
        // The error messages treat positions 1 and 2 as names, 3 as a number, 4 as email, 5 as
        // address and 6 as a code; 3 and 6 are checked only by length, not for digits.
        val valN = submitCheckerInternal(2, getInputableItem(1))
        if (!valN) {
            setErrorMsg(1, "Nama min. 3 huruf")
        } else resetErrorMsg(1)

        val valK = submitCheckerInternal(2, getInputableItem(2))
        if (!valK) {
            setErrorMsg(2, "Nama min. 3 huruf")
        } else resetErrorMsg(2)

        val valT = submitCheckerInternal(8, getInputableItem(3))
        if (!valT) {
            setErrorMsg(3, "Nomor min. 9 angka")
        } else resetErrorMsg(3)

        val valA = submitCheckerInternal(2, getInputableItem(5))
        if (!valA) {
            setErrorMsg(5, "Alamat min. 3 huruf")
        } else resetErrorMsg(5)

        // Sizer 4 means at least five characters, for example "1234" fails and "12345" passes.
        val valAA = submitCheckerInternal(4, getInputableItem(6))
        if (!valAA) {
            setErrorMsg(6, "Kode min. 5 angka")
        } else resetErrorMsg(6)


        // An empty email is allowed; a filled one must be valid
        val valE: Boolean = if (getInputableItem(4).text.toString().isNotEmpty()) {
            isEmailValid(getInputableItem(4).text.toString())
        } else {
            true
        }
        if (!valE) {
            setErrorMsg(4, "Email tidak valid")
        } else resetErrorMsg(4)


        // Region completeness has no field of its own to mark, so when this is false the user sees
        // only the general validation dialog.
        val valWP = if (temporalModelforHsv != null) true else false


        // All seven checks must pass; any single failure skips the presenter and shows the
        // validation dialog.
        if (valN && valK && valT && valA && valAA && valE && valWP) {
            if (intent.hasExtra("address")) {
                // The id for an update is taken from a fresh parse of the intent extra rather than
                // from ad.
                val data = Gson().fromJson(intent.getStringExtra("address"),MaData::class.java)
                presenter.submitData(data.id, temporalModelforHsv!!)
            }else{
                // An id of 0 is what this class sends for a new address.
                presenter.submitData(0, temporalModelforHsv!!)
            }
        } else {
            // Returns false so callers can tell that nothing was submitted; true below only means
            // the request was handed to the presenter.
            formValidationErrorDialog()
            return false
        }

        return true
    }


    /**
     * A general alert with a warning icon; the detailed reasons are the per-field messages already
     * shown by setErrorMsg.
     */
    private fun formValidationErrorDialog() {
        val dialog = AlertDialogBottomSheet(this, supportFragmentManager)
        dialog.setTitle("Form tidak valid")
        dialog.setButton("Cek Ulang")
        dialog.setIcon(com.dorvomex.mart.R.drawable.warning_orange)
        dialog.setIsShowIcon(true)
        dialog.show()
    }

    /**
     * Initialize Hsv
     */

    override fun initHsv() {
        // A new picker is created on each call, and in edit mode it receives the saved region
        // names so it can start from the existing selection.
        val pickerHsv = Address2PickerFragment()
        val bundle = Bundle()
        // In add mode the bundle stays empty and the picker gets no "kkkpos" entry.
        if (intent.hasExtra("address")) {
            val ad = Gson().fromJson(intent.getStringExtra("address"), MaData::class.java)
            bundle.putStringArray(
                "kkkpos", arrayOf(ad.provinceName,ad.cityName,ad.districtName,ad.villageName)
            )
        }

        val fm = supportFragmentManager
        pickerHsv.arguments = bundle
        // The picker is connected to this form only through this callback, which decides whether
        // submission is allowed.
        pickerHsv.setAlamatPickerCallback(object : Address2PickerFragment.AlamatPickerCallback {
            // Overwrites any earlier model; since the parameter is nullable, a null here makes
            // submission fail again until a complete model arrives.
            override fun onFormComplete(addressModel: AddressRequestModel?) {
                temporalModelforHsv = addressModel
            }

            // Does nothing, so a model stored by an earlier onFormComplete call remains and
            // submission can still proceed.
            override fun onFromUncompete() {
            }
        })
        // Replace swaps out any picker already in hsvFrame, and with no back stack entry the back
        // button leaves the screen instead of removing the picker.
        fm.beginTransaction().replace(
                R.id.hsvFrame, pickerHsv
        ).disallowAddToBackStack().commit()

    }

    /**
     * Part of the view contract; this activity performs no action for it.
     */
    override fun showFormDialog(which: Int) {

    }

    /**
     * Part of the view contract; the submit button stays enabled whatever is passed.
     */
    override fun toggleButton(isActive: Boolean) {
    }

    /**
     * Called after the presenter finishes a delete; the screen closes via the success dialog.
     */
    override fun onDeleteComplete() {
        showBottomDeleteDialog()
    }

    /**
     * Called after a successful add or update; the dialog wording follows the same intent check as
     * the confirmation.
     */
    override fun onSubmitComplete() {
        showBottomDialog()
    }

    /**
     * Builds an ErrorDialog from the given title and message, and a code containing "401" also
     * logs out the session, whatever else the code says.
     */
    override fun showErrorDialog(title: String, message: String, code: String) {
        ErrorDialog(this,this,false,false,title,message)
        if (code.contains("401")) {
            SessionManager.logout()
        }
    }

    /**
     * Both the button and dismissing the sheet finish the activity, so every way out of this
     * dialog leaves the form.
     */
    private fun showBottomDialog() {
        var dialog = AlertDialogBottomSheet(this, supportFragmentManager)
        dialog.setIcon(com.dorvomex.mart.R.drawable.sukses)

        if (intent.hasExtra("address"))
        {
            dialog.setTitle("Ubah Alamat Berhasil")
            dialog.setMessage("Kamu telah berhasil mengubah alamat")
        }else{
            dialog.setTitle("Tambah Alamat Berhasil")
            dialog.setMessage("Kamu telah berhasil menambah alamat")
        }

        dialog.setActionOnDismiss {
            finish()
        }
        dialog.setActionButton {
            finish()
        }
        dialog.show()
    }

    /**
     * Shown after a successful delete and, like the save dialog, finishes the activity however it
     * is closed.
     */
    private fun showBottomDeleteDialog() {
        var dialog = AlertDialogBottomSheet(this, supportFragmentManager)
        dialog.setIcon(com.dorvomex.mart.R.drawable.sukses)
        dialog.setTitle("Hapus Alamat Berhasil")
        dialog.setMessage("Kamu telah berhasil menghapus alamat")
        dialog.setActionOnDismiss {
            finish()
        }
        dialog.setActionButton {
            finish()
        }
        dialog.show()
    }

}
