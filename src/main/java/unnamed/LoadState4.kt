/*
 * Models a paging load as one of three states, each carrying whether the end of pagination was
 * reached. NotLoading and Error override equals and hashCode, so separate instances with equal
 * fields compare equal. Loading is a single object whose flag is fixed at false.
 */
package unnamed

sealed class LoadState4(
    val endOfPaginationReached: Boolean
) {
    class NotLoading(endOfPaginationReached: Boolean) : LoadState4(endOfPaginationReached) {
        override fun equals(other: Any?): Boolean {
            return other is NotLoading && endOfPaginationReached ==
                    other.endOfPaginationReached
        }

        override fun hashCode(): Int {
            return endOfPaginationReached.hashCode()
        }

        override fun toString(): String {
            return ("NotLoading(endOfPaginationReached=" +
                    "$endOfPaginationReached)")
        }

        companion object {

            /**
             * Shared instances for the two possible flag values; a NotLoading(true) built
             * elsewhere still equals NOT_LOADING_END_OF_PAGINATION, because equals compares only
             * the flag.
             */
            val NOT_LOADING_MID_PAGINATION = NotLoading(false)

            val NOT_LOADING_END_OF_PAGINATION =
                NotLoading(true)
        }
    }

    object Loading : LoadState4(endOfPaginationReached = false) {
        override fun equals(other: Any?): Boolean {
            return other is Loading && endOfPaginationReached ==
                    other.endOfPaginationReached
        }

        override fun hashCode(): Int {
            return endOfPaginationReached.hashCode()
        }

        override fun toString(): String {
            return ("Loading(endOfPaginationReached=" +
                    "$endOfPaginationReached)")
        }
    }

    class Error(
        val error: Throwable
    ) : LoadState4(endOfPaginationReached = false) {
        override fun equals(other: Any?): Boolean {
            return other is Error && endOfPaginationReached ==
                    other.endOfPaginationReached && error == other.error
        }

        override fun hashCode(): Int {
            // Sums the two hashes, so Error instances that are equal under equals also get equal
            // hashes.
            return endOfPaginationReached.hashCode() +
                    error.hashCode()
        }

        override fun toString(): String {
            return ("Error(endOfPaginationReached=" + "$endOfPaginationReached, " +
                    "error=$error)")
        }
    }
}
