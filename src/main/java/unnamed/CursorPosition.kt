/*
 * Packs a cursor offset and an optional boundary affinity into one Long, so the value class needs
 * no object of its own. The cursor sits in the high 32 bits and an affinity code in the low 32
 * bits, where -1 means none, 0 means Start and 1 means End.
 */
package unnamed

@JvmInline
value class CursorPosition internal constructor(val packedValue: Long) {

    constructor(cursor: Int) : this(pack(cursor = cursor, wedgeAffinity = null))

    constructor(cursor: Int, wedgeAffinity: BoundaryType?) : this(
        pack(cursor, wedgeAffinity)
    )

    val cursor: Int
        get() = getCursor(packedValue)

    val stickyBoundaryType: BoundaryType?
        get() = getWedgeAffinity(packedValue)

    private companion object {

        private const val None: Int = -1

        private const val OnWedgeLeft: Int = 0

        private const val OnWedgeRight: Int = 1

        inline fun pack(cursor: Int, wedgeAffinity: BoundaryType?): Long {
            val arCode = when (wedgeAffinity) {
                BoundaryType.Start -> OnWedgeLeft
                BoundaryType.End -> OnWedgeRight
                null -> None
            }
            // toUInt().toLong() zero-extends each part, so a code of -1 fills only the low word
            // and leaves the cursor bits unchanged. For example, cursor 5 with End packs to
            // 0x0000000500000001.
            val ar = arCode.toUInt().toLong()
            val cu = cursor.toUInt().toLong()
            val packed = (cu shl 32) or ar
            return packed
        }

        inline fun getCursor(packedValue: Long): Int = (packedValue shr 32).toInt()

        inline fun getWedgeAffinity(packedValue: Long): BoundaryType? {
            val sbt = (packedValue and 0xffff_ffffL).toInt()
            return when {
                // The low word of a null affinity reads back as -1, so it maps to null here.
                sbt <= None -> null
                sbt == OnWedgeLeft -> BoundaryType.Start
                else -> BoundaryType.End
            }
        }
    }
}
