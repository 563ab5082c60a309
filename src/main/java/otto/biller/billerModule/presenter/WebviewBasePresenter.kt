/*
 * Connects the web view to the message Processor and to the stored user data. Raw JSON from the
 * view goes to Processor.readRaw, which calls back into this presenter. Those calls are forwarded
 * to the view, and data reads come from the interactor's DatapackModel, which the setters below
 * fill beforehand.
 */
package otto.biller.billerModule.presenter

import android.content.Context
import otto.biller.billerModule.interactor.WebviewBaseInteractor
import otto.biller.billerModule.model.statepack.DatapackModel
import otto.biller.billerModule.processor.Processor
import otto.biller.billerModule.view.WebviewBaseInterface

class WebviewBasePresenter(val view : WebviewBaseInterface) : WebviewBasePresenterInterface {

    private val processor = Processor()
    private val interactor = WebviewBaseInteractor()

    /**
     * Processor needs this link to route any command back; it is set once, at construction.
     */
    init {
        processor.setPresenter(this)
    }

    override fun getContext(): Context { return view.getContext() }


    fun handleRawJson(raw : String) {
        processor.readRaw(raw)
    }

    override fun killActivity() { view.killActivity() }

    /**
     * Builds a call expression for the view. For example, method show with item 'a','b' becomes
     * show('a','b'), and a null item gives show().
     */
    override fun callJsMethod(method: String, item : String?) {
        if (item != null)
            view.callJsMethod("$method($item)")
        else
            view.callJsMethod("$method()")
    }

    override fun showLoading() {
        TODO("not implemented")
    }

    override fun hideLoading() {
        TODO("not implemented")
    }

    override fun getData(): DatapackModel { return interactor.getDatapack() }

    override fun doPayment(rrn: String, refNum: String, rawJson: String) { view.gotoPayment(rrn, refNum, rawJson) }

    override fun showSnackbar(item: String) { view.showSnackbar(item) }

    override fun openNativeBrowser(url: String) { view.gotoBrowser(url) }

    override fun copyClipboard(item: String) { view.gotoCopyClipboard(item) }

    fun setUrl(value : String) { interactor.getDatapack().setURL(value) }

    fun setToken(value : String) { interactor.getDatapack().setToken(value) }

    fun setBalance(value : Float) { interactor.getDatapack().setBalance(value) }

    fun setKycStatus(value : Boolean) { interactor.getDatapack().setKyc(value) }

    /**
     * Expects at least seven entries in a fixed order: KTP number, full name, gender, date of
     * birth, email, phone and address. A shorter list throws IndexOutOfBoundsException partway
     * through, leaving the earlier fields already set.
     */
    fun setCivilRegistryData(values : List<String>) {
        interactor.getDatapack().setKtpNum(values[0])
        interactor.getDatapack().setFullName(values[1])
        interactor.getDatapack().setGender(values[2])
        interactor.getDatapack().setDob(values[3])
        interactor.getDatapack().setEmail(values[4])
        interactor.getDatapack().setPhoneNumber(values[5])
        interactor.getDatapack().setAddress(values[6])
    }

}
