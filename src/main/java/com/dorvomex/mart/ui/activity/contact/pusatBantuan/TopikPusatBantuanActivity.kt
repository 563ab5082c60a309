/*
 * Shows one help topic: a fixed topic name, a search box hint and a vertical list of FAQ
 * questions. It is reached from the category grid, but it reads no extras, so the topic shown is
 * always the same. Tapping any question opens PusatBantuanDetailActivity in the same way as the
 * main help screen. The layout manager must be set in initRecyclerview before displayFaq attaches
 * the adapter.
 */
package com.dorvomex.mart.ui.activity.contact.pusatBantuan

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.R
import com.dorvomex.mart.ui.Partials.adapter.pusatBantuan.FaqAdapter
import com.dorvomex.mart.ui.activity.AppActivity

class TopikPusatBantuanActivity : AppActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topik_pusat_bantuan)
        initView()
        initRecyclerview()
        displayFaq()
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }
        findViewById<EditText>(R.id.etSearch).hint = "Cari bantuan disini ..."
        // Both labels are hard-coded, so they do not depend on which category was tapped to get
        // here.
        findViewById<TextView>(R.id.tvSelectedTopikName).text = "Topik: Transaksi"
        findViewById<TextView>(R.id.tvTopikName).text = "Transaksi"
    }

    private fun initRecyclerview() {
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    /**
     * The list holds 17 entries: four distinct questions repeated 4, 8, 3 and 2 times. Each copy
     * is its own adapter position, even when the text is identical.
     */
    private fun displayFaq() {
        val list: MutableList<String> = mutableListOf()
        list.add("Aplikasi pembayaran apa saja yang bisa diterima di Mitra SakuPay?")
        list.add("Aplikasi pembayaran apa saja yang bisa diterima di Mitra SakuPay?")
        list.add("Aplikasi pembayaran apa saja yang bisa diterima di Mitra SakuPay?")
        list.add("Aplikasi pembayaran apa saja yang bisa diterima di Mitra SakuPay?")
        list.add("Bagaimana cara kerja SakuPay sebagai aplikasi pembayaran via QR?")
        list.add("Bagaimana cara kerja SakuPay sebagai aplikasi pembayaran via QR?")
        list.add("Bagaimana cara kerja SakuPay sebagai aplikasi pembayaran via QR?")
        list.add("Bagaimana cara kerja SakuPay sebagai aplikasi pembayaran via QR?")
        list.add("Bagaimana cara kerja SakuPay sebagai aplikasi pembayaran via QR?")
        list.add("Bagaimana cara kerja SakuPay sebagai aplikasi pembayaran via QR?")
        list.add("Bagaimana cara kerja SakuPay sebagai aplikasi pembayaran via QR?")
        list.add("Bagaimana cara kerja SakuPay sebagai aplikasi pembayaran via QR?")
        list.add("Apa yang saya dapatkan dengan bergabung sebagai Mitra SakuPay?")
        list.add("Apa yang saya dapatkan dengan bergabung sebagai Mitra SakuPay?")
        list.add("Apa yang saya dapatkan dengan bergabung sebagai Mitra SakuPay?")
        list.add("Kenapa akun tidak bisa dibuka padahal tidak salah memasukkan PIN?")
        list.add("Kenapa akun tidak bisa dibuka padahal tidak salah memasukkan PIN?")
        val adapter = FaqAdapter(this, list)
        // The function reference lets FaqAdapter call faqSelected with the tapped text and
        // position.
        adapter.itemSelected = ::faqSelected
        findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
    }

    /**
     * Neither argument is read; every row opens the same detail screen with no extras.
     */
    fun faqSelected(data: String, position: Int) {
        val intent = Intent(this, PusatBantuanDetailActivity::class.java)
        startActivity(intent)
    }
}
