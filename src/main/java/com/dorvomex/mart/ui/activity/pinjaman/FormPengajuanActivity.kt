/*
 * Runs a multi-step loan application screen: onCreate resets any old draft, seeds a new one with
 * the chosen bank's limit and tenor, and opens step one, while showIndicator paints the progress
 * row for whichever step is current. Step data moves between screens through one
 * LoanConfirmationRequestModel: insertToLocal flattens it into a KUMTemp row and getLocal rebuilds
 * it, so a step saves with the first and reads with the second. deleteLocal is the shared reset,
 * and it clears both the table and the KUM images held by SessionManager. Back presses and the
 * cancel dialog pick their exit path from which step fragment is showing.
 */
package com.dorvomex.mart.ui.activity.pinjaman

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvomex.mart.R
import com.dorvomex.mart.Room.CartRoomDatabase
import com.dorvomex.mart.Room.KUMTemp
import com.dorvomex.mart.model.APIModel.Request.pinjaman.LoanConfirmationRequestModel
import com.dorvomex.mart.model.APIModel.Request.pinjaman.LoanPhoto
import com.dorvomex.mart.model.APIModel.Request.pinjaman.Objek
import com.dorvomex.mart.model.APIModel.Response.pinjaman.BankListModel
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity
import com.dorvomex.mart.ui.activity.pinjaman.fragmentFormPengajuan.FormPersetujuan2Fragment
import com.dorvomex.mart.ui.activity.pinjaman.fragmentFormPengajuan.FormPersetujuan3Fragment
import com.dorvomex.mart.ui.activity.pinjaman.fragmentFormPengajuan.FormPersetujuan4Fragment
import com.dorvomex.mart.ui.activity.pinjaman.fragmentFormPengajuan.FormPersetujuan5Fragment
import com.dorvomex.mart.ui.activity.pinjaman.fragmentFormPengajuan.FromPersetujuan1Fragment
import com.dorvomex.mart.ui.activity.pinjaman.fragmentFormPengajuan.FromPersetujuan6Fragment
import com.dorvomex.mart.ui.component.dialog.Popup
import java.io.File

/**
 * Hosts a six-step loan application form. The draft is kept in the KUM temp table as a single row,
 * so the steps can share it, and it is wiped whenever this screen starts fresh or is destroyed
 * for good.
 */
