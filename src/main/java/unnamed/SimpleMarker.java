/*
 * Declares a final class that holds nothing and does nothing.
 */
package unnamed;

public final class SimpleMarker {
}
