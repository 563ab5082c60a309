package id.aldelio.oasis.ui

/**
 * The product list of a distributor, opened with the same extras ("dataProduct", "minOrder") as
 * the mitra one, whose screen and calls it shares.
 */
class GrosirShowProduct : GrosirShowProductMitra()
