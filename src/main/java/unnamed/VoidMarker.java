/*
 * Declares an empty final class that carries no data or methods.
 */
package unnamed;

public final class VoidMarker {
}
