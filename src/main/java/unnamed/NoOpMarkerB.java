/*
 * Empty final class; it declares no members and holds no state.
 */
package unnamed;

public final class NoOpMarkerB {}
