/*
 * Runs the second step of a loan application form, where the user enters identity data: name, NIK,
 * email, birth date and place, gender, KTP validity, mother's name, NPWP and bank account.
 * onCreate builds the local gender list and starts two requests: merchant data with code 802 and a
 * birth-place lookup with code 806. onApiResponseCallback branches on those same two codes, so
 * they must stay in step with the calls. onCreateView takes the shared
 * LoanConfirmationRequestModel from FormPengajuanActivity, and onViewCreated binds the views,
 * fills them from that model and attaches listeners that re-run validasiInput on every change.
 * Next is enabled only while validasiInput passes, and it writes the fields back to the activity
 * before moving to FormPersetujuan3Fragment.
 */
package com.dorvomex.mart.ui.activity.pinjaman.fragmentFormPengajuan

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse

import com.dorvomex.mart.OttoMartApp
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Request.pinjaman.LoanConfirmationRequestModel
import com.dorvomex.mart.model.APIModel.Request.pinjaman.Objek
import com.dorvomex.mart.model.APIModel.Response.pinjaman.FindMerchantResponseModel
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LookupResponseModel
import com.dorvomex.mart.presenter.dao.pinjaman.PinjamanDao
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.ui.activity.login.LoginActivity
import com.dorvomex.mart.ui.activity.pinjaman.CustomDialog
import com.dorvomex.mart.ui.activity.pinjaman.FormPengajuanActivity
import com.dorvomex.mart.ui.component.dialog.DatePickerDialog
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import com.dorvomex.mart.ui.fragment.AppFragment

import retrofit2.Response

/**
 * Picked values such as birth date, gender and KTP validity have no EditText to read back from, so
 * they are kept as plain strings next to the view references.
 */
class FormPersetujuan2Fragment : AppFragment() {

    lateinit var edtNamaLengkap: EditText
    lateinit var edtNIK: EditText
    lateinit var edtTempatLahir: AutoCompleteTextView
    lateinit var edtEmail: EditText
    lateinit var datePickerTanggalLahir: ImageView
    lateinit var tvTanggalLahir: TextView
    lateinit var datePickerTanggalKTP: ImageView
    lateinit var tvTanggalKTP: TextView
    lateinit var tvMasaBerlakuTitle : TextView
    lateinit var tvJenisKelamin: TextView
    /**
     * The default instance only lives until onCreateView replaces it with the activity's shared
     * model, which holds the data across the form's steps.
     */
    var loanModel: LoanConfirmationRequestModel = LoanConfirmationRequestModel()
    /**
     * Holds two entries, key "M" with value "Pria" and key "F" with value "Wanita"; the key is
     * what gets stored and the value is what the dialog shows.
     */
    private var listGender : MutableList<CustomDialog.ListObj> = mutableListOf()
    private var listCity : MutableList<CustomDialog.ListObj> = mutableListOf()
    /**
     * Filled only by a successful 806 lookup response, and used as the suggestion source for
     * edtTempatLahir.
     */
    private var listTempatLahir : MutableList<String> = mutableListOf()
    /**
     * An empty string means nothing has been picked yet; validasiInput requires tanggalLahir and
     * jenisKelamin to be non-blank but never checks tanggalBerlakuKTP.
     */
    var tanggalLahir: String = ""
    var jenisKelamin: String = ""
    var tanggalBerlakuKTP: String = ""
    var tempatLahir : String = ""
    lateinit var btnTanggalKTP: LinearLayout
    lateinit var btnTempatLahir : LinearLayout
    lateinit var btnJenisKelamin: LinearLayout
    lateinit var etNamaIbuKandung : EditText
    lateinit var etNPWP : EditText
    lateinit var etRekBank : EditText
    lateinit var cbKTP: CheckBox
    lateinit var btnNext: Button
    private val emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+"

    lateinit var rootView: View

