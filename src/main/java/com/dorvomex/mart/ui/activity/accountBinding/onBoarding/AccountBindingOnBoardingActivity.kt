/*
 * Shows the account-binding introduction screen: a toolbar, a vertical list of nine
 * title-and-description benefit pairs, a terms text with tappable links, and a consent checkbox
 * that gates the Next button. onCreate wires the views first, then gives the list its layout
 * manager before the adapter is attached, and last makes links in the checkbox label tappable.
 * Next opens the account-number input screen only while the checkbox is ticked; otherwise it
 * scrolls to the bottom and shows a toast. Ticking or unticking the box changes both the button's
 * enabled state and its background.
 */
package com.dorvomex.mart.ui.activity.accountBinding.onBoarding

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.R
import com.dorvomex.mart.model.localmodel.loan.KeyValue
import com.dorvomex.mart.ui.Partials.adapter.accountBinding.BindingOnBoardingContentAdapter
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.accountBinding.inputNoRekening.AccountBindingInputNoRekActivity

class AccountBindingOnBoardingActivity : AppActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_binding_on_boarding)

        initView()
        initRecyclerview()
        displayContent()

        modifyContent()
    }

    private fun initView() {

        findViewById<TextView>(R.id.tvToolbarTitle).setText(getString(R.string.account_binding_on_boarding_title))
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        findViewById<Button>(R.id.btnNext).setOnClickListener {
            // The box is read again at click time, so the gate holds even when the button can be
            // clicked while unticked; togglebutton runs only from the checkbox listener, so the
            // button's starting state is not set here.
            if (findViewById<CheckBox>(R.id.abd_cb1).isChecked) {
                startActivity(Intent(this, AccountBindingInputNoRekActivity::class.java))
            } else {
                // terms not accepted: scroll down to the checkbox and remind the user
                findViewById<NestedScrollView>(R.id.nestedScrollView).fullScroll(View.FOCUS_DOWN)
                Toast.makeText(this, "Anda harus menyetujui syarat dan ketentuan penggunaan layanan!", Toast.LENGTH_SHORT).show()
            }
        }


        // Reads the box itself rather than the isChecked argument; both give the same value inside
        // this callback.
        findViewById<CheckBox>(R.id.abd_cb1).setOnCheckedChangeListener { checkbox, isChecked ->
            togglebutton(findViewById<CheckBox>(R.id.abd_cb1).isChecked)
        }


        var tnc = getString(R.string.account_binding_on_boarding_footer_1_tnc)
        findViewById<TextView>(R.id.tvTnc).setLinksClickable(true)
        // LinkMovementMethod makes the anchor spans in the parsed HTML respond to taps; without it
        // the links are drawn but do nothing.
        findViewById<TextView>(R.id.tvTnc).setMovementMethod(LinkMovementMethod.getInstance());

        // API 24 added the flags overload of Html.fromHtml; older releases only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            findViewById<TextView>(R.id.tvTnc).setText(Html.fromHtml(tnc, Html.FROM_HTML_MODE_LEGACY))
        } else {
            findViewById<TextView>(R.id.tvTnc).setText(Html.fromHtml(tnc))
        }


    }

    private fun initRecyclerview() {
        // Set before displayContent attaches the adapter, because a RecyclerView lays out no items
        // without a layout manager.
        findViewById<RecyclerView>(R.id.rvContent).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }


    private fun displayContent() {

        val adapter = BindingOnBoardingContentAdapter(this, getContentList())

        findViewById<RecyclerView>(R.id.rvContent).adapter = adapter

    }


    private fun getContentList(): List<KeyValue> {
        var list: MutableList<KeyValue> = mutableListOf()

        list.add(KeyValue("Bayar Transaksi Langsung Dari Rekening Bina","Transaksi makin mudah karena terhubung langung dengan rekening bank bina"))
        list.add(KeyValue("Lebih Aman untuk Transaksi","PIN yang digunakan berbeda dengan PIN dari aplikasi KasirKu"))


        list.add(KeyValue("Limit Saldo Banyak","Aman simpan saldo dengan limit tinggi,\u00a0bebas biaya top up"))

        list.add(KeyValue("Limit Transaksi Tinggi","Transaksi dengan volume tinggi mengikuti limit transaksi bank"))


        list.add(KeyValue("Bayar Pinjaman Digital BINA Gak Pakai Ribet","Pinjaman untuk kebutuhan restock barang bisa auto debet dari rekening Bina"))

        list.add(KeyValue("Cek Saldo BINA Dengan Mudah","Cek saldo dari aplikasi KasirKu,\u00a0tanpa perlu ke ATM"))

        list.add(KeyValue("Top Up Saldo KasirKu Mudah & Bebas Biaya","Top up deposit dan top up emoney (dompetku) bebas biaya"))


        list.add(KeyValue("Dapat Bunga Hingga 4%","Nikmati bunga hingga 4% dalam\u00a0“Tabungan Simpanan"))


        list.add(KeyValue("Bebas Biaya Admin","Tidak ada biaya bulanan,\u00a0biaya pembukaan rekening,\u00a0biaya penutupan rekening,\u00a0biaya rekening pasif,\u00a0biaya di bawah saldo minimum,\u00a0kirim uang ke sesama Bina,\u00a0kirim uang ke rekening Bank INA,\u00a0kirim uang ke rekening bank lain (BI-FAST)"))

        return list
    }

    /**
     * The enabled flag and the background drawable change together, so a disabled button also
     * looks disabled; true picks the blue drawable and false picks the disabled one.
     */
    private fun togglebutton(toggleValue: Boolean) {
        findViewById<Button>(R.id.btnNext).isEnabled = toggleValue
        if (toggleValue) {
            findViewById<Button>(R.id.btnNext).isEnabled = true
            findViewById<Button>(R.id.btnNext).background = ContextCompat.getDrawable(this, R.drawable.button_blue_rad8)
        } else {
            findViewById<Button>(R.id.btnNext).isEnabled = false
            findViewById<Button>(R.id.btnNext).background = ContextCompat.getDrawable(this, R.drawable.button_blue_rounded_8_disable_bg)
        }
    }

    private fun modifyContent() {
        // Lets links embedded in the checkbox label be tapped, the same way as in the terms text.
        findViewById<CheckBox>(R.id.abd_cb1).setMovementMethod(LinkMovementMethod.getInstance());
    }
}
