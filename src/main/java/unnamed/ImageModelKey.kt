/*
 * Serves as a key for an image request. Two keys are equal only when the delegates are equal, the
 * delegate judges the two models equal, and the image loaders are equal. hashCode mixes the same
 * three parts with the factor 31, so equal keys give equal hashes.
 */
package unnamed

import coil3.ImageLoader

internal class ImageModelKey(
    val model: Any?,
    val modelEqualityDelegate: ModelEqualityDelegate,
    val imageLoader: ImageLoader,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageModelKey) return false
        return modelEqualityDelegate == other.modelEqualityDelegate &&
                modelEqualityDelegate.equals(model, other.model) &&
                imageLoader == other.imageLoader
    }

    override fun hashCode(): Int {
        return (modelEqualityDelegate.hashCode() * 31 + // equal keys must share the same delegate
                modelEqualityDelegate.hash(model)) * 31 +
                imageLoader.hashCode()
    }
}
