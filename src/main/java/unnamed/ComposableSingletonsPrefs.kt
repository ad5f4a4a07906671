/*
 * Holds shared list-item lambdas that render the communication-preferences title and description
 * as settings labels.
 */
package unnamed

public object ComposableSingletonsPrefs {
    public val lambda1: @Composable LazyItemScope.() -> Unit = {
        MoreSettingsLabel(
            text = stringResource(R.string.change_communication_prefs_title),
            fontWeight = j75.f,
            letterSpacing = 12.sp,
            fontFamily = CM2.e.q
        )
    }
    /**
     * The description keeps the default letter spacing and font family, unlike the title.
     */
    public val lambda2: @Composable LazyItemScope.() -> Unit = {
        MoreSettingsLabel(
            text = stringResource(R.string.change_communication_prefs_description),
            fontWeight = j75.f
        )
    }
}
