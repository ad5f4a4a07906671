/*
 * Marker interface adding no members, so every ConfigMarker is also a SharedMarker.
 */
package unnamed;

public interface ConfigMarker extends SharedMarker {}
