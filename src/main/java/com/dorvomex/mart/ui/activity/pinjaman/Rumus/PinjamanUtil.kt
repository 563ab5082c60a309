/*
 * Computes a loan's repayment estimate from the withdrawal amount and an admin fee, and shows
 * error dialogs when a loan or repayment is attempted outside the allowed hours. It also has
 * helpers for the current-time window check, whole-day differences and five-decimal rounding.
 * Everything lives in one singleton, so the fields are shared by every caller. The estimate
 * methods write their results into those fields, and the plain getters only return what the most
 * recent estimate call stored. Callers must therefore run an estimate before reading totals such
 * as getTotalBungaPinjaman or getTotalBungaPinjamanMandiri.
 */
package com.dorvomex.mart.ui.activity.pinjaman.Rumus

import android.content.Context
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

object PinjamanUtil {
    /**
     * These are 24-hour "HH:mm" strings; within this object they are only used to fill in the
     * alert dialog text, while isBetweenHour checks whatever times it is given.
     */
    private var jamOperasionalMulai = "05:00"
    private var jamOperasionalSelesai = "20:00"
    private var jamRepaymentMulai = "05:00"
    private var jamrepaymentSelesai = "20:00"
    private var tenor = 14
    /**
     * These hold results; they start at zero and keep the values from the last estimate call until
     * another one overwrites them, while the denda fields change only through their setters.
     */
    private var biayaBungaPerHari = 0
    private var totalBiayaBunga = 0
    private var biayaDendaPerhari = 0.0
    private var totalBiayaDenda = 0.0
    private var totalRepaymentDebitur = 0
    private var adminMandiri = 0
    private var biayaAdm= 0


    private var bungaPerBulan = 0.024000
    /**
     * These read the fields declared above them, so declaration order matters: bungaPerTahun is
     * 0.288, bungaPerHari is 0.0008 and persenDendaPerHari is (0.288 + 0.02) / 360, about
     * 0.000856.
     */
    private var bungaPerTahun = 12 * bungaPerBulan
    private var bungaPerHari =  bungaPerBulan / 30 //2.4/30
    private var bungaMandiri = 0.02
    private var persenDendaPerHari = (bungaPerTahun + bungaMandiri) / 360
    fun getJamOperasionalMulai(): String {
        return jamOperasionalMulai
    }

    fun setJamOperasionalMulai(jamOperasionalMulai: String) {
        this.jamOperasionalMulai = jamOperasionalMulai
    }

    fun getJamOperasionalSelesai(): String {
        return jamOperasionalSelesai
    }

    fun setJamOperasionalSelesai(jamOperasionalSelesai: String) {
        this.jamOperasionalSelesai = jamOperasionalSelesai
    }

    fun getJamRepaymentMulai(): String {
        return jamRepaymentMulai
    }

    fun setJamRepaymentMulai(jamRepaymentMulai: String) {
        this.jamRepaymentMulai = jamRepaymentMulai
    }

    fun getJamrepaymentSelesai(): String {
        return jamrepaymentSelesai
    }

    fun setJamrepaymentSelesai(jamrepaymentSelesai: String) {
        this.jamrepaymentSelesai = jamrepaymentSelesai
    }

    fun getTenor(): Int {
        return tenor
    }

    fun setTenor(tenor: Int) {
        this.tenor = tenor
    }

    fun getBiayaBungaPerHari(): Int {
        return biayaBungaPerHari
    }

    fun setBiayaBungaPerHari(biayaBungaPerHari: Int) {
        this.biayaBungaPerHari = biayaBungaPerHari
    }

    fun getTotalBiayaBunga(): Int {
        return totalBiayaBunga
    }

    fun setTotalBiayaBunga(totalBiayaBunga: Int) {
        this.totalBiayaBunga = totalBiayaBunga
    }

    fun getBiayaDendaPerhari(): Double {
        return biayaDendaPerhari
    }

    fun setBiayaDendaPerhari(biayaDendaPerhari: Double) {
        this.biayaDendaPerhari = biayaDendaPerhari
    }

