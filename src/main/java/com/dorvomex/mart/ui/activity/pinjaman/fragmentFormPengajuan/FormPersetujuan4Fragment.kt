/*
 * Collects the applicant's home address for one step of a loan application: street text, postal
 * code, RT, RW and a four-level region pick (province, city, district, village). The shared loan
 * model comes from FormPengajuanActivity in onCreate and goes back through insertToLocal when the
 * user continues. Each region list is loaded through GrosirDao with its own request code
 * (111–114). onApiResponseCallback turns the response into CustomDialog items, and picking one
 * level starts the fetch for the next. validasiInput runs after every edit, pick and response, and
 * enables the next button only when every field is filled and RT/RW parse as integers. The next
 * button stores the values and replaces this fragment with FormPersetujuan5Fragment.
 */
package com.dorvomex.mart.ui.activity.pinjaman.fragmentFormPengajuan

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.BaseFragment
import app.zenroro.com.codebase.base.response.BaseResponse
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirGetCitiesRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirGetDistrictsRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirGetVillagesRequest
import com.dorvomex.mart.model.APIModel.Request.pinjaman.LoanConfirmationRequestModel
import com.dorvomex.mart.model.APIModel.Request.pinjaman.Objek
import com.dorvomex.mart.model.APIModel.Response.olshop.AddressResponseModel
import com.dorvomex.mart.presenter.dao.olshop.GrosirDao
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.ui.activity.pinjaman.CustomDialog
import com.dorvomex.mart.ui.activity.pinjaman.FormPengajuanActivity
import retrofit2.Response

class FormPersetujuan4Fragment : BaseFragment(){
    /**
     * Replaced in onCreate by the activity's model, so edits made here and in insertToModel act on
     * that object.
     */
    var loanModel: LoanConfirmationRequestModel = LoanConfirmationRequestModel()
    lateinit var btnProvinsi: LinearLayout
    lateinit var btnKota: LinearLayout
    lateinit var btnKecamatan: LinearLayout
    lateinit var btnKelurahan: LinearLayout
    lateinit var etAlamat: EditText
    lateinit var etPos: EditText
    lateinit var etRt: EditText
    lateinit var etRw: EditText
    lateinit var btnLanjut: Button
    lateinit var tvProvinsi: TextView
    lateinit var tvKota: TextView
    lateinit var tvKecamatan: TextView
    lateinit var tvKelurahan: TextView
    lateinit var cbAutofill: CheckBox
    /**
     * Items shown by the selection dialogs. Each list stays empty until its fetch succeeds, and a
     * later successful response replaces the whole list.
     */
    private var listProvinsi: List<CustomDialog.ListObj> = ArrayList()
    private var listKota: List<CustomDialog.ListObj> = ArrayList()
    private var listKecamatan: List<CustomDialog.ListObj> = ArrayList()
    private var listKelurahan: List<CustomDialog.ListObj> = ArrayList()
    lateinit var rootView: View
    var provinsi = ""
    var kota = ""
    var kecamatan = ""
    var kelurahan = ""
    var rt = ""
    var rw = ""

