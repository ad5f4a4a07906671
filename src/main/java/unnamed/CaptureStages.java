package unnamed;

import androidx.camera.core.impl.CaptureStage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Utility class to create {@link CaptureStageProvider}.
 */
public final class CaptureStages {

    /**
     * Gets a provider that has a list of one or more capture stages.
     */
    static CaptureStageProvider createStageProvider(CaptureStage... stages) {
        // An empty varargs call still reaches StageList and throws there.
        return new StageList(Arrays.asList(stages));
    }

    /**
     * Gets a provider that has a list of one {@link CaptureStage.DefaultCaptureStage}
     * as default capture stage.
     */
    public static CaptureStageProvider createDefault() {
        return CaptureStages.createStageProvider(new CaptureStage.DefaultCaptureStage());
    }

    final static class StageList implements CaptureStageProvider {
        final List<CaptureStage> stages;

        StageList(List<CaptureStage> captureStages) {
            if (captureStages == null || captureStages.isEmpty()) {
                throw new IllegalArgumentException("Cannot set an empty CaptureStage list.");
            }

            // Copying before wrapping means later changes to the caller's list do not show here.
            // It also makes getStages read-only.
            stages = Collections.unmodifiableList(new ArrayList<>(captureStages));
        }

        @Override
        public List<CaptureStage> getStages() {
            return stages;
        }
    }
}
