/*
 * Immutable options for projecting a type, with optional nested flag sets that type arguments use
 * depending on their variance. contravariantMode and invariantMode default to argumentMode, so a
 * single argumentMode covers every variance unless it is overridden. The companion holds shared
 * presets, getOrInherit picks the nested set for an argument, and withNullable makes a nullable
 * copy.
 */
package unnamed

class TypeProjectionFlags(
    val boxPrimitives: Boolean = true,
    val isNullable: Boolean = true,
    val forAnnotationValue: Boolean = false,
    private val skipWildcards: Boolean = false,
    private val skipWildcardsIfPossible: Boolean = false,
    private val argumentMode: TypeProjectionFlags? = null,
    val javaCollections: Boolean = true,
    private val contravariantMode: TypeProjectionFlags? = argumentMode,
    private val invariantMode: TypeProjectionFlags? = argumentMode,
    val mapAliases: Boolean = false
) {
    companion object {
        @JvmField
        val DEFAULT = TypeProjectionFlags()

        @JvmField
        val DEFAULT_MAPPING_ALIASES = TypeProjectionFlags(mapAliases = true)

        @JvmField
        val NULLABLE = TypeProjectionFlags(isNullable = true)

        /**
         * Primitives stay unboxed and non-null at the top level, but type arguments fall back to
         * DEFAULT, which is boxed and nullable.
         */
        @JvmField
        val UNBOXED_ARGUMENT = TypeProjectionFlags(boxPrimitives = false, isNullable = false, argumentMode = DEFAULT)

        @JvmField
        val UNBOXED_ARGUMENT_MAPPING_ALIASES = TypeProjectionFlags(
            boxPrimitives = false,
            isNullable = false,
            argumentMode = DEFAULT_MAPPING_ALIASES,
            mapAliases = true
        )

        @JvmField
        val UNBOXED_NULLABLE_ARGUMENT = TypeProjectionFlags(boxPrimitives = false, isNullable = true, argumentMode = DEFAULT)

        @JvmField
        val SKIP_WILDCARDS = TypeProjectionFlags(skipWildcards = true, argumentMode = DEFAULT)

        @JvmField
        val SKIP_WILDCARDS_NO_JAVA_COLLECTIONS = TypeProjectionFlags(
            skipWildcards = true,
            argumentMode = DEFAULT,
            javaCollections = false
        )

        @JvmField
        val ANNOTATION_VALUE = TypeProjectionFlags(
            boxPrimitives = false,
            isNullable = false,
            forAnnotationValue = true,
            argumentMode = DEFAULT
        )
    }

    /**
     * Returns the flags for a type argument of the given variance, or these flags when no
     * specific ones are set or when annotation values are kept as they are.
     */
    fun getOrInherit(effectiveVariance: ConstrainedVarianceScope, keepIfAnnotationValue: Boolean): TypeProjectionFlags {
        // With forAnnotationValue and keepIfAnnotationValue both true, this is returned unchanged;
        // otherwise ANNOTATION_VALUE yields DEFAULT for every variance.
        return if (!keepIfAnnotationValue || !forAnnotationValue) {
            when (effectiveVariance) {
                // For UNBOXED_ARGUMENT, contravariantMode inherited argumentMode DEFAULT, so
                // DEFAULT is returned; a preset without argumentMode returns itself.
                ConstrainedVarianceScope.IN_VARIANCE -> contravariantMode ?: this
                ConstrainedVarianceScope.INVARIANT -> invariantMode ?: this
                else -> argumentMode ?: this
            }
        } else {
            this
        }
    }

    fun withNullable(): TypeProjectionFlags {
        // Builds a new instance positionally with isNullable forced to true; the nested mode
        // objects are passed on as the same references.
        return TypeProjectionFlags(
            boxPrimitives,
            true,
            forAnnotationValue,
            skipWildcards,
            skipWildcardsIfPossible,
            argumentMode,
            javaCollections,
            contravariantMode,
            invariantMode
        )
    }
}
