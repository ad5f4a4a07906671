package gr.dorberen.store.domain.fireblaze.entity

import androidx.annotation.Keep

@Keep
enum class FireblazeLiveDrawEvent {
    PENDING,

    COUNTDOWN,

    /** The animation has started. */
    ANIMATION_STARTED,

    /** The Fireblaze number of the draw has been received. */
    FIREBLAZE_NUMBER_DRAWN,

    /** One of the normal numbers have been drawn. */
    NUMBER_DRAWN,

    /** The animation has ended. */
    ANIMATION_COMPLETE,

    /** The draw has ended. */
    DRAW_ENDED,
}