    /**
     * These requests start before any view exists, and their responses fill views later in
     * onApiResponseCallback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getDataGender()
        getDataMerchant()
        getlookup()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_form_persetujuan2, container, false)
        (activity as FormPengajuanActivity?)?.showIndicator(2)
        this.arguments

        // The host must be FormPengajuanActivity and its getLocal must return non-null, otherwise
        // the !! throws here.
        loanModel =  (activity as FormPengajuanActivity?)?.getLocal()!!

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before insertToView and validasiInput, because both touch lateinit views that
        // initView assigns.
        initView()

           try{
            // If this throws partway, fields set before the exception keep their values and the
            // rest stay as the layout left them.
            insertToView()

           }catch(e: IndexOutOfBoundsException){
           }
           catch (e: NullPointerException){
           }


        // Sets Next's enabled state from whatever insertToView restored, before the user types
        // anything.
        validasiInput()

        // The dialog's first callback gets the picked ListObj and stores its key, such as "M",
        // which is the form validasiInput checks; the second callback gets the text to show.
        btnJenisKelamin.setOnClickListener {
            val cs = CustomDialog()
            activity?.let { it1 -> cs.showDialog(getString(R.string.jenis_kelamin), it1,  listGender, {it ->
                this.jenisKelamin = it.key
                validasiInput()
            },{
                    it ->
                tvJenisKelamin.text = it
            }) }

        }
        // The KTP date picker's click listener is attached once, after this one. Unchecking
        // keeps "SEUMUR HIDUP" in tanggalBerlakuKTP until a date is picked.
        cbKTP.setOnCheckedChangeListener { compoundButton, b ->
            if (b){
                // insertToView compares against this exact string to restore the checkbox, so the
                // two must match.
                tanggalBerlakuKTP = "SEUMUR HIDUP"
                btnTanggalKTP.visibility = View.GONE
                tvMasaBerlakuTitle.visibility = View.GONE

            }else{
                btnTanggalKTP.visibility = View.VISIBLE
                tvMasaBerlakuTitle.visibility =  View.VISIBLE
            }

        }
        // This picker does not call validasiInput, because the KTP date is not part of the
        // validation.
        datePickerTanggalKTP.setOnClickListener {
            val cs = DatePickerDialog()
            context?.let { it1 -> cs.showDialogDateFuture(it1, {
                tanggalBerlakuKTP = it
            },{
                    it ->
                tvTanggalKTP.text = it

            }) }
        }

        // This picker re-validates after storing the date, since a non-blank tanggalLahir is the
        // last check before Next is enabled.
        datePickerTanggalLahir.setOnClickListener {
            val cs = DatePickerDialog()
            context?.let { it1 -> cs.showDialog(it1, {
                tanggalLahir = it
                validasiInput()

            },{
                    it ->
                tvTanggalLahir.text = it
            }) }
        }

        // Each watched field re-validates on every keystroke, including NPWP and birth place,
        // which validasiInput does not itself check.
        addTextWatcher(etNamaIbuKandung)
        addTextWatcher(etNPWP)
        addTextWatcher(etRekBank)
        addTextWatcher(edtNIK)
        addTextWatcher(edtNamaLengkap)
        addTextWatcher(edtEmail)
        addTextWatcher(edtTempatLahir)
    }

    /**
     * Appends without clearing, so a second call on the same list would leave duplicate entries.
     */
    fun getDataGender(){

        val listObj = CustomDialog.ListObj()
        listObj.key = "M"
        listObj.value = "Pria"
        listGender.add(listObj)

        val listObj2 = CustomDialog.ListObj()
        listObj2.key = "F"
        listObj2.value = "Wanita"
        listGender.add(listObj2)

    }
    override fun onResume() {
        super.onResume()
        // Resetting first keeps the list at two entries even though onCreate has already filled it
        // once.
        listGender = mutableListOf()
        getDataGender()

    }
    fun initView(){
        edtNamaLengkap = rootView.findViewById(R.id.edtNamaLengkap)
        edtNIK = rootView.findViewById(R.id.edtNIK)
        edtEmail = rootView.findViewById(R.id.edtEmail)
        datePickerTanggalLahir = rootView.findViewById(R.id.datePickerTanggalLahir)
        tvTanggalLahir = rootView.findViewById(R.id.tvTanggalLahir)
        datePickerTanggalKTP = rootView.findViewById(R.id.datePickerTanggalKTP)
        tvTanggalKTP = rootView.findViewById(R.id.tvTanggalKTP)
        tvMasaBerlakuTitle = rootView.findViewById(R.id.tvmasaberlakuTitle)
        tvJenisKelamin = rootView.findViewById(R.id.tvJenisKelamin)
        btnNext = rootView.findViewById(R.id.btnNext)
        btnJenisKelamin = rootView.findViewById(R.id.btnJenisKelamin)
        btnTanggalKTP = rootView.findViewById(R.id.btnTanggalKTP)
        btnTempatLahir = rootView.findViewById(R.id.btnTempatlLahir)
        edtTempatLahir = rootView.findViewById(R.id.edtTempatLahir)
        etNamaIbuKandung = rootView.findViewById(R.id.edtIbuKandung)
        etRekBank = rootView.findViewById(R.id.edtRekening)

        etNPWP = rootView.findViewById(R.id.edtNPWP)
        cbKTP = rootView.findViewById(R.id.cdKTPSeumurHidup)

    }


