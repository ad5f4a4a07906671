package unnamed

import androidx.compose.ui.graphics.Color

/** The play function that clears the coupon, its icon tinted as the screen says (greyed while there is nothing to clear). */
class RandomItem(iconTint: Color = DefaultIconTint) : IconToggleConfig(R.drawable.ic_delete, iconTint = iconTint)
