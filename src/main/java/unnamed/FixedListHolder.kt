package unnamed

/**
 * A [ListHolder] for a list that is already there; it is never loading.
 */
internal class FixedListHolder(override val list: SuccessResult) : ListHolder {

    override val isLoading: Boolean
        get() = false

    /**
     * Resolves to Any.toString, so it prints class and hash, not the list.
     */
    override fun toString(): String = super.toString()
}
