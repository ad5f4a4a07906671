/*
 * Wraps a camera2 OutputConfiguration, which the base holder stores as a plain Object. Each setter
 * casts it back and forwards the call.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

@SuppressWarnings("WeakerAccess")
public class OutputConfigurationWrapper extends OutputConfigurationHolder {
    OutputConfigurationWrapper(int groupId, Surface surface) {
        // Builds a new OutputConfiguration that puts the surface into the given surface group.
        this(new OutputConfiguration(groupId, surface));
    }

    OutputConfigurationWrapper(Object outputConfiguration) {
        super(outputConfiguration);
    }

    static OutputConfigurationWrapper wrap(OutputConfiguration outputConfiguration) {
        return new OutputConfigurationWrapper((Object)outputConfiguration);
    }

    @Override
    public void setStreamUseCase(long streamUseCase) {
        // -1 means no stream use case was chosen, and the configuration is left untouched.
        if (streamUseCase != -1L) {
            ((OutputConfiguration)this.getOutputConfiguration()).setStreamUseCase(streamUseCase);
        }
    }

    @Override
    public void setDynamicRangeProfile(long dynamicRangeProfile) {
        ((OutputConfiguration)this.getOutputConfiguration()).setDynamicRangeProfile(dynamicRangeProfile);
    }

    @Override
    public void setMirrorMode(int mirrorMode) {
        ((OutputConfiguration)this.getOutputConfiguration()).setMirrorMode(mirrorMode);
    }

    @Override
    public Object getOutputConfiguration() {
        // Guards every cast in the setters: the held object must be an OutputConfiguration.
        Preconditions3.checkState(this.configuration instanceof OutputConfiguration);
        return this.configuration;
    }
}
