package unnamed

/** Told whether the push backend accepted a request. */
fun interface ResponseHandler {
    fun onResponse(success: Boolean)
}
