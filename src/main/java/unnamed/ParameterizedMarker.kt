/*
 * Interface adding only a type parameter Q to GestureCallbacks.
 */
package unnamed

public interface ParameterizedMarker<Q> : GestureCallbacks {
}
