/*
 * Pairs a camera2 OutputConfiguration with a dynamic range profile in a private ConfigState, which
 * the hs3 superclass keeps as this.configuration. Setting the physical camera id changes the
 * wrapped OutputConfiguration, while the profile lives in the state. Two states are equal only
 * when both the configuration and the profile match.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import java.util.Objects;

class OutputConfigurationHolder extends hs3 {
    /**
     * The state becomes this.configuration, which every other method here casts to ConfigState.
     */
    OutputConfigurationHolder(Object state) {
        super(state);
    }

    /**
     * Builds a new OutputConfiguration for the given surface group id and surface.
     */
    OutputConfigurationHolder(int surfaceGroupId, Surface surface) {
        this(new ConfigState(new OutputConfiguration(surfaceGroupId, surface)));
    }

    @Override
    public void setPhysicalCameraId(String physicalCameraId) {
        ((OutputConfiguration)this.getOutputConfiguration()).setPhysicalCameraId(physicalCameraId);
    }

    /**
     * Passes the result of an instanceof ConfigState test to ZQ3.a before casting.
     */
    @Override
    public Object getOutputConfiguration() {
        ZQ3.a(this.configuration instanceof ConfigState);
        return ((ConfigState)this.configuration).outputConfiguration;
    }

    /**
     * Casts without the test made in getOutputConfiguration; a state that is not a ConfigState
     * throws ClassCastException here.
     */
    @Override
    public void setDynamicRangeProfile(long dynamicRangeProfile) {
        ((ConfigState)this.configuration).dynamicRangeProfile = dynamicRangeProfile;
    }

    static OutputConfigurationHolder fromOutputConfiguration(OutputConfiguration configuration) {
        return new OutputConfigurationHolder(new ConfigState(configuration));
    }

    private static final class ConfigState {
        final OutputConfiguration outputConfiguration;
        /**
         * Starts at 1 (the standard profile), so two holders wrapping equal configurations compare
         * equal until one profile changes.
         */
        long dynamicRangeProfile = 1L;

        ConfigState(OutputConfiguration outputConfiguration) {
            this.outputConfiguration = outputConfiguration;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ConfigState)) {
                return false;
            } else {
                ConfigState other = (ConfigState)o;
                // The profile takes part in equality, so one configuration with two different
                // profiles gives two unequal states.
                return Objects.equals(this.outputConfiguration, other.outputConfiguration) && this.dynamicRangeProfile == other.dynamicRangeProfile;
            }
        }

        @Override
        public int hashCode() {
            // XORs the configuration hash with 31, multiplies by 31 as (x << 5) - x, then XORs in
            // the profile hash; the default profile 1 gives Long.hashCode 1.
            int configHash = this.outputConfiguration.hashCode() ^ 31;
            int profileHash = Long.hashCode(this.dynamicRangeProfile);
            return profileHash ^ ((configHash << 5) - configHash);
        }
    }
}
