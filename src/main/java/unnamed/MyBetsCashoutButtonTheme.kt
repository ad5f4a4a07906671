/*
 * Chooses the cashout button's colours, and for some states an icon, from the bet's LoadStatus. It
 * is marked composable and reads its colours from SBTheme.colors.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun getMyBetsCashoutButtonTheme(state: LoadStatus): CashoutButtonTheme {
    // The when has no else branch, so adding a LoadStatus value without a branch here fails to
    // compile.
    return when (state) {
        LoadStatus.CLEAN -> {
            CashoutButtonTheme(
                backGroundColor = SBTheme.colors.cashoutBackground(),
                textColor = SBTheme.colors.cashoutText()
            )
        }

        LoadStatus.PENDING_CONFIRM -> {
            CashoutButtonTheme(
                backGroundColor = SBTheme.colors.pendingConfirmBackground(),
                textColor = SBTheme.colors.highlightText()
            )
        }

        // Same background as CLEAN; only the text colour switches to the highlight colour.
        LoadStatus.LOADING -> {
            CashoutButtonTheme(
                backGroundColor = SBTheme.colors.cashoutBackground(),
                textColor = SBTheme.colors.highlightText()
            )
        }

        // CLEAN's colours drawn at 0.4 alpha, dimming the button.
        LoadStatus.SUSPENDED -> {
            CashoutButtonTheme(
                backGroundColor = SBTheme.colors.cashoutBackground(),
                textColor = SBTheme.colors.cashoutText(),
                alpha = 0.4f
            )
        }

        // UNAVAILABLE and COMPLETED share the inactive background and highlight text and differ
        // only in icon and icon tint.
        LoadStatus.UNAVAILABLE -> {
            CashoutButtonTheme(
                backGroundColor = SBTheme.colors.inactiveBackground(),
                textColor = SBTheme.colors.highlightText(),
                iconRes = IconResources.cashoutUnavailable,
                iconResColor = SBTheme.colors.unavailableIconTint()
            )
        }

        LoadStatus.COMPLETED -> {
            CashoutButtonTheme(
                backGroundColor = SBTheme.colors.inactiveBackground(),
                textColor = SBTheme.colors.highlightText(),
                iconRes = IconResources.cashoutCompleted,
                iconResColor = SBTheme.colors.completedIconTint()
            )
        }
    }
}
