/*
 * Runs a four-level address picker: province, city, district and village spinners are filled one
 * after another from the ImpBypassAPi endpoints. Picking an item at one level writes its name or
 * id into one shared AddressRequestModel. It then empties every lower spinner, resets their
 * selected flags and requests the next level's list using the picked item's id. Every response
 * goes through ResponseProcessor, which reads the status from the meta code in the body and then
 * either fills the waiting spinner or shows a toast. When preset names come in the arguments, each
 * level selects its preset entry as its list loads, until the village level reports a complete
 * form and preset mode ends.
 */
package com.dorvomex.mart.ui.fragment.reusable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.Toast

import app.zenroro.com.codebase.base.BaseFragment

import com.dorvomex.mart.R
import com.dorvomex.mart.api.ImpBypassAPi
import com.dorvomex.mart.model.APIModel.Misc.CategoryModel
import com.dorvomex.mart.model.APIModel.Misc.olshop.IdNameModel
import com.dorvomex.mart.model.APIModel.Request.olshop.AddressRequestModel
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2
import com.dorvomex.mart.model.APIModel.Response.impbypass.AddressResponseModelv2
import com.dorvomex.mart.ui.Partials.adapter.SpinnerCategoryModelAdapter
import com.dorvomex.mart.ui.component.HideableSpinnerViewOasis

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The host registers through setAlamatPickerCallback; without a listener the spinners still
 * cascade but nothing is reported outward.
 */
