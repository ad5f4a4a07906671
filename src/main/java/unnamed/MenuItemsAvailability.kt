package unnamed

/**
 * Bit set of menu actions: copy 1, paste 2, cut 4, selectAll 8, autofill 0x10. Copy plus cut gives
 * 5. A raw value can only come from the flag constructor or emptyValue.
 */
@JvmInline
value class MenuItemsAvailability private constructor(internal val value: Int) {

    constructor(canCopy: Boolean, canPaste: Boolean, canCut: Boolean, canSelectAll: Boolean, canAutofill: Boolean) : this(
        (if (canCopy) 1 else 0) or
                (if (canPaste) 2 else 0) or
                (if (canCut) 4 else 0) or
                (if (canSelectAll) 8 else 0) or
                (if (canAutofill) 0x10 else 0)
    )

    /** Returns true if this contains copy. */
    val hasCopy: Boolean
        get() = (value and 0x1) == 0x1

    /** Returns true if this contains paste. */
    val hasPaste: Boolean
        get() = (value and 0x2) == 0x2

    /** Returns true if this contains cut. */
    val hasCut: Boolean
        get() = (value and 0x4) == 0x4

    /** Returns true if this contains selectAll. */
    val hasSelectAll: Boolean
        get() = (value and 0x8) == 0x8

    val hasAutofill: Boolean
        get() = (value and 0x10) == 0x10

    companion object {

        /**
         * Value 0 has no bits set, so every has-property is false.
         */
        private val EMPTY_VALUE = MenuItemsAvailability(0)

        /** An empty set that represents no operations are available */
        val emptyValue: MenuItemsAvailability
            get() = EMPTY_VALUE
    }
}