class FormPengajuanActivity : AppActivity() {
    /**
     * Holds the draft in memory; in this file it only ever carries the bank's limit and tenor
     * before being saved and handed to step one.
     */
    var loanModel = LoanConfirmationRequestModel()
    var fotoKTP : File = File("")
    var fotoSelfie : File = File("")
    var fotoNPWP : File = File("")
    /**
     * Starts at 1, and in this file it is read only by the fresh-start calls in onCreate, so those
     * always open step one.
     */
    var formSequence = 1
    /**
     * Replaced by the "BANK" extra when one is present; otherwise it stays a default BankListModel
     * and the draft gets no limit or tenor from here.
     */
    var bank = BankListModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_form_pengajuan)

        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.formulir_pengajuan)
        findViewById<TextView>(R.id.tvCancel).text = getString(R.string.batal)

        // A null bundle means a fresh start rather than a recreation, so any draft left by an
        // earlier run is cleared before the new one is seeded. On recreation the row is kept,
        // because the restored step fragments still depend on it.
        if (savedInstanceState == null) {
            deleteLocal()
        }

        //get data from previous activity
        val extras = intent.extras
        if (extras != null) {
            // getSerializable returns null when the key is missing, which skips seeding entirely;
            // a value of another type makes the cast below throw ClassCastException.
            val serializable = extras.getSerializable("BANK")
            if (serializable != null) {
                bank = serializable as BankListModel
                // Only limit and tenor come from the bank; every other draft field stays at the
                // model's defaults until the steps fill it in.
                loanModel.limit = bank.limit
                loanModel.tenor = bank.tenor
                // Seeding only on a fresh start matters: after recreation loanModel is a new
                // object holding just limit and tenor, and writing it would update the existing
                // row by id and blank out everything the user had already entered.
                if (savedInstanceState == null) {
                    insertToLocal(loanModel)
                }
            }
        }

        findViewById<LinearLayout>(R.id.btnToolbarRight).visibility = View.VISIBLE

        // The toolbar back button goes through the same step-aware routing as the system back key.
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            onBackPressed()
        }

        // The right toolbar button, made visible just above, opens the cancel confirmation rather
        // than leaving at once.
        findViewById<LinearLayout>(R.id.btnToolbarRight).setOnClickListener {
            batalDialog()
        }

        // After recreation the fragment manager restores the step fragment itself, and a replace
        // here would swap it for step one, so both calls run only on a fresh start.
        if (savedInstanceState == null) {
            setFragmentForm(formSequence)
            showIndicator(formSequence)
        }
    }

    /**
     * Only seq 1 has a branch: step one receives the current loanModel in its arguments under the
     * key "submit_loan_data". Any other seq leaves the container as it is.
     */
    fun setFragmentForm(seq: Int){
        //set passing data object to fragment
        when(seq){
            1 -> {
                // set data from previous to next fragment
                val args = Bundle()
                args.putSerializable("submit_loan_data", loanModel)

                val fragment = FromPersetujuan1Fragment()
                fragment.arguments = args

                val trans = this.supportFragmentManager.beginTransaction()
                // replace removes whatever fragment already sits in the container. Because the
                // transaction is added to the back stack as "FORM1", popping it would take step
                // one out again, and that is why onBackPressed finishes at step one instead of
                // popping.
                trans.replace(com.dorvomex.mart.R.id.fragmentContainer, fragment)
                trans.addToBackStack("FORM1")
                // commit() is scheduled rather than run at once, so findFragmentById can still
                // return the old fragment until the main thread executes the pending transaction.
                trans.commit()
            }
        }
    }

    /**
     * Routing depends on the fragment now in the container. Step one closes the activity, steps
     * two to six each pop the latest back-stack entry, and only when none of the six types is
     * showing does control fall through to the default back handling.
     */
    override fun onBackPressed() {
        val f = supportFragmentManager.findFragmentById(com.dorvomex.mart.R.id.fragmentContainer)

        if(f is FromPersetujuan1Fragment){
            // finish() leads to onDestroy, which clears the draft because this is not a
            // configuration change.
            finish()
        } else if(f is FormPersetujuan2Fragment){
            val lampDrawable = this.application.resources.getDrawable(R.drawable.icon_lamp_green)
            // popBackStack is asynchronous, like commit, and reverses only the most recent
            // back-stack entry.
            supportFragmentManager.popBackStack()
        } else if(f is FormPersetujuan3Fragment){
            val lampDrawable = this.application.resources.getDrawable(R.drawable.icon_lamp_green)
            supportFragmentManager.popBackStack()
        } else if(f is FormPersetujuan4Fragment){
            val lampDrawable = this.application.resources.getDrawable(R.drawable.icon_lamp_green)
            supportFragmentManager.popBackStack()
        } else if(f is FormPersetujuan5Fragment){
            val lampDrawable = this.application.resources.getDrawable(R.drawable.icon_lamp_green)
            supportFragmentManager.popBackStack()
        }else if(f is FromPersetujuan6Fragment){
            val lampDrawable = this.application.resources.getDrawable(R.drawable.icon_lamp_green)
            supportFragmentManager.popBackStack()
        }else {
                // Reached only when the container holds none of the six step fragments, for
                // example when findFragmentById returns null. The default back runs first, then
                // the draft is cleared, the dashboard is started and this activity is finished.
                super.onBackPressed()
                deleteLocal()
                startActivity(Intent(this, DashboardActivity::class.java))
                finish()
            }
    }

    /**
     * Shows a yes/no popup. Confirming clears the draft and closes the activity; declining only
     * dismisses the popup. Each action is wired twice, once as a lambda property and once as a
     * listener on the button view, so whichever of the two Popup uses runs the same code.
     */
    fun batalDialog(){
        val fragment = Popup()
        fragment.hideBtnNegative = false
        fragment.hideBtnPositive = false
        fragment.imagePopupLogo = R.drawable.keluar_register
        fragment.title = "Keluar Persetujuan"
        fragment.message = "Apakah anda yakin ingin membatalkan proses pengisian formulir persetujuan?"
        // These ?. calls do nothing while Popup's button view properties are null; the lambda
        // properties set below carry the actions in that case.
        fragment.btnNegativeAction?.visibility = View.VISIBLE
        fragment.btnPositiveAction?.visibility = View.VISIBLE
        fragment.positiveButton = "Iya, Batal"
        fragment.negativeButton = "Kembali"
        fragment.negativeAction = {
            fragment.dismiss()
        }
        fragment.btnNegativeAction?.setOnClickListener {
            fragment.dismiss()
        }
        // deleteLocal runs before finish. onDestroy then clears once more, because finishing is
        // not a configuration change.
        fragment.positiveAction = {
            deleteLocal()
            finish()
        }
        fragment.btnPositiveAction?.setOnClickListener {
            deleteLocal()
            finish()
        }
        // The tag "popupInfo" identifies this dialog in the activity's fragment manager.
        fragment.show(supportFragmentManager, "popupInfo")
    }

    /**
     * Paints six step circles and five dots from one step number. Circles before the step show a
     * check, the current one shows its yellow number, and the rest show their disabled number. Dot
     * k is active exactly when step is greater than k. Any step outside 1 to 6 changes nothing.
     * Each view gets its drawable from a separate getDrawable call on the application's resources.
     */
    fun showIndicator(step: Int){
        when(step){
            1 -> {
                // Step one: only the first circle is highlighted and no earlier circle exists to
                // check.
                val one = this.applicationContext?.resources?.getDrawable(R.drawable.one_yellow)
                this.findViewById<ImageView>(R.id.img_step_indicator1)?.setBackgroundDrawable(one)
                val disable2Drawable = this.applicationContext?.resources?.getDrawable(R.drawable.disabled_two)
                this.findViewById<ImageView>(R.id.img_step_indicator2)?.setBackgroundDrawable(disable2Drawable)
                val disable3Drawable = this.applicationContext?.resources?.getDrawable(R.drawable.disabled_three)
                this.findViewById<ImageView>(R.id.img_step_indicator3)?.setBackgroundDrawable(disable3Drawable)
                val disable4Drawable = this.applicationContext?.resources?.getDrawable(R.drawable.disabled_four)
                this.findViewById<ImageView>(R.id.img_step_indicator4)?.setBackgroundDrawable(disable4Drawable)
                val disable5Drawable = this.applicationContext?.resources?.getDrawable(R.drawable.disabled_five)
                this.findViewById<ImageView>(R.id.img_step_indicator5)?.setBackgroundDrawable(disable5Drawable)
                val disable6Drawable = this.applicationContext?.resources?.getDrawable(R.drawable.disabled_six)
                this.findViewById<ImageView>(R.id.img_step_indicator6)?.setBackgroundDrawable(disable6Drawable)

                // Since no dot index k is below 1, all five dots are disabled at step one.
                val disableDotDrawable = this.applicationContext?.resources?.getDrawable(R.drawable.dot_disabled)
                this.findViewById<ImageView>(R.id.img_dot_indicator1)?.setBackgroundDrawable(disableDotDrawable)
                val disableDotDrawable2 = this.applicationContext?.resources?.getDrawable(R.drawable.dot_disabled)
                this.findViewById<ImageView>(R.id.img_dot_indicator2)?.setBackgroundDrawable(disableDotDrawable2)
                val disableDotDrawable3 = this.applicationContext?.resources?.getDrawable(R.drawable.dot_disabled)
                this.findViewById<ImageView>(R.id.img_dot_indicator3)?.setBackgroundDrawable(disableDotDrawable3)
                val disableDotDrawable4 = this.applicationContext?.resources?.getDrawable(R.drawable.dot_disabled)
                this.findViewById<ImageView>(R.id.img_dot_indicator4)?.setBackgroundDrawable(disableDotDrawable4)
                val disableDotDrawable5 = this.applicationContext?.resources?.getDrawable(R.drawable.dot_disabled)
                this.findViewById<ImageView>(R.id.img_dot_indicator5)?.setBackgroundDrawable(disableDotDrawable5)
            }

            // Step two: circle 1 is checked, circle 2 is yellow, circles 3 to 6 are disabled, and
            // only dot 1 is active because 2 > 1.
            2 -> {
                // indicator play
                val checkDrawable = this.applicationContext?.resources?.getDrawable(R.drawable.check)
                this.findViewById<ImageView>(R.id.img_step_indicator1)?.setBackgroundDrawable(checkDrawable)
                val two = this.applicationContext?.resources?.getDrawable(R.drawable.two_yellow)
                this.findViewById<ImageView>(R.id.img_step_indicator2)?.setBackgroundDrawable(two)
                val three = this.applicationContext?.resources?.getDrawable(R.drawable.disabled_three)
                this.findViewById<ImageView>(R.id.img_step_indicator3)?.setBackgroundDrawable(three)
                val four = this.applicationContext?.resources?.getDrawable(R.drawable.disabled_four)
                this.findViewById<ImageView>(R.id.img_step_indicator4)?.setBackgroundDrawable(four)
                val five = this.applicationContext?.resources?.getDrawable(R.drawable.disabled_five)
                this.findViewById<ImageView>(R.id.img_step_indicator5)?.setBackgroundDrawable(five)
                val six = this.applicationContext?.resources?.getDrawable(R.drawable.disabled_six)
                this.findViewById<ImageView>(R.id.img_step_indicator6)?.setBackgroundDrawable(six)

                val activeDotDrawable = this.applicationContext?.resources?.getDrawable(R.drawable.dot_active)
                this.findViewById<ImageView>(R.id.img_dot_indicator1)?.setBackgroundDrawable(activeDotDrawable)
                val disableDotDrawable = this.applicationContext?.resources?.getDrawable(R.drawable.dot_disabled)
                this.findViewById<ImageView>(R.id.img_dot_indicator2)?.setBackgroundDrawable(disableDotDrawable)
                val disableDotDrawable3 = this.applicationContext?.resources?.getDrawable(R.drawable.dot_disabled)
                this.findViewById<ImageView>(R.id.img_dot_indicator3)?.setBackgroundDrawable(disableDotDrawable3)
                val disableDotDrawable4 = this.applicationContext?.resources?.getDrawable(R.drawable.dot_disabled)
                this.findViewById<ImageView>(R.id.img_dot_indicator4)?.setBackgroundDrawable(disableDotDrawable4)
                val disableDotDrawable5 = this.applicationContext?.resources?.getDrawable(R.drawable.dot_disabled)
                this.findViewById<ImageView>(R.id.img_dot_indicator5)?.setBackgroundDrawable(disableDotDrawable5)
            }

            // Worked case for step 3: circles 1 and 2 show check, circle 3 shows three_yellow, and
            // circles 4 to 6 are disabled; dots 1 and 2 are active (3 > 1, 3 > 2) while dots 3 to
            // 5 are disabled.
            3 -> {
                // indicator play
                val checkDrawable = this.applicationContext?.resources?.getDrawable(R.drawable.check)
                this.findViewById<ImageView>(R.id.img_step_indicator1)?.setBackgroundDrawable(checkDrawable)
                val checkDrawable2 = this.applicationContext?.resources?.getDrawable(R.drawable.check)
                this.findViewById<ImageView>(R.id.img_step_indicator2)?.setBackgroundDrawable(checkDrawable2)
                val three = this.applicationContext?.resources?.getDrawable(R.drawable.three_yellow)
                this.findViewById<ImageView>(R.id.img_step_indicator3)?.setBackgroundDrawable(three)
                val four = this.applicationContext?.resources?.getDrawable(R.drawable.disabled_four)
                this.findViewById<ImageView>(R.id.img_step_indicator4)?.setBackgroundDrawable(four)
                val five = this.applicationContext?.resources?.getDrawable(R.drawable.disabled_five)
                this.findViewById<ImageView>(R.id.img_step_indicator5)?.setBackgroundDrawable(five)
                val six = this.applicationContext?.resources?.getDrawable(R.drawable.disabled_six)
                this.findViewById<ImageView>(R.id.img_step_indicator6)?.setBackgroundDrawable(six)

                val activeDotDrawable = this.applicationContext?.resources?.getDrawable(R.drawable.dot_active)
                this.findViewById<ImageView>(R.id.img_dot_indicator1)?.setBackgroundDrawable(activeDotDrawable)
                val activeDotDrawable2 = this.applicationContext?.resources?.getDrawable(R.drawable.dot_active)
                this.findViewById<ImageView>(R.id.img_dot_indicator2)?.setBackgroundDrawable(activeDotDrawable2)
                val disableDotDrawable = this.applicationContext?.resources?.getDrawable(R.drawable.dot_disabled)
                this.findViewById<ImageView>(R.id.img_dot_indicator3)?.setBackgroundDrawable(disableDotDrawable)
                val disableDotDrawable4 = this.applicationContext?.resources?.getDrawable(R.drawable.dot_disabled)
                this.findViewById<ImageView>(R.id.img_dot_indicator4)?.setBackgroundDrawable(disableDotDrawable4)
                val disableDotDrawable5 = this.applicationContext?.resources?.getDrawable(R.drawable.dot_disabled)
                this.findViewById<ImageView>(R.id.img_dot_indicator5)?.setBackgroundDrawable(disableDotDrawable5)
            }

            // Step four: circles 1 to 3 are checked, circle 4 is yellow, and circles 5 and 6 are
            // disabled; dots 1 to 3 are active and dots 4 and 5 are not.
            4 -> {
                // indicator play
                val checkDrawable = this.applicationContext?.resources?.getDrawable(R.drawable.check)
                this.findViewById<ImageView>(R.id.img_step_indicator1)?.setBackgroundDrawable(checkDrawable)
                val checkDrawable2 = this.applicationContext?.resources?.getDrawable(R.drawable.check)
                this.findViewById<ImageView>(R.id.img_step_indicator2)?.setBackgroundDrawable(checkDrawable2)
                val checkDrawable3 = this.applicationContext?.resources?.getDrawable(R.drawable.check)
                this.findViewById<ImageView>(R.id.img_step_indicator3)?.setBackgroundDrawable(checkDrawable3)
                val four = this.applicationContext?.resources?.getDrawable(R.drawable.four_yellow)
                this.findViewById<ImageView>(R.id.img_step_indicator4)?.setBackgroundDrawable(four)
                val five = this.applicationContext?.resources?.getDrawable(R.drawable.disabled_five)
                this.findViewById<ImageView>(R.id.img_step_indicator5)?.setBackgroundDrawable(five)
                val six = this.applicationContext?.resources?.getDrawable(R.drawable.disabled_six)
                this.findViewById<ImageView>(R.id.img_step_indicator6)?.setBackgroundDrawable(six)

                val activeDotDrawable = this.applicationContext?.resources?.getDrawable(R.drawable.dot_active)
                this.findViewById<ImageView>(R.id.img_dot_indicator1)?.setBackgroundDrawable(activeDotDrawable)
                val activeDotDrawable2 = this.applicationContext?.resources?.getDrawable(R.drawable.dot_active)
                this.findViewById<ImageView>(R.id.img_dot_indicator2)?.setBackgroundDrawable(activeDotDrawable2)
                val activeDotDrawable3 = this.applicationContext?.resources?.getDrawable(R.drawable.dot_active)
                this.findViewById<ImageView>(R.id.img_dot_indicator3)?.setBackgroundDrawable(activeDotDrawable3)
                val disableDotDrawable = this.applicationContext?.resources?.getDrawable(R.drawable.dot_disabled)
                this.findViewById<ImageView>(R.id.img_dot_indicator4)?.setBackgroundDrawable(disableDotDrawable)
                val disableDotDrawable5 = this.applicationContext?.resources?.getDrawable(R.drawable.dot_disabled)
                this.findViewById<ImageView>(R.id.img_dot_indicator5)?.setBackgroundDrawable(disableDotDrawable5)
            }

            // Step five: circles 1 to 4 are checked, circle 5 is yellow, and circle 6 is disabled;
            // dots 1 to 4 are active and only dot 5 is disabled.
            5 -> {
                // indicator play
                val checkDrawable = this.applicationContext?.resources?.getDrawable(R.drawable.check)
                this.findViewById<ImageView>(R.id.img_step_indicator1)?.setBackgroundDrawable(checkDrawable)
                val checkDrawable2 = this.applicationContext?.resources?.getDrawable(R.drawable.check)
                this.findViewById<ImageView>(R.id.img_step_indicator2)?.setBackgroundDrawable(checkDrawable2)
                val checkDrawable3 = this.applicationContext?.resources?.getDrawable(R.drawable.check)
                this.findViewById<ImageView>(R.id.img_step_indicator3)?.setBackgroundDrawable(checkDrawable3)
                val checkDrawable4 = this.applicationContext?.resources?.getDrawable(R.drawable.check)
                this.findViewById<ImageView>(R.id.img_step_indicator4)?.setBackgroundDrawable(checkDrawable4)
                val five = this.applicationContext?.resources?.getDrawable(R.drawable.five_yellow)
                this.findViewById<ImageView>(R.id.img_step_indicator5)?.setBackgroundDrawable(five)
                val six = this.applicationContext?.resources?.getDrawable(R.drawable.disabled_six)
                this.findViewById<ImageView>(R.id.img_step_indicator6)?.setBackgroundDrawable(six)

                val activeDotDrawable = this.applicationContext?.resources?.getDrawable(R.drawable.dot_active)
                this.findViewById<ImageView>(R.id.img_dot_indicator1)?.setBackgroundDrawable(activeDotDrawable)
                val activeDotDrawable2 = this.applicationContext?.resources?.getDrawable(R.drawable.dot_active)
                this.findViewById<ImageView>(R.id.img_dot_indicator2)?.setBackgroundDrawable(activeDotDrawable2)
                val activeDotDrawable3 = this.applicationContext?.resources?.getDrawable(R.drawable.dot_active)
                this.findViewById<ImageView>(R.id.img_dot_indicator3)?.setBackgroundDrawable(activeDotDrawable3)
                val activeDotDrawable4 = this.applicationContext?.resources?.getDrawable(R.drawable.dot_active)
                this.findViewById<ImageView>(R.id.img_dot_indicator4)?.setBackgroundDrawable(activeDotDrawable4)
                val disableDotDrawable = this.applicationContext?.resources?.getDrawable(R.drawable.dot_disabled)
                this.findViewById<ImageView>(R.id.img_dot_indicator5)?.setBackgroundDrawable(disableDotDrawable)
            }

            // Step six is the only branch that also changes the toolbar title, replacing the form
            // title set in onCreate.
            6 -> {
                // indicator play
                findViewById<TextView>(R.id.tvToolbarTitle).text = "Syarat & Ketentuan"

                // At step six every earlier circle is checked and, since 6 exceeds every dot
                // index, all five dots are active.
                val checkDrawable = this.applicationContext?.resources?.getDrawable(R.drawable.check)
                this.findViewById<ImageView>(R.id.img_step_indicator1)?.setBackgroundDrawable(checkDrawable)
                val checkDrawable2 = this.applicationContext?.resources?.getDrawable(R.drawable.check)
                this.findViewById<ImageView>(R.id.img_step_indicator2)?.setBackgroundDrawable(checkDrawable2)
                val checkDrawable3 = this.applicationContext?.resources?.getDrawable(R.drawable.check)
                this.findViewById<ImageView>(R.id.img_step_indicator3)?.setBackgroundDrawable(checkDrawable3)
                val checkDrawable4 = this.applicationContext?.resources?.getDrawable(R.drawable.check)
                this.findViewById<ImageView>(R.id.img_step_indicator4)?.setBackgroundDrawable(checkDrawable4)
                val checkDrawable5 = this.applicationContext?.resources?.getDrawable(R.drawable.check)
                this.findViewById<ImageView>(R.id.img_step_indicator5)?.setBackgroundDrawable(checkDrawable5)
                val six = this.applicationContext?.resources?.getDrawable(R.drawable.six_yellow)
                this.findViewById<ImageView>(R.id.img_step_indicator6)?.setBackgroundDrawable(six)

                val activeDotDrawable = this.applicationContext?.resources?.getDrawable(R.drawable.dot_active)
                this.findViewById<ImageView>(R.id.img_dot_indicator1)?.setBackgroundDrawable(activeDotDrawable)
                val activeDotDrawable2 = this.applicationContext?.resources?.getDrawable(R.drawable.dot_active)
                this.findViewById<ImageView>(R.id.img_dot_indicator2)?.setBackgroundDrawable(activeDotDrawable2)
                val activeDotDrawable3 = this.applicationContext?.resources?.getDrawable(R.drawable.dot_active)
                this.findViewById<ImageView>(R.id.img_dot_indicator3)?.setBackgroundDrawable(activeDotDrawable3)
                val activeDotDrawable4 = this.applicationContext?.resources?.getDrawable(R.drawable.dot_active)
                this.findViewById<ImageView>(R.id.img_dot_indicator4)?.setBackgroundDrawable(activeDotDrawable4)
                val activeDotDrawable5 = this.applicationContext?.resources?.getDrawable(R.drawable.dot_active)
                this.findViewById<ImageView>(R.id.img_dot_indicator5)?.setBackgroundDrawable(activeDotDrawable5)
            }
        }
    }

    /**
     * Runs on every destruction of this activity. Unless it is only being recreated for a
     * configuration change, neither the draft row nor the KUM images outlive it.
     */
    override fun onDestroy() {
        // The event is sent on every destroy, including recreation for a configuration change,
        // because it runs before the check below.
        SmartechHelper.trackEvent(this, "Application_close")
        if (!isChangingConfigurations) {
            deleteLocal()
        }
        super.onDestroy()
    }

    /**
     * Flattens the model into one KUMTemp. Each region Objek becomes an ID and name column pair,
     * and the LoanPhoto becomes three photo columns. A null region or photo leaves its columns
     * null through ?. instead of failing. The result is then written as the table's first row,
     * updating that row if one exists and inserting otherwise.
     */
    fun insertToLocal(loanModel: LoanConfirmationRequestModel){
        val kumTemp = KUMTemp()
        kumTemp.alamatKTP = loanModel.alamatKTP
        kumTemp.alamatTinggal = loanModel.alamatTinggal
        kumTemp.email = loanModel.email
        kumTemp.jenisKelamin = loanModel.jenisKelamin
        kumTemp.provinsiKTPID = loanModel.provinsiKTP?.ID
        kumTemp.provinsiKTPNama = loanModel.provinsiKTP?.nama
        kumTemp.provinsiTinggalID = loanModel.provinsiTinggal?.ID
        kumTemp.provinsiTinggalNama = loanModel.provinsiTinggal?.nama
        kumTemp.kabupatenKotaKTPID = loanModel.kabupatenKotaKTP?.ID
        kumTemp.kabupatenKotaKTPNama = loanModel.kabupatenKotaKTP?.nama
        kumTemp.kabupatenKotaTinggalID = loanModel.kabupatenKotaTinggal?.ID
        kumTemp.kabupatenKotaTinggalNama = loanModel.kabupatenKotaTinggal?.nama
        kumTemp.kecamatanKTPID = loanModel.kecamatanKTP?.ID
        kumTemp.kecamatanKTPNama = loanModel.kecamatanKTP?.nama
        kumTemp.kecamatanTinggalID = loanModel.kecamatanTinggal?.ID
        kumTemp.kecamatanTinggalNama = loanModel.kecamatanTinggal?.nama
        kumTemp.kelurahanKTPID = loanModel.kelurahanKTP?.ID
        kumTemp.kelurahanKTPNama = loanModel.kelurahanKTP?.nama
        kumTemp.kelurahanTinggalID = loanModel.kelurahanTinggal?.ID
        kumTemp.kelurahanTinggalNama = loanModel.kelurahanTinggal?.nama
        kumTemp.kodePosKTP = loanModel.kodePosKTP
        kumTemp.kodeposTinggal = loanModel.kodeposTinggal
        kumTemp.limit = loanModel.limit
        kumTemp.masaBerlakuKTP = loanModel.masaBerlakuKTP
        kumTemp.NPWP = loanModel.NPWP
        kumTemp.namaIbuKandung = loanModel.namaIbuKandung
        kumTemp.namaLengkap = loanModel.namaLengkap
        kumTemp.noHP = loanModel.noHP
        kumTemp.noKTP = loanModel.noKTP
        kumTemp.noRekMandiri = loanModel.noRekMandiri
        kumTemp.RTKTP = loanModel.RTKTP
        kumTemp.RTTinggal = loanModel.RTTinggal
        kumTemp.RWKTP = loanModel.RWKTP
        kumTemp.RWTinggal = loanModel.RWTinggal
        // When the model has no photo, all three photo columns end up null.
        val photo = loanModel.photo
        kumTemp.ktp = photo?.ktp
        kumTemp.selfie = photo?.selfie
        kumTemp.npwpPhoto = photo?.npwp
        kumTemp.sellerID = loanModel.sellerID
        kumTemp.eCommID = loanModel.eCommID
        kumTemp.tanggalLahir = loanModel.tanggalLahir
        kumTemp.tempatLahir = loanModel.tempatLahir
        kumTemp.tenor = loanModel.tenor
        kumTemp.gmv_1_month_ago = loanModel.gmv_1_month_ago
        kumTemp.gmv_2_month_ago = loanModel.gmv_2_month_ago
        kumTemp.gmv_3_month_ago = loanModel.gmv_3_month_ago
        kumTemp.gmv_4_month_ago = loanModel.gmv_4_month_ago
        kumTemp.gmv_5_month_ago = loanModel.gmv_5_month_ago
        kumTemp.gmv_6_month_ago = loanModel.gmv_6_month_ago
        kumTemp.email = loanModel.email

        // The getAll result decides between update and insert. When it is null, nothing is written
        // at all and the draft is not saved.
        val data = CartRoomDatabase.getDatabase(this@FormPengajuanActivity).kumTempDao.getAll()
        if (data != null) {
            if (data.isNotEmpty()) {
                // update the one draft row by its own id (ids go on growing after a submitted draft is deleted)
                kumTemp.id = data[0].id
                // Updating by the first row's id keeps the table at one draft row however many
                // times a step saves.
                CartRoomDatabase.getDatabase(this@FormPengajuanActivity).kumTempDao.update(kumTemp)
            }else{
                // insert
                CartRoomDatabase.getDatabase(this@FormPengajuanActivity).kumTempDao.insert(kumTemp)
            }
        }
    }

    /**
     * Rebuilds a model from the first KUMTemp row. With no row, or a null result, it returns a
     * model left entirely at its defaults. Regions and the photo are always rebuilt as objects, so
     * a round trip turns a null provinsiKTP into Objek(null, null) and a null photo into a
     * LoanPhoto whose three fields are null.
     */
    fun getLocal(): LoanConfirmationRequestModel{
        val loan = LoanConfirmationRequestModel()
        val data = CartRoomDatabase.getDatabase(this@FormPengajuanActivity).kumTempDao.getAll()
        // Only data[0] is read, because insertToLocal updates that first row rather than adding
        // another once one exists.
        if (data != null &&data.size>0) {
            val kumTemp = data[0]
            loan.alamatKTP = kumTemp.alamatKTP
            loan.alamatTinggal = kumTemp.alamatTinggal
            loan.email = kumTemp.email
            loan.jenisKelamin = kumTemp.jenisKelamin
            loan.provinsiKTP = Objek(kumTemp.provinsiKTPID,kumTemp.provinsiKTPNama)
            loan.provinsiTinggal = Objek(kumTemp.provinsiTinggalID,kumTemp.provinsiTinggalNama)
            loan.kabupatenKotaKTP = Objek(kumTemp.kabupatenKotaKTPID,kumTemp.kabupatenKotaKTPNama)
            loan.kabupatenKotaTinggal = Objek(kumTemp.kabupatenKotaTinggalID,kumTemp.kabupatenKotaTinggalNama)
            loan.kecamatanKTP = Objek(kumTemp.kecamatanKTPID,kumTemp.kecamatanKTPNama)
            loan.kecamatanTinggal = Objek(kumTemp.kecamatanTinggalID,kumTemp.kecamatanTinggalNama)
            loan.kelurahanKTP = Objek(kumTemp.kelurahanKTPID,kumTemp.kelurahanKTPNama)
            loan.kelurahanTinggal = Objek(kumTemp.kelurahanTinggalID,kumTemp.kelurahanTinggalNama)
            loan.kodePosKTP = kumTemp.kodePosKTP
            loan.kodeposTinggal = kumTemp.kodeposTinggal
            loan.limit = kumTemp.limit
            loan.masaBerlakuKTP = kumTemp.masaBerlakuKTP
            loan.NPWP = kumTemp.NPWP
            loan.namaIbuKandung = kumTemp.namaIbuKandung
            loan.namaLengkap = kumTemp.namaLengkap
            loan.noHP = kumTemp.noHP
            loan.noKTP = kumTemp.noKTP
            loan.noRekMandiri = kumTemp.noRekMandiri
            loan.RTKTP = kumTemp.RTKTP
            loan.RTTinggal = kumTemp.RTTinggal
            loan.RWKTP = kumTemp.RWKTP
            loan.RWTinggal = kumTemp.RWTinggal
            val photo = LoanPhoto()
            photo.ktp = kumTemp.ktp
            photo.selfie = kumTemp.selfie
            photo.npwp = kumTemp.npwpPhoto
            loan.photo = photo
            loan.sellerID = kumTemp.sellerID
            loan.eCommID = kumTemp.eCommID
            loan.tanggalLahir = kumTemp.tanggalLahir
            loan.tempatLahir = kumTemp.tempatLahir
            loan.tenor = kumTemp.tenor
            loan.gmv_1_month_ago = kumTemp.gmv_1_month_ago
            loan.gmv_2_month_ago = kumTemp.gmv_2_month_ago
            loan.gmv_3_month_ago = kumTemp.gmv_3_month_ago
            loan.gmv_4_month_ago = kumTemp.gmv_4_month_ago
            loan.gmv_5_month_ago = kumTemp.gmv_5_month_ago
            loan.gmv_6_month_ago = kumTemp.gmv_6_month_ago
            loan.email = kumTemp.email
        }
        return loan
    }

    /**
     * Resets both places the draft lives: every row of the KUM temp table and the KUM images held
     * by SessionManager. It is called on a fresh start, on cancel confirmation, in the back
     * fallback and on every destroy that is not a configuration change, so some exits run it
     * twice.
     */
    fun deleteLocal(){
        CartRoomDatabase.getDatabase(this@FormPengajuanActivity).kumTempDao.deleteAll()
        SessionManager.clearImageKUM()
    }

}
