/*
 * Groups the refresh, prepend and append states with the source and optional mediator state sets,
 * and compares, hashes and prints by those five values alone.
 */
package unnamed

public class CombinedLoadStates(
    public val refresh: LoadState,
    public val prepend: LoadState,
    public val append: LoadState,
    public val source: LoadStates,
    public val mediator: LoadStates? = null
) {
    /**
     * True when source.h() holds and the mediator is either null or its h() also holds.
     */
    private val f: Boolean = source.h() && (mediator?.h() ?: true)

    /**
     * A null mediator leaves this to source.g() alone.
     */
    private val g: Boolean = source.g() || mediator?.g() == true

    /**
     * f and g are left out because they follow from source and mediator.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CombinedLoadStates
        if (refresh != other.refresh) return false
        if (prepend != other.prepend) return false
        if (append != other.append) return false
        if (source != other.source) return false
        if (mediator != other.mediator) return false
        return true
    }

    override fun hashCode(): Int {
        var result = refresh.hashCode()
        result = 31 * result + prepend.hashCode()
        result = 31 * result + append.hashCode()
        result = 31 * result + source.hashCode()
        // A null mediator contributes 0 to the hash.
        result = 31 * result + (mediator?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CombinedLoadStates(refresh=$refresh, prepend=$prepend, append=$append," +
                " source=$source, mediator=$mediator)"
    }
}
