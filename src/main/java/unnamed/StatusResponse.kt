package unnamed

/** A backend answer that tells by its own fields whether the call succeeded. */
interface StatusResponse {
    fun isSuccess(): Boolean
}
