package unnamed

// Hands the controller's timeoutMillis and its update block to Mh5.c.
suspend fun TimeoutController.delayedRefreshJob() {
    // The update block gets this controller and a null second argument.
    Mh5.c(timeoutMillis, DelayedUpdateCoroutine(this, null))
}
