package unnamed

// Read-only view of a flow that also keeps a reference to the given job
private class JobBoundFlow<T>(
    private val upstream: Flow2<T>,
    private val bindJob: Job
) : Flow2<T>, ReplayedSource<T>, Collectable<T> {

    override suspend fun collect(collector: ValueEmitter<T>) = upstream.collect(collector)

    override fun snapshot(): List<T> = upstream.snapshot()

    /**
     * Hands this wrapper, not upstream, to fuseShared, so the object holding the job is the one
     * fused.
     */
    override fun fuse(context: ExecutionContext, capacity: Int, onBufferOverflow: OverflowStrategy): BaseFlow<T> =
        fuseShared(this, context, capacity, onBufferOverflow)
}
