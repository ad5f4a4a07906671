package unnamed

/**
 * Maps the current player account state to the email flow that should be launched.
 */
class EmailActionResolver {

    fun resolveEmailAction(
        hasPendingEmailVerification: Boolean,
        playerLevel: String,
    ): EmailFlowType = when {
        // A pending verification wins over any player level.
        hasPendingEmailVerification -> EmailFlowType.VERIFY_EMAIL

        // This is an exact, case-sensitive match. Any other level, empty included, falls through
        // to NEW_EMAIL.
        playerLevel == PLAYER_LEVEL_FULL_ACCOUNT -> EmailFlowType.CHANGE_EMAIL

        else -> EmailFlowType.NEW_EMAIL
    }

    companion object {
        private const val PLAYER_LEVEL_FULL_ACCOUNT = "FULL_ACCOUNT"
    }
}