class Address2PickerFragment : BaseFragment(){
    /**
     * The four views are bound in initComponent from fragment_alamat_hsv; because they are
     * lateinit, touching them before onCreateView throws.
     */
    lateinit var hsv_province : HideableSpinnerViewOasis
    lateinit var hsv_city : HideableSpinnerViewOasis
    lateinit var hsv_keca : HideableSpinnerViewOasis
    lateinit var hsv_kelu : HideableSpinnerViewOasis
    /**
     * Nullable, and every notification site checks it for null first, so a missing listener only
     * silences reports.
     */
    private var listener : AlamatPickerCallback? = null
    /**
     * Created once in initDAO and shared by all four list requests.
     */
    private lateinit var dao : ImpBypassAPi
    private var mView : View? = null
    /**
     * A single instance lives as long as the fragment: every handler writes into it and
     * onFormComplete hands out this same reference, so later selections change the object a
     * listener already holds.
     */
    private val addressModel = AddressRequestModel()
    /**
     * Each flag turns true only after its level's selection has started the next request, and any
     * higher selection resets the flags below it; for example, picking a new province sets city,
     * district and village back to false.
     */
    private var isSelectedProv = false
    private var isSelectedCity = false
    private var isSelectedKeca = false
    private var isSelectedKelu = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflates the layout, binds views and dao, then chooses preset or plain wiring; an arguments
     * bundle is required, since arguments!! throws when none was set.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_alamat_hsv,container,false)
        initComponent()
        // "kkkpos" holds the preset province, city, district and village names
        if(arguments!!.getStringArray("kkkpos") != null){
            val presetNames = arguments!!.getStringArray("kkkpos")
            // At least four names are needed: a three-element array falls back to plain wiring,
            // and with five or more only the first four are used.
            if(presetNames!!.size > 3){
                val province = arguments!!.getStringArray("kkkpos")!![0]
                val city = arguments!!.getStringArray("kkkpos")!![1]
                val keca = arguments!!.getStringArray("kkkpos")!![2]
                val kelu = arguments!!.getStringArray("kkkpos")!![3]
                // Names are passed in array order, which must be province, city, district, village
                // to match the parameters.
                initContentWithDefaultData(province,city, keca, kelu)
            }else{
                // A preset array that is too short is ignored rather than partly applied.
                initContent()
            }
        }else{
            initContent()
        }
        return mView
    }

    fun setAlamatPickerCallback(listener: AlamatPickerCallback?){
        this.listener = listener
    }

    /**
     * Must run before either content initializer, because both touch the lateinit spinners and
     * request through the dao.
     */
    private fun initComponent(){
        hsv_province = mView!!.findViewById(R.id.hsv_province)
        hsv_city = mView!!.findViewById(R.id.hsv_city)
        hsv_keca = mView!!.findViewById(R.id.hsv_kecum)
        hsv_kelu = mView!!.findViewById(R.id.hsv_kelur)
        initDAO()
    }

    /**
     * Wires the cascade without presets: only the province list is requested up front, and each
     * level's onItemSelected fetches the level below it.
     */
    private fun initContent(){
        callProvinceListAPI()
        hsv_province.setOnCallback(object: HideableSpinnerViewOasis.HidableSpinnerviewCallback {
            override fun onExpand() {
            }

            override fun onHide() {
            }

            override fun onDropdownOpen() {
            }

            override fun onDataLoaded(view: Spinner, adapter: SpinnerCategoryModelAdapter) {

            }

            override fun onItemSelected(view: Spinner, position: Int, adapter: SpinnerCategoryModelAdapter) {
                // Only the province name is stored in the model; the id sent with the city request
                // is read from hsv_province.selectedItemId instead.
                addressModel.province = (adapter.getItem(position) as CategoryModel).name
                (adapter.getItem(position) as CategoryModel).id
                // Lower spinners are emptied before any new request, so they never keep entries
                // that belong to the previous parent.
                hsv_city.removeData()
                hsv_keca.removeData()
                hsv_kelu.removeData()
                isSelectedCity = false
                isSelectedKeca = false
                isSelectedKelu = false
                // Fetching, the loading state, the flag and the listener call all wait for
                // isCallbackReady; without it the model and the cleared lower levels are still
                // updated, but nothing is requested.
                if(adapter.isCallbackReady){
                    // The request is started before the city spinner shows its loading state; the
                    // response fills that spinner later through addData.
                    callCityListAPI(hsv_province.selectedItemId)
                    hsv_city.expandLoading()
                    isSelectedProv = true
                    if(listener != null)listener!!.onFromUncompete()
                }
            }
        })

        hsv_city.setOnCallback(object: HideableSpinnerViewOasis.HidableSpinnerviewCallback{
            override fun onExpand() {
            }

            override fun onHide() {
            }

            override fun onDropdownOpen() {
            }

            override fun onDataLoaded(view: Spinner, adapter: SpinnerCategoryModelAdapter) {
            }

            override fun onItemSelected(view: Spinner, position: Int, adapter: SpinnerCategoryModelAdapter) {
                // City keeps both name and id, unlike the province level above.
                addressModel.city = (adapter.getItem(position) as CategoryModel).name
                addressModel.cityId = (adapter.getItem(position) as CategoryModel).id
                hsv_keca.removeData()
                hsv_kelu.removeData()
                isSelectedKeca = false
                isSelectedKelu = false
                if(adapter.isCallbackReady){
                    callKecaAPI(hsv_city.selectedItemId)
                    hsv_keca.expandLoading()
                    isSelectedCity = true
                    if(listener != null)listener!!.onFromUncompete()
                }
            }
        })

        hsv_keca.setOnCallback(object: HideableSpinnerViewOasis.HidableSpinnerviewCallback{
            override fun onExpand() {
            }

            override fun onHide() {
            }

            override fun onDropdownOpen() {
            }

            override fun onDataLoaded(view: Spinner, adapter: SpinnerCategoryModelAdapter) {
            }

            override fun onItemSelected(view: Spinner, position: Int, adapter: SpinnerCategoryModelAdapter) {
                // District selection clears only the village level, the one level below it.
                addressModel.district = (adapter.getItem(position) as CategoryModel).name
                addressModel.districtId = (adapter.getItem(position) as CategoryModel).id
                hsv_kelu.removeData()
                isSelectedKelu = false
                if(adapter.isCallbackReady){
                    callKeluAPI(hsv_keca.selectedItemId)
                    hsv_kelu.expandLoading()
                    isSelectedKeca = true
                    if(listener != null)listener!!.onFromUncompete()
                }
            }
        })

        hsv_kelu.setOnCallback(object: HideableSpinnerViewOasis.HidableSpinnerviewCallback{
            override fun onExpand() {
            }

            override fun onHide() {
            }

            override fun onDropdownOpen() {
            }

            override fun onDataLoaded(view: Spinner, adapter: SpinnerCategoryModelAdapter) {
            }

            // Village selection has no isCallbackReady check, so every call here reports the form
            // as complete.
            override fun onItemSelected(view: Spinner, position: Int, adapter: SpinnerCategoryModelAdapter) {
                addressModel.villageId = (adapter.getItem(position) as CategoryModel).id
                isSelectedKelu = true
                if(listener != null)listener!!.onFormComplete(addressModel)
            }
        })
    }

    /**
     * Same cascade as initContent, but while isDefaultDataSetup is true each onDataLoaded selects,
     * by name, the preset entry in the list that just arrived.
     */
    fun initContentWithDefaultData(provinceName: String,
                                   cityName : String,
                                   districtName: String,
                                   villageName : String){
        // Set before the first request so that the province onDataLoaded already sees preset mode.
        isDefaultDataSetup = true
        callProvinceListAPI()
        hsv_province.setOnCallback(object: HideableSpinnerViewOasis.HidableSpinnerviewCallback {
            override fun onExpand() {
            }

            override fun onHide() {
            }

            override fun onDropdownOpen() {
            }

            override fun onDataLoaded(view: Spinner, adapter: SpinnerCategoryModelAdapter) {
                if (isDefaultDataSetup){
                    // In preset mode deVirgin is always called on the adapter before the preset
                    // position is applied.
                    adapter.deVirgin()
                    // The position comes from getPosByName with the preset string exactly as
                    // passed in.
                    view.setSelection(
                        adapter.getPosByName(provinceName)
                    )
                }
            }

            override fun onItemSelected(view: Spinner, position: Int, adapter: SpinnerCategoryModelAdapter) {
                addressModel.province = (adapter.getItem(position) as CategoryModel).name
                // Clearing and isCallbackReady gating work as in the plain province handler.
                hsv_city.removeData()
                hsv_keca.removeData()
                hsv_kelu.removeData()
                isSelectedCity = false
                isSelectedKeca = false
                isSelectedKelu = false
                if(adapter.isCallbackReady){
                    callCityListAPI(hsv_province.selectedItemId)
                    hsv_city.expandLoading()
                    isSelectedProv = true
                    if(listener != null)listener!!.onFromUncompete()
                }
            }
        })

        hsv_city.setOnCallback(object: HideableSpinnerViewOasis.HidableSpinnerviewCallback{
            override fun onExpand() {
            }

            override fun onHide() {
            }

            override fun onDropdownOpen() {
            }

            override fun onDataLoaded(view: Spinner, adapter: SpinnerCategoryModelAdapter) {
              // Selects the preset city only while preset mode is still on; once the village level
              // has loaded, later city lists are left unselected.
              if(isDefaultDataSetup){
                  adapter.deVirgin()
                  view.setSelection(adapter.getPosByName(cityName))
              }
            }

            override fun onItemSelected(view: Spinner, position: Int, adapter: SpinnerCategoryModelAdapter) {
                addressModel.city = (adapter.getItem(position) as CategoryModel).name
                addressModel.cityId = (adapter.getItem(position) as CategoryModel).id
                hsv_keca.removeData()
                hsv_kelu.removeData()
                isSelectedKeca = false
                isSelectedKelu = false
                if(adapter.isCallbackReady){
                    callKecaAPI(hsv_city.selectedItemId)
                    hsv_keca.expandLoading()
                    isSelectedCity = true
                    if(listener != null)listener!!.onFromUncompete()
                }
            }
        })

        hsv_keca.setOnCallback(object: HideableSpinnerViewOasis.HidableSpinnerviewCallback{
            override fun onExpand() {
            }

            override fun onHide() {
            }

            override fun onDropdownOpen() {
            }

            override fun onDataLoaded(view: Spinner, adapter: SpinnerCategoryModelAdapter) {
                // Same preset selection for the district list, keyed by districtName.
                if(isDefaultDataSetup){
                    adapter.deVirgin()
                    view.setSelection(adapter.getPosByName(districtName))
                }
            }

            override fun onItemSelected(view: Spinner, position: Int, adapter: SpinnerCategoryModelAdapter) {
                addressModel.district = (adapter.getItem(position) as CategoryModel).name
                addressModel.districtId = (adapter.getItem(position) as CategoryModel).id
                hsv_kelu.removeData()
                isSelectedKelu = false
                if(adapter.isCallbackReady){
                    callKeluAPI(hsv_keca.selectedItemId)
                    hsv_kelu.expandLoading()
                    isSelectedKeca = true
                    if(listener != null)listener!!.onFromUncompete()
                }
            }
        })

        hsv_kelu.setOnCallback(object: HideableSpinnerViewOasis.HidableSpinnerviewCallback {
            override fun onExpand() {
            }

            override fun onHide() {
            }

            override fun onDropdownOpen() {
            }

            override fun onDataLoaded(view: Spinner, adapter: SpinnerCategoryModelAdapter) {
                // Last step of preset mode: an empty village name resets the adapter instead of
                // selecting, onFormComplete fires with the model as filled so far, and the flag is
                // then cleared.
                if (isDefaultDataSetup) {
                    adapter.deVirgin()
                    // villageName is a non-null String, so only an empty name takes this branch.
                    if(villageName.isNullOrEmpty()) adapter.resetAdapterNotNullingData()
                    else view.setSelection(adapter.getPosByName(villageName))
                    if(listener != null) listener!!.onFormComplete(addressModel)
                    // After this, a user who changes the province gets the plain cascade with no
                    // automatic preset selection at any level.
                    isDefaultDataSetup = false
                }
            }
            override fun onItemSelected(view: Spinner, position: Int, adapter: SpinnerCategoryModelAdapter) {
                // A null item falls back to a fresh CategoryModel, so villageId takes that model's
                // default id instead of the cast throwing.
                val data : CategoryModel = if(adapter.getItem(position) != null){
                    (adapter.getItem(position) as CategoryModel)
                }else{
                    CategoryModel()
                }
                addressModel.villageId = data.id
                isSelectedKelu = true
                if(listener != null)listener!!.onFormComplete(addressModel)
            }
        })
    }

    /**
     * Read by the preset handlers above; it is true only from the start of
     * initContentWithDefaultData until the village list has loaded once.
     */
    private var isDefaultDataSetup : Boolean = false

    /**
     * requireContext throws when the fragment is not attached; this runs from onCreateView, where
     * a context is available.
     */
    private fun initDAO(){
        dao =
            ImpBypassAPi(
                requireContext()
            )
    }

    /**
     * Province is the only level that shows its own loading state here; the lower levels are
     * expanded by the selection handlers right after they start their requests.
     */
    private fun callProvinceListAPI(){
        this.hsv_province.expandLoading()
        // A fresh list is built for each call and filled only on success, so a failed response
        // adds nothing to the spinner.
        val provinceList = ArrayList<CategoryModel>()
        dao.impGetProvinceAPI(object : Callback<AddressResponseModelv2> {
            override fun onResponse(call: Call<AddressResponseModelv2>, response: Response<AddressResponseModelv2>) {
               // When a body is present, the outcome is decided by the meta code inside it, not by
               // the HTTP status of the response.
               val body = response.body()
               // A missing body shows a toast and returns before the meta code is parsed; Retrofit
               // gives a null body for non-2xx HTTP responses.
               if (body == null) { activity?.let { Toast.makeText(it,"Failed to load data",Toast.LENGTH_SHORT).show() }; return }
               // The body is cast to the v2 base type so that its meta code can be split.
               ResponseProcessor.initIterate(body as BaseResponseModelv2,object: V2Responantor{
                   override fun onSuccess(code: Int, entity: String, extensionCode: String) {
                        // data must be non-null here; null elements inside it are dropped, so a
                        // list of [A, null, B] yields two spinner entries.
                        val data = response.body()!!.data!!
                        data.filterNotNull().forEach{
                            provinceList.add(idnameToCategory(it))
                        }
                        hsv_province.addData(provinceList)
                   }

                   // Runs for 4xx meta codes; the toast is skipped once the fragment is detached,
                   // because activity is then null.
                   override fun onFailed(code: Int, entity: String, extensionCode: String) {
                        activity?.let { Toast.makeText(it,"Failed to load data",Toast.LENGTH_SHORT).show() }
                   }

                   // Runs for every numeric prefix outside 200 to 499, for example 302 or 500.
                   override fun onUnknown(code: Int, entity: String, extensionCode: String) {
                       activity?.let { Toast.makeText(it,"unknown error",Toast.LENGTH_SHORT).show() }
                   }
               })
            }

            // Retrofit calls this for network errors and for other exceptions during the call;
            // every such case shows the same timeout message.
            override fun onFailure(call: Call<AddressResponseModelv2>, t: Throwable) {
                activity?.let { Toast.makeText(it,"Request Timeout",Toast.LENGTH_SHORT).show() }
            }
        })
    }

    /**
     * cityList here holds cities for the given province id.
     */
    private fun callCityListAPI(provinceID : Long){
        // Built fresh for each call and handed to hsv_city only after a 2xx meta code.
        val cityList = ArrayList<CategoryModel>()
        dao.impGetCityAPI(
            provinceID,
            object : Callback<AddressResponseModelv2> {
                override fun onResponse(call: Call<AddressResponseModelv2>, response: Response<AddressResponseModelv2>) {
                    val body = response.body()
                    if (body == null) { activity?.let { Toast.makeText(it,"Failed to load data",Toast.LENGTH_SHORT).show() }; return }
                    ResponseProcessor.initIterate(body as BaseResponseModelv2,object: V2Responantor{
                        override fun onSuccess(code: Int, entity: String, extensionCode: String) {
                            // Non-null data is required, as in the province request; null entries
                            // are filtered out before conversion.
                            val data = response.body()!!.data!!
                            data.filterNotNull().forEach{
                                cityList.add(idnameToCategory(it))
                            }
                            hsv_city.addData(cityList)
                        }

                        override fun onFailed(code: Int, entity: String, extensionCode: String) {
                            activity?.let { Toast.makeText(it,"Failed to load data",Toast.LENGTH_SHORT).show() }
                        }

                        override fun onUnknown(code: Int, entity: String, extensionCode: String) {
                            activity?.let { Toast.makeText(it,"unknown error",Toast.LENGTH_SHORT).show() }
                        }
                    })
                }

                override fun onFailure(call: Call<AddressResponseModelv2>, t: Throwable) {
                    activity?.let { Toast.makeText(it,"Request Timeout",Toast.LENGTH_SHORT).show() }
                }
            })
    }

    /**
     * Requests the districts of the given city id and fills hsv_keca; body, meta-code and failure
     * handling match callCityListAPI.
     */
    private fun callKecaAPI(cityID : Long){
        dao.impGetDistrictAPI(
            cityID,
            object: Callback<AddressResponseModelv2> {
                override fun onResponse(call: Call<AddressResponseModelv2>, response: Response<AddressResponseModelv2>) {
                    val body = response.body()
                    if (body == null) { activity?.let { Toast.makeText(it,"Failed to load data",Toast.LENGTH_SHORT).show() }; return }
                    ResponseProcessor.initIterate(body as BaseResponseModelv2,object: V2Responantor{
                        override fun onSuccess(code: Int, entity: String, extensionCode: String) {
                            val data = response.body()!!.data!!
                            // The list is created inside onSuccess, so nothing is allocated when
                            // the meta code reports failure.
                            val keca = ArrayList<CategoryModel>()
                            data.filterNotNull().forEach{
                                keca.add(idnameToCategory(it))
                            }
                            hsv_keca.addData(keca)
                        }

                        override fun onFailed(code: Int, entity: String, extensionCode: String) {
                            activity?.let { Toast.makeText(it,"Failed to load data",Toast.LENGTH_SHORT).show() }
                        }

                        override fun onUnknown(code: Int, entity: String, extensionCode: String) {
                            activity?.let { Toast.makeText(it,"unknown error",Toast.LENGTH_SHORT).show() }
                        }
                    })
                }

                override fun onFailure(call: Call<AddressResponseModelv2>, t: Throwable) {
                    activity?.let { Toast.makeText(it,"Request Timeout",Toast.LENGTH_SHORT).show() }
                }
            }
        )
    }

    /**
     * Requests the villages of the given district id and fills hsv_kelu; in preset mode its
     * arrival triggers the final onDataLoaded above.
     */
    private fun callKeluAPI(kecaID : Long){
        dao.impGetVillageAPI(
            kecaID,
            object: Callback<AddressResponseModelv2> {
                override fun onResponse(call: Call<AddressResponseModelv2>, response: Response<AddressResponseModelv2>) {
                    val body = response.body()
                    if (body == null) { activity?.let { Toast.makeText(it,"Failed to load data",Toast.LENGTH_SHORT).show() }; return }
                    ResponseProcessor.initIterate(body as BaseResponseModelv2,object: V2Responantor{
                        override fun onSuccess(code: Int, entity: String, extensionCode: String) {
                            val data = response.body()!!.data!!
                            val kelu = ArrayList<CategoryModel>()
                            data.filterNotNull().forEach{
                                kelu.add(idnameToCategory(it))
                            }
                            hsv_kelu.addData(kelu)
                        }

                        override fun onFailed(code: Int, entity: String, extensionCode: String) {
                            activity?.let { Toast.makeText(it,"Failed to load data",Toast.LENGTH_SHORT).show() }
                        }

                        override fun onUnknown(code: Int, entity: String, extensionCode: String) {
                            activity?.let { Toast.makeText(it,"unknown error",Toast.LENGTH_SHORT).show() }
                        }
                    })
                }

                override fun onFailure(call: Call<AddressResponseModelv2>, t: Throwable) {
                    activity?.let { Toast.makeText(it,"Request Timeout",Toast.LENGTH_SHORT).show() }
                }
            }
        )
    }

    /**
     * Copies the id and puts the name into both name and title; for example, id 7 with name "X"
     * gives id 7, name "X", title "X".
     */
    fun idnameToCategory(item : IdNameModel) : CategoryModel{
        val result = CategoryModel()
        result.id = item.id
        result.name = item.name
        result.title = item.name
        return result
    }

    /**
     * onFromUncompete fires whenever a province, city or district selection starts a new request.
     * onFormComplete fires on village selection and at the end of preset loading, each time with
     * the fragment's shared model.
     */
    interface AlamatPickerCallback{
        fun onFormComplete(item : AddressRequestModel?)
        fun onFromUncompete()
    }

    object ResponseProcessor{
        fun initIterate(metaData : BaseResponseModelv2, callback: V2Responantor){
            // Splits meta.code by position: characters 0 to 2 are the numeric status, 3 to 6 the
            // entity and 7 to 8 the extension. A code shorter than nine characters makes substring
            // throw, a non-numeric prefix makes parseInt throw, and characters past the ninth are
            // ignored.
            val code = Integer.parseInt(metaData.meta.code.substring(0,3))
            val entity = metaData.meta.code.substring(3,7)
            val entension = metaData.meta.code.substring(7,9)
            // The ranges are inclusive: a prefix of 200 or 299 goes to onSuccess, 404 to onFailed,
            // and 300 or 500 to onUnknown.
            when(code){
                in 200..299 ->{callback.onSuccess(code,entity,entension)}
                in 400..499 -> callback.onFailed(code,entity,entension)
                else -> callback.onUnknown(code,entity,entension)
            }
        }
    }

    /**
     * Exactly one of these methods runs per initIterate call, receiving the three parts cut from
     * the meta code.
     */
    interface V2Responantor{
        /**
         * return for 2xx HTTP Statuses
         */
        fun onSuccess(code: Int, entity : String, extensionCode : String)

        /**
         * return for 4xx HTTP Statuses
         */
        fun onFailed(code: Int, entity : String, extensionCode : String)

        /**
         * return for unhandled/unknown HTTP Statuses
         */
        fun onUnknown(code: Int, entity : String, extensionCode : String)
    }
}
