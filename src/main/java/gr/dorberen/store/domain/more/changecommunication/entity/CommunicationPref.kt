/*
 * Holds one communication preference entry with every field nullable; only selected is var, so it
 * can be toggled in place.
 */
package gr.dorberen.store.domain.more.changecommunication.entity

import androidx.annotation.Keep
import gr.dorberen.store.domain.onboarding.communication.entity.CommunicationChannel

@Keep
data class CommunicationPref(
    val preferenceType: String?,
    val category: String?,
    val subCategory: String?,
    val messageType: CommunicationChannel?,
    var selected: Boolean?
)
