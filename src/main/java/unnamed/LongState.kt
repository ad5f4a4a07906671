/*
 * A Compose state holding a Long that also exposes its value as a plain Long property.
 */
package unnamed

interface LongState : State<Long> {
    val longValue: Long
}
