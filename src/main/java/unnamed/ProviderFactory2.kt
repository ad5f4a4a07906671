/*
 * Creates a fresh InteractionBus on each call, exposed as an InteractionHandler.
 */
package unnamed

fun create(): InteractionHandler = InteractionBus()
