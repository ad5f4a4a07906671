/*
 * Declares an empty abstract base type visible only within this package.
 */
package unnamed;

abstract class BaseMarker {
}
