/*
 * A closed set of two singletons, so a when over them needs no else.
 */
package unnamed

sealed interface Variant {
    object FirstVariant : Variant

    object SecondVariant : Variant
}
