/*
 * Defines runnable tasks that carry a submission time and a context flag.
 */
package unnamed

abstract class SubmittedTask(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: Boolean
) : Runnable {
    constructor() : this(0L, false)
}
