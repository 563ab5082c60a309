/*
 * Collects the address from an identity card for a loan application: street, postal code, RT and
 * RW numbers, and a region chosen at four levels (province, city or regency, district, village).
 * The loan model is read from the hosting FormPengajuanActivity when the fragment is created,
 * shown in the views, and written back when the next button is pressed. Each region level is
 * picked in a CustomDialog whose options come from an API call, and picking one level requests the
 * next. Every response comes back through onApiResponseCallback and is routed by request code.
 * validasiInput runs after nearly every change and enables the next button only when all fields
 * are filled and RT and RW parse as integers.
 */
package com.dorvomex.mart.ui.activity.pinjaman.fragmentFormPengajuan

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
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

class FormPersetujuan3Fragment : BaseFragment() {

    lateinit var btnLanjut: Button
    lateinit var etAlamatKTP: EditText
    lateinit var etRTKTP: EditText
    lateinit var etRWKTP: EditText
    lateinit var etPosKTP: EditText

    lateinit var btnProvinsi: LinearLayout
    lateinit var btnKota: LinearLayout
    lateinit var btnKecamatan: LinearLayout
    lateinit var btnKelurahan: LinearLayout

    lateinit var tvProvinsi: TextView
    lateinit var tvKota: TextView
    lateinit var tvKecamatan: TextView
    lateinit var tvKelurahan: TextView

    /**
     * Shared draft of the whole application. onCreate replaces it with the activity's copy, and
     * edits reach the activity only when insertToModel hands it back through insertToLocal.
     */
    var loanModel :LoanConfirmationRequestModel = LoanConfirmationRequestModel()

    /**
     * Options for each region dialog, built from API responses. A change at a higher level
     * replaces the lower lists with empty ones, so options from the old parent cannot be picked.
     */
    private var listProvinsi: MutableList<CustomDialog.ListObj> = ArrayList()
    private var listKota: MutableList<CustomDialog.ListObj> = ArrayList()
    private var listKecamatan: MutableList<CustomDialog.ListObj> = ArrayList()
    private var listKelurahan: MutableList<CustomDialog.ListObj> = ArrayList()

    var provinsiKTP : String = ""
    var kotaKTP : String = ""
    var kecamatanKTP : String = ""
    var kelurahanKTP : String = ""
    var rtKTP : String = ""
    var rwKTP : String = ""

    /**
     * Selected region keys as strings, where an empty string means nothing is chosen. insertToView
     * can set them to the text "null" when the model has no region object, and toLongOrNull treats
     * that as no choice.
     */
    var idProvinsi = ""
    var idKota = ""
    var idKecamatan = ""
    var idKelurahan = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {

        }
        // The fragment must be hosted by FormPengajuanActivity and that activity must return a
        // stored model; otherwise the cast or the non-null assertion throws.
        loanModel = (activity as FormPengajuanActivity?)?.getLocal()!!

