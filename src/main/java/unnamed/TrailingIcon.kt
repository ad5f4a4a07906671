/*
 * Models the kinds of trailing icon a field can show, each with an optional tint: a plain icon, a
 * clickable icon, or a password visibility toggle.
 */
package unnamed

sealed interface TrailingIcon {
    val tint: Color?

    sealed interface Icon : TrailingIcon {
        data class IconOnly(
            val painter: Painter,
            val contentDescription: String? = null,
            override val tint: Color? = null,
            val enabled: Boolean = true,
        ) : Icon

        data class ActionIcon(
            val painter: Painter,
            val contentDescription: String?,
            override val tint: Color? = null,
            val enabled: Boolean = true,
            val onClick: () -> Unit,
        ) : Icon
    }

    /**
     * The two icon fields sit in the class body, so they're left out of the data class's equals,
     * hashCode, copy and toString.
     */
    data class PasswordToggleIcon(
        val contentDescription: String? = null,
        override val tint: Color? = null,
        val enabled: Boolean = true,
    ) : TrailingIcon {
        val shownIconRes = ColorTokens2.passwordShownIcon
        val hiddenIconRes = ColorTokens2.passwordHiddenIcon
    }
}
