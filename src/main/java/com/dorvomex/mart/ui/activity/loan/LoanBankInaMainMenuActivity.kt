/*
 * Shows the menu for one bank loan product. onCreate decodes a LoanBankListWhitelist from the
 * "bank_loan" extra, sets the toolbar title from its product name, and lists two entries. Choosing
 * the "pakai_pinjaman" entry fetches a URL from the server and opens LoanBankInaWebViewActivity
 * with it. Any other entry launches its own prebuilt intent, which for "bayar_pinjaman" opens the
 * history screen with the same whitelist JSON. The whitelist must be decoded before initView and
 * getMainMenu run, since both read it.
 */
package com.dorvomex.mart.ui.activity.loan

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.api.LoanAPI
import com.dorvomex.mart.model.APIModel.Request.loan.LoanBankInaGetUrlRequest
import com.dorvomex.mart.model.APIModel.Response.loan.LoanBankInaGetUrlResponse
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanBankListWhitelist
import com.dorvomex.mart.model.localmodel.WebViewContent
import com.dorvomex.mart.model.localmodel.loan.MenuLoanBankIna
import com.dorvomex.mart.presenter.event.AppflyerEvtCaller
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.ui.activity.AppActivity
import id.aldelio.oasis.adapters.product.LoanBankInaMainMenuAdapter

class LoanBankInaMainMenuActivity: AppActivity() {


    /**
     * Stays null when the "bank_loan" extra is absent, which leaves the toolbar title empty.
     */
    var mLoanBankListWhitelist: LoanBankListWhitelist? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_bank_ina_main_menu)

        if (intent.hasExtra("bank_loan")) {
            val loanBankListWhitelist = intent.getStringExtra("bank_loan")
            mLoanBankListWhitelist = Gson().fromJson(loanBankListWhitelist, LoanBankListWhitelist::class.java)
        }

        initView()
        initRecyclerview()
        displayMenu()

    }

    private fun initView() {
        var name = mLoanBankListWhitelist?.loanProductName
        // Removes every "BINA" occurrence and then trims, so "Pinjaman BINA" becomes "Pinjaman";
        // the word is shown separately in tvToolbarDesc.
        name = name?.replace("BINA", "")
        name = name?.trim()

        findViewById<TextView>(R.id.tvToolbarTitle).text = name
        findViewById<TextView>(R.id.tvToolbarDesc).text = "BINA"
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }
    }

    private fun initRecyclerview() {
        val layoutManager = LinearLayoutManager(applicationContext)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
    }

    private fun displayMenu() {
        val items = getMainMenu()
        val adapter = LoanBankInaMainMenuAdapter(this, items)
        // The adapter calls this function reference with the chosen item and its position; the
        // position is not used.
        adapter.itemSelected = this::MenuSelected
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    internal fun MenuSelected(item: MenuLoanBankIna, position: Int) {
        // Codes are compared by exact, case-sensitive text.
        if (item.getCode().equals("pakai_pinjaman")){
            callApiWebviewUrl()
        }
        else
        {
            // Every code other than "pakai_pinjaman" opens the intent stored in the item when the
            // menu was built.
            startActivity(item.getIntent())
        }
    }




    private fun callApiWebviewUrl() {
        showProgressDialog(R.string.loading_message)

        val param = LoanBankInaGetUrlRequest()
        param.setDevice("Android")

        LoanAPI.getUrlLoanBanakIna(param, object : ApiCallback<LoanBankInaGetUrlResponse>() {
            override fun onResponseSuccess(response: LoanBankInaGetUrlResponse?) {
                dismissProgressDialog()
                if (isSuccess200) {
                        // The event is logged only after a successful reply and before the web
                        // view opens.
                        AppflyerEvtCaller.ktpbinaPenarikan(applicationContext)
                    gotoWebview(response?.data?.url.toString())
                }
            }

            override fun onApiServiceFailed(t: Throwable?) {
                dismissProgressDialog()
                onApiResponseError()
            }
        })
    }

    private fun gotoWebview(url: String) {

        val itemWeb = WebViewContent()
        val intent = Intent(this, LoanBankInaWebViewActivity::class.java)
        // The web view title uses the full product name, unlike the toolbar title, which strips
        // "BINA".
        itemWeb.setTitle(mLoanBankListWhitelist?.loanProductName.toString())
        itemWeb.setUrl(url)
        intent.putExtra("webview_content", itemWeb)
        startActivity(intent)
    }

    private fun getMainMenu(): List<MenuLoanBankIna> {
        val items = ArrayList<MenuLoanBankIna>()
        var item: MenuLoanBankIna
        var intent: Intent

        // This intent is stored but never launched, because MenuSelected sends "pakai_pinjaman"
        // through callApiWebviewUrl instead.
        intent = Intent(this, LoanBankInaWebViewActivity::class.java)
        item = MenuLoanBankIna("pakai_pinjaman","Pakai Pinjaman", "Pakai Pinjaman", intent)
        items.add(item)

        intent = Intent(this, LoanBankInaHistoryActivity::class.java)
        // Re-serialized under the same "bank_loan" key so the history screen receives the same
        // whitelist data.
        intent.putExtra("bank_loan", Gson().toJson(mLoanBankListWhitelist))
        item = MenuLoanBankIna("bayar_pinjaman","Bayar Pinjaman", "Bayar Pinjaman", intent)
        items.add(item)

        return items
    }





}
