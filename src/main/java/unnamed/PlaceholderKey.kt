package unnamed

/** Shared key instance created with the value -1. */
object PlaceholderKey : IndexKey<Any>(-1)
