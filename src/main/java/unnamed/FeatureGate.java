package unnamed;

/** Reports the feature as always enabled. */
public final class FeatureGate {

    public static boolean isEnabled() {
        return true;
    }
}
