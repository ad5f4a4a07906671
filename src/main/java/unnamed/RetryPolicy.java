package unnamed;

import androidx.annotation.NonNull;

/**
 * Decides whether and when a failed task is retried.
 */
public interface RetryPolicy {

    /**
     * A retry policy which never retries a failed task.
     */
    RetryPolicy NO_RETRY_POLICY = new RetryPolicy() {
        @Override
        public RetryDecision evaluate(@NonNull RetryContext context) {
            return RetryDecision.NO_RETRY;
        }
    };

    /**
     * Both shared policies start from the 6000 ms interface default.
     */
    RetryPolicy DEFAULT_POLICY = new androidx.camera.core.impl.h.b(getDefaultDelayMs());

    RetryPolicy FIXED_DELAY_POLICY = new androidx.camera.core.impl.h(getDefaultDelayMs());

    /**
     * Separate from RetryDecision.getDefaultDelayMs, which returns 500 ms; the two values differ.
     */
    static long getDefaultDelayMs() {
        return 6000L;
    }

    /**
     * Returns the decision about retrying for the given context.
     *
     * @param context the context for the current processing session
     * @return {@code RetryDecision}
     */
    @NonNull
    RetryPolicy.RetryDecision evaluate(@NonNull RetryPolicy.RetryContext context);

    /**
     * Initial delay of this policy; zero by default.
     */
    default long getInitialDelayMs() {
        return 0L;
    }

    /**
     * The context passed to {@link RetryPolicy} for evaluation.
     */
    interface RetryContext {
        /**
         * Returns the exception which has failed the current task.
         */
        Throwable getException();

        long getDurationMs();

        int getStatus();
    }

    /**
     * The outcome of a {@link RetryPolicy} for a given {@link RetryContext}.
     */
    final class RetryDecision {
        /**
         * A decision indicating not to retry the current task.
         */
        public static final RetryDecision NO_RETRY = new RetryDecision(false, 0);
        /**
         * A decision indicating to retry the current task after the default delay.
         */
        public static final RetryDecision RETRY = new RetryDecision(true);
        /**
         * A decision indicating to retry the current task after 100 ms.
         */
        public static final RetryDecision RETRY_WITH_DELAY = new RetryDecision(true,100);

        /**
         * Does not retry and also reports no failure.
         */
        public static RetryDecision COMPLETE_WITHOUT_FAILURE =
                new RetryDecision(false, 0, true);
        private final boolean shouldRetry;
        private final long delayMs;
        private final boolean completeWithoutFailure;

        private RetryDecision(boolean shouldRetry) {
            // Inside RetryDecision this call resolves to its own getDefaultDelayMs, so RETRY waits
            // 500 ms, not 6000 ms.
            this(shouldRetry, getDefaultDelayMs());
        }

        private RetryDecision(boolean shouldRetry, long delayMs) {
            this(shouldRetry, delayMs, false);
        }

        private RetryDecision(boolean shouldRetry, long delayMs,
                              boolean completeWithoutFailure) {
            this.shouldRetry = shouldRetry;
            this.delayMs = delayMs;
            // Allowed combinations: no retry with completion without failure, or retry without it;
            // retry together with it is rejected.
            if (completeWithoutFailure) {
                ZQ3.b(
                        !shouldRetry, "shouldRetry must be false when completeWithoutFailure is set to true");
            }
            this.completeWithoutFailure = completeWithoutFailure;
        }

        /**
         * Returns the delay to wait before re-attempting the current task.
         */
        public long getDelayMs() {
            return delayMs;
        }

        public static long getDefaultDelayMs() {
            return 500L;
        }

        /**
         * Returns true if the task should be retried.
         */
        public boolean isShouldRetry() {
            return shouldRetry;
        }

        /**
         * Returns true if the task is to be completed without reporting a failure.
         */
        public boolean isCompleteWithoutFailure() {
            return completeWithoutFailure;
        }

    }


    /**
     * Builds a policy from a base policy and its initial delay.
     */
    final class RetryPolicyState {

        private final RetryPolicy policy;
        private long currentDelayMs;

        public RetryPolicyState(RetryPolicy policy) {
            this.policy = policy;
            // The delay is read once from the policy here; it is 0 unless the policy overrides
            // getInitialDelayMs.
            this.currentDelayMs = policy.getInitialDelayMs();
        }

        public RetryPolicy nextPolicy() {
            // An Hg4 builds its own successor from the delay; any other policy is wrapped in Nh5
            // together with the delay.
            if (policy instanceof Hg4) {
                return ((Hg4) policy).c(currentDelayMs);
            }
            return new Nh5(currentDelayMs, policy);
        }
    }

}
