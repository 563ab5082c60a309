/*
 * Shows the outcome of an account-binding attempt, chosen by the "result" string extra. The cases
 * are success, failed, and any other value (including a missing extra), which is treated as still
 * processing. Each case sets the title texts and the label and click action of the single button.
 * Success and processing open the class named by ModuleMainInitiator.getTeleporter, while failed
 * just closes the screen.
 */
package com.dorvomex.binaplug.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.dorvomex.binaplug.R
import com.dorvomex.binaplug.api.backendProvider.inmoduleRepo.ModuleMainInitiator

import java.util.Locale

class BinaBindingResultpageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bindingresult)
        init()
    }

    private fun init() {
        // Lowercasing with Locale.ROOT lets values such as "SUCCESS" or "Failed" match whatever
        // the device locale is. A missing extra gives null and falls through to the last branch.
        val result = intent.getStringExtra("result")?.lowercase(Locale.ROOT)
        if (result == "success") {
            // The two-argument getDrawable, called here with a null theme, exists from API 21.
            // Older devices use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                findViewById<ImageView>(R.id.bindingresLogo).setImageDrawable(
                    resources.getDrawable(R.drawable.binding_posi, null)
                )
            } else {
                findViewById<ImageView>(R.id.bindingresLogo).setImageDrawable(
                    resources.getDrawable(R.drawable.binding_posi)
                )
            }
            findViewById<TextView>(R.id.bindingresTitle).text = "Hubungkan Akun BINA Berhasil"
            findViewById<TextView>(R.id.bindingresTitle2).text =
                "Horee! Sekarang kamu dapat menggunakan Bina untuk transaksi di aplikasi AldeLio"
            findViewById<Button>(R.id.bindingresBtn).text = "Kembali ke Beranda"
            this.let {
                findViewById<Button>(R.id.bindingresBtn).setOnClickListener { view ->
                    val intent = Intent()
                    // The destination is a class name in this app's package, taken from the string
                    // form of getTeleporter's result. This branch leaves the result page on the
                    // back stack.
                    intent.setClassName(this, ModuleMainInitiator.getTeleporter(this).toString())
                    startActivity(intent)
                }
            }
        } else if (result == "failed") {
            findViewById<TextView>(R.id.bindingresTitle).text = "Hubungkan Akun BINA Gagal"
            findViewById<TextView>(R.id.bindingresTitle2).text =
                "Maaf! Kamu tidak dapat terhubung dengan Bina di aplikasi AldeLio. Silakan coba hubungkan kembali ya."
            findViewById<Button>(R.id.bindingresBtn).text = "Hubungkan Ulang"
            this.let {
                // Finishing returns to the screen below this one in the back stack.
                findViewById<Button>(R.id.bindingresBtn).setOnClickListener { view ->
                    this.finish()
                }
            }
        } else {
            findViewById<TextView>(R.id.bindingresTitle).text = "Hubungkan Akun BINA Lagi Diproses"
            findViewById<TextView>(R.id.bindingresTitle2).text =
                "Mohon menunggu, ya. Silakan coba Fcek status kamu secara berkala."
            findViewById<Button>(R.id.bindingresBtn).text = "Oke, Saya Mengerti"

            this.let {
                findViewById<Button>(R.id.bindingresBtn).setOnClickListener { view ->
                    val intent = Intent()
                    intent.setClassName(this, ModuleMainInitiator.getTeleporter(this).toString())
                    // Unlike the success branch, this one finishes before navigating, so the
                    // result page is removed from the back stack.
                    this.finish()
                    startActivity(intent)
                }
            }
        }
    }

}
