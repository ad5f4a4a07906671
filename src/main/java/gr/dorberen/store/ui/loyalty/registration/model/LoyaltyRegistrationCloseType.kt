/*
 * Two-value enum, annotated @Keep so code shrinkers leave its class and constant names intact.
 */
package gr.dorberen.store.ui.loyalty.registration.model

import androidx.annotation.Keep

@Keep
enum class LoyaltyRegistrationCloseType {
    ON_CLOSE_BUTTON_CLICKED, ON_ACTION_PERFORMED
}
