/*
 * Single shared Marker instance, visible only inside this module.
 */
package unnamed

internal object DefaultMarker : Marker