    fun getTotalBiayaDenda(): Double {
        return totalBiayaDenda
    }

    fun setTotalBiayaDenda(totalBiayaDenda: Double) {
        this.totalBiayaDenda = totalBiayaDenda
    }

    fun getTotalRepaymentDebitur(): Int {
        return totalRepaymentDebitur
    }

    fun setTotalRepaymentDebitur(totalRepaymentDebitur: Int) {
        this.totalRepaymentDebitur = totalRepaymentDebitur
    }


    fun getAdminMandiri(): Int {
        return adminMandiri
    }

    fun setAdminMandiri(adminMandiri: Int) {
        this.adminMandiri = adminMandiri
    }

    fun getBiayaAdm(): Int {
        return biayaAdm
    }

    fun setBiayaAdm(biayaAdm: Int) {
        this.biayaAdm = biayaAdm
    }


    /**
     * Returns nominal + fee + rounded-up adminMandiri and stores the fee, the total and the
     * rounded admin in the shared fields, so later getter calls reflect this call.
     */
    fun getEstimasiTotalDibayar(
        nominalPenarikan: Int,
        adminMandiri: Double,
        telatBayar: Int,
        adminFeeTypeG: String,
        adminFeeValueG: Float
    ): Int {
        // Only the field gets the rounded value; inside this method the bare name adminMandiri
        // still means the raw Double parameter.
        this.adminMandiri = Math.ceil(adminMandiri).toInt() //pembulatan ke atas, 1.1 jadi 2
        //Jika adminFee berjenis persentase
        if (adminFeeTypeG.equals("percentage", ignoreCase = true)) {
            // Uses the unrounded parameter: with nominal 1,000,000, admin 5000.4 and a value of 2,
            // the fee is 2 * 1,005,000.4 / 100 = 20,100.008, which becomes 20,100, and the
            // returned total is 1,000,000 + 20,100 + 5,001 = 1,025,101.
            biayaBungaPerHari =
                (adminFeeValueG * (nominalPenarikan + adminMandiri) / 100).roundToInt()

            //Jika adminFee berjenis nominal
        } else {
            // Any type other than "percentage", in any letter case, is treated as a fixed amount
            // and rounded to the nearest whole number.
            biayaBungaPerHari = adminFeeValueG.roundToInt()
        }

        //Fee
        this.totalBiayaBunga =   biayaBungaPerHari //Bunga Pertama kali mengambil pinjaman

        //Total yang harus dibayar debitur, nominal + bunga + admin
        totalRepaymentDebitur =
            (nominalPenarikan + (totalBiayaBunga + this.adminMandiri))  //Denda tidak dihitung di total ini

        return totalRepaymentDebitur
    }

    /**
     * Returns nominal + rounded-up bunga + admin fee, without touching totalRepaymentDebitur or
     * totalBiayaBunga.
     */
    fun getEstimasiTotalDibayarPencairan(
        nominalPenarikan: Int,
        bunga: Double,
        telatBayar: Int,
        adminFeeType: String,
        adminFeeValue: Float
    ): Int {
        // This local shadows the field, so only biayaAdm changes shared state here.
        val adminMandiri = Math.ceil(bunga).toInt() //pembulatan ke atas, 1.1 jadi 2
        //Jika adminFee berjenis persentase
        if (adminFeeType.equals("percentage", ignoreCase = true)) {
            // Here the percentage applies to the nominal alone: 2.5 on 1,000,000 gives 25,000.
            biayaAdm = (adminFeeValue * (nominalPenarikan) / 100).roundToInt()
            //Jika adminFee berjenis nominal
        } else {
            // toInt drops the fraction instead of rounding, so 2500.9 becomes 2500.
            biayaAdm =

                adminFeeValue.toInt()


        }


        //Total yang harus dibayar debitur, nominal + bunga + biaya admin
        return (nominalPenarikan +  adminMandiri + biayaAdm)  //Denda tidak dihitung di total ini
    }

