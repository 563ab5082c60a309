/*
 * Mutable data holder pairing an image URL with a nullable selection flag.
 */
package id.aldelio.imp.Model

data class ProductImage(
    var imageUrl: String? = null,
    var isSelected: Boolean? = null
)
