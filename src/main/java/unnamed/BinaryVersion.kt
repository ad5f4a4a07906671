/*
 * Holds a version as a list of integers and compares, checks compatibility of, prints, hashes and
 * tests equality of versions. The first three numbers become major, minor and patch, and any
 * further ones are kept only for equality and hashing. Both isAtLeast overloads and isAtMost order
 * versions component by component, where a missing component counts as -1. Subclasses reach
 * isCompatibleWith, which is protected.
 */
package unnamed

abstract class BinaryVersion(vararg numbers: Int) {
    private val numbers: IntArray = numbers

    // Components that are not present are stored as -1.
    val major: Int = numbers.getOrNull(0) ?: -1

    val minor: Int = numbers.getOrNull(1) ?: -1

    private val patch: Int = numbers.getOrNull(2) ?: -1

    /**
     * Numbers beyond the third are copied into a list, and more than 1024 numbers in total are
     * rejected.
     */
    private val trailingNumbers: List<Int> =
        if (numbers.size > 3) {
            if (numbers.size > 1024) {
                throw IllegalArgumentException(
                    "BinaryVersion with length more than 1024 are not supported. Provided length ${numbers.size}."
                )
            }
            numbers.asList().subList(3, numbers.size).toList()
        } else {
            emptyList()
        }

    companion object

    /**
     * Compares major, then minor, then patch. For example, 1.5.0 against (1, 4, 9) returns true at
     * the minor step, while a two-part version 1.5 against (1, 5, 0) is false because its patch is
     * -1.
     */
    fun isAtLeast(major2: Int, minor2: Int, patch2: Int): Boolean {
        if (this.major > major2) {
            return true
        }
        if (this.major < major2) {
            return false
        }
        if (this.minor > minor2) {
            return true
        }
        if (this.minor < minor2) {
            return false
        }
        return this.patch >= patch2
    }

    fun isAtLeast(version: BinaryVersion): Boolean {
        return isAtLeast(version.major, version.minor, version.patch)
    }

    fun isAtMost(major2: Int, minor2: Int, patch2: Int): Boolean {
        if (this.major < major2) {
            return true
        }
        if (this.major > major2) {
            return false
        }
        if (this.minor < minor2) {
            return true
        }
        if (this.minor > minor2) {
            return false
        }
        return this.patch <= patch2
    }

    /**
     * A 0.x version matches only the same 0.x minor. Otherwise the majors must match and this
     * minor must not exceed ours, so 1.3 is compatible with 1.5 but 1.6 is not.
     */
    protected fun isCompatibleWith(ourVersion: BinaryVersion): Boolean {
        return if (this.major == 0) {
            ourVersion.major == 0 && this.minor == ourVersion.minor
        } else {
            this.major == ourVersion.major && this.minor <= ourVersion.minor
        }
    }

    fun toArray(): IntArray = numbers

    /**
     * Printing stops at the first -1, and with no leading number the result is "unknown".
     */
    override fun toString(): String {
        val versionArray = ArrayList<Int>()
        for (number in toArray()) {
            if (number == -1) {
                break
            }
            versionArray.add(number)
        }
        return if (versionArray.isEmpty()) "unknown" else versionArray.joinToString(".")
    }

    /**
     * Each step computes 32 * result + next, so major 1 and minor 2 give 34 before patch is added.
     */
    override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + trailingNumbers.hashCode()
        return result
    }

    /**
     * Versions are equal only if their runtime classes match, even when all numbers agree.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        other as BinaryVersion
        return major == other.major && minor == other.minor && patch == other.patch &&
            trailingNumbers == other.trailingNumbers
    }
}
