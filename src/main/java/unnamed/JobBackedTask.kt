/*
 * Base for cancellable nodes tied to a ParentJob. cancelJob unlinks the node from job, so job must
 * be set before cancelJob or toString runs.
 */
package unnamed

abstract class JobBackedTask: ListHolder, Disposable, LinkedNode() {

    abstract fun isActive(): Boolean

    lateinit var job: ParentJob

    override fun isCancellable() = true

    override fun getParentHandle(): HandleList? = null

    override fun cancelJob() {
        job.removeNode(this)
    }

    abstract fun onCancelled(cause: Throwable)

    override fun toString(): String =
        "${simpleClassName(this)}@${hexIdentityHash(this)}" +
        "[job@${hexIdentityHash(job)}]"
}
