package unnamed

internal class RankedItemComparatorHolder {

    companion object : Comparator<InterstitialRequest> {
        // Different placements are ordered by placement priority, otherwise the higher request id comes first
        override fun compare(request: InterstitialRequest?, otherRequest: InterstitialRequest?): Int {
            if (request?.placement != otherRequest?.placement) {
                // A null request or placement gives 0; a missing priority on the other side counts
                // as 0.
                return request?.placement?.priority?.compareTo(
                    otherRequest?.placement?.priority ?: 0,
                ) ?: 0
            }

            val requestId: Int = request?.requestId?.compareTo(otherRequest?.requestId ?: 0L) ?: 0

            // Negation puts higher ids first: ids 3 and 7 give 1, so 7 sorts ahead.
            return requestId * -1
        }
    }
}
