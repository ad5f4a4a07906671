/*
 * Callback interface for audio renderer events, plus a dispatcher that delivers those events on
 * another thread. Every callback has an empty default body, so an implementation overrides only
 * the events it cares about. AudioRendererEventDispatcher holds an optional Handler and listener;
 * each dispatch method posts a lambda to the handler, and the listener receives the event when the
 * handler's thread runs it. When no listener is supplied, the handler stays null and every
 * dispatch call does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.U;

public interface AudioRendererEventListener {
    /**
     * Default no-op, like every callback below.
     */
    default void onAudioEnabled(qx0 counters) {

    }

    default void onAudioDisabled(qx0 counters) {

    }

    default void onAudioDecoderReleased(String decoderName) {

    }

    default void onAudioDecoderInitialized(
            String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    default void onAudioSinkError(Exception error) {

    }

    default void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs) {
    }

    default void onRenderedFirstFrame(Object output, long elapsedMs) {
    }

    default void onDroppedFrames(long count, int intervalMs) {
    }

    default void onAudioSinkChanged(JY5 sinkFormatInfo) {
    }

    default void onAudioInputFormatChanged(U format, xx0 decoderReuseEvaluation) {
    }

    @Deprecated
    default void onAudioFormatLegacy(U format) {
    }

    /**
     * Posts events to the listener on the thread of the given handler.
     */
    final class AudioRendererEventDispatcher {

        @Nullable
        private final Handler handler;
        @Nullable
        private final AudioRendererEventListener listener;

        public AudioRendererEventDispatcher(@Nullable Handler handler, @Nullable AudioRendererEventListener listener) {
            // A null listener forces the handler to null, which turns every dispatch method into a
            // no-op. With a listener, the given handler is passed through Bn.e before it is
            // stored.
            this.handler = listener != null ? Bn.e(handler) : null;
            this.listener = listener;
        }

        public void dispatchDecoderInitialized(
                String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            if (handler != null) {
                // The null handler check is the only guard here. The lambda runs on the handler's
                // thread and reaches the listener through BU5.j.
                handler.post(() -> BU5.j(listener).onAudioDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs));
            }
        }

        public void dispatchDecoderReleased(String decoderName) {
            if (handler != null) {
                handler.post(() -> BU5.j(listener).onAudioDecoderReleased(decoderName));
            }
        }

        public void dispatchDisabled(qx0 counters) {
            // counters.c() runs twice: once here on the calling thread, even when nothing is
            // posted, and again inside the posted task just before the listener receives the
            // counters.
            counters.c();
            if (handler != null) {
                handler.post(() -> {
                    counters.c();
                    BU5.j(listener).onAudioDisabled(counters);
                });
            }
        }

        public void dispatchUnderrun(int bufferSize, long bufferSizeMs) {
            if (handler != null) {
                handler.post(() -> BU5.j(listener).onAudioSinkUnderrun(bufferSize, bufferSizeMs));
            }
        }

        public void dispatchEnabled(qx0 decoderCounters) {
            if (handler != null) {
                handler.post(() -> BU5.j(listener).onAudioEnabled(decoderCounters));
            }
        }

        @SuppressWarnings("deprecation")
        public void dispatchInputFormatChanged(U format,xx0 decoderReuseEvaluation) {
            if (handler != null) {
                handler.post(() -> {
                    // Both callbacks run in the same posted task, the deprecated legacy one first.
                    // A listener that implements both therefore always sees them in this order.
                    BU5.j(listener).onAudioFormatLegacy(format);
                    BU5.j(listener).onAudioInputFormatChanged(format, decoderReuseEvaluation);
                });
            }
        }

        public void dispatchRenderedFirstFrame(@Nullable Object output) {
            if (handler != null) {
                // The timestamp is taken when the event is dispatched, not when the task runs.
                // Queuing delay on the handler's thread therefore does not shift the reported
                // time.
                long eventTimeMs =  SystemClock.elapsedRealtime();
                handler.post(() -> BU5.j(listener).onRenderedFirstFrame(output, eventTimeMs));
            }
        }

        public void dispatchDroppedFrames(long droppedFrames, int intervalMs) {
            if (handler != null) {
                handler.post(() -> BU5.j(listener).onDroppedFrames(droppedFrames, intervalMs));
            }
        }

        public void dispatchError(Exception e) {
            if (handler != null) {
                handler.post(() -> BU5.j(listener).onAudioSinkError(e));
            }
        }

        public void dispatchSinkChanged(JY5 outputFormat) {
            if (handler != null) {
                handler.post(() -> BU5.j(listener).onAudioSinkChanged(outputFormat));
            }
        }
    }
}
