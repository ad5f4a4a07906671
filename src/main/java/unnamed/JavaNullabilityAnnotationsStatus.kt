package unnamed

/**
 * Report levels of Java nullability annotations before and after [sinceVersion].
 */
data class JavaNullabilityAnnotationsStatus(
    val reportLevelBefore: ValidationMode,
    val sinceVersion: Version2? = Version2(1, 0),
    val reportLevelAfter: ValidationMode = reportLevelBefore,
) {
    companion object {
        /**
         * Strict reporting both before and after version 1.0, since reportLevelAfter defaults to
         * reportLevelBefore.
         */
        public val DEFAULT: JavaNullabilityAnnotationsStatus = JavaNullabilityAnnotationsStatus(ValidationMode.STRICT)
    }
}
