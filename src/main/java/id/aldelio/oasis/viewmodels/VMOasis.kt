/*
 * Fetches order history for a status and hands each successful response to observers as a one-shot
 * Event. Requests run on the RxJava IO scheduler and are tracked in the injected
 * CompositeDisposable, which onCleared empties so that no request outlives the ViewModel.
 */
package id.aldelio.oasis.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvomex.mart.model.APIModel.Response.grosir.HistoryOasisOrderResponseModel
import id.valrovan.core.Event
import id.valrovan.data.repo.OasisRepositories
import id.valrovan.data.repo.OrderStatusRepo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class VMOasis @Inject constructor(
    val compositeDisposable: CompositeDisposable,
    val repo: OasisRepositories
) : ViewModel() {

    val historyListData = MutableLiveData<Event<HistoryOasisOrderResponseModel>>()

    /**
     * Loads the merchant's orders of that status into historyListData; a failed call leaves it as
     * it was.
     */
    fun getOrderHistories(orderStatusRepo: OrderStatusRepo, status: String, params: HashMap<String, String>) {
        // No observeOn is applied, so the result arrives on an IO thread and must be delivered
        // with postValue rather than setValue.
        compositeDisposable.add(orderStatusRepo.getOrderStatus(status, params)
            .subscribeOn(Schedulers.io())
            .subscribe({ historyListData.postValue(Event(it)) }, { }))
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }

}
