/*
 * Gives each step of the dialog its texts, colours and icons as resource ids; a null id means that
 * step's row lacks the part. All five constants keep the default active and inactive colours, and
 * none sets a background or button colour.
 */
package unnamed

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes as StringResource

/**
 * The steps that let the store find the user, in the order the steps dialog lists them. The first
 * is the dialog's header; Bluetooth and location can be turned on from their step.
 */
enum class StepType(
    @StringResource val titleRes: Int,
    @StringResource val subtitleRes: Int,
    @ColorRes val activeColorRes: Int = R.color.shellvm_step_active,
    @ColorRes val inactiveColorRes: Int = R.color.shellvm_step_inactive,
    @ColorRes val backgroundColorRes: Int? = null,
    @DrawableRes val badgeIconRes: Int? = null,
    @StringResource val buttonTextRes: Int? = null,
    @ColorRes val buttonColorRes: Int? = null,
    @DrawableRes val activeRightIconRes: Int? = null,
    @DrawableRes val inactiveRightIconRes: Int? = null,
) {
    /**
     * The header entry carries only its two texts.
     */
    STEPS_TITLE(R.string.shellvm_steps_title, R.string.shellvm_steps_title_subtitle),
    /**
     * Bluetooth and location alone get the turn-on button text. Like beacons, they also get a
     * check or cross icon for the active and inactive state.
     */
    BLUETOOTH(
        R.string.shellvm_step_bluetooth_title, R.string.shellvm_step_bluetooth_subtitle,
        badgeIconRes = R.drawable.shellvm_step_bluetooth, buttonTextRes = R.string.shellvm_step_turn_on,
        activeRightIconRes = R.drawable.shellvm_step_check, inactiveRightIconRes = R.drawable.shellvm_step_cross,
    ),
    LOCATION(
        R.string.shellvm_step_location_title, R.string.shellvm_step_location_subtitle,
        badgeIconRes = R.drawable.shellvm_step_location, buttonTextRes = R.string.shellvm_step_turn_on,
        activeRightIconRes = R.drawable.shellvm_step_check, inactiveRightIconRes = R.drawable.shellvm_step_cross,
    ),
    /**
     * Consult has a badge but neither a button nor a right icon.
     */
    CONSULT(
        R.string.shellvm_step_consult_title, R.string.shellvm_step_consult_subtitle,
        badgeIconRes = R.drawable.shellvm_step_consult,
    ),
    /**
     * Beacons show the check or cross but no button.
     */
    BEACONS(
        R.string.shellvm_step_beacons_title, R.string.shellvm_step_beacons_subtitle,
        badgeIconRes = R.drawable.shellvm_step_beacons,
        activeRightIconRes = R.drawable.shellvm_step_check, inactiveRightIconRes = R.drawable.shellvm_step_cross,
    ),
}
