/*
 * Interface for anything exposing a single read-only String value.
 */
package unnamed

interface ValueProvider {
    val value: String
}
