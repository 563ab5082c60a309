package com.dorvomex.mart.Room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The KUM loan form draft that FormPengajuanActivity keeps between visits: one row, every field
 * nullable, the region objects flattened into ID and name columns.
 */
@Entity(tableName = "kum_temp")
data class KUMTemp(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo(name = "KecamatanTinggalID") var kecamatanTinggalID: Long? = null,
    @ColumnInfo(name = "KecamatanTinggalNama") var kecamatanTinggalNama: String? = null,
    @ColumnInfo(name = "gmv_6_month_ago") var gmv_6_month_ago: Int? = null,
    @ColumnInfo(name = "KecamatanKTPID") var kecamatanKTPID: Long? = null,
    @ColumnInfo(name = "KecamatanKTPNama") var kecamatanKTPNama: String? = null,
    @ColumnInfo(name = "Email") var email: String? = null,
    @ColumnInfo(name = "NamaIbuKandung") var namaIbuKandung: String? = null,
    @ColumnInfo(name = "RTTinggal") var RTTinggal: String? = null,
    @ColumnInfo(name = "Ktp") var ktp: String? = null,
    @ColumnInfo(name = "Selfie") var selfie: String? = null,
    @ColumnInfo(name = "NpwpPhoto") var npwpPhoto: String? = null,
    @ColumnInfo(name = "KelurahanKTPID") var kelurahanKTPID: Long? = null,
    @ColumnInfo(name = "KelurahanKTPNama") var kelurahanKTPNama: String? = null,
    @ColumnInfo(name = "KodePosKTP") var kodePosKTP: String? = null,
    @ColumnInfo(name = "ProvinsiKTPID") var provinsiKTPID: Long? = null,
    @ColumnInfo(name = "ProvinsiKTPNama") var provinsiKTPNama: String? = null,
    @ColumnInfo(name = "AlamatTinggal") var alamatTinggal: String? = null,
    @ColumnInfo(name = "NoHP") var noHP: String? = null,
    @ColumnInfo(name = "KabupatenKotaKTPID") var kabupatenKotaKTPID: Long? = null,
    @ColumnInfo(name = "KabupatenKotaKTPNama") var kabupatenKotaKTPNama: String? = null,
    @ColumnInfo(name = "JenisKelamin") var jenisKelamin: String? = null,
    @ColumnInfo(name = "RWKTP") var RWKTP: String? = null,
    @ColumnInfo(name = "eCommID") var eCommID: String? = null,
    @ColumnInfo(name = "TanggalLahir") var tanggalLahir: String? = null,
    @ColumnInfo(name = "gmv_1_month_ago") var gmv_1_month_ago: Int? = null,
    @ColumnInfo(name = "gmv_4_month_ago") var gmv_4_month_ago: Int? = null,
    @ColumnInfo(name = "KabupatenKotaTinggalID") var kabupatenKotaTinggalID: Long? = null,
    @ColumnInfo(name = "KabupatenKotaTinggalNama") var kabupatenKotaTinggalNama: String? = null,
    @ColumnInfo(name = "KodeposTinggal") var kodeposTinggal: String? = null,
    @ColumnInfo(name = "TempatLahir") var tempatLahir: String? = null,
    @ColumnInfo(name = "NamaLengkap") var namaLengkap: String? = null,
    @ColumnInfo(name = "gmv_3_month_ago") var gmv_3_month_ago: Int? = null,
    @ColumnInfo(name = "NoRekMandiri") var noRekMandiri: String? = null,
    @ColumnInfo(name = "RTKTP") var RTKTP: String? = null,
    @ColumnInfo(name = "Tenor") var tenor: Int? = null,
    @ColumnInfo(name = "gmv_2_month_ago") var gmv_2_month_ago: Int? = null,
    @ColumnInfo(name = "ProvinsiTinggalID") var provinsiTinggalID: Long? = null,
    @ColumnInfo(name = "ProvinsiTinggalNama") var provinsiTinggalNama: String? = null,
    @ColumnInfo(name = "AlamatKTP") var alamatKTP: String? = null,
    @ColumnInfo(name = "RWTinggal") var RWTinggal: String? = null,
    @ColumnInfo(name = "NoKTP") var noKTP: String? = null,
    @ColumnInfo(name = "SellerID") var sellerID: String? = null,
    @ColumnInfo(name = "Limit") var limit: Int? = null,
    @ColumnInfo(name = "gmv_5_month_ago") var gmv_5_month_ago: Int? = null,
    @ColumnInfo(name = "MasaBerlakuKTP") var masaBerlakuKTP: String? = null,
    @ColumnInfo(name = "KelurahanTinggalID") var kelurahanTinggalID: Long? = null,
    @ColumnInfo(name = "KelurahanTinggalNama") var kelurahanTinggalNama: String? = null,
    @ColumnInfo(name = "NPWP") var NPWP: String? = null
)
