/*
 * Plain data holder of nullable text fields and an isDone flag that defaults to false.
 */
package id.aldelio.oasis.Model

data class LacakPesananModel(
    var title: String? = null,
    var desc: String? = null,
    var jam: String? = null,
    var tanggal: String? = null,
    var isDone: Boolean? = false
)
