/*
 * Two separate checks on one feature: whether it is available and whether it is supported.
 */
package unnamed;

public interface FeatureAvailability {
    boolean isAvailable();

    boolean isSupported();
}
