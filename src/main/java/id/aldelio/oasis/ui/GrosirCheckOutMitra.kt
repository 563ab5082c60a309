package id.aldelio.oasis.ui

/**
 * The checkout of a mitra supplier's cart, the same screen as the distributor one.
 */
class GrosirCheckOutMitra : GrosirCheckOutDistributor()
