/*
 * Resource ids of the slide and fade animations that NavOptions take for entering, exiting and
 * back-navigation transitions.
 */
package unnamed

import gr.dorberen.store.R

/** Animations of fragment navigation (NavOptions enter/exit/popEnter/popExit). */
object AppAnim {
    val defaultEnter = R.anim.base_slide_in_right
    val defaultExit = R.anim.base_slide_out_left
    val defaultPopEnter = R.anim.base_slide_in_left
    val defaultPopExit = R.anim.base_slide_out_right
    val customEnter = R.anim.base_slide_in_bottom
    val customPopExit = R.anim.base_slide_out_bottom
    val fadeEnter = R.anim.base_fade_in
    val fadeExit = R.anim.base_fade_out
    /**
     * Back navigation reuses the same fade resources, so it looks the same as forward navigation.
     */
    val fadePopEnter = R.anim.base_fade_in
    val fadePopExit = R.anim.base_fade_out
}
