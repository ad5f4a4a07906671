/*
 * Fixes an icon and a title resource for each row of the tipster more tab, one subclass per row.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes as StringResId

/** A row of the tipster more tab: its icon and title. */
sealed class TipsterMoreItem(@DrawableRes val icon: Int, @StringResId val title: Int) {
    /**
     * These are plain classes, so two instances are not equal; tell rows apart by type.
     */
    class DeactivateAccountItem : TipsterMoreItem(R.drawable.ic_tipster_more_deactivate, R.string.tipster_more_deactivate_account)
    class NotificationsSettingsItem : TipsterMoreItem(R.drawable.ic_tipster_more_notifications, R.string.tipster_more_notifications_settings)
    class TermsAndConditionsItem : TipsterMoreItem(R.drawable.ic_tipster_more_terms, R.string.tipster_more_terms)
}
