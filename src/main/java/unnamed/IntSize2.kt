package unnamed

/**
 * For example, width 3 and height 4 pack to 0x0000000300000004.
 */
@Immutable2
@JvmInline
value class IntSize2 internal constructor(private val packedValue: Long) {

    /**
     * The height of this [IntSize2], stored in the low 32 bits.
     */
    fun getHeight(): Int = (packedValue and 0xFFFFFFFFL).toInt()

    /**
     * The width of this [IntSize2], stored in the high 32 bits.
     */
    fun getWidth(): Int = (packedValue shr 32).toInt()

    /**
     * Width is printed first, for example "3 x 4".
     */
    override fun toString(): String =
        "${(packedValue shr 32).toInt()} x ${(packedValue and 0xFFFFFFFFL).toInt()}"

    companion object {
        /**
         * An [IntSize2] with a width and height of 0.
         */
        val Zero = IntSize2(0)
    }
}
