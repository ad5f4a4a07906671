/*
 * Extends VideoFrameSink with setOffsetUs, and nests a Factory whose create builds a processor
 * from a Context, video context, effects, listener, executor, effect list and offset, throwing
 * VideoFrameProcessingException on failure.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.VideoFrameProcessingException;

import java.util.List;
import java.util.concurrent.Executor;

public interface VideoFrameProcessor extends VideoFrameSink {

    public interface Factory {
        VideoFrameProcessor create(Context context, VideoContext videoContext, Effects effects, VideoFrameSink.Listener listener, Executor executor, List<VideoEffect> videoEffects, long offsetUs) throws VideoFrameProcessingException;
    }

    void setOffsetUs(long offsetUs);
}
