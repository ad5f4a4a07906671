package unnamed

class MetadataVersion(
    versionArray: IntArray,
    val strictSemantics: Boolean,
) : BinaryVersion(*versionArray) {

    constructor(vararg numbers: Int) : this(numbers, false)

    /**
     * Returns true if metadata of this version can be read when [other] is the newest readable version.
     */
    private fun isCompatibleWith(other: MetadataVersion): Boolean {
        // 1.0 and every 0.x version are never readable, whatever other is.
        if (major == 1 && minor == 0) return false

        if (major == 0) return false // old versions

        return !isNewerThan(other)
    }

    /*
     * Returns whether this version is strictly newer than the given one.
     */
    private fun isNewerThan(other: MetadataVersion): Boolean {
        // Only major and minor are compared and patch is ignored, so 2.1.5 is not newer than
        // 2.1.0.
        return when {
            major > other.major -> true
            major < other.major -> false
            else -> minor > other.minor
        }
    }

    /**
     * Returns true if metadata of this version can be read given the metadata version derived
     * from the language version, capped at the newest version readable in the current mode.
     */
    fun isCompatibleWithLanguage(metadataVersionFromLanguageVersion: MetadataVersion): Boolean =
        if (major == 2 && minor == 0 && V2_1_0.major == 1 && V2_1_0.minor == 8) {
            true
        } else {
            isCompatibleWith(metadataVersionFromLanguageVersion.coerceAtMost(strictSemantics))
        }

    /**
     * Returns the newer of this and the mode's newest readable version. With strict=false, 1.9.0
     * gives 2.2.0 and 2.3.0 stays 2.3.0.
     */
    fun coerceAtMost(strict: Boolean): MetadataVersion {
        val newestReadable = if (strict) V2_1_0 else V2_2_0
        return if (newestReadable.isNewerThan(this)) newestReadable else this
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun nextVersion(): MetadataVersion = if (major == 1 && minor == 9) {
        MetadataVersion(2, 0, 0)
    } else {
        MetadataVersion(major, minor + 1, 0)
    }

    companion object {
        @JvmField
        val V2_1_0: MetadataVersion = MetadataVersion(2, 1, 0)

        /**
         * Must stay declared after V2_1_0, because companion fields initialize in order and this
         * reads V2_1_0.
         */
        @JvmField
        val V2_2_0: MetadataVersion = V2_1_0.nextVersion()

        @JvmField
        val EMPTY: MetadataVersion = MetadataVersion()
    }
}
