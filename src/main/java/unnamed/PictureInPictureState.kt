/*
 * Holds the picture-in-picture flag; the two-argument constructor also keeps the given
 * Configuration in a private field.
 */
package unnamed

import android.content.res.Configuration

class PictureInPictureState(
    val isInPictureInPictureMode: Boolean
) {
    private var lastConfiguration: Configuration? = null

    constructor(isInPictureInPictureMode: Boolean, newConfig: Configuration) : this(isInPictureInPictureMode) {
        lastConfiguration = newConfig
    }
}
