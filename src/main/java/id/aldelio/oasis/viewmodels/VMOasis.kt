package id.aldelio.oasis.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvomex.mart.model.APIModel.Response.grosir.HistoryOasisOrderResponseModel
import id.valrovan.core.Event
import id.valrovan.data.repo.OasisRepositories
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class VMOasis @Inject constructor(
    val compositeDisposable: CompositeDisposable,
    val repo: OasisRepositories
) : ViewModel() {

    val historyListData = MutableLiveData<Event<HistoryOasisOrderResponseModel>>()

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }

}
