/*
 * Flat, mutable body for one JSON object. Gson writes each property under the key in its
 * @SerializedName, which differs from the property name at most in capitals, and nests Objek and
 * LoanPhoto values as sub-objects. Strings start empty, Int fields start at 0 and object fields
 * start null, so unset strings and numbers are still sent.
 */
package com.dorvomex.mart.model.APIModel.Request.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class LoanConfirmationRequestModel  : Serializable {
    /**
     * Nested LoanPhoto. If it is left null, it is dropped from the JSON under Gson's default
     * settings, which skip null fields.
     */
    @SerializedName("Photo")
    var photo: LoanPhoto? = null

    /**
     * The six gmv_N_month_ago fields are declared out of order, and each defaults to 0, so a month
     * that is never set is sent as 0.
     */
    @SerializedName("gmv_6_month_ago")
    var gmv_6_month_ago: Int? = 0

    @SerializedName("eCommID")
    var eCommID : String? = ""

    @SerializedName("KodePosKTP")
    var kodePosKTP : String? = ""

    /**
     * Each Objek field starts null and, like photo, is omitted by default Gson until assigned.
     */
    @SerializedName("KelurahanKTP")
    var kelurahanKTP : Objek? = null

    @SerializedName("NamaIbuKandung")
    var namaIbuKandung : String? = ""

    @SerializedName("ProvinsiTinggal")
    var provinsiTinggal : Objek? = null

    @SerializedName("AlamatTinggal")
    var alamatTinggal : String? = ""

    @SerializedName("Email")
    var email : String? = ""

    @SerializedName("RTKTP")
    var RTKTP : String? = ""

    @SerializedName("ProvinsiKTP")
    var provinsiKTP : Objek? = null

    @SerializedName("gmv_1_month_ago")
    var gmv_1_month_ago : Int? = 0

    @SerializedName("KodeposTinggal")
    var kodeposTinggal : String? = ""

    @SerializedName("KelurahanTinggal")
    var kelurahanTinggal: Objek? = null

    @SerializedName("RTTinggal")
    var RTTinggal : String? = ""

    @SerializedName("KecamatanKTP")
    var kecamatanKTP : Objek? = null

    @SerializedName("TempatLahir")
    var tempatLahir : String? = ""

    @SerializedName("gmv_2_month_ago")
    var gmv_2_month_ago : Int? = 0

    @SerializedName("MasaBerlakuKTP")
    var masaBerlakuKTP : String? = ""

    @SerializedName("NamaLengkap")
    var namaLengkap : String? = ""

    @SerializedName("RWKTP")
    var RWKTP : String? = ""

    @SerializedName("gmv_3_month_ago")
    var gmv_3_month_ago : Int? = 0

    @SerializedName("KecamatanTinggal")
    var kecamatanTinggal: Objek? = null

    @SerializedName("RWTinggal")
    var RWTinggal : String? = ""

    @SerializedName("NoRekMandiri")
    var noRekMandiri : String? = ""

    @SerializedName("NoHP")
    var noHP : String? = ""

    @SerializedName("gmv_4_month_ago")
    var gmv_4_month_ago : Int? = 0

    @SerializedName("KabupatenKotaTinggal")
    var kabupatenKotaTinggal: Objek? = null

    @SerializedName("TanggalLahir")
    var tanggalLahir : String? = ""

    @SerializedName("AlamatKTP")
    var alamatKTP : String? = ""

    @SerializedName("KabupatenKotaKTP")
    var kabupatenKotaKTP : Objek? = null

    @SerializedName("NoKTP")
    var noKTP : String? = ""

    @SerializedName("gmv_5_month_ago")
    var gmv_5_month_ago : Int? = 0

    @SerializedName("Tenor")
    var tenor : Int? = 0

    @SerializedName("NPWP")
    var NPWP : String? = ""

    @SerializedName("Limit")
    var limit : Int? = 0

    @SerializedName("SellerID")
    var sellerID : String? = ""

    @SerializedName("JenisKelamin")
    var jenisKelamin : String? = ""

}
