package unnamed

/**
 * The marker annotation LiveStreamApi puts on its calls; nothing in the code declares it or reads
 * it, so it is a plain annotation class under the name the code gives it.
 */
annotation class lp
