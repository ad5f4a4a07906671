/*
 * Represents a three-part version packed into one integer, so comparison, equality and hashing all
 * work on that single number.
 */
package unnamed

class Version2(
    private val major: Int,
    private val minor: Int,
    private val patch: Int,
) : Comparable<Version2> {
    private val packed: Int = pack(major, minor, patch)

    constructor(major: Int, minor: Int) : this(major, minor, 0)

    private fun pack(major: Int, minor: Int, patch: Int): Int {
        require(major in 0..<256 && minor in 0..<256 && patch in 0..<256) {
            "Version components are out of range: $major.$minor.$patch"
        }
        // Each part takes eight bits, so 1.2.3 packs to 65536 + 512 + 3 = 66051.
        return (major shl 16) + (minor shl 8) + patch
    }

    companion object {
        @JvmField
        val CURRENT = BufferFactory.createBuffer()
    }

    /**
     * Subtraction cannot overflow because packed values stay below 2^24.
     */
    override fun compareTo(other: Version2): Int = packed - other.packed
    override fun equals(other: Any?) = (other as? Version2)?.packed == packed
    override fun hashCode() = packed
    override fun toString() = "$major.$minor.$patch"
}
