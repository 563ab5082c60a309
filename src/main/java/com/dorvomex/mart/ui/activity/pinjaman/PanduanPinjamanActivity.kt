/*
 * Shows a guide menu for the loan feature. It sets the toolbar title, hides the right toolbar
 * button and wires the back button. Each of four rows opens PanduanDetailActivity with the same
 * two-key bundle: "URL", which points at a bundled HTML asset, and "TITLE", which comes from a
 * string resource. When the screen is destroyed it records a tracking event before handing off to
 * super.
 */
package com.dorvomex.mart.ui.activity.pinjaman

import android.os.Bundle
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.dorvomex.mart.R
import com.dorvomex.mart.support.util.SmartechHelper

class PanduanPinjamanActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_panduan_pinjaman)

        this.findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.panduan_talangan)

        // Only the back button stays active on the toolbar, because the right-hand button is
        // removed from the layout flow with GONE.
        this.findViewById<LinearLayout>(R.id.btnToolbarRight).visibility = View.GONE
        this.findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            onBackPressed()
        }

        // The four click handlers differ only in the asset path and the title resource, so a new
        // guide row needs just another pair of those values.
        this.findViewById<LinearLayout>(R.id.btnPengajuanKUM).setOnClickListener {
            val intent = Intent(this, PanduanDetailActivity::class.java)
            val bundle = Bundle()
            // The detail screen reads its content from the "URL" key and its heading from the
            // "TITLE" key, so these key names must match what that activity reads.
            bundle.putString("URL", "file:///android_asset/html/pengajuan_kum.html")
            bundle.putString("TITLE", getString(R.string.pengajuan_dana_talangan))

            intent.putExtras(bundle)
            startActivity(intent)
        }

        this.findViewById<LinearLayout>(R.id.btnBesaranPinjaman).setOnClickListener {
            val intent = Intent(this, PanduanDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString("URL", "file:///android_asset/html/besaran_pinjaman.html")
            bundle.putString("TITLE", getString(R.string.besaran_dana_talangan))
            intent.putExtras(bundle)
            startActivity(intent)
        }

        this.findViewById<LinearLayout>(R.id.btnPenarikanPinjaman).setOnClickListener {
            val intent = Intent(this, PanduanDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString("URL", "file:///android_asset/html/penarikan_pinjaman.html")
            bundle.putString("TITLE", getString(R.string.penarikan_talangan))
            intent.putExtras(bundle)
            startActivity(intent)
        }

        this.findViewById<LinearLayout>(R.id.btnPembayaranPinjaman).setOnClickListener {
            val intent = Intent(this, PanduanDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString("URL", "file:///android_asset/html/pembayaran_status_pinjaman.html")
            bundle.putString("TITLE", getString(R.string.pembayaran_amp_status_dana_talangan))
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        // The event is sent before super.onDestroy(), while the activity is still a valid context
        // for the tracking call.
        SmartechHelper.trackEvent(this, "Application_close")
        super.onDestroy()
    }
}
