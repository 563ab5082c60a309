/*
 * Loads a merchant's address list through ImpApi and turns each MaData into a MaDataViewModel. It
 * publishes the list through a LiveData, and reports results and errors back through the presenter
 * contract. Each response body is handed to ResponseProcessor.initIterate, whose success, failure
 * or unknown callback decides what is posted. A call that fails, or that returns no body, ends in
 * a fixed local error. The selection is kept in the isSelected flags of the posted list itself, so
 * setSelected, getSelectedItem and setPreselected all need a list to have been posted first.
 */
package id.aldelio.imp.ui.address.picker

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2
import id.aldelio.imp.api.ImpApi
import id.aldelio.imp.api.response.MerchantAddressResponse
import id.aldelio.imp.api.response.merchantAddressList.MaData
import id.aldelio.imp.api.util.ResponseProcessor
import id.aldelio.imp.api.util.V2Responantor
import id.aldelio.imp.ui.address.picker.vm.MaDataViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddressPickerInteractor(val mCtx : Context, val pc: AddressPickerPresenterContract) : AddressPickerInteractorContract {
    var counter = 0
    val api = ImpApi(mCtx)
    /**
     * Backing list for getListPool. It is written with postValue, so reading value right after a
     * post can still return the older list.
     */
    private val _listPool = MutableLiveData<ArrayList<MaDataViewModel>>()
    /**
     * Holds the model given to addMainAddress and starts as an empty MaDataViewModel.
     */
    var storedMainAddress : MaDataViewModel = MaDataViewModel()

    fun getListPool() : LiveData<ArrayList<MaDataViewModel>> = _listPool
    /**
     * The contract's name for the same read-only view, so callers outside this class cannot post
     * to the list.
     */
    override fun getListpool()  = getListPool()

    /**
     * Loads without a page argument and always replaces the whole list, even with an empty one.
     * When the server returns no addresses, the observed list is cleared and addressloadedcallback
     * still runs.
     */
    override fun getAddressList() {
        api.impGetMerchantAddress(object : Callback<MerchantAddressResponse> {
            override fun onResponse(
                call: Call<MerchantAddressResponse>,
                response: Response<MerchantAddressResponse>
            ) {
                // A response without a body is reported as a transport failure is.
                if (response.body() == null) return onFailure(call, IllegalStateException("no body"))
                ResponseProcessor.initIterate(response.body() as BaseResponseModelv2, object : V2Responantor{
                    // Body and meta are read when this object is built, before initIterate calls
                    // back. A response without a body is reported as an error before this point.
                    val resp = response.body()!!.data
                    val meta = response.body()!!.meta
                    override fun onSuccess(code: Int, entity: String, extensionCode: String) {
                        var data = ArrayList<MaDataViewModel>()
                        if(resp!= null){
                            // The elvis operator binds tighter than the comparison, so a missing
                            // address list counts as size 0, and both null and empty skip the
                            // loop.
                            if(resp!!.address?.size ?: 0 > 0){
                                resp!!.address!!.forEach {
                                    data.add(morphToMaDataVm(it))
                                }
                            }
                        }

                        _listPool.postValue(data)
                        // Both page numbers fall back to 0 when the body has no page block.
                        pc.addressloadedcallback(
                            response.body()?.page?.getCurPage() ?: 0,
                            response.body()?.page?.getLastPage() ?: 0
                        )
                    }

                    // Server rejections and unrecognised results both surface the server's own
                    // title, message and code.
                    override fun onFailed(code: Int, entity: String, extensionCode: String) {
                        pc.onErrorState(
                            meta.title!!,
                            meta.message!!,
                            meta.code
                        )
                    }

                    override fun onUnknown(code: Int, entity: String, extensionCode: String) {
                        pc.onErrorState(
                            meta.title!!,
                            meta.message!!,
                            meta.code
                        )
                    }

                })
            }

            // Transport failures and bodiless responses end here with local string resources and
            // the code "500". The throwable itself is not passed on.
            override fun onFailure(call: Call<MerchantAddressResponse>, t: Throwable) {
                pc.onErrorState(
                    mCtx.getString(R.string.error_msg_response_error_title),
                    mCtx.getString(R.string.error_msg_response_error),
                    "500"
                )
            }

        })
    }

    /**
     * Loads one page: page 1 replaces the list, and any other page appends its items after the
     * ones already held. For example, with 10 addresses shown and page 2 bringing 10 more, 20 are
     * posted.
     */
    override fun getAddressList(page: Int) {
        api.impGetMerchantAddress(page, object : Callback<MerchantAddressResponse>{
            override fun onResponse(
                call: Call<MerchantAddressResponse>,
                response: Response<MerchantAddressResponse>
            ) {
                if (response.body() == null) return onFailure(call, IllegalStateException("no body"))
                ResponseProcessor.initIterate(response.body() as BaseResponseModelv2, object : V2Responantor{
                    val resp = response.body()!!.data
                    val meta = response.body()!!.meta
                    override fun onSuccess(code: Int, entity: String, extensionCode: String) {
                        // A new ArrayList is built on each load instead of adding to the posted
                        // one, so observeOnceWhenDataExist sees a different instance and treats it
                        // as a new load.
                        var data = ArrayList<MaDataViewModel>()
                        if(resp!= null){
                            // A page with no addresses posts nothing and skips
                            // addressloadedcallback, so the current list stays as it is.
                            if(resp!!.address?.size ?: 0 > 0){
                                // Any page other than 1 copies the items already held in front of
                                // the new ones, while page 1 starts from empty.
                                if(page != 1){
                                    _listPool.value?.toList()?.forEach {
                                        data.add(it)
                                    }
                                }

                                resp!!.address!!.forEach {
                                    data.add(morphToMaDataVm(it))
                                }
                                _listPool.postValue(data)
                                pc.addressloadedcallback(
                                    response.body()?.page?.getCurPage() ?: 0,
                                    response.body()?.page?.getLastPage() ?: 0
                                )
                            }
                        }
                    }

                    override fun onFailed(code: Int, entity: String, extensionCode: String) {
                        pc.onErrorState(
                            meta.title!!,
                            meta.message!!,
                            meta.code
                        )
                    }

                    override fun onUnknown(code: Int, entity: String, extensionCode: String) {
                        pc.onErrorState(
                            meta.title!!,
                            meta.message!!,
                            meta.code
                        )
                    }
                })
            }

            override fun onFailure(call: Call<MerchantAddressResponse>, t: Throwable) {
                pc.onErrorState(
                    mCtx.getString(R.string.error_msg_response_error_title),
                    mCtx.getString(R.string.error_msg_response_error),
                    "500"
                )
            }

        })
    }

    /**
     * On success this calls addressApproved. A failure with extension code "01" calls
     * addressDisapproved with the same id instead of reporting an error.
     */
    override fun validateAddress(model: MaDataViewModel?, id: Int) {
        api.impValidateMerchantAddress(id,object : Callback<BaseResponseModelv2>{
            override fun onResponse(
                call: Call<BaseResponseModelv2>,
                response: Response<BaseResponseModelv2>
            ) {
                if (response.body() == null) return onFailure(call, IllegalStateException("no body"))
                // Meta is read once, before initIterate runs, so both error callbacks report the
                // same values.
                val meta = response.body()!!.meta
                ResponseProcessor.initIterate(response.body()!!, object : V2Responantor{
                    override fun onSuccess(code: Int, entity: String, extensionCode: String) {
                        pc.addressApproved()
                    }

                    override fun onFailed(code: Int, entity: String, extensionCode: String) {
                        if(extensionCode == "01"){
                            pc.addressDisapproved(id)
                        } else {
                            pc.onErrorState(
                                meta.title!!,
                                meta.message!!,
                                meta.code
                            )
                        }
                    }

                    override fun onUnknown(code: Int, entity: String, extensionCode: String) {
                        pc.onErrorState(
                            meta.title!!,
                            meta.message!!,
                            meta.code
                        )
                    }

                })
            }

            override fun onFailure(call: Call<BaseResponseModelv2>, t: Throwable) {
                pc.onErrorState(
                    mCtx.getString(R.string.error_msg_response_error_title),
                    mCtx.getString(R.string.error_msg_response_error),
                    "500"
                )
            }

        })
    }

    /**
     * Only stores the model; nothing here sends it to the server or changes the list.
     */
    override fun addMainAddress(model: MaDataViewModel) {
        storedMainAddress = model
    }

    /**
     * Moves the single selection mark. It clears the first marked item, or item 0 when none is
     * marked, then marks position and reposts the same list. For example, with item 1 selected,
     * setSelected(3) leaves only item 3 marked. A posted list and a position inside it are
     * required.
     */
    override fun setSelected(position: Int) {
        val data = _listPool
        val currentlySelected = getCurrentlySelected()
        _listPool.value!!.get(currentlySelected).isSelected = false
        _listPool.value!!.get(position).isSelected = true
        // Reposting the same instance wakes the LiveData's observers, but observeOnceWhenDataExist
        // skips it because the reference has not changed.
        data.postValue(data.value)
    }

    /**
     * mCtx must be a LifecycleOwner for the cast to succeed. The selection is applied again to
     * each new non-empty list until the observer detaches, so a reload does not lose it.
     */
    override fun setPreselected(id: Int) {
        val data = _listPool
        observeOnceWhenDataExist(data, mCtx as LifecycleOwner, object : Observer<ArrayList<MaDataViewModel>>{
            override fun onChanged(value: ArrayList<MaDataViewModel>) {
                // getPosById falls back to 0, so an id that is not in the list selects the first
                // address.
                setSelected(getPosById(id))
            }

        })
    }

    /**
     * Returns the marked item, or the first item when none is marked, typed as MaData.
     */
    override fun getSelectedItem(): MaData {
        return getListpool().value!!.get(getCurrentlySelected())
    }

    /**
     * Returns the index of the first item with isSelected set. It returns 0 when none is set, the
     * same result as when the first item is the one selected.
     */
    fun getCurrentlySelected() : Int {
        getListpool().value!!.forEachIndexed { index, maDataViewModel ->
            if(maDataViewModel.isSelected) {
                return index
            }
        }
        return 0
    }

    /**
     * Returns the index of the first item with a matching id, or 0 when none matches.
     */
    fun getPosById(id: Int) : Int {
        getListpool().value!!.forEachIndexed { index, maDataViewModel ->
            if (maDataViewModel.id == id) {
                return index
            }
        }
        return 0
    }

    // Passes each newly loaded list that holds an address to the observer, then detaches after the
    // second: the screen loads the list twice as it starts. A list posted again, as a selection
    // does, is not passed on.
    private fun observeOnceWhenDataExist(liveData: LiveData<ArrayList<MaDataViewModel>>, lifecycleOwner: LifecycleOwner, observer : Observer<ArrayList<MaDataViewModel>>) {
        var counter = 0
        var last: ArrayList<MaDataViewModel>? = null
        liveData.observe(lifecycleOwner, object : Observer<ArrayList<MaDataViewModel>> {
            override fun onChanged(value: ArrayList<MaDataViewModel>) {
                if (value.isNotEmpty() && value !== last) {
                    // The count belongs to this call, so a later call counts its own lists.
                    last = value
                    observer.onChanged(value)
                    counter++
                    if(counter == 2) {
                        liveData.removeObserver(this)
                    }
                }

            }
        })
    }

    /**
     * Copies the address fields one by one into a fresh view model. isSelected is not copied and
     * keeps the view model's default, so a freshly loaded list carries only that default until
     * setSelected marks an item.
     */
    fun morphToMaDataVm(req : MaData) : MaDataViewModel{
        val data = MaDataViewModel()
        data.id = req.id
        data.alias = req.alias
        data.receivedBy = req.receivedBy
        data.phoneNumber = req.phoneNumber
        data.email = req.email
        data.street = req.street
        data.villageCode = req.villageCode
        data.villageName = req.villageName
        data.districtCode = req.districtCode
        data.districtName = req.districtName
        data.cityCode = req.cityCode
        data.cityName = req.cityName
        data.proviceCode = req.proviceCode
        data.provinceName = req.provinceName
        data.postalCode = req.postalCode
        return data
    }

}
