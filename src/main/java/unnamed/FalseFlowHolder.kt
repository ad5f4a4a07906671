/*
 * Composition local whose Boolean value is false wherever no provider sets it.
 */
package unnamed

val falseFlow: ProvidableCompositionLocal<Boolean> = compositionLocalOf {
    false
}
