/*
 * Six mission kinds, four of them prefixed CRM_; ordinals follow declaration order.
 */
package gr.dorberen.store.domain.loyalty.missions.entities

import androidx.annotation.Keep

@Keep
enum class MissionType {
    MISSION,
    CRM_MISSION,
    TRIGGER,
    CRM_ADHOC,
    CRM_OFFER_TRIGGER,
    CRM_INFO_TRIGGER
}
