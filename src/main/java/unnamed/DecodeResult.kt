/*
 * Holds a decoded image together with a flag for whether it was sampled.
 */
package unnamed

data class DecodeResult(val image: ItemDrawable, val isSampled: Boolean)
