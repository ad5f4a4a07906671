/*
 * Maps a Boolean to ToggleState: true gives On, false gives Off.
 */
package unnamed

public fun Boolean.toToggleState(): ToggleState = when (this) {
    false -> ToggleState.Off
    true -> ToggleState.On
}
