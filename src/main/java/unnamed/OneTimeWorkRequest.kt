package unnamed

import androidx.work.ListenableWorker
import androidx.work.OverwritingInputMerger

/**
 * A [WorkRequest] for work that runs once.
 */
public class OneTimeWorkRequest internal constructor(builder: Builder) : WorkRequest(
    builder.id,
    builder.workSpec,
    builder.tags
) {
    /**
     * A `Builder` for `OneTimeWorkRequests`.
     *
     * @param workerClass The worker class to run for the
     * `OneTimeWorkRequest`
     */
    public class Builder(workerClass: Class<out ListenableWorker>) :
        WorkRequest.Builder<Builder, OneTimeWorkRequest>(
            workerClass
        ) {

        /**
         * When several prerequisites pass outputs to this work, a later value replaces an earlier
         * one under the same key.
         */
        init {
            // One-time work merges its inputs by overwriting them.
            workSpec.inputMergerClassName = OverwritingInputMerger::class.java.name
        }

        override fun buildInternal(): OneTimeWorkRequest {
            // Backoff criteria combined with a device-idle constraint are rejected with an
            // IllegalArgumentException at build time.
            require(
                !(backoffCriteriaSet && workSpec.constraints.requiresDeviceIdle())
            ) { "Cannot set backoff criteria on an idle mode job" }
            return OneTimeWorkRequest(this)
        }

        /**
         * Returns the concrete Builder so chained setter calls keep this type.
         */
        override val thisObject: OneTimeWorkRequest.Builder
            get() = this
    }

    public companion object {

        /**
         * Creates a `OneTimeWorkRequest` with the default configuration.
         *
         * @param workerClass The worker class to run for the
         * `OneTimeWorkRequest`
         * @return The default `OneTimeWorkRequest` for the given worker class
         */
        @JvmStatic
        public fun create(
            workerClass: Class<out ListenableWorker>
        ): OneTimeWorkRequest {
            // Built with no constraints, tags or backoff set, so the check in buildInternal always
            // passes.
            return Builder(workerClass).build()
        }
    }
}