    /**
     * Runs only from the enabled Next button, and copies the view contents and picked strings into
     * loanModel.
     */
    fun insertToModel(){
        loanModel.namaLengkap = edtNamaLengkap.text.toString()
        loanModel.noKTP = edtNIK.text.toString()
        // Reads the same edtIbuKandung view that etNamaIbuKandung is bound to.
        loanModel.namaIbuKandung = view!!.findViewById<EditText>(R.id.edtIbuKandung).text.toString()
        loanModel.tempatLahir = edtTempatLahir.text.toString()
        loanModel.email = edtEmail.text.toString()
        loanModel.jenisKelamin = jenisKelamin
        loanModel.masaBerlakuKTP = tanggalBerlakuKTP
        loanModel.NPWP = etNPWP.text.toString() ?: ""
        loanModel.noRekMandiri = etRekBank.text.toString()
        loanModel.tanggalLahir = tanggalLahir


        (activity as FormPengajuanActivity?)?.insertToLocal(loanModel)

    }

    /**
     * Runs eight nested checks. If all pass, it enables Next, installs the navigation listener and
     * returns; any failure falls through to the disabled state below. For example, a 16-digit NIK
     * passes and a 15-digit one fails, while the bank account must be non-blank and at most 20
     * characters.
     */
    fun validasiInput(){
        if (edtNamaLengkap.text.toString().isNotBlank()){
            if (edtNIK.text.toString().isNotBlank()){
                // The NIK minimum length is checked together with the email's non-blank check, and
                // the email format is checked separately further down.
                if (!edtEmail.text.toString().isNullOrBlank() && edtNIK.text.toString().length >= 16){
                    if (etNamaIbuKandung.text.toString().isNotBlank()){
                        if ( jenisKelamin.isNotBlank()){
                            if (validateEmail(edtEmail.text.toString())){
                                if (etRekBank.text.toString().isNotBlank() && etRekBank.text.toString().length <= 20){
                                    if (tanggalLahir.isNotBlank()){

                                        btnNext.isEnabled = true
                                        context?.let { btnNext.setBackgroundColor(ContextCompat.getColor(it,  R.color.ocean_blue_soft)) }
                                        // Each call replaces the previous listener, so repeated
                                        // validation never stacks several navigations.
                                        btnNext.setOnClickListener {
                                            insertToModel()

                                            val bundle = Bundle()
                                            val fragment = FormPersetujuan3Fragment()
                                            fragment.arguments = bundle
                                            // Replaces the content of R.id.fragmentContainer and
                                            // records the change as "FORM3" on the back stack, so
                                            // Back returns to this step.
                                            val fragmentManager = (context as FragmentActivity?)?.supportFragmentManager
                                            val transaction = fragmentManager?.beginTransaction()

                                            transaction?.addToBackStack("FORM3")
                                            transaction?.replace(R.id.fragmentContainer, fragment)
                                            transaction?.commit()

                                        }
                                        return

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Along with the grey drawable, the empty listener below makes taps do nothing while the
        // form is incomplete.
        btnNext.isEnabled = false
        btnNext.background = context?.let { ContextCompat.getDrawable(it, R.drawable.grey_rounded_color) }
        btnNext.setOnClickListener {
        }

    }

    /**
     * Only onTextChanged does anything; the other two callbacks are required by TextWatcher.
     */
    fun addTextWatcher(input: EditText){
        input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int,
                count: Int, after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence, start: Int,
                before: Int, count: Int
            ) {
                validasiInput()
            }
        })
    }


    /**
     * Code 802 is the value onApiResponseCallback branches on to handle the merchant prefill.
     */
    fun getDataMerchant(){

        PinjamanDao(this@FormPersetujuan2Fragment)
            .getMerchantData(BaseDao.getInstance(this@FormPersetujuan2Fragment, 802).callback)
    }

    /**
     * A null BaseResponse shows the generic error dialog, and an unsuccessful HTTP response shows
     * a toast. Otherwise the code picks the handler, and any code other than 802 or 806 just
     * re-validates. In both handled branches a meta code of 200 applies the data, while 498 ends
     * the session and opens LoginActivity.
     */
    @SuppressLint("SetTextI18n")
    override fun onApiResponseCallback(
        br: BaseResponse?,
        responseCode: Int,
        response: Response<*>
    ) {
        if (br != null) {
            if (response.isSuccessful){
                when(responseCode){
                    806 ->{
                        if (response.isSuccessful){
                            // Rebuilt on each response so suggestions are not duplicated; entries
                            // without a name are skipped.
                            listTempatLahir = mutableListOf()
                            val model = br as LookupResponseModel
                            if (model.data != null && model.lookupMeta != null){
                                if (model.lookupMeta?.code == 200){
                                    for (i in model.data!!) {
                                        i?.name?.let { listTempatLahir.add(it) }

                                    }
                                    populateListTempatLahir()

                                    validasiInput()
                                }
                                else{
                                    if (model.lookupMeta?.code == 498){
                                        SessionManager.logout()
                                        Toast.makeText(OttoMartApp.getContext(), getString(R.string.session_end), Toast.LENGTH_SHORT).show()
                                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is
                                        // started from the application context, not from an
                                        // Activity.
                                        val intent = Intent(OttoMartApp.getContext(), LoginActivity::class.java)
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        OttoMartApp.getContext().startActivity(intent)
                                    }
                                }
                            }
                        }
                    }
                    802 -> {
                        if (response.isSuccessful){
                            val model = br as FindMerchantResponseModel

                            if (model.data != null && model.meta!= null){
                                if (model.meta?.code == 200){
                                    // The merchant prefill overwrites whatever the fields hold
                                    // when the response arrives. Null values are filled in as
                                    // empty text.
                                    val dialog = DatePickerDialog()
                                    //add Field
                                    edtNIK.setText(model.data!!.noKtp?.toString() ?: "")
                                    // setText on these watched fields fires their TextWatchers, so
                                    // validasiInput runs during the prefill without an explicit
                                    // call.
                                    edtNamaLengkap.setText(model.data!!.fullName?.toString() ?: "")
                                    edtTempatLahir.setText(model.data!!.placeOfBirth?.toString() ?: "")
                                    // The view shows the date converted by convertToStringIndo,
                                    // while tanggalLahir keeps the raw bod value that is later
                                    // written to the model.
                                    tvTanggalLahir.text = model.data!!.bod?.let { dialog.convertToStringIndo(it) } ?: ""
                                    tanggalLahir =  model.data!!.bod?.toString() ?: ""

                                    loanModel.email = model.data!!.email
                                    edtEmail.setText(model.data!!.email?.toString() ?: "")

                                    // Only "M" or "F" sets the gender; any other value leaves
                                    // jenisKelamin as it was.
                                    if (model.data!!.gender == "M"){
                                        tvJenisKelamin.text = "MALE"
                                        loanModel.jenisKelamin = model.data!!.gender!!
                                        jenisKelamin =  model.data!!.gender.toString()
                                    }
                                    else if (model.data!!.gender == "F"){
                                        tvJenisKelamin.text = "FEMALE"
                                        loanModel.jenisKelamin = model.data!!.gender!!
                                        jenisKelamin =  model.data!!.gender.toString()
                                    }

                                    // Only an empty string counts as lifetime validity; any other
                                    // value is converted for display and stored as the KTP date.
                                    if (model.data!!.expireDate == ""){
                                        cbKTP.isChecked = true
                                        btnTanggalKTP.visibility = View.GONE
                                        tanggalBerlakuKTP = "SEUMUR HIDUP"
                                    }else{
                                        tvTanggalKTP.text = dialog.convertToStringIndo(model.data!!.expireDate.toString())
                                        tanggalBerlakuKTP = model.data!!.expireDate.toString()
                                    }
                                    // These address and contact fields are not shown on this
                                    // screen; they go straight into loanModel for later steps.
                                    // Each region id is wrapped in an Objek with an empty name,
                                    // and a null id stays null.
                                    loanModel.alamatKTP = model.data!!.address
                                    loanModel.kodePosKTP = model.data!!.postalCode
                                    loanModel.provinsiKTP = Objek(model.data!!.province?.toLong(), "")
                                    loanModel.kabupatenKotaKTP = Objek(model.data!!.city?.toLong(), "")
                                    loanModel.kecamatanKTP = Objek(model.data!!.district?.toLong(), "")
                                    loanModel.kelurahanKTP =  Objek(model.data!!.village?.toLong(), "")
                                    loanModel.RTKTP = model.data!!.rt
                                    loanModel.RWKTP = model.data!!.rw
                                    loanModel.eCommID = "OP"
                                    loanModel.noHP = model.data!!.phoneNumber
                                    loanModel.tanggalLahir = model.data!!.bod
                                    loanModel.namaLengkap = model.data!!.fullName
                                    loanModel.tempatLahir = model.data!!.placeOfBirth
                                    // The seller ID comes from the session rather than from the
                                    // merchant response.
                                    loanModel.sellerID = SessionManager.getMID()
                                    //end add field

                                }
                                else{
                                    if (model.meta?.code == 498){
                                        SessionManager.logout()
                                        Toast.makeText(OttoMartApp.getContext(), getString(R.string.session_end), Toast.LENGTH_SHORT).show()
                                        val intent = Intent(OttoMartApp.getContext(), LoginActivity::class.java)
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        OttoMartApp.getContext().startActivity(intent)
                                    }
                                }
                            }
                        }
                    }
                    else ->{
                        validasiInput()
                    }

                }}else{
                // Any unsuccessful HTTP status shows this same message, whatever the actual status
                // code.
                Toast.makeText(activity, "Request Timeout", Toast.LENGTH_SHORT).show()
            }

        }else{
            context?.let {
                ErrorDialog(
                    it, activity,  false, false, getString(
                        R.string.error_msg_response_error), "", true) }

        }
    }

    /**
     * Shows the given message in an ErrorDialog with an empty second text.
     */
    fun showNotification(msg : String){
        context?.let {
            ErrorDialog(
                it, activity,  false, false, msg, "") }

    }

    fun validateEmail(string: String) : Boolean {
        return Regex(emailPattern).matches(string)
    }

    /**
     * With threshold 1, suggestions appear after the first typed character. If the fragment is
     * detached, context is null and the adapter set is null.
     */
    fun populateListTempatLahir(){

        val adapter =
            context?.let { ArrayAdapter(it,android.R.layout.select_dialog_item, listTempatLahir) }
        edtTempatLahir.threshold = 1//will start working from first character
        edtTempatLahir.setAdapter(adapter)//setting the adapter data into the AutoCompleteTextView

        edtTempatLahir.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The picked item is read but not used, because AutoCompleteTextView writes the
                // selection into the field itself, and insertToModel reads it from there.
                parent.getItemAtPosition(position)
            }
        }

    }

    /**
     * Asks for the "birth_places" lookup, and code 806 routes the answer to the branch that fills
     * listTempatLahir.
     */
    fun getlookup(){

        PinjamanDao(this).getLookup("birth_places",
            BaseDao.getInstance(this, 806).callback
        )

    }


    override fun onDestroy() {
        // Sends this event every time this fragment is destroyed, not only when the app closes.
        SmartechHelper.trackEvent(context, "Application_close")
        super.onDestroy()
    }

    /**
     * Restores the form from loanModel when the user returns to this step. Gender codes match
     * ignoring case and are shown as "Pria" or "Wanita".
     */
    fun insertToView(){
        val dialog = DatePickerDialog()
        edtNamaLengkap.setText(loanModel.namaLengkap)
        edtNIK.setText(loanModel.noKTP)
        edtEmail.setText(loanModel.email)
        edtTempatLahir.setText(loanModel.tempatLahir)
        tvTanggalLahir.text = dialog.convertToStringIndo(loanModel.tanggalLahir.toString())
        tanggalLahir =  loanModel.tanggalLahir.toString()
        if (loanModel.jenisKelamin.equals("M", ignoreCase = true)){
            tvJenisKelamin.text = "Pria"
            jenisKelamin = "M"
        }else if (loanModel.jenisKelamin.equals("F", ignoreCase = true)){
            tvJenisKelamin.text = "Wanita"
            jenisKelamin = "F"

        }
        // Mirrors the checkbox listener: the "SEUMUR HIDUP" marker checks the box and hides the
        // date row, and any other value is converted and shown as a date.
        if (loanModel.masaBerlakuKTP == "SEUMUR HIDUP"){
            cbKTP.isChecked = true
            btnTanggalKTP.visibility = View.GONE
            tanggalBerlakuKTP = "SEUMUR HIDUP"
        }else{
            tvTanggalKTP.text = dialog.convertToStringIndo(loanModel.masaBerlakuKTP.toString())
            tanggalBerlakuKTP = loanModel.masaBerlakuKTP.toString()
        }
        // These view lookups need the view to exist, which holds here because insertToView is
        // called from onViewCreated.
        view!!.findViewById<EditText>(R.id.edtIbuKandung).setText(loanModel.namaIbuKandung)
        view!!.findViewById<EditText>(R.id.edtNPWP).setText(loanModel.NPWP)
        view!!.findViewById<EditText>(R.id.edtRekening).setText(loanModel.noRekMandiri)


    }


}
