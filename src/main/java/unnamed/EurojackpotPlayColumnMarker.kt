/*
 * Declares a marker type that extends BaseMarker and adds no members.
 */
package unnamed

interface EurojackpotPlayColumnMarker : BaseMarker
