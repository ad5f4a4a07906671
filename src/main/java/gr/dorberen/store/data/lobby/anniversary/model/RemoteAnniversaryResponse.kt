/*
 * Models the anniversary payload and chooses which localized image and text to show, based on the
 * end date and the set and alreadySet flags. getDateMillis parses details.dateEnd as yyyy-MM-dd.
 * isPast compares that value with the current time. label and description then run the same
 * ordered checks. If dateEnd is null, getDateMillis returns 0, so isPast is true.
 */
package gr.dorberen.store.data.lobby.anniversary.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.parseMillis
@JsonClass(generateAdapter = true)
data class RemoteAnniversaryResponse(val details: RemoteAnniversaryDetailsResponse?,
                                     val set:Int?,
                                     @Json(name = "user_key") val userKey:String?,
                                     @Json(name = "already_set") val alreadySet:Int?) {

    fun nowMillis(): Long = System.currentTimeMillis()
    // End date of the anniversary in millis, 0 when missing or unparsable
    fun getDateMillis(): Long = details?.dateEnd?.let { it.parseMillis("yyyy-MM-dd") } ?: 0L
    fun isPast(): Boolean = nowMillis() > getDateMillis()

    /**
     * Order matters. The past checks run first, so after the end date set is ignored. Before the
     * end date, set == 1 wins over alreadySet. Any alreadySet other than 0 or 1, including null,
     * gives null. Example: past with alreadySet 0 gives unclaimedCompletedImg.
     */
    fun label(): String? {
        return if (isPast() && alreadySet==1) {
            details?.completedImg?.localized
        } else if (isPast()) {
            details?.unclaimedCompletedImg?.localized
        } else if (set == 1) {
            details?.claimedImg?.localized
        } else if (alreadySet == 1) {
            details?.alreadyClaimedImg?.localized
        } else if(alreadySet==0){
            details?.unclaimedImg?.localized
        } else {
            null
        };
    }


    /**
     * Mirrors label branch for branch with the text fields; change both together or the image and
     * text will no longer match.
     */
    fun description(): String? {
        return if (isPast() && alreadySet==1) {
            details?.completedText?.localized
        } else if (isPast()) {
            details?.unclaimedCompletedText?.localized
        } else if (set == 1) {
            details?.claimedText?.localized
        } else if (alreadySet==1) {
            details?.alreadyClaimedText?.localized
        } else if(alreadySet==0){
            details?.unclaimedText?.localized
        } else {
            null
        }
    }




}
