package com.dorvomex.mart.model.APIModel.Request.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable, so every field type, including LoanPhoto and Objek, must stay Serializable too or
 * writing the object fails.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class LoanConfirmationRequestModel  : Serializable {
    @SerializedName("Photo")
    var Photo: LoanPhoto? = null

    /**
     * The gmv month-ago fields (1 to 6) default to 0, so unreported months are sent as zero, not
     * omitted.
     */
    @SerializedName("gmv_6_month_ago")
    var gmv_6_month_ago: Int? = 0

    @SerializedName("eCommID")
    var eCommID : String? = ""

    @SerializedName("KodePosKTP")
    var KodePosKTP : String? = ""

    /**
     * Region fields default to null; Gson drops nulls by default, so an unset region omits its
     * key.
     */
    @SerializedName("KelurahanKTP")
    var KelurahanKTP : Objek? = null

    @SerializedName("NamaIbuKandung")
    var NamaIbuKandung : String? = ""

    @SerializedName("ProvinsiTinggal")
    var ProvinsiTinggal : Objek? = null

    @SerializedName("AlamatTinggal")
    var AlamatTinggal : String? = ""

    @SerializedName("Email")
    var Email : String? = ""

    @SerializedName("RTKTP")
    var RTKTP : String? = ""

    @SerializedName("ProvinsiKTP")
    var ProvinsiKTP : Objek? = null

    @SerializedName("gmv_1_month_ago")
    var gmv_1_month_ago : Int? = 0

    /**
     * Casing differs from KodePosKTP; each serialized name must match its key exactly as written.
     */
    @SerializedName("KodeposTinggal")
    var KodeposTinggal : String? = ""

    @SerializedName("KelurahanTinggal")
    var KelurahanTinggal: Objek? = null

    @SerializedName("RTTinggal")
    var RTTinggal : String? = ""

    @SerializedName("KecamatanKTP")
    var KecamatanKTP : Objek? = null

    @SerializedName("TempatLahir")
    var TempatLahir : String? = ""

    @SerializedName("gmv_2_month_ago")
    var gmv_2_month_ago : Int? = 0

    @SerializedName("MasaBerlakuKTP")
    var MasaBerlakuKTP : String? = ""

    @SerializedName("NamaLengkap")
    var NamaLengkap : String? = ""

    @SerializedName("RWKTP")
    var RWKTP : String? = ""

    @SerializedName("gmv_3_month_ago")
    var gmv_3_month_ago : Int? = 0

    @SerializedName("KecamatanTinggal")
    var KecamatanTinggal: Objek? = null

    @SerializedName("RWTinggal")
    var RWTinggal : String? = ""

    @SerializedName("NoRekMandiri")
    var NoRekMandiri : String? = ""

    @SerializedName("NoHP")
    var NoHP : String? = ""

    @SerializedName("gmv_4_month_ago")
    var gmv_4_month_ago : Int? = 0

    @SerializedName("KabupatenKotaTinggal")
    var KabupatenKotaTinggal: Objek? = null

    @SerializedName("TanggalLahir")
    var TanggalLahir : String? = ""

    @SerializedName("AlamatKTP")
    var AlamatKTP : String? = ""

    @SerializedName("KabupatenKotaKTP")
    var KabupatenKotaKTP : Objek? = null

    @SerializedName("NoKTP")
    var NoKTP : String? = ""

    @SerializedName("gmv_5_month_ago")
    var gmv_5_month_ago : Int? = 0

    /**
     * Tenor and Limit default to 0 and are sent as zero when never set.
     */
    @SerializedName("Tenor")
    var Tenor : Int? = 0

    @SerializedName("NPWP")
    var NPWP : String? = ""

    @SerializedName("Limit")
    var Limit : Int? = 0

    @SerializedName("SellerID")
    var SellerID : String? = ""

    @SerializedName("JenisKelamin")
    var JenisKelamin : String? = ""

}
