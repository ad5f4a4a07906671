/*
 * Extensions that unwrap an AbstractKotlinType. For a FlexibleType, lowerBound returns P0() and
 * upperBound returns Q0(), while any other unwrapped type is returned as both; asFlexibleType
 * throws ClassCastException for non-flexible types.
 */
package unnamed

fun AbstractKotlinType.asFlexibleType(): FlexibleType = unwrap() as FlexibleType

fun AbstractKotlinType.isFlexibleType(): Boolean = unwrap() is FlexibleType

fun AbstractKotlinType.lowerBound(): AnnotatedKotlinType = when (val unwrapped = unwrap()) {
    is FlexibleType -> unwrapped.P0()
    is AnnotatedKotlinType -> unwrapped
}

fun AbstractKotlinType.upperBound(): AnnotatedKotlinType = when (val unwrapped = unwrap()) {
    is FlexibleType -> unwrapped.Q0()
    is AnnotatedKotlinType -> unwrapped
}
