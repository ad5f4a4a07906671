/*
 * Adds no members and inherits everything from UnusedMarkerC unchanged.
 */
package unnamed;

public class DefaultHolder extends UnusedMarkerC {
}
