/*
 * Wraps a simple type so that it reads as non-null, and prints it as the delegate followed by "&
 * Any". Instances are built only inside the class. The companion's makeDefinitelyNotNull decides
 * whether a type may be wrapped and stores its non-null lower bound. replaceAttributes and
 * replaceDelegate rebuild the wrapper and carry markedNullable across. Asking for a nullable
 * version drops the wrapper, while substitution hands markedNullable on to the replacement.
 */
package unnamed

public class DefinitelyNotNullType private constructor(
    val original: SimpleType,
    private val markedNullable: Boolean
) : DelegatingSimpleType(), CustomTypeVariable, DefinitelyNotNullMarker {

    /**
     * Always false, whatever markedNullable holds; becoming nullable happens only by leaving the
     * wrapper through withNullability.
     */
    override val isMarkedNullable: Boolean
        get() = false

    override fun makeNullableAsSpecified(newNullability: Boolean): UnwrappedType {
        return withNullability(newNullability)
    }

    override fun withAttributes(newAttributes: Attributes): UnwrappedType {
        return replaceAttributes(newAttributes)
    }

    override fun withNullability(newNullability: Boolean): SimpleType {
        // Asking for nullability returns the delegate made nullable, without the wrapper. Asking
        // for non-null keeps this same instance.
        return if (newNullability) delegate.withNullability(newNullability) else this
    }

    override fun replaceWith(
        replacement: KotlinType
    ): KotlinType {
        // The stored markedNullable is passed on to the unwrapped replacement, not this type's
        // current nullability.
        return replacement.unwrap().makeDefinitelyNotNullOrNotNull(markedNullable)
    }

    override fun replaceAttributes(newAttributes: Attributes): SimpleType {
        // Rebuilds the wrapper around the delegate with the new attributes and keeps
        // markedNullable.
        return DefinitelyNotNullType(
            delegate.replaceAttributes(newAttributes),
            markedNullable
        )
    }

    override val delegate: SimpleType
        get() = original

    public override fun replaceDelegate(delegate: SimpleType): DefinitelyNotNullType {
        return DefinitelyNotNullType(delegate, markedNullable)
    }

    override fun toString(): String {
        // A delegate printed as T gives "T & Any".
        return "$delegate & Any"
    }

    override val isDefinitelyNotNullType: Boolean
        get() {
            // True only when the delegate comes from a type variable or a type parameter; any
            // other delegate gives false.
            return delegate.constructor is TypeVariableTypeConstructor ||
                delegate.constructor.declarationDescriptor is TypeParameterDescriptor
        }

    public companion object {
        private fun isSupported(type: UnwrappedType): Boolean {
            return type.constructor is TypeVariableTypeConstructor ||
                type.constructor.declarationDescriptor is TypeParameterDescriptor ||
                type is RawType ||
                type is DynamicType
        }

        private fun shouldMakeNotNull(
            type: UnwrappedType,
            markNullable: Boolean
        ): Boolean {
            if (!isSupported(type)) return false

            // A dynamic type passes only when isRawType accepts it.
            if (type is DynamicType) return isRawType(type)

            // A failed cast to TypeParameterDescriptorImpl yields null, which is not equal to
            // false, so those descriptors fall through to the later branches.
            return if ((type.constructor.declarationDescriptor as? TypeParameterDescriptorImpl)?.hasNonNullUpperBound() == false) {
                true
            } else if (markNullable && type.constructor.declarationDescriptor is TypeParameterDescriptor) {
                isRawType(type)
            } else {
                !NullabilityChecker.hasNonNullUpperBound(type)
            }
        }

        /**
         * Wraps the given type into a [DefinitelyNotNullType].
         *
         * @param type the type to wrap.
         * @param markNullable stored on the created type and used when it is substituted.
         * @param strict if `true`, the type is wrapped without checking whether it is supported.
         *
         * @return the wrapped type, or `null` if the type can't be wrapped.
         */
        public fun makeDefinitelyNotNull(
            type: UnwrappedType, markNullable: Boolean = false, strict: Boolean = false):
        DefinitelyNotNullType? {
            // An already wrapped type comes back unchanged, so markNullable and strict have no
            // effect on it.
            if (type is DefinitelyNotNullType) {
                return type
            }

            if (!strict && !shouldMakeNotNull(type, markNullable)) {
                return null
            }

            if (type is FlexibleType) {
                // Both bounds are expected to share one constructor; the result is not used
                type.lowerBound.constructor == type.upperBound.constructor
            }

            // A flexible type is wrapped through its lower bound, and the stored delegate is
            // always made non-null first.
            return DefinitelyNotNullType(
                type.lowerIfFlexible().withNullability(false),
                markNullable
            )
        }
    }
}