    /**
     * Region ids are kept as text because dialog item keys are strings. They are turned into
     * numbers only when sent to a fetch or written by insertToModel.
     */
    var idProvinsi = ""
    var idKota = ""
    var idKecamatan = ""
    var idKelurahan = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
        }
        // Throws if the host is not a FormPengajuanActivity or getLocal gives null. The province
        // list is requested here so it can be ready before the first dialog opens.
        loanModel = (activity as FormPengajuanActivity?)?.getLocal()!!
        callProvinceListAPI()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_form_persetujuan4, container, false)
        (activity as FormPengajuanActivity?)?.showIndicator(4)

        initView()

        // Prefills from the model. Only these two exception types are caught, so a partly filled
        // model still lets the view appear, and validasiInput then sets the button to match.
        try {
            insertToView()
        }catch(ex:IndexOutOfBoundsException){

        }catch (ex:NullPointerException){

        }
        validasiInput()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // showDialog takes two callbacks: the first gets the chosen item with its id as key, and
        // the second gets the label to show.
        btnProvinsi.setOnClickListener{
            val customDialog = CustomDialog()
            activity?.apply{
                customDialog.showDialog(getString(R.string.provinsi), this, listProvinsi,{item->
                    if (idProvinsi != item.key) {
                        idKota = ""
                        idKecamatan = ""
                        idKelurahan = ""
                        tvKota.text = ""
                        tvKecamatan.text = ""
                        tvKelurahan.text = ""
                    }
                    idProvinsi = item.key
                    // Keys come from numeric ids in onApiResponseCallback, so toLong parses them.
                    callCityListAPI(item.key.toLong())
                    validasiInput()
                },{label->
                    tvProvinsi.text = label
                    validasiInput()
                })
            }
        }

        btnKota.setOnClickListener{
            val customDialog = CustomDialog()
            activity?.apply{
                customDialog.showDialog(getString(R.string.kota_kab), this, listKota,{item->
                    if (idKota != item.key) {
                        idKecamatan = ""
                        idKelurahan = ""
                        tvKecamatan.text = ""
                        tvKelurahan.text = ""
                    }
                    idKota = item.key
                    callKecamatanAPI(item.key.toLong())
                    validasiInput()

                },{label->
                    tvKota.text = label
                    validasiInput()

                })
            }
        }

        btnKecamatan.setOnClickListener{
            val customDialog = CustomDialog()
            activity?.apply{
                customDialog.showDialog(getString(R.string.kecamatan), this, listKecamatan,{item->
                    idKecamatan = item.key
                    callKelurahanAPI(item.key.toInt())
                    validasiInput()

                },{label->
                    tvKecamatan.text = label
                    validasiInput()

                })
            }
        }

        btnKelurahan.setOnClickListener{
            val customDialog = CustomDialog()
            activity?.apply{
                // Village is the last level, so no further list is fetched.
                customDialog.showDialog(getString(R.string.kelurahan), this, listKelurahan,{item->
                    idKelurahan = item.key
                    validasiInput()

                },{label->
                    tvKelurahan.text = label
                    validasiInput()

                })
            }
        }

        // Each watcher re-runs validasiInput on every keystroke in these four fields.
        addTextWatcher(etAlamat)
        addTextWatcher(etPos)
        addTextWatcher(etRt)
        addTextWatcher(etRw)

        // Checking copies the KTP address from the model into both the inputs and the model's
        // residential fields. Unchecking clears nothing and only revalidates.
        cbAutofill.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                etAlamat.setText(loanModel.alamatKTP.toString())
                etPos.setText(loanModel.kodePosKTP.toString())
                etRt.setText(loanModel.RTKTP)
                etRw.setText(loanModel.RWKTP)
                idProvinsi             = loanModel.provinsiKTP?.ID.toString()
                idKota                 = loanModel.kabupatenKotaKTP?.ID.toString()
                idKelurahan            = loanModel.kelurahanKTP?.ID.toString()
                idKecamatan            = loanModel.kecamatanKTP?.ID.toString()
                tvProvinsi.text        = loanModel.provinsiKTP?.nama.toString()
                tvKota.text            = loanModel.kabupatenKotaKTP?.nama.toString()
                tvKecamatan.text       = loanModel.kecamatanKTP?.nama.toString()
                tvKelurahan.text       = loanModel.kelurahanKTP?.nama.toString()
                // The residential fields get the same Objek instances as the KTP fields.
                loanModel.provinsiTinggal = loanModel.provinsiKTP
                loanModel.kabupatenKotaTinggal = loanModel.kabupatenKotaKTP
                loanModel.kecamatanTinggal = loanModel.kecamatanKTP
                loanModel.kelurahanTinggal = loanModel.kelurahanKTP
                loanModel.kodeposTinggal = loanModel.kodePosKTP
                loanModel.alamatTinggal = loanModel.alamatKTP
                loanModel.RTTinggal = loanModel.RTKTP
                loanModel.RWTinggal = loanModel.RWKTP
                // All four lists are fetched again, so later dialogs offer options under the
                // copied region rather than an earlier pick.
                callProvinceListAPI()
                callCityListAPI(idProvinsi.toLong())
                callKecamatanAPI(idKota.toLong())
                callKelurahanAPI(idKecamatan.toInt())

            }
            validasiInput()
        }

    }

    /**
     * Reached from the next button after validasiInput has passed, so RT and RW parse as integers
     * here. The id fields are parsed to Long and paired with the shown labels.
     */
    fun insertToModel() {
        loanModel.alamatTinggal = etAlamat.text.toString()
        loanModel.kodeposTinggal = etPos.text.toString()
        loanModel.provinsiTinggal = Objek(idProvinsi.toLong(), tvProvinsi.text.toString())
        loanModel.kabupatenKotaTinggal = Objek(idKota.toLong(), tvKota.text.toString())
        loanModel.kecamatanTinggal = Objek(idKecamatan.toLong(), tvKecamatan.text.toString())
        loanModel.kelurahanTinggal = Objek(idKelurahan.toLong(), tvKelurahan.text.toString())
        // Round-tripping through Int normalises the text: an input of "007" is stored as "7".
        loanModel.RWTinggal = etRw.text.toString().toInt().toString()
        loanModel.RTTinggal = etRt.text.toString().toInt().toString()
        (activity as FormPengajuanActivity?)?.insertToLocal(loanModel)

    }

    /**
     * Must run before any other use of the lateinit views. onCreateView calls it before
     * insertToView and validasiInput, and the listeners in onViewCreated rely on it.
     */
    fun initView(){
        btnLanjut       = (rootView.findViewById(R.id.btnNext))
        etAlamat        = (rootView.findViewById(R.id.edtAlamatTinggal))
        etRt            = (rootView.findViewById(R.id.edtRT))
        etRw            = (rootView.findViewById(R.id.edtRW))
        etPos           = (rootView.findViewById(R.id.edtKodePos))
        btnKota         = (rootView.findViewById(R.id.btnKota))
        btnProvinsi     = (rootView.findViewById(R.id.btnProvinsi))
        btnKecamatan    = (rootView.findViewById(R.id.btnKecamatan))
        btnKelurahan    = (rootView.findViewById(R.id.btnKelurahan))
        tvProvinsi      = (rootView.findViewById(R.id.tvProvinsi))
        tvKota          = (rootView.findViewById(R.id.tvKota))
        tvKecamatan     = (rootView.findViewById(R.id.tvKecamatan))
        tvKelurahan     = (rootView.findViewById(R.id.tvKelurahan))
        cbAutofill      = (rootView.findViewById(R.id.cdAutofillAlamat))
    }

    private fun callProvinceListAPI() {
        val dao = GrosirDao(this)
        // The number 111 matches the province branch of onApiResponseCallback. 112, 113 and 114
        // below match cities, districts and villages.
        dao.getProvince(BaseDao.getInstance(this,111).callback)
    }

    fun callCityListAPI(province: Long) {
        val dao = GrosirDao(this)
        val req = GrosirGetCitiesRequest()
        // The city list is filtered by the chosen province id.
        req.setProvince_id(province)
        dao.getCities(
            req,
            BaseDao.getInstance(
                this,
                112
            ).callback
        )
    }

    fun callKecamatanAPI(city:Long) {
        val dao = GrosirDao(this)
        val req = GrosirGetDistrictsRequest()
        // The district list is filtered by the chosen city id.
        req.setCity_id(city)
        dao.getDistricts(
            req,
            BaseDao.getInstance(
                this,
                113
            ).callback
        )
    }

    fun callKelurahanAPI(kecaID:Int) {
        val dao = GrosirDao(this)
        val req = GrosirGetVillagesRequest()
        // The district id arrives as Int and is widened to Long for the request.
        req.setDistrict_id(kecaID.toLong())
        dao.getVillages(
            req,
            BaseDao.getInstance(
                this,
                114
            ).callback
        )
    }

    /**
     * A null response only revalidates. An unsuccessful HTTP response shows a toast. A successful
     * one is routed by request code, and its list is rebuilt only when meta.code is 200; otherwise
     * the previous list is kept.
     */
    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        when(response){
            null -> {
                validasiInput()
            }
            else -> {
                if(response.isSuccessful){
                    when (responseCode) {
                        111 -> {
                            if(response.isSuccessful) {
                                br as AddressResponseModel
                                if (br.meta.code == 200) {
                                    val list = arrayListOf<CustomDialog.ListObj>()
                                    // Each entry maps to a dialog item with the id as text key and
                                    // the name as label. For example, id 12 with name X becomes
                                    // key "12" and value X.
                                    br.data.forEach {
                                        val listObject = CustomDialog.ListObj()
                                        listObject.key = it.id.toString()
                                        listObject.value = it.name
                                        list.add(listObject)
                                    }
                                    listProvinsi = list
                                }
                            }
                        }
                        112 -> {
                            br as AddressResponseModel
                            if (br.meta.code == 200) {
                                val list = arrayListOf<CustomDialog.ListObj>()
                                br.data.forEach {
                                    val listObject = CustomDialog.ListObj()
                                    listObject.key = it.id.toString()
                                    listObject.value = it.name
                                    list.add(listObject)
                                }
                                listKota = list
                            }
                        }
                        113 -> {
                            br as AddressResponseModel
                            if (br.meta.code == 200) {
                                val list = arrayListOf<CustomDialog.ListObj>()
                                br.data.forEach {
                                    val listObject = CustomDialog.ListObj()
                                    listObject.key = it.id.toString()
                                    listObject.value = it.name
                                    list.add(listObject)
                                }
                                listKecamatan = list
                            }
                        }
                        114 -> {
                            br as AddressResponseModel
                            if (br.meta.code == 200) {
                                val list = arrayListOf<CustomDialog.ListObj>()
                                br.data.forEach {
                                    val listObject = CustomDialog.ListObj()
                                    listObject.key = it.id.toString()
                                    listObject.value = it.name
                                    list.add(listObject)
                                }
                                listKelurahan = list
                            }else{
                                validasiInput()
                            }
                        }
                        else -> {
                            validasiInput()
                        }
                    }
                }else{
                    // The same toast text is shown for any unsuccessful status, not only timeouts.
                    Toast.makeText(activity as Context,"Request Timeout",Toast.LENGTH_SHORT).show()
                    validasiInput()
                }
                // Every non-null response ends with a revalidation, whichever branch ran above.
                validasiInput()
                return
            }
        }

    }

    /**
     * Only onTextChanged reacts. The other two callbacks are left empty.
     */
    fun addTextWatcher(input: EditText) {
        input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence, start: Int, before: Int, count: Int
            ) {
                validasiInput()
            }
        })
    }

    /**
     * RT and RW must parse as Int: "05" passes, while "5a", an empty field or a value above Int
     * range throws NumberFormatException and fails the check. Labels, not ids, are tested for the
     * region levels.
     */
    fun validasiInput() {
        var isRWRT = true
        try{
            // These locals only test that parsing succeeds and shadow the rt and rw fields.
            val rt = etRt.text.toString().toInt()
            val rw = etRw.text.toString().toInt()
        }catch (ex:NullPointerException){
            isRWRT = false
        }catch (ex:IndexOutOfBoundsException){
            isRWRT = false
        }catch (ex:NumberFormatException){
            isRWRT = false
        }

        if (etAlamat.text.toString().isNotBlank() &&
            etPos.text.toString().isNotBlank() &&
            etRt.text.toString().isNotBlank() &&
            etRw.text.toString().isNotBlank() &&
            tvKecamatan.text.toString().isNotBlank() &&
            tvKelurahan.text.toString().isNotBlank() &&
            tvProvinsi.text.toString().isNotBlank() &&
            tvKota.text.toString().isNotBlank() && isRWRT) {
            // The enabled look uses a colour resource and the disabled look a drawable, so each
            // branch sets its own background.
            btnLanjut.isEnabled = true
            context?.let{
                btnLanjut.setBackgroundColor(ContextCompat.getColor(it, R.color.ocean_blue_soft))
            }
            // setOnClickListener replaces any earlier listener, so repeated validation doesn't
            // stack handlers.
            btnLanjut.setOnClickListener{
                // The order is revalidate, then store the values in the model, then navigate, so
                // the activity holds the values before the next step opens.
                validasiInput()
                insertToModel()
                val nextFrag = FormPersetujuan5Fragment()
                nextFrag.arguments = Bundle()
                (context as FragmentActivity?)?.supportFragmentManager?.beginTransaction()?.apply {
                    // Adding to the back stack under "FORM5" lets Back return to this step.
                    addToBackStack("FORM5")
                    replace(R.id.fragmentContainer, nextFrag)
                    commit()
                }
            }
        } else {
            // A listener set while the button was enabled stays attached, but a disabled button
            // does not fire it.
            btnLanjut.isEnabled = false
            btnLanjut.background = context?.let{
                ContextCompat.getDrawable(it, R.drawable.grey_rounded_color)
            }
        }
    }


    override fun onDestroy() {
        // The event is sent before super.onDestroy, while this.context may still be attached.
        SmartechHelper.trackEvent(this.context,"Application_close")
        super.onDestroy()
    }

    /**
     * Fills the form from the model's residential fields. A missing region object gives a blank
     * label, and its id becomes the text "null" because toString is called on a null value. The
     * blank label keeps the button disabled until a new pick sets a numeric id.
     */
    fun insertToView() {
        etAlamat.setText(loanModel.alamatTinggal)
        etPos.setText(loanModel.kodeposTinggal)
        etRt.setText(loanModel.RTTinggal)
        etRw.setText(loanModel.RWTinggal)
        tvProvinsi.setText(loanModel.provinsiTinggal?.nama ?: "")
        idProvinsi = loanModel.provinsiTinggal?.ID.toString()

        tvKota.setText(loanModel.kabupatenKotaTinggal?.nama ?: "")
        idKota = loanModel.kabupatenKotaTinggal?.ID.toString()

        tvKecamatan.setText(loanModel.kecamatanTinggal?.nama ?: "")
        idKecamatan = loanModel.kecamatanTinggal?.ID.toString()

        tvKelurahan.setText(loanModel.kelurahanTinggal?.nama ?: "")
        idKelurahan = loanModel.kelurahanTinggal?.ID.toString()

    }
}
