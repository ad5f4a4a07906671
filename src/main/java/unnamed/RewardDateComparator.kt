/*
 * Orders loyalty rewards by ascending date; compareValues places null dates first.
 */
package unnamed

class RewardDateComparator : Comparator<LoyaltyUserReward> {
        override fun compare(left: LoyaltyUserReward, right: LoyaltyUserReward): Int =
            compareValues(left.date, right.date)
    }
