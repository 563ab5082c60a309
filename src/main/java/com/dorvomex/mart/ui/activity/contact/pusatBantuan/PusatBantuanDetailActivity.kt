/*
 * Shows a single help article whose title and steps are fixed strings, along with a back button
 * and a search box hint. Nothing is read from the launching intent, so every FAQ tap in either
 * list shows this same text.
 */
package com.dorvomex.mart.ui.activity.contact.pusatBantuan

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvomex.mart.R
import com.dorvomex.mart.ui.activity.AppActivity

class PusatBantuanDetailActivity : AppActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pusat_bantuan_detail)
        initView()
        displayContent()
    }


    private fun initView() {
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }
        findViewById<EditText>(R.id.etSearch).hint = "Cari bantuan disini ..."
    }

    private fun displayContent() {
        findViewById<TextView>(R.id.tvTitle).text = "Bagaimana cara bertransaksi tagihan dengan SakuPay?"
        // Newlines and tabs inside the string lay out the numbered steps as indented lines in one
        // TextView.
        findViewById<TextView>(R.id.tvContent).text =
            "Untuk bertransaksi tagihan dengan SakuPay, silahkan ikutin tahapan berikut :\n" +
                    "\t1. \tPilih menu tagihan yang ingin dibayar\n" +
                    "\t2. \tMasukkan identitas pelanggan (nomor HP/ nomor anggota) dan pilih denom yang ingin dibeli"
    }
}
