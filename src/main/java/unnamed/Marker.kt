/*
 * Declares an empty marker interface with no members that types can implement.
 */
package unnamed

interface Marker
