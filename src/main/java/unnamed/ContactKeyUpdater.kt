package unnamed

/** Binds the marketing contact key (the user's id) to the device. */
interface ContactKeyUpdater {
    suspend fun setContactKey(contactId: String)
}
