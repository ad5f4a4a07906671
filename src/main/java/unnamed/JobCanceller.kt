/*
 * Wraps a job; a() cancels it only when isActive, the negation of job.c(), is false.
 */
package unnamed

class JobCanceller(private val job: wE0<CN1>) : TK0 {
    override fun a() {
        if (isActive) return
        job.cancel()
    }

    val isActive: Boolean
        get() = !job.c()

    override fun b(): wE0<CN1> = job
}
