package unnamed

import gr.dorberen.store.R

/**
 * The boolean resource read by Context.getResBool(): true on tablet-sized screens.
 */
object BoolResourceIds {
    val value: Int = R.bool.show_info_dialog
}
