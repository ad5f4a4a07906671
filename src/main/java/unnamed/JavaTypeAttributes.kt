/*
 * Holds immutable attributes for one use of a type, passing the shared ones up to
 * ErasureTypeAttributes. Every modifier returns a data-class copy instead of changing the
 * instance.
 */
package unnamed

data class JavaTypeAttributes(
    override val howThisTypeIsUsed: TypeUsage,
    val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    override val visitedTypeParameters: Set<TypeParameterDescriptor>? = null,
    override val defaultType: SimpleType? = null
) : ErasureTypeAttributes(howThisTypeIsUsed, visitedTypeParameters, defaultType) {

    fun withFlexibility(flexibility: JavaTypeFlexibility) = copy(flexibility = flexibility)

    fun withRaw(isRaw: Boolean) = copy(isRaw = isRaw)

    fun withDefaultType(defaultType: SimpleType?): JavaTypeAttributes = copy(defaultType = defaultType)

    /**
     * A null visited set becomes a one-element set. Otherwise the parameter is added to a new set,
     * and the receiver's set is left as it was.
     */
    override fun addVisitedTypeParameter(typeParameter: TypeParameterDescriptor): JavaTypeAttributes {
        val that = visitedTypeParameters
        return copy(
            visitedTypeParameters = if (that != null) that + typeParameter else setOf(
                typeParameter
            )
        )
    }

    /**
     * Equality leaves out visitedTypeParameters, so attributes that differ only in which type
     * parameters were visited compare equal. hashCode leaves it out too, which keeps the two
     * consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is JavaTypeAttributes
                && other.defaultType == defaultType
                && other.howThisTypeIsUsed == howThisTypeIsUsed
                && other.flexibility == flexibility
                && other.isRaw == isRaw
                && other.isForAnnotationParameter == isForAnnotationParameter

    override fun hashCode(): Int {
        var result = defaultType.hashCode()
        result += result * 31 + howThisTypeIsUsed.hashCode()
        result += result * 31 + flexibility.hashCode()
        result += result * 31 + if (isRaw) 1 else 0
        result += result * 31 + if (isForAnnotationParameter) 1 else 0
        return result
    }
}