        // Province options need no parent, so they are always requested. The lower levels need a
        // parent id and are requested only when one is already set.
        callProvinceListAPI()
        if(idProvinsi!=""){
            callCityListAPI(idProvinsi.toLong())
        }
        if(idKota!=""){
            callKecamatanAPI(idKota.toLong())
        }
        if(idKecamatan!=""){ callKelurahanAPI(idKecamatan.toInt()) }
    }

    lateinit var rootView: View
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_form_persetujuan3, container, false)

        (activity as FormPengajuanActivity?)?.showIndicator(3)

        // Views must be bound before insertToView and validasiInput run, because both read the
        // lateinit view fields.
        initView()
        // A failure while restoring saved values is ignored so the form still opens, possibly
        // partly empty.
        try {
            insertToView()
        } catch (e: IndexOutOfBoundsException) {}
        catch (e: NullPointerException) {}
        // Once insertToView has restored the ids, the option list for each saved level is
        // reloaded. An empty id, or the text "null", gives null from toLongOrNull and skips the
        // call. For example, idProvinsi "31" requests the cities of province 31.
        idProvinsi.toLongOrNull()?.let { callCityListAPI(it) }
        idKota.toLongOrNull()?.let { callKecamatanAPI(it) }
        idKecamatan.toIntOrNull()?.let { callKelurahanAPI(it) }
        validasiInput()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog takes two callbacks: the first receives the chosen ListObj, and the second
        // receives a string that is shown as the label.
        btnProvinsi.setOnClickListener {
            val dialog = CustomDialog()
            activity?.let { it1 ->
                dialog.showDialog(getString(R.string.provinsi),it1, listProvinsi, {
                    // Choosing a different province invalidates everything below it, so the lower
                    // ids, labels and option lists are cleared before the new city list is
                    // requested. Picking the same province again keeps them.
                    if (it.key != idProvinsi) {
                        idKota = ""; idKecamatan = ""; idKelurahan = ""
                        tvKota.text = ""; tvKecamatan.text = ""; tvKelurahan.text = ""
                        listKota = ArrayList(); listKecamatan = ArrayList(); listKelurahan = ArrayList()
                    }
                    idProvinsi = it.key

                    callCityListAPI(it.key.toLong())
                    validasiInput()
                }, {
                    tvProvinsi.text = it
                    validasiInput()
                })
            }
            validasiInput()
        }

        btnKota.setOnClickListener {
            val dialog = CustomDialog()
            activity?.let { it1 ->dialog.showDialog(getString(R.string.kota_kab),it1, listKota,{
                // The same cascade applies one level down: a new city clears the district and
                // village but leaves the province as it is.
                if (it.key != idKota) {
                    idKecamatan = ""; idKelurahan = ""
                    tvKecamatan.text = ""; tvKelurahan.text = ""
                    listKecamatan = ArrayList(); listKelurahan = ArrayList()
                }
                idKota = it.key
                callKecamatanAPI(it.key.toLong())
                validasiInput()
            },{
                tvKota.text = it
                validasiInput()
            })
            }
            validasiInput()
        }

        btnKecamatan.setOnClickListener {
            val dialog = CustomDialog()
            activity?.let { it1 ->dialog.showDialog(getString(R.string.kecamatan),it1, listKecamatan,{
                // A district pick stores its key and requests that district's villages. It does
                // not clear the current village id or label.
                idKecamatan = it.key
                callKelurahanAPI(it.key.toInt())
                validasiInput()
            },{
                tvKecamatan.text = it
                validasiInput()
            })
            }
            validasiInput()
        }

        btnKelurahan.setOnClickListener {
            val dialog = CustomDialog()
            activity?.let { it1 ->dialog.showDialog(getString(R.string.kelurahan),it1, listKelurahan,{
                // Villages are the last level, so a pick here only stores the key.
                idKelurahan = it.key
                validasiInput()
            },{
                tvKelurahan.text = it
                validasiInput()
            })
            }
            validasiInput()
        }

        // Typing in any of the four text fields re-runs validasiInput, so the next button's state
        // follows the input as it changes.
        addTextWatcher(etAlamatKTP)
        addTextWatcher(etPosKTP)
        addTextWatcher(etRTKTP)
        addTextWatcher(etRWKTP)
    }

    /**
     * Called only from the enabled next button, after validasiInput has found every field filled
     * and RT and RW numeric. Region ids are parsed with toLong, so each id must hold only digits.
     */
    fun insertToModel(){
        loanModel.alamatKTP = etAlamatKTP.text.toString()
        loanModel.kodePosKTP = etPosKTP.text.toString()
        loanModel.provinsiKTP = Objek(idProvinsi.toLong(),tvProvinsi.text.toString())
        loanModel.kabupatenKotaKTP = Objek(idKota.toLong(),tvKota.text.toString())
        loanModel.kecamatanKTP = Objek(idKecamatan.toLong(),tvKecamatan.text.toString())
        loanModel.kelurahanKTP = Objek(idKelurahan.toLong(),tvKelurahan.text.toString())
        // RT and RW go through toInt and back to text, which drops leading zeros: "05" is stored
        // as "5".
        loanModel.RWKTP = etRWKTP.text.toString().toInt().toString()
        loanModel.RTKTP = etRTKTP.text.toString().toInt().toString()

        (activity as FormPengajuanActivity?)?.insertToLocal(loanModel)
    }
    /**
     * Binds every view from rootView and pre-fills the four text fields from the model.
     * insertToView sets these fields again, along with the region labels.
     */
    fun initView(){
        btnLanjut = rootView.findViewById(R.id.btnNext)
        etAlamatKTP = rootView.findViewById(R.id.edtAlamatTinggal)
        etRTKTP = rootView.findViewById(R.id.edtRT)
        etRWKTP = rootView.findViewById(R.id.edtRW)
        etPosKTP = rootView.findViewById(R.id.edtKodePos)

        btnKota = rootView.findViewById(R.id.btnKota)
        btnProvinsi = rootView.findViewById(R.id.btnProvinsi)
        btnKecamatan = rootView.findViewById(R.id.btnKecamatan)
        btnKelurahan = rootView.findViewById(R.id.btnKelurahan)

        tvProvinsi = rootView.findViewById(R.id.tvProvinsi)
        tvKota = rootView.findViewById(R.id.tvKota)
        tvKecamatan = rootView.findViewById(R.id.tvKecamatan)
        tvKelurahan = rootView.findViewById(R.id.tvKelurahan)

        etAlamatKTP.setText("${loanModel.alamatKTP}")
        etPosKTP.setText("${loanModel.kodePosKTP}")
        etRTKTP.setText(loanModel.RTKTP)
        etRWKTP.setText(loanModel.RWKTP)


    }
    // Request codes: 111 province, 112 city, 113 district, 114 village
    private fun callProvinceListAPI() {
        // Each call builds a new GrosirDao. The number passed to BaseDao.getInstance is the
        // responseCode that onApiResponseCallback switches on.
        val dao = GrosirDao(this)
        dao.getProvince(BaseDao.getInstance(this, 111).callback)
    }

    //API Call for Kota
    internal fun callCityListAPI(provinsiID: Long) {
        // The selected province id is sent with the request, so only that province's cities are
        // returned.
        val req = GrosirGetCitiesRequest()
        req.setProvince_id(provinsiID)
        val dao = GrosirDao(this)

        dao.getCities(req, BaseDao.getInstance(this, 112).callback)
    }

    internal fun callKecamatanAPI(cityID: Long) {
        val req = GrosirGetDistrictsRequest()
        req.setCity_id(cityID)
        val dao = GrosirDao(this)
        dao.getDistricts(req, BaseDao.getInstance(this, 113).callback)
    }

    internal fun callKelurahanAPI(kecaID: Int) {
        val req = GrosirGetVillagesRequest()
        // The district key arrives as an Int and is widened to Long for the request.
        req.setDistrict_id(kecaID.toLong())
        val dao = GrosirDao(this)
        dao.getVillages(req, BaseDao.getInstance(this, 114).callback)
    }

    /**
     * A non-successful HTTP response only shows a toast. A successful one is routed by request
     * code to its region level. Each branch turns the response data into ListObj entries (key is
     * the id as text, value is the name), replaces that level's list, then looks for the stored id
     * so a saved choice gets its label back. validasiInput runs at the end in every case.
     */
    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>) {
        if(response.isSuccessful){
            when(responseCode){
                111->{
                    if(response.isSuccessful){
                        val rsp = br as AddressResponseModel
                        // A meta code other than 200 leaves the previous province list in place.
                        if (rsp.getMeta().getCode() == 200) {
                            val listProv: MutableList<CustomDialog.ListObj> = java.util.ArrayList()
                            for (i in rsp.data) {
                                val obj = CustomDialog.ListObj()
                                // Keys are compared as strings with the stored ids, so id 7
                                // becomes "7" and matches an idProvinsi of "7".
                                obj.key = "" + i.getId()
                                obj.value = i.getName()
                                listProv.add(obj)
                            }
                            listProvinsi = listProv


                            // Restores the label and the model's name for a stored province id.
                            // The loop stops at the first match, and with no match the label stays
                            // as it was.
                            for (i in 0 until listProvinsi.size){
                                if(listProvinsi[i].key==idProvinsi){
                                    tvProvinsi.setText(listProvinsi[i].value.toString())
                                    loanModel.provinsiKTP?.nama = listProvinsi[i].value
                                    break
                                }
                            }

                            validasiInput()
                        } else {
                            validasiInput()
                        }
                    }
                }
                112 ->{
                    val rsp = br as AddressResponseModel
                    if (rsp.getMeta().getCode() == 200) {
                        val listKots: MutableList<CustomDialog.ListObj> = java.util.ArrayList()
                        for (i in rsp.data) {
                            val obj = CustomDialog.ListObj()
                            obj.key = "" + i.getId()
                            obj.value = i.getName()
                            listKots.add(obj)
                        }
                        listKota = listKots


                        // Same restore step for a stored city id; the model's name is updated only
                        // when its kabupatenKotaKTP object is not null.
                        for (i in 0 until listKota.size){
                            if(listKota[i].key==idKota){
                                tvKota.setText(listKota[i].value.toString())
                                loanModel.kabupatenKotaKTP?.nama = listKota[i].value
                                break
                            }
                        }
                        validasiInput()

                    }else{
                        validasiInput()

                    }

                }
                113 ->{
                    val rsp = br as AddressResponseModel
                    if (rsp.getMeta().getCode() == 200) {
                        val listKec: MutableList<CustomDialog.ListObj> = java.util.ArrayList()
                        for (i in rsp.data) {
                            val obj = CustomDialog.ListObj()
                            obj.key = "" + i.getId()
                            obj.value = i.getName()
                            listKec.add(obj)
                        }
                        listKecamatan = listKec


                        // Same restore step for a stored district id.
                        for (i in 0 until listKecamatan.size){
                            if(listKecamatan[i].key==idKecamatan){
                                tvKecamatan.setText(listKecamatan[i].value.toString())
                                loanModel.kecamatanKTP?.nama = listKecamatan[i].value
                                break
                            }
                        }
                        validasiInput()

                    }else{
                        validasiInput()

                    }

                }
                // The village response follows the same pattern. It is the deepest level, so no
                // further request is made from here.
                114 ->{
                    val rsp = br as AddressResponseModel
                    if (rsp.getMeta().getCode() == 200) {
                        val listKel: MutableList<CustomDialog.ListObj> = java.util.ArrayList()
                        for (i in rsp.data) {
                            val obj = CustomDialog.ListObj()
                            obj.key = "" + i.getId()
                            obj.value = i.getName()
                            listKel.add(obj)
                        }
                        listKelurahan = listKel

                        for (i in 0 until listKelurahan.size){
                            if(listKelurahan[i].key==idKelurahan){
                                tvKelurahan.setText(listKelurahan[i].value.toString())
                                loanModel.kelurahanKTP?.nama = listKelurahan[i].value
                                break
                            }
                        }
                        validasiInput()

                    }else{
                        validasiInput()

                    }
                }
                else ->{
                    validasiInput()
                }

            }

        }else{
            // Shown for any non-successful HTTP response, whatever its status code.
            Toast.makeText(activity, "Request Timeout", Toast.LENGTH_SHORT).show()

        }
        validasiInput()

    }

    /**
     * Only onTextChanged does anything. The other two callbacks are required by TextWatcher and
     * are left empty.
     */
    fun addTextWatcher(input: EditText){
        input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }
            override  fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                validasiInput()
            }
        })
    }

    /**
     * Recomputes the next button's state from the current views. RT and RW must parse with toInt:
     * "", "1a", or a value outside Int range raises NumberFormatException and keeps the button
     * disabled.
     */
    fun validasiInput(){
        var isRWRT = true
        try {
            etRTKTP.text.toString().toInt()
            etRWKTP.text.toString().toInt()
        } catch (e: NullPointerException) {
            isRWRT = false
        } catch (e: IndexOutOfBoundsException) {
            isRWRT = false

        } catch (e: NumberFormatException) {
            isRWRT = false
        }

        // All eight values must be non-blank, so an entry of only spaces counts as empty.
        if(
            etAlamatKTP.text.toString().isNotBlank()
            &&etPosKTP.text.toString().isNotBlank()
            &&etRTKTP.text.toString().isNotBlank()
            &&etRWKTP.text.toString().isNotBlank()
            &&tvKecamatan.text.toString().isNotBlank()
            &&tvKelurahan.text.toString().isNotBlank()
            &&tvProvinsi.text.toString().isNotBlank()
            &&tvKota.text.toString().isNotBlank()
            &&isRWRT)
        {
            context?.let { btnLanjut.setBackgroundColor(ContextCompat.getColor(it, R.color.ocean_blue_soft)) }
            btnLanjut.isEnabled=true
            // The listener is set again on every passing validation. On click it validates once
            // more, copies the fields into the model, and replaces the container with
            // FormPersetujuan4Fragment on the back stack under "FORM4", so pressing back returns
            // here.
            btnLanjut.setOnClickListener {
                validasiInput()
                insertToModel()
                var nextFragment : Fragment = FormPersetujuan4Fragment()
                nextFragment.arguments = Bundle()
                (context as FragmentActivity?)?.supportFragmentManager?.beginTransaction() // Define a new transaction
                        ?.addToBackStack("FORM4")
                        ?.replace(R.id.fragmentContainer,nextFragment)
                        ?.commit()}
        }else {
            // Any failing check disables the button and swaps in a grey drawable; the passing
            // branch sets a background color instead.
            btnLanjut.setEnabled(false)
            btnLanjut.setBackground(context?.let { ContextCompat.getDrawable(it, R.drawable.grey_rounded_color) })
        }


    }

    override fun onDestroy()
    {
        // Records an event named Application_close before the base class teardown runs.
        SmartechHelper.trackEvent(context, "Application_close")
        super.onDestroy()
    }

    /**
     * Copies the model into the views and sets the region ids from the model's region objects.
     * When an object is null, its name falls back to "" and its id becomes the text "null",
     * because the string template turns the null into text.
     */
    fun insertToView(){
        etAlamatKTP.setText(loanModel.alamatKTP)
        etPosKTP.setText(loanModel.kodePosKTP)
        etRTKTP.setText(loanModel.RTKTP)
        etRWKTP.setText(loanModel.RWKTP)
        tvProvinsi.setText(loanModel.provinsiKTP?.nama?:"")
        idProvinsi = "${loanModel.provinsiKTP?.ID}"
        tvKota.setText(loanModel.kabupatenKotaKTP?.nama?:"")
        idKota = "${loanModel.kabupatenKotaKTP?.ID}"
        tvKecamatan.setText(loanModel.kecamatanKTP?.nama?:"")
        idKecamatan = "${loanModel.kecamatanKTP?.ID}"
        tvKelurahan.setText(loanModel.kelurahanKTP?.nama?:"")
        idKelurahan = "${loanModel.kelurahanKTP?.ID}"
    }


}
