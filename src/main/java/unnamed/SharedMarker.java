/*
 * Marker interface that adds nothing to BaseMarker except a distinct type.
 */
package unnamed;

public interface SharedMarker extends BaseMarker {

}
