/*
 * Holds enabled and disabled container and content colours as Long values and returns the one that
 * matches an enabled flag. copy builds a changed instance, and equals and hashCode compare all
 * four colours by value.
 */
package unnamed

class ButtonColors2(
    private val containerColor: Long,
    val contentColor: Long,
    private val disabledContainerColor: Long,
    private val disabledContentColor: Long
)
{
    fun containerColorFor(enabled: Boolean): Long = if (enabled) containerColor else disabledContainerColor
    fun contentColorFor(enabled: Boolean): Long = if (enabled) contentColor else disabledContentColor

    /**
     * 0x10L means "keep the current colour": each default resolves to this instance's value, and
     * passing 0x10L explicitly also keeps it, so copy(contentColor = 0x10L) returns the same
     * content colour and 0x10L can never be set through copy.
     */
    fun copy(
        containerColor: Long = 0x10L.takeIf { it != 0x10L } ?: this.containerColor,
        contentColor: Long = 0x10L.takeIf { it != 0x10L } ?: this.contentColor,
        disabledContainerColor: Long = 0x10L.takeIf { it != 0x10L } ?: this.disabledContainerColor,
        disabledContentColor: Long = 0x10L.takeIf { it != 0x10L } ?: this.disabledContentColor
    ): ButtonColors2 = ButtonColors2(
        containerColor = if (containerColor != 0x10L) containerColor else this.containerColor,
        contentColor = if (contentColor != 0x10L) contentColor else this.contentColor,
        disabledContainerColor = if (disabledContainerColor != 0x10L) disabledContainerColor else this.disabledContainerColor,
        disabledContentColor = if (disabledContentColor != 0x10L) disabledContentColor else this.disabledContentColor
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonColors2) return false

        if (containerColor != other.containerColor) return false
        if (contentColor != other.contentColor) return false
        if (disabledContainerColor != other.disabledContainerColor) return false
        if (disabledContentColor != other.disabledContentColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the four colours with the usual 31 multiplier over the same fields equals checks,
        // so equal instances hash alike.
        var result = containerColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + disabledContainerColor.hashCode()
        result = 31 * result + disabledContentColor.hashCode()
        return result
    }
}
