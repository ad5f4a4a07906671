package unnamed

/**
 * A [InteractionSource] that can also handle [Interaction]s through [handleInteraction].
 */
public interface InteractionHandler : InteractionSource {
	/**
	 * Handles the given [interaction], suspending while it is being handled.
	 */
	public suspend fun handleInteraction(interaction: Interaction)

	/**
	 * Returns true if the [InteractionHandler] can handle the given [interaction];
	 * otherwise false.
	 */
	public fun canHandle(interaction: Interaction): Boolean
}
