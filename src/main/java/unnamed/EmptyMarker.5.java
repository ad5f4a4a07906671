/*
 * Declares an empty final class with no members or behavior.
 */
package unnamed;

public final class EmptyMarker {
}
