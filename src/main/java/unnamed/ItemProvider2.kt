/*
 * Exposes a read-only list of EurojackpotSystemItem values to whoever implements it.
 */
package unnamed

interface ItemProvider2 {
    val items: List<EurojackpotSystemItem>
}
