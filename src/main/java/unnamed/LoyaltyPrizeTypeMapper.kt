/*
 * Converts remote loyalty prize type records into a map keyed by type id. Missing image and color
 * fields become empty strings, and a null or empty input list yields an empty map.
 */
package unnamed

import gr.dorberen.store.data.loyalty.prizes.model.RemoteLoyaltyPrizeType

class LoyaltyPrizeTypeMapper {

    fun mapPrizeTypes(prizeTypes: List<RemoteLoyaltyPrizeType?>?): Map<Int, LoyaltyPrizeType> {
        return if (prizeTypes.isNullOrEmpty()) {
            HashMap()
        } else {
            // Keys keep the order of the input list. A repeated type id overwrites the earlier
            // value but keeps the first entry's position.
            val map = LinkedHashMap<Int, LoyaltyPrizeType>()
            for (type in prizeTypes) {
                // entries without a type id are skipped
                if (type?.type != null) {
                    val prizeType = LoyaltyPrizeType(
                        type.type,
                        type.imgHistory?.localized.orEmpty(),
                        type.imgSuccess?.localized.orEmpty(),
                        type.imgWheel?.localized.orEmpty(),
                        type.startColor.orEmpty(),
                        type.endColor.orEmpty()
                    )
                    map[prizeType.type] = prizeType
                }
            }
            map
        }
    }

}
