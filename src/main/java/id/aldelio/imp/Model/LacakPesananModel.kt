/*
 * Mutable data holder of four nullable strings and a done flag defaulting to false.
 */
package id.aldelio.imp.Model

data class LacakPesananModel(
    var title: String? = null,
    var desc: String? = null,
    var jam: String? = null,
    var tanggal: String? = null,
    var isDone: Boolean? = false
    )
