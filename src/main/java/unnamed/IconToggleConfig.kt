/*
 * Holds an icon toggle's settings: icon resource, background and picker flags, optional picker
 * text, toggled state and tint.
 */
package unnamed

import androidx.compose.ui.graphics.Color

public abstract class IconToggleConfig(
    public val iconRes: Int,
    public val hasBackground: Boolean = false,
    public val hasPicker: Boolean = false,
    public val pickerText: String? = null,
    public val isToggled: Boolean = false,
    public val iconTint: Color = DefaultIconTint
)
