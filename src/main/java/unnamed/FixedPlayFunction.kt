package unnamed

/** The play function shown without an action of its own. */
class FixedPlayFunction : IconToggleConfig(DrawableResources.fixed_play_function)
