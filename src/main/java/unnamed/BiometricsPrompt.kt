package unnamed

/** What the quick login biometrics screen offers: sign in with biometrics, or give up. */
data class BiometricsPrompt(
    val onQuickAuthSuccess: () -> Unit,
    val onFailure: () -> Unit,
)
