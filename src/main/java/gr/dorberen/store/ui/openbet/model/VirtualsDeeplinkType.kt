/*
 * Six deeplink kinds, with @Keep stopping code shrinkers from renaming or removing them.
 */
package gr.dorberen.store.ui.openbet.model

import androidx.annotation.Keep

@Keep
enum class VirtualsDeeplinkType {
    NONE,
    LANDING,
    FOOTBALL,
    BASKETBALL,
    MATCHDAY,
    RACING
}
