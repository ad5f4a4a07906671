/*
 * Exposes a delay length in milliseconds for internal callers to read.
 */
package unnamed

internal interface DelayProvider {
    val delayMillis: Long
}
