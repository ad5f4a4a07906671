/*
 * Concrete marker class that adds nothing to its abstract base.
 */
package unnamed

internal class PrefetchMarker : AbstractPrefetchMarker()
