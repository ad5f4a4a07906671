/*
 * An empty internal singleton with no members, state or behaviour.
 */
package unnamed

internal object EmptyMarker
