package unnamed

/**
 * An inline class that stores start,top,end,bottom values and
 * the flag that marks if these values are direction aware into a single [Long] value
 *
 * (bit:0 - 14)      - start
 * (bit:15 - 29)     - top
 * (bit:30 - 44)     - end
 * (bit:45 - 59)     - bottom
 * (bit:63)          - isLayoutDirectionAware flag
 *
 * Please note that the bits 60,61,62 are not used
 */
@JvmInline
internal value class PackedDirectionalInsets private constructor(
    private val packedValue: Long
) {
    val start: Int
        get() = unpack(packedValue, 0)

    val top: Int
        get() = unpack(packedValue, 1)

    val end: Int
        get() = unpack(packedValue, 2)

    val bottom: Int
        get() = unpack(packedValue, 3)

    val isLayoutDirectionAware: Boolean
        get() = ((packedValue ushr 63) and 1L) == 1L

    /**
     * If this object is layout direction aware refer to [start] or [end]
     * depending on the layout direction
     */
    fun left(layoutDirection: LayoutDirection): Int {
        // Insets that are not direction aware ignore direction; aware ones swap start and end
        // outside left-to-right.
        return if (isLayoutDirectionAware && layoutDirection != LayoutDirection.Ltr) {
            end
        } else {
            start
        }
    }

    /**
     * If this object is layout direction aware refer to [end] or [start]
     * depending on the layout direction
     */
    fun right(layoutDirection: LayoutDirection): Int {
        return if (isLayoutDirectionAware && layoutDirection != LayoutDirection.Ltr) {
            start
        } else {
            end
        }
    }

    companion object {

        val Zero = packedDirectionalInsets(0)

        fun create(
            start: Int,
            top: Int,
            end: Int,
            bottom: Int,
            isLayoutDirectionAware: Boolean
        ): PackedDirectionalInsets {
            // Long.MIN_VALUE sets only bit 63, the direction flag. E.g. start 10, top 20 and the
            // rest 0 pack as 10 + (20 shl 15) = 655370.
            return PackedDirectionalInsets(
                pack(start, 0) or
                        pack(top, 1) or
                        pack(end, 2) or
                        pack(bottom, 3) or
                        (if (isLayoutDirectionAware) Long.MIN_VALUE else 0L)
            )
        }

        private fun pack(value: Int, position: Int): Long {
            // Keeps the low 15 bits only, so out-of-range values wrap: 32768 packs as 0 and -1 as
            // 32767.
            return ((value and 0x7FFF).toLong()) shl (position * 15)
        }

        private fun unpack(packedValue: Long, position: Int): Int {
            // The shift can carry the flag bit down, but the mask drops it; results are always 0
            // to 32767.
            return ((packedValue shr (position * 15)).toInt() and 0x7FFF)
        }
    }
}
