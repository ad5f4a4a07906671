package unnamed

// Packs the raw bits of x into the high 32 bits and those of y into the low 32 bits.
fun packFloats(x: Float, y: Float): FloatPair {
    val xAsInt = x.toRawBits().toULong()
    val yAsInt = y.toRawBits().toULong()
    // Int-to-ULong sign-extends, so the mask stops negative y clobbering x.
    return FloatPair((xAsInt shl 32 or (yAsInt and 0xFFFFFFFFUL)).toLong())
}
