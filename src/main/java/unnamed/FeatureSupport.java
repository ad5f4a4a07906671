/*
 * Reports support unconditionally, because isSupported returns true on every call.
 */
package unnamed;

public final class FeatureSupport {
    public static boolean isSupported() {
        return true;
    }
}
