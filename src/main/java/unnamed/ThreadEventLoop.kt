package unnamed

import java.util.concurrent.locks.LockSupport

/**
 * ThreadEventLoop is a specialized version
 *  of the EventLoopBase class that is
 *  designed to be used with a single thread.
 *
 * It provides methods to schedule delayed tasks
 *  and to wake up the associated thread.
 */
internal abstract class ThreadEventLoop : EventLoopBase() {
    protected abstract fun getThread(): Thread

    /**
     * By default delayed tasks go to the shared DefaultEventLoops queue; subclasses may override
     * this.
     */
    protected open fun scheduleDelayedTask(now: Long, delayedTask: ScheduledEventLoop.DelayedTask) {
        DefaultEventLoops.enqueueDelayed(now, delayedTask)
    }

    /**
     * Unparks only from another thread, since a call on the loop thread itself needs no wake-up.
     */
    protected fun wakeThread() {
        val thread = getThread()
        if (Thread.currentThread() !== thread) {
            ThreadChecks.check()
            LockSupport.unpark(thread)
        }
    }
}
