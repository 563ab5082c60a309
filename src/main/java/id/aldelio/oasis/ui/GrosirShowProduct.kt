package id.aldelio.oasis.ui

/**
 * The product list of a distributor, opened with the same extras ("dataProduct", "minOrder") as
 * the mitra one, whose screen and calls it shares; its cart and product detail go the distributor
 * way.
 */
class GrosirShowProduct : GrosirShowProductMitra() {
    override val supplierType = "DISTRIBUTOR"
}