    /**
     * This also overwrites the shared adminMandiri, so getTotalBungaPinjamanMandiri returns
     * whichever of this method or getEstimasiTotalDibayar ran last.
     */
    fun getEstimasiTotalDetail(nominalPenarikan: Int, adminMandiri: Double): Int {
        this.adminMandiri = Math.ceil(adminMandiri).toInt() //pembulatan ke atas, 1.1 jadi 2
        return nominalPenarikan + this.adminMandiri
    }



    /**
     * Same value as getTotalBiayaBunga.
     */
    fun getTotalBungaPinjaman(): Int {
        return totalBiayaBunga
    }

    fun getTotalBungaPinjamanMandiri(): Int {
        return adminMandiri
    }

    fun getTotalDendaPinjaman(): Double {
        return totalBiayaDenda
    }

    /**
     * The message reads the hour fields at call time, so setters called earlier change the text
     * shown.
     */
    fun alertJamOperasional(ctx: Context, activity: AppActivity) {
        ErrorDialog(
            activity,
            activity,
            false,
            false,
            "Mohon maaf anda hanya dapat melakukan pengajuan pinjaman pada pukul $jamOperasionalMulai - $jamOperasionalSelesai",
            ""
        )
    }

    fun alertJamRepayment(ctx: Context, activity: AppActivity) {
        ErrorDialog(
            activity,
            activity,
            false,
            false,
            "Mohon maaf anda hanya dapat melakukan pengajuan pinjaman pada pukul $jamRepaymentMulai - $jamrepaymentSelesai",
            ""
        )
    }


    /**
     * //Contoh : isBetweenHour("08:33", "08:46");
     *
     * //Format waktu dalam 24 jam
     *
     */
    fun isBetweenHour(froms: String, tos: String): Boolean {
        var from = froms
        var to = tos

        //Ubah '05:00' => '0500'
        to = to.replaceFirst("^0+(?!$)", "").replace(":", "")

        //Ubah '05:00' => '0500'
        from = from.replaceFirst("^0+(?!$)", "").replace(":", "")

        //Waktu sekarang
        val date = Date()

        //Calender untuk merubah waktu
        val calendar = Calendar.getInstance()
        calendar.time = date

        // Once the colon is removed, "05:00" parses to 500 and "20:00" to 2000, which matches the
        // scale of jtm.
        val af = from.toInt()
        // If from and to are equal, neither branch of the check below matches and the result is
        // false.
        val at = to.toInt()
        // The current time is encoded as hour * 100 + minute, so 08:33 becomes 833. For a window
        // from "22:00" to "05:00", at < af, and a time of 2330 passes because it is at least 2200.
        val jtm = calendar[Calendar.HOUR_OF_DAY] * 100 + calendar[Calendar.MINUTE]

        //Rentang waktu bisa melewati tengah malam
        return if (at > af && jtm >= af && jtm <= at || at < af && (jtm >= af || jtm <= at)) {
            //return true jika diantara
            true
        } else false
        //return false jika di luar rentang
    }

    /**
     * Selisih hari antara date1 dan date2
     */
    fun isBetweenDayFromToday(date1: Date, date2: Date): Int {
        val diffInMillisec = date1.time - date2.time
        // toDays truncates toward zero, so 36 hours gives 1, and a date1 earlier than date2 gives
        // a negative count.
        val diffInDays = TimeUnit.MILLISECONDS.toDays(diffInMillisec)
        val diffInHours = TimeUnit.MILLISECONDS.toHours(diffInMillisec)
        val diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(diffInMillisec)
        val diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(diffInMillisec)

        return diffInDays.toInt()
    }


    fun roundDecimal(number: String): Double {
        return try {
            // Keeps five decimals: "1.234567" gives 123456.7, which rounds to 123457 and then
            // 1.23457.
            Math.round(number.toDouble() * 100000.0).toDouble() / 100000.0
        } catch (ex: ExceptionInInitializerError) {
            number.toDouble()
        }
    }
}
