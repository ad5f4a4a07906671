/*
 * Holds one process-wide mutable flag, enabled, which starts out true.
 */
package unnamed

object Defaults {
    var enabled = true
}
