package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import java.util.Objects;

class OutputConfigurationHolder extends hs3 {
    OutputConfigurationHolder(Object state) {
        super(state);
    }

    OutputConfigurationHolder(int surfaceGroupId, Surface surface) {
        this(new ConfigState(new OutputConfiguration(surfaceGroupId, surface)));
    }

    @Override
    public void e(String physicalCameraId) {
        ((OutputConfiguration)this.h()).setPhysicalCameraId(physicalCameraId);
    }

    @Override
    public Object h() {
        // The cast below needs the stored state to be a ConfigState.
        ZQ3.a(this.a instanceof ConfigState);
        return ((ConfigState)this.a).outputConfiguration;
    }

    @Override
    public void d(long timestamp) {
        ((ConfigState)this.a).timestamp = timestamp;
    }

    static OutputConfigurationHolder fromOutputConfiguration(OutputConfiguration configuration) {
        return new OutputConfigurationHolder(new ConfigState(configuration));
    }

    private static final class ConfigState {
        final OutputConfiguration outputConfiguration;
        /**
         * Starts at 1, so two holders wrapping equal configurations compare equal until one
         * timestamp changes.
         */
        long timestamp = 1L;

        ConfigState(OutputConfiguration outputConfiguration) {
            this.outputConfiguration = outputConfiguration;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ConfigState)) {
                return false;
            } else {
                ConfigState other = (ConfigState)o;
                // The timestamp takes part in equality, so one configuration with two different
                // timestamps gives two unequal states.
                return Objects.equals(this.outputConfiguration, other.outputConfiguration) && this.timestamp == other.timestamp;
            }
        }

        @Override
        public int hashCode() {
            int configHash = this.outputConfiguration.hashCode() ^ 31;
            int timestampHash = Long.hashCode(this.timestamp);
            // (configHash << 5) - configHash equals configHash * 31. For example, 2 << 5 = 64, and
            // 64 - 2 = 62. Overflow wraps.
            return timestampHash ^ ((configHash << 5) - configHash);
        }
    }
}
