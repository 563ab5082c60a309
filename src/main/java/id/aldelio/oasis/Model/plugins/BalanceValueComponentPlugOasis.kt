/*
 * Mutable holder of five required strings, with the balance kept both raw and formatted.
 */
package id.aldelio.oasis.Model.plugins

class BalanceValueComponentPlugOasis(
    var name: String,
    var logo: String,
    var balance: String,
    var formattedBalance: String,
    var code: String
)
